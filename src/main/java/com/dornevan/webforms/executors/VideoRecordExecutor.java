/*
 * Records a video with the system camera app into the callback's media directory and reports the
 * outcome to the page. executeCommand prepares the tag-named .mp4 file and launches capture,
 * keeping the tag, callback and file in fields; onActivityResultForCommand uses them to send a
 * JSON result and, on success, a page-state update, directly on the calling thread.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecordExecutor implements HtmlCommandExecutor {

    private HtmlCommandExecutionCallback mCallback;
    /**
     * Holds the target video file despite its name.
     */
    private File mCurrentImageFile;
    private String mTag;
    private JSONObject mParams;
    private Context mContext;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback){

        this.mTag = tag;
        this.mCallback = callback;
        this.mParams = params;
        this.mContext = context;

        this.mCurrentImageFile = Utils.createNewFile(mCallback.getMediaFilesDirectory().getAbsolutePath(),
                mTag + ".mp4");

        boolean isCameraActionRunning = false;

        // Capture starts only if the file exists after createNewFile; otherwise false is returned
        // and no result comes back.
        if (mCurrentImageFile.exists()){

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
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

            callback.startActivityForResult(getCommand(), this, intent);
            isCameraActionRunning = true;
        }

        return isCameraActionRunning;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        boolean success = false;

        // Success needs both an OK result and the file still existing; a cancel leaves the file in
        // place and reports false.
        if(resultCode == Activity.RESULT_OK && mCurrentImageFile.exists()){
            success = true;
        }

        JSONObject output = new JSONObject();
        try {
            output.put("success", String.valueOf(success));

            if(success) {
                output.put("filePath", "file://" + mCurrentImageFile.getAbsolutePath());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mCallback.onCommandResult(mTag, getCommand(), output);

        if(success) {
            try {
                JSONObject pageState = new JSONObject();
                pageState.put(mTag, "file://" + mCurrentImageFile.getAbsolutePath());
                mCallback.restoreSinglePageState(pageState.toString(), null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        // Reports the same command value as the photo executor.
        return HtmlCommandsEnum.ACTION_TAKE;
    }
}
