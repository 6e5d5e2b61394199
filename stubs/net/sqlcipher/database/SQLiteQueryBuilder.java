/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteQueryBuilder (the SQLCipher native library can't load on the JVM):
   delegates to Android's android.database.sqlite.SQLiteQueryBuilder. */
package net.sqlcipher.database;

import android.database.Cursor;

/**
 * Builds a SELECT from a table name, an optional fixed WHERE part and the caller's selection.
 */
public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder mBuilder = new android.database.sqlite.SQLiteQueryBuilder();

    /** Sets the table (or join) to query. */
    public void setTables(String inTables) {
        mBuilder.setTables(inTables);
    }

    /** Appends a chunk to the WHERE clause; it is ANDed with the selection given to query. */
    public void appendWhere(CharSequence inWhere) {
        mBuilder.appendWhere(inWhere);
    }

    /** Runs the built query on the given database. */
    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        try {
            return mBuilder.query(db.getAndroidDatabase(), projectionIn, selection, selectionArgs, groupBy, having, sortOrder);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
