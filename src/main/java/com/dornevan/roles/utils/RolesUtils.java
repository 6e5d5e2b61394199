package com.dornevan.roles.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Local store of the users' roles (role code to granted or not), one entry per user, as the roles
 * download left them.
 */
public class RolesUtils {

    private static final String PREFS_NAME = "quatenus_roles";
    private static final String KEY_PREFIX = "roles_";

    /**
     * Forgets the stored roles of every user.
     */
    public static void clearUserRules(final Context context) {
        getPrefs(context).edit().clear().apply();
    }

    /**
     * The stored roles of the user, or null when none were downloaded.
     */
    public static Map<String, Boolean> getUserRules(final Context context, final int userId) {
        final String json = getPrefs(context).getString(KEY_PREFIX + userId, null);
        if (json == null) {
            return null;
        }
        final Map<String, Boolean> rules = new HashMap<>();
        try {
            final JSONObject object = new JSONObject(json);
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String code = keys.next();
                rules.put(code, object.optBoolean(code, false));
            }
        } catch (JSONException e) {
            return null;
        }
        return rules;
    }

    /**
     * Stores the roles of the user; returns whether they differ from the ones stored before.
     */
    public static boolean setUserRules(final Context context, final int userId, final Map<String, Boolean> rules) {
        final Map<String, Boolean> previous = getUserRules(context, userId);
        final JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Boolean> rule : rules.entrySet()) {
                object.put(rule.getKey(), rule.getValue().booleanValue());
            }
        } catch (JSONException ignored) {
            // codes are non-null strings
        }
        getPrefs(context).edit().putString(KEY_PREFIX + userId, object.toString()).commit();
        return previous == null || !previous.equals(rules);
    }

    private static SharedPreferences getPrefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
