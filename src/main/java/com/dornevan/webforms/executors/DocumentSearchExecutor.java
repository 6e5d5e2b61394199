/*
 * Opens the document search screen for a web form command and turns its result into JSON for the
 * caller. executeCommand saves the context, callback and tag, copies optional filters from params
 * into the intent and starts the screen through the callback under DOCUMENT_SEARCH.
 * onActivityResultForCommand later uses those saved fields to toast an error or to report the
 * chosen document. executeCommand returns true whenever it starts the screen.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSearchExecutor implements HtmlCommandExecutor {

    /**
     * These three fields are set on each executeCommand call and read later in
     * onActivityResultForCommand, so a result is reported against the tag and shown in the context
     * of the most recent call.
     */
    private Context context;
    private HtmlCommandExecutionCallback callback;
    private String tag;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.tag = tag;
        // The intent comes from the hosting activity through the callback, so this executor does
        // not name the search screen itself.
        Intent documentSearchIntent = callback.getActivity().getDocsSearchActivityIntent();
        // Only keys present in params are copied, each with its own type; for example
        // {"periodEnumId":3} puts the int 3 under periodEnumId and leaves every other extra unset.
        if (params != null) {
            Bundle bundle = new Bundle();
            if (params.has("containerNode")) {
                bundle.putString("containerNode", params.optString("containerNode"));
            }
            if (params.has("userIds")) {
                bundle.putString("userIds", params.optString("userIds"));
            }
            if (params.has("docTypeIds")) {
                bundle.putString("docTypeIds", params.optString("docTypeIds"));
            }
            if (params.has("periodEnumId")) {
                bundle.putInt("periodEnumId", params.optInt("periodEnumId"));
            }
            if (params.has("onlyVirtual")) {
                bundle.putBoolean("onlyVirtual", params.optBoolean("onlyVirtual"));
            }
            if (params.has("docStateEnumIds")) {
                bundle.putString("docStateEnumIds", params.optString("docStateEnumIds"));
            }
            documentSearchIntent.putExtras(bundle);
        }
        callback.startActivityForResult(getCommand(), this, documentSearchIntent);
        return true;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        // A cancelled search only shows the error text, if there is any; no result is sent to the
        // callback in that case.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error)) {
                QToast.makeQText(context, error, 0).show();
            }
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Missing extras read as null or zero from the Bundle getters, and Android's
                // JSONObject.put leaves out a key whose value is null.
                String docGuid = extras.getString("docGuid");
                long docId = extras.getLong("docId");
                int docTypeId = extras.getInt("docTypeId");
                String docTypeDescription = extras.getString("docTypeDescription");
                String docTitle = extras.getString("docTitle");
                int docContainerId = extras.getInt("docContainerId");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("success", true);
                    jsonObject.put("docGuid", docGuid);
                    jsonObject.put("docId", docId);
                    jsonObject.put("docTypeId", docTypeId);
                    jsonObject.put("docTypeDescription", docTypeDescription);
                    jsonObject.put("docTitle", docTitle);
                    jsonObject.put("docContainerId", docContainerId);
                } catch (JSONException e) {
                    // If a put fails, the partly filled object is still sent on the next line.
                    e.printStackTrace();
                }
                callback.onCommandResult(tag, getCommand(), jsonObject);
            }
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.DOCUMENT_SEARCH;
    }
}
