package com.dornevan.callback;

import android.view.View;

/**
 * Receives the view that was acted on and its item, and answers whether the event was handled.
 */
public interface OnItemViewBooleanListener<T> {
    /**
     * Returns true when the event on the view for the item was handled (consumed).
     */
    boolean onItemViewBoolean(View view, T item);
}
