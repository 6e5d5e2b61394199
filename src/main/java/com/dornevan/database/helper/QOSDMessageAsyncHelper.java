/*
 * Stores, looks up and lists the rows of the message table, reached on each call through the
 * database object of the running application, and runs on the calling thread. Every read goes
 * through getList, which maps rows with fromCursor and sorts them by message date, newest first.
 * Writes map a message with toValues, and a stored message with the same server id is reused so it
 * is replaced rather than repeated. Changes are announced through one static LiveData that the
 * operation helper also feeds, so a screen that observes it sees changes to both tables.
 */
package com.dornevan.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.QOSDDatabase;
import com.dornevan.database.contract.QOSDMessageAsync;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored remote messages ({@link QOSDMessageAsync#TABLE}).
 */
public class QOSDMessageAsyncHelper {

    /**
     * Shared by both helpers. Only the fact that a new value arrives matters; the value itself is
     * just the time of the last post.
     */
    private static final MutableLiveData<Long> CHANGES = new MutableLiveData<>();

    /**
     * Only static members, so no instances.
     */
    private QOSDMessageAsyncHelper() {
    }

    /**
     * Stores the message: a message with a row id, or with the server id of a stored one, replaces
     * that row; any other is added. Returns the row id (also set on the message), -1 on failure.
     * With notifyChange the observers of {@link #getChangesLive()} are told.
     */
    public static long add(QOSDMessageAsync message, boolean notifyChange) {
        SQLiteDatabase db = getDatabase().getWritableDatabase();
        // Reuses the row of a stored message with the same server id. For example, a message with
        // id 0 and server id 500, where row 7 holds server id 500, gets id 7, so the insert below
        // replaces row 7 and adds no second copy.
        if (message.getId() <= 0 && message.getMessageId() > 0) {
            QOSDMessageAsync stored = getFirst(QOSDMessageAsync.MESSAGE_ID + " = ?", new String[]{String.valueOf(message.getMessageId())});
            if (stored != null) {
                message.setId(stored.getId());
            }
        }
        // CONFLICT_REPLACE makes an insert with an existing row id delete that row and insert the
        // new values under the same id; without an id in the values a new row is added.
        long rowId = db.insertWithOnConflict(QOSDMessageAsync.TABLE, null, toValues(message), SQLiteDatabase.CONFLICT_REPLACE);
        // On failure the result is -1 and the message keeps the id it had.
        if (rowId > 0) {
            message.setId(rowId);
        }
        if (notifyChange) {
            notifyChange();
        }
        return rowId;
    }

    /**
     * Every message, newest first.
     */
    public static List<QOSDMessageAsync> getAll() {
        return getList(null, null);
    }

    /**
     * The message with this row id, or null.
     */
    public static QOSDMessageAsync get(long id) {
        return getFirst(QOSDMessageAsync.ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Received high-priority messages not read yet, newest first.
     */
    public static List<QOSDMessageAsync> getAllUnreadHighPriority() {
        // Priority at or above the high level counts, so any higher value matches too; a null read
        // date marks a message as unread.
        return getList(QOSDMessageAsync.READ_DATE + " IS NULL AND " + QOSDMessageAsync.PRIORITY + " >= ? AND "
                        + QOSDMessageAsync.DIRECTION + " = ?",
                new String[]{String.valueOf(QOSDMessageAsync.PRIORITY_HIGH), String.valueOf(QOSDMessageAsync.DIRECTION_IN)});
    }

    /**
     * Removes every message; returns how many.
     */
    public static int deleteAll() {
        // A where clause of "1" matches every row and makes delete report how many rows it
        // removed.
        int count = getDatabase().getWritableDatabase().delete(QOSDMessageAsync.TABLE, "1", null);
        // Notifies even when no rows were removed.
        notifyChange();
        return count;
    }

    /**
     * Changes each time the stored messages change (its value is the time of the change).
     */
    public static LiveData<Long> getChangesLive() {
        return CHANGES;
    }

    /**
     * Package-private so the operation helper can post on the same LiveData. postValue works from
     * any thread and delivers on the main thread; several posts before delivery reach observers as
     * one, carrying the last value.
     */
    static void notifyChange() {
        CHANGES.postValue(System.currentTimeMillis());
    }

    private static QOSDDatabase getDatabase() {
        return QOSDDatabase.get(QuatenusBaseApplication.get());
    }

    /**
     * The first row in the getList order: the newest message date, then the highest row id.
     */
    private static QOSDMessageAsync getFirst(String selection, String[] selectionArgs) {
        List<QOSDMessageAsync> list = getList(selection, selectionArgs);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<QOSDMessageAsync> getList(String selection, String[] selectionArgs) {
        List<QOSDMessageAsync> list = new ArrayList<>();
        // Null columns selects every column. Try-with-resources closes the cursor even if mapping
        // a row throws. The row id breaks ties between equal dates, so the order is stable.
        try (Cursor cursor = getDatabase().getReadableDatabase().query(QOSDMessageAsync.TABLE, null, selection, selectionArgs,
                null, null, QOSDMessageAsync.MESSAGE_DATE_EPOCH_UTC + " DESC, " + QOSDMessageAsync.ID + " DESC")) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }

    private static ContentValues toValues(QOSDMessageAsync message) {
        ContentValues values = new ContentValues();
        // Left out for a message with no row id, so the database picks one on insert.
        if (message.getId() > 0) {
            values.put(QOSDMessageAsync.ID, message.getId());
        }
        values.put(QOSDMessageAsync.MESSAGE_ID, message.getMessageId());
        values.put(QOSDMessageAsync.FROM_USER_ID, message.getFromUserId());
        values.put(QOSDMessageAsync.FROM_USER_NAME, message.getFromUserName());
        values.put(QOSDMessageAsync.MESSAGE_TO, message.getMessageTo());
        values.put(QOSDMessageAsync.SUBJECT, message.getSubject());
        values.put(QOSDMessageAsync.TEXT, message.getText());
        // Booleans are stored as 1 or 0 and read back by comparing with 1.
        values.put(QOSDMessageAsync.TEXT_COMPLETE, message.isTextComplete() ? 1 : 0);
        values.put(QOSDMessageAsync.PRIORITY, message.getPriority());
        values.put(QOSDMessageAsync.MESSAGE_DATE_EPOCH_UTC, message.getMessageDateEpochUTC());
        values.put(QOSDMessageAsync.READ_DATE, message.getReadDate());
        values.put(QOSDMessageAsync.SYSTEM_QOSD, message.isSystemQOSD() ? 1 : 0);
        values.put(QOSDMessageAsync.DIRECTION, message.getMessageDirection());
        values.put(QOSDMessageAsync.VOICE_FILE_PATH, message.getVoiceFilePath());
        return values;
    }

    private static QOSDMessageAsync fromCursor(Cursor cursor) {
        QOSDMessageAsync message = new QOSDMessageAsync();
        // getColumnIndexOrThrow throws if a column is missing from the query result instead of
        // reading a wrong index.
        message.setId(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageAsync.ID)));
        message.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageAsync.MESSAGE_ID)));
        message.setFromUserId(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageAsync.FROM_USER_ID)));
        message.setFromUserName(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.FROM_USER_NAME)));
        message.setMessageTo(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.MESSAGE_TO)));
        message.setSubject(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.SUBJECT)));
        message.setText(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.TEXT)));
        message.setTextComplete(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageAsync.TEXT_COMPLETE)) == 1);
        message.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageAsync.PRIORITY)));
        message.setMessageDateEpochUTC(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageAsync.MESSAGE_DATE_EPOCH_UTC)));
        message.setReadDate(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.READ_DATE)));
        message.setSystemQOSD(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageAsync.SYSTEM_QOSD)) == 1);
        message.setMessageDirection(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageAsync.DIRECTION)));
        message.setVoiceFilePath(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageAsync.VOICE_FILE_PATH)));
        return message;
    }
}
