/*
 * Base for commands that wait for Bundles pushed by the host. executeCommand only stores the
 * context, tag, params and callback, then returns false. Subclasses register or unregister
 * themselves as bundle receivers through the callback and handle each Bundle in onBundle.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornevan.callback.OnItemBooleanListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnBundleReceivedExecutor implements HtmlCommandExecutor, OnItemBooleanListener<Bundle> {

    private HtmlCommandExecutionCallback callback;

    private Context context;

    private JSONObject params;

    private String tag;

    @Override
    public boolean executeCommand(Context context, String currentFrameTag, JSONObject params,
            HtmlCommandExecutionCallback callback) throws JSONException {
        this.context = context;
        this.tag = currentFrameTag;
        this.params = params;
        this.callback = callback;
        return false;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
    }

    /**
     * Does nothing until executeCommand has stored a callback, so subclasses must call it after
     * the superclass executeCommand.
     */
    protected void registerOnCallback() {
        if (callback != null) {
            callback.registerBundleReceiver(this);
        }
    }

    protected void unregisterOnCallback() {
        if (callback != null) {
            callback.unregisterBundleReceiver(this);
        }
    }

    @Override
    public final boolean onItemBoolean(Bundle bundle) {
        return onBundle(bundle);
    }

    protected abstract boolean onBundle(Bundle bundle);

    public HtmlCommandExecutionCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getTag() {
        return tag;
    }
}
