/* Stand-in for the unserved Cyanea theme library: keeps the app's primary and accent colours (from the app theme, changeable through edit()) in shared preferences. */
package com.jaredrummler.cyanea;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * The application's theme colours: primary and accent. Until changed with {@link #edit()}, they
 * are the colorPrimary and colorAccent of the application's theme.
 */
public final class Cyanea {
    private static final String PREFS_NAME = "cyanea";
    private static final String KEY_PRIMARY = "primary";
    private static final String KEY_ACCENT = "accent";

    private static Application sApplication;
    private static Cyanea sInstance;

    private final SharedPreferences mPrefs;
    private final int mDefaultPrimary;
    private final int mDefaultAccent;

    private Cyanea(Application application) {
        mPrefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int primaryAttr = application.getResources().getIdentifier("colorPrimary", "attr", application.getPackageName());
        int accentAttr = application.getResources().getIdentifier("colorAccent", "attr", application.getPackageName());
        int[] attrs = {primaryAttr, accentAttr};
        TypedArray a = application.obtainStyledAttributes(application.getApplicationInfo().theme, attrs);
        try {
            mDefaultPrimary = a.getColor(0, Color.parseColor("#3F51B5"));
            mDefaultAccent = a.getColor(1, Color.parseColor("#FF4081"));
        } finally {
            a.recycle();
        }
    }

    /** Sets up the colours of the application (once, when the application starts). */
    public static synchronized void init(Application application, Resources resources) {
        sApplication = application;
        sInstance = null;
    }

    public static synchronized boolean isInitialized() {
        return sApplication != null;
    }

    /** The colours of the application given to {@link #init}. */
    public static synchronized Cyanea getInstance() {
        if (sApplication == null) {
            throw new IllegalStateException("Cyanea.init() was not called");
        }
        if (sInstance == null) {
            sInstance = new Cyanea(sApplication);
        }
        return sInstance;
    }

    public int getPrimary() {
        return mPrefs.getInt(KEY_PRIMARY, mDefaultPrimary);
    }

    public int getAccent() {
        return mPrefs.getInt(KEY_ACCENT, mDefaultAccent);
    }

    /** Changes the colours; they take effect on {@link Editor#apply()}. */
    public Editor edit() {
        return new Editor(mPrefs.edit());
    }

    /**
     * Changes of the colours.
     */
    public static final class Editor {
        private final SharedPreferences.Editor mEditor;

        private Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        public Editor primary(int color) {
            mEditor.putInt(KEY_PRIMARY, color);
            return this;
        }

        public Editor accent(int color) {
            mEditor.putInt(KEY_ACCENT, color);
            return this;
        }

        /** Goes back to the colours of the application's theme. */
        public Editor reset() {
            mEditor.remove(KEY_PRIMARY).remove(KEY_ACCENT);
            return this;
        }

        public void apply() {
            mEditor.apply();
        }
    }
}
