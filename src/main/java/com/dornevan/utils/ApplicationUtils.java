package com.dornevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.QTheme;
import com.jaredrummler.cyanea.Cyanea;

/**
 * Applies and removes the company's colour theme (primary and accent colours) through Cyanea, and
 * remembers whether one is applied.
 */
public final class ApplicationUtils {

    private static final String PREFS_NAME = "company_theme";
    private static final String KEY_APPLIED = "applied";

    private ApplicationUtils() {
    }

    /**
     * Makes the theme's primary and accent colours the app colours and remembers that a company
     * theme is applied.
     */
    public static void applyCompanyTheme(QTheme theme) {
        Cyanea.getInstance().edit()
                .primary(theme.getColorPrimary())
                .accent(theme.getColorAccent())
                .apply();
        prefs().edit().putBoolean(KEY_APPLIED, true).apply();
    }

    /**
     * True while a company theme is applied.
     */
    public static boolean hasCompanyTheme() {
        return prefs().getBoolean(KEY_APPLIED, false);
    }

    /**
     * Puts the app's own primary and accent colours back and forgets the company theme.
     */
    public static void resetCompanyTheme() {
        Cyanea.getInstance().edit().reset().apply();
        prefs().edit().putBoolean(KEY_APPLIED, false).apply();
    }

    private static SharedPreferences prefs() {
        return QuatenusBaseApplication.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
