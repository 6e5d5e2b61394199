package com.dornevan.display;

import android.content.Context;

import com.google.android.cameraview.Utils;

/**
 * Helpers for devices with a second (customer-facing) display.
 */
public final class SecondDisplayUtils {

    /**
     * Set while a screen of this app is shown on the second display; while it is false, leaving a
     * form gives the second display back to its default content.
     */
    public static boolean IS_SECOND_ACTIVITY_ACTIVE = false;

    private SecondDisplayUtils() {
    }

    /**
     * Tells whether the device has more than one display (API 26 and later only).
     */
    public static boolean isDoubleScreen(Context context) {
        return Utils.isDoubleScreen(context);
    }
}
