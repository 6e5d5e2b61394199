/*
 * Stores and reads DocTypeNumbersByImei rows for a Room database, converting them to and from
 * DocTypeNumberByImei objects. The constructor builds the insert, delete and update adapters and
 * one reusable delete-all statement. Each write method runs its SQL inside a transaction that it
 * begins and ends on the caller's thread. Each query acquires a RoomSQLiteQuery, binds its
 * arguments, copies the cursor rows into objects, and releases the cursor and query in a finally
 * block. get also left-joins LastUsedDocTypeNumber and pairs each row with its matching last-used
 * record, or null, in a ValidDocTypeNumberByImei. Several methods build their SQL per call with
 * one placeholder per array element, so the binding order must follow the placeholder order.
 */
package com.dornevan.mydocs.collector.database.room.dao.shared;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;
import com.dornevan.mydocs.collector.database.room.entity.shared.ValidDocTypeNumberByImei;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is synchronous and blocks the caller until the SQL finishes. Each one first calls
 * assertNotSuspendingTransaction, so none of them may run inside a suspending transaction.
 */
@SuppressWarnings("unchecked")
public final class DocTypeNumbersByImeiDAO_Impl implements DocTypeNumbersByImeiDAO {
  /**
   * The database that every adapter, shared statement and query here runs against, and whose
   * begin/end transaction calls wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on a key replaces the existing row instead of
   * making the insert fail.
   */
  private final EntityInsertionAdapter<DocTypeNumberByImei> __insertionAdapterOfDocTypeNumberByImei;

  /**
   * Deletes by the _id column alone, so only the entity's row id matters and its other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DocTypeNumberByImei> __deletionAdapterOfDocTypeNumberByImei;

  /**
   * Uses UPDATE OR ABORT, so a constraint violation throws out of the update. The enclosing
   * transaction is then never marked successful and rolls back the whole batch.
   */
  private final EntityDeletionOrUpdateAdapter<DocTypeNumberByImei> __updateAdapterOfDocTypeNumberByImei;

  /**
   * Delete-all statement compiled once and handed out through acquire/release, so repeated calls
   * reuse it instead of recompiling.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DocTypeNumbersByImeiDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocTypeNumberByImei = new EntityInsertionAdapter<DocTypeNumberByImei>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL, so the database assigns a fresh _id. For
        // example, an entity with rowId 0 gets a new key, while one with rowId 5 replaces the row
        // whose _id is 5.
        return "INSERT OR REPLACE INTO `DocTypeNumbersByImei` (`_id`,`id`,`docTypeId`,`isEnabled`,`validFromDateEpochUTC`,`validToDateEpochUTC`,`startPrintNumber`,`finishPrintNumber`,`lastPrintedNumber`,`lastPrintDateEpochUTC`,`lastWarningPercentage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocTypeNumberByImei value) {
        // Bind positions follow the column list in createQuery exactly, from 1 for _id to 11 for
        // lastWarningPercentage; reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getDocTypeId());
        final int _tmp;
        // The boolean is stored as 1 or 0. The readers below turn any non-zero value back into
        // true.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getValidFromDateEpochUTC());
        stmt.bindLong(6, value.getValidToDateEpochUTC());
        stmt.bindLong(7, value.getStartPrintNumber());
        stmt.bindLong(8, value.getFinishPrintNumber());
        // The three nullable fields are bound as SQL NULL rather than 0, so the readers' isNull
        // checks give back null instead of a zero value.
        if (value.getLastPrintedNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLastPrintedNumber());
        }
        if (value.getLastPrintDateEpochUTC() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastPrintDateEpochUTC());
        }
        if (value.getLastWarningPercentage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastWarningPercentage());
        }
      }
    };
    this.__deletionAdapterOfDocTypeNumberByImei = new EntityDeletionOrUpdateAdapter<DocTypeNumberByImei>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DocTypeNumbersByImei` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocTypeNumberByImei value) {
        // Binds the row id only, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfDocTypeNumberByImei = new EntityDeletionOrUpdateAdapter<DocTypeNumberByImei>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DocTypeNumbersByImei` SET `_id` = ?,`id` = ?,`docTypeId` = ?,`isEnabled` = ?,`validFromDateEpochUTC` = ?,`validToDateEpochUTC` = ?,`startPrintNumber` = ?,`finishPrintNumber` = ?,`lastPrintedNumber` = ?,`lastPrintDateEpochUTC` = ?,`lastWarningPercentage` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocTypeNumberByImei value) {
        // Positions 1 to 11 rewrite every column, _id included. Position 12 is the WHERE key, so
        // the row is found by its current _id.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getDocTypeId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getValidFromDateEpochUTC());
        stmt.bindLong(6, value.getValidToDateEpochUTC());
        stmt.bindLong(7, value.getStartPrintNumber());
        stmt.bindLong(8, value.getFinishPrintNumber());
        if (value.getLastPrintedNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLastPrintedNumber());
        }
        if (value.getLastPrintDateEpochUTC() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastPrintDateEpochUTC());
        }
        if (value.getLastWarningPercentage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastWarningPercentage());
        }
        // Binds the same row id used at position 1, so an update never moves the row to a
        // different _id.
        stmt.bindLong(12, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row for every docTypeId.
        final String _query = "DELETE FROM DocTypeNumbersByImei";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole batch in one transaction, so if any row fails, ending without
   * setTransactionSuccessful rolls all of them back. Returns the new row ids in input order.
   */
  @Override
  public long[] insert(final DocTypeNumberByImei... doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocTypeNumberByImei.insertAndReturnIdsArray(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs overload: one transaction for the whole list, with row ids returned in
   * list order.
   */
  @Override
  public long[] insert(final List<DocTypeNumberByImei> doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocTypeNumberByImei.insertAndReturnIdsArray(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows actually removed. An entity whose _id is not in the table adds 0,
   * so the total can be smaller than the number of arguments.
   */
  @Override
  public int delete(final DocTypeNumberByImei... doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDocTypeNumberByImei.handleMultiple(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch delete, with the same single-transaction rollback and the same counting
   * of rows removed.
   */
  @Override
  public int delete(final List<DocTypeNumberByImei> doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDocTypeNumberByImei.handleMultiple(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows changed. Entities are matched by _id, and ones with no matching row add
   * 0 to the total.
   */
  @Override
  public int update(final DocTypeNumberByImei... doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDocTypeNumberByImei.handleMultiple(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch update, committed or rolled back as one transaction.
   */
  @Override
  public int update(final List<DocTypeNumberByImei> doctypenumberbyimeis) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDocTypeNumberByImei.handleMultiple(doctypenumberbyimeis);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the table and returns the number of rows deleted. The shared statement is acquired
   * before the transaction and released after it ends, in the finally block, so it goes back for
   * reuse even when the delete throws.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the enabled rows of docTypeId whose validity window contains nowDateEpochUTC,
   * inclusive at both ends. For example, with validFrom 100 and validTo 200, a now of 100 or 200
   * matches and 201 does not. Each row is paired with the LastUsedDocTypeNumber whose used_id
   * equals its id, or null when there is none. A row with several matching last-used rows appears
   * once per match.
   */
  @Override
  public List<ValidDocTypeNumberByImei> get(final int docTypeId, final long nowDateEpochUTC) {
    // The unqualified validFromDateEpochUTC and validToDateEpochUTC resolve to table a. The joined
    // table's columns are read below under used_ prefixed names, so their names do not clash with
    // these.
    final String _sql = "SELECT a.*, b.* FROM DocTypeNumbersByImei a LEFT OUTER JOIN LastUsedDocTypeNumber b ON a.id = b.used_id WHERE a.docTypeId = ? AND a.isEnabled = 1 AND ? >= validFromDateEpochUTC AND ? <= validToDateEpochUTC";
    // Three arguments are bound because nowDateEpochUTC fills both the lower-bound and the
    // upper-bound placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nowDateEpochUTC);
    _argIndex = 3;
    _statement.bindLong(_argIndex, nowDateEpochUTC);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
      // column is missing from the result.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromDateEpochUTC");
      final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToDateEpochUTC");
      final int _cursorIndexOfStartPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrintNumber");
      final int _cursorIndexOfFinishPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "finishPrintNumber");
      final int _cursorIndexOfLastPrintedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintedNumber");
      final int _cursorIndexOfLastPrintDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintDateEpochUTC");
      final int _cursorIndexOfLastWarningPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWarningPercentage");
      // The joined table's columns carry a used_ prefix, so its _id, id and docTypeId stay apart
      // from table a's columns of the same names.
      final int _cursorIndexOfRowId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "used__id");
      final int _cursorIndexOfDocTypeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "used_docTypeId");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "used_id");
      final int _cursorIndexOfLastPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "used_number");
      final int _cursorIndexOfLastPrintNumberEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "used_numberEpochUTC");
      final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "used_docAnswerId");
      // The count is used only to size the list; the rows themselves come from the moveToNext
      // loop.
      final List<ValidDocTypeNumberByImei> _result = new ArrayList<ValidDocTypeNumberByImei>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ValidDocTypeNumberByImei _item;
        final DocTypeNumberByImei _tmpDocTypeNumberByImei;
        // The range object is built when at least one of its columns holds a value; only an
        // all-NULL set of columns yields null.
        if (! (_cursor.isNull(_cursorIndexOfRowId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocTypeId) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfValidFromDateEpochUTC) && _cursor.isNull(_cursorIndexOfValidToDateEpochUTC) && _cursor.isNull(_cursorIndexOfStartPrintNumber) && _cursor.isNull(_cursorIndexOfFinishPrintNumber) && _cursor.isNull(_cursorIndexOfLastPrintedNumber) && _cursor.isNull(_cursorIndexOfLastPrintDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastWarningPercentage))) {
          _tmpDocTypeNumberByImei = new DocTypeNumberByImei();
          final long _tmpRowId;
          // getLong reads SQL NULL as 0, so the non-nullable fields become 0 if the stored value
          // is NULL.
          _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          _tmpDocTypeNumberByImei.setRowId(_tmpRowId);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpDocTypeNumberByImei.setId(_tmpId);
          final int _tmpDocTypeId;
          _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
          _tmpDocTypeNumberByImei.setDocTypeId(_tmpDocTypeId);
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          // Any non-zero stored value becomes true, matching the 1/0 encoding used by the
          // adapters.
          _tmpEnabled = _tmp != 0;
          _tmpDocTypeNumberByImei.setEnabled(_tmpEnabled);
          final long _tmpValidFromDateEpochUTC;
          _tmpValidFromDateEpochUTC = _cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
          _tmpDocTypeNumberByImei.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
          final long _tmpValidToDateEpochUTC;
          _tmpValidToDateEpochUTC = _cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
          _tmpDocTypeNumberByImei.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
          final long _tmpStartPrintNumber;
          _tmpStartPrintNumber = _cursor.getLong(_cursorIndexOfStartPrintNumber);
          _tmpDocTypeNumberByImei.setStartPrintNumber(_tmpStartPrintNumber);
          final long _tmpFinishPrintNumber;
          _tmpFinishPrintNumber = _cursor.getLong(_cursorIndexOfFinishPrintNumber);
          _tmpDocTypeNumberByImei.setFinishPrintNumber(_tmpFinishPrintNumber);
          final Long _tmpLastPrintedNumber;
          // isNull is checked first because getLong would turn NULL into 0. The nullable fields
          // keep null to mean the value is absent.
          if (_cursor.isNull(_cursorIndexOfLastPrintedNumber)) {
            _tmpLastPrintedNumber = null;
          } else {
            _tmpLastPrintedNumber = _cursor.getLong(_cursorIndexOfLastPrintedNumber);
          }
          _tmpDocTypeNumberByImei.setLastPrintedNumber(_tmpLastPrintedNumber);
          final Long _tmpLastPrintDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastPrintDateEpochUTC)) {
            _tmpLastPrintDateEpochUTC = null;
          } else {
            _tmpLastPrintDateEpochUTC = _cursor.getLong(_cursorIndexOfLastPrintDateEpochUTC);
          }
          _tmpDocTypeNumberByImei.setLastPrintDateEpochUTC(_tmpLastPrintDateEpochUTC);
          final Integer _tmpLastWarningPercentage;
          if (_cursor.isNull(_cursorIndexOfLastWarningPercentage)) {
            _tmpLastWarningPercentage = null;
          } else {
            _tmpLastWarningPercentage = _cursor.getInt(_cursorIndexOfLastWarningPercentage);
          }
          _tmpDocTypeNumberByImei.setLastWarningPercentage(_tmpLastWarningPercentage);
        } else  {
          _tmpDocTypeNumberByImei = null;
        }
        final LastUsedDocTypeNumber _tmpLastUsedDocTypeNumber;
        // All six used_ columns are NULL when the outer join found no last-used row. In that case
        // the last-used part of the result is null rather than an object full of zeros.
        if (! (_cursor.isNull(_cursorIndexOfRowId_1) && _cursor.isNull(_cursorIndexOfDocTypeId_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfLastPrintNumber) && _cursor.isNull(_cursorIndexOfLastPrintNumberEpochUTC) && _cursor.isNull(_cursorIndexOfDocAnswerId))) {
          _tmpLastUsedDocTypeNumber = new LastUsedDocTypeNumber();
          final long _tmpRowId_1;
          _tmpRowId_1 = _cursor.getLong(_cursorIndexOfRowId_1);
          _tmpLastUsedDocTypeNumber.setRowId(_tmpRowId_1);
          final int _tmpDocTypeId_1;
          _tmpDocTypeId_1 = _cursor.getInt(_cursorIndexOfDocTypeId_1);
          _tmpLastUsedDocTypeNumber.setDocTypeId(_tmpDocTypeId_1);
          final long _tmpDocTypeNumberByImeiId;
          // The joined used_id column, which the ON clause matched against a.id, is stored as the
          // last-used record's DocTypeNumberByImei id.
          _tmpDocTypeNumberByImeiId = _cursor.getLong(_cursorIndexOfId_1);
          _tmpLastUsedDocTypeNumber.setDocTypeNumberByImeiId(_tmpDocTypeNumberByImeiId);
          final long _tmpLastPrintNumber;
          _tmpLastPrintNumber = _cursor.getLong(_cursorIndexOfLastPrintNumber);
          _tmpLastUsedDocTypeNumber.setLastPrintNumber(_tmpLastPrintNumber);
          final long _tmpLastPrintNumberEpochUTC;
          _tmpLastPrintNumberEpochUTC = _cursor.getLong(_cursorIndexOfLastPrintNumberEpochUTC);
          _tmpLastUsedDocTypeNumber.setLastPrintNumberEpochUTC(_tmpLastPrintNumberEpochUTC);
          final String _tmpDocAnswerId;
          // getString gives back null for SQL NULL, so docAnswerId can be null even when the rest
          // of the last-used record was matched.
          _tmpDocAnswerId = _cursor.getString(_cursorIndexOfDocAnswerId);
          _tmpLastUsedDocTypeNumber.setDocAnswerId(_tmpDocAnswerId);
        } else  {
          _tmpLastUsedDocTypeNumber = null;
        }
        // A wrapper is added for every joined row, even if both of its parts turned out null.
        _item = new ValidDocTypeNumberByImei();
        _item.setDocTypeNumberByImei(_tmpDocTypeNumberByImei);
        _item.setLastUsedDocTypeNumber(_tmpLastUsedDocTypeNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws. After release,
      // the statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of docTypeId, whatever its enabled flag or dates. There is no ORDER BY, so
   * the order is whatever the database returns.
   */
  @Override
  public List<DocTypeNumberByImei> getAll(final int docTypeId) {
    final String _sql = "SELECT * FROM DocTypeNumbersByImei WHERE docTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromDateEpochUTC");
      final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToDateEpochUTC");
      final int _cursorIndexOfStartPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrintNumber");
      final int _cursorIndexOfFinishPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "finishPrintNumber");
      final int _cursorIndexOfLastPrintedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintedNumber");
      final int _cursorIndexOfLastPrintDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintDateEpochUTC");
      final int _cursorIndexOfLastWarningPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWarningPercentage");
      // Every row becomes a full DocTypeNumberByImei. Unlike get, there is no all-NULL check
      // because no join can produce empty columns here.
      final List<DocTypeNumberByImei> _result = new ArrayList<DocTypeNumberByImei>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocTypeNumberByImei _item;
        _item = new DocTypeNumberByImei();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDocTypeId;
        _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
        _item.setDocTypeId(_tmpDocTypeId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item.setEnabled(_tmpEnabled);
        final long _tmpValidFromDateEpochUTC;
        _tmpValidFromDateEpochUTC = _cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
        _item.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
        final long _tmpValidToDateEpochUTC;
        _tmpValidToDateEpochUTC = _cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
        _item.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
        final long _tmpStartPrintNumber;
        _tmpStartPrintNumber = _cursor.getLong(_cursorIndexOfStartPrintNumber);
        _item.setStartPrintNumber(_tmpStartPrintNumber);
        final long _tmpFinishPrintNumber;
        _tmpFinishPrintNumber = _cursor.getLong(_cursorIndexOfFinishPrintNumber);
        _item.setFinishPrintNumber(_tmpFinishPrintNumber);
        final Long _tmpLastPrintedNumber;
        // Same NULL-preserving read as in get, so a missing last printed number comes back as null
        // and not 0.
        if (_cursor.isNull(_cursorIndexOfLastPrintedNumber)) {
          _tmpLastPrintedNumber = null;
        } else {
          _tmpLastPrintedNumber = _cursor.getLong(_cursorIndexOfLastPrintedNumber);
        }
        _item.setLastPrintedNumber(_tmpLastPrintedNumber);
        final Long _tmpLastPrintDateEpochUTC;
        if (_cursor.isNull(_cursorIndexOfLastPrintDateEpochUTC)) {
          _tmpLastPrintDateEpochUTC = null;
        } else {
          _tmpLastPrintDateEpochUTC = _cursor.getLong(_cursorIndexOfLastPrintDateEpochUTC);
        }
        _item.setLastPrintDateEpochUTC(_tmpLastPrintDateEpochUTC);
        final Integer _tmpLastWarningPercentage;
        if (_cursor.isNull(_cursorIndexOfLastWarningPercentage)) {
          _tmpLastWarningPercentage = null;
        } else {
          _tmpLastWarningPercentage = _cursor.getInt(_cursorIndexOfLastWarningPercentage);
        }
        _item.setLastWarningPercentage(_tmpLastWarningPercentage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports which of the given ids exist for docTypeId. For example, ids [3, 7, 9] against stored
   * rows 3 and 9 gives [3, 9], in database order. An id listed twice in the input is returned only
   * once, because IN tests membership.
   */
  @Override
  public List<Long> getAllIdsIn(final long[] docTypeNumbersByImeiIds, final int docTypeId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM DocTypeNumbersByImei WHERE docTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    // One placeholder is appended per array element, so the SQL text changes with the array length
    // and is built on every call.
    final int _inputSize = docTypeNumbersByImeiIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // docTypeId comes before the IN list in the SQL, so it takes position 1 and the ids take 2
    // onward. For example, three ids make four arguments, at positions 1 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    _argIndex = 2;
    for (long _item : docTypeNumbersByImeiIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item_1;
        // Column 0 is the only selected column, id, so it is read by position instead of by name.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getAllIdsIn, but each matching row is read in full. Ids absent from the table,
   * or stored under another docTypeId, are dropped silently.
   */
  @Override
  public List<DocTypeNumberByImei> getAllIn(final long[] docTypeNumbersByImeiIds,
      final int docTypeId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DocTypeNumbersByImei WHERE docTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    // The placeholder count follows the array length, and the loop below binds the ids from
    // position 2 in array order.
    final int _inputSize = docTypeNumbersByImeiIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    _argIndex = 2;
    for (long _item : docTypeNumbersByImeiIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromDateEpochUTC");
      final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToDateEpochUTC");
      final int _cursorIndexOfStartPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrintNumber");
      final int _cursorIndexOfFinishPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "finishPrintNumber");
      final int _cursorIndexOfLastPrintedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintedNumber");
      final int _cursorIndexOfLastPrintDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrintDateEpochUTC");
      final int _cursorIndexOfLastWarningPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWarningPercentage");
      final List<DocTypeNumberByImei> _result = new ArrayList<DocTypeNumberByImei>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocTypeNumberByImei _item_1;
        _item_1 = new DocTypeNumberByImei();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item_1.setRowId(_tmpRowId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpDocTypeId;
        _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
        _item_1.setDocTypeId(_tmpDocTypeId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item_1.setEnabled(_tmpEnabled);
        final long _tmpValidFromDateEpochUTC;
        _tmpValidFromDateEpochUTC = _cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
        _item_1.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
        final long _tmpValidToDateEpochUTC;
        _tmpValidToDateEpochUTC = _cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
        _item_1.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
        final long _tmpStartPrintNumber;
        _tmpStartPrintNumber = _cursor.getLong(_cursorIndexOfStartPrintNumber);
        _item_1.setStartPrintNumber(_tmpStartPrintNumber);
        final long _tmpFinishPrintNumber;
        _tmpFinishPrintNumber = _cursor.getLong(_cursorIndexOfFinishPrintNumber);
        _item_1.setFinishPrintNumber(_tmpFinishPrintNumber);
        final Long _tmpLastPrintedNumber;
        if (_cursor.isNull(_cursorIndexOfLastPrintedNumber)) {
          _tmpLastPrintedNumber = null;
        } else {
          _tmpLastPrintedNumber = _cursor.getLong(_cursorIndexOfLastPrintedNumber);
        }
        _item_1.setLastPrintedNumber(_tmpLastPrintedNumber);
        final Long _tmpLastPrintDateEpochUTC;
        if (_cursor.isNull(_cursorIndexOfLastPrintDateEpochUTC)) {
          _tmpLastPrintDateEpochUTC = null;
        } else {
          _tmpLastPrintDateEpochUTC = _cursor.getLong(_cursorIndexOfLastPrintDateEpochUTC);
        }
        _item_1.setLastPrintDateEpochUTC(_tmpLastPrintDateEpochUTC);
        final Integer _tmpLastWarningPercentage;
        if (_cursor.isNull(_cursorIndexOfLastWarningPercentage)) {
          _tmpLastWarningPercentage = null;
        } else {
          _tmpLastWarningPercentage = _cursor.getInt(_cursorIndexOfLastWarningPercentage);
        }
        _item_1.setLastWarningPercentage(_tmpLastWarningPercentage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows for docTypeId. count(*) returns a row even when nothing matches, so in
   * practice the 0 fallback below is reached only if the cursor is empty.
   */
  @Override
  public int getCount(final int docTypeId) {
    final String _sql = "SELECT count(*) FROM DocTypeNumbersByImei WHERE docTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets lastWarningPercentage on every row whose id is listed and returns the number of rows
   * changed. There is no docTypeId filter, so matching ids under any doc type are updated.
   */
  @Override
  public int updateLastWarningPercentage(final int lastWarningPercentage,
      final long[] doctypenumberbyimeiIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE DocTypeNumbersByImei SET lastWarningPercentage = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN(");
    final int _inputSize = doctypenumberbyimeiIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call rather than shared, because the number of placeholders depends on how many
    // ids are passed.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The percentage comes first in the SQL, so it takes position 1 and the ids take 2 onward in
    // array order.
    _stmt.bindLong(_argIndex, lastWarningPercentage);
    _argIndex = 2;
    for (long _item : doctypenumberbyimeiIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Binding happens before the transaction starts; only execution runs inside it, and the
    // transaction commits only if executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows of docTypeId whose id is not in idsToExclude and returns how many were
   * removed. Rows of other doc types are never touched.
   */
  @Override
  public int deleteNotIn(final long[] idsToExclude, final int docTypeId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DocTypeNumbersByImei WHERE id NOT IN(");
    final int _inputSize = idsToExclude.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and docTypeId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The NOT IN list comes before docTypeId in the SQL, so the ids are bound first, at positions
    // 1 to n.
    for (long _item : idsToExclude) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // docTypeId takes the last position, n + 1. For example, idsToExclude [4, 5] with docTypeId 2
    // binds 4 and 5 at positions 1 and 2 and binds 2 at position 3. That deletes the docTypeId 2
    // rows whose id is neither 4 nor 5.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, docTypeId);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows; the transaction is marked successful only after the
      // delete completes.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
