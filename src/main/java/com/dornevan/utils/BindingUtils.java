package com.dornevan.utils;

import android.view.View;

/**
 * Static setters called by the generated data-binding classes. (Colour, image and
 * visible/invisible setters live in {@link com.dornevan.docs.base.utils.BindingUtils}.)
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Shows the view when {@code visible}, else removes it from the layout (GONE).
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the view when {@code text} is not empty, else removes it from the layout (GONE).
     */
    public static void setVisibility(View view, String text) {
        setVisibility(view, text != null && !text.isEmpty());
    }

    /**
     * Shows the view when {@code value} (e.g. a bitmap) is present (not null, and not false for a
     * Boolean), else removes it from the layout (GONE).
     */
    public static void setVisibility(View view, Object value) {
        boolean visible;
        if (value instanceof Boolean) {
            visible = (Boolean) value;
        } else {
            visible = value != null;
        }
        setVisibility(view, visible);
    }

    /**
     * Enables or disables the view.
     */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
