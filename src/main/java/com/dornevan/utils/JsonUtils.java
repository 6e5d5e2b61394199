package com.dornevan.utils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Puts the value under the key (nothing when key or value is null); a JSON error is logged
     * instead of thrown.
     */
    public static void putOpt(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            LogUtils.printException(e);
        }
    }

    /**
     * Escapes the text as the content of a JSON string (quotes, backslashes, control characters,
     * '/'), without the surrounding quotes. Null gives null.
     */
    @SuppressWarnings("deprecation")
    public static String escape(String text) {
        return text == null ? null : StringEscapeUtils.escapeJson(text);
    }
}
