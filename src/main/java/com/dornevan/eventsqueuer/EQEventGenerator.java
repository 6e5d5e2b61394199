/*
 * Builds a tracking event from a Bundle of extras and either hands it to an external tracker
 * content provider or stores it locally. generateQEvent sends bundles without any QEVENT_ key to
 * the tracker through ContentResolver.call, and builds a local event only when that yields -1.
 * Local generation needs a location: one passed in, the fused provider's last known location (with
 * a 15 second timeout on the main looper), or none. The private generateEvent merges bundle
 * values, device readings and location into an EQEvent, saves it through EQEventHelper and reports
 * the row id to the optional listener.
 */
package com.dornevan.eventsqueuer;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.eventsqueuer.utils.EQDeviceUtils;
import com.dornevan.eventsqueuer.utils.EQLogger;
import com.dornevan.eventsqueuer.utils.EQObjectUtils;
import com.dornevan.eventsqueuer.utils.EQStringUtils;
import com.dornevan.eventsqueuer.utils.EQTelephonyManagerUtils;
import com.dornevan.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EQEventGenerator {

	/**
	 * Same as generateQEvent with no listener, so the caller never learns the outcome.
	 */
	public static void generateEvent(final Bundle extras) {
		generateQEvent(extras, null);
	}

	public static void generateQEvent(final Bundle extras, final QEventGeneratorListener listener) {
		generateQEvent(null, extras, listener);
	}

	/**
	 * The listener runs on the calling thread when the tracker takes the event or when no location
	 * lookup is needed, but on a new worker thread when the fused lookup is used.
	 */
	public static void generateQEvent(Location location, final Bundle extras, final QEventGeneratorListener listener) {

		EQApplication.get().checkLocationObserver();

		Context context = EQApplication.get().getApplicationContext();

		Bundle bundle = extras;

		// A null bundle becomes an empty one, so later lookups need no null checks; an empty
		// bundle has no QEVENT_ keys and is therefore offered to the tracker first.
		if (bundle == null) {
			bundle = new Bundle();
		}

		boolean isGenerateEvent = true;
		boolean isForwardToTracker = true;

		// bundles carrying QEVENT_ keys are not forwarded to the tracker
		for (String key : bundle.keySet()) {
			if (key.startsWith("QEVENT_")) {
				isForwardToTracker = false;
				break;
			}
		}

		if (isForwardToTracker) {
			long returnV = -1;
			try {
				ContentResolver contentResolver = context.getContentResolver();
				// Presence of either key picks the add-file method, even if its value is null.
				boolean isFileUri = bundle.containsKey("QUATENUS_INTENT_FILE_URI") ||
						bundle.containsKey("QEVENT_FILE_URI");
				Bundle result = contentResolver.call(EQConstants.Tracker.QTRACKER_URI,
						isFileUri ? "QTRACKER_METHOD_ADD_FILE" : "QTRACKER_METHOD_ADD",
						"", bundle);
				if (result != null) {
					// Bundle.getLong returns 0 when the key is absent, so a result without a
					// return code counts as handled and no local event is made.
					returnV = result.getLong("QTRACKER_RETURN_CODE_LONG");
				}
			} catch (NullPointerException | IllegalArgumentException e) {
				LogUtils.d(EQEventGenerator.class.getSimpleName(), "Send event by EQEventGenerator, tracker not installed");
			}

			// -1 marks "not handled" (no result, or the provider call threw); any other value
			// means the tracker took the event and local generation is skipped.
			isGenerateEvent = returnV == -1;

			// The listener gets true with the tracker's return code as the event id.
			if (!isGenerateEvent && listener != null) {
				listener.onEventGenerated(true, returnV);
			}
		}

		if (isGenerateEvent) {
			if (location != null) {
				generateEvent(location, bundle, listener);
			} else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(context);
				LocationSettingsResponseListener locationResponseListener = new LocationSettingsResponseListener(bundle, listener);

				// getLastLocation can succeed with a null location, which onSuccess passes through
				// as "no location".
				Task<Location> locationSettingsResponseTask = locationProviderClient.getLastLocation();

				locationSettingsResponseTask.addOnSuccessListener(locationResponseListener);
				locationSettingsResponseTask.addOnFailureListener(locationResponseListener);
			} else {
				generateEvent(null, bundle, listener);
			}
		}
	}

	/**
	 * Joins the fused lookup's success, failure and a timeout; success or failure cancels the
	 * pending timeout, and once the timeout fires, later results are ignored.
	 */
	private static class LocationSettingsResponseListener implements OnSuccessListener<Location>, OnFailureListener {
		/**
		 * Milliseconds, so the lookup waits at most 15 seconds.
		 */
		private static final int GET_LOCATION_TIMEOUT = 15000;

		private final Bundle mExtras;
		private final QEventGeneratorListener mListener;
		/**
		 * Set only by the timeout runnable, so success and failure can tell the event was already
		 * generated.
		 */
		private volatile boolean isStopped = false;
		private final Handler mHandler;

		LocationSettingsResponseListener(Bundle extras, QEventGeneratorListener listener) {
			mExtras = extras;
			mListener = listener;
			mHandler = new Handler(Looper.getMainLooper());
			// The timeout starts at construction, before the task listeners are attached.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isStopped = true;
					generateEvent(null);
				}
			}, GET_LOCATION_TIMEOUT);
		}

		@Override
		public void onFailure(@NonNull Exception e) {
			if (!isStopped) {
				// Removes the pending timeout so a second event is not generated after this one.
				mHandler.removeCallbacksAndMessages(null);
				generateEvent(null);
			}
		}

		@Override
		public void onSuccess(Location location) {
			if (!isStopped) {
				mHandler.removeCallbacksAndMessages(null);
				generateEvent(location);
			}
		}

		/**
		 * The save and the listener callback run on this new thread rather than the main thread.
		 */
		private void generateEvent(final Location location) {
			new Thread() {
				@Override
				public void run() {
					super.run();
					EQEventGenerator.generateEvent(location, mExtras, mListener);
				}
			}.start();
		}

	}

	/**
	 * Returns a location only when QEVENT_LOCATION_PROVIDER is non-empty; any missing field
	 * defaults to zero, e.g. latitude 38.7 alone gives longitude 0 and time 0.
	 */
	private static Location getInjectedLocation(Bundle bundle) {
		Location injectedLocation = null;

		if (!TextUtils.isEmpty(bundle.getString("QEVENT_LOCATION_PROVIDER"))) {
			// The provider is left empty, so generateEvent sets no location type for an injected
			// location.
			injectedLocation = new Location("");
			injectedLocation.setLatitude(bundle.getDouble("QEVENT_LOCATION_LATITUDE", 0D));
			injectedLocation.setLongitude(bundle.getDouble("QEVENT_LOCATION_LONGITUDE", 0D));
			injectedLocation.setAccuracy(bundle.getFloat("QEVENT_LOCATION_ACCURACY", 0F));
			injectedLocation.setSpeed(bundle.getFloat("QEVENT_LOCATION_SPEED", 0F));
			injectedLocation.setBearing(bundle.getFloat("QEVENT_LOCATION_BEARING", 0F));
			injectedLocation.setAltitude(bundle.getDouble("QEVENT_LOCATION_ALTITUDE", 0D));
			injectedLocation.setTime(bundle.getLong("QEVENT_LOCATION_TIME", 0L));
		}

		return injectedLocation;
	}

	/**
	 * Bundle values override device readings; QUATENUS_INTENT_* keys win over their QEVENT_*
	 * counterparts, and android.intent.extra.UID wins over RAW_EVENT_NUMBER.
	 */
	@SuppressWarnings("deprecation")
	private static void generateEvent(final Location locationFused, final Bundle bundle, final QEventGeneratorListener listener) {
		Context context = EQApplication.get().getApplicationContext();

		EQEvent event = new EQEvent();

		if (bundle.containsKey("QEVENT_IMEI")) {
			event.setImei(bundle.getString("QEVENT_IMEI"));
		}

		Pair<Integer, String> cellInfo = EQTelephonyManagerUtils.getCellInfoData();

		if (cellInfo.first != null) {
			event.setGsmSignalStrength((short) cellInfo.first.intValue());
		}

		// A bundle value replaces the signal strength read from the device.
		if (bundle.containsKey("QEVENT_GSM_SIGNAL_STRENGTH")) {
			event.setGsmSignalStrength((short) bundle.getInt("QEVENT_GSM_SIGNAL_STRENGTH", 0));
		}

		Location injectedLocation = getInjectedLocation(bundle);

		// an injected location takes precedence over the fused one
		Location location = injectedLocation != null ? injectedLocation : locationFused;

		// The application's satellite count is the default; the bundle key, spelled as it is,
		// overrides it.
		int fixedSatellites = EQApplication.get().getFixedSatellitesCount();
		if (bundle.containsKey("QEVENT_LOCATION_SATELLIES_FIX")) {
			fixedSatellites = bundle.getInt("QEVENT_LOCATION_SATELLIES_FIX");
		}

		String providerName = "";

		if (location != null) {
			event.setLatitude(location.getLatitude());
			event.setLongitude(location.getLongitude());

			event.setGpsDop(location.getAccuracy());
			event.setSpeed(location.getSpeed());
			event.setHeading(location.getBearing());
			event.setAltitude(location.getAltitude());
			// A fix needs at least three satellites: 2 gives false, 4 gives true.
			event.setGpsFix(fixedSatellites >= 3);
			event.setGpsSatellitesCount((short) fixedSatellites);

			if (!TextUtils.isEmpty(location.getProvider())) {
				providerName = location.getProvider();
				// GPS maps to type 1 and network to type 2; any other provider leaves the type
				// unset.
				if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
					event.setLocationType(1);
				} else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
					event.setLocationType(2);
				}
			}

			// Notes keep the fused location beside the injected one; only this branch and the
			// cell-only branch attach a cell id.
			if (injectedLocation != null) {
				StringBuilder builder = new StringBuilder("Injected Location.");
				if (locationFused != null) {
					builder.append(" FusedLocation: ").append(locationFused.toString());
				}
				event.setNotes(builder.toString());

				if (cellInfo.second != null) {
					event.setCellId(cellInfo.second);
				}
			} else {
				String notes = "Location from *** "
						+ providerName + " provider (FusedLocationProviderClient)  *** by qmxEventsQueuer";
				event.setNotes(notes);
			}

		} else if (cellInfo.second != null) {
			event.setLatitude(0);
			event.setLongitude(0);
			event.setCellId(cellInfo.second);
			event.setLocationType(3);
			String notes = "Location from *** " +
					"cellId"
					+ " *** by qmxEventsQueuer";
			event.setNotes(notes);
		} else {
			event.setLatitude(0);
			event.setLongitude(0);
		}

		String notes = event.getNotes();
		// Appending happens only when notes are already non-empty, e.g. "Injected Location." plus
		// "\n\n" plus the appended text.
		if (!TextUtils.isEmpty(notes) && bundle.containsKey("QEVENT_NOTES_APPEND")) {
			String notesAppend = bundle.getString("QEVENT_NOTES_APPEND");
			if (!TextUtils.isEmpty(notesAppend)) {
				event.setNotes((notes + "\n\n" + notesAppend));
			}
		}

		// Stays 0 when neither key is present.
		int rawEventNumber = 0;
		if (bundle.containsKey("android.intent.extra.UID")) {
			rawEventNumber = bundle.getInt("android.intent.extra.UID");
		} else if (bundle.containsKey("RAW_EVENT_NUMBER")) {
			rawEventNumber = bundle.getInt("RAW_EVENT_NUMBER");
		}
		event.setRawEventNumber(rawEventNumber);

		long currentEpochUTC = System.currentTimeMillis();

		if (bundle.containsKey("QUATENUS_INTENT_UTC_EPOCH_TIME")) {
			currentEpochUTC = bundle.getLong("QUATENUS_INTENT_UTC_EPOCH_TIME");
		} else if (bundle.containsKey("QEVENT_EPOCH_UTC_TIME")) {
			currentEpochUTC = bundle.getLong("QEVENT_EPOCH_UTC_TIME");
		}

		// The delay is added to whichever base was chosen, including the current clock: base 1000
		// with delay 500 gives 1500.
		long addUTC = 0;
		if (bundle.containsKey("QUATENUS_INTENT_UTC_EPOCH_TIME_DELAY")) {
			addUTC = bundle.getLong("QUATENUS_INTENT_UTC_EPOCH_TIME_DELAY");
		} else if (bundle.containsKey("QEVENT_EPOCH_UTC_TIME_DELAY")) {
			addUTC = bundle.getLong("QEVENT_EPOCH_UTC_TIME_DELAY");
		}
		currentEpochUTC += addUTC;

		event.setQEventEpochUTC(currentEpochUTC);

		// Absent motion and map values are stored as zero.
		event.setMotionX(bundle.getDouble("QEVENT_MOTION_X", 0D));
		event.setMotionY(bundle.getDouble("QEVENT_MOTION_Y", 0D));
		event.setMotionZ(bundle.getDouble("QEVENT_MOTION_Z", 0D));

		event.setMapLocX(bundle.getDouble("QEVENT_MAP_LOCK_X", 0D));
		event.setMapLocY(bundle.getDouble("QEVENT_MAP_LOCK_Y", 0D));
		event.setMapLocZ(bundle.getDouble("QEVENT_MAP_LOCK_Z", 0D));

		if (bundle.containsKey("QEVENT_TEMPERATURE")) {
			event.setTemperature(bundle.getDouble("QEVENT_TEMPERATURE", 0D));
		}

		event.setNavigationDistance(bundle.getDouble("QEVENT_NAVIGATION_DISTANCE", 0D));
		event.setRfid(bundle.getString("QEVENT_RFID"));

		if (bundle.containsKey("QEVENT_DATA_DIGITAL_IO1")) {
			event.setDataDigitalIO1(bundle.getBoolean("QEVENT_DATA_DIGITAL_IO1"));
		}

		if (bundle.containsKey("QEVENT_DATA_DIGITAL_IO2")) {
			event.setDataDigitalIO2(bundle.getBoolean("QEVENT_DATA_DIGITAL_IO2"));
		}

		event.setDataTxtIO1(bundle.getString("QEVENT_DATA_TXT_IO1"));
		event.setDataTxtIO2(bundle.getString("QEVENT_DATA_TXT_IO2"));

		event.setProcessorUsage(EQDeviceUtils.getCPUUsage());

		// The delete flag only takes effect after a successful save and when the file exists.
		boolean isDeleteFile = false;
		if (bundle.containsKey("QUATENUS_INTENT_DELETE_FILE")) {
			isDeleteFile = bundle.getBoolean("QUATENUS_INTENT_DELETE_FILE", false);
		} else if (bundle.containsKey("QEVENT_FILE_URI_DELETE")) {
			isDeleteFile = bundle.getBoolean("QEVENT_FILE_URI_DELETE", false);
		}

		String file = null;
		if (bundle.containsKey("QUATENUS_INTENT_FILE_URI")) {
			file = bundle.getString("QUATENUS_INTENT_FILE_URI");
		} else if (bundle.containsKey("QEVENT_FILE_URI")) {
			file = bundle.getString("QEVENT_FILE_URI");
		}

		File fileO = null;
		String fileS3Data = null;

		if (!TextUtils.isEmpty(file)) {
			Uri fileUri = Uri.parse(file);
			// A URI with no path leaves fileO null, so nothing is attached or deleted.
			if (fileUri.getPath() != null) {
				fileO = new File(fileUri.getPath());
				if (fileO.exists()) {
					try {
						// The whole file is read and Base64-encoded in memory, prefixed with
						// "s3=".
						fileS3Data = String.format("s3=%s", EQStringUtils.encodeFileToBase64Binary(fileO));
					} catch (IOException e) {
						// A failed read cancels deletion, so an unsent file is not removed.
						isDeleteFile = false;
						LogUtils.printException(e, true);
					}
				} else {
					// A missing file is cleared so the later delete step skips it.
					fileO = null;
				}
			}
		}

        String[] data = null;

		// Only string arrays are read; absent keys leave data null.
		if (bundle.containsKey("android.intent.extra.TEXT")) {
			data = bundle.getStringArray("android.intent.extra.TEXT");
		} else if (bundle.containsKey("QEVENT_EXTRA_DATA")) {
			data = bundle.getStringArray("QEVENT_EXTRA_DATA");
		}

		List<String> dataList = new ArrayList<>();

		if (data != null && data.length > 0) {
			dataList.addAll(Arrays.asList(data));
		}

		// The encoded file goes after any extra data strings.
		if (!TextUtils.isEmpty(fileS3Data)) {
			dataList.add(fileS3Data);
		}

		if (!dataList.isEmpty()) {
			byte[] bytes = null;
			try {
				bytes = EQObjectUtils.toBytes(dataList.toArray(new String[]{}));
			} catch (Exception e) {
				LogUtils.printException(e, true);
			}

			event.setApplicationData(bytes);
			event.setBlobSize(bytes == null ? 0 : bytes.length);
		}

		// The ignore flag skips both the device reading and the bundle override.
		if (!bundle.getBoolean("QEVENT_BATERY_PERCENTAGE_IGNORE", false)) {
			final BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
			int percent = -1;
			if (bm != null) {
				percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
				// BATTERY_PROPERTY_CAPACITY can be negative when unsupported, so only non-negative
				// values are stored.
				if (percent >= 0) {
					event.setBatPowerPerc((short) percent);
				}
			}

			if (bundle.containsKey("QEVENT_BATERY_PERCENTAGE")) {
				// The bundle value is clamped to 0..100: 130 becomes 100, -5 becomes 0, and a
				// missing int falls back to Integer.MIN_VALUE and becomes 0.
				percent = bundle.getInt("QEVENT_BATERY_PERCENTAGE", Integer.MIN_VALUE);
				if (percent < 0) {
					percent = 0;
				}
				if (percent > 100) {
					percent = 100;
				}
				event.setBatPowerPerc((short) percent);
			}
		}

		// Communication fields start cleared so the saved event looks unsent.
		event.setCommServerEpochUTC(null);
		event.setCommLastTryEpochUTC(null);
		event.setCommLastErrorMessage(null);
		event.setNumberOfErrors(0);

		long rowId = EQEventHelper.add(event, true);

		// Only a positive row id counts as saved.
		boolean isEventSaved = rowId > 0;

		if (isEventSaved) {
			event.setRowId(rowId);
			// The file is deleted while building this log message, so deletion happens only on a
			// successful save.
			EQLogger.log("generateEvent() - SUCCESS(" + rowId + ") "
					+ (isDeleteFile ? (fileO != null ? (fileO.delete() ? "file deleted " : "file not deleted ")
					: "") : "")
					+ "- " + event.toString(), EQEventGenerator.class.getSimpleName());
		} else {
			EQLogger.log("generateEvent() - FAIL(" + rowId + ") - " + event.toString(), EQEventGenerator.class.getSimpleName());
		}

		// The listener gets the row id even when saving failed.
		if (listener != null) {
			listener.onEventGenerated(isEventSaved, rowId);
		}

	}

	/**
	 * eventId is the local row id, or the tracker's return code when the tracker took the event.
	 */
	public interface QEventGeneratorListener {
		void onEventGenerated(boolean isSuccessful, long eventId);
	}

}
