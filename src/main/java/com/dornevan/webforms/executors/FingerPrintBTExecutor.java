/*
 * Captures one fingerprint image for a web form field, saves it as a JPEG named after the field
 * tag in the media directory, and reports the outcome as JSON through the command callback.
 * executeCommand picks a recognizer, preferring the built-in one and otherwise the one matching
 * the bonded Bluetooth device whose address the activity has configured, then starts
 * GetFingerPrintTask. The task shows a cancellable dialog, connects, and stores the image on the
 * executor's mLastFingerPrint through observer callbacks. It then writes the file and releases the
 * device, and onPostExecute hands the result to onCommandExecuted.
 */
package com.dornevan.webforms.executors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.dornevan.fingerprint.FingerPrintManagerObserver;
import com.dornevan.fingerprint.FingerPrintProgressDialog;
import com.dornevan.fingerprint.FingerPrintRecognizerEnum;
import com.dornevan.fingerprint.FingerprintRecognizer;
import com.dornevan.fingerprint.Zenridex900FingerprintRecognizer;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.WebFormActivity;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation") public class FingerPrintBTExecutor implements HtmlCommandExecutor {

	/**
	 * Once set it is kept across commands, so later commands reuse the same recognizer without
	 * looking it up again.
	 */
	private FingerprintRecognizer fpRecognizer;
	private String                mTag;
	private HtmlCommandExecutionCallback mCallback;
	/**
	 * Filled by onFingerPrintReceived while the task runs, and cleared at the start of each
	 * command and after each capture so an earlier image is not saved again.
	 */
	private byte[]                mLastFingerPrint;
	private FingerPrintProgressDialog mDialog;

	@Override
	public boolean executeCommand(Context context, String tag, JSONObject options, HtmlCommandExecutionCallback callback) {
		this.mCallback = callback;
		this.mTag = tag;
		mLastFingerPrint = null;

		//Uses the generic recognizer for the in-built fingerprint
		if(fpRecognizer == null){
			fpRecognizer = Zenridex900FingerprintRecognizer.getFingerPrintRecognizer(context);
		}

		//If there is no generic in-built fp recognizer uses the recognizer based on bluetooth pairing configuration
		if(fpRecognizer == null){
			final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			BluetoothDevice pairedDevice = getPairedBTDeviceFromPref(bluetoothAdapter);   					
			if(pairedDevice != null) {
				fpRecognizer = FingerPrintRecognizerEnum.fromDevice(pairedDevice).getRecognizer(context);
			}
		}

		// With no recognizer, no task starts and the callback receives a failure result for this command.
		if(fpRecognizer != null) {
			// A nonzero init result is only logged; the capture still goes ahead.
			if (fpRecognizer.initExJSGFPLib() != 0L) {
				Log.e("Fingerprint", "Init Error");
			}
			fpRecognizer.setJSGFPLibDefaultTemplateFormat();

			// Runs on the shared thread pool rather than the default serial executor, so the
			// capture is not queued behind other AsyncTasks.
			new GetFingerPrintTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			onCommandExecuted(Pair.create(false, (String) null));
		}

		// Always returns true, the outcome is reported through the callback
		return true;
	}

	private void onCommandExecuted(Pair<Boolean, String> res){
		boolean success = res.first;
		JSONObject jsonFP = new JSONObject();
		try {
			jsonFP.put("success", String.valueOf(success));
			if(success){
				jsonFP.put("filePath", "file://" + res.second);
				LogUtils.d("FingerPrintBTExecutor", "fingerPrintPath: " + res.second);
			}		
			mCallback.onCommandResult(mTag, getCommand(), jsonFP);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		// Restores the page state with the new file path
		if(success){
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put(mTag, "file://" + res.second);
				mCallback.restoreSinglePageState(jsonObj.toString(), null);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_FINGER_PRINT;
	}

	/**
	 * Matches the id stored by the activity against the address of each bonded device. Returns
	 * null after a short toast naming the reason when Bluetooth is off, no id is configured, or no
	 * bonded device has that address. The adapter state is checked first, so with Bluetooth off
	 * the missing-id message never shows.
	 */
	private BluetoothDevice getPairedBTDeviceFromPref(BluetoothAdapter bluetoothAdapter) {
		WebFormActivity act = mCallback.getActivity();
		String fingerprintBluetoothId = act.getFingerprintBluetoothId();
		if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
			Toast.makeText(act, R.string.fingerprint_progress_bluetooth_notconnected, Toast.LENGTH_SHORT).show();
			return null;
		}
		if (fingerprintBluetoothId == null || fingerprintBluetoothId.isEmpty()) {
			Toast.makeText(act, R.string.fingerprint_progress_bluetooth_nonepaired, Toast.LENGTH_SHORT).show();
			return null;
		}

		// Looks for the configured device among the bonded ones
		BluetoothDevice pairedDevice = null;
		Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
		if (bondedDevices != null && bondedDevices.size() > 0) {
			for (BluetoothDevice device : bondedDevices) {
				if (device.getAddress().equals(fingerprintBluetoothId)) {
					pairedDevice = device;
					break;
				}
			}
		}
		if (pairedDevice == null) {
			Toast.makeText(act, R.string.fingerprint_progress_bluetooth_paired_dontmatch, Toast.LENGTH_SHORT).show();
			return null;
		}
		return pairedDevice;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The appended separator keeps a sibling such as /media2 from matching /media. The directory
	 * itself and any IOException count as outside.
	 */
	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runnable that carries a message string, so progress text can be handed to a posted block.
	 */
	private static abstract class MyRunnable implements Runnable {

		final String mMessage;

		MyRunnable(String message) {
			mMessage = message;
		}
	}

	/**
	 * Also the recognizer's observer: it turns recognizer messages into dialog updates and stores
	 * the received image on the executor.
	 */
	private static class GetFingerPrintTask extends AsyncTask<Void, String, Pair<Boolean, String>> implements FingerPrintManagerObserver {

		private final FingerPrintBTExecutor mExecutor;
		/**
		 * Created in the constructor, so it is bound to the looper of the thread that builds the
		 * task; dialog work is posted there.
		 */
		private final Handler mHandler;
		private AlertDialog mDialog;

		/**
		 * keepScanning gates readFingerPrint. userCanceled makes doInBackground discard any image,
		 * even one already received.
		 */
		private boolean keepScanning;
		private boolean userCanceled;

		GetFingerPrintTask(FingerPrintBTExecutor executor) {
			super();
			this.mExecutor = executor;
			this.keepScanning = false;
			this.userCanceled = false;
			mHandler = new Handler();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Displaying alert dialog
					WebFormActivity act = mExecutor.mCallback.getActivity();
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setTitle(R.string.fingerprint_progress_processing);
					builder.setMessage(R.string.fingerprint_progress_pleasewait);
					builder.setCancelable(false);
					// The null listener here is replaced by the click listener below, so pressing
					// Cancel runs the stop logic without the default dismiss, and the dialog stays
					// open to show the stopping message.
					builder.setNegativeButton(android.R.string.cancel, null);
					mDialog = builder.show();

					Button cancelButton = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							keepScanning = false;
							userCanceled = true;
							if (mExecutor.fpRecognizer != null) {
								mExecutor.fpRecognizer.stopScanning();
							}
							// Calling publishProgress from the UI thread still goes through
							// onProgressUpdate, which sets the dialog text.
							publishProgress(mExecutor.mCallback.getActivity().getString(R.string.fingerprint_progress_stopping));
						}
					});
				}
			});
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Only single-message updates are shown; calls with zero or several values are
			// ignored.
			if (values != null && values.length == 1) {
				mHandler.post(new MyRunnable(values[0]) {

					@Override
					public void run() {
						mDialog.setMessage(mMessage);
					}
				});
			}
		}

		/**
		 * Supplier for connectToBT: it looks up the configured device, then cancels any discovery
		 * in progress before the connection attempt.
		 */
		private BluetoothDevice getPairedBTDeviceFromPref(){

			final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			BluetoothDevice pairedDevice = mExecutor.getPairedBTDeviceFromPref(bluetoothAdapter);   					
			bluetoothAdapter.cancelDiscovery();

			return pairedDevice;		
		}

		@Override
		protected Pair<Boolean, String> doInBackground(Void... params) {

			Context context = mExecutor.mCallback.getActivity().getApplicationContext();

			keepScanning = true;
			mExecutor.fpRecognizer.startScanning();
			
			// The device lookup is passed as a supplier and progress text as a message sink. The
			// read happens only when the connection succeeds, and the image that gets saved is the
			// one stored by onFingerPrintReceived.
			if(mExecutor.fpRecognizer.connectToBT(context,()-> getPairedBTDeviceFromPref(), this::publishProgress)){
				readFingerPrint();
				mExecutor.fpRecognizer.disconnectBT();
			}

			String res = null;
			boolean fingerPrintSuccess = false;
			String fingerPrintPath = null;

			LogUtils.d("FingerPrintBTExecutor", "res: " + res);

			File mediaDir = mExecutor.mCallback.getMediaFilesDirectory();
			// Saves only when a non-empty image arrived, the user did not cancel, and tag.jpg
			// resolves inside the media directory; a tag such as "../x" is rejected.
			if(mExecutor.mLastFingerPrint != null && mExecutor.mLastFingerPrint.length > 0 && !userCanceled
					&& isInsideDirectory(mediaDir, new File(mediaDir, mExecutor.mTag + ".jpg"))){
				fingerPrintSuccess = true;
				File file = Utils.createNewFile(mediaDir.getAbsolutePath(), mExecutor.mTag + ".jpg");
				// The raw bytes are decoded as an image and re-encoded as JPEG at quality 90
				// before being written.
				Bitmap bmp = BitmapFactory.decodeByteArray(mExecutor.mLastFingerPrint, 0, mExecutor.mLastFingerPrint.length);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				byte[] byteArray = stream.toByteArray();
				boolean saved = FileUtils.saveByteArrayToFile(byteArray, file);
				// Success also needs the write to report true and the file to exist afterwards;
				// otherwise the path stays null.
				if(saved && file.exists()) {
					fingerPrintPath = file.getAbsolutePath();
				}else fingerPrintSuccess = false;
			}else fingerPrintSuccess = false;

			// Cleanup runs whether or not the save worked: the stored image is cleared and the
			// device is stopped, disconnected and closed.
			keepScanning = false;
			mExecutor.mLastFingerPrint = null;
			mExecutor.fpRecognizer.stopScanning();
			mExecutor.fpRecognizer.disconnectBT();
			mExecutor.fpRecognizer.closeJSGFPLibDevice();

			return Pair.create(fingerPrintSuccess, fingerPrintPath);
		}

		@Override
		protected void onPostExecute(Pair<Boolean, String> res) {
			super.onPostExecute(res);
			mExecutor.onCommandExecuted(res);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDialog.dismiss();
				}
			});
		}

		/**
		 * Asks for one template with the new-finger and downloading prompts and the value 70, with
		 * this task as observer; nothing is read once the user has cancelled.
		 */
		private byte[] readFingerPrint() {

			Context context = mExecutor.mCallback.getActivity().getApplicationContext();
			byte[] fingerPrint10 = null;

			if (keepScanning) {
				fingerPrint10 = mExecutor.fpRecognizer.getFingerPrintTemplate(this,
						context.getString(R.string.fingerprint_progress_newfingerprint),
						context.getString(R.string.fingerprint_progress_downloading), 70);
			}
			return nullIfZeros(fingerPrint10);
		}

		/**
		 * A buffer of only zero bytes counts as no reading: {0,0,0} becomes null, while {0,5} is
		 * returned as is. An empty array also becomes null.
		 */
		private byte[] nullIfZeros(byte[] array) {
			if (array != null) {
				byte zero = 0;
				boolean allZeros = true;
				for (byte b : array) {
					if (b != zero) {
						allZeros = false;
						break;
					}
				}
				if (allZeros) {
					array = null;
				}
			}
			return array;
		}

		@Override
		public void onMessageReceived(String message) {
			publishProgress(message);
		}

		@Override
		public void onConnect(boolean success) {
		}

		@Override
		public void onDownloadBegin() {
		}

		@Override
		public void onFingerPrintReceived(byte[] fingerPrint) {
			Log.d("TESTE", "onFingerPrintReceived");
			mExecutor.mLastFingerPrint = fingerPrint;
		}
	}
}
