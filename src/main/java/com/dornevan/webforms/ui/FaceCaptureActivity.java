/*
 * Runs a full-screen camera preview with a face contour detector, shows live head-pose, eye and
 * smile readings against thresholds taken from the launching intent, and saves a cropped face
 * photo to the path the caller supplies. The detector reports back through isIn and details, which
 * feed two LiveData values observed on the main thread: one drives the shutter button color and
 * the canTakePhoto flag, the other the colored log lines. A shutter press needs exactly one
 * detected face, and the picture bytes then go to savePhotoAsync on a background task. That task
 * crops the face, scores left-right symmetry and decides pass or fail; savePhotoListener chooses
 * the next step from the errorMessage mode. checkPhotoAsync writes the cropped bytes to the photo
 * file, and checkPhotoListener shows them with Cancel and OK buttons.
 */
package com.dornevan.webforms.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.webforms.R;
import com.dornevan.webforms.databinding.ActivityTakeFacePhotoBinding;
import com.dornevan.webforms.faceDetectorGraphic.camera1.FaceContourDetectorProcessor;
import com.dornevan.webforms.faceDetectorGraphic.camera1.FaceContourGraphic;
import com.dornevan.webforms.faceDetectorGraphic.camera1.FaceDetails;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraSource;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraSourcePreview;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceCaptureActivity extends QuatenusRootActivity implements FaceContourGraphic.GetPreviewSizeListener, FaceContourGraphic.IsFaceInPreviewListener, FaceContourGraphic.FaceDetailsListener {

    /**
     * Intent extra and saved-state keys; each numeric threshold below is read in onCreate under
     * one of these keys, with a default used when the extra is absent.
     */
    public static final String BUNDLE_TEMP_PHOTO = "tempPhotoPath";
    public static final String PHOTO_PATH = "photoPath";
    public static final String SHOW_LOGS = "showLogs";
    public static final String HISTOGRAM = "histogram";
    public static final String MAX_EULER_Y = "maxEulerY";
    public static final String MAX_EULER_Z = "maxEulerZ";
    public static final String LEFT_EYE = "leftEye";
    public static final String RIGHT_EYE = "rightEye";
    public static final String SMILING = "smiling";
    public static final String ERROR_MESSAGE = "errorMessage";
    private static final String TAG = "FACE";
    /**
     * Request code passed to the Play services error dialog in startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;
    /**
     * Starts false so the shutter button is painted red until the detector first reports a face
     * inside the preview through isIn.
     */
    private final MutableLiveData<Boolean> canTakePhotoLive = new MutableLiveData<>();
    /**
     * Seeded in the constructor with an empty FaceDetails, so the first observe call in onCreate
     * fills the log labels before any detection arrives.
     */
    private final MutableLiveData<FaceDetails> faceDetailsLive;
    /**
     * Limits in degrees for yaw and roll, and percentage limits for smiling, the eyes and the
     * symmetry score; see onFaceDetailsChanged and savePhotoAsync for how each is compared.
     */
    private int maxEulerY;
    private int maxEulerZ;
    private int smiling;
    private int leftEye;
    private int rightEye;
    private int histogram;
    /**
     * Selects the branch in savePhotoListener: 0 asks for confirmation on a failed check, 1 shows
     * a notice and retakes, 2 saves without consulting the check.
     */
    private int errorMessage;
    private FaceContourDetectorProcessor faceContourDetectorProcessor;
    /**
     * Latest detector result, written on each details call and read by savePhotoAsync on its
     * background thread to decide pass or fail.
     */
    private FaceDetails faceDetails;
    public FaceCaptureActivity(){
        super();
        canTakePhotoLive.setValue(false);
        faceDetailsLive = new MutableLiveData<>();
        faceDetails = new FaceDetails();
        faceDetailsLive.setValue(faceDetails);
    }

    private CameraSource mCameraSource;
    private GraphicOverlay<FaceContourGraphic> mGraphicOverlay;
    private CameraSourcePreview mCameraSourcePreview;
    private ActivityTakeFacePhotoBinding binding;
    /**
     * Mirror of canTakePhotoLive, kept as a plain field so the picture callback can read it
     * without going through LiveData.
     */
    private boolean canTakePhoto;

    private View mPhotoButtonParent;
    private View mPreviewContainer;
    private ImageView mPreviewImage;
    private ProgressBar mPreviewProgress;
    private View mPreviewButtonsContainer;
    /**
     * mPhotoFile is the caller's destination file, which must already exist; mTempFile sits in the
     * same folder and survives recreation through onSaveInstanceState.
     */
    private File mPhotoFile;
    private File mTempFile;
    /**
     * Holds the running symmetry task so a new capture or onDestroy can cancel it; the follow-up
     * checkPhoto tasks are not kept here.
     */
    private BaseAsyncTask<Pair<FaceCaptureActivity, Pair<FirebaseVisionFace, byte[]>>, Pair<FaceCaptureActivity, Pair<Boolean, byte[]>>, OnItemListener<Pair<FaceCaptureActivity, Pair<Boolean, byte[]>>>> pairPairOnItemListenerBaseAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_take_face_photo);
        // Defaults when extras are missing: logs shown, yaw and roll limit 5, smiling limit 20,
        // symmetry limit 50, error mode 0, both eye limits 90.
        boolean showLogs = getIntent().getBooleanExtra(SHOW_LOGS, true);
        maxEulerY = getIntent().getIntExtra(MAX_EULER_Y, 5);
        maxEulerZ = getIntent().getIntExtra(MAX_EULER_Z, 5);
        smiling = getIntent().getIntExtra(SMILING, 20);
        histogram = getIntent().getIntExtra(HISTOGRAM, 50);
        errorMessage = getIntent().getIntExtra(ERROR_MESSAGE, 0);

        leftEye = getIntent().getIntExtra(LEFT_EYE, 90);
        rightEye = getIntent().getIntExtra(RIGHT_EYE, 90);
        if(!showLogs){
            binding.logs.setVisibility(View.GONE);
        }
        String photoPath = getIntent().getStringExtra(PHOTO_PATH);
        // The caller must pass the path of an existing file; a missing, empty or nonexistent path
        // ends the screen at once with RESULT_CANCELED.
        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mPhotoFile = new File(photoPath);
        String tempPhoto = null;
        // After recreation the saved temp path is reused, so no second timestamped file is made
        // next to the photo.
        if (savedInstanceState != null) {
            tempPhoto = savedInstanceState.getString(BUNDLE_TEMP_PHOTO);
        }
        if (TextUtils.isEmpty(tempPhoto)) {
            File tempFolder = mPhotoFile.getParentFile();
            // Named by current milliseconds, for example a name like 1700000000000.jpg in the
            // photo's folder, which keeps repeated launches from colliding.
            String fileName = System.currentTimeMillis() + ".jpg";
            tempPhoto = new File(tempFolder, fileName).getAbsolutePath();
        }
        mTempFile = new File(tempPhoto);
        if (!mTempFile.exists()) {
            try {
                mTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mGraphicOverlay = binding.graphicOverlay;
        mGraphicOverlay.setVisibility(View.VISIBLE);
        mCameraSourcePreview = binding.activityTakePhotoNoUiCameraView;
        mPhotoButtonParent = binding.activityTakePhotoNoUiPreviewCameraButtonParent;
        mPhotoButtonParent.setVisibility(View.VISIBLE);
        mPreviewContainer = binding.activityTakePhotoNoUiPreviewContainer;
        mPreviewImage = binding.activityTakePhotoNoUiPreviewImageview;
        mPreviewProgress = binding.activityTakePhotoNoUiPreviewProgressBar;
        mPreviewButtonsContainer = binding.activityTakePhotoNoUiPreviewButtonsContainer;
        View mPhotoButton = binding.activityTakePhotoNoUiPreviewCameraButton;
        View mCancelButton = binding.activityTakePhotoNoUiPreviewCancel;
        View mOkButton = binding.activityTakePhotoNoUiPreviewOk;
        // Shutter handler: checks the overlay's current face graphics, then takes a picture and
        // hands its bytes to the background symmetry check.
        mPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<GraphicOverlay.Graphic> graphics = mGraphicOverlay.getGraphics();
                    List<FaceContourGraphic> faces = new ArrayList<>();
                    for(GraphicOverlay.Graphic graphic : graphics) {
                        if (graphic instanceof FaceContourGraphic) {
                            faces.add((FaceContourGraphic) graphic);
                        }
                    }
                    // With more than one face the first pass shows the warning and breaks, so this
                    // loop does real work only when exactly one face graphic is present.
                    for(FaceContourGraphic face : faces) {
                        if(faces.size() != 1){
                            QToast.makeQText(v.getContext(), R.string.more_then_one_face, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        FirebaseVisionFace newFace = face.getFace();

                        if(newFace == null) {
                            QToast.makeQText(v.getContext(), R.string.no_face, Toast.LENGTH_SHORT).show();
                        } else {
                            // The face must be present when the shutter is pressed, and
                            // canTakePhoto is checked again when the picture arrives, since the
                            // face may have left the frame in between.
                            mCameraSource.takePicture(new CameraSource.ShutterCallback() {
                                @Override
                                public void onShutter() {
                                    AudioManager mgr = (AudioManager) FaceCaptureActivity.this.getSystemService(Context.AUDIO_SERVICE);
                                    // The shutter sound plays only in normal ringer mode, so
                                    // silent and vibrate modes stay quiet.
                                    if (mgr != null && mgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                        MediaActionSound sound = new MediaActionSound();
                                        sound.play(MediaActionSound.SHUTTER_CLICK);
                                    }
                                }
                            }, new CameraSource.PictureCallback() {
                                @Override
                                public void onPictureTaken(final byte[] data) {
                                    if (canTakePhoto) {
                                        // Any earlier symmetry task is cancelled and the preview
                                        // stopped before the new one starts, so only one result
                                        // can reach savePhotoListener.
                                        AsyncTaskUtils.cancel(true, pairPairOnItemListenerBaseAsyncTask);
                                        mCameraSource.stop();
                                        mPreviewImage.setImageBitmap(null);
                                        mPreviewProgress.setVisibility(View.VISIBLE);
                                        mPreviewButtonsContainer.setVisibility(View.GONE);
                                        mPreviewContainer.setVisibility(View.VISIBLE);
                                        pairPairOnItemListenerBaseAsyncTask = BaseAsyncTask.execSimple(new Pair<>(FaceCaptureActivity.this, new Pair<>(newFace, data)), FaceCaptureActivity.this::savePhotoAsync, FaceCaptureActivity.this::savePhotoListener);
                                    } else {
                                        QToast.makeQText(FaceCaptureActivity.this, R.string.no_face, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    // No face graphic at all falls through the loop without a toast, so the empty
                    // case is reported here.
                    if(faces.isEmpty()) {
                        QToast.makeQText(v.getContext(), R.string.no_face, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel discards the shown result: the temp file is deleted and recreated empty, the
        // preview overlay is hidden and the camera restarted.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTempFile.delete();
                try {
                    mTempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPreviewContainer.setVisibility(View.INVISIBLE);
                mPhotoButtonParent.setVisibility(View.VISIBLE);
                mPreviewImage.setBackgroundColor(Color.TRANSPARENT);
                startCameraSource();
            }
        });
        // OK just deletes the temp file and returns RESULT_OK with an empty intent; the accepted
        // photo is already in the caller's file from checkPhotoAsync.
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTempFile.delete();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        startCapture();
        // Observers are added after startCapture; each is handed its current value once the
        // activity starts, which sets the red button and the empty log.
        canTakePhotoLive.observe(this, this::onCanTakePhotoLiveChanged);
        faceDetailsLive.observe(this, this::onFaceDetailsChanged);
        binding.histogram.setText(getResources().getString(R.string.face_histogram) + "0.00%");
    }

    /**
     * Updates the five log labels and paints each green or red against the intent thresholds.
     */
    private void onFaceDetailsChanged(FaceDetails faceDetails) {
        if (faceDetails != null) {
            binding.title.setText(R.string.face_log_title);
            binding.eulerY.setText(getResources().getString(R.string.face_euler_y) + faceDetails.getHeadEulerAngleYString());
            binding.eulerZ.setText(getResources().getString(R.string.face_euler_z) + faceDetails.getHeadEulerAngleZString());
            binding.leftEye.setText(getResources().getString(R.string.face_left_eye) + faceDetails.getLeftEyeOpenProbabilityString());
            binding.rightEye.setText(getResources().getString(R.string.face_right_eye) + faceDetails.getRightEyeOpenProbabilityString());
            binding.smiling.setText(getResources().getString(R.string.face_smiling) + faceDetails.getSmilingProbabilityString());
            // Green only strictly inside the range and not exactly zero: with maxEulerY 5, a yaw
            // of 3.2 is green, while -5.0, 5.0 and 0.0 are red.
            if(-maxEulerY < faceDetails.getHeadEulerAngleY() && faceDetails.getHeadEulerAngleY() < maxEulerY && faceDetails.getHeadEulerAngleY() != 0f){
                binding.eulerY.setTextColor(Color.GREEN);
            } else {
                binding.eulerY.setTextColor(Color.RED);
            }

            if(-maxEulerZ < faceDetails.getHeadEulerAngleZ() && faceDetails.getHeadEulerAngleZ() < maxEulerZ && faceDetails.getHeadEulerAngleZ() != 0f){
                binding.eulerZ.setTextColor(Color.GREEN);
            } else {
                binding.eulerZ.setTextColor(Color.RED);
            }

            // The smiling and eye probabilities are scaled by 100 before the comparison. A
            // smiling default of 20 therefore means a probability below 0.2, and an eye default
            // of 90 a probability above 0.9.
            if(faceDetails.getSmilingProbability() * 100 < smiling && faceDetails.getSmilingProbability() != 0f){
                binding.smiling.setTextColor(Color.GREEN);
            } else {
                binding.smiling.setTextColor(Color.RED);
            }


            // Eyes pass when strictly above the limit: 0.95 gives 95 > 90, green; 0.90 gives 90,
            // red.
            if(faceDetails.getLeftEyeOpenProbability() * 100 > leftEye){
                binding.leftEye.setTextColor(Color.GREEN);
            } else {
                binding.leftEye.setTextColor(Color.RED);
            }

            if(faceDetails.getRightEyeOpenProbability() * 100 > rightEye) {
                binding.rightEye.setTextColor(Color.GREEN);
            } else {
                binding.rightEye.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Runs on the main thread with the symmetry result; input.second.first is the pass flag and
     * input.second.second the cropped JPEG bytes.
     */
    private void savePhotoListener(Pair<FaceCaptureActivity, Pair<Boolean, byte[]>> input) {
        // All state is read through input.first rather than this, since the task carries the
        // activity; a destroyed activity or a null part drops to the retake branch below.
        if (input != null && input.first != null && input.second != null && input.second.first != null && input.second.second != null && !input.first.isActivityDestroyed()) {
            boolean checkServer = false;
            boolean showErrorMessage = false;
            boolean confirmation = false;
            switch (input.first.errorMessage) {
                case 0: {
                    confirmation = true;
                    break;
                }
                case 1: {
                    showErrorMessage = true;
                    break;
                }
                case 2: {
                    checkServer = true;
                    break;
                }
            }

            // Mode 2 writes the photo whatever the pass flag says.
            if (checkServer) {
                BaseAsyncTask.execSimple(new Pair<>(input.first, input.second.second), FaceCaptureActivity.this::checkPhotoAsync, FaceCaptureActivity.this::checkPhotoListener);
            } else if (showErrorMessage) {
                // Mode 1 saves only a passing photo; a failing one shows a single-button notice
                // whose button restarts the camera.
                if (input.second.first) {
                    BaseAsyncTask.execSimple(new Pair<>(input.first, input.second.second), FaceCaptureActivity.this::checkPhotoAsync, FaceCaptureActivity.this::checkPhotoListener);
                } else {
                    MessageBox.msgBoxOk(input.first, input.first.getString(R.string.generic_attention), input.first.getString(R.string.foto_confirmation_ok), (dialog, which) -> {
                        input.first.binding.activityTakePhotoNoUiPreviewContainer.setVisibility(View.INVISIBLE);
                        input.first.startCameraSource();
                    }, false);
                }
            } else if (confirmation) {
                // Mode 0 saves a passing photo at once; a failing one asks yes or no, where button
                // index 0 saves anyway and any other index retakes.
                if (input.second.first) {
                    BaseAsyncTask.execSimple(new Pair<>(input.first, input.second.second), FaceCaptureActivity.this::checkPhotoAsync, FaceCaptureActivity.this::checkPhotoListener);
                } else {
                    MessageBox.msgBoxYesNo(input.first, input.first.getString(R.string.generic_attention), input.first.getString(R.string.foto_confirmation), (dialog, which) -> {
                        if (which == 0) {
                            BaseAsyncTask.execSimple(new Pair<>(input.first, input.second.second), FaceCaptureActivity.this::checkPhotoAsync, FaceCaptureActivity.this::checkPhotoListener);
                        } else {
                            input.first.binding.activityTakePhotoNoUiPreviewContainer.setVisibility(View.INVISIBLE);
                            input.first.startCameraSource();
                        }
                    }, false);
                }
            }
        } else if (input != null && input.first != null) {
            input.first.binding.activityTakePhotoNoUiPreviewContainer.setVisibility(View.INVISIBLE);
            input.first.startCameraSource();
        }
    }

    /**
     * Main-thread end of the save: a decoded bitmap shows the preview with OK and Cancel and hides
     * the shutter; a null bitmap shows an error toast and restarts the camera.
     */
    private void checkPhotoListener(Pair<FaceCaptureActivity, Bitmap> input) {
        if (input.first != null && !input.first.isActivityDestroyed()) {
            if (input.second != null) {
                input.first.mPhotoButtonParent.setVisibility(View.GONE);
                input.first.mPreviewImage.setImageBitmap(input.second);
                input.first.mPreviewProgress.setVisibility(View.GONE);
                input.first.mPreviewButtonsContainer.setVisibility(View.VISIBLE);
                input.first.mPreviewImage.setBackgroundColor(Color.BLACK);
                input.first.mPreviewContainer.setVisibility(View.VISIBLE);
            } else {
                QToast.makeQText(input.first.getApplicationContext(), R.string.error_foto, Toast.LENGTH_LONG).show();
                input.first.binding.activityTakePhotoNoUiPreviewContainer.setVisibility(View.INVISIBLE);
                input.first.startCameraSource();
            }
        }
    }

    /**
     * Background step: writes the cropped JPEG bytes over the caller's photo file and passes that
     * file to ImageUtils.rotateImage.
     */
    private Pair<FaceCaptureActivity, Bitmap> checkPhotoAsync(Pair<FaceCaptureActivity, byte[]> input) {
        Bitmap foto = null;
        if (input.first != null && !input.first.isActivityDestroyed() && input.second != null) {
            FileUtils.saveByteArrayToFile(input.second, input.first.mPhotoFile);
            ImageUtils.rotateImage(input.first, input.first.mPhotoFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 100);
            // The preview bitmap is decoded from the byte array, not from the file after
            // rotateImage, so it shows the bytes as received from savePhotoAsync.
            foto = BitmapFactory.decodeByteArray(input.second, 0, input.second.length);
        }
        return new Pair<>(input.first, foto);
    }

    /**
     * Background step that turns the raw picture into a cropped face and a pass flag; every failed
     * guard ends at the false, null-bytes result at the bottom.
     */
    private Pair<FaceCaptureActivity, Pair<Boolean, byte[]>> savePhotoAsync(Pair<FaceCaptureActivity, Pair<FirebaseVisionFace, byte[]>> input) {
        if (input.first != null && input.second != null && input.second.second != null && !input.first.isActivityDestroyed()) {
            byte[] photoData = input.second.second;
            // The raw bytes go through a throwaway cache file so ImageUtils.rotateImage can work
            // on a path; the file is deleted once decoded.
            File file = new File(input.first.getCacheDir(), "faceCapture_" + System.currentTimeMillis() + ".jpg");
            FileUtils.saveByteArrayToFile(photoData, file);
            ImageUtils.rotateImage(input.first, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 100);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            file.delete();

            // The rectangle comes from the detector's face graphic, read at this moment rather
            // than at the shutter press.
            RectF finalRect = input.first.faceContourDetectorProcessor.getFaceGraphic().getFinalRect();

            if(finalRect != null) {
                // The face rectangle is given in percentages of the picture size
                float x = bitmap.getWidth() * (finalRect.left / 100f);
                float y = bitmap.getHeight() * (finalRect.top / 100f);
                float x1 = bitmap.getWidth() * (finalRect.right / 100f);
                float y1 = bitmap.getHeight() * (finalRect.bottom / 100f);
                if (x >= 0 && y >= 0 && x1 >= 0 && y1 >= 0) {
                    float cropWidth = x1 - x;
                    float cropHeight = y1 - y;
                    int width = (int) cropWidth;
                    int height = (int) cropHeight;

                    // The crop must fit inside the bitmap and be at least one pixel each way, or
                    // createBitmap would be given an area outside the source.
                    if(x + cropWidth <= bitmap.getWidth() && y + cropHeight <= bitmap.getHeight() && width > 0 && height > 0) {
                        Bitmap cropped = Bitmap.createBitmap(bitmap, (int) x, (int) y, width, height);

                        // Compare the left half of the face with the mirrored right half
                        Bitmap half1 = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth() / 2, cropped.getHeight());
                        int width1 = half1.getWidth();
                        int height1 = half1.getHeight();
                        Matrix matrix = new Matrix();
                        // A horizontal flip of the right half lines its columns up with the left
                        // half's, so equal indices in the two pixel arrays compare mirrored points
                        // of the face.
                        matrix.preScale(-1, 1);
                        Bitmap half2 = Bitmap.createBitmap(cropped, cropped.getWidth() / 2, 0, cropped.getWidth() / 2, cropped.getHeight(), matrix, true);
                        int width2 = half2.getWidth();
                        int height2 = half2.getHeight();
                        int[] pixels1 = new int[width1 * height1];
                        int[] pixels2 = new int[width2 * height2];
                        half1.getPixels(pixels1, 0, half1.getWidth(), 0, 0, half1.getWidth(), half1.getHeight());
                        half2.getPixels(pixels2, 0, half2.getWidth(), 0, 0, half2.getWidth(), half2.getHeight());
                        // Both halves have the same size from the same crop, so minLength normally
                        // equals each array's length; it only bounds the loop.
                        int minLength = Math.min(pixels1.length, pixels2.length);
                        int good = 0;
                        for (int i = 0; i < minLength; i++) {
                            int pixel1 = pixels1[i];
                            int pixel2 = pixels2[i];
                            int red1 = Color.red(pixel1);
                            int green1 = Color.green(pixel1);
                            int blue1 = Color.blue(pixel1);
                            int alpha1 = Color.alpha(pixel1);
                            int red2 = Color.red(pixel2);
                            int green2 = Color.green(pixel2);
                            int blue2 = Color.blue(pixel2);
                            int alpha2 = Color.alpha(pixel2);
                            boolean red = compareRGB(red1, red2);
                            boolean gren = compareRGB(green1, green2);
                            boolean blue = compareRGB(blue1, blue2);
                            // Alpha is compared but its result is not used, so only red, green and
                            // blue decide whether a pixel counts.
                            compareRGB(alpha1, alpha2);

                            if (red && gren && blue) {
                                good++;
                            }
                        }

                        // Integer division happens before the float conversion: good 6543 of 10000
                        // pixels gives 654300 / 10000 = 65, stored as 65.0.
                        float percent = (good * 100) / pixels1.length;
                        String text = getResources().getString(R.string.face_histogram) + percent + "%";
                        // View updates must run on the main thread, so the symmetry label and its
                        // color are posted there; green when the score is above the histogram
                        // limit, default 50.
                        runOnUiThread(() -> {
                            binding.histogram.setText(text);
                            if(percent > input.first.histogram) {
                                binding.histogram.setTextColor(Color.GREEN);
                            } else {
                                binding.histogram.setTextColor(Color.RED);
                            }
                        });

                        byte[] array = ImageUtils.convertBitmapToByteArray(cropped, Bitmap.CompressFormat.JPEG);
                        // The Boolean is true only when yaw and roll lie strictly inside
                        // ±maxEulerY and ±maxEulerZ, the smiling probability in percent is below
                        // smiling, and percent is above histogram. The eye thresholds only color
                        // the log and play no part here. faceDetails is read here as last set by
                        // details().
                        return new Pair<>(input.first, new Pair<>(-input.first.maxEulerY < input.first.faceDetails.getHeadEulerAngleY() && input.first.faceDetails.getHeadEulerAngleY() < input.first.maxEulerY && -input.first.maxEulerZ < input.first.faceDetails.getHeadEulerAngleZ() && input.first.faceDetails.getHeadEulerAngleZ() < input.first.maxEulerZ && input.first.faceDetails.getSmilingProbability() * 100 < input.first.smiling && input.first.histogram < percent, array));
                    }
                }
            }
        }
        // Any failed guard returns a false flag with null bytes, which savePhotoListener treats as
        // a retake.
        byte[] array = null;
        return new Pair<>(input.first, new Pair<>(false, array));
    }

    // Two channel values match when they differ by less than 20
    private boolean compareRGB(int first, int second) {
        // Example: 100 and 119 match, 100 and 120 do not; equal values take the else branch and
        // match.
        if(first > second) {
            if(first - 20 < second && second < first + 20) {
                return true;
            }
        } else {
            if(second - 20 < first && first < second + 20) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the detector's in-preview state into canTakePhoto and shows it on the shutter: white
     * tint on the normal background when true, red tint on the red background otherwise.
     */
    private void onCanTakePhotoLiveChanged(Boolean aBoolean) {
        if (aBoolean != null) {
            canTakePhoto = aBoolean;
            ImageViewCompat.setImageTintList(binding.activityTakePhotoNoUiPreviewCameraButton, ColorStateList.valueOf(aBoolean ? Color.WHITE : Color.RED));
            binding.activityTakePhotoNoUiPreviewCameraButton.setBackgroundResource(aBoolean ? R.drawable.normal_buttons_background_circle_shape : R.drawable.normal_buttons_background_circle_shape_red);
        }
    }

    /**
     * Builds the camera with the preview size requested at the screen's pixel size and attaches
     * the contour processor, which gets this activity as all three listeners.
     */
    private void startCapture() {
        mCameraSource = new CameraSource(this, mGraphicOverlay);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mCameraSource.setRequestedPreviewSize(metrics.widthPixels, metrics.heightPixels);
        faceContourDetectorProcessor = new FaceContourDetectorProcessor(this, this, this);
        mCameraSource.setMachineLearningFrameProcessor(faceContourDetectorProcessor);
        startCameraSource();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_TEMP_PHOTO, mTempFile.getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mTempFile.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTaskUtils.cancel(true, pairPairOnItemListenerBaseAsyncTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    /**
     * When Play services are unavailable, a resolution dialog is shown, but the preview is started
     * anyway.
     */
    private void startCameraSource() throws SecurityException {
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mCameraSourcePreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraSourcePreview != null) {
            mCameraSourcePreview.stop();
        }
    }

    @Override
    public int getWidth() {
        return mCameraSource.getPreviewSize().getWidth();
    }

    @Override
    public int getHeight() {
        return mCameraSource.getPreviewSize().getHeight();
    }

    @Override
    public void isIn(boolean isIn) {
        canTakePhotoLive.setValue(isIn);
    }

    @Override
    public void details(FaceDetails faceDetails) {
        this.faceDetails = faceDetails;
        faceDetailsLive.setValue(faceDetails);
    }
}
