/*
 * Runs a camera screen that accepts only a photo of one face meeting the pose, eye and smile
 * limits held by the view model, and reports back to the caller. The vision library's face
 * detector feeds one GraphicFaceTracker per face into the graphic overlay. The overlay's
 * valid-face LiveData rebuilds DetectedFace, which colours each check and tells whether the face
 * passes. On capture, the JPEG goes through savePhotoAsync (crop to the face rectangle and a
 * left/right mirror match), then savePhotoAsyncListener, which may ask the user, then
 * checkPhotoAsync and its listener, which write the temp file and show the preview. acceptPhoto
 * copies the temp file to the photo file and finishes with RESULT_OK; rejectPhoto discards it and
 * restarts the camera.
 */
package com.dornevan.webforms.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.display.SecondDisplayUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.webforms.R;
import com.dornevan.webforms.databinding.ActivityFaceTrackerBinding;
import com.dornevan.webforms.ui.viewmodel.FaceTrackerActivityViewModel;
import com.dornevan.webforms.vision.FaceGraphic;
import com.dornevan.webforms.vision.GraphicOverlay;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Background steps are static methods that receive the activity inside a Pair, and each listener
 * checks isActivityDestroyed before touching the screen, since a result can arrive after the
 * screen is gone.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FaceTrackerActivity extends QuatenusRootActivity {

	//  statically accessable Extras
	public static final String PHOTO_PATH = "photoPath";
	public static final String MAX_EULER_Y = "maxEulerY";
	public static final String MAX_EULER_Z = "maxEulerZ";
	public static final String LEFT_EYE = "leftEye";
	public static final String RIGHT_EYE = "rightEye";
	public static final String SMILING = "smiling";
	public static final String SHOW_LOGS = "showLogs";
	public static final String ERROR_MESSAGE = "errorMessage";
	public static final String HISTOGRAM = "histogram";

	public static final String BUNDLE_TEMP_PHOTO = "tempPhotoPath";

	// Member variables
	private static final int RC_HANDLE_GMS = 9001;

	// Null until createCameraSource runs, and set back to null when starting the preview throws;
	// takePhoto then shows an error toast instead of capturing.
	private CameraSource mCameraSource;

	// Created on the first shutter callback that plays a sound, and released in onDestroy.
	private MediaActionSound mShutterSound;

	private ActivityFaceTrackerBinding mViewDataBinding;

	// Latest savePhotoAsync task, kept so a new capture and onDestroy can cancel it before it
	// posts a result.
	private BaseAsyncTask<Pair<FaceTrackerActivity, Pair<RectF, byte[]>>, Pair<FaceTrackerActivity,
												Pair<Boolean, byte[]>>, OnItemListener<Pair<FaceTrackerActivity, Pair<Boolean, byte[]>>>>
												proccessImageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view model is scoped to this activity, so its settings and files survive a
		// configuration change.
		FaceTrackerActivityViewModel viewModel = ViewModelProviders.of(this).get(FaceTrackerActivityViewModel.class);

		viewModel.parseIntent(getIntent());

		// Both files are required: the temp file holds each capture until it is accepted, and the
		// photo file is the copy target in acceptPhotoAsync. Without them the activity cancels
		// before any layout or camera is set up.
		if (viewModel.getPhotoFile() == null || viewModel.getTempFile() == null) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_face_tracker);

		// On API 26 and above, a double-screen device gets a fixed preview width of 768 pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if ( SecondDisplayUtils.isDoubleScreen(getApplicationContext()) ) {
				mViewDataBinding.cameraSourcePreview.getLayoutParams().width = 768;
			}
		}

		mViewDataBinding.setViewModel(viewModel);
		mViewDataBinding.setHandler(this);
		// Capture stays disabled until the overlay reports a face, and a DetectedFace built from a
		// null face shows labels without values, all in red.
		mViewDataBinding.setCanTakePhoto(false);
		mViewDataBinding.setProcessingImage(false);
		mViewDataBinding.setFace(new DetectedFace(viewModel, null));
		mViewDataBinding.setLifecycleOwner(this);

		// Each new value from the overlay rebuilds the face checks and the capture button state.
		mViewDataBinding.graphicOverlay.getValidFaceLiveData().observe(this, validFace -> onDetectedFaceChanged(validFace));

		// Must follow the binding setup, because the detector's tracker factory takes the bound
		// graphicOverlay.
		createCameraSource();
	}

	public void acceptPhoto () {
		// Copies on a background task; the listener finishes the screen only when the copy
		// returned the activity.
		BaseAsyncTask.execSimple(FaceTrackerActivity.this, task -> acceptPhotoAsync(task),
				result -> acceptPhotoAsyncListener(result));
	}

	public static FaceTrackerActivity acceptPhotoAsync (FaceTrackerActivity faceTrackerActivity) {
		try {
			// Copies the accepted temp file over the view model's photo file.
			FileUtils.copyFile(faceTrackerActivity.mViewDataBinding.getViewModel().getTempFile(),
					faceTrackerActivity.mViewDataBinding.getViewModel().getPhotoFile());
		} catch (IOException e) {
			LogUtils.printException(e);
			// Without a copied photo there is no result to report, so the activity stays open.
			return null;
		}

		return faceTrackerActivity;
	}

	public static void acceptPhotoAsyncListener(FaceTrackerActivity faceTrackerActivity) {
		// Skipped when the copy failed and returned null, or when the screen was destroyed while
		// copying.
		if (faceTrackerActivity != null && !faceTrackerActivity.isActivityDestroyed()) {
			// The result Intent carries no data; the accepted image is in the view model's photo
			// file.
			faceTrackerActivity.setResult(Activity.RESULT_OK, new Intent());
			faceTrackerActivity.finish();
		}
	}

	public void rejectPhoto () {
		// Removes the rejected capture, so only an accepted photo is ever copied.
		if (mViewDataBinding.getViewModel().getTempFile() != null && mViewDataBinding.getViewModel().getTempFile().exists()) {
			mViewDataBinding.getViewModel().getTempFile().delete();
		}
		mViewDataBinding.setPreviewImage(null);
		// Restarts the preview that was stopped in the picture callback.
		startCameraSource();
	}

	public void takePhoto () {

		// Read once here, so the crop uses the face rectangle from the moment of pressing, not
		// from when the JPEG arrives. Its coordinates are percentages of the frame, as
		// savePhotoAsync shows.
		RectF rectF = mViewDataBinding.graphicOverlay.getValidFaceRectLiveData().getValue();

        if ( mCameraSource == null ) {
            QToast.makeQText(FaceTrackerActivity.this, R.string.error_foto, Toast.LENGTH_SHORT).show();
            return;
        }

        if ( rectF != null )  {
            mCameraSource.takePicture( () -> {
                //  shutter sound
                AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

                // The click plays only in normal ringer mode, so silent and vibrate modes capture
                // without sound.
                if ( audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                    if ( mShutterSound == null ) {
                        mShutterSound = new MediaActionSound();
                    }
                    mShutterSound.play( MediaActionSound.SHUTTER_CLICK );
                }
            }, bytes -> {
                // Cancels any earlier save still running, so only the latest capture reaches
                // savePhotoAsyncListener. The camera stays stopped until a reject, a dialog answer
                // or a failed decode restarts it.
                AsyncTaskUtils.cancel(true, proccessImageTask);
                mCameraSource.stop();
                mViewDataBinding.setProcessingImage(true);
                mViewDataBinding.setPreviewImage(null);
                proccessImageTask = BaseAsyncTask.execSimple(new Pair<>(FaceTrackerActivity.this, new Pair<>( rectF, bytes)), task -> savePhotoAsync(task),
                        result -> savePhotoAsyncListener( result));

            });
        } else {
            // A null rectangle means there is no valid face; the overlay's count decides whether
            // the message says several faces or none.
            QToast.makeQText(FaceTrackerActivity.this, mViewDataBinding.graphicOverlay.getCount() > 1 ? R.string.more_then_one_face : R.string.no_face,
                Toast.LENGTH_SHORT).show();
        }
	}

	// Routes the crop result: a passing photo, or errorMessage 2, goes straight to
	// checkPhotoAsync; otherwise errorMessage picks the dialog.
	private static void savePhotoAsyncListener(Pair<FaceTrackerActivity, Pair<Boolean, byte[]>> result) {
		if ( result != null && result.first != null && !result.first.isActivityDestroyed() ) {
			FaceTrackerActivity activity = result.first;

			// A null inner pair or a null Boolean counts as a failed check.
			boolean result_boolean = result.second != null && result.second.first != null && result.second.first;
			byte[] result_byte_array = result.second != null ? result.second.second : null;
			int errorMessage = activity.mViewDataBinding.getViewModel().getErrorMessage();

			// With errorMessage 2 a failed check is kept without asking.
			if ( result_boolean || errorMessage == 2 ) {
				BaseAsyncTask.execSimple(new Pair<>(activity, result_byte_array), task -> checkPhotoAsync(task ), result1 -> checkPhotoAsyncListener(result1));
			} else {
				switch ( errorMessage ) {
					// With errorMessage 1 a failed photo is refused: the user can only confirm,
					// and the camera then restarts.
					case 1:
						MessageBox.msgBoxOk(activity, activity.getString(R.string.generic_attention), activity.getString(R.string.foto_confirmation_ok),
								(dialog, which) -> {
									activity.mViewDataBinding.setProcessingImage(false);
									activity.mViewDataBinding.setPreviewImage(null);
									activity.startCameraSource();
								}, false);
								break;
					// With errorMessage 0 the user may keep the failed photo: button index 0
					// continues with the cropped bytes, and any other index restarts the camera.
					case 0:
						MessageBox.msgBoxYesNo(activity, activity.getString(R.string.generic_attention), activity.getString(R.string.foto_confirmation),
								(dialog, which) -> {
									if ( which == 0 ) {
										BaseAsyncTask.execSimple(new Pair<>(activity, result_byte_array),
												task -> checkPhotoAsync(task), result1 -> checkPhotoAsyncListener(result1));
									} else {
										activity.mViewDataBinding.setProcessingImage(false);
										activity.mViewDataBinding.setPreviewImage(null);
										activity.startCameraSource();
									}
								}, false);
								break;
					// Any other value opens no dialog.
					default: break;
				}
			}

		}
	}

	// Writes the cropped JPEG to the temp file, runs ImageUtils.rotateImage on that file, and
	// decodes the preview bitmap from the same bytes in memory. Null bytes, as left by a failed
	// crop, give a null bitmap.
	private static Pair<FaceTrackerActivity, Bitmap> checkPhotoAsync (Pair<FaceTrackerActivity, byte[]> result) {
		FaceTrackerActivity activity = result.first;
		byte[] bytes = result.second;
		Bitmap bitmap = null;
		if (activity != null && !activity.isActivityDestroyed() && bytes != null) {
			FileUtils.saveByteArrayToFile(bytes, activity.mViewDataBinding.getViewModel().getTempFile());
			ImageUtils.rotateImage(result.first, activity.mViewDataBinding.getViewModel().getTempFile().getAbsolutePath(),
					Bitmap.CompressFormat.JPEG, 100);
			bitmap = BitmapFactory.decodeByteArray(result.second, 0, result.second.length);
		}
		return new Pair<>(result.first, bitmap);
	}

	private static void checkPhotoAsyncListener (Pair<FaceTrackerActivity, Bitmap> result) {
		FaceTrackerActivity activity = result.first;
		Bitmap bitmap = result.second;
		if ( activity != null && !activity.isActivityDestroyed() ) {
			// Ends the processing state and shows the preview; a null bitmap instead shows an
			// error toast and restarts the camera for another try.
			activity.mViewDataBinding.setProcessingImage(false);
			activity.mViewDataBinding.setPreviewImage(bitmap);
			if ( bitmap == null ) {
				QToast.makeQText(result.first.getApplicationContext(), R.string.error_foto, Toast.LENGTH_LONG).show();
				activity.startCameraSource();
			}
		}
	}

	private static Pair<FaceTrackerActivity, Pair<Boolean, byte[]>> savePhotoAsync (Pair<FaceTrackerActivity, Pair<RectF, byte[]>> result) {
		byte[] byteArray = null;
		boolean pictureOK = false;
		Pair<RectF, byte[]> rectF_byteArray_pair = result.second;
		FaceTrackerActivity activity = result.first;
		if (rectF_byteArray_pair != null && activity != null ) {
			// Clears the previous capture first, so a failed crop leaves no temp file behind.
			if (activity.mViewDataBinding.getViewModel().getTempFile() != null && activity.mViewDataBinding.getViewModel().getTempFile().exists()) {
				activity.mViewDataBinding.getViewModel().getTempFile().delete();
			}
			RectF rectF = rectF_byteArray_pair.first;
			byte[] bytes = rectF_byteArray_pair.second;
			if ( rectF != null && bytes != null ) {
				Bitmap original_bitmap;

				Context context = QuatenusBaseApplication.get();

				// The full capture passes through a uniquely named cache file only to be rotated
				// and decoded, and is deleted right after.
				File target = new File(context.getCacheDir(), "faceTrack_" + System.currentTimeMillis() + ".jpg");

				FileUtils.saveByteArrayToFile(bytes, target);

				ImageUtils.rotateImage(context, target.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 100);

				original_bitmap = BitmapFactory.decodeFile(target.getAbsolutePath());

				target.delete();

				// The face rectangle is in percent of the image. With a 1000×800 bitmap and left
				// 25, top 10, right 75, bottom 60, the crop runs from (250, 80) to (750, 480),
				// giving 500×400.
				float start_x = original_bitmap.getWidth() * (rectF.left / 100);
				float start_y = original_bitmap.getHeight() * (rectF.top / 100);
				float end_x = original_bitmap.getWidth() * (rectF.right / 100);
				float end_y = original_bitmap.getHeight() * (rectF.bottom / 100);


				// Accepts the crop only if it lies inside the bitmap and is at least one pixel
				// each way after truncation; otherwise pictureOK stays false and the bytes stay
				// null.
				if ( start_x >= 0 && start_y >= 0 && end_x >= 0 && end_y >= 0 &&
						(end_x - start_x) + start_x <= original_bitmap.getWidth() &&
						(end_y - start_y) + start_y <= original_bitmap.getHeight() &&
						(int) (end_x - start_x) > 0 &&
						(int) (end_y - start_y) > 0 ) {

					Bitmap cut_bitmap = Bitmap.createBitmap(original_bitmap, (int) start_x, (int) start_y, (int) (end_x - start_x), (int) (end_y - start_y));

					// Both halves are width/2 wide. For an odd width such as 501 the right half
					// covers columns 250–499, so the last column is left out.
					Bitmap half_left_bitmap = Bitmap.createBitmap(cut_bitmap, 0, 0, cut_bitmap.getWidth() / 2, cut_bitmap.getHeight());

					// right half mirrored so it can be compared pixel by pixel with the left half
					Bitmap half_right_bitmap;
					Matrix flip_matrix = new Matrix();
					flip_matrix.preScale(-1f, 1f);
					half_right_bitmap = Bitmap.createBitmap(cut_bitmap, cut_bitmap.getWidth() / 2, 0, cut_bitmap.getWidth() / 2, cut_bitmap.getHeight(), flip_matrix, true);

					int bitmap_size_left = half_left_bitmap.getWidth() * half_left_bitmap.getHeight();

					int[] half_left_pixels = new int[bitmap_size_left];
					int[] half_right_pixels = new int[half_right_bitmap.getWidth() * half_right_bitmap.getHeight()];

					half_left_bitmap.getPixels(half_left_pixels, 0, half_left_bitmap.getWidth(), 0, 0, half_left_bitmap.getWidth(), half_left_bitmap.getHeight());
					half_right_bitmap.getPixels(half_right_pixels, 0, half_right_bitmap.getWidth(), 0, 0, half_right_bitmap.getWidth(), half_right_bitmap.getHeight());

					// After mirroring, index i in both arrays pairs a column with its mirror
					// across the crop's centre on the same row, so a symmetric face gives many
					// matches.
					int matches = 0;

					// The two lengths are equal, since both halves share width/2 and the full
					// height; taking the minimum keeps the loop in range either way.
					int total_size = Math.min(half_left_pixels.length, half_right_pixels.length);

					for ( int i = 0; i < total_size; i++ ) {

						int p_left = half_left_pixels[i];
						int p_right = half_right_pixels[i];

						int red_left = Color.red(p_left);
						int green_left = Color.green(p_left);
						int blue_left = Color.blue(p_left);

						int red_right = Color.red(p_right);
						int green_right = Color.green(p_right);
						int blue_right = Color.blue(p_right);

						boolean red_match = compareRGB(red_left, red_right);
						boolean green_match = compareRGB(green_left, green_right);
						boolean blue_match = compareRGB(blue_left, blue_right);

						// A pixel counts only when all three channels are within compareRGB's
						// tolerance.
						if ( red_match && green_match && blue_match) {
							matches++;
						}

					}

					// Uses integer arithmetic: 4520 matches out of 10000 left-half pixels gives
					// 45, stored as 45.0.
					float histogram_percent = (matches * 100 / bitmap_size_left);
					activity.mViewDataBinding.getViewModel().setHistogramPercentage(histogram_percent);

					byteArray = ImageUtils.convertBitmapToByteArray(cut_bitmap, Bitmap.CompressFormat.JPEG);

					// The photo passes only if the DetectedFace bound at this point passes every
					// check and the match percentage reaches the view model's histogram threshold.
					pictureOK = (activity.mViewDataBinding.getFace().isValid() && histogram_percent >= activity.mViewDataBinding.getViewModel().getHistogram()) ;
				}
			}
		}

		// Returns the activity in every case, with false and null bytes whenever a step above was
		// skipped.
		return new Pair<>(result.first, new Pair<>(pictureOK, byteArray));
	}

	// True when the two channel values differ by less than 20: 100 and 119 match, but 100 and 120
	// do not. Equal values match through the second branch.
	private static boolean compareRGB ( int a, int b ) {
		return a > b ? (a - 20 < b && b < a + 20) : (b - 20 < a && a < b + 20);
	}

	// A snapshot of one face's checks for the layout, fixed at construction: a label-plus-value
	// text, a valid flag and a green or red colour for each check.
	public static class DetectedFace {

		private String eulerYText, eulerZText, leftEyeText, rightEyeText, smilingText;

		private int eulerYColor, eulerZColor, leftEyeColor, rightEyeColor, smilingColor;

		private boolean eulerYValid, eulerZValid, leftEyeValid, rightEyeValid, smilingValid;

		private DetectedFace(FaceTrackerActivityViewModel viewModel, Face face) {
			this.eulerYText = String.format(Locale.US, "%s%s", viewModel.getApplication().getString(R.string.face_euler_y),
														face == null ? "" : String.format(Locale.US,"%.2f", face.getEulerY()));

			this.eulerZText = String.format(Locale.US, "%s%s", viewModel.getApplication().getString(R.string.face_euler_z),
														face == null ? "" : String.format(Locale.US,"%.2f", face.getEulerZ()));

			// Eye and smile values print as percentages, so a probability of 0.873 shows as
			// 87.30%.
			this.leftEyeText = String.format(Locale.US, "%s%s", viewModel.getApplication().getString(R.string.face_left_eye),
														face == null ? "" : String.format(Locale.US,"%.2f%%", face.getIsLeftEyeOpenProbability() * 100));

			this.rightEyeText = String.format(Locale.US, "%s%s", viewModel.getApplication().getString(R.string.face_right_eye),
														face == null ? "" : String.format(Locale.US,"%.2f%%", face.getIsRightEyeOpenProbability() * 100));

			this.smilingText = String.format(Locale.US, "%s%s", viewModel.getApplication().getString(R.string.face_smiling),
														 face == null ? "" : String.format(Locale.US,"%.2f%%", face.getIsSmilingProbability() * 100));

			// Head angles must lie strictly inside the ±max range and must not be exactly 0. With
			// max 15, the values 10 and -14.9 pass, while 15 and 0 fail.
			this.eulerYValid = face != null && -viewModel.getMaxEulerY() < face.getEulerY() && face.getEulerY() < viewModel.getMaxEulerY() &&
										face.getEulerY() != 0f;

			this.eulerZValid = face != null && -viewModel.getMaxEulerZ() < face.getEulerZ() && face.getEulerZ() < viewModel.getMaxEulerZ() &&
										face.getEulerZ() != 0f;

			// Probabilities are scaled to 0–100 before comparison. The smiling check below rejects
			// exactly 0 and passes only below getSmiling().
			this.leftEyeValid = face != null && face.getIsLeftEyeOpenProbability() * 100 > viewModel.getLeftEye();

			this.rightEyeValid = face != null && face.getIsRightEyeOpenProbability() * 100 > viewModel.getRightEye();

			this.smilingValid = face != null && face.getIsSmilingProbability() * 100 < viewModel.getSmiling() &&
										face.getIsSmilingProbability() != 0f;

			this.eulerYColor = this.eulerYValid ? Color.GREEN : Color.RED;
			this.eulerZColor = this.eulerZValid ? Color.GREEN : Color.RED;
			this.leftEyeColor = this.leftEyeValid ? Color.GREEN : Color.RED;
			this.rightEyeColor = this.rightEyeValid ? Color.GREEN : Color.RED;
			this.smilingColor = this.smilingValid ? Color.GREEN : Color.RED;
		}

		public String getEulerYText() {
			return eulerYText;
		}

		public String getEulerZText() {
			return eulerZText;
		}

		public String getLeftEyeText() {
			return leftEyeText;
		}

		public String getRightEyeText() {
			return rightEyeText;
		}

		public String getSmilingText() {
			return smilingText;
		}

		public int getEulerYColor() {
			return eulerYColor;
		}

		public int getEulerZColor() {
			return eulerZColor;
		}

		public int getLeftEyeColor() {
			return leftEyeColor;
		}

		public int getRightEyeColor() {
			return rightEyeColor;
		}

		public int getSmilingColor() {
			return smilingColor;
		}

		/**
		 * True only when all five checks pass; savePhotoAsync uses it as part of pictureOK.
		 */
		public boolean isValid () {
			return this.eulerYValid && this.eulerZValid && this.leftEyeValid && this.rightEyeValid && this.smilingValid;
		}

	}

	/**
	 * 	Creates google vision&#39;s actual camera source based on existing FaceTracker settings.
	 */
	private void createCameraSource() {
		Context context = getApplicationContext();
		// Classification supplies the eye and smile probabilities read by DetectedFace; landmarks
		// are requested too.
		FaceDetector detector = new FaceDetector.Builder(context)
			.setClassificationType(
				FaceDetector.ALL_CLASSIFICATIONS
			)
			.setLandmarkType(
				FaceDetector.ALL_LANDMARKS
			)
			.build();

		// The multiprocessor gives each tracked face its own GraphicFaceTracker, all drawing into
		// the same overlay.
		detector.setProcessor(
			new MultiProcessor.Builder<>(
				new GraphicFaceTrackerFactory(
					mViewDataBinding.graphicOverlay
				)
			).build()
		);

		// Uses the back camera; no preview size or frame rate is set, so the builder's defaults
		// apply.
		mCameraSource = new CameraSource.Builder(context, detector)
			.setFacing( CameraSource.CAMERA_FACING_BACK )
			.build();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Also restarts after returning from another screen, since onPause stops the preview.
		startCameraSource();
	}

	/**
	 * Stops the camera.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stops only the preview; the camera source itself is released in onDestroy.
		mViewDataBinding.cameraSourcePreview.stop();
	}

	/**
	 * Releases the camera source and deletes the temporary photo file.
	 */
	@Override
	protected void onDestroy() {
		// If onCreate finished early, the binding is null and the platform calls onDestroy without
		// onResume or onPause, so only this method needs the null checks.
		super.onDestroy();
		// Cancels a pending crop so it stops with the screen.
		AsyncTaskUtils.cancel(true, proccessImageTask);
		if (mShutterSound != null) {
			mShutterSound.release();
			mShutterSound = null;
		}
		if (mCameraSource != null) {
			mCameraSource.release();
		}

		if (mViewDataBinding != null && mViewDataBinding.getViewModel() != null &&
				mViewDataBinding.getViewModel().getTempFile() != null && mViewDataBinding.getViewModel().getTempFile().exists()) {
			// An unaccepted capture is removed; after acceptPhoto the copy already sits in the
			// photo file.
			mViewDataBinding.getViewModel().getTempFile().delete();
		}
	}

	/**
	 * Starts or restarts the camera source, if it exists.
	 */
	private void startCameraSource() {

		// check that the device has play services available.
		int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
			getApplicationContext());
		// A missing or outdated services package only shows its error dialog; the preview start
		// below is still attempted.
		if (code != ConnectionResult.SUCCESS) {
			Dialog dlg =
				GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
			dlg.show();
		}

		if (mCameraSource != null) {
			try {
				// The preview draws face graphics on the overlay it is given.
				mViewDataBinding.cameraSourcePreview.start(mCameraSource, mViewDataBinding.graphicOverlay);
				// Resets the mirror match left over from the previous capture.
				mViewDataBinding.getViewModel().setHistogramPercentage(0f);
			} catch (IOException e) {
				// After a failed start the source is dropped for the rest of the activity's life,
				// since createCameraSource runs only from onCreate.
				mCameraSource.release();
				mCameraSource = null;
			}
		}
	}

	// Receives the overlay's current valid face, or null when there is none.
	private void onDetectedFaceChanged (Face newFace) {

		mViewDataBinding.setFace(new DetectedFace(mViewDataBinding.getViewModel(), newFace));

		// Capture is allowed for any reported face, even one failing the checks; failed checks are
		// handled after capture by savePhotoAsyncListener.
		boolean isValidTakePhoto = newFace != null;

		// Sets the binding only when the value changes, so repeated frames do not re-trigger the
		// bound views.
		if ( !ObjectsCompat.equals( isValidTakePhoto, mViewDataBinding.getCanTakePhoto() ) ) {
			mViewDataBinding.setCanTakePhoto( isValidTakePhoto );
		}

	}

	/**
	 * Face tracker for each detected individual. This maintains a face graphic within the app's
	 * associated face overlay.
	 */
	private class GraphicFaceTracker extends Tracker<Face> {
		private GraphicOverlay mOverlay;
		private FaceGraphic mFaceGraphic;

		GraphicFaceTracker(GraphicOverlay overlay) {
			mOverlay = overlay;
			// One graphic per tracker, reused across every update of that face.
			mFaceGraphic = new FaceGraphic(overlay);
		}

		/**
		 * Start tracking the detected face instance within the face overlay.
		 */
		@Override
		public void onNewItem(int faceId, Face item) {
			mFaceGraphic.setId(faceId);
		}

		/**
		 * Update the position/characteristics of the face within the overlay.
		 */
		@Override
		public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
			// Added on every update so the graphic reappears after onMissing has removed it.
			mOverlay.add(mFaceGraphic);
			mFaceGraphic.updateFace(face);
		}

		/**
		 * Hide the graphic when the corresponding face was not detected.  This can happen for
		 * intermediate frames temporarily (e.g., if the face was momentarily blocked from
		 * view).
		 */
		@Override
		public void onMissing(Detector.Detections<Face> detectionResults) {
			mOverlay.remove(mFaceGraphic);
		}

		/**
		 * Called when the face is assumed to be gone for good. Remove the graphic annotation from
		 * the overlay.
		 */
		@Override
		public void onDone() {
			mOverlay.remove(mFaceGraphic);
		}
	}

	/**
	 * Factory for creating a face tracker to be associated with a new face.  The multiprocessor
	 * uses this factory to create face trackers as needed -- one for each individual.
	 */
	private class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {

		private final GraphicOverlay mGraphicOverlay;

		private GraphicFaceTrackerFactory(GraphicOverlay graphicOverlay) {
			mGraphicOverlay = graphicOverlay;
		}

		@Override
		public Tracker<Face> create(Face face) {
			// The Face argument is not used; every tracker draws into the same overlay.
			return new GraphicFaceTracker(mGraphicOverlay);
		}
	}

}
