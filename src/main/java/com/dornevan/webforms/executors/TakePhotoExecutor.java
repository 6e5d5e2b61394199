/*
 * Captures a photo for a web form field into the callback's media directory and reports the result
 * back to the page. executeCommand picks the target file and starts either the in-app camera
 * screen or the system camera, keeping the tag, params, context and file in fields.
 * onActivityResultForCommand later reads those fields and runs RotatePhotoTask, which fixes the
 * rotation, downsizes the image and then, on the main thread, sends a JSON result and a page-state
 * update through the callback. onActivityResultForCommand therefore relies on executeCommand
 * having run first on the same instance.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.ui.TakePhotoActivityNoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoExecutor implements HtmlCommandExecutor {

    private HtmlCommandExecutionCallback mCallback;
    private File mCurrentImageFile = null;
    private String mTag = null;
    private JSONObject mParams = null;
    private Context mContext;
    /**
     * True when the target file already held data before the capture started; it decides whether a
     * cancelled capture deletes the file.
     */
    private boolean hasPreviousImage;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        this.mTag = tag;
        this.mCallback = callback;

        // A null params is replaced by an empty object, so every later opt call falls back to its
        // default.
        if (params == null) params = new JSONObject();
        this.mParams = params;

        this.mContext = context;

        String overridenFileName = params.optString("foto", null);

        // A non-empty "foto" param replaces the tag as the base name, and ".jpg" is appended
        // either way, e.g. tag "sig" with no foto gives "sig.jpg".
        String fileName = (TextUtils.isEmpty(overridenFileName) ? mTag : overridenFileName) + ".jpg";

        // Names that resolve outside the media directory, such as "../x" passed in foto, make the
        // command fail with false before any file is created.
        if (!isInsideDirectory(mCallback.getMediaFilesDirectory(), fileName))
            return false;

        this.mCurrentImageFile = Utils.createNewFile(mCallback.getMediaFilesDirectory().getAbsolutePath(),
                fileName);


        boolean isCameraActionRunning = false;
        hasPreviousImage = false;

        // The camera is launched only if the file exists after createNewFile; otherwise false is
        // returned and no activity result will arrive.
        if (mCurrentImageFile.exists()){

            hasPreviousImage = mCurrentImageFile.length() > 0;

            Intent intent;
            // customCamera true opens the in-app screen with the absolute path and a crop flag
            // that defaults to true; otherwise the system capture intent is used.
            if(mParams.optBoolean("customCamera", false)){
                intent = new Intent(context, TakePhotoActivityNoOptions.class);
                intent.putExtra("photoPath", mCurrentImageFile.getAbsolutePath());
                intent.putExtra("cropEnabled", mParams.optBoolean("cropEnabled", true));

            }else{

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri path;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    path = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".FileProvider",
                            mCurrentImageFile);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    path = Uri.fromFile(mCurrentImageFile);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
            }

            // The callback routes the activity result back to onActivityResultForCommand on this
            // instance.
            mCallback.startActivityForResult(getCommand(), this, intent);
            isCameraActionRunning = true;
        }

        return isCameraActionRunning;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        // Processing runs on OK, or when the file is gone, in which case the task only reports
        // failure. A cancel with an existing file deletes it only if it held no earlier photo, so
        // a previous picture survives a cancelled retake; nothing is reported to the page in that
        // branch.
        if(resultCode == Activity.RESULT_OK || !mCurrentImageFile.exists()){
            new RotatePhotoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if(!hasPreviousImage){
            mCurrentImageFile.delete();
        }

    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_TAKE;
    }

    /**
     * Compares canonical paths so ".." segments and symlinks are resolved; the separator is
     * appended so a sibling such as "/media2/x" doesn't match the base "/media". An IOException
     * counts as outside.
     */
    private static boolean isInsideDirectory(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static nested task that holds an explicit executor reference and reads and writes the
     * executor's fields directly.
     */
    static class RotatePhotoTask extends AsyncTask<Void, Void, String>{

        private final TakePhotoExecutor mExecutor;
        private ProgressDialog mDialog;

        RotatePhotoTask(TakePhotoExecutor executor){
            mExecutor = executor;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Shows an indeterminate, non-cancelable dialog on the UI thread; onPostExecute
            // dismisses it.
            mDialog = ProgressDialog.show(mExecutor.mContext, "", mExecutor.mContext.getString(R.string.msg_processing), true, false);
        }

        @Override
        protected String doInBackground(Void... params) {
            if(mExecutor.mCurrentImageFile.exists()) {

                // Only a non-zero angle triggers the decode, rotate and rewrite steps; an upright
                // image goes straight to the resize.
                int angle = ImageUtils.getImageRotation(mExecutor.mCurrentImageFile.getAbsolutePath());

                if(angle != 0){
                    Bitmap bitmap = Utils.getImageFromFile(mExecutor.mCurrentImageFile, 1, 5);
                    if (bitmap != null) {
                        Bitmap b = ImageUtils.rotate(bitmap, angle);
                        // The source bitmap is recycled right after rotation to free its memory
                        // before encoding.
                        bitmap.recycle();

                        if (b != null) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(mExecutor.mCurrentImageFile);
                                // Overwrites the file in place as JPEG at quality 100; a false
                                // return is turned into an IOException so the catch below handles
                                // it.
                                if (!b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    throw new IOException("Could not write image");
                                }
                                fos.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed write deletes the file, so onPostExecute reports
                                // success false; returning here also skips the resize.
                                mExecutor.mCurrentImageFile.delete();
                                return null;
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }


               //resize the image if is needed
                int width = mExecutor.mParams.optInt("width", 800);
                int height = mExecutor.mParams.optInt("height", 800);
                // The requested size defaults to 800 and is capped at 800, e.g. width 1200 and
                // height 600 become 800 and 600.
                width = width>800 ? 800 : width;
                height = height>800 ? 800 : height;

                Utils.resizeImage(mExecutor.mContext,width, height, mExecutor.mCurrentImageFile);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The file's existence is the only success signal; the task's return value is ignored.
            boolean success = mExecutor.mCurrentImageFile.exists();

            JSONObject output = new JSONObject();
            try {
                output.put("success", String.valueOf(success));

                if(success) {
                    output.put("filePath", "file://" + mExecutor.mCurrentImageFile.getAbsolutePath());
                }

                // This call sits inside the try, so a JSONException skips the result callback
                // entirely.
                mExecutor.mCallback.onCommandResult(mExecutor.mTag, mExecutor.getCommand(), output);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(success) {
                try {
                    JSONObject pageState = new JSONObject();
                    pageState.put(mExecutor.mTag, "file://" + mExecutor.mCurrentImageFile.getAbsolutePath());
                    // Pushes an object mapping the tag to the file URL so the page field shows the
                    // new photo.
                    mExecutor.mCallback.restoreSinglePageState(pageState.toString(), null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The dialog is dismissed last, after both callbacks have run.
            if(mDialog != null){
                mDialog.dismiss();
            }
        }
    }

    //region Getters
    File getCurrentImageFile() {
        return mCurrentImageFile;
    }

    JSONObject getParams() {
        return mParams;
    }

    boolean hasPreviousImage() {
        return hasPreviousImage;
    }

    Context getContext() {
        return mContext;
    }

    HtmlCommandExecutionCallback getCallback() {
        return mCallback;
    }

    String getTag() {
        return mTag;
    }
    //endregion
}
