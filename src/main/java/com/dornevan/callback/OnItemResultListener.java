package com.dornevan.callback;

/**
 * Turns one item into a result (a function of one argument).
 */
public interface OnItemResultListener<T, R> {
    /**
     * Returns the result for the item.
     */
    R onItem(T item);
}
