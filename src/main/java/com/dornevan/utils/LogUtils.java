package com.dornevan.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Thin wrapper over {@link Log} used by the whole app for its log lines and caught exceptions.
 */
public final class LogUtils {
    private static final String EXCEPTION_TAG = "Exception";

    private LogUtils() {
    }

    /**
     * Writes a debug line.
     */
    public static void d(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    /**
     * Writes an error line.
     */
    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    /**
     * Writes a line at the given {@link Log} priority (Log.VERBOSE … Log.ASSERT).
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "" : tag, message == null ? "null" : message);
    }

    /**
     * Logs a caught exception with its stack trace as a warning.
     */
    public static void printException(Throwable throwable) {
        printException(throwable, false);
    }

    /**
     * Logs a caught exception with its stack trace; {@code important} logs it as an error
     * instead of a warning.
     */
    public static void printException(Throwable throwable, boolean important) {
        if (throwable == null) {
            return;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        log(important ? Log.ERROR : Log.WARN, EXCEPTION_TAG, writer.toString());
    }
}
