/*
 * SQLCipher database at version 1, stored in offline_login.db, that holds the logins table and is
 * opened with a passphrase from DatabaseUtils.
 */
package com.dornevan.mydocs.collector.database.provider;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.sqlcipher.DatabaseUtils;
import com.dornevan.sqlcipher.SqlcipherDatabase;

import net.sqlcipher.database.SQLiteDatabase;

public class OffLineLoginDB extends SqlcipherDatabase {
    /**
     * The passphrase comes from the application context, not the context passed to the
     * constructor.
     */
    @Override
    protected String getCipherPass() {
        return DatabaseUtils.getCipherPass(QuatenusBaseApplication.get().getApplicationContext());
    }

    public OffLineLoginDB(Context context) {
        super(context, "offline_login.db", 1);
    }

    /**
     * A unique username with REPLACE on conflict keeps one row per user; inserting a repeated
     * username swaps the old row for a new one with a fresh _id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS logins (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, password TEXT NOT NULL, valid_until_epoch INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
