/*
 * Keeps a queue of message operations waiting to be sent, in its own table, with plain inserts and
 * deletes by row id, by message, or in bulk. Reads go through getAll, which returns rows in row id
 * order; getPendingMessageIds reduces them to the server ids that still have work queued. Each
 * change can notify observers through the LiveData of the message helper, because a pending
 * operation changes how its message is shown.
 */
package com.dornevan.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.QOSDDatabase;
import com.dornevan.database.contract.QOSDMessageOperationAsync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the message operations waiting to be sent ({@link QOSDMessageOperationAsync#TABLE}).
 * Changes are announced through {@link QOSDMessageAsyncHelper#getChangesLive()}, as they change
 * how the messages are shown.
 */
public class QOSDMessageOperationAsyncHelper {

    /**
     * Only static members, so no instances.
     */
    private QOSDMessageOperationAsyncHelper() {
    }

    /**
     * Queues the operation; returns its row id (also set on it), -1 on failure.
     */
    public static long add(QOSDMessageOperationAsync operation, boolean notifyChange) {
        // A plain insert: queuing the same operation twice for one message stores two rows.
        long rowId = getDatabase().getWritableDatabase().insert(QOSDMessageOperationAsync.TABLE, null, toValues(operation));
        // On failure the result is -1 and the operation's id is left as it was.
        if (rowId > 0) {
            operation.setId(rowId);
        }
        if (notifyChange) {
            notifyChange();
        }
        return rowId;
    }

    /**
     * Drops the queued operations of the given kinds for one message; returns how many.
     */
    public static int delete(long messageId, boolean notifyChange, String... operations) {
        // The message id comes first, matching the first ? of the clause; the operation kinds
        // follow in order.
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(messageId));
        Collections.addAll(args, operations);
        // One ? per kind. For example, two kinds give "?,?", and the arguments become the message
        // id followed by both kinds.
        String placeholders = String.join(",", Collections.nCopies(operations.length, "?"));
        // Only rows of this message whose operation is one of the given kinds are removed; queued
        // operations of other kinds stay.
        int count = getDatabase().getWritableDatabase().delete(QOSDMessageOperationAsync.TABLE,
                QOSDMessageOperationAsync.MESSAGE_ID + " = ? AND " + QOSDMessageOperationAsync.OPERATION + " IN (" + placeholders + ")",
                args.toArray(new String[0]));
        if (notifyChange) {
            notifyChange();
        }
        return count;
    }

    /**
     * Drops one queued operation by row id (once it was sent); returns how many rows went.
     */
    public static int deleteById(long id, boolean notifyChange) {
        // Matches by the row id set when the operation was queued.
        int count = getDatabase().getWritableDatabase().delete(QOSDMessageOperationAsync.TABLE,
                QOSDMessageOperationAsync.ID + " = ?", new String[]{String.valueOf(id)});
        if (notifyChange) {
            notifyChange();
        }
        return count;
    }

    /**
     * Drops every queued operation; returns how many.
     */
    public static int deleteAll() {
        // "1" matches every row and makes delete return the count of removed rows.
        int count = getDatabase().getWritableDatabase().delete(QOSDMessageOperationAsync.TABLE, "1", null);
        // Notifies even when the queue was already empty.
        notifyChange();
        return count;
    }

    /**
     * Every queued operation, oldest first.
     */
    public static List<QOSDMessageOperationAsync> getAll() {
        List<QOSDMessageOperationAsync> list = new ArrayList<>();
        // Sorted by row id ascending, so operations come back in the order they were queued.
        try (Cursor cursor = getDatabase().getReadableDatabase().query(QOSDMessageOperationAsync.TABLE, null, null, null,
                null, null, QOSDMessageOperationAsync.ID)) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }

    /**
     * Server ids of the messages that have operations waiting to be sent.
     */
    public static Set<Long> getPendingMessageIds() {
        // A set, so a message with several queued operations appears once; the order of ids is not
        // kept.
        Set<Long> ids = new HashSet<>();
        for (QOSDMessageOperationAsync operation : getAll()) {
            ids.add(operation.getMessageId());
        }
        return ids;
    }

    private static void notifyChange() {
        // the operations change how the messages are shown (pending marks)
        QOSDMessageAsyncHelper.notifyChange();
    }

    private static QOSDDatabase getDatabase() {
        return QOSDDatabase.get(QuatenusBaseApplication.get());
    }

    /**
     * The row id is not put, so the database assigns a new one on each insert.
     */
    private static ContentValues toValues(QOSDMessageOperationAsync operation) {
        ContentValues values = new ContentValues();
        values.put(QOSDMessageOperationAsync.OPERATION, operation.getOperation());
        values.put(QOSDMessageOperationAsync.MESSAGE_ID, operation.getMessageId());
        values.put(QOSDMessageOperationAsync.MESSAGE_TO, operation.getMessageTo());
        values.put(QOSDMessageOperationAsync.SUBJECT, operation.getSubject());
        values.put(QOSDMessageOperationAsync.TEXT, operation.getText());
        // Booleans are stored as 1 or 0 and read back by comparing with 1.
        values.put(QOSDMessageOperationAsync.ENCRYPTED, operation.isEncrypted() ? 1 : 0);
        values.put(QOSDMessageOperationAsync.FROM_USER_ID, operation.getFromUserId());
        values.put(QOSDMessageOperationAsync.VOICE_FILE_PATH, operation.getVoiceFilePath());
        values.put(QOSDMessageOperationAsync.FROM_USER_NAME, operation.getFromUserName());
        values.put(QOSDMessageOperationAsync.SYSTEM_QOSD, operation.isSystemQOSD() ? 1 : 0);
        values.put(QOSDMessageOperationAsync.ORIGINAL_MESSAGE_ID, operation.getOriginalMessageId());
        values.put(QOSDMessageOperationAsync.EPOCH_UTC, operation.getEpochUTC());
        return values;
    }

    private static QOSDMessageOperationAsync fromCursor(Cursor cursor) {
        QOSDMessageOperationAsync operation = new QOSDMessageOperationAsync();
        // getColumnIndexOrThrow throws if a column is missing from the query result.
        operation.setId(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.ID)));
        operation.setOperation(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.OPERATION)));
        operation.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.MESSAGE_ID)));
        operation.setMessageTo(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.MESSAGE_TO)));
        operation.setSubject(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.SUBJECT)));
        operation.setText(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.TEXT)));
        operation.setEncrypted(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.ENCRYPTED)) == 1);
        operation.setFromUserId(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.FROM_USER_ID)));
        operation.setVoiceFilePath(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.VOICE_FILE_PATH)));
        operation.setFromUserName(cursor.getString(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.FROM_USER_NAME)));
        operation.setSystemQOSD(cursor.getInt(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.SYSTEM_QOSD)) == 1);
        operation.setOriginalMessageId(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.ORIGINAL_MESSAGE_ID)));
        operation.setEpochUTC(cursor.getLong(cursor.getColumnIndexOrThrow(QOSDMessageOperationAsync.EPOCH_UTC)));
        return operation;
    }
}
