package com.dornevan.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.jaredrummler.cyanea.Cyanea;

import java.lang.reflect.Field;

/**
 * Colour helpers for themed bars and readable text.
 */
public final class ColorUtils {

    /** Brightness (YIQ, 0-255) from which black text is used instead of white. */
    private static final int YIQ_THRESHOLD = 128;

    private ColorUtils() {
    }

    /**
     * A drawable of the solid colour.
     */
    public static Drawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Black or white, whichever reads better on the colour ("#RRGGBB" or "#AARRGGBB"), by the YIQ
     * brightness rule; white when the colour cannot be parsed.
     */
    public static int contrastColorWithRGBCriteria(String hexColor) {
        int color;
        try {
            color = Color.parseColor(hexColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.WHITE;
        }
        int yiq = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return yiq >= YIQ_THRESHOLD ? Color.BLACK : Color.WHITE;
    }

    /**
     * Paints the bar of a started action mode in the theme's primary colour. The bar view is the
     * one the action mode holds (appcompat keeps it in a private field).
     */
    public static void changeActionModeBackgroundColor(ActionMode actionMode) {
        if (actionMode == null) {
            return;
        }
        int color = Cyanea.getInstance().getPrimary();
        for (Class<?> type = actionMode.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        View bar = (View) field.get(actionMode);
                        if (bar != null) {
                            bar.setBackgroundColor(color);
                            return;
                        }
                    } catch (IllegalAccessException | RuntimeException e) {
                        LogUtils.printException(e);
                    }
                }
            }
        }
    }
}
