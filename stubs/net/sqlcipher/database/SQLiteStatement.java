/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement (the SQLCipher native library can't load on the JVM):
   a compiled statement backed by Android's android.database.sqlite.SQLiteStatement. */
package net.sqlcipher.database;

/**
 * A pre-compiled statement that is bound and executed many times.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement mStatement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    /** Binds NULL to the 1-based parameter index. */
    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    /** Binds a long to the 1-based parameter index. */
    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    /** Binds a double to the 1-based parameter index. */
    public void bindDouble(int index, double value) {
        mStatement.bindDouble(index, value);
    }

    /** Binds a string to the 1-based parameter index. */
    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    /** Clears all bindings; unbound parameters are NULL. */
    public void clearBindings() {
        mStatement.clearBindings();
    }

    /** Runs an INSERT and returns the new row id, or -1 when no row was written. */
    public long executeInsert() {
        try {
            return mStatement.executeInsert();
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    public int executeUpdateDelete() {
        try {
            return mStatement.executeUpdateDelete();
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Releases the statement. */
    public void close() {
        mStatement.close();
    }
}
