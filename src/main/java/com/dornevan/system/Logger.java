package com.dornevan.system;

import com.dornevan.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs throwables at a chosen {@link android.util.Log} priority.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * Logs the throwable with its stack trace at the priority (Log.VERBOSE 2 … Log.ASSERT 7).
     */
    @SuppressWarnings("checkstyle:MethodName")
    public static void Log(Throwable throwable, int priority) {
        StringWriter writer = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(writer));
        }
        LogUtils.log(priority, TAG, writer.toString());
    }
}
