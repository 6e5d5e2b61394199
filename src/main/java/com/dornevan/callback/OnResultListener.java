package com.dornevan.callback;

/**
 * Supplies a result on request (may block, e.g. while the user picks a device).
 */
public interface OnResultListener<T> {
    /**
     * Returns the result, or null when there is none.
     */
    T onResult();
}
