package com.dornevan.sqlcipher;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Open helper for an SQLCipher-encrypted database file. Subclasses name the file and version,
 * create and upgrade the tables, and supply the passphrase through {@link #getCipherPass()}; the
 * no-argument getters open the file with it.
 */
public abstract class SqlcipherDatabase extends SQLiteOpenHelper {

    /** A helper for the database file {@code name} at schema {@code version}. */
    public SqlcipherDatabase(Context context, String name, int version) {
        super(context, name, null, version);
        SQLiteDatabase.loadLibs(context);
    }

    /** The passphrase the file is encrypted with. */
    protected abstract String getCipherPass();

    /** Opens the database for reading and writing with the passphrase. */
    public SQLiteDatabase getWritableDatabase() {
        return getWritableDatabase(getCipherPass());
    }

    /** Opens the database for reading with the passphrase. */
    public SQLiteDatabase getReadableDatabase() {
        return getReadableDatabase(getCipherPass());
    }
}
