/*
 * Lets the user pick a video on the device, copies it into the callback's media directory under
 * the tag's name, and reports the copy back to the page. executeCommand stores the context, tag
 * and callback and launches a pick intent. onActivityResultForCommand resolves the chosen URI to a
 * file path and always starts CopyVideoTask, which copies on a background thread and sends the
 * JSON result and page-state update from the main thread.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dornevan.utils.FileUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPickerExecutor implements HtmlCommandExecutor {

    private HtmlCommandExecutionCallback mCallback;
    private Context mContext;
    private String mTag;
    private JSONObject mParams;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback){

        this.mContext = context;
        this.mTag = tag;
        this.mCallback = callback;
        this.mParams = params;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");

        callback.startActivityForResult(getCommand(), this, intent);

        // Always returns true, since the pick activity is started unconditionally.
        return true;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {

        String path = null;
        Uri uri;

        if(resultCode == Activity.RESULT_OK && data != null){
            uri = data.getData();

            if(uri != null){
                // Resolves the returned content URI to a filesystem path through the MediaStore
                // DATA column; path stays null on cancel, missing data, a null cursor or an empty
                // cursor.
                String[] filePathColumn = {MediaStore.Video.Media.DATA};

                Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                if(cursor != null){
                    try{
                        if(cursor.moveToFirst()){
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                        }
                    }finally {
                        // The cursor is closed in finally even if reading the column throws.
                        cursor.close();
                    }
                }
            }
        }

        // The task starts even with a null path, so the page always gets a result; with no source
        // the destination is only deleted and not recreated.
        new CopyVideoTask(this, path != null ? new File(path) : null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_PICK;
    }

    private static class CopyVideoTask extends AsyncTask<Void, Void, Void>{

        private final VideoPickerExecutor mExecutor;
        private final File mDestinationFile;
        private final File mVideoFile;
        private ProgressDialog mDialog;

        public CopyVideoTask(VideoPickerExecutor executor, File videoFile){
            mExecutor = executor;
            mVideoFile = videoFile;

            // getName() keeps only the last path segment of the tag, e.g. tag "forms/clip" gives
            // "clip.mp4"; the file is set up here in the constructor, on the calling thread.
            mDestinationFile = Utils.createNewFile(mExecutor.mCallback.getMediaFilesDirectory().getAbsolutePath(),
                    new File(mExecutor.mTag).getName() + ".mp4");
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            mDialog = ProgressDialog.show(mExecutor.mContext, "", mExecutor.mContext.getString(R.string.msg_processing), true, false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Any earlier video is removed first, so a cancelled or failed pick leaves no stale
            // file behind.
            if(mDestinationFile.exists()){
                mDestinationFile.delete();
            }

            if(mVideoFile != null){
                boolean copied = false;
                try {
                    FileUtils.copyFile(mVideoFile, mDestinationFile);
                    copied = true;
                    FileUtils.copyExif(mVideoFile.getAbsolutePath(), mDestinationFile.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                    // The copied flag separates the failures: a failed copy removes the partial
                    // file, while a failed EXIF copy after a good copy keeps the video.
                    if(!copied){
                        mDestinationFile.delete();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Success is just whether the destination exists after the background step.
            boolean success = mDestinationFile.exists();

            JSONObject output = new JSONObject();
            try {
                output.put("success", String.valueOf(success));

                if(success) {
                    output.put("filePath", "file://" + mDestinationFile.getAbsolutePath());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This call sits outside the try, so the result is sent even if building the JSON
            // failed partway.
            mExecutor.mCallback.onCommandResult(mExecutor.mTag, mExecutor.getCommand(), output);

            if(success) {
                try {
                    JSONObject pageState = new JSONObject();
                    pageState.put(mExecutor.mTag, "file://" + mDestinationFile.getAbsolutePath());
                    mExecutor.mCallback.restoreSinglePageState(pageState.toString(), null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(mDialog != null){
                mDialog.dismiss();
            }
        }
    }
}
