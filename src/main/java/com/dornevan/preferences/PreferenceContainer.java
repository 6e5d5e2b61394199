package com.dornevan.preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One preference to write through the preferences provider: its key, value and type, carried as
 * the JSON text {"key": ..., "value": ..., "type": "LONG"}.
 */
public class PreferenceContainer {
    private static final String JSON_KEY = "key";
    private static final String JSON_VALUE = "value";
    private static final String JSON_TYPE = "type";

    private final String mKey;
    private final Object mValue;
    private final PreferenceType mPreferenceType;

    public PreferenceContainer(String key, Object value, PreferenceType preferenceType) {
        mKey = key;
        mPreferenceType = preferenceType;
        mValue = convert(value, preferenceType);
    }

    public String getKey() {
        return mKey;
    }

    /**
     * The value as the Java type of its preference type (Boolean, Integer, Long, Float, String;
     * a STRING_SET is a JSON array string), or null.
     */
    public Object getValue() {
        return mValue;
    }

    public PreferenceType getPreferenceType() {
        return mPreferenceType;
    }

    /** The JSON text of this preference. */
    public String toJsonString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(JSON_KEY, mKey);
            jo.put(JSON_VALUE, mValue == null ? JSONObject.NULL : mValue);
            jo.put(JSON_TYPE, mPreferenceType == null ? JSONObject.NULL : mPreferenceType.name());
        } catch (JSONException e) {
            return null;
        }
        return jo.toString();
    }

    /**
     * The preference in a JSON text made by {@link #toJsonString()}, or null when the text is not
     * one.
     */
    public static PreferenceContainer fromJsonString(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            if (!jo.has(JSON_KEY)) {
                return null;
            }
            PreferenceType type = null;
            if (!jo.isNull(JSON_TYPE)) {
                type = PreferenceType.valueOf(jo.getString(JSON_TYPE));
            }
            Object value = jo.isNull(JSON_VALUE) ? null : jo.get(JSON_VALUE);
            return new PreferenceContainer(jo.getString(JSON_KEY), value, type);
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Turns a value into the Java type of the preference type; a value that does not fit gives
     * null.
     */
    private static Object convert(Object value, PreferenceType type) {
        if (value == null || value == JSONObject.NULL || type == null) {
            return value == JSONObject.NULL ? null : value;
        }
        try {
            switch (type) {
                case BOOLEAN:
                    if (value instanceof Boolean) {
                        return value;
                    }
                    if (value instanceof Number) {
                        return ((Number) value).intValue() != 0;
                    }
                    return Boolean.parseBoolean(String.valueOf(value));
                case INT:
                    return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
                case LONG:
                    return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
                case FLOAT:
                    return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
                case STRING:
                case STRING_SET:
                default:
                    return String.valueOf(value);
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
