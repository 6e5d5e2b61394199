/*
 * Opens an existing local file in an external viewer app for the MIME type given at construction
 * and returns whether a viewer intent was started.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;

import org.json.JSONObject;

public class ViewMediaExecutor implements HtmlCommandExecutor {

    private final String mimeType;

    public ViewMediaExecutor(String mimeType){
        this.mimeType = mimeType;
    }

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params,  HtmlCommandExecutionCallback callback) {

        String filePath = params.optString("filePath");
        if(!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")){
            filePath = filePath.replaceFirst("file://", "");
        }

        File src = new File(filePath);
        boolean success = false;

        // Nothing is launched and false is returned when no file exists at that path.
        if (src.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", src);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);

            } else
                intent.setDataAndType(Uri.fromFile(src), mimeType);

            // Launched with startActivity rather than for a result, so the result hook below has
            // nothing to handle.
            context.startActivity(intent);
            success = true;
        }

        return success;
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_VIEW;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {

    }
}
