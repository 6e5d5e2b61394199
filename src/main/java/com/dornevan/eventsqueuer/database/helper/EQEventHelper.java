/*
 * Stores events in the qevents table and reads them back, through the shared EQDatabase
 * connection. add turns an event into column values, inserts it and starts the sender worker;
 * getNotSent reads unsent rows back into events oldest first, and setSent or setSendError write
 * the outcome of each attempt onto the row by id. A row counts as unsent while its server epoch is
 * NULL, a rule kept in one where-clause shared by the counts and the reader. Every write that
 * changes a row is announced on the events content URI.
 */
package com.dornevan.eventsqueuer.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dornevan.eventsqueuer.EQApplication;
import com.dornevan.eventsqueuer.EQEventsSenderWorker;
import com.dornevan.eventsqueuer.database.DBConstants.EQMainData;
import com.dornevan.eventsqueuer.database.DBConstants.EQMainData.QEvent;
import com.dornevan.eventsqueuer.database.EQDatabase;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the queued events. An event is unsent while it has no server epoch; a sender
 * takes the unsent ones oldest first with {@link #getNotSent(int)} and records each outcome with
 * {@link #setSent(long, long)} or {@link #setSendError(long, String)}; every queued event starts
 * the sender ({@link EQEventsSenderWorker}). Every change notifies
 * observers of {@code EQMainData.Provider.QEvent.getContentUri}.
 */
public final class EQEventHelper {

    /**
     * A row enters this set from add when its event has no server epoch and leaves it through
     * setSent; setSendError leaves the column alone, so failed rows stay unsent.
     */
    private static final String NOT_SENT = QEvent.KEY_COMM_SERVER_EPOCH_UTC + " IS NULL";

    private EQEventHelper() {
    }

    /**
     * Methods take no context argument and rely on EQApplication.get() for the application-wide
     * one.
     */
    private static Context getContext() {
        return EQApplication.get().getApplicationContext();
    }

    /**
     * Asks the shared helper for a writable connection on each call; the first call may create the
     * database through onCreate, and a failure to open surfaces as SQLiteException, which only add
     * catches.
     */
    private static SQLiteDatabase getDatabase() {
        return EQDatabase.get(getContext()).getWritableDatabase();
    }

    /**
     * With a null observer no observer is treated as the origin of the change.
     */
    private static void notifyChange() {
        Context context = getContext();
        context.getContentResolver().notifyChange(EQMainData.Provider.QEvent.getContentUri(context), null);
    }

    /**
     * Queues the event and returns its row id, or -1 when it could not be stored. With
     * {@code notifyObservers} the change is announced to observers of the events URI.
     */
    public static long add(EQEvent event, boolean notifyObservers) {
        // Failures that insert reports by returning -1 and those thrown as SQLiteException both
        // end as -1.
        long rowId;
        try {
            // toValues leaves out _id, so SQLite assigns the next AUTOINCREMENT id, starting at 1;
            // the event's own row id is neither used nor updated.
            rowId = getDatabase().insert(QEvent.TABLE_NAME, null, toValues(event));
        } catch (SQLiteException e) {
            LogUtils.printException(e);
            rowId = -1;
        }
        // Ids start at 1, so rowId > 0 means the row exists. Observers are told only on request,
        // but the sender worker starts for every stored event either way; on failure neither
        // happens.
        if (rowId > 0 && notifyObservers) {
            notifyChange();
        }
        if (rowId > 0) {
            EQEventsSenderWorker.start(getContext());
        }
        return rowId;
    }

    /** How many events are waiting to be sent. */
    public static int getNotSentCount() {
        // queryNumEntries counts rows under the where-clause and returns a long, cast to int here.
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), QEvent.TABLE_NAME, NOT_SENT);
    }

    /**
     * How many unsent events have failed at least once ({@code withError}) or have not failed yet
     * ({@code !withError}).
     */
    public static int getAllCount(boolean withError) {
        // For example withError true gives the filter "commServerEpochUTC IS NULL AND
        // numberOfErrors > 0", and false gives the same with "= 0".
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), QEvent.TABLE_NAME,
                NOT_SENT + " AND " + QEvent.KEY_NUMBER_OF_ERRORS + (withError ? " > 0" : " = 0"));
    }

    /** Up to {@code limit} unsent events, oldest first. */
    public static List<EQEvent> getNotSent(int limit) {
        List<EQEvent> events = new ArrayList<>();
        // The null projection reads every column, which fromCursor needs since it looks each one
        // up by name. The limit goes in as LIMIT text: with limit 3 and ids 5, 7, 9, 12 unsent it
        // returns 5, 7, 9; in SQLite a negative LIMIT means no limit. Order is insertion order,
        // not the event's own epoch, and try-with-resources closes the cursor even when fromCursor
        // throws.
        try (Cursor cursor = getDatabase().query(QEvent.TABLE_NAME, null, NOT_SENT, null, null, null,
                QEvent.KEY_ID + " ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                events.add(fromCursor(cursor));
            }
        }
        return events;
    }

    /** Records that the server accepted the event at {@code serverEpochUTC}. */
    public static void setSent(long rowId, long serverEpochUTC) {
        ContentValues values = new ContentValues();
        // Setting the server epoch takes the row out of NOT_SENT; the last try becomes the phone's
        // clock now and the old error text is cleared, while numberOfErrors keeps its earlier
        // value.
        values.put(QEvent.KEY_COMM_SERVER_EPOCH_UTC, serverEpochUTC);
        values.put(QEvent.KEY_COMM_LAST_TRY_EPOCH_UTC, System.currentTimeMillis());
        values.putNull(QEvent.KEY_COMM_LAST_ERROR_MESSAGE);
        // update returns how many rows changed, so an unknown rowId changes nothing and notifies
        // nobody.
        if (getDatabase().update(QEvent.TABLE_NAME, values, QEvent.KEY_ID + " = ?",
                new String[]{String.valueOf(rowId)}) > 0) {
            notifyChange();
        }
    }

    /** Records a failed attempt to send the event, with its error. */
    public static void setSendError(long rowId, String errorMessage) {
        SQLiteDatabase db = getDatabase();
        // The increment runs in SQL in one statement, so no read of the old count is needed: 2
        // becomes 3. Time, message and id are bound as arguments, so error text with quotes is
        // stored as given. The server epoch is untouched, so the row stays unsent and keeps its
        // place in getNotSent's oldest-first order.
        db.execSQL("UPDATE " + QEvent.TABLE_NAME + " SET " + QEvent.KEY_NUMBER_OF_ERRORS + " = "
                        + QEvent.KEY_NUMBER_OF_ERRORS + " + 1, " + QEvent.KEY_COMM_LAST_TRY_EPOCH_UTC + " = ?, "
                        + QEvent.KEY_COMM_LAST_ERROR_MESSAGE + " = ? WHERE " + QEvent.KEY_ID + " = ?",
                new Object[]{System.currentTimeMillis(), errorMessage, rowId});
        // execSQL returns no row count, so observers are told even when no row had this id.
        notifyChange();
    }

    private static ContentValues toValues(EQEvent event) {
        // Boxed fields that are null become SQL NULL, primitive fields always give a value, and
        // Boolean values are stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put(QEvent.KEY_EPOCH_UTC, event.getQEventEpochUTC());
        values.put(QEvent.KEY_RAW_EVENT_NUMBER, event.getRawEventNumber());
        values.put(QEvent.KEY_IMEI, event.getImei());
        values.put(QEvent.KEY_LATITUDE, event.getLatitude());
        values.put(QEvent.KEY_LONGITUDE, event.getLongitude());
        values.put(QEvent.KEY_ALTITUDE, event.getAltitude());
        values.put(QEvent.KEY_SPEED, event.getSpeed());
        values.put(QEvent.KEY_HEADING, event.getHeading());
        values.put(QEvent.KEY_GPS_DOP, event.getGpsDop());
        values.put(QEvent.KEY_GPS_FIX, event.getGpsFix());
        values.put(QEvent.KEY_GPS_SATELLITES_COUNT, event.getGpsSatellitesCount());
        values.put(QEvent.KEY_LOCATION_TYPE, event.getLocationType());
        values.put(QEvent.KEY_GSM_SIGNAL_STRENGTH, event.getGsmSignalStrength());
        values.put(QEvent.KEY_CELL_ID, event.getCellId());
        values.put(QEvent.KEY_BAT_POWER_PERC, event.getBatPowerPerc());
        values.put(QEvent.KEY_MOTION_X, event.getMotionX());
        values.put(QEvent.KEY_MOTION_Y, event.getMotionY());
        values.put(QEvent.KEY_MOTION_Z, event.getMotionZ());
        values.put(QEvent.KEY_MAP_LOC_X, event.getMapLocX());
        values.put(QEvent.KEY_MAP_LOC_Y, event.getMapLocY());
        values.put(QEvent.KEY_MAP_LOC_Z, event.getMapLocZ());
        values.put(QEvent.KEY_TEMPERATURE, event.getTemperature());
        values.put(QEvent.KEY_NAVIGATION_DISTANCE, event.getNavigationDistance());
        values.put(QEvent.KEY_RFID, event.getRfid());
        values.put(QEvent.KEY_DATA_DIGITAL_IO1, event.getDataDigitalIO1());
        values.put(QEvent.KEY_DATA_DIGITAL_IO2, event.getDataDigitalIO2());
        values.put(QEvent.KEY_DATA_TXT_IO1, event.getDataTxtIO1());
        values.put(QEvent.KEY_DATA_TXT_IO2, event.getDataTxtIO2());
        values.put(QEvent.KEY_PROCESSOR_USAGE, event.getProcessorUsage());
        values.put(QEvent.KEY_NOTES, event.getNotes());
        // blobSize is copied as the event holds it and not computed from the array here.
        values.put(QEvent.KEY_APPLICATION_DATA, event.getApplicationData());
        values.put(QEvent.KEY_BLOB_SIZE, event.getBlobSize());
        // An event that already carries a server epoch is queued as sent, and getNotSent will not
        // return it.
        values.put(QEvent.KEY_COMM_SERVER_EPOCH_UTC, event.getCommServerEpochUTC());
        values.put(QEvent.KEY_COMM_LAST_TRY_EPOCH_UTC, event.getCommLastTryEpochUTC());
        values.put(QEvent.KEY_COMM_LAST_ERROR_MESSAGE, event.getCommLastErrorMessage());
        values.put(QEvent.KEY_NUMBER_OF_ERRORS, event.getNumberOfErrors());
        return values;
    }

    /**
     * Each lookup by name throws IllegalArgumentException when the column is missing from the
     * cursor.
     */
    private static EQEvent fromCursor(Cursor c) {
        EQEvent event = new EQEvent();
        event.setRowId(c.getLong(c.getColumnIndexOrThrow(QEvent.KEY_ID)));
        event.setQEventEpochUTC(c.getLong(c.getColumnIndexOrThrow(QEvent.KEY_EPOCH_UTC)));
        event.setRawEventNumber(c.getInt(c.getColumnIndexOrThrow(QEvent.KEY_RAW_EVENT_NUMBER)));
        event.setImei(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_IMEI)));
        event.setLatitude(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_LATITUDE)));
        event.setLongitude(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_LONGITUDE)));
        // Cursor getters turn NULL into 0 and these setters take primitives, so each nullable
        // number is read only when not NULL, leaving the field null otherwise.
        int i = c.getColumnIndexOrThrow(QEvent.KEY_ALTITUDE);
        if (!c.isNull(i)) {
            event.setAltitude(c.getDouble(i));
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_SPEED);
        if (!c.isNull(i)) {
            event.setSpeed(c.getFloat(i));
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_HEADING);
        if (!c.isNull(i)) {
            event.setHeading(c.getFloat(i));
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_GPS_DOP);
        if (!c.isNull(i)) {
            event.setGpsDop(c.getFloat(i));
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_GPS_FIX);
        if (!c.isNull(i)) {
            // Turns the 1 or 0 that toValues stored back into a boolean; any nonzero value reads
            // as true.
            event.setGpsFix(c.getInt(i) != 0);
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_GPS_SATELLITES_COUNT);
        if (!c.isNull(i)) {
            event.setGpsSatellitesCount(c.getShort(i));
        }
        event.setLocationType(c.getInt(c.getColumnIndexOrThrow(QEvent.KEY_LOCATION_TYPE)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_GSM_SIGNAL_STRENGTH);
        if (!c.isNull(i)) {
            event.setGsmSignalStrength(c.getShort(i));
        }
        // getString returns null for a NULL text column, so text columns need no NULL check.
        event.setCellId(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_CELL_ID)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_BAT_POWER_PERC);
        if (!c.isNull(i)) {
            event.setBatPowerPerc(c.getShort(i));
        }
        event.setMotionX(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MOTION_X)));
        event.setMotionY(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MOTION_Y)));
        event.setMotionZ(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MOTION_Z)));
        event.setMapLocX(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MAP_LOC_X)));
        event.setMapLocY(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MAP_LOC_Y)));
        event.setMapLocZ(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_MAP_LOC_Z)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_TEMPERATURE);
        if (!c.isNull(i)) {
            event.setTemperature(c.getDouble(i));
        }
        event.setNavigationDistance(c.getDouble(c.getColumnIndexOrThrow(QEvent.KEY_NAVIGATION_DISTANCE)));
        event.setRfid(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_RFID)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_DATA_DIGITAL_IO1);
        if (!c.isNull(i)) {
            event.setDataDigitalIO1(c.getInt(i) != 0);
        }
        i = c.getColumnIndexOrThrow(QEvent.KEY_DATA_DIGITAL_IO2);
        if (!c.isNull(i)) {
            event.setDataDigitalIO2(c.getInt(i) != 0);
        }
        event.setDataTxtIO1(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_DATA_TXT_IO1)));
        event.setDataTxtIO2(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_DATA_TXT_IO2)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_PROCESSOR_USAGE);
        if (!c.isNull(i)) {
            event.setProcessorUsage(c.getFloat(i));
        }
        event.setNotes(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_NOTES)));
        // getBlob returns null for NULL, so an event stored without application data gets a null
        // array back.
        event.setApplicationData(c.getBlob(c.getColumnIndexOrThrow(QEvent.KEY_APPLICATION_DATA)));
        event.setBlobSize(c.getInt(c.getColumnIndexOrThrow(QEvent.KEY_BLOB_SIZE)));
        i = c.getColumnIndexOrThrow(QEvent.KEY_COMM_SERVER_EPOCH_UTC);
        // These setters take Long, so NULL maps straight to null; a null server epoch is what
        // marks the event unsent.
        event.setCommServerEpochUTC(c.isNull(i) ? null : c.getLong(i));
        i = c.getColumnIndexOrThrow(QEvent.KEY_COMM_LAST_TRY_EPOCH_UTC);
        event.setCommLastTryEpochUTC(c.isNull(i) ? null : c.getLong(i));
        event.setCommLastErrorMessage(c.getString(c.getColumnIndexOrThrow(QEvent.KEY_COMM_LAST_ERROR_MESSAGE)));
        event.setNumberOfErrors(c.getInt(c.getColumnIndexOrThrow(QEvent.KEY_NUMBER_OF_ERRORS)));
        return event;
    }
}
