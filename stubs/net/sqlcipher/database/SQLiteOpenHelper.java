/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (the SQLCipher native library can't load on the JVM):
   backed by Android's android.database.sqlite.SQLiteOpenHelper; the password is accepted and ignored. */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Opens, creates and upgrades a database file, calling {@link #onCreate} and {@link #onUpgrade}
 * as the stored version requires.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper mHelper;
    private SQLiteDatabase mWrapped;

    /** A helper for the database file {@code name} at schema {@code version}. */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        mHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (mWrapped == null || mWrapped.getAndroidDatabase() != db) {
            mWrapped = new SQLiteDatabase(db);
        }
        return mWrapped;
    }

    /** Opens the database for reading and writing; the password is not used. */
    public SQLiteDatabase getWritableDatabase(String password) {
        try {
            return wrap(mHelper.getWritableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Opens the database for reading; the password is not used. */
    public SQLiteDatabase getReadableDatabase(String password) {
        try {
            return wrap(mHelper.getReadableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Closes the open database, if any. */
    public synchronized void close() {
        mHelper.close();
        mWrapped = null;
    }

    /** Called when the file is created: creates the tables. */
    public abstract void onCreate(SQLiteDatabase db);

    /** Called when the stored version is lower than the helper's. */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
