/*
 * Content provider over the SQLCipher logins table that maps four URI shapes onto query, insert,
 * delete and an update that inserts when nothing matched. The shapes are the table, a row by
 * numeric id, and each of these with one extra text segment whose custom flags are read through
 * UriUtils. The database object is created in onCreate and shared by every operation. Writes that
 * change rows notify observers of the request URI, and a "delayed" custom flag is passed to
 * sendNotification to choose the delayed form.
 */
package com.dornevan.mydocs.collector.database.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.dornevan.docs.base.database.DBConstants;
import com.dornevan.sync.BaseContentProvider;
import com.dornevan.utils.UriUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class OffLineLoginContentProvider extends BaseContentProvider {
    /**
     * Match codes for the plain table and row URIs, plus their variants carrying one extra text
     * segment.
     */
    private static final int LOGIN_LIST = 1;
    private static final int LOGIN_ID = 2;
    private static final int LOGIN_LIST_CUSTOM = 3;
    private static final int LOGIN_ID_CUSTOM = 4;


    private final UriMatcher mUriMatcher;
    private OffLineLoginDB mDatabase = null;

    public OffLineLoginContentProvider() {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(DBConstants.OffLineLogin.Provider.AUTHORITY, "logins", LOGIN_LIST);
        mUriMatcher.addURI(DBConstants.OffLineLogin.Provider.AUTHORITY, "logins/#", LOGIN_ID);

        mUriMatcher.addURI(DBConstants.OffLineLogin.Provider.AUTHORITY, "logins/*", LOGIN_LIST_CUSTOM);
        mUriMatcher.addURI(DBConstants.OffLineLogin.Provider.AUTHORITY, "logins/*/#", LOGIN_ID_CUSTOM);
    }

    /**
     * Returns false when no context is available, leaving mDatabase null; every other method
     * dereferences mDatabase.
     */
    @Override
    public boolean onCreate() {
        super.onCreate();
        Context ctx = getContext();
        if (ctx != null) {
            mDatabase = new OffLineLoginDB(ctx);
        }
        return mDatabase != null;
    }

    /**
     * Both list forms fall back to username descending when no order is given. Both row forms add
     * an _id condition from the last path segment, which is 5 for "logins/abc/5". The query
     * builder ANDs that condition with the caller's selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (mUriMatcher.match(uri)) {
            case LOGIN_LIST_CUSTOM:
                queryBuilder.setTables("logins");
                // If no sort order is specified use the default
                sortOrder = TextUtils.isEmpty(sortOrder) ? "username DESC " : sortOrder;
                break;
            case LOGIN_LIST:
                queryBuilder.setTables("logins");
                // If no sort order is specified use the default
                sortOrder = TextUtils.isEmpty(sortOrder) ? "username DESC " : sortOrder;
                break;
            case LOGIN_ID:
            case LOGIN_ID_CUSTOM:
                queryBuilder.setTables("logins");
                // Adding the ID to the original query
                queryBuilder.appendWhere(BaseColumns._ID + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the request URI so that later notifications on it refresh this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Only list URIs accept inserts; the custom form reads the "delayed" flag, then falls through
     * into the shared insert. Since username is UNIQUE ON CONFLICT REPLACE, inserting an existing
     * username replaces that row instead of failing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = mUriMatcher.match(uri);
        long id = 0;
        boolean delayedNotification = false;
        switch (uriType) {
            case LOGIN_LIST_CUSTOM:
                delayedNotification = UriUtils.getCustomFlags(uri).contains("delayed");
            case LOGIN_LIST:
                // A failed insert yields -1, which getUriForId turns into a null result.
                id = mDatabase.getWritableDatabase().insert("logins", null, values);

                return getUriForId(id, uri, values, delayedNotification);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    /**
     * List URIs use the caller's selection unchanged, so an empty one removes every row. Row URIs
     * prefix an _id test: "logins/7" with "username = ?" becomes "_id = 7 AND username = ?". The
     * custom cases set the delayed flag and fall through. Observers are notified only when at
     * least one row was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDB = mDatabase.getWritableDatabase();
        int rowsDeleted = 0;
        boolean delayedNotification = false;
        switch (mUriMatcher.match(uri)) {
            case LOGIN_LIST_CUSTOM:
                delayedNotification = UriUtils.getCustomFlags(uri).contains("delayed");
            case LOGIN_LIST:
                break;
            case LOGIN_ID_CUSTOM:
                delayedNotification = UriUtils.getCustomFlags(uri).contains("delayed");
            case LOGIN_ID:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = " + id;
                } else {
                    selection = BaseColumns._ID + " = " + id + " AND " + selection;
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        rowsDeleted = sqlDB.delete("logins", selection, selectionArgs);
        if (rowsDeleted > 0) {
            sendNotification(uri, delayedNotification);
        }
        return rowsDeleted;
    }

    /**
     * Works as an upsert. The selection is built as in delete, and when the update touches no rows
     * the values are inserted and counted as one updated row. For row URIs, the id in the URI is
     * not put into that inserted row.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = mUriMatcher.match(uri);
        int rowsUpdated = 0;
        boolean delayedNotification = false;
        switch (uriType) {
            case LOGIN_LIST_CUSTOM:
                delayedNotification = UriUtils.getCustomFlags(uri).contains("delayed");
            case LOGIN_LIST:
                break;
            case LOGIN_ID_CUSTOM:
                //fall through intended
                delayedNotification = UriUtils.getCustomFlags(uri).contains("delayed");
            case LOGIN_ID:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = " + id;
                } else {
                    selection = BaseColumns._ID + " = " + id + " AND " + selection;
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (!TextUtils.isEmpty("logins")) {
            SQLiteDatabase sqlDB = mDatabase.getWritableDatabase();
            rowsUpdated = sqlDB.update("logins", values, selection, selectionArgs);

            // If the fallback insert returns -1 the count stays zero, so no notification is sent.
            if (rowsUpdated == 0) {
                if (sqlDB.insert("logins", null, values) != -1) {
                    rowsUpdated++;
                }
            }
        }

        if (rowsUpdated > 0) {
            sendNotification(uri, delayedNotification);
        }
        return rowsUpdated;
    }

    /**
     * Builds the item URI by appending the id to the request URI, so id 12 gives ".../logins/12".
     * Only a successful insert notifies. On -1 a SQLException carrying the URI and values is
     * printed, and null is returned instead of being thrown.
     */
    private Uri getUriForId(long id, Uri uri, ContentValues values, boolean sendDelayNotification) {
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        if (id != -1) {
            sendNotification(uri, sendDelayNotification);
        } else {
            try {
                throw new SQLException("Problem while inserting into uri: " + uri + ", values: " + values.toString());
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return itemUri;
    }

    /**
     * List forms get the directory MIME type and row forms the item type; an unmatched URI gets
     * null rather than an exception.
     */
    @Override
    public String getType(Uri uri) {
        int uriType = mUriMatcher.match(uri);
        switch (uriType) {
            case LOGIN_LIST:
                return "vnd.android.cursor.dir/com.dornevan.mydocs.collector.database.contract.OffLineLogin";
            case LOGIN_ID:
                return "vnd.android.cursor.item/com.dornevan.mydocs.collector.database.contract.OffLineLogin";
            case LOGIN_LIST_CUSTOM:
                return "vnd.android.cursor.dir/com.dornevan.mydocs.collector.database.contract.OffLineLogin";
            case LOGIN_ID_CUSTOM:
                return "vnd.android.cursor.item/com.dornevan.mydocs.collector.database.contract.OffLineLogin";
        }
        return null;
    }

    /**
     * Starts the base timer only when none is running, so repeated calls do not restart it.
     */
    @Override
    protected void startTimer() {
        if (!isTimerRunning()) {
            super.startTimer();
        }
    }

    /**
     * Notification delay, in milliseconds, reported to BaseContentProvider.
     */
    @Override
    protected long getContentProviderNotificationDelayMS() {
        return 3000; // 3s
    }
}
