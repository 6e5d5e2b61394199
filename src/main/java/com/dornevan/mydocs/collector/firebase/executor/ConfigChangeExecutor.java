/*
 * Applies a remote command that sets configuration values given as key/value pairs in the
 * parameter array. Each key is first resolved through DocsPreferencesItemEnum and written through
 * that item. Keys it does not know are accepted only if they are "url" or "debug", which go to the
 * app preferences instead. Pairs are handled in order, and the first failure stops the command
 * with an error message. Only when every pair is accepted are the preferences saved and true
 * returned.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.Context;

import androidx.core.util.Pair;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConfigChangeExecutor extends QOSDSystemCommandExecutor {

    private static final int PARAMS_COUNT = 2;

    public ConfigChangeExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        // Parameters must come as whole pairs. A length of 0 or 1 fails the first test, and a
        // length of 3 fails the modulo test (3 % 2 = 1). A length of 4 gives the pairs [0,1] and
        // [2,3]. A null array is reported as a count of 0.
        if (parameters == null || parameters.length < PARAMS_COUNT || parameters.length % PARAMS_COUNT != 0) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count_pair), parameters == null ? 0 : parameters.length));
            return false;
        }

        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        String key, value;
        // Steps by two so that i is always a key index and i + 1 its value; the length check above
        // keeps i + 1 inside the array.
        for (int i = 0, len = parameters.length; i < len; i += 2) {
            key = parameters[i];
            value = parameters[i + 1];

            DocsPreferencesItemEnum itemEnum = DocsPreferencesItemEnum.from(key);
            // A result carrying the same key as None is handled as an unknown key by the else
            // branch.
            if (!itemEnum.getKey().equals(DocsPreferencesItemEnum.None.getKey())) {
                // The first rejected pair ends the command with an error, so the save() at the end
                // is skipped for the whole command. A value the item cannot parse (it throws) is
                // rejected the same way.
                boolean accepted;
                try {
                    accepted = itemEnum.setValueFromKey(preferences, key, value);
                } catch (RuntimeException e) {
                    accepted = false;
                }
                if (!accepted) {
                    super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_invalid_value_for_key), key, value));
                    return false;
                }
            } else {
                // claves admitidas nas preferencias da app
                List<String> keysStr = Arrays.asList("url", "debug");
                if (keysStr.contains(key)) {
                    Pair<Boolean, Boolean> result = preferences.getAppPreferences().setPreferenceAsync(key, value);
                    // The returned pair is read as follows: first false means the key was not
                    // found, and second false means the value was refused. A null pair or a null
                    // part is also reported as key not found.
                    if (result == null || result.first == null || result.second == null) {
                        super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_preference_key_not_found), key));
                        return false;
                    }
                    if (!result.first) {
                        super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_preference_key_not_found), key));
                        return false;
                    }
                    if (!result.second) {
                        super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_invalid_value_for_key), key, value));
                        return false;
                    }
                } else {
                    // Any other unknown key fails the whole command.
                    super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_preference_key_not_found), key));
                    return false;
                }
            }
        }

        // guardar cambios
        preferences.save();
        return true;
    }
}
