/*
 * Appends rows of time, tag and message to the log table and reads them back. add inserts a row,
 * deletes every row whose id is MAX_LINES or more below the new one, and notifies the log content
 * URI so observers such as the log screen's view model reload. getAll returns the kept rows newest
 * first.
 */
package com.dornevan.eventsqueuer.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornevan.eventsqueuer.database.DBConstants.EQMainData;
import com.dornevan.eventsqueuer.database.EQDatabase;
import com.dornevan.eventsqueuer.database.contract.EQLogLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads the events queue log, keeping its newest {@link EQMainData.Log#MAX_LINES} lines.
 */
public final class EQLogHelper {

    private EQLogHelper() {
    }

    /** Appends a line, drops the lines beyond the limit and notifies the log URI. */
    public static void add(Context context, String tag, String message) {
        SQLiteDatabase db = EQDatabase.get(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EQMainData.Log.KEY_EPOCH_UTC, System.currentTimeMillis());
        values.put(EQMainData.Log.KEY_TAG, tag);
        values.put(EQMainData.Log.KEY_MESSAGE, message);
        // insert returns -1 on failure, which is not above a positive limit, so nothing is trimmed
        // then.
        long rowId = db.insert(EQMainData.Log.TABLE_NAME, null, values);
        if (rowId > EQMainData.Log.MAX_LINES) {
            // Keeps ids from rowId - MAX_LINES + 1 up to rowId: with a limit of 100, new row 105
            // deletes ids 1 to 5 and leaves 6 to 105.
            db.delete(EQMainData.Log.TABLE_NAME, EQMainData.Log.KEY_ID + " <= ?",
                    new String[]{String.valueOf(rowId - EQMainData.Log.MAX_LINES)});
        }
        context.getContentResolver().notifyChange(EQMainData.Provider.Log.getContentUri(context), null);
    }

    /** The kept lines, newest first. */
    public static List<EQLogLine> getAll(Context context) {
        List<EQLogLine> lines = new ArrayList<>();
        // The projection order fixes the column indexes read below, sorting by id descending puts
        // the newest first, and try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = EQDatabase.get(context).getReadableDatabase().query(EQMainData.Log.TABLE_NAME,
                new String[]{EQMainData.Log.KEY_EPOCH_UTC, EQMainData.Log.KEY_TAG, EQMainData.Log.KEY_MESSAGE},
                null, null, null, null, EQMainData.Log.KEY_ID + " DESC")) {
            while (cursor.moveToNext()) {
                lines.add(new EQLogLine(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return lines;
    }
}
