package com.dornevan.dal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.web.readers.QuatenusTokenReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session token the authentication service gives a user: the token text, the user it belongs
 * to and when it expires. A failed authentication leaves an invalid token carrying the server's
 * error message. Tokens are cached per user in shared preferences.
 */
public class QuatenusToken {

    private static final String PREFS_NAME = "quatenus_token";
    private static final String KEY_PREFIX = "token_";

    private String token;
    private int userId = -1;
    private long expirationEpochUtcMillis;
    private String errorMessage;

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    public long getExpirationEpochUtcMillis() {
        return expirationEpochUtcMillis;
    }

    public void setExpirationEpochUtcMillis(final long expirationEpochUtcMillis) {
        this.expirationEpochUtcMillis = expirationEpochUtcMillis;
    }

    /**
     * Why the token could not be obtained, or null.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * True when there is a token text, no error, and it has not expired.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(token) && errorMessage == null
                && (expirationEpochUtcMillis <= 0 || expirationEpochUtcMillis > System.currentTimeMillis());
    }

    /**
     * The token as a JSON object text.
     */
    public String getJsonString(final Context context) {
        final JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("userId", userId);
            json.put("expirationEpochUtcMillis", expirationEpochUtcMillis);
            json.put("errorMessage", errorMessage);
        } catch (JSONException ignored) {
            // keys and values are always valid
        }
        return json.toString();
    }

    /**
     * Replaces this token's values with those of a JSON text from {@link #getJsonString}; a text
     * that is not JSON leaves an empty token.
     */
    public void loadFromJsonString(final Context context, final String jsonString) {
        token = null;
        userId = -1;
        expirationEpochUtcMillis = 0;
        errorMessage = null;
        try {
            final JSONObject json = new JSONObject(jsonString);
            token = json.isNull("token") ? null : json.optString("token");
            userId = json.optInt("userId", -1);
            expirationEpochUtcMillis = json.optLong("expirationEpochUtcMillis", 0);
            errorMessage = json.isNull("errorMessage") ? null : json.optString("errorMessage");
        } catch (JSONException | NullPointerException ignored) {
            // stays empty
        }
    }

    /**
     * The cached token of the user, or an empty token.
     */
    public static QuatenusToken readFromSharedPreferences(final Context context, final int userId) {
        final QuatenusToken result = new QuatenusToken();
        final String json = getPrefs(context).getString(KEY_PREFIX + userId, null);
        if (json != null) {
            result.loadFromJsonString(context, json);
        }
        return result;
    }

    /**
     * Caches the token under its user.
     */
    public static void writeToSharedPreferences(final Context context, final QuatenusToken token) {
        getPrefs(context).edit().putString(KEY_PREFIX + token.getUserId(), token.getJsonString(context)).apply();
    }

    /**
     * Drops every cached token.
     */
    public static void clearTokenCache(final Context context) {
        getPrefs(context).edit().clear().apply();
    }

    /**
     * Asks the server for a new token of the logged user when the current one is no longer valid,
     * and stores it in the preferences.
     */
    public static void rebuild(final Context context) {
        final ApplicationPreferences prefs = ApplicationPreferences.getInstance();
        final QuatenusToken current = prefs.getBestToken();
        if (current == null || !current.isValid()) {
            new QuatenusTokenReader().read(context, prefs, new QuatenusToken(), true);
        }
    }

    private static SharedPreferences getPrefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
