/* Stand-in for the unserved Cyanea theme library's colour helpers: lighter/darker shades of a colour. */
package com.jaredrummler.cyanea.utils;

import android.graphics.Color;

/**
 * Shades of a colour.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with each RGB channel multiplied by factor (0..1): smaller is darker. */
    public static int darker(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * factor), 0),
                Math.max((int) (Color.green(color) * factor), 0),
                Math.max((int) (Color.blue(color) * factor), 0));
    }

    /** The colour moved towards white by factor (0..1): 0 keeps it, 1 gives white. */
    public static int lighter(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.min((int) (Color.red(color) + (255 - Color.red(color)) * factor), 255),
                Math.min((int) (Color.green(color) + (255 - Color.green(color)) * factor), 255),
                Math.min((int) (Color.blue(color) + (255 - Color.blue(color)) * factor), 255));
    }
}
