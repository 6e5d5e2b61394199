/*
 * Answers a device information request synchronously. It maps params "deviceInfoType" to a
 * Constants.DeviceInfo entry and reads that entry's text for the context. For any id other than
 * UNKNOWN's, it reports {"success","text"} to the callback and restores page state as {tag: info}.
 * For the UNKNOWN id it sends nothing. The returned boolean matches that success.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;

import com.dornevan.webforms.Constants;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoExecutor implements HtmlCommandExecutor {

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {

        // Missing params or a missing key fall back to UNKNOWN's id, which makes the command fail.
        int deviceInfoType = params != null
                ? params.optInt("deviceInfoType", Constants.DeviceInfo.UNKNOWN.id())
                : Constants.DeviceInfo.UNKNOWN.id();

        Constants.DeviceInfo deviceInfo = Constants.DeviceInfo.byId(deviceInfoType);

        String info = deviceInfo.getInfo(context);

        // Success is judged by the requested id alone, not by the text that getInfo returned.
        boolean success = deviceInfoType != Constants.DeviceInfo.UNKNOWN.id();

        JSONObject jsResponse = new JSONObject();

        try {
            jsResponse.put("success", String.valueOf(success));
            jsResponse.put("text", info);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject state = new JSONObject();
        try {
            // For example, tag "t1" with info "x" gives state {"t1":"x"}.
            state.put(tag, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (success) {
            callback.onCommandResult(tag, getCommand(), jsResponse);
            callback.restoreSinglePageState(state.toString(), null);
        }

        return success;
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_GET_DEVICE_INFO;
    }

    @Override
    public void onActivityResultForCommand(int requestCode, Intent data) {

    }
}
