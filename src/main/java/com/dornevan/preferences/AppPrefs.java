package com.dornevan.preferences;

import android.content.Context;

/**
 * Short way to the application's preferences.
 */
public class AppPrefs {
    /** The application's preferences (see {@link ApplicationPreferences#getInstance()}). */
    public static ApplicationPreferences get() {
        return ApplicationPreferences.getInstance();
    }

    /** The application's preferences, made with the given context if needed. */
    public static ApplicationPreferences get(Context context) {
        return ApplicationPreferences.getInstance(context);
    }
}
