/*
 * Stops location updates for the command tag by delegating to the callback and returning its
 * answer. It has no command constant and ignores activity results.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;

import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONObject;

public class StopLocationListenerExecutor implements HtmlCommandExecutor {

    @Override
    public HtmlCommandsEnum getCommand() {

        return null;
    }

    @Override
    public void onActivityResultForCommand(int pResultCode, Intent pData) {

    }

    @Override
    public boolean executeCommand(Context pContext, String pTag, JSONObject pParams, HtmlCommandExecutionCallback pCallback) {

        return pCallback.stopLocationUpdates(pTag);
    }
}
