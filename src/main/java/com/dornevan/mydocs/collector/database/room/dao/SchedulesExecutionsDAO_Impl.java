/*
 * Stores and reads DocSchedulingExecution rows in the Room database held in __db, and pairs
 * pending rows with their DocScheduling rows. Writes go through adapters and a shared statement
 * built once in the constructor, and each write runs inside its own transaction so a batch lands
 * completely or not at all. Reads turn cursors back into entities column by column, in one of
 * three ways: a single call, LiveData that reruns when its watched tables change, or a paged
 * DataSource. The pending queries read their cursor twice, once to collect docSchedulingId keys
 * and once to build results. Between those passes, a batched IN query fills a shared key-to-list
 * map with the matching DocScheduling rows.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract SchedulesExecutionsDAO against one RoomDatabase. Every SQL statement
 * names its columns or relies on SELECT *, so the column names used here must stay in step with
 * the DocSchedulingExecution and DocScheduling tables. A renamed column makes the
 * getColumnIndexOrThrow lookups throw at read time. Each write method runs its own transaction, so
 * callers get all-or-nothing behaviour per call without managing transactions themselves.
 */
public final class SchedulesExecutionsDAO_Impl extends SchedulesExecutionsDAO {
  /**
   * The database every statement, transaction and invalidation tracker here belongs to. It is
   * passed to each adapter and shared statement, so they all compile against the same connection
   * pool.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE and reports the new row ids. The insert overloads
   * call it inside their transactions.
   */
  private final EntityInsertionAdapter<DocSchedulingExecution> __insertionAdapterOfDocSchedulingExecution;

  /**
   * Deletes entities matched by their _id column only. All other fields of the passed objects are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DocSchedulingExecution> __deletionAdapterOfDocSchedulingExecution;

  /**
   * Rewrites every column of an existing row, found by _id, from the passed entity. A row that no
   * longer exists is simply not counted.
   */
  private final EntityDeletionOrUpdateAdapter<DocSchedulingExecution> __updateAdapterOfDocSchedulingExecution;

  /**
   * Reusable compiled DELETE without a WHERE clause. deleteAll acquires it and must release it so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three entity adapters and the shared delete-all statement once per DAO instance.
   * Each one captures __db and supplies its SQL through createQuery, so the SQL text lives here
   * next to the bind code that must match it.
   */
  public SchedulesExecutionsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocSchedulingExecution = new EntityInsertionAdapter<DocSchedulingExecution>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL rather than storing 0 as the key. Any
        // other _id is written as given. OR REPLACE means a row that clashes on a unique
        // constraint is deleted and replaced by the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `DocSchedulingExecution` (`_id`,`docSchedulingExecutionId`,`docSchedulingId`,`companyId`,`userId`,`scheduledDateUTCMillis`,`isEnabled`,`answerId`,`documentSchedulingExecutionState`,`executionDateUTCMillis`,`executionDocId`,`executionDeviceId`,`deferredExecution`,`deferredExecutionDateUTCMillis`,`deferredExecutionDeviceId`,`deferredExecutionMessage`,`executionResetCounter`,`insertedUserId`,`insertedUserName`,`insertedDateUTCMillis`,`lastUpdatedUserId`,`lastUpdatedUserName`,`lastUpdatedDateUTCMillis`,`lastOperation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders in the exact order of the column list above. For example,
      // position 7 is isEnabled and position 24 is lastOperation. Reordering the columns in
      // createQuery without reordering these calls would write values into the wrong columns
      // silently.
      @Override
      public void bind(SupportSQLiteStatement stmt, DocSchedulingExecution value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getDocSchedulingExecutionId());
        stmt.bindLong(3, value.getDocSchedulingId());
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindLong(5, value.getUserId());
        stmt.bindLong(6, value.getScheduledDateUTCMillis());
        // Booleans are stored as integers. For example, isEnabled true is bound as 1 and false as
        // 0, and the readers below treat any non-zero value as true.
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Reference-typed fields may be null, so each one is checked first. A null is bound as SQL
        // NULL rather than passed to bindString, which does not accept null.
        if (value.getExecutionAnswerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExecutionAnswerId());
        }
        if (value.getDocumentSchedulingExecutionState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDocumentSchedulingExecutionState());
        }
        // Nullable Long and Integer fields follow the same pattern as the strings. A null becomes
        // SQL NULL, and any other value is unboxed and bound as a long.
        if (value.getExecutionDateUTCMillis() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getExecutionDateUTCMillis());
        }
        if (value.getExecutionDocId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getExecutionDocId());
        }
        if (value.getExecutionDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getExecutionDeviceId());
        }
        final int _tmp_1;
        // deferredExecution is a primitive boolean, so it is never NULL in the table. It is stored
        // as 1 or 0 like isEnabled.
        _tmp_1 = value.isDeferredExecution() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getDeferredExecutionDateUTCMillis() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDeferredExecutionDateUTCMillis());
        }
        if (value.getDeferredExecutionDeviceId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDeferredExecutionDeviceId());
        }
        if (value.getDeferredExecutionMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeferredExecutionMessage());
        }
        // executionResetCounter and insertedUserId are primitives. They are bound straight away
        // with no null branch, so these columns always receive a number.
        stmt.bindLong(17, value.getExecutionResetCounter());
        stmt.bindLong(18, value.getInsertedUserId());
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInsertedUserName());
        }
        if (value.getInsertedDateUTCMillis() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInsertedDateUTCMillis());
        }
        stmt.bindLong(21, value.getLastUpdatedUserId());
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastUpdatedUserName());
        }
        if (value.getLastUpdatedDateUTCMillis() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getLastUpdatedDateUTCMillis());
        }
        if (value.getLastOperation() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastOperation());
        }
      }
    };
    // The DELETE binds only _id. An entity whose _id matches no row deletes nothing and adds 0 to
    // the returned count.
    this.__deletionAdapterOfDocSchedulingExecution = new EntityDeletionOrUpdateAdapter<DocSchedulingExecution>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DocSchedulingExecution` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocSchedulingExecution value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // Binds the same 24 values as the insert in the same order, plus a 25th value for the WHERE
    // clause.
    this.__updateAdapterOfDocSchedulingExecution = new EntityDeletionOrUpdateAdapter<DocSchedulingExecution>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw. The surrounding
        // transaction in update then rolls back every row of that batch. `_id` is both set and
        // matched, so the key of an updated row does not change.
        return "UPDATE OR ABORT `DocSchedulingExecution` SET `_id` = ?,`docSchedulingExecutionId` = ?,`docSchedulingId` = ?,`companyId` = ?,`userId` = ?,`scheduledDateUTCMillis` = ?,`isEnabled` = ?,`answerId` = ?,`documentSchedulingExecutionState` = ?,`executionDateUTCMillis` = ?,`executionDocId` = ?,`executionDeviceId` = ?,`deferredExecution` = ?,`deferredExecutionDateUTCMillis` = ?,`deferredExecutionDeviceId` = ?,`deferredExecutionMessage` = ?,`executionResetCounter` = ?,`insertedUserId` = ?,`insertedUserName` = ?,`insertedDateUTCMillis` = ?,`lastUpdatedUserId` = ?,`lastUpdatedUserName` = ?,`lastUpdatedDateUTCMillis` = ?,`lastOperation` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 24 mirror the insert bind exactly. The first and last positions both carry
      // get_id(), one for the SET list and one for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, DocSchedulingExecution value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getDocSchedulingExecutionId());
        stmt.bindLong(3, value.getDocSchedulingId());
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindLong(5, value.getUserId());
        stmt.bindLong(6, value.getScheduledDateUTCMillis());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getExecutionAnswerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExecutionAnswerId());
        }
        if (value.getDocumentSchedulingExecutionState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDocumentSchedulingExecutionState());
        }
        if (value.getExecutionDateUTCMillis() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getExecutionDateUTCMillis());
        }
        if (value.getExecutionDocId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getExecutionDocId());
        }
        if (value.getExecutionDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getExecutionDeviceId());
        }
        final int _tmp_1;
        _tmp_1 = value.isDeferredExecution() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getDeferredExecutionDateUTCMillis() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDeferredExecutionDateUTCMillis());
        }
        if (value.getDeferredExecutionDeviceId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDeferredExecutionDeviceId());
        }
        if (value.getDeferredExecutionMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeferredExecutionMessage());
        }
        stmt.bindLong(17, value.getExecutionResetCounter());
        stmt.bindLong(18, value.getInsertedUserId());
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInsertedUserName());
        }
        if (value.getInsertedDateUTCMillis() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInsertedDateUTCMillis());
        }
        stmt.bindLong(21, value.getLastUpdatedUserId());
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastUpdatedUserName());
        }
        if (value.getLastUpdatedDateUTCMillis() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getLastUpdatedDateUTCMillis());
        }
        if (value.getLastOperation() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastOperation());
        }
        // The 25th placeholder is the WHERE `_id` = ? filter. It selects the row to overwrite,
        // using the same id that was just written into the SET list.
        stmt.bindLong(25, value.get_id());
      }
    };
    // Shared statement for deleteAll. It is compiled through __db and handed out by
    // acquire/release, so repeated calls do not rebuild the SQL.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DocSchedulingExecution";
        return _query;
      }
    };
  }

  /**
   * Inserts the given entities in one transaction and returns their row ids in argument order. For
   * example, two new entities might yield {41, 42}. Any failure midway rolls back the whole batch,
   * so no partial insert is left behind.
   */
  @Override
  public long[] insert(final DocSchedulingExecution... docSchedulingExecution) {
    // Room's guard against running blocking work inside a coroutine-suspending transaction. It
    // throws instead of letting the call proceed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocSchedulingExecution.insertAndReturnIdsArray(docSchedulingExecution);
      // Marks the transaction for commit. Without this call, endTransaction in the finally block
      // would roll back the inserts even though they succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike. It commits when setTransactionSuccessful was
      // reached and rolls back otherwise, leaving the database out of transaction either way.
      __db.endTransaction();
    }
  }

  /**
   * List form of the insert, with the same transaction, REPLACE behaviour and id ordering as the
   * varargs form.
   */
  @Override
  public long[] insert(final List<DocSchedulingExecution> docSchedulingExecution) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocSchedulingExecution.insertAndReturnIdsArray(docSchedulingExecution);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by _id inside one transaction and returns how many rows were actually
   * removed. Entities with no matching row contribute 0, so the result can be smaller than the
   * argument count.
   */
  @Override
  public int delete(final DocSchedulingExecution... docSchedulingExecution) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and sums the affected-row counts. _total
      // starts at 0, so an empty argument yields 0 and commits an empty transaction.
      _total +=__deletionAdapterOfDocSchedulingExecution.handleMultiple(docSchedulingExecution);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with identical counting and rollback behaviour.
   */
  @Override
  public int delete(final List<DocSchedulingExecution> execution) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocSchedulingExecution.handleMultiple(execution);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity's row, found by _id, in one transaction and returns the number of rows
   * changed. If any single UPDATE throws, none of the batch is kept.
   */
  @Override
  public int update(final DocSchedulingExecution... docSchedulingExecution) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is summed per entity. For three entities where one _id is missing, the result
      // would be 2.
      _total +=__updateAdapterOfDocSchedulingExecution.handleMultiple(docSchedulingExecution);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same per-row counting and all-or-nothing rollback.
   */
  @Override
  public int update(final List<DocSchedulingExecution> execution) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocSchedulingExecution.handleMultiple(execution);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of the table in one statement and returns how many rows were deleted. It
   * returns 0 on an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released only in the
    // finally block, after endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing returns the compiled statement to the shared holder. Skipping this would leave
      // the holder unable to reuse it for later calls.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the largest lastUpdatedDateUTCMillis stored, or null when there is none. It reads on
   * the calling thread and is not wrapped in a transaction.
   */
  @Override
  public Long getStartDelta() {
    // MAX over the whole table yields exactly one row. That row holds NULL when the table is empty
    // or every lastUpdatedDateUTCMillis is NULL, which this method reports as a null Long.
    final String _sql = "SELECT Max(lastUpdatedDateUTCMillis) FROM DocSchedulingExecution";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // The aggregate query produces one row, so the else branch is defensive. Column 0 is the
      // only column, and its NULL check is what separates "no data" from a real timestamp.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Hands the RoomSQLiteQuery back to Room's shared pool after the cursor is closed. The
      // statement object is not used again after this.
      _statement.release();
    }
  }

  /**
   * Looks up the execution that produced a given document and returns the first matching row, or
   * null when none matches. If several rows share the docId, which one is first depends on the
   * table's natural order, since the query has no ORDER BY.
   */
  @Override
  public DocSchedulingExecution getByDocId(final long docId) {
    // Rows with a NULL executionDocId never match. A docId of 0 only matches rows that actually
    // store 0.
    final String _sql = "SELECT * FROM DocSchedulingExecution WHERE executionDocId IS NOT NULL AND executionDocId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before reading any row. getColumnIndexOrThrow throws if
      // a column is absent, which happens only if the table no longer has that column.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingExecutionId");
      final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDateUTCMillis");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
      final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingExecutionState");
      final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDateUTCMillis");
      final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDocId");
      final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDeviceId");
      final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecution");
      final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDateUTCMillis");
      final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDeviceId");
      final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionMessage");
      final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "executionResetCounter");
      final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
      final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
      final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateUTCMillis");
      final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
      final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
      final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateUTCMillis");
      final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperation");
      final DocSchedulingExecution _result;
      // Only the first row is turned into an entity. An empty result skips the whole block and
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new DocSchedulingExecution();
        _result.set_id(_cursor.getLong(_cursorIndexOfUid));
        _result.setDocSchedulingExecutionId(_cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
        // docSchedulingId, companyId and userId are read as int even though they were written with
        // bindLong. Stored values outside the int range would not survive the round trip.
        _result.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
        _result.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setScheduledDateUTCMillis(_cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
        final boolean _tmpIsEnabled;
        final int _tmp;
        // Any non-zero integer in isEnabled becomes true. For example, 1 or 2 gives true and 0
        // gives false, matching the 1/0 written by the adapters.
        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp != 0;
        _result.setEnabled(_tmpIsEnabled);
        // String columns use getString directly, which returns null for SQL NULL. No explicit
        // isNull check is needed for them.
        _result.setExecutionAnswerId(_cursor.getString(_cursorIndexOfExecutionAnswerId));
        _result.setDocumentSchedulingExecutionState(_cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
        final Long _tmpExecutionDateUTCMillis;
        // Nullable columns are checked with isNull before reading. A plain getLong on NULL would
        // return 0, so this check is what keeps "no execution date" distinct from epoch 0.
        if (_cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
          _tmpExecutionDateUTCMillis = null;
        } else {
          _tmpExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
        }
        _result.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
        final Long _tmpExecutionDocId;
        if (_cursor.isNull(_cursorIndexOfExecutionDocId)) {
          _tmpExecutionDocId = null;
        } else {
          _tmpExecutionDocId = _cursor.getLong(_cursorIndexOfExecutionDocId);
        }
        _result.setExecutionDocId(_tmpExecutionDocId);
        final Integer _tmpExecutionDeviceId;
        if (_cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
          _tmpExecutionDeviceId = null;
        } else {
          _tmpExecutionDeviceId = _cursor.getInt(_cursorIndexOfExecutionDeviceId);
        }
        _result.setExecutionDeviceId(_tmpExecutionDeviceId);
        final boolean _tmpDeferredExecution;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredExecution);
        _tmpDeferredExecution = _tmp_1 != 0;
        _result.setDeferredExecution(_tmpDeferredExecution);
        final Long _tmpDeferredExecutionDateUTCMillis;
        if (_cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
          _tmpDeferredExecutionDateUTCMillis = null;
        } else {
          _tmpDeferredExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
        }
        _result.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
        final Integer _tmpDeferredExecutionDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
          _tmpDeferredExecutionDeviceId = null;
        } else {
          _tmpDeferredExecutionDeviceId = _cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
        }
        _result.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
        _result.setDeferredExecutionMessage(_cursor.getString(_cursorIndexOfDeferredExecutionMessage));
        _result.setExecutionResetCounter(_cursor.getInt(_cursorIndexOfExecutionResetCounter));
        _result.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
        _result.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
        final Long _tmpInsertedDateUTCMillis;
        if (_cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
          _tmpInsertedDateUTCMillis = null;
        } else {
          _tmpInsertedDateUTCMillis = _cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
        }
        _result.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
        _result.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
        _result.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
        final Long _tmpLastUpdatedDateUTCMillis;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
          _tmpLastUpdatedDateUTCMillis = null;
        } else {
          _tmpLastUpdatedDateUTCMillis = _cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
        }
        _result.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
        _result.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes the document ids of rows whose state is 'O' and which have a non-NULL executionDocId.
   * Room reruns the query and posts a new list whenever DocSchedulingExecution changes.
   */
  @Override
  public LiveData<List<Long>> getAllDocSchedulingExecutionsDocIdsLive() {
    // The IS NOT NULL filter means the list never carries NULL ids from this query. The isNull
    // branch below is defensive.
    final String _sql = "SELECT executionDocId FROM DocSchedulingExecution WHERE executionDocId IS NOT NULL AND documentSchedulingExecutionState = 'O'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what invalidates this LiveData, here only DocSchedulingExecution. The
    // false flag means Room does not wrap call() in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocSchedulingExecution"}, false, new Callable<List<Long>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Long> call() throws Exception {
        // Runs on Room's query executor, not the caller's thread, each time an active observer
        // needs fresh data.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, and rows are added in cursor order. An empty
          // result yields an empty list rather than null.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Builds a paging factory over the executions of one DocScheduling, ordered by
   * scheduledDateUTCMillis ascending. Each DataSource it creates pages with LIMIT/OFFSET and is
   * invalidated when DocSchedulingExecution changes.
   */
  @Override
  public DataSource.Factory<Integer, DocSchedulingExecution> getAllDataSource(
      final int docSchedulingId) {
    // The ordering lets LIMIT/OFFSET pages follow each other by schedule time. Ties in
    // scheduledDateUTCMillis have no defined order between them.
    final String _sql = "SELECT * FROM DocSchedulingExecution WHERE docSchedulingId = ? ORDER BY scheduledDateUTCMillis asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // docSchedulingId is bound once, when the factory is built. Every DataSource the factory
    // creates reuses the same statement and filter value.
    _statement.bindLong(_argIndex, docSchedulingId);
    return new DataSource.Factory<Integer, DocSchedulingExecution>() {
      @Override
      public LimitOffsetDataSource<DocSchedulingExecution> create() {
        // LimitOffsetDataSource counts the rows and wraps this query with LIMIT and OFFSET for
        // each page request. The table name passed here is what triggers invalidation.
        return new LimitOffsetDataSource<DocSchedulingExecution>(__db, _statement, false, "DocSchedulingExecution") {
          @Override
          protected List<DocSchedulingExecution> convertRows(Cursor cursor) {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndexOrThrow(cursor, "docSchedulingExecutionId");
            final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(cursor, "docSchedulingId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledDateUTCMillis");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
            final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndexOrThrow(cursor, "answerId");
            final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndexOrThrow(cursor, "documentSchedulingExecutionState");
            final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(cursor, "executionDateUTCMillis");
            final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndexOrThrow(cursor, "executionDocId");
            final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "executionDeviceId");
            final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndexOrThrow(cursor, "deferredExecution");
            final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(cursor, "deferredExecutionDateUTCMillis");
            final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deferredExecutionDeviceId");
            final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndexOrThrow(cursor, "deferredExecutionMessage");
            final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndexOrThrow(cursor, "executionResetCounter");
            final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserId");
            final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserName");
            final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(cursor, "insertedDateUTCMillis");
            final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserId");
            final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserName");
            final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedDateUTCMillis");
            final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(cursor, "lastOperation");
            // Rows are mapped in cursor order, so each page keeps the ascending schedule order of
            // the query.
            final List<DocSchedulingExecution> _result = new ArrayList<DocSchedulingExecution>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DocSchedulingExecution _item;
              _item = new DocSchedulingExecution();
              _item.set_id(cursor.getLong(_cursorIndexOfUid));
              _item.setDocSchedulingExecutionId(cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
              _item.setDocSchedulingId(cursor.getInt(_cursorIndexOfDocSchedulingId));
              _item.setCompanyId(cursor.getInt(_cursorIndexOfCompanyId));
              _item.setUserId(cursor.getInt(_cursorIndexOfUserId));
              _item.setScheduledDateUTCMillis(cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
              final boolean _tmpIsEnabled;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsEnabled);
              _tmpIsEnabled = _tmp != 0;
              _item.setEnabled(_tmpIsEnabled);
              _item.setExecutionAnswerId(cursor.getString(_cursorIndexOfExecutionAnswerId));
              _item.setDocumentSchedulingExecutionState(cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
              final Long _tmpExecutionDateUTCMillis;
              if (cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
                _tmpExecutionDateUTCMillis = null;
              } else {
                _tmpExecutionDateUTCMillis = cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
              }
              _item.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
              final Long _tmpExecutionDocId;
              if (cursor.isNull(_cursorIndexOfExecutionDocId)) {
                _tmpExecutionDocId = null;
              } else {
                _tmpExecutionDocId = cursor.getLong(_cursorIndexOfExecutionDocId);
              }
              _item.setExecutionDocId(_tmpExecutionDocId);
              final Integer _tmpExecutionDeviceId;
              if (cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
                _tmpExecutionDeviceId = null;
              } else {
                _tmpExecutionDeviceId = cursor.getInt(_cursorIndexOfExecutionDeviceId);
              }
              _item.setExecutionDeviceId(_tmpExecutionDeviceId);
              final boolean _tmpDeferredExecution;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDeferredExecution);
              _tmpDeferredExecution = _tmp_1 != 0;
              _item.setDeferredExecution(_tmpDeferredExecution);
              final Long _tmpDeferredExecutionDateUTCMillis;
              if (cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
                _tmpDeferredExecutionDateUTCMillis = null;
              } else {
                _tmpDeferredExecutionDateUTCMillis = cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
              }
              _item.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
              final Integer _tmpDeferredExecutionDeviceId;
              if (cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
                _tmpDeferredExecutionDeviceId = null;
              } else {
                _tmpDeferredExecutionDeviceId = cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
              }
              _item.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
              _item.setDeferredExecutionMessage(cursor.getString(_cursorIndexOfDeferredExecutionMessage));
              _item.setExecutionResetCounter(cursor.getInt(_cursorIndexOfExecutionResetCounter));
              _item.setInsertedUserId(cursor.getInt(_cursorIndexOfInsertedUserId));
              _item.setInsertedUserName(cursor.getString(_cursorIndexOfInsertedUserName));
              final Long _tmpInsertedDateUTCMillis;
              if (cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
                _tmpInsertedDateUTCMillis = null;
              } else {
                _tmpInsertedDateUTCMillis = cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
              }
              _item.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
              _item.setLastUpdatedUserId(cursor.getInt(_cursorIndexOfLastUpdatedUserId));
              _item.setLastUpdatedUserName(cursor.getString(_cursorIndexOfLastUpdatedUserName));
              final Long _tmpLastUpdatedDateUTCMillis;
              if (cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
                _tmpLastUpdatedDateUTCMillis = null;
              } else {
                _tmpLastUpdatedDateUTCMillis = cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
              }
              _item.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
              _item.setLastOperation(cursor.getString(_cursorIndexOfLastOperation));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns each enabled execution that is due at or before epochUTCNow, in state 'O', and belongs
   * to an enabled DocScheduling. Each result is paired with its DocScheduling rows. The main query
   * and the relation fetch run in one transaction, so both see the same snapshot.
   */
  @Override
  public List<DocSchedulingExecutionAndSchedule> getPending(final long epochUTCNow) {
    // The INNER JOIN drops executions whose docSchedulingId has no DocScheduling row. Both
    // isEnabled flags must be 1, and the <= comparison makes a row scheduled exactly at
    // epochUTCNow count as pending.
    final String _sql = "SELECT a.* FROM DocSchedulingExecution a INNER JOIN DocScheduling b ON a.docSchedulingId = b.docSchedulingId WHERE a.scheduledDateUTCMillis <= ? AND a.isEnabled = 1 AND b.isEnabled = 1 AND a.documentSchedulingExecutionState = 'O'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, epochUTCNow);
    __db.assertNotSuspendingTransaction();
    // The transaction spans both the join query and the DocScheduling fetch. Without it, a write
    // between the two could attach schedules that no longer match the executions read.
    __db.beginTransaction();
    try {
      // The true flag allows Room to copy the cursor into memory before reading. That matters here
      // because the cursor is walked twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingExecutionId");
        final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingId");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDateUTCMillis");
        final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
        final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingExecutionState");
        final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDateUTCMillis");
        final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDocId");
        final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDeviceId");
        final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecution");
        final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDateUTCMillis");
        final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDeviceId");
        final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionMessage");
        final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "executionResetCounter");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateUTCMillis");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
        final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateUTCMillis");
        final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperation");
        // Maps docSchedulingId to the list of DocScheduling objects that will be attached to it.
        // The relation fetch adds to these same lists, which the second pass then reads.
        final LongSparseArray<ArrayList<DocScheduling>> _collectionSchedules = new LongSparseArray<ArrayList<DocScheduling>>();
        while (_cursor.moveToNext()) {
          // First pass: one empty list per distinct docSchedulingId. For example, rows with ids 3,
          // 3 and 7 produce two keys, 3 and 7, so each schedule is fetched only once.
          if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
            final long _key = _cursor.getLong(_cursorIndexOfDocSchedulingId);
            if (_collectionSchedules.get(_key) == null) {
              _collectionSchedules.put(_key, new ArrayList<DocScheduling>());
            }
          }
        }
        // Rewinds to before the first row so the second moveToNext loop starts again at row 0.
        // Without this rewind the second pass would read nothing.
        _cursor.moveToPosition(-1);
        // Fills the lists in _collectionSchedules with DocScheduling rows, using one IN query per
        // 999 keys. This must run before the second pass, which only reads the lists.
        __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(_collectionSchedules);
        final List<DocSchedulingExecutionAndSchedule> _result = new ArrayList<DocSchedulingExecutionAndSchedule>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DocSchedulingExecutionAndSchedule _item;
          final DocSchedulingExecution _tmpSchedulingExecution;
          // The execution object is built unless every one of its columns is NULL, in which case
          // it is left null. Rows coming from a.* always have an _id, so in practice each pending
          // result carries an execution.
          if (! (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfDocSchedulingExecutionId) && _cursor.isNull(_cursorIndexOfDocSchedulingId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfScheduledDateUTCMillis) && _cursor.isNull(_cursorIndexOfIsEnabled) && _cursor.isNull(_cursorIndexOfExecutionAnswerId) && _cursor.isNull(_cursorIndexOfDocumentSchedulingExecutionState) && _cursor.isNull(_cursorIndexOfExecutionDateUTCMillis) && _cursor.isNull(_cursorIndexOfExecutionDocId) && _cursor.isNull(_cursorIndexOfExecutionDeviceId) && _cursor.isNull(_cursorIndexOfDeferredExecution) && _cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis) && _cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId) && _cursor.isNull(_cursorIndexOfDeferredExecutionMessage) && _cursor.isNull(_cursorIndexOfExecutionResetCounter) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfInsertedDateUTCMillis) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis) && _cursor.isNull(_cursorIndexOfLastOperation))) {
            _tmpSchedulingExecution = new DocSchedulingExecution();
            _tmpSchedulingExecution.set_id(_cursor.getLong(_cursorIndexOfUid));
            _tmpSchedulingExecution.setDocSchedulingExecutionId(_cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
            _tmpSchedulingExecution.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
            _tmpSchedulingExecution.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
            _tmpSchedulingExecution.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _tmpSchedulingExecution.setScheduledDateUTCMillis(_cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _tmpSchedulingExecution.setEnabled(_tmpIsEnabled);
            _tmpSchedulingExecution.setExecutionAnswerId(_cursor.getString(_cursorIndexOfExecutionAnswerId));
            _tmpSchedulingExecution.setDocumentSchedulingExecutionState(_cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
            final Long _tmpExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
              _tmpExecutionDateUTCMillis = null;
            } else {
              _tmpExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
            }
            _tmpSchedulingExecution.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
            final Long _tmpExecutionDocId;
            if (_cursor.isNull(_cursorIndexOfExecutionDocId)) {
              _tmpExecutionDocId = null;
            } else {
              _tmpExecutionDocId = _cursor.getLong(_cursorIndexOfExecutionDocId);
            }
            _tmpSchedulingExecution.setExecutionDocId(_tmpExecutionDocId);
            final Integer _tmpExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
              _tmpExecutionDeviceId = null;
            } else {
              _tmpExecutionDeviceId = _cursor.getInt(_cursorIndexOfExecutionDeviceId);
            }
            _tmpSchedulingExecution.setExecutionDeviceId(_tmpExecutionDeviceId);
            final boolean _tmpDeferredExecution;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredExecution);
            _tmpDeferredExecution = _tmp_1 != 0;
            _tmpSchedulingExecution.setDeferredExecution(_tmpDeferredExecution);
            final Long _tmpDeferredExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
              _tmpDeferredExecutionDateUTCMillis = null;
            } else {
              _tmpDeferredExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
            }
            _tmpSchedulingExecution.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
            final Integer _tmpDeferredExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
              _tmpDeferredExecutionDeviceId = null;
            } else {
              _tmpDeferredExecutionDeviceId = _cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
            }
            _tmpSchedulingExecution.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
            _tmpSchedulingExecution.setDeferredExecutionMessage(_cursor.getString(_cursorIndexOfDeferredExecutionMessage));
            _tmpSchedulingExecution.setExecutionResetCounter(_cursor.getInt(_cursorIndexOfExecutionResetCounter));
            _tmpSchedulingExecution.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
            _tmpSchedulingExecution.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
            final Long _tmpInsertedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
              _tmpInsertedDateUTCMillis = null;
            } else {
              _tmpInsertedDateUTCMillis = _cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
            }
            _tmpSchedulingExecution.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
            _tmpSchedulingExecution.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
            _tmpSchedulingExecution.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
            final Long _tmpLastUpdatedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
              _tmpLastUpdatedDateUTCMillis = null;
            } else {
              _tmpLastUpdatedDateUTCMillis = _cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
            }
            _tmpSchedulingExecution.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
            _tmpSchedulingExecution.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
          }  else  {
            _tmpSchedulingExecution = null;
          }
          // Looks up the schedules for this row's docSchedulingId. Rows sharing an id share the
          // same list instance.
          final ArrayList<DocScheduling> _tmpSchedulingEntityList;
          if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfDocSchedulingId);
            _tmpSchedulingEntityList = _collectionSchedules.get(_tmpKey);
          } else {
            _tmpSchedulingEntityList = null;
          }
          // A missing or NULL key falls back to a fresh empty list, so setSchedulingList never
          // receives null.
          ArrayList<DocScheduling> _tmpNotNullSchedules = _tmpSchedulingEntityList;
          if (_tmpNotNullSchedules == null) {
            _tmpNotNullSchedules = new ArrayList<DocScheduling>();
          }
          _item = new DocSchedulingExecutionAndSchedule();
          _item.setSchedulingExecution(_tmpSchedulingExecution);
          _item.setSchedulingList(_tmpNotNullSchedules);
          _result.add(_item);
        }
        // Nothing was written, but marking the transaction successful lets endTransaction commit
        // rather than roll back the read snapshot.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Closes the transaction after the cursor has been closed and the statement released in the
      // inner finally block. This happens whether building the results succeeded or threw.
      __db.endTransaction();
    }
  }

  /**
   * Finds the earliest scheduledDateUTCMillis strictly after epochUTCNow among enabled, state-'O'
   * executions of enabled schedules. It returns null when nothing is upcoming.
   */
  @Override
  public Long getNextSchedulingExecutionEpoch(final long epochUTCNow) {
    // The strict > pairs with getPending's <=, so a row scheduled exactly at epochUTCNow is
    // pending and not "next". For example, at now = 1000 a row at 1000 is pending, while one at
    // 1001 is what this returns.
    final String _sql = "SELECT Min(a.scheduledDateUTCMillis) FROM DocSchedulingExecution a INNER JOIN DocScheduling b ON a.docSchedulingId = b.docSchedulingId WHERE a.scheduledDateUTCMillis > ? AND b.isEnabled = 1 AND a.isEnabled = 1 AND a.documentSchedulingExecutionState = 'O'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, epochUTCNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // MIN yields one row with NULL when no row qualifies. That NULL becomes a null result,
      // meaning no future execution.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData version of getPending. It reruns when either DocScheduling or DocSchedulingExecution
   * changes. epochUTCNow is bound once at creation, so the due-time cutoff stays fixed however
   * long the LiveData lives, and a later time needs a new call.
   */
  @Override
  public LiveData<List<DocSchedulingExecutionAndSchedule>> getPendingLive(final long epochUTCNow) {
    final String _sql = "SELECT a.* FROM DocSchedulingExecution a INNER JOIN DocScheduling b ON a.docSchedulingId = b.docSchedulingId WHERE a.scheduledDateUTCMillis <= ? AND a.isEnabled = 1 AND b.isEnabled = 1 AND a.documentSchedulingExecutionState = 'O'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, epochUTCNow);
    // Both joined tables are watched, so disabling a schedule also refreshes the result. The true
    // flag asks Room to run the query in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocScheduling","DocSchedulingExecution"}, true, new Callable<List<DocSchedulingExecutionAndSchedule>>() {

      @Override
      protected void finalize() {
        // Releases the pooled statement when the Callable is collected. Until then the bound
        // epochUTCNow is reused on every rerun.
        _statement.release();
      }

      @Override
      public List<DocSchedulingExecutionAndSchedule> call() throws Exception {
        // This explicit transaction keeps the join and the DocScheduling fetch consistent within
        // one rerun, just as in getPending.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingExecutionId");
            final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDateUTCMillis");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
            final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
            final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingExecutionState");
            final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDateUTCMillis");
            final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDocId");
            final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDeviceId");
            final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecution");
            final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDateUTCMillis");
            final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDeviceId");
            final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionMessage");
            final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "executionResetCounter");
            final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
            final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
            final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateUTCMillis");
            final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
            final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
            final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateUTCMillis");
            final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperation");
            // The same two-pass scheme as getPending: collect distinct schedule ids, rewind, fetch
            // the related rows, then build each result from the filled lists.
            final LongSparseArray<ArrayList<DocScheduling>> _collectionSchedules = new LongSparseArray<ArrayList<DocScheduling>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
                final long _key = _cursor.getLong(_cursorIndexOfDocSchedulingId);
                if (_collectionSchedules.get(_key) == null) {
                  _collectionSchedules.put(_key, new ArrayList<DocScheduling>());
                }
              }
            }
            // The rewind is required before the second moveToNext loop, just as in getPending.
            _cursor.moveToPosition(-1);
            __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(_collectionSchedules);
            final List<DocSchedulingExecutionAndSchedule> _result = new ArrayList<DocSchedulingExecutionAndSchedule>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocSchedulingExecutionAndSchedule _item;
              final DocSchedulingExecution _tmpSchedulingExecution;
              if (! (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfDocSchedulingExecutionId) && _cursor.isNull(_cursorIndexOfDocSchedulingId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfScheduledDateUTCMillis) && _cursor.isNull(_cursorIndexOfIsEnabled) && _cursor.isNull(_cursorIndexOfExecutionAnswerId) && _cursor.isNull(_cursorIndexOfDocumentSchedulingExecutionState) && _cursor.isNull(_cursorIndexOfExecutionDateUTCMillis) && _cursor.isNull(_cursorIndexOfExecutionDocId) && _cursor.isNull(_cursorIndexOfExecutionDeviceId) && _cursor.isNull(_cursorIndexOfDeferredExecution) && _cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis) && _cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId) && _cursor.isNull(_cursorIndexOfDeferredExecutionMessage) && _cursor.isNull(_cursorIndexOfExecutionResetCounter) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfInsertedDateUTCMillis) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis) && _cursor.isNull(_cursorIndexOfLastOperation))) {
                _tmpSchedulingExecution = new DocSchedulingExecution();
                _tmpSchedulingExecution.set_id(_cursor.getLong(_cursorIndexOfUid));
                _tmpSchedulingExecution.setDocSchedulingExecutionId(_cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
                _tmpSchedulingExecution.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
                _tmpSchedulingExecution.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
                _tmpSchedulingExecution.setUserId(_cursor.getInt(_cursorIndexOfUserId));
                _tmpSchedulingExecution.setScheduledDateUTCMillis(_cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
                final boolean _tmpIsEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpIsEnabled = _tmp != 0;
                _tmpSchedulingExecution.setEnabled(_tmpIsEnabled);
                _tmpSchedulingExecution.setExecutionAnswerId(_cursor.getString(_cursorIndexOfExecutionAnswerId));
                _tmpSchedulingExecution.setDocumentSchedulingExecutionState(_cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
                final Long _tmpExecutionDateUTCMillis;
                if (_cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
                  _tmpExecutionDateUTCMillis = null;
                } else {
                  _tmpExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
                }
                _tmpSchedulingExecution.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
                final Long _tmpExecutionDocId;
                if (_cursor.isNull(_cursorIndexOfExecutionDocId)) {
                  _tmpExecutionDocId = null;
                } else {
                  _tmpExecutionDocId = _cursor.getLong(_cursorIndexOfExecutionDocId);
                }
                _tmpSchedulingExecution.setExecutionDocId(_tmpExecutionDocId);
                final Integer _tmpExecutionDeviceId;
                if (_cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
                  _tmpExecutionDeviceId = null;
                } else {
                  _tmpExecutionDeviceId = _cursor.getInt(_cursorIndexOfExecutionDeviceId);
                }
                _tmpSchedulingExecution.setExecutionDeviceId(_tmpExecutionDeviceId);
                final boolean _tmpDeferredExecution;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredExecution);
                _tmpDeferredExecution = _tmp_1 != 0;
                _tmpSchedulingExecution.setDeferredExecution(_tmpDeferredExecution);
                final Long _tmpDeferredExecutionDateUTCMillis;
                if (_cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
                  _tmpDeferredExecutionDateUTCMillis = null;
                } else {
                  _tmpDeferredExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
                }
                _tmpSchedulingExecution.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
                final Integer _tmpDeferredExecutionDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
                  _tmpDeferredExecutionDeviceId = null;
                } else {
                  _tmpDeferredExecutionDeviceId = _cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
                }
                _tmpSchedulingExecution.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
                _tmpSchedulingExecution.setDeferredExecutionMessage(_cursor.getString(_cursorIndexOfDeferredExecutionMessage));
                _tmpSchedulingExecution.setExecutionResetCounter(_cursor.getInt(_cursorIndexOfExecutionResetCounter));
                _tmpSchedulingExecution.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
                _tmpSchedulingExecution.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
                final Long _tmpInsertedDateUTCMillis;
                if (_cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
                  _tmpInsertedDateUTCMillis = null;
                } else {
                  _tmpInsertedDateUTCMillis = _cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
                }
                _tmpSchedulingExecution.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
                _tmpSchedulingExecution.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
                _tmpSchedulingExecution.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
                final Long _tmpLastUpdatedDateUTCMillis;
                if (_cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
                  _tmpLastUpdatedDateUTCMillis = null;
                } else {
                  _tmpLastUpdatedDateUTCMillis = _cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
                }
                _tmpSchedulingExecution.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
                _tmpSchedulingExecution.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
              }  else  {
                _tmpSchedulingExecution = null;
              }
              final ArrayList<DocScheduling> _tmpSchedulingEntityList;
              if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfDocSchedulingId);
                _tmpSchedulingEntityList = _collectionSchedules.get(_tmpKey);
              } else {
                _tmpSchedulingEntityList = null;
              }
              ArrayList<DocScheduling> _tmpNotNullSchedules = _tmpSchedulingEntityList;
              if (_tmpNotNullSchedules == null) {
                _tmpNotNullSchedules = new ArrayList<DocScheduling>();
              }
              _item = new DocSchedulingExecutionAndSchedule();
              _item.setSchedulingExecution(_tmpSchedulingExecution);
              _item.setSchedulingList(_tmpNotNullSchedules);
              _result.add(_item);
            }
            // Commits the read-only transaction. If building the results threw, endTransaction
            // rolls it back and the LiveData rerun fails with that exception.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * LiveData version of getNextSchedulingExecutionEpoch. It watches both joined tables and keeps
   * the epochUTCNow it was created with, so it reports the next time after that fixed moment.
   */
  @Override
  public LiveData<Long> getNextSchedulingExecutionEpochLive(final long epochUTCNow) {
    final String _sql = "SELECT Min(a.scheduledDateUTCMillis) FROM DocSchedulingExecution a INNER JOIN DocScheduling b ON a.docSchedulingId = b.docSchedulingId WHERE a.scheduledDateUTCMillis > ? AND b.isEnabled = 1 AND a.isEnabled = 1 AND a.documentSchedulingExecutionState = 'O'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, epochUTCNow);
    // Either table changing triggers a rerun, so enabling a schedule can move the reported next
    // time earlier.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocSchedulingExecution","DocScheduling"}, true, new Callable<Long>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Long call() throws Exception {
        // The single MIN query runs in its own transaction, and the result is committed before the
        // cursor is closed.
        __db.beginTransaction();
        try {
          final Long _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // As with the synchronous version, a NULL minimum means nothing upcoming and is posted
            // as null.
            if(_cursor.moveToFirst()) {
              final Long _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Observes the total row count of DocSchedulingExecution, refreshed on any change to that table.
   */
  @Override
  public LiveData<Long> getAllCountLive() {
    // count(*) yields exactly one non-NULL row, so 0 is posted for an empty table rather than
    // null.
    final String _sql = "SELECT count(*) FROM DocSchedulingExecution";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocSchedulingExecution"}, false, new Callable<Long>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Observes every DocSchedulingExecution row, fully mapped. The whole list is rebuilt on each
   * change to the table.
   */
  @Override
  public LiveData<List<DocSchedulingExecution>> getAll() {
    // There is no ORDER BY, so list order follows SQLite's scan order and should not be relied on.
    final String _sql = "SELECT * FROM DocSchedulingExecution";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocSchedulingExecution"}, false, new Callable<List<DocSchedulingExecution>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DocSchedulingExecution> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingExecutionId");
          final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDateUTCMillis");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
          final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingExecutionState");
          final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDateUTCMillis");
          final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDocId");
          final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "executionDeviceId");
          final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecution");
          final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDateUTCMillis");
          final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionDeviceId");
          final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredExecutionMessage");
          final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "executionResetCounter");
          final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
          final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
          final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateUTCMillis");
          final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
          final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
          final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateUTCMillis");
          final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperation");
          // An empty table yields an empty list. Each row becomes one entity with the same null
          // handling as getByDocId.
          final List<DocSchedulingExecution> _result = new ArrayList<DocSchedulingExecution>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DocSchedulingExecution _item;
            _item = new DocSchedulingExecution();
            _item.set_id(_cursor.getLong(_cursorIndexOfUid));
            _item.setDocSchedulingExecutionId(_cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
            _item.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
            _item.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setScheduledDateUTCMillis(_cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item.setEnabled(_tmpIsEnabled);
            _item.setExecutionAnswerId(_cursor.getString(_cursorIndexOfExecutionAnswerId));
            _item.setDocumentSchedulingExecutionState(_cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
            final Long _tmpExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
              _tmpExecutionDateUTCMillis = null;
            } else {
              _tmpExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
            }
            _item.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
            final Long _tmpExecutionDocId;
            if (_cursor.isNull(_cursorIndexOfExecutionDocId)) {
              _tmpExecutionDocId = null;
            } else {
              _tmpExecutionDocId = _cursor.getLong(_cursorIndexOfExecutionDocId);
            }
            _item.setExecutionDocId(_tmpExecutionDocId);
            final Integer _tmpExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
              _tmpExecutionDeviceId = null;
            } else {
              _tmpExecutionDeviceId = _cursor.getInt(_cursorIndexOfExecutionDeviceId);
            }
            _item.setExecutionDeviceId(_tmpExecutionDeviceId);
            final boolean _tmpDeferredExecution;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredExecution);
            _tmpDeferredExecution = _tmp_1 != 0;
            _item.setDeferredExecution(_tmpDeferredExecution);
            final Long _tmpDeferredExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
              _tmpDeferredExecutionDateUTCMillis = null;
            } else {
              _tmpDeferredExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
            }
            _item.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
            final Integer _tmpDeferredExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
              _tmpDeferredExecutionDeviceId = null;
            } else {
              _tmpDeferredExecutionDeviceId = _cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
            }
            _item.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
            _item.setDeferredExecutionMessage(_cursor.getString(_cursorIndexOfDeferredExecutionMessage));
            _item.setExecutionResetCounter(_cursor.getInt(_cursorIndexOfExecutionResetCounter));
            _item.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
            _item.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
            final Long _tmpInsertedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
              _tmpInsertedDateUTCMillis = null;
            } else {
              _tmpInsertedDateUTCMillis = _cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
            }
            _item.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
            _item.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
            _item.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
            final Long _tmpLastUpdatedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
              _tmpLastUpdatedDateUTCMillis = null;
            } else {
              _tmpLastUpdatedDateUTCMillis = _cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
            }
            _item.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
            _item.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Deletes rows whose docSchedulingExecutionId is in ids, which is not the same column as _id. It
   * returns the number of rows removed, and the whole delete runs in one transaction.
   */
  @Override
  public int deleteIn(final long[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built to match the array length. For example, ids {5, 9} give "... IN (?,?)",
    // with 5 bound to position 1 and 9 to position 2.
    _stringBuilder.append("DELETE FROM DocSchedulingExecution where docSchedulingExecutionId IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for each call because its placeholder count depends on
    // ids.length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Values are bound in array order starting at position 1. A duplicate id simply matches the
    // same rows twice in the IN test.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The transaction begins only after binding, so a binding problem never opens a transaction. A
    // failed delete rolls back.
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
   * Runs a caller-supplied raw query and maps each row into a DocSchedulingExecutionAndSchedule,
   * attaching the DocScheduling rows for its docSchedulingId. The query may return any subset of
   * the execution columns.
   */
  @Override
  List<DocSchedulingExecutionAndSchedule> getDocSchedulingExecutionAndScheduleList(
      final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query comes from the caller, so no transaction is opened here. The DocScheduling fetch
    // therefore runs as a separate read.
    final Cursor _cursor = DBUtil.query(__db, query, true, null);
    try {
      // getColumnIndex returns -1 for a column the query did not select, instead of throwing.
      // Every later read is guarded against that -1.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfDocSchedulingExecutionId = CursorUtil.getColumnIndex(_cursor, "docSchedulingExecutionId");
      final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndex(_cursor, "docSchedulingId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfScheduledDateUTCMillis = CursorUtil.getColumnIndex(_cursor, "scheduledDateUTCMillis");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isEnabled");
      final int _cursorIndexOfExecutionAnswerId = CursorUtil.getColumnIndex(_cursor, "answerId");
      final int _cursorIndexOfDocumentSchedulingExecutionState = CursorUtil.getColumnIndex(_cursor, "documentSchedulingExecutionState");
      final int _cursorIndexOfExecutionDateUTCMillis = CursorUtil.getColumnIndex(_cursor, "executionDateUTCMillis");
      final int _cursorIndexOfExecutionDocId = CursorUtil.getColumnIndex(_cursor, "executionDocId");
      final int _cursorIndexOfExecutionDeviceId = CursorUtil.getColumnIndex(_cursor, "executionDeviceId");
      final int _cursorIndexOfDeferredExecution = CursorUtil.getColumnIndex(_cursor, "deferredExecution");
      final int _cursorIndexOfDeferredExecutionDateUTCMillis = CursorUtil.getColumnIndex(_cursor, "deferredExecutionDateUTCMillis");
      final int _cursorIndexOfDeferredExecutionDeviceId = CursorUtil.getColumnIndex(_cursor, "deferredExecutionDeviceId");
      final int _cursorIndexOfDeferredExecutionMessage = CursorUtil.getColumnIndex(_cursor, "deferredExecutionMessage");
      final int _cursorIndexOfExecutionResetCounter = CursorUtil.getColumnIndex(_cursor, "executionResetCounter");
      final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndex(_cursor, "insertedUserId");
      final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndex(_cursor, "insertedUserName");
      final int _cursorIndexOfInsertedDateUTCMillis = CursorUtil.getColumnIndex(_cursor, "insertedDateUTCMillis");
      final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserId");
      final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserName");
      final int _cursorIndexOfLastUpdatedDateUTCMillis = CursorUtil.getColumnIndex(_cursor, "lastUpdatedDateUTCMillis");
      final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndex(_cursor, "lastOperation");
      // Collects the distinct docSchedulingId values from the raw result so each schedule is
      // fetched once, the same scheme used by getPending.
      final LongSparseArray<ArrayList<DocScheduling>> _collectionSchedules = new LongSparseArray<ArrayList<DocScheduling>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
          final long _key = _cursor.getLong(_cursorIndexOfDocSchedulingId);
          if (_collectionSchedules.get(_key) == null) {
            _collectionSchedules.put(_key, new ArrayList<DocScheduling>());
          }
        }
      }
      // Rewinds before the building pass. The first loop left the cursor past the last row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(_collectionSchedules);
      final List<DocSchedulingExecutionAndSchedule> _result = new ArrayList<DocSchedulingExecutionAndSchedule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocSchedulingExecutionAndSchedule _item;
        final DocSchedulingExecution _tmpSchedulingExecution;
        // An absent column counts as NULL here. The execution is built unless every selected
        // execution column is NULL, so a query selecting only NULL-valued execution columns yields
        // a null execution.
        if (! ((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfDocSchedulingExecutionId == -1 || _cursor.isNull(_cursorIndexOfDocSchedulingExecutionId)) && (_cursorIndexOfDocSchedulingId == -1 || _cursor.isNull(_cursorIndexOfDocSchedulingId)) && (_cursorIndexOfCompanyId == -1 || _cursor.isNull(_cursorIndexOfCompanyId)) && (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) && (_cursorIndexOfScheduledDateUTCMillis == -1 || _cursor.isNull(_cursorIndexOfScheduledDateUTCMillis)) && (_cursorIndexOfIsEnabled == -1 || _cursor.isNull(_cursorIndexOfIsEnabled)) && (_cursorIndexOfExecutionAnswerId == -1 || _cursor.isNull(_cursorIndexOfExecutionAnswerId)) && (_cursorIndexOfDocumentSchedulingExecutionState == -1 || _cursor.isNull(_cursorIndexOfDocumentSchedulingExecutionState)) && (_cursorIndexOfExecutionDateUTCMillis == -1 || _cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) && (_cursorIndexOfExecutionDocId == -1 || _cursor.isNull(_cursorIndexOfExecutionDocId)) && (_cursorIndexOfExecutionDeviceId == -1 || _cursor.isNull(_cursorIndexOfExecutionDeviceId)) && (_cursorIndexOfDeferredExecution == -1 || _cursor.isNull(_cursorIndexOfDeferredExecution)) && (_cursorIndexOfDeferredExecutionDateUTCMillis == -1 || _cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) && (_cursorIndexOfDeferredExecutionDeviceId == -1 || _cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) && (_cursorIndexOfDeferredExecutionMessage == -1 || _cursor.isNull(_cursorIndexOfDeferredExecutionMessage)) && (_cursorIndexOfExecutionResetCounter == -1 || _cursor.isNull(_cursorIndexOfExecutionResetCounter)) && (_cursorIndexOfInsertedUserId == -1 || _cursor.isNull(_cursorIndexOfInsertedUserId)) && (_cursorIndexOfInsertedUserName == -1 || _cursor.isNull(_cursorIndexOfInsertedUserName)) && (_cursorIndexOfInsertedDateUTCMillis == -1 || _cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) && (_cursorIndexOfLastUpdatedUserId == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedUserId)) && (_cursorIndexOfLastUpdatedUserName == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedUserName)) && (_cursorIndexOfLastUpdatedDateUTCMillis == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) && (_cursorIndexOfLastOperation == -1 || _cursor.isNull(_cursorIndexOfLastOperation)))) {
          _tmpSchedulingExecution = new DocSchedulingExecution();
          // Each field is set only when its column was selected. Fields of absent columns keep
          // whatever value a new DocSchedulingExecution starts with.
          if (_cursorIndexOfUid != -1) {
            _tmpSchedulingExecution.set_id(_cursor.getLong(_cursorIndexOfUid));
          }
          if (_cursorIndexOfDocSchedulingExecutionId != -1) {
            _tmpSchedulingExecution.setDocSchedulingExecutionId(_cursor.getLong(_cursorIndexOfDocSchedulingExecutionId));
          }
          if (_cursorIndexOfDocSchedulingId != -1) {
            _tmpSchedulingExecution.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
          }
          if (_cursorIndexOfCompanyId != -1) {
            _tmpSchedulingExecution.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
          }
          if (_cursorIndexOfUserId != -1) {
            _tmpSchedulingExecution.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          }
          if (_cursorIndexOfScheduledDateUTCMillis != -1) {
            _tmpSchedulingExecution.setScheduledDateUTCMillis(_cursor.getLong(_cursorIndexOfScheduledDateUTCMillis));
          }
          if (_cursorIndexOfIsEnabled != -1) {
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _tmpSchedulingExecution.setEnabled(_tmpIsEnabled);
          }
          if (_cursorIndexOfExecutionAnswerId != -1) {
            _tmpSchedulingExecution.setExecutionAnswerId(_cursor.getString(_cursorIndexOfExecutionAnswerId));
          }
          if (_cursorIndexOfDocumentSchedulingExecutionState != -1) {
            _tmpSchedulingExecution.setDocumentSchedulingExecutionState(_cursor.getString(_cursorIndexOfDocumentSchedulingExecutionState));
          }
          if (_cursorIndexOfExecutionDateUTCMillis != -1) {
            final Long _tmpExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfExecutionDateUTCMillis)) {
              _tmpExecutionDateUTCMillis = null;
            } else {
              _tmpExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfExecutionDateUTCMillis);
            }
            _tmpSchedulingExecution.setExecutionDateUTCMillis(_tmpExecutionDateUTCMillis);
          }
          if (_cursorIndexOfExecutionDocId != -1) {
            final Long _tmpExecutionDocId;
            if (_cursor.isNull(_cursorIndexOfExecutionDocId)) {
              _tmpExecutionDocId = null;
            } else {
              _tmpExecutionDocId = _cursor.getLong(_cursorIndexOfExecutionDocId);
            }
            _tmpSchedulingExecution.setExecutionDocId(_tmpExecutionDocId);
          }
          if (_cursorIndexOfExecutionDeviceId != -1) {
            final Integer _tmpExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfExecutionDeviceId)) {
              _tmpExecutionDeviceId = null;
            } else {
              _tmpExecutionDeviceId = _cursor.getInt(_cursorIndexOfExecutionDeviceId);
            }
            _tmpSchedulingExecution.setExecutionDeviceId(_tmpExecutionDeviceId);
          }
          if (_cursorIndexOfDeferredExecution != -1) {
            final boolean _tmpDeferredExecution;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredExecution);
            _tmpDeferredExecution = _tmp_1 != 0;
            _tmpSchedulingExecution.setDeferredExecution(_tmpDeferredExecution);
          }
          if (_cursorIndexOfDeferredExecutionDateUTCMillis != -1) {
            final Long _tmpDeferredExecutionDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDateUTCMillis)) {
              _tmpDeferredExecutionDateUTCMillis = null;
            } else {
              _tmpDeferredExecutionDateUTCMillis = _cursor.getLong(_cursorIndexOfDeferredExecutionDateUTCMillis);
            }
            _tmpSchedulingExecution.setDeferredExecutionDateUTCMillis(_tmpDeferredExecutionDateUTCMillis);
          }
          if (_cursorIndexOfDeferredExecutionDeviceId != -1) {
            final Integer _tmpDeferredExecutionDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeferredExecutionDeviceId)) {
              _tmpDeferredExecutionDeviceId = null;
            } else {
              _tmpDeferredExecutionDeviceId = _cursor.getInt(_cursorIndexOfDeferredExecutionDeviceId);
            }
            _tmpSchedulingExecution.setDeferredExecutionDeviceId(_tmpDeferredExecutionDeviceId);
          }
          if (_cursorIndexOfDeferredExecutionMessage != -1) {
            _tmpSchedulingExecution.setDeferredExecutionMessage(_cursor.getString(_cursorIndexOfDeferredExecutionMessage));
          }
          if (_cursorIndexOfExecutionResetCounter != -1) {
            _tmpSchedulingExecution.setExecutionResetCounter(_cursor.getInt(_cursorIndexOfExecutionResetCounter));
          }
          if (_cursorIndexOfInsertedUserId != -1) {
            _tmpSchedulingExecution.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
          }
          if (_cursorIndexOfInsertedUserName != -1) {
            _tmpSchedulingExecution.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          }
          if (_cursorIndexOfInsertedDateUTCMillis != -1) {
            final Long _tmpInsertedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfInsertedDateUTCMillis)) {
              _tmpInsertedDateUTCMillis = null;
            } else {
              _tmpInsertedDateUTCMillis = _cursor.getLong(_cursorIndexOfInsertedDateUTCMillis);
            }
            _tmpSchedulingExecution.setInsertedDateUTCMillis(_tmpInsertedDateUTCMillis);
          }
          if (_cursorIndexOfLastUpdatedUserId != -1) {
            _tmpSchedulingExecution.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
          }
          if (_cursorIndexOfLastUpdatedUserName != -1) {
            _tmpSchedulingExecution.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          }
          if (_cursorIndexOfLastUpdatedDateUTCMillis != -1) {
            final Long _tmpLastUpdatedDateUTCMillis;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateUTCMillis)) {
              _tmpLastUpdatedDateUTCMillis = null;
            } else {
              _tmpLastUpdatedDateUTCMillis = _cursor.getLong(_cursorIndexOfLastUpdatedDateUTCMillis);
            }
            _tmpSchedulingExecution.setLastUpdatedDateUTCMillis(_tmpLastUpdatedDateUTCMillis);
          }
          if (_cursorIndexOfLastOperation != -1) {
            _tmpSchedulingExecution.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
          }
        }  else  {
          _tmpSchedulingExecution = null;
        }
        // Schedules are looked up by this row's docSchedulingId. A NULL id or an unknown key falls
        // back to an empty list below.
        final ArrayList<DocScheduling> _tmpSchedulingEntityList;
        if (!_cursor.isNull(_cursorIndexOfDocSchedulingId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfDocSchedulingId);
          _tmpSchedulingEntityList = _collectionSchedules.get(_tmpKey);
        } else {
          _tmpSchedulingEntityList = null;
        }
        ArrayList<DocScheduling> _tmpNotNullSchedules = _tmpSchedulingEntityList;
        if (_tmpNotNullSchedules == null) {
          _tmpNotNullSchedules = new ArrayList<DocScheduling>();
        }
        _item = new DocSchedulingExecutionAndSchedule();
        _item.setSchedulingExecution(_tmpSchedulingExecution);
        _item.setSchedulingList(_tmpNotNullSchedules);
        _result.add(_item);
      }
      // One result per cursor row, in the raw query's order. There is no deduplication, so
      // repeated execution rows stay repeated.
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with the DocScheduling rows whose docSchedulingId equals that list's
   * key. The lists belong to the caller's map, so results appear there directly, and nothing is
   * returned.
   */
  private void __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(
      final LongSparseArray<ArrayList<DocScheduling>> _map) {
    // No keys means no query at all. The caller's lists stay empty.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // SQLite limits bound parameters, so larger key sets are fetched in batches of 999
      LongSparseArray<ArrayList<DocScheduling>> _tmpInnerMap = new LongSparseArray<ArrayList<DocScheduling>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks share the caller's list objects through valueAt, so filling a chunk fills the
        // original map. For example, 2500 keys are fetched as chunks of 999, 999 and 502.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of 999 is fetched recursively, and that call takes the direct IN path
        // because its size is not above 999. A fresh map is then started.
        if (_tmpIndex == 999) {
          __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DocScheduling>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last, partial chunk. _tmpIndex is 0 only when the key count is an exact
      // multiple of 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipDocSchedulingAscomQmxMydocsCollectorDatabaseRoomEntityDocScheduling(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The relation query selects DocScheduling's columns by name and filters on the key column. It
    // is built with one placeholder per key, so at most 999 here.
    _stringBuilder.append("SELECT `docSchedulingId`,`companyId`,`description`,`shortDescription`,`isEnabled`,`docTypeId`,`validFromDateEpochUTC`,`ValidToDateEpochUTC`,`documentSchedulingIsModalPriority`,`documentScheduleExecutionMethod`,`documentSchedulingOneTimeOnlyDateEpochUTC`,`isValidForAllDays`,`isValidForMondays`,`isValidForTuesdays`,`isValidForWednesdays`,`isValidForThursdays`,`isValidForFridays`,`isValidForSaturdays`,`isValidForSundays`,`isValidForHolidays`,`sendMessage`,`qosdMessageText`,`emailMessageText`,`smsMessageText`,`notes`,`insertedUserId`,`insertedDateEpochUTC`,`lastUpdatedUserId`,`lastUpdatedDateEpochUTC`,`lastOperation`,`companyCode`,`companyName`,`insertedUserName`,`lastUpdatedUserName`,`docTypeName` FROM `DocScheduling` WHERE `docSchedulingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The argument count equals the number of keys. No other parameters are bound.
    final int _argCount = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, and each key appears once because LongSparseArray
    // keys are unique.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // This read runs inside whatever transaction the caller holds. In getPending and
    // getPendingLive that is the transaction already open around the main query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column, no row can be matched to a list. The method returns early, leaving
      // every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "docSchedulingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each DocScheduling column is looked up leniently, so a missing column just leaves the
      // matching field unset. Only the key column is mandatory.
      final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndex(_cursor, "docSchedulingId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndex(_cursor, "shortDescription");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isEnabled");
      final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndex(_cursor, "docTypeId");
      final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "validFromDateEpochUTC");
      final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "ValidToDateEpochUTC");
      final int _cursorIndexOfDocumentSchedulingIsModalPriority = CursorUtil.getColumnIndex(_cursor, "documentSchedulingIsModalPriority");
      final int _cursorIndexOfDocumentScheduleExecutionMethod = CursorUtil.getColumnIndex(_cursor, "documentScheduleExecutionMethod");
      final int _cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "documentSchedulingOneTimeOnlyDateEpochUTC");
      final int _cursorIndexOfIsValidForAllDays = CursorUtil.getColumnIndex(_cursor, "isValidForAllDays");
      final int _cursorIndexOfIsValidForMondays = CursorUtil.getColumnIndex(_cursor, "isValidForMondays");
      final int _cursorIndexOfIsValidForTuesdays = CursorUtil.getColumnIndex(_cursor, "isValidForTuesdays");
      final int _cursorIndexOfIsValidForWednesdays = CursorUtil.getColumnIndex(_cursor, "isValidForWednesdays");
      final int _cursorIndexOfIsValidForThursdays = CursorUtil.getColumnIndex(_cursor, "isValidForThursdays");
      final int _cursorIndexOfIsValidForFridays = CursorUtil.getColumnIndex(_cursor, "isValidForFridays");
      final int _cursorIndexOfIsValidForSaturdays = CursorUtil.getColumnIndex(_cursor, "isValidForSaturdays");
      final int _cursorIndexOfIsValidForSundays = CursorUtil.getColumnIndex(_cursor, "isValidForSundays");
      final int _cursorIndexOfIsValidForHolidays = CursorUtil.getColumnIndex(_cursor, "isValidForHolidays");
      final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndex(_cursor, "sendMessage");
      final int _cursorIndexOfQosdMessageText = CursorUtil.getColumnIndex(_cursor, "qosdMessageText");
      final int _cursorIndexOfEmailMessageText = CursorUtil.getColumnIndex(_cursor, "emailMessageText");
      final int _cursorIndexOfSmsMessageText = CursorUtil.getColumnIndex(_cursor, "smsMessageText");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "notes");
      final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndex(_cursor, "insertedUserId");
      final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "insertedDateEpochUTC");
      final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserId");
      final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "lastUpdatedDateEpochUTC");
      final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndex(_cursor, "lastOperation");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndex(_cursor, "companyCode");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(_cursor, "companyName");
      final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndex(_cursor, "insertedUserName");
      final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserName");
      final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndex(_cursor, "docTypeName");
      // Each fetched row is appended to the list of its docSchedulingId. Rows with a NULL key are
      // skipped.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys the caller asked for have a list. A row whose key is absent from _map is
          // ignored rather than creating a new entry.
          final ArrayList<DocScheduling> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DocScheduling _item_1;
            _item_1 = new DocScheduling();
            if (_cursorIndexOfDocSchedulingId != -1) {
              _item_1.setDocSchedulingId(_cursor.getInt(_cursorIndexOfDocSchedulingId));
            }
            if (_cursorIndexOfCompanyId != -1) {
              _item_1.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
            }
            if (_cursorIndexOfDescription != -1) {
              _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
            }
            if (_cursorIndexOfShortDescription != -1) {
              _item_1.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
            }
            // Every boolean column of DocScheduling is stored as an integer and read as non-zero
            // equals true, the same rule used for the execution flags.
            if (_cursorIndexOfIsEnabled != -1) {
              final boolean _tmpIsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
              _tmpIsEnabled = _tmp != 0;
              _item_1.setEnabled(_tmpIsEnabled);
            }
            if (_cursorIndexOfDocTypeId != -1) {
              _item_1.setDocTypeId(_cursor.getInt(_cursorIndexOfDocTypeId));
            }
            // Nullable epoch columns are checked with isNull, so a missing date stays null instead
            // of turning into 0.
            if (_cursorIndexOfValidFromDateEpochUTC != -1) {
              final Long _tmpValidFromDateEpochUTC;
              if (_cursor.isNull(_cursorIndexOfValidFromDateEpochUTC)) {
                _tmpValidFromDateEpochUTC = null;
              } else {
                _tmpValidFromDateEpochUTC = _cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
              }
              _item_1.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
            }
            if (_cursorIndexOfValidToDateEpochUTC != -1) {
              final Long _tmpValidToDateEpochUTC;
              if (_cursor.isNull(_cursorIndexOfValidToDateEpochUTC)) {
                _tmpValidToDateEpochUTC = null;
              } else {
                _tmpValidToDateEpochUTC = _cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
              }
              _item_1.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
            }
            if (_cursorIndexOfDocumentSchedulingIsModalPriority != -1) {
              final boolean _tmpDocumentSchedulingIsModalPriority;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfDocumentSchedulingIsModalPriority);
              _tmpDocumentSchedulingIsModalPriority = _tmp_1 != 0;
              _item_1.setDocumentSchedulingIsModalPriority(_tmpDocumentSchedulingIsModalPriority);
            }
            if (_cursorIndexOfDocumentScheduleExecutionMethod != -1) {
              _item_1.setDocumentScheduleExecutionMethod(_cursor.getString(_cursorIndexOfDocumentScheduleExecutionMethod));
            }
            if (_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC != -1) {
              final Long _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC;
              if (_cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC)) {
                _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = null;
              } else {
                _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = _cursor.getLong(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC);
              }
              _item_1.setDocumentSchedulingOneTimeOnlyDateEpochUTC(_tmpDocumentSchedulingOneTimeOnlyDateEpochUTC);
            }
            if (_cursorIndexOfIsValidForAllDays != -1) {
              final boolean _tmpIsValidForAllDays;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsValidForAllDays);
              _tmpIsValidForAllDays = _tmp_2 != 0;
              _item_1.setValidForAllDays(_tmpIsValidForAllDays);
            }
            if (_cursorIndexOfIsValidForMondays != -1) {
              final boolean _tmpIsValidForMondays;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsValidForMondays);
              _tmpIsValidForMondays = _tmp_3 != 0;
              _item_1.setValidForMondays(_tmpIsValidForMondays);
            }
            if (_cursorIndexOfIsValidForTuesdays != -1) {
              final boolean _tmpIsValidForTuesdays;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsValidForTuesdays);
              _tmpIsValidForTuesdays = _tmp_4 != 0;
              _item_1.setValidForTuesdays(_tmpIsValidForTuesdays);
            }
            if (_cursorIndexOfIsValidForWednesdays != -1) {
              final boolean _tmpIsValidForWednesdays;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsValidForWednesdays);
              _tmpIsValidForWednesdays = _tmp_5 != 0;
              _item_1.setValidForWednesdays(_tmpIsValidForWednesdays);
            }
            if (_cursorIndexOfIsValidForThursdays != -1) {
              final boolean _tmpIsValidForThursdays;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsValidForThursdays);
              _tmpIsValidForThursdays = _tmp_6 != 0;
              _item_1.setValidForThursdays(_tmpIsValidForThursdays);
            }
            if (_cursorIndexOfIsValidForFridays != -1) {
              final boolean _tmpIsValidForFridays;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsValidForFridays);
              _tmpIsValidForFridays = _tmp_7 != 0;
              _item_1.setValidForFridays(_tmpIsValidForFridays);
            }
            if (_cursorIndexOfIsValidForSaturdays != -1) {
              final boolean _tmpIsValidForSaturdays;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsValidForSaturdays);
              _tmpIsValidForSaturdays = _tmp_8 != 0;
              _item_1.setValidForSaturdays(_tmpIsValidForSaturdays);
            }
            if (_cursorIndexOfIsValidForSundays != -1) {
              final boolean _tmpIsValidForSundays;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsValidForSundays);
              _tmpIsValidForSundays = _tmp_9 != 0;
              _item_1.setValidForSundays(_tmpIsValidForSundays);
            }
            if (_cursorIndexOfIsValidForHolidays != -1) {
              final boolean _tmpIsValidForHolidays;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsValidForHolidays);
              _tmpIsValidForHolidays = _tmp_10 != 0;
              _item_1.setValidForHolidays(_tmpIsValidForHolidays);
            }
            if (_cursorIndexOfSendMessage != -1) {
              final boolean _tmpSendMessage;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSendMessage);
              _tmpSendMessage = _tmp_11 != 0;
              _item_1.setSendMessage(_tmpSendMessage);
            }
            if (_cursorIndexOfQosdMessageText != -1) {
              _item_1.setQosdMessageText(_cursor.getString(_cursorIndexOfQosdMessageText));
            }
            if (_cursorIndexOfEmailMessageText != -1) {
              _item_1.setEmailMessageText(_cursor.getString(_cursorIndexOfEmailMessageText));
            }
            if (_cursorIndexOfSmsMessageText != -1) {
              _item_1.setSmsMessageText(_cursor.getString(_cursorIndexOfSmsMessageText));
            }
            if (_cursorIndexOfNotes != -1) {
              _item_1.setNotes(_cursor.getString(_cursorIndexOfNotes));
            }
            if (_cursorIndexOfInsertedUserId != -1) {
              _item_1.setInsertedUserId(_cursor.getInt(_cursorIndexOfInsertedUserId));
            }
            if (_cursorIndexOfInsertedDateEpochUTC != -1) {
              final Long _tmpInsertedDateEpochUTC;
              if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                _tmpInsertedDateEpochUTC = null;
              } else {
                _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
              }
              _item_1.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
            }
            if (_cursorIndexOfLastUpdatedUserId != -1) {
              _item_1.setLastUpdatedUserId(_cursor.getInt(_cursorIndexOfLastUpdatedUserId));
            }
            if (_cursorIndexOfLastUpdatedDateEpochUTC != -1) {
              final Long _tmpLastUpdatedDateEpochUTC;
              if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                _tmpLastUpdatedDateEpochUTC = null;
              } else {
                _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
              }
              _item_1.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
            }
            if (_cursorIndexOfLastOperation != -1) {
              _item_1.setLastOperation(_cursor.getString(_cursorIndexOfLastOperation));
            }
            if (_cursorIndexOfCompanyCode != -1) {
              _item_1.setCompanyCode(_cursor.getString(_cursorIndexOfCompanyCode));
            }
            if (_cursorIndexOfCompanyName != -1) {
              _item_1.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            }
            if (_cursorIndexOfInsertedUserName != -1) {
              _item_1.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
            }
            if (_cursorIndexOfLastUpdatedUserName != -1) {
              _item_1.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
            }
            if (_cursorIndexOfDocTypeName != -1) {
              _item_1.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
            }
            // Appends to the shared list. Every execution row with this docSchedulingId sees the
            // same DocScheduling objects.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the relation cursor on every exit, including the early return when the key column
      // is missing.
      _cursor.close();
    }
  }
}
