package com.dornevan.display;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Switch of the second (customer-facing) display: inserting into {@link #URI} lets the second
 * display show the app's content, deleting from it blocks the display. A query answers one row
 * with column {@link #COLUMN_SHOWN} (1 shown, 0 blocked); every change is notified on {@link #URI}.
 */
public class SecondDisplayContentProvider extends ContentProvider {

    /** Authority of this provider, as registered in the manifest. */
    public static final String AUTHORITY = "com.dornevan.display.provider";

    /** The one URI of the provider. */
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/secondDisplay");

    /** Column of the query answer: 1 when the second display is shown, 0 when blocked. */
    public static final String COLUMN_SHOWN = "shown";

    private volatile boolean mShown = true;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers the current state of the second display. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_SHOWN});
        cursor.addRow(new Object[]{mShown ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY;
    }

    /** Shows the second display. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        setShown(true);
        return URI;
    }

    /** Blocks the second display. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        setShown(false);
        return 1;
    }

    /** Nothing to update: the state changes by insert and delete only. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private void setShown(boolean shown) {
        mShown = shown;
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(URI, null);
        }
    }
}
