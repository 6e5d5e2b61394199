/*
 * Captures one photo with a CameraView and lets the user review it, optionally crop it, and then
 * accept or discard it. On acceptance the photo is copied over the file named by the PHOTO_PATH
 * extra. All work happens in a temp file in the same directory as that target. Its path is saved
 * across recreation, and onResume takes a non-empty temp file as a photo awaiting review.
 * SavePhotoTask writes the captured bytes there off the main thread, the crop result is copied
 * back into it, and the cancel and OK buttons empty it or publish it, so the caller's file changes
 * only when OK succeeds.
 */
package com.dornevan.webforms.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.google.android.cameraview.CameraView;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;

public class TakePhotoActivityNoOptions extends QuatenusRootActivity {
    /**
     * Intent extra holding the path of an existing file that receives the accepted photo.
     */
    public static final String PHOTO_PATH = "photoPath";
    /**
     * Intent extra that enables the crop button; it defaults to true.
     */
    public static final String BUNDLE_CROP_ENABLED = "cropEnabled";
    /**
     * Saved-state key for the temp file path.
     */
    public static final String BUNDLE_TEMP_PHOTO = "tempPhotoPath";
    private CameraView mCameraView;
    private View mPhotoButtonParent;
    private SavePhotoTask mSavePhotoTask;
    private View mPreviewContainer;
    private ImageView mPreviewImage;
    private ProgressBar mPreviewProgress;
    private View mPreviewButtonsContainer;
    private View cropView;

    private File mPhotoFile;
    private File mTempFile;
    boolean cropEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_take_photo_no_options);

        String photoPath = getIntent().getStringExtra(PHOTO_PATH);
        // The target must already exist; a missing or empty path ends the screen with
        // RESULT_CANCELED before any view is set up, so mCameraView stays null and onResume and
        // onPause skip their camera work.
        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }


        this.cropEnabled = getIntent().getBooleanExtra(BUNDLE_CROP_ENABLED, true);

        mPhotoFile = new File(photoPath);

        String photoTemp = null;

        if (savedInstanceState != null) {
            photoTemp = savedInstanceState.getString(BUNDLE_TEMP_PHOTO);
        }

        // A fresh temp name is the current time in milliseconds plus .jpg, placed in the target
        // file's directory.
        if (TextUtils.isEmpty(photoTemp)) {
            String nameFile = System.currentTimeMillis() + ".jpg";
            File cacheDir = mPhotoFile.getParentFile();
            photoTemp = new File(cacheDir, nameFile).getAbsolutePath();
        }

        mTempFile = new File(photoTemp);

        // An empty temp file is created up front; in onResume only a length above zero marks a
        // photo as taken.
        if (!mTempFile.exists()) {
            try {
                mTempFile.createNewFile();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }

        mCameraView = findViewById(R.id.activity_take_photo_no_ui_camera_view);

        mPhotoButtonParent = findViewById(R.id.activity_take_photo_no_ui_preview_camera_button_parent);
        mPhotoButtonParent.setVisibility(View.VISIBLE);

        View buttonTakePhoto = findViewById(R.id.activity_take_photo_no_ui_preview_camera_button);
        buttonTakePhoto.setOnClickListener(view -> {

            // The shutter sound plays only in normal ringer mode, so silent and vibrate modes stay
            // quiet.
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audio != null) {
                switch( audio.getRingerMode() ){
                    case AudioManager.RINGER_MODE_NORMAL:
                        MediaActionSound sound = new MediaActionSound();
                        sound.play(MediaActionSound.SHUTTER_CLICK);
                        break;
                }
            }

            try {
                mCameraView.takePicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mPreviewContainer = findViewById(R.id.activity_take_photo_no_ui_preview_container);

        mPreviewImage = findViewById(R.id.activity_take_photo_no_ui_preview_imageview);

        mPreviewProgress = findViewById(R.id.activity_take_photo_no_ui_preview_progressBar);

        mPreviewButtonsContainer = findViewById(R.id.activity_take_photo_no_ui_preview_buttons_container);


        cropView = findViewById(R.id.activity_take_photo_no_ui_preview_crop);
        cropView.setOnClickListener(v -> {


            Uri uri;

            // From Android N on, the crop screen receives a content URI from the app's
            // FileProvider, whose authority is the package name plus ".FileProvider"; earlier
            // versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        TakePhotoActivityNoOptions.this,
                        getPackageName() + ".FileProvider",
                        mTempFile);
            } else {
                uri = Uri.fromFile(mTempFile);
            }


            // Flipping and rotation are turned off, and the cropped result comes back in
            // onActivityResult.
            CropImage.activity(uri)
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .start(this);
        });


        // Discard: the temp file is emptied in the background by deleting and recreating it, then
        // the preview is hidden and the capture button shown again. The lambdas receive this
        // activity, so they reach its fields directly.
        findViewById(R.id.activity_take_photo_no_ui_preview_cancel).setOnClickListener(v -> BaseAsyncTask.execSimple(this, options -> {
            options.mTempFile.delete();
            try {
                options.mTempFile.createNewFile();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
            return options;
        }, options -> {

            options.mPreviewContainer.setVisibility(View.INVISIBLE);

            options.mPhotoButtonParent.setVisibility(View.VISIBLE);

            options.mPreviewImage.setBackgroundColor(Color.TRANSPARENT);

        }));

        // Accept: the temp file is copied over the target in the background. A failed copy yields
        // null and the UI step then does nothing, leaving the preview open. On success the temp
        // file is deleted and RESULT_OK is returned with an empty intent.
        findViewById(R.id.activity_take_photo_no_ui_preview_ok).setOnClickListener(v -> BaseAsyncTask.execSimple(this, options -> {
            try {
                FileUtils.copyFile(options.mTempFile,options.mPhotoFile);
                return options;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.printException(e);
                return null;
            }

        }, options -> {
            if(options!=null){
                options.mTempFile.delete();
                options.setResult(RESULT_OK,new Intent());
                options.finish();
            }
        }));

        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, final byte[] data) {
                // A capture made while an earlier save is still running cancels that task, so the
                // field tracks the newest one. It runs on the thread pool rather than waiting
                // behind other AsyncTasks on the serial executor.
                if (mSavePhotoTask != null && mSavePhotoTask.getStatus() != AsyncTask.Status.FINISHED) {
                    mSavePhotoTask.cancel(true);
                }

                mSavePhotoTask = new SavePhotoTask(data, TakePhotoActivityNoOptions.this);
                mSavePhotoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mCameraView.setAutoFocus(true);
        mCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        mCameraView.setFlash(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the temp path so a recreated screen reuses the same file and the pending photo
        // survives.
        outState.putString(BUNDLE_TEMP_PHOTO, mTempFile.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        // Cancels any running save before teardown.
        AsyncTaskUtils.cancel(true, mSavePhotoTask);
        // A screen destroyed only to be recreated keeps its temp file: the new one reuses the path.
        if (mTempFile != null && isFinishing()) {
            mTempFile.delete();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.start();
            mPreviewImage.setBackgroundColor(Color.TRANSPARENT);
            // A non-empty temp file means a photo or crop result is waiting, so the review state
            // is restored instead of the live capture controls. onActivityResult runs before
            // onResume, so a fresh crop result is shown here.
            if (mTempFile.exists() && mTempFile.length() > 0) {
                mPreviewImage.setBackgroundColor(Color.BLACK);
                mPhotoButtonParent.setVisibility(View.GONE);
                mPreviewProgress.setVisibility(View.GONE);
                mPreviewButtonsContainer.setVisibility(View.VISIBLE);
                cropView.setVisibility(cropEnabled ? View.VISIBLE : View.GONE);
                mPreviewContainer.setVisibility(View.VISIBLE);
                // Waits for layout so the image view has a size, decodes the temp file sampled to
                // that size in the background, then removes itself so it fires once per resume.
                mPreviewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        BaseAsyncTask.execSimple(TakePhotoActivityNoOptions.this, options -> {
                            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(options.mTempFile.getAbsolutePath(), options.mPreviewImage.getWidth(), options.mPreviewImage.getHeight());
                            return new Pair<>(options, bitmap);
                        }, result -> {
                            if (result != null && result.first != null) {
                                // Skips setting the bitmap if the activity was destroyed while
                                // decoding.
                                if (!result.first.isActivityDestroyed()) {
                                    result.first.mPreviewImage.setImageBitmap(result.second);
                                }
                            }
                        });
                        mPreviewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraView != null) {
            mCameraView.stop();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with a usable path is applied: the cropped file is copied over the temp
        // file, and a failed copy leaves the previous photo in place.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                if(resultUri!=null&&!TextUtils.isEmpty(resultUri.getPath())){
                    try {
                        FileUtils.copyFile(new File(resultUri.getPath()),mTempFile);
                    } catch (IOException e) {
                        LogUtils.printException(e);
                    }
                }
            }
        }
    }


    /**
     * Holds the activity in a field and reaches its views and temp file directly from each stage.
     */
    private static class SavePhotoTask extends AsyncTask<Void, Void, Bitmap> {

        private final byte[] mImageData;
        private final TakePhotoActivityNoOptions mTakePhotoActivityNoOptions;

        SavePhotoTask(byte[] imageData, TakePhotoActivityNoOptions activity) {
            mImageData = imageData;
            mTakePhotoActivityNoOptions = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Switches to the loading state: clears the old image, shows the spinner and hides the
            // review buttons and crop.
            mTakePhotoActivityNoOptions.mPreviewImage.setImageBitmap(null);
            mTakePhotoActivityNoOptions.mPreviewProgress.setVisibility(View.VISIBLE);
            mTakePhotoActivityNoOptions.mPreviewButtonsContainer.setVisibility(View.GONE);
            mTakePhotoActivityNoOptions.cropView.setVisibility(View.GONE);
            mTakePhotoActivityNoOptions.mPreviewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                // In order, it writes the raw capture bytes, rotates the file in place as JPEG at
                // quality 100, decodes a copy sampled to the preview size, then overwrites the
                // temp file with that bitmap as JPEG, so the stored photo ends at the sampled
                // size. If the first write fails, nothing else runs and null is returned.
                if (FileUtils.saveByteArrayToFile(mImageData, mTakePhotoActivityNoOptions.mTempFile)) {

                    ImageUtils.rotateImage(mTakePhotoActivityNoOptions, mTakePhotoActivityNoOptions.mTempFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 100);

                    int viewWidth = mTakePhotoActivityNoOptions.mPreviewImage.getWidth();
                    int viewHeight = mTakePhotoActivityNoOptions.mPreviewImage.getHeight();
                    result = ImageUtils.decodeSampledBitmapFromResource(
                            mTakePhotoActivityNoOptions.mTempFile.getAbsolutePath(),
                            viewWidth,
                            viewHeight);
                    FileUtils.saveByteArrayToFile(ImageUtils.convertBitmapToByteArray(result, Bitmap.CompressFormat.JPEG), mTakePhotoActivityNoOptions.mTempFile);
                }
            } catch (java.lang.OutOfMemoryError e) {
                // An out-of-memory error is logged and leaves the result null.
                LogUtils.printException(e);
                System.gc();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap, from a failed write or a memory error, closes the screen; otherwise
            // the review state is shown, with the crop button following cropEnabled.
            if (bitmap != null) {
                mTakePhotoActivityNoOptions.mPhotoButtonParent.setVisibility(View.GONE);

                mTakePhotoActivityNoOptions.mPreviewImage.setImageBitmap(bitmap);

                mTakePhotoActivityNoOptions.mPreviewProgress.setVisibility(View.GONE);
                mTakePhotoActivityNoOptions.mPreviewButtonsContainer.setVisibility(View.VISIBLE);
                mTakePhotoActivityNoOptions.mPreviewImage.setBackgroundColor(Color.BLACK);
                mTakePhotoActivityNoOptions.mPreviewContainer.setVisibility(View.VISIBLE);
                mTakePhotoActivityNoOptions.cropView.setVisibility(mTakePhotoActivityNoOptions.cropEnabled ? View.VISIBLE : View.GONE);
            } else {
                mTakePhotoActivityNoOptions.finish();
            }
        }
    }

}
