package com.dornevan;

import android.graphics.drawable.Drawable;

/**
 * The part of the application's meta-properties that needs the application's context:
 * resources, package name and preferences.
 */
public interface IContextApplicationMetaProperties {
    String getSupportEmail();

    Drawable getApplictionSplashImage();

    String getApplicationPackageName();

    /** The application's preferences object. */
    Object getApplicationPreferences();

    Drawable getTopMenuLogo();
}
