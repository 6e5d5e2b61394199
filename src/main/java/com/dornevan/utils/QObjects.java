package com.dornevan.utils;

/**
 * Object helpers.
 */
public final class QObjects {

    private QObjects() {
    }

    /**
     * Null-safe equality: true when both are null or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
