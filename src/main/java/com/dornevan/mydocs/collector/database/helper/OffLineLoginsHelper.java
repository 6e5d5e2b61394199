/*
 * Static helpers that read, write and delete saved offline logins through the offline-login
 * content provider rather than opening the database directly. Each public call gets the
 * application context and builds a selection string and argument array against the logins content
 * URI. It then hands them to the ContentResolver. Cursors that come back are turned into
 * OffLineLogin objects by getCurrentFromCursor, and writes are built by toValues. A failed insert
 * is logged and reported as -1, while query and delete calls let resolver exceptions propagate.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.database.DBConstants;
import com.dornevan.mydocs.collector.database.contract.OffLineLogin;
import com.dornevan.utils.DatabaseUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class OffLineLoginsHelper {
    /**
     * Flags travel inside the URI built by UriUtils; the provider looks there for a "delayed"
     * custom flag. Returns the new row id, or -1 when the insert fails.
     */
    public static long add(OffLineLogin login, int flags) {
        Uri uri = UriUtils.buildUriWithExtras(DBConstants.OffLineLogin.Provider.Login.CONTENT_URI, flags);
        return add(uri, toValues(login));
    }

    /**
     * Returns at most one login, because only the cursor's first position is read: the first
     * unexpired row for the username. The row's valid_until_epoch must be greater than
     * System.currentTimeMillis(), so a row holding 1000 is skipped once the clock reads 1000 or
     * more. The username is bound as an argument; the time is concatenated in as a literal.
     */
    public static List<OffLineLogin> get(String username) {
        List<OffLineLogin> list = new ArrayList<>();
        final String currentTime = String.valueOf(System.currentTimeMillis());
        String selection = "username" + " = ?  AND " +
                "valid_until_epoch" + " > " + currentTime;
        List<String> argsList = new ArrayList<>();
        argsList.add(username);
        Cursor cursor = getCursor(
                DBConstants.OffLineLogin.Provider.Login.CONTENT_URI,
                null,
                selection,
                argsList.toArray(new String[argsList.size()]),
                "username" + " DESC ");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    list.add(getCurrentFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * An empty selection with no arguments applies no filter, so every row is returned, expired
     * ones included.
     */
    public static List<OffLineLogin> getAll() {
        List<OffLineLogin> list = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        List<String> argsList = new ArrayList<>();
        Cursor cursor = getCursor(
                DBConstants.OffLineLogin.Provider.Login.CONTENT_URI,
                null,
                selection.toString(),
                argsList.toArray(new String[argsList.size()]),
                "username" + " DESC ");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(getCurrentFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The argument is matched against the username column, not _id. Returns the number of rows
     * removed, which is zero when nothing matches.
     */
    public static int delete(String id) {
        StringBuilder selection = new StringBuilder();
        selection.append("username").append(" = ? ");
        List<String> argsList = new ArrayList<>();
        argsList.add(id);
        int count = getContext().getContentResolver().delete(DBConstants.OffLineLogin.Provider.Login.CONTENT_URI,
                selection.toString(),
                argsList.toArray(new String[argsList.size()]));
        return count;
    }


    /**
     * An empty selection leaves the delete unfiltered, so every stored login is removed.
     */
    public static int deleteAll() {
        StringBuilder selection = new StringBuilder();

        List<String> argsList = new ArrayList<>();

        int count = getContext().getContentResolver().delete(DBConstants.OffLineLogin.Provider.Login.CONTENT_URI,
                selection.toString(),
                argsList.toArray(new String[argsList.size()]));
        return count;
    }


    /**
     * Keys match the columns created in OffLineLoginDB. All three are NOT NULL there, so a null
     * username or password makes the insert fail and add return -1.
     */
    private static ContentValues toValues(OffLineLogin modelLogin) {
        ContentValues values = new ContentValues();
        values.put("username", modelLogin.getUsername());
        values.put("password", modelLogin.getPassword());
        values.put("valid_until_epoch", modelLogin.getValidUntilDateEpoch());
        return values;
    }

    /**
     * Expects a cursor already positioned on a row. Columns are looked up by name, so any
     * projection that includes these three columns works.
     */
    public static OffLineLogin getCurrentFromCursor(Cursor cursor) {
        String username = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "username");
        String password = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "password");
        long validUntil = DatabaseUtils.getValidLongFromColumn(cursor, "valid_until_epoch");
        return new OffLineLogin(username, password, validUntil);
    }

    /**
     * When the provider's insert yields -1 it returns a null URI, and parseId then throws a
     * NullPointerException. That case and the parse or SQLite failures are all caught and logged,
     * leaving -1.
     */
    static long add(Uri uri, ContentValues values) {
        ContentResolver cr = getContext().getContentResolver();
        long mId = -1;
        try {
            Uri inserted = cr.insert(uri, values);
            mId = ContentUris.parseId(inserted);
        } catch (NumberFormatException | UnsupportedOperationException | SQLiteException | NullPointerException e) {
            LogUtils.printException(e);
        }
        return mId;
    }

    /**
     * May return null, which both readers check before touching the cursor.
     */
    @SuppressWarnings("SameParameterValue")
    static Cursor getCursor(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver cr = getContext().getContentResolver();
        return cr.query(uri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
    }

    /**
     * Every resolver call goes through the application context obtained from
     * QuatenusBaseApplication.
     */
    static Context getContext() {
        return QuatenusBaseApplication.get().getApplicationContext();
    }
}
