package com.dornevan.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An item that can be listed and picked in a {@link PickerDialog}.
 */
public interface PickerDialogItem {
    /**
     * Identifies the item; items with the same id are the same choice.
     */
    long getItemId();

    /**
     * True when the row shows {@link #getImage(Context)}.
     */
    boolean hasImage();

    /**
     * The row's picture (may be null).
     */
    Drawable getImage(Context context);

    /**
     * The row's text, also matched by the dialog's search.
     */
    String getText();
}
