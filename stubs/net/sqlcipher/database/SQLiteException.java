/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (the SQLCipher native library can't load on the JVM):
   the error the stand-in SQLiteDatabase throws when Android's SQLite reports one. */
package net.sqlcipher.database;

import android.database.SQLException;

/**
 * Thrown when an SQL statement fails, e.g. a query on a missing table.
 */
public class SQLiteException extends SQLException {

    /** An error with the given message. */
    public SQLiteException(String error) {
        super(error);
    }

    /** An error with the given message and the SQLite error that caused it. */
    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
