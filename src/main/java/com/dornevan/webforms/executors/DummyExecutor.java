/*
 * Handles ACTION_NONE by doing nothing: executeCommand starts nothing and returns false, and
 * onActivityResultForCommand ignores every result.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;

import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONObject;

public class DummyExecutor implements HtmlCommandExecutor {
    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        // No fields are set, so this call has no lasting effect.
        return false;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {

    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_NONE;
    }
}
