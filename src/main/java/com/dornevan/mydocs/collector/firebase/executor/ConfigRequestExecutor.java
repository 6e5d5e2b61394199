/*
 * Answers a remote command that has no parameters by collecting the current configuration into one
 * JSON object and sending it with DocsTrackerEventSender.sendConfigRequest. Every
 * DocsPreferencesItemEnum value adds its own entry, and the app preferences are nested as one
 * object. Any parameter makes the command fail with a count error.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.Context;

import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;
import com.dornevan.utils.LogUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequestExecutor extends QOSDSystemCommandExecutor {

    private static final int PARAMS_COUNT = 0;

    public ConfigRequestExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        // A null array is treated the same as an empty one.
        if (parameters == null || parameters.length == PARAMS_COUNT) {
            JSONObject jsonObject = new JSONObject();
            DocsApplicationPreferences preferences = DocsApplicationPreferences.get();

            for (DocsPreferencesItemEnum item : DocsPreferencesItemEnum.values()) {
                item.appendValueToJson(preferences, jsonObject);
            }

            // Stored under the key "ApplicationPreferences", the class's simple name. When the app
            // preferences give no object, or put fails and is only logged, the report is still
            // sent without that entry.
            JSONObject jsonAppPrefs = preferences.getAppPreferences().getAllJSONObject();
            if (jsonAppPrefs != null) {
                try {
                    jsonObject.put(ApplicationPreferences.class.getSimpleName(), jsonAppPrefs);
                } catch (JSONException e) {
                    LogUtils.printException(e, true);
                }
            }

            DocsTrackerEventSender.sendConfigRequest(jsonObject.toString(), null);
            return true;
        }
        else {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, parameters.length));
            return false;
        }
    }
}
