/*
 * Runs a face-tracking capture for a web form and returns the saved photo to the page.
 * executeCommand reads tracker thresholds from params and picks a JPEG in the media directory,
 * taken from photoPath if it stays inside that directory and from the tag otherwise. It then
 * starts FaceTrackerActivity through the callback. On an OK result the work step fixes the image's
 * rotation and resizes it, and getImageListener then sends a JSON result and restores the page
 * field. The later steps read the fields stored by executeCommand, so it must run first.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.ui.FaceTrackerActivity;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectorExecutor implements HtmlCommandExecutor {

    private String tag;
    private JSONObject params;

    private Context context;
    private HtmlCommandExecutionCallback callback;

    /**
     * This dialog is shown when an OK result arrives and is dismissed only by getImageListener.
     */
    private ProgressDialog progressDialog;

    /**
     * This is the target JPEG chosen in executeCommand; the result handler, the work step and the
     * listener all read it without a null check.
     */
    private File mCurrentImageFile;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.tag = tag;
        if (this.params != null) {

            // Missing keys fall back to these defaults, and every value is passed on to the
            // tracker unchanged under the same key; the smiling key is stored in isSmiling.
            boolean isLog = this.params.optBoolean("showLogs", true);
            int maxEulerY, maxEulerZ, isSmiling, leftEye, rightEye, errorMessage, histogram;

            maxEulerY = this.params.optInt("maxEulerY", 5);
            maxEulerZ = this.params.optInt("maxEulerZ", 5);
            isSmiling = this.params.optInt("smiling", 20);
            histogram = this.params.optInt("histogram", 50);
            errorMessage = this.params.optInt("errorMessage", 0);
            leftEye = this.params.optInt("leftEye", 90);
            rightEye = this.params.optInt("rightEye", 90);
            String photoPath = this.params.optString("photoPath", null);
            // A photoPath from the caller is checked before use; without one, the tag names the
            // file, so tag sig1 gives sig1.jpg in the media directory.
            if (!TextUtils.isEmpty(photoPath)) {

                if (!isInsideDirectory(callback.getMediaFilesDirectory(), photoPath + ".jpg")) {
                    return false;
                }
                mCurrentImageFile = Utils.createNewFile(callback.getMediaFilesDirectory().getAbsolutePath(), photoPath + ".jpg");
            } else {

                mCurrentImageFile = Utils.createNewFile(callback.getMediaFilesDirectory().getAbsolutePath(), this.tag + ".jpg");
            }
            // The tracker is launched only when the file exists; otherwise, as with null params or
            // a rejected path, the method returns false.
            if (mCurrentImageFile.exists()) {
                Intent intent = new Intent(this.context, FaceTrackerActivity.class);
                intent.putExtra("photoPath", mCurrentImageFile.getAbsolutePath());
                intent.putExtra("showLogs", isLog);
                intent.putExtra("maxEulerY", maxEulerY);
                intent.putExtra("maxEulerZ", maxEulerZ);
                intent.putExtra("smiling", isSmiling);
                intent.putExtra("histogram", histogram);
                intent.putExtra("errorMessage", errorMessage);
                intent.putExtra("leftEye", leftEye);
                intent.putExtra("rightEye", rightEye);
                this.callback.startActivityForResult(getCommand(), this, intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // length() is 0 for an empty or absent file, so a cancel leaves no zero-byte image
            // behind.
            if (mCurrentImageFile.length() <= 0) {

                mCurrentImageFile.delete();
            }
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error)) {

                QToast.makeQText(context, error, 0).show();
            }
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The user cannot cancel this dialog; it stays up until getImageListener finishes.
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.msg_processing), true, false);
            BaseAsyncTask.execSimple(this, this::getImageAsync, this::getImageListener);
        }
    }

    /**
     * Resolves both paths canonically so that ".." and links are followed, then requires the file
     * to lie below baseDir. With baseDir /m, "../x.jpg" resolves to /x.jpg and fails, and the
     * added separator stops /m2/x.jpg from passing as a prefix match of /m. An IOException counts
     * as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String fileName) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = new File(baseDir, fileName).getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rewrites the image upright using its stored rotation, then shrinks it to the requested
     * bounds. If the rotated bitmap cannot be written, the file is deleted and the resize is
     * skipped, so getImageListener reports failure.
     */
    private FaceDetectorExecutor getImageAsync(FaceDetectorExecutor executor) {
        if (executor.mCurrentImageFile.exists()) {

            int rotation = ImageUtils.getImageRotation(executor.mCurrentImageFile.getAbsolutePath());
            if (rotation != 0) {
                Bitmap original = Utils.getImageFromFile(executor.mCurrentImageFile, 1, 5);
                if (original != null) {
                    Bitmap bitmap = ImageUtils.rotate(original, rotation);
                    original.recycle();
                    if (bitmap != null) {
                        FileOutputStream os = null;
                        try {
                            os = new FileOutputStream(executor.mCurrentImageFile);
                            // A false return from compress is turned into an IOException, so it
                            // takes the same delete-and-return path as a stream error.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                                throw new IOException("Could not write image");
                            }
                            os.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            executor.mCurrentImageFile.delete();
                            return executor;
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // Only values above 800 are lowered: a width of 1200 becomes 800, while 640 is kept.
            int width = 800, height = 800;
            width = executor.params.optInt("width", width);
            height = executor.params.optInt("height", height);
            if (width > 800) width = 800;
            if (height > 800) height = 800;
            Utils.resizeImage(executor.context, width, height, mCurrentImageFile);
        }
        return executor;
    }

    private void getImageListener(FaceDetectorExecutor executor) {
        boolean exist = executor.mCurrentImageFile.exists();

        JSONObject object = new JSONObject();
        try {
            object.put("success", String.valueOf(exist));

            if (exist) {
                object.put("filePath", "file://" + executor.mCurrentImageFile.getAbsolutePath());
            }
            executor.callback.onCommandResult(executor.tag, executor.getCommand(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The page state is then restored with the tag mapped to the same URL, as a one-key JSON
        // string.
        if (exist) {
            try {
                JSONObject imageObject = new JSONObject();
                imageObject.put(executor.tag, "file://" + executor.mCurrentImageFile.getAbsolutePath());
                executor.callback.restoreSinglePageState(imageObject.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The dialog is dismissed last, after both callbacks, and only if it is still showing.
        if (executor.progressDialog != null && executor.progressDialog.isShowing()) {
            executor.progressDialog.dismiss();
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.FACE_DETECTOR;
    }
}
