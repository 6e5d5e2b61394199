/*
 * Reports whether the device exposes more than one display through DisplayManager, returning false
 * before Android O or when the lookup throws.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

public class Utils {
    public static boolean isDoubleScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        boolean result = false;
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays();
            // A single display leaves result false; two or more make it true.
            if (displays.length > 1) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
