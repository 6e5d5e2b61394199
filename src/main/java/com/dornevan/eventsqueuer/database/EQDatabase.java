/*
 * Creates and shares the one SQLite helper for the events queue. get builds it lazily the first
 * time any caller asks and hands the same object to every later caller. The framework calls
 * onCreate when the database file has no schema yet, and it creates the events table, an index on
 * the sent time and the log table. Readers and writers all get their connections from this shared
 * instance, so they work on one file through one helper.
 */
package com.dornevan.eventsqueuer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornevan.eventsqueuer.database.DBConstants.EQMainData;

/**
 * The events queue database (plain SQLite): queued events with their attachment data, and the
 * queue's log. One instance per process.
 */
public final class EQDatabase extends SQLiteOpenHelper {

    /**
     * Set once under the class lock and read without it; volatile makes a fully built instance
     * visible to threads that skip the lock.
     */
    private static volatile EQDatabase sInstance;

    /**
     * Private so instances come only from get; the name and version come from DBConstants, and the
     * null factory gives default cursors.
     */
    private EQDatabase(Context context) {
        super(context, EQMainData.DATABASE_NAME, null, EQMainData.DATABASE_VERSION);
    }

    /** The shared instance for the application of {@code context}. */
    public static EQDatabase get(Context context) {
        // Double-checked: the outer test avoids locking once the instance exists, and the inner
        // one stops two threads that both saw null from each building one. Only the first caller's
        // context is used, and only its application context is kept, so the singleton holds no
        // activity or service.
        if (sInstance == null) {
            synchronized (EQDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EQDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nullable columns match the boxed fields of EQEvent and NOT NULL ones its primitive
        // fields, so values built from an event always fill the required columns. AUTOINCREMENT
        // keeps row ids rising and never reuses a removed one, so ordering by _id gives insertion
        // order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EQMainData.QEvent.TABLE_NAME + " ("
                + EQMainData.QEvent.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + EQMainData.QEvent.KEY_EPOCH_UTC + " INTEGER NOT NULL, "
                + EQMainData.QEvent.KEY_RAW_EVENT_NUMBER + " INTEGER NOT NULL, "
                + EQMainData.QEvent.KEY_IMEI + " TEXT, "
                + EQMainData.QEvent.KEY_LATITUDE + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_LONGITUDE + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_ALTITUDE + " REAL, "
                + EQMainData.QEvent.KEY_SPEED + " REAL, "
                + EQMainData.QEvent.KEY_HEADING + " REAL, "
                + EQMainData.QEvent.KEY_GPS_DOP + " REAL, "
                + EQMainData.QEvent.KEY_GPS_FIX + " INTEGER, "
                + EQMainData.QEvent.KEY_GPS_SATELLITES_COUNT + " INTEGER, "
                + EQMainData.QEvent.KEY_LOCATION_TYPE + " INTEGER NOT NULL, "
                + EQMainData.QEvent.KEY_GSM_SIGNAL_STRENGTH + " INTEGER, "
                + EQMainData.QEvent.KEY_CELL_ID + " TEXT, "
                + EQMainData.QEvent.KEY_BAT_POWER_PERC + " INTEGER, "
                + EQMainData.QEvent.KEY_MOTION_X + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_MOTION_Y + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_MOTION_Z + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_MAP_LOC_X + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_MAP_LOC_Y + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_MAP_LOC_Z + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_TEMPERATURE + " REAL, "
                + EQMainData.QEvent.KEY_NAVIGATION_DISTANCE + " REAL NOT NULL, "
                + EQMainData.QEvent.KEY_RFID + " TEXT, "
                + EQMainData.QEvent.KEY_DATA_DIGITAL_IO1 + " INTEGER, "
                + EQMainData.QEvent.KEY_DATA_DIGITAL_IO2 + " INTEGER, "
                + EQMainData.QEvent.KEY_DATA_TXT_IO1 + " TEXT, "
                + EQMainData.QEvent.KEY_DATA_TXT_IO2 + " TEXT, "
                + EQMainData.QEvent.KEY_PROCESSOR_USAGE + " REAL, "
                + EQMainData.QEvent.KEY_NOTES + " TEXT, "
                + EQMainData.QEvent.KEY_APPLICATION_DATA + " BLOB, "
                + EQMainData.QEvent.KEY_BLOB_SIZE + " INTEGER NOT NULL, "
                + EQMainData.QEvent.KEY_COMM_SERVER_EPOCH_UTC + " INTEGER, "
                + EQMainData.QEvent.KEY_COMM_LAST_TRY_EPOCH_UTC + " INTEGER, "
                + EQMainData.QEvent.KEY_COMM_LAST_ERROR_MESSAGE + " TEXT, "
                + EQMainData.QEvent.KEY_NUMBER_OF_ERRORS + " INTEGER NOT NULL)");
        // Queue queries select rows by whether this column is NULL (unsent), which this index
        // serves.
        db.execSQL("CREATE INDEX IF NOT EXISTS qevents_idx_comm_server_epoch ON " + EQMainData.QEvent.TABLE_NAME
                + " (" + EQMainData.QEvent.KEY_COMM_SERVER_EPOCH_UTC + ")");
        // The log is kept apart from the events, with only a time, a tag and a message per line.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EQMainData.Log.TABLE_NAME + " ("
                + EQMainData.Log.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + EQMainData.Log.KEY_EPOCH_UTC + " INTEGER NOT NULL, "
                + EQMainData.Log.KEY_TAG + " TEXT, "
                + EQMainData.Log.KEY_MESSAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
