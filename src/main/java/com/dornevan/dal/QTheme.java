package com.dornevan.dal;

import android.graphics.Color;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company's theme, as the server sends it in JSON:
 * {"enabled": true, "companyAsSplash": true, "colorPrimary": "#1565C0", "colorAccent": "#FF6F00"}.
 * Colours may be "#RRGGBB"/"#AARRGGBB" strings or integers.
 */
public class QTheme {
    private boolean mEnabled;
    private boolean mCompanyAsSplash;
    private Integer mColorPrimary;
    private Integer mColorAccent;

    /**
     * Company themes are applied only from Android 5.0 (tinted system bars and drawables).
     */
    public static boolean isValidAndroid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The theme in the JSON text, or null when the text is empty or not a JSON object.
     */
    public static QTheme fromJsonString(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            QTheme theme = new QTheme();
            theme.mEnabled = jo.optBoolean("enabled", false);
            theme.mCompanyAsSplash = jo.optBoolean("companyAsSplash", false);
            theme.mColorPrimary = readColor(jo, "colorPrimary");
            theme.mColorAccent = readColor(jo, "colorAccent");
            return theme;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Integer readColor(JSONObject jo, String key) {
        Object value = jo.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** True when the company's logo replaces the application's on the splash screen. */
    public boolean isCompanyAsSplash() {
        return mCompanyAsSplash;
    }

    public boolean hasColorPrimary() {
        return mColorPrimary != null;
    }

    public boolean hasColorAccent() {
        return mColorAccent != null;
    }

    /** The primary colour (0 when the theme has none). */
    public int getColorPrimary() {
        return mColorPrimary == null ? 0 : mColorPrimary;
    }

    /** The accent colour (0 when the theme has none). */
    public int getColorAccent() {
        return mColorAccent == null ? 0 : mColorAccent;
    }
}
