package com.dornevan.callback;

/**
 * Receives one item and answers whether it was handled.
 */
public interface OnItemBooleanListener<T> {
    /**
     * Returns true when the item was handled (consumed).
     */
    boolean onItemBoolean(T item);
}
