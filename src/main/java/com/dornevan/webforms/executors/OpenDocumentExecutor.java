/*
 * Handles the open-document command. It reads a document id from the command parameters, puts it
 * in a Bundle on an intent supplied by the host activity, and launches that activity for a result
 * keyed by this executor's command. Missing parameters or a missing id only show a short toast. If
 * the launched activity comes back cancelled with an error extra, that text is shown as a toast
 * using the context saved in executeCommand, so executeCommand must run before the result arrives.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONObject;

public class OpenDocumentExecutor implements HtmlCommandExecutor {

    private Context tempContext;
    private HtmlCommandExecutionCallback tempCallback;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, final HtmlCommandExecutionCallback
            callback) {

        tempContext = context;
        tempCallback = callback;

		if (params != null) {
			// An empty string value is not null, so it still counts as an id and is passed on;
			// only an absent key falls back to null.
			String docGuid = params.optString("docGuid", null);

			if (docGuid != null) {
				final Intent intent = callback.getActivity().getNewDocActivityIntent();

                Bundle data = new Bundle();
                data.putString("docGuid", docGuid);
                intent.putExtras(data);

                callback.startActivityForResult(getCommand(), this, intent);
            } else {
	            QToast.makeQText(tempContext, R.string.no_params, Toast.LENGTH_SHORT).show();
            }
		} else {
			QToast.makeQText(context, R.string.no_params, Toast.LENGTH_SHORT).show();
		}

		return true;
	}

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.OPEN_DOCUMENT;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String err = data.getStringExtra("error");
            if (!TextUtils.isEmpty(err)) {
                QToast.makeQText(tempContext, err, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
