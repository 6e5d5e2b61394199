package com.dornevan.callback;

/**
 * Turns two items into a result (a function of two arguments).
 */
public interface OnDoubleItemResultListener<T1, T2, R> {
    /**
     * Returns the result for the two items.
     */
    R onItem(T1 first, T2 second);
}
