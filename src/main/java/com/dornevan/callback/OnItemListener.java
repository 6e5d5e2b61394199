package com.dornevan.callback;

/**
 * Receives one item, e.g. the result of a background task.
 */
public interface OnItemListener<T> {
    /**
     * Called with the item.
     */
    void onItem(T item);
}
