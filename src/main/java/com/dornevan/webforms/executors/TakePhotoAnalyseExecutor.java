/*
 * Base for photo commands that analyse the captured image off the main thread. When the camera
 * returns, onActivityResultForCommand either cleans up a cancelled capture or starts
 * AnalysePhotoTask. That task shows a blocking progress dialog, straightens a rotated image on
 * disk, calls the subclass's analysePhotoInBackground and posts the photo path into the page
 * state. It then delivers the analysis JSON through the callback. The image file, parameters, tag
 * and callback come from the inherited TakePhotoExecutor getters.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TakePhotoAnalyseExecutor extends TakePhotoExecutor {

    @Override
    public void onActivityResultForCommand(int pResultCode, Intent pData) {

        // -1 is RESULT_OK. On any other code with a file on disk, the new file is deleted unless a
        // previous image is kept. A non-OK code without a file still starts the task, which then
        // finds no file and reports an empty object.
        if ((pResultCode != -1) && (getCurrentImageFile().exists())) {

            if (!hasPreviousImage()) {

                getCurrentImageFile().delete();
            }

        } else {

            new AnalysePhotoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Runs on the task's background thread and must return the JSON that is sent to the page.
     */
    abstract JSONObject analysePhotoInBackground(File pImageFile, JSONObject pParams);

    static class AnalysePhotoTask extends AsyncTask<Void, Void, JSONObject> {

        private final TakePhotoAnalyseExecutor mExecutor;
        private ProgressDialog mDialog;

        AnalysePhotoTask(TakePhotoAnalyseExecutor pExecutor) {

            this.mExecutor = pExecutor;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled, so the user waits until
            // onPostExecute dismisses it.
            this.mDialog = ProgressDialog.show(mExecutor.getContext(), "", mExecutor.getContext().getString(R.string.msg_processing), true, false);
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject lResult = new JSONObject();

            if (mExecutor.getCurrentImageFile().exists()) {

                int lImageRotation = ImageUtils.getImageRotation(mExecutor.getCurrentImageFile().getAbsolutePath());

                // A non-zero rotation means the stored pixels are not upright. The bitmap is
                // rotated and written back over the same file as a JPEG at quality 100 before the
                // analysis reads it.
                if (lImageRotation != 0) {

                    Bitmap lBitmap = Utils.getImageFromFile(mExecutor.getCurrentImageFile(), 1, 5);

                    if (lBitmap != null) {

                        Bitmap lRotatedBitmap = ImageUtils.rotate(lBitmap, lImageRotation);
                        lBitmap.recycle();

                        if (lRotatedBitmap != null) {

                            FileOutputStream lFOut = null;
                            try {
                                lFOut = new FileOutputStream(mExecutor.getCurrentImageFile());
                                lRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, lFOut);
                                lFOut.flush();
                            } catch (Exception iException) {
                                iException.printStackTrace();
                            } finally {
                                try {
                                    if (lFOut != null) {
                                        lFOut.close();
                                    }
                                } catch (IOException iException) {
                                    iException.printStackTrace();
                                }
                            }
                        }
                    }
                }

                lResult = mExecutor.analysePhotoInBackground(mExecutor.getCurrentImageFile(), mExecutor.getParams());

                try {

                    final JSONObject lData = new JSONObject();

                    // The "foto" parameter names the page field that receives the file URI.
                    // restoreSinglePageState is posted to the main looper because this code runs
                    // on a worker thread. A missing "foto" key is only printed, and the analysis
                    // result is still returned.
                    lData.put(mExecutor.getParams().getString("foto"), "file://" + mExecutor.getCurrentImageFile().getAbsolutePath());

                    new Handler(Looper.getMainLooper()).post(() -> mExecutor.getCallback().restoreSinglePageState(lData.toString(), null));

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            return lResult;
        }

        @Override
        protected void onPostExecute(JSONObject pResult) {

            super.onPostExecute(pResult);
            mExecutor.getCallback().onCommandResult(mExecutor.getTag(), mExecutor.getCommand(), pResult);

            if (mDialog != null && mDialog.isShowing()) {

                mDialog.dismiss();
            }
        }
    }
}
