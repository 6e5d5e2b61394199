package com.dornevan.sql.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Store of "tickets": web-service answers the ticket loaders keep so they can be served again
 * without a call. Each ticket is the answer text under a key chosen by its loader, with the time it
 * was stored. Kept in the app's tickets.db, opened once per process.
 */
public class TicketHelper {

    private static final String DATABASE_NAME = "tickets.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "tickets";
    private static final String KEY_KEY = "ticketKey";
    private static final String KEY_DATA = "data";
    private static final String KEY_EPOCH_UTC = "epochUTC";

    private static SQLiteOpenHelper sOpenHelper;

    private final SQLiteOpenHelper mOpenHelper;

    /** A helper on the app's ticket store. */
    public TicketHelper(Context context) {
        synchronized (TicketHelper.class) {
            if (sOpenHelper == null) {
                sOpenHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + KEY_KEY + " TEXT PRIMARY KEY NOT NULL, "
                                + KEY_DATA + " TEXT NOT NULL, " + KEY_EPOCH_UTC + " INTEGER NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            mOpenHelper = sOpenHelper;
        }
    }

    /** Stores (or replaces) the ticket under {@code key}, stamped with the current time. */
    public void putTicket(String key, String data) {
        ContentValues values = new ContentValues();
        values.put(KEY_KEY, key);
        values.put(KEY_DATA, data);
        values.put(KEY_EPOCH_UTC, System.currentTimeMillis());
        mOpenHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The ticket under {@code key} if it was stored less than {@code maxAgeMillis} ago (any age when
     * negative), else null.
     */
    public String getTicket(String key, long maxAgeMillis) {
        try (Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE_NAME, new String[]{KEY_DATA, KEY_EPOCH_UTC},
                KEY_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                long age = System.currentTimeMillis() - cursor.getLong(1);
                if (maxAgeMillis < 0 || age < maxAgeMillis) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }

    /** Removes the ticket under {@code key}; returns how many were removed. */
    public int deleteTicket(String key) {
        return mOpenHelper.getWritableDatabase().delete(TABLE_NAME, KEY_KEY + " = ?", new String[]{key});
    }

    /** Removes every stored ticket; returns how many were removed. */
    public int deleteAllTickets() {
        return mOpenHelper.getWritableDatabase().delete(TABLE_NAME, "1", null);
    }
}
