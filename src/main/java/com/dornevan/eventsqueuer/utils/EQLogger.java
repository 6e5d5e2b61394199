package com.dornevan.eventsqueuer.utils;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dornevan.eventsqueuer.EQApplication;
import com.dornevan.eventsqueuer.database.helper.EQLogHelper;

/**
 * The events queue log: each line goes to logcat and to the queue's database, where the events
 * log screen reads it.
 */
public final class EQLogger {

    private EQLogger() {
    }

    /** Logs {@code message} under {@code tag}. */
    public static void log(String message, String tag) {
        Log.d(tag, message);
        try {
            EQLogHelper.add(EQApplication.get().getApplicationContext(), tag, message);
        } catch (SQLiteException e) {
            Log.e(tag, "Could not store log line", e);
        }
    }
}
