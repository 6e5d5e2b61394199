/*
 * Implements LastUsedDocTypeNumberDAO on top of a RoomDatabase. The constructor builds one
 * insertion adapter, one deletion adapter, one update adapter and one shared DELETE statement,
 * each binding entity getters to positional parameters. Every write method first asserts it is not
 * inside a suspending transaction, then opens a transaction, runs its adapter or statement, and
 * marks success before ending the transaction in finally. A throw therefore rolls back the whole
 * batch. The single read binds the doc type id into a pooled query, reads at most one row, and
 * releases both cursor and query in finally.
 */
package com.dornevan.mydocs.collector.database.room.dao.shared;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;

import java.util.List;

@SuppressWarnings("unchecked")
public final class LastUsedDocTypeNumberDAO_Impl implements LastUsedDocTypeNumberDAO {
  /**
   * The database whose transactions and query execution every method here goes through.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LastUsedDocTypeNumber> __insertionAdapterOfLastUsedDocTypeNumber;

  private final EntityDeletionOrUpdateAdapter<LastUsedDocTypeNumber> __deletionAdapterOfLastUsedDocTypeNumber;

  private final EntityDeletionOrUpdateAdapter<LastUsedDocTypeNumber> __updateAdapterOfLastUsedDocTypeNumber;

  /**
   * Holds one compiled DELETE shared across calls. Each acquire must be paired with a release, or
   * later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LastUsedDocTypeNumberDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastUsedDocTypeNumber = new EntityInsertionAdapter<LastUsedDocTypeNumber>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL, so an unsaved entity gets a fresh
        // AUTOINCREMENT key. A row id of 0 inserts a new row, while a row id of 7 makes REPLACE
        // overwrite row 7.
        return "INSERT OR REPLACE INTO `LastUsedDocTypeNumber` (`used__id`,`used_docTypeId`,`used_id`,`used_number`,`used_numberEpochUTC`,`used_docAnswerId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastUsedDocTypeNumber value) {
        // Bind positions must follow the column order of the INSERT: row id, docTypeId, entry id,
        // number, epoch, answer id.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getDocTypeId());
        stmt.bindLong(3, value.getDocTypeNumberByImeiId());
        stmt.bindLong(4, value.getLastPrintNumber());
        stmt.bindLong(5, value.getLastPrintNumberEpochUTC());
        // used_docAnswerId is the only nullable column in this table, so a null answer id is bound
        // as SQL NULL instead of a string.
        if (value.getDocAnswerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocAnswerId());
        }
      }
    };
    this.__deletionAdapterOfLastUsedDocTypeNumber = new EntityDeletionOrUpdateAdapter<LastUsedDocTypeNumber>(__db) {
      @Override
      public String createQuery() {
        // Matches only the primary key, so the other fields of the passed entity are ignored. An
        // entity whose row id is not stored deletes nothing.
        return "DELETE FROM `LastUsedDocTypeNumber` WHERE `used__id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastUsedDocTypeNumber value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfLastUsedDocTypeNumber = new EntityDeletionOrUpdateAdapter<LastUsedDocTypeNumber>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement, such as two rows sharing
        // (used_docTypeId, used_id). The exception then skips setTransactionSuccessful, so the
        // batch is rolled back.
        return "UPDATE OR ABORT `LastUsedDocTypeNumber` SET `used__id` = ?,`used_docTypeId` = ?,`used_id` = ?,`used_number` = ?,`used_numberEpochUTC` = ?,`used_docAnswerId` = ? WHERE `used__id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastUsedDocTypeNumber value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getDocTypeId());
        stmt.bindLong(3, value.getDocTypeNumberByImeiId());
        stmt.bindLong(4, value.getLastPrintNumber());
        stmt.bindLong(5, value.getLastPrintNumberEpochUTC());
        if (value.getDocAnswerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocAnswerId());
        }
        // Parameter 7 is the WHERE key. The row id is bound twice, so the primary key is rewritten
        // with its own value.
        stmt.bindLong(7, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LastUsedDocTypeNumber";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(LastUsedDocTypeNumber... item) {
    // Throws if called from inside a suspending transaction on this database, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per item in the same order. On a conflict, the rowid is that of the
      // newly written row.
      long[] _result = __insertionAdapterOfLastUsedDocTypeNumber.insertAndReturnIdsArray(item);
      // Without this mark, endTransaction rolls back. It must come after all the work and before
      // the return.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<LastUsedDocTypeNumber> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfLastUsedDocTypeNumber.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(LastUsedDocTypeNumber... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the rows affected per entity. Deleting three entities of which one
      // is not stored returns 2.
      _total +=__deletionAdapterOfLastUsedDocTypeNumber.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<LastUsedDocTypeNumber> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__deletionAdapterOfLastUsedDocTypeNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(LastUsedDocTypeNumber... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // One UPDATE runs per entity inside the same transaction, so a failure on the third entity
      // also undoes the first two.
      _total +=__updateAdapterOfLastUsedDocTypeNumber.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<LastUsedDocTypeNumber> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfLastUsedDocTypeNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows deleted; 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Long getlastUsedId(final int docTypeId) {
    final String _sql = "SELECT used_id FROM LastUsedDocTypeNumber WHERE used_docTypeId = ? ORDER BY used_numberEpochUTC DESC LIMIT 1";
    // A pooled query sized for one argument; it is released in finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // A doc type with no rows yields null. For rows with epochs 100 and 200, the used_id of the
      // 200 row is returned. used_id is NOT NULL in the schema, so the isNull branch only guards
      // the read.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
