/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the SQLCipher native library can't load on the JVM):
   delegates to Android's android.database.sqlite.SQLiteDatabase; the file is not encrypted. */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * An open database handle. Errors from Android's SQLite are rethrown as {@link SQLiteException}.
 */
public class SQLiteDatabase {

    /**
     * Creates cursors for queries. Accepted where SQLCipher takes one; the stand-in always uses
     * Android's default cursors.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    /** The wrapped Android database. */
    android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return mDatabase;
    }

    /** Runs one SQL statement that returns no rows. */
    public void execSQL(String sql) {
        try {
            mDatabase.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Runs a query with the given selection arguments and returns its cursor. */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return mDatabase.rawQuery(sql, selectionArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Inserts a row and returns its row id, or -1 on error. */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDatabase.insert(table, nullColumnHack, values);
    }

    /** Updates the matching rows and returns how many changed. */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return mDatabase.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Deletes the matching rows and returns how many were deleted. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return mDatabase.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Compiles a statement for repeated binding and execution. */
    public SQLiteStatement compileStatement(String sql) {
        try {
            return new SQLiteStatement(mDatabase.compileStatement(sql));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Begins an exclusive transaction. */
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    /** Marks the current transaction to be committed by {@link #endTransaction()}. */
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    /** Ends the current transaction: commits it if marked successful, else rolls it back. */
    public void endTransaction() {
        mDatabase.endTransaction();
    }
}
