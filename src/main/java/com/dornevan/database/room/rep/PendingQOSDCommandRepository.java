/*
 * Keeps the pending remote commands in their own table through one shared repository object, built
 * on first use from a context. Add stores each command and gives it its new row id;
 * getPendingCommands rebuilds the commands in row id order with their stored ids and times; delete
 * removes them by those ids. A command has to be read back or added first, so it carries a real id
 * before it can be deleted.
 */
package com.dornevan.database.room.rep;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornevan.database.QOSDDatabase;
import com.dornevan.database.room.entity.PendingQOSDCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote commands waiting to run ({@link PendingQOSDCommand#TABLE}). Calls run on the
 * calling thread.
 */
public class PendingQOSDCommandRepository {

    /**
     * Built lazily by get and kept for the life of the process.
     */
    private static PendingQOSDCommandRepository sInstance;

    private final QOSDDatabase mDatabase;

    private PendingQOSDCommandRepository(Context context) {
        mDatabase = QOSDDatabase.get(context);
    }

    /**
     * Synchronized so two threads calling at once still get one instance; the context is only used
     * on the first call.
     */
    public static synchronized PendingQOSDCommandRepository get(Context context) {
        if (sInstance == null) {
            sInstance = new PendingQOSDCommandRepository(context);
        }
        return sInstance;
    }

    /**
     * Keeps the commands; returns one row id per command (-1 for one that could not be kept).
     */
    public long[] add(PendingQOSDCommand... commands) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        // Parallel to commands: ids[i] is the result for commands[i].
        long[] ids = new long[commands.length];
        for (int i = 0; i < commands.length; i++) {
            ContentValues values = new ContentValues();
            values.put(PendingQOSDCommand.COMMAND_KEY, commands[i].getCommandKey());
            values.put(PendingQOSDCommand.COMMAND_TYPE, commands[i].getCommandType());
            values.put(PendingQOSDCommand.COMMAND_PARAMS, commands[i].getCommandParams());
            values.put(PendingQOSDCommand.COMMAND_EXTRA_PARAMS, commands[i].getCommandExtraParams());
            values.put(PendingQOSDCommand.EPOCH_UTC, commands[i].getEpochUTC());
            // The id is not put, so the AUTOINCREMENT key gives a new row id from 1 up; -1 means
            // the insert failed.
            ids[i] = db.insert(PendingQOSDCommand.TABLE, null, values);
            if (ids[i] > 0) {
                commands[i].setId(ids[i]);
            }
        }
        return ids;
    }

    /**
     * The waiting commands in the order they came.
     */
    public List<PendingQOSDCommand> getPendingCommands() {
        List<PendingQOSDCommand> list = new ArrayList<>();
        // Ascending row id, so commands come back in the order they were added.
        try (Cursor cursor = mDatabase.getReadableDatabase().query(PendingQOSDCommand.TABLE, null, null, null, null, null,
                PendingQOSDCommand.ID)) {
            while (cursor.moveToNext()) {
                PendingQOSDCommand command = new PendingQOSDCommand(
                        cursor.getString(cursor.getColumnIndexOrThrow(PendingQOSDCommand.COMMAND_KEY)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PendingQOSDCommand.COMMAND_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PendingQOSDCommand.COMMAND_PARAMS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PendingQOSDCommand.COMMAND_EXTRA_PARAMS)));
                // The id and time are set after construction because the constructor takes
                // neither; without the time setter the command would carry the read time instead
                // of the stored one.
                command.setId(cursor.getLong(cursor.getColumnIndexOrThrow(PendingQOSDCommand.ID)));
                command.setEpochUTC(cursor.getLong(cursor.getColumnIndexOrThrow(PendingQOSDCommand.EPOCH_UTC)));
                list.add(command);
            }
        }
        return list;
    }

    /**
     * Removes the commands (by row id); returns how many rows went.
     */
    public int delete(PendingQOSDCommand... commands) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int count = 0;
        for (PendingQOSDCommand command : commands) {
            // A command that was never stored still has id 0, which matches no row, so it adds 0
            // to the count.
            count += db.delete(PendingQOSDCommand.TABLE, PendingQOSDCommand.ID + " = ?", new String[]{String.valueOf(command.getId())});
        }
        return count;
    }
}
