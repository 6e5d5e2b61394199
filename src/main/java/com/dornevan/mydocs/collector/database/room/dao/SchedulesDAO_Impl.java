/*
 * Stores and reads schedule records in the DocScheduling table and pairs each one with counts of
 * its rows in DocSchedulingExecution. Inserts, updates and deletes go through adapters and a
 * shared statement built once in the constructor, and each write runs inside its own transaction
 * on the single RoomDatabase held by the class. Reads run SQL with three correlated count
 * subqueries and turn every cursor row into a DocSchedulingAndExecutions that holds a
 * DocScheduling plus its total, 'E' and 'D' counts. The two paged variants return DataSource
 * factories that watch both tables, so a write to either table reloads the pages. Pooled
 * statements and queries are handed back in finally blocks once the cursor or the transaction is
 * done with them.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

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
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract SchedulesDAO against one RoomDatabase. Every method is blocking and runs
 * its SQL on the calling thread. The reads from both tables are built from the same 35 schedule
 * columns plus three counts. Because of that, the bind order in the write adapters and the column
 * names in the read mappers have to change together.
 */
@SuppressWarnings("unchecked")
public final class SchedulesDAO_Impl extends SchedulesDAO {
  /**
   * Database shared by all adapters, statements and data sources built here. It owns the
   * transactions that every public method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole DocScheduling rows with INSERT OR REPLACE. It is used by both insert overloads.
   */
  private final EntityInsertionAdapter<DocScheduling> __insertionAdapterOfDocScheduling;

  /**
   * Deletes rows by docSchedulingId alone, so only that field of the passed objects matters.
   */
  private final EntityDeletionOrUpdateAdapter<DocScheduling> __deletionAdapterOfDocScheduling;

  /**
   * Rewrites all 35 columns of the row whose docSchedulingId matches the entity's own id.
   */
  private final EntityDeletionOrUpdateAdapter<DocScheduling> __updateAdapterOfDocScheduling;

  /**
   * Compiled once and reused by deleteAll through acquire and release, instead of recompiling the
   * same unconditional DELETE on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three entity adapters and the shared DELETE statement up front. Each adapter only
   * stores its SQL and bind logic here; the statements are compiled later, when first used on
   * __db.
   */
  public SchedulesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter used by both insert overloads. createQuery supplies the statement, and bind fills
    // its 35 parameters from one DocScheduling per row.
    this.__insertionAdapterOfDocScheduling = new EntityInsertionAdapter<DocScheduling>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a uniqueness
        // constraint is removed and the new row written, so inserting an already stored schedule
        // overwrites it rather than failing. The 35 column names here fix the parameter order that
        // bind below must follow.
        return "INSERT OR REPLACE INTO `DocScheduling` (`docSchedulingId`,`companyId`,`description`,`shortDescription`,`isEnabled`,`docTypeId`,`validFromDateEpochUTC`,`ValidToDateEpochUTC`,`documentSchedulingIsModalPriority`,`documentScheduleExecutionMethod`,`documentSchedulingOneTimeOnlyDateEpochUTC`,`isValidForAllDays`,`isValidForMondays`,`isValidForTuesdays`,`isValidForWednesdays`,`isValidForThursdays`,`isValidForFridays`,`isValidForSaturdays`,`isValidForSundays`,`isValidForHolidays`,`sendMessage`,`qosdMessageText`,`emailMessageText`,`smsMessageText`,`notes`,`insertedUserId`,`insertedDateEpochUTC`,`lastUpdatedUserId`,`lastUpdatedDateEpochUTC`,`lastOperation`,`companyCode`,`companyName`,`insertedUserName`,`lastUpdatedUserName`,`docTypeName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocScheduling value) {
        // Parameter positions match the column list one for one: 1 is docSchedulingId and 35 is
        // docTypeName. Adding, removing or reordering a column means shifting every later index
        // here, in the update adapter, and in the column names read back by the three row mappers.
        stmt.bindLong(1, value.getDocSchedulingId());
        stmt.bindLong(2, value.getCompanyId());
        // Strings may be null, and they are bound as SQL NULL. The read paths turn that NULL back
        // into a null String through getString.
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortDescription());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // read paths treat any nonzero value as true, so a stored 2 reads back as true.
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getDocTypeId());
        // The boxed Long is checked before bindLong. Passing null straight through would throw on
        // unboxing, so an absent date becomes SQL NULL instead.
        if (value.getValidFromDateEpochUTC() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getValidFromDateEpochUTC());
        }
        // The column here is spelled ValidToDateEpochUTC with a capital V, unlike the other date
        // columns. Every statement and reader in this class uses that same spelling.
        if (value.getValidToDateEpochUTC() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getValidToDateEpochUTC());
        }
        final int _tmp_1;
        _tmp_1 = value.isDocumentSchedulingIsModalPriority() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getDocumentScheduleExecutionMethod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocumentScheduleExecutionMethod());
        }
        if (value.getDocumentSchedulingOneTimeOnlyDateEpochUTC() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDocumentSchedulingOneTimeOnlyDateEpochUTC());
        }
        final int _tmp_2;
        _tmp_2 = value.isValidForAllDays() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isValidForMondays() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isValidForTuesdays() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isValidForWednesdays() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isValidForThursdays() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isValidForFridays() ? 1 : 0;
        stmt.bindLong(17, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isValidForSaturdays() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isValidForSundays() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isValidForHolidays() ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isSendMessage() ? 1 : 0;
        stmt.bindLong(21, _tmp_11);
        if (value.getQosdMessageText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getQosdMessageText());
        }
        if (value.getEmailMessageText() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEmailMessageText());
        }
        if (value.getSmsMessageText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSmsMessageText());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNotes());
        }
        // insertedUserId and lastUpdatedUserId are bound as plain numbers with no null branch, so
        // these columns always receive a value, even 0.
        stmt.bindLong(26, value.getInsertedUserId());
        if (value.getInsertedDateEpochUTC() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getInsertedDateEpochUTC());
        }
        stmt.bindLong(28, value.getLastUpdatedUserId());
        if (value.getLastUpdatedDateEpochUTC() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getLastUpdatedDateEpochUTC());
        }
        if (value.getLastOperation() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLastOperation());
        }
        if (value.getCompanyCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCompanyCode());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCompanyName());
        }
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getInsertedUserName());
        }
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLastUpdatedUserName());
        }
        if (value.getDocTypeName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDocTypeName());
        }
      }
    };
    // Delete binds only the id. Two objects with the same docSchedulingId delete the same row, and
    // the second one then counts 0.
    this.__deletionAdapterOfDocScheduling = new EntityDeletionOrUpdateAdapter<DocScheduling>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DocScheduling` WHERE `docSchedulingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocScheduling value) {
        stmt.bindLong(1, value.getDocSchedulingId());
      }
    };
    // Adapter behind both update overloads. It binds the same 35 values in the same order as the
    // insert adapter, plus the key for the WHERE clause.
    this.__updateAdapterOfDocScheduling = new EntityDeletionOrUpdateAdapter<DocScheduling>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation and throws. The caller's
        // transaction is then ended without being marked successful, so earlier updates in the
        // same batch are rolled back too.
        return "UPDATE OR ABORT `DocScheduling` SET `docSchedulingId` = ?,`companyId` = ?,`description` = ?,`shortDescription` = ?,`isEnabled` = ?,`docTypeId` = ?,`validFromDateEpochUTC` = ?,`ValidToDateEpochUTC` = ?,`documentSchedulingIsModalPriority` = ?,`documentScheduleExecutionMethod` = ?,`documentSchedulingOneTimeOnlyDateEpochUTC` = ?,`isValidForAllDays` = ?,`isValidForMondays` = ?,`isValidForTuesdays` = ?,`isValidForWednesdays` = ?,`isValidForThursdays` = ?,`isValidForFridays` = ?,`isValidForSaturdays` = ?,`isValidForSundays` = ?,`isValidForHolidays` = ?,`sendMessage` = ?,`qosdMessageText` = ?,`emailMessageText` = ?,`smsMessageText` = ?,`notes` = ?,`insertedUserId` = ?,`insertedDateEpochUTC` = ?,`lastUpdatedUserId` = ?,`lastUpdatedDateEpochUTC` = ?,`lastOperation` = ?,`companyCode` = ?,`companyName` = ?,`insertedUserName` = ?,`lastUpdatedUserName` = ?,`docTypeName` = ? WHERE `docSchedulingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocScheduling value) {
        stmt.bindLong(1, value.getDocSchedulingId());
        stmt.bindLong(2, value.getCompanyId());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortDescription());
        }
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getDocTypeId());
        if (value.getValidFromDateEpochUTC() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getValidFromDateEpochUTC());
        }
        if (value.getValidToDateEpochUTC() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getValidToDateEpochUTC());
        }
        final int _tmp_1;
        _tmp_1 = value.isDocumentSchedulingIsModalPriority() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getDocumentScheduleExecutionMethod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocumentScheduleExecutionMethod());
        }
        if (value.getDocumentSchedulingOneTimeOnlyDateEpochUTC() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDocumentSchedulingOneTimeOnlyDateEpochUTC());
        }
        final int _tmp_2;
        _tmp_2 = value.isValidForAllDays() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isValidForMondays() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isValidForTuesdays() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isValidForWednesdays() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isValidForThursdays() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isValidForFridays() ? 1 : 0;
        stmt.bindLong(17, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isValidForSaturdays() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isValidForSundays() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isValidForHolidays() ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isSendMessage() ? 1 : 0;
        stmt.bindLong(21, _tmp_11);
        if (value.getQosdMessageText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getQosdMessageText());
        }
        if (value.getEmailMessageText() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEmailMessageText());
        }
        if (value.getSmsMessageText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSmsMessageText());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNotes());
        }
        stmt.bindLong(26, value.getInsertedUserId());
        if (value.getInsertedDateEpochUTC() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getInsertedDateEpochUTC());
        }
        stmt.bindLong(28, value.getLastUpdatedUserId());
        if (value.getLastUpdatedDateEpochUTC() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getLastUpdatedDateEpochUTC());
        }
        if (value.getLastOperation() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLastOperation());
        }
        if (value.getCompanyCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCompanyCode());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCompanyName());
        }
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getInsertedUserName());
        }
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLastUpdatedUserName());
        }
        if (value.getDocTypeName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDocTypeName());
        }
        // Parameter 36 is the WHERE key, which is the same id bound at position 1. An update
        // therefore cannot move a row to a new id; an entity whose id has no row updates nothing
        // and adds nothing.
        stmt.bindLong(36, value.getDocSchedulingId());
      }
    };
    // The SQL has no parameters, so one compiled statement can be shared by every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DocScheduling";
        return _query;
      }
    };
  }

  /**
   * Inserts all given schedules in one transaction and returns one row id per argument in argument
   * order. For example, insert(a, b) yields a long[2] with a's id first. If any row fails, none of
   * them stay written.
   */
  @Override
  public long[] insert(DocScheduling... schedules) {
    // Room's guard against running this blocking call from inside a suspending transaction. It
    // throws there instead of opening a second transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles the INSERT once, binds and runs it per element, and collects each new
      // row id.
      long[] _result = __insertionAdapterOfDocScheduling.insertAndReturnIdsArray(schedules);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. If the insert threw,
      // the finally block rolls back every row added so far.
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs insert, but for a List. The result array has one id per list element, in
   * list order.
   */
  @Override
  public long[] insert(List<DocScheduling> schedules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocScheduling.insertAndReturnIdsArray(schedules);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by key in one transaction and returns how many rows were removed. With three schedules
   * passed and only two present in the table, the result is 2. It is all or nothing if a statement
   * throws.
   */
  @Override
  public int delete(DocScheduling... tasks) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per entity and sums the affected-row counts.
      // _total starts at 0, so an empty argument list returns 0.
      _total +=__deletionAdapterOfDocScheduling.handleMultiple(tasks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the delete above, with the same per-element count summing and the same rollback
   * on failure.
   */
  @Override
  public int delete(List<DocScheduling> tasks) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocScheduling.handleMultiple(tasks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each schedule's row by id in one transaction and returns the number of rows changed.
   * Entities whose id is not stored add 0 to the total and are not inserted.
   */
  @Override
  public int update(DocScheduling... schedules) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Runs the UPDATE OR ABORT once per entity. An abort on any of them skips
      // setTransactionSuccessful, so the whole batch rolls back.
      _total +=__updateAdapterOfDocScheduling.handleMultiple(schedules);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same summing and rollback rules.
   */
  @Override
  public int update(List<DocScheduling> schedules) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocScheduling.handleMultiple(schedules);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of DocScheduling and returns how many were deleted, which is 0 on an empty
   * table. Rows in DocSchedulingExecution are not touched by this SQL.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement when it is free, and a new one when another caller
    // holds it. Because of that, concurrent deleteAll calls never share bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the cached statement goes
      // back to the pool even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the largest lastUpdatedDateEpochUTC in the table, or null when there is none. With
   * stored values 1000, 1500 and NULL the result is 1500. An empty table, or one whose values are
   * all NULL, gives null.
   */
  @Override
  public Long getStartDelta() {
    // MAX over an aggregate always yields exactly one row. That row's value is NULL when no
    // non-null timestamp exists, which is why the null check below matters more than the
    // empty-cursor branch.
    final String _sql = "SELECT Max(lastUpdatedDateEpochUTC) FROM DocScheduling";
    // Pooled query with zero bind arguments. It is handed back by release in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag reads the cursor directly instead of copying it, and the null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // moveToFirst is needed because a fresh cursor sits before its first row. The else branch
      // keeps the method defined even if no row comes back.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // isNull is checked first because getLong would report a NULL as 0, which the caller could
        // not tell apart from a real timestamp of 0.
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
      // The cursor is closed before the query is released, so the pooled query is not reused while
      // a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paged list of every schedule with its execution counts, newest lastUpdatedDateEpochUTC first
   * and description as the tie-breaker. Each create call gives a fresh data source over the same
   * SQL, which paging does after every invalidation.
   */
  @Override
  public DataSource.Factory<Integer, DocSchedulingAndExecutions> getAllDataSource() {
    // Inside each subquery the bare docSchedulingId resolves to DocSchedulingExecution's column
    // and is compared to the outer a.docSchedulingId. For a schedule with executions in states E,
    // E, D and X the counts are 4, 2 and 1. count(*) is never NULL, so a schedule with no
    // executions gets three zeros.
    final String _sql = "SELECT a.*, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId) as allCount, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'E') as doneCount, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'D') as deferredCount FROM DocScheduling a order by lastUpdatedDateEpochUTC desc, description desc";
    // The query object is acquired once here and captured by every data source the factory
    // creates. The paging layer adds its own LIMIT and OFFSET around this SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DocSchedulingAndExecutions>() {
      @Override
      public LimitOffsetDataSource<DocSchedulingAndExecutions> create() {
        // The true flag runs each page's count and load inside a transaction. Listing both table
        // names makes writes to schedules or executions invalidate the source.
        return new LimitOffsetDataSource<DocSchedulingAndExecutions>(__db, _statement, true, "DocSchedulingExecution","DocScheduling") {
          @Override
          protected List<DocSchedulingAndExecutions> convertRows(Cursor cursor) {
            // Column positions are looked up once per page rather than per row. The OrThrow
            // variant fails at once if the SQL ever stops returning one of these names.
            final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(cursor, "docSchedulingId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "docTypeId");
            final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "validFromDateEpochUTC");
            final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "ValidToDateEpochUTC");
            final int _cursorIndexOfDocumentSchedulingIsModalPriority = CursorUtil.getColumnIndexOrThrow(cursor, "documentSchedulingIsModalPriority");
            final int _cursorIndexOfDocumentScheduleExecutionMethod = CursorUtil.getColumnIndexOrThrow(cursor, "documentScheduleExecutionMethod");
            final int _cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "documentSchedulingOneTimeOnlyDateEpochUTC");
            final int _cursorIndexOfIsValidForAllDays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForAllDays");
            final int _cursorIndexOfIsValidForMondays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForMondays");
            final int _cursorIndexOfIsValidForTuesdays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForTuesdays");
            final int _cursorIndexOfIsValidForWednesdays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForWednesdays");
            final int _cursorIndexOfIsValidForThursdays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForThursdays");
            final int _cursorIndexOfIsValidForFridays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForFridays");
            final int _cursorIndexOfIsValidForSaturdays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForSaturdays");
            final int _cursorIndexOfIsValidForSundays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForSundays");
            final int _cursorIndexOfIsValidForHolidays = CursorUtil.getColumnIndexOrThrow(cursor, "isValidForHolidays");
            final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(cursor, "sendMessage");
            final int _cursorIndexOfQosdMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "qosdMessageText");
            final int _cursorIndexOfEmailMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "emailMessageText");
            final int _cursorIndexOfSmsMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "smsMessageText");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserId");
            final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "insertedDateEpochUTC");
            final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserId");
            final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedDateEpochUTC");
            final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(cursor, "lastOperation");
            final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(cursor, "companyCode");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(cursor, "companyName");
            final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserName");
            final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserName");
            final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "docTypeName");
            final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(cursor, "allCount");
            final int _cursorIndexOfDoneCount = CursorUtil.getColumnIndexOrThrow(cursor, "doneCount");
            final int _cursorIndexOfDeferredCount = CursorUtil.getColumnIndexOrThrow(cursor, "deferredCount");
            // Sized to the page's row count, so the list never grows while filling.
            final List<DocSchedulingAndExecutions> _result = new ArrayList<DocSchedulingAndExecutions>(cursor.getCount());
            // moveToNext first steps onto row one from the before-first position, and it returns
            // false after the last row. An empty page therefore yields an empty list.
            while(cursor.moveToNext()) {
              final DocScheduling _tmpScheduling;
              // A DocScheduling is built only when at least one of its 35 columns is non-null. If
              // every one is NULL, the item still gets its counts but its scheduling stays null.
              if (! (cursor.isNull(_cursorIndexOfDocSchedulingId) && cursor.isNull(_cursorIndexOfCompanyId) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfShortDescription) && cursor.isNull(_cursorIndexOfIsEnabled) && cursor.isNull(_cursorIndexOfDocTypeId) && cursor.isNull(_cursorIndexOfValidFromDateEpochUTC) && cursor.isNull(_cursorIndexOfValidToDateEpochUTC) && cursor.isNull(_cursorIndexOfDocumentSchedulingIsModalPriority) && cursor.isNull(_cursorIndexOfDocumentScheduleExecutionMethod) && cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC) && cursor.isNull(_cursorIndexOfIsValidForAllDays) && cursor.isNull(_cursorIndexOfIsValidForMondays) && cursor.isNull(_cursorIndexOfIsValidForTuesdays) && cursor.isNull(_cursorIndexOfIsValidForWednesdays) && cursor.isNull(_cursorIndexOfIsValidForThursdays) && cursor.isNull(_cursorIndexOfIsValidForFridays) && cursor.isNull(_cursorIndexOfIsValidForSaturdays) && cursor.isNull(_cursorIndexOfIsValidForSundays) && cursor.isNull(_cursorIndexOfIsValidForHolidays) && cursor.isNull(_cursorIndexOfSendMessage) && cursor.isNull(_cursorIndexOfQosdMessageText) && cursor.isNull(_cursorIndexOfEmailMessageText) && cursor.isNull(_cursorIndexOfSmsMessageText) && cursor.isNull(_cursorIndexOfNotes) && cursor.isNull(_cursorIndexOfInsertedUserId) && cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && cursor.isNull(_cursorIndexOfLastUpdatedUserId) && cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && cursor.isNull(_cursorIndexOfLastOperation) && cursor.isNull(_cursorIndexOfCompanyCode) && cursor.isNull(_cursorIndexOfCompanyName) && cursor.isNull(_cursorIndexOfInsertedUserName) && cursor.isNull(_cursorIndexOfLastUpdatedUserName) && cursor.isNull(_cursorIndexOfDocTypeName))) {
                _tmpScheduling = new DocScheduling();
                final int _tmpDocSchedulingId;
                // getInt reads a NULL as 0, so int fields never carry null. Only the boxed Long
                // fields and Strings below keep NULL distinct.
                _tmpDocSchedulingId = cursor.getInt(_cursorIndexOfDocSchedulingId);
                _tmpScheduling.setDocSchedulingId(_tmpDocSchedulingId);
                final int _tmpCompanyId;
                _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
                _tmpScheduling.setCompanyId(_tmpCompanyId);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                _tmpScheduling.setDescription(_tmpDescription);
                final String _tmpShortDescription;
                _tmpShortDescription = cursor.getString(_cursorIndexOfShortDescription);
                _tmpScheduling.setShortDescription(_tmpShortDescription);
                final boolean _tmpIsEnabled;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfIsEnabled);
                // Any nonzero stored value counts as true, mirroring the 1 and 0 written by the
                // adapters.
                _tmpIsEnabled = _tmp != 0;
                _tmpScheduling.setEnabled(_tmpIsEnabled);
                final int _tmpDocTypeId;
                _tmpDocTypeId = cursor.getInt(_cursorIndexOfDocTypeId);
                _tmpScheduling.setDocTypeId(_tmpDocTypeId);
                final Long _tmpValidFromDateEpochUTC;
                // Nullable dates are checked with isNull first, so an absent date stays null
                // instead of turning into 0.
                if (cursor.isNull(_cursorIndexOfValidFromDateEpochUTC)) {
                  _tmpValidFromDateEpochUTC = null;
                } else {
                  _tmpValidFromDateEpochUTC = cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
                }
                _tmpScheduling.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
                final Long _tmpValidToDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfValidToDateEpochUTC)) {
                  _tmpValidToDateEpochUTC = null;
                } else {
                  _tmpValidToDateEpochUTC = cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
                }
                _tmpScheduling.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
                final boolean _tmpDocumentSchedulingIsModalPriority;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfDocumentSchedulingIsModalPriority);
                _tmpDocumentSchedulingIsModalPriority = _tmp_1 != 0;
                _tmpScheduling.setDocumentSchedulingIsModalPriority(_tmpDocumentSchedulingIsModalPriority);
                final String _tmpDocumentScheduleExecutionMethod;
                _tmpDocumentScheduleExecutionMethod = cursor.getString(_cursorIndexOfDocumentScheduleExecutionMethod);
                _tmpScheduling.setDocumentScheduleExecutionMethod(_tmpDocumentScheduleExecutionMethod);
                final Long _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC)) {
                  _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = null;
                } else {
                  _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = cursor.getLong(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC);
                }
                _tmpScheduling.setDocumentSchedulingOneTimeOnlyDateEpochUTC(_tmpDocumentSchedulingOneTimeOnlyDateEpochUTC);
                final boolean _tmpIsValidForAllDays;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsValidForAllDays);
                _tmpIsValidForAllDays = _tmp_2 != 0;
                _tmpScheduling.setValidForAllDays(_tmpIsValidForAllDays);
                final boolean _tmpIsValidForMondays;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfIsValidForMondays);
                _tmpIsValidForMondays = _tmp_3 != 0;
                _tmpScheduling.setValidForMondays(_tmpIsValidForMondays);
                final boolean _tmpIsValidForTuesdays;
                final int _tmp_4;
                _tmp_4 = cursor.getInt(_cursorIndexOfIsValidForTuesdays);
                _tmpIsValidForTuesdays = _tmp_4 != 0;
                _tmpScheduling.setValidForTuesdays(_tmpIsValidForTuesdays);
                final boolean _tmpIsValidForWednesdays;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsValidForWednesdays);
                _tmpIsValidForWednesdays = _tmp_5 != 0;
                _tmpScheduling.setValidForWednesdays(_tmpIsValidForWednesdays);
                final boolean _tmpIsValidForThursdays;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsValidForThursdays);
                _tmpIsValidForThursdays = _tmp_6 != 0;
                _tmpScheduling.setValidForThursdays(_tmpIsValidForThursdays);
                final boolean _tmpIsValidForFridays;
                final int _tmp_7;
                _tmp_7 = cursor.getInt(_cursorIndexOfIsValidForFridays);
                _tmpIsValidForFridays = _tmp_7 != 0;
                _tmpScheduling.setValidForFridays(_tmpIsValidForFridays);
                final boolean _tmpIsValidForSaturdays;
                final int _tmp_8;
                _tmp_8 = cursor.getInt(_cursorIndexOfIsValidForSaturdays);
                _tmpIsValidForSaturdays = _tmp_8 != 0;
                _tmpScheduling.setValidForSaturdays(_tmpIsValidForSaturdays);
                final boolean _tmpIsValidForSundays;
                final int _tmp_9;
                _tmp_9 = cursor.getInt(_cursorIndexOfIsValidForSundays);
                _tmpIsValidForSundays = _tmp_9 != 0;
                _tmpScheduling.setValidForSundays(_tmpIsValidForSundays);
                final boolean _tmpIsValidForHolidays;
                final int _tmp_10;
                _tmp_10 = cursor.getInt(_cursorIndexOfIsValidForHolidays);
                _tmpIsValidForHolidays = _tmp_10 != 0;
                _tmpScheduling.setValidForHolidays(_tmpIsValidForHolidays);
                final boolean _tmpSendMessage;
                final int _tmp_11;
                _tmp_11 = cursor.getInt(_cursorIndexOfSendMessage);
                _tmpSendMessage = _tmp_11 != 0;
                _tmpScheduling.setSendMessage(_tmpSendMessage);
                final String _tmpQosdMessageText;
                _tmpQosdMessageText = cursor.getString(_cursorIndexOfQosdMessageText);
                _tmpScheduling.setQosdMessageText(_tmpQosdMessageText);
                final String _tmpEmailMessageText;
                _tmpEmailMessageText = cursor.getString(_cursorIndexOfEmailMessageText);
                _tmpScheduling.setEmailMessageText(_tmpEmailMessageText);
                final String _tmpSmsMessageText;
                _tmpSmsMessageText = cursor.getString(_cursorIndexOfSmsMessageText);
                _tmpScheduling.setSmsMessageText(_tmpSmsMessageText);
                final String _tmpNotes;
                _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                _tmpScheduling.setNotes(_tmpNotes);
                final int _tmpInsertedUserId;
                _tmpInsertedUserId = cursor.getInt(_cursorIndexOfInsertedUserId);
                _tmpScheduling.setInsertedUserId(_tmpInsertedUserId);
                final Long _tmpInsertedDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                  _tmpInsertedDateEpochUTC = null;
                } else {
                  _tmpInsertedDateEpochUTC = cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                }
                _tmpScheduling.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                final int _tmpLastUpdatedUserId;
                _tmpLastUpdatedUserId = cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                _tmpScheduling.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                final Long _tmpLastUpdatedDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                  _tmpLastUpdatedDateEpochUTC = null;
                } else {
                  _tmpLastUpdatedDateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                }
                _tmpScheduling.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                final String _tmpLastOperation;
                _tmpLastOperation = cursor.getString(_cursorIndexOfLastOperation);
                _tmpScheduling.setLastOperation(_tmpLastOperation);
                final String _tmpCompanyCode;
                _tmpCompanyCode = cursor.getString(_cursorIndexOfCompanyCode);
                _tmpScheduling.setCompanyCode(_tmpCompanyCode);
                final String _tmpCompanyName;
                _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
                _tmpScheduling.setCompanyName(_tmpCompanyName);
                final String _tmpInsertedUserName;
                _tmpInsertedUserName = cursor.getString(_cursorIndexOfInsertedUserName);
                _tmpScheduling.setInsertedUserName(_tmpInsertedUserName);
                final String _tmpLastUpdatedUserName;
                _tmpLastUpdatedUserName = cursor.getString(_cursorIndexOfLastUpdatedUserName);
                _tmpScheduling.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                final String _tmpDocTypeName;
                _tmpDocTypeName = cursor.getString(_cursorIndexOfDocTypeName);
                _tmpScheduling.setDocTypeName(_tmpDocTypeName);
              }  else  {
                _tmpScheduling = null;
              }
              // The wrapper is created for every row, including the all-NULL case, so the result
              // list has exactly one item per cursor row.
              final DocSchedulingAndExecutions _item;
              _item = new DocSchedulingAndExecutions();
              final int _tmpAllCount;
              _tmpAllCount = cursor.getInt(_cursorIndexOfAllCount);
              _item.setAllCount(_tmpAllCount);
              final int _tmpDoneCount;
              _tmpDoneCount = cursor.getInt(_cursorIndexOfDoneCount);
              _item.setDoneCount(_tmpDoneCount);
              final int _tmpDeferredCount;
              _tmpDeferredCount = cursor.getInt(_cursorIndexOfDeferredCount);
              _item.setDeferredCount(_tmpDeferredCount);
              // The scheduling is attached last. It may be null only through the all-columns-NULL
              // rule above.
              _item.setScheduling(_tmpScheduling);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Loads one schedule and its three execution counts by id, or returns null when no row matches.
   * The read is wrapped in a transaction so the main row and the count subqueries see one
   * consistent state.
   */
  @Override
  public DocSchedulingAndExecutions getSchedulingAndExecutions(int docSchedulingId) {
    // In the outer WHERE, docSchedulingId belongs to DocScheduling a, while inside the subqueries
    // it belongs to DocSchedulingExecution. Qualifying it differently would change which table is
    // filtered.
    final String _sql = "SELECT a.*, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId) as allCount, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'E') as doneCount, (SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'D') as deferredCount FROM DocScheduling a WHERE docSchedulingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room bind indexes start at 1, so the only placeholder is argument 1.
    _statement.bindLong(_argIndex, docSchedulingId);
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the query runs and ended in the outer finally, after the
    // cursor and query are already released in the inner one.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndexOrThrow(_cursor, "docSchedulingId");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
        final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
        final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromDateEpochUTC");
        final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidToDateEpochUTC");
        final int _cursorIndexOfDocumentSchedulingIsModalPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingIsModalPriority");
        final int _cursorIndexOfDocumentScheduleExecutionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "documentScheduleExecutionMethod");
        final int _cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSchedulingOneTimeOnlyDateEpochUTC");
        final int _cursorIndexOfIsValidForAllDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForAllDays");
        final int _cursorIndexOfIsValidForMondays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForMondays");
        final int _cursorIndexOfIsValidForTuesdays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForTuesdays");
        final int _cursorIndexOfIsValidForWednesdays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForWednesdays");
        final int _cursorIndexOfIsValidForThursdays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForThursdays");
        final int _cursorIndexOfIsValidForFridays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForFridays");
        final int _cursorIndexOfIsValidForSaturdays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForSaturdays");
        final int _cursorIndexOfIsValidForSundays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForSundays");
        final int _cursorIndexOfIsValidForHolidays = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidForHolidays");
        final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendMessage");
        final int _cursorIndexOfQosdMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "qosdMessageText");
        final int _cursorIndexOfEmailMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "emailMessageText");
        final int _cursorIndexOfSmsMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsMessageText");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpochUTC");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateEpochUTC");
        final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperation");
        final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
        final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allCount");
        final int _cursorIndexOfDoneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doneCount");
        final int _cursorIndexOfDeferredCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deferredCount");
        final DocSchedulingAndExecutions _result;
        // Only the first row is mapped. Any later rows the query might return are ignored.
        if(_cursor.moveToFirst()) {
          final DocScheduling _tmpScheduling;
          // Same rule as the paged reader: a row with all 35 schedule columns NULL gives an item
          // with counts but a null scheduling.
          if (! (_cursor.isNull(_cursorIndexOfDocSchedulingId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfShortDescription) && _cursor.isNull(_cursorIndexOfIsEnabled) && _cursor.isNull(_cursorIndexOfDocTypeId) && _cursor.isNull(_cursorIndexOfValidFromDateEpochUTC) && _cursor.isNull(_cursorIndexOfValidToDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocumentSchedulingIsModalPriority) && _cursor.isNull(_cursorIndexOfDocumentScheduleExecutionMethod) && _cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC) && _cursor.isNull(_cursorIndexOfIsValidForAllDays) && _cursor.isNull(_cursorIndexOfIsValidForMondays) && _cursor.isNull(_cursorIndexOfIsValidForTuesdays) && _cursor.isNull(_cursorIndexOfIsValidForWednesdays) && _cursor.isNull(_cursorIndexOfIsValidForThursdays) && _cursor.isNull(_cursorIndexOfIsValidForFridays) && _cursor.isNull(_cursorIndexOfIsValidForSaturdays) && _cursor.isNull(_cursorIndexOfIsValidForSundays) && _cursor.isNull(_cursorIndexOfIsValidForHolidays) && _cursor.isNull(_cursorIndexOfSendMessage) && _cursor.isNull(_cursorIndexOfQosdMessageText) && _cursor.isNull(_cursorIndexOfEmailMessageText) && _cursor.isNull(_cursorIndexOfSmsMessageText) && _cursor.isNull(_cursorIndexOfNotes) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastOperation) && _cursor.isNull(_cursorIndexOfCompanyCode) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfDocTypeName))) {
            _tmpScheduling = new DocScheduling();
            final int _tmpDocSchedulingId;
            _tmpDocSchedulingId = _cursor.getInt(_cursorIndexOfDocSchedulingId);
            _tmpScheduling.setDocSchedulingId(_tmpDocSchedulingId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _tmpScheduling.setCompanyId(_tmpCompanyId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _tmpScheduling.setDescription(_tmpDescription);
            final String _tmpShortDescription;
            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _tmpScheduling.setShortDescription(_tmpShortDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _tmpScheduling.setEnabled(_tmpIsEnabled);
            final int _tmpDocTypeId;
            _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
            _tmpScheduling.setDocTypeId(_tmpDocTypeId);
            final Long _tmpValidFromDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfValidFromDateEpochUTC)) {
              _tmpValidFromDateEpochUTC = null;
            } else {
              _tmpValidFromDateEpochUTC = _cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
            }
            _tmpScheduling.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
            final Long _tmpValidToDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfValidToDateEpochUTC)) {
              _tmpValidToDateEpochUTC = null;
            } else {
              _tmpValidToDateEpochUTC = _cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
            }
            _tmpScheduling.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
            final boolean _tmpDocumentSchedulingIsModalPriority;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDocumentSchedulingIsModalPriority);
            _tmpDocumentSchedulingIsModalPriority = _tmp_1 != 0;
            _tmpScheduling.setDocumentSchedulingIsModalPriority(_tmpDocumentSchedulingIsModalPriority);
            final String _tmpDocumentScheduleExecutionMethod;
            _tmpDocumentScheduleExecutionMethod = _cursor.getString(_cursorIndexOfDocumentScheduleExecutionMethod);
            _tmpScheduling.setDocumentScheduleExecutionMethod(_tmpDocumentScheduleExecutionMethod);
            final Long _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC)) {
              _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = null;
            } else {
              _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = _cursor.getLong(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC);
            }
            _tmpScheduling.setDocumentSchedulingOneTimeOnlyDateEpochUTC(_tmpDocumentSchedulingOneTimeOnlyDateEpochUTC);
            final boolean _tmpIsValidForAllDays;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsValidForAllDays);
            _tmpIsValidForAllDays = _tmp_2 != 0;
            _tmpScheduling.setValidForAllDays(_tmpIsValidForAllDays);
            final boolean _tmpIsValidForMondays;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsValidForMondays);
            _tmpIsValidForMondays = _tmp_3 != 0;
            _tmpScheduling.setValidForMondays(_tmpIsValidForMondays);
            final boolean _tmpIsValidForTuesdays;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsValidForTuesdays);
            _tmpIsValidForTuesdays = _tmp_4 != 0;
            _tmpScheduling.setValidForTuesdays(_tmpIsValidForTuesdays);
            final boolean _tmpIsValidForWednesdays;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsValidForWednesdays);
            _tmpIsValidForWednesdays = _tmp_5 != 0;
            _tmpScheduling.setValidForWednesdays(_tmpIsValidForWednesdays);
            final boolean _tmpIsValidForThursdays;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsValidForThursdays);
            _tmpIsValidForThursdays = _tmp_6 != 0;
            _tmpScheduling.setValidForThursdays(_tmpIsValidForThursdays);
            final boolean _tmpIsValidForFridays;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsValidForFridays);
            _tmpIsValidForFridays = _tmp_7 != 0;
            _tmpScheduling.setValidForFridays(_tmpIsValidForFridays);
            final boolean _tmpIsValidForSaturdays;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsValidForSaturdays);
            _tmpIsValidForSaturdays = _tmp_8 != 0;
            _tmpScheduling.setValidForSaturdays(_tmpIsValidForSaturdays);
            final boolean _tmpIsValidForSundays;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsValidForSundays);
            _tmpIsValidForSundays = _tmp_9 != 0;
            _tmpScheduling.setValidForSundays(_tmpIsValidForSundays);
            final boolean _tmpIsValidForHolidays;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsValidForHolidays);
            _tmpIsValidForHolidays = _tmp_10 != 0;
            _tmpScheduling.setValidForHolidays(_tmpIsValidForHolidays);
            final boolean _tmpSendMessage;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSendMessage);
            _tmpSendMessage = _tmp_11 != 0;
            _tmpScheduling.setSendMessage(_tmpSendMessage);
            final String _tmpQosdMessageText;
            _tmpQosdMessageText = _cursor.getString(_cursorIndexOfQosdMessageText);
            _tmpScheduling.setQosdMessageText(_tmpQosdMessageText);
            final String _tmpEmailMessageText;
            _tmpEmailMessageText = _cursor.getString(_cursorIndexOfEmailMessageText);
            _tmpScheduling.setEmailMessageText(_tmpEmailMessageText);
            final String _tmpSmsMessageText;
            _tmpSmsMessageText = _cursor.getString(_cursorIndexOfSmsMessageText);
            _tmpScheduling.setSmsMessageText(_tmpSmsMessageText);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _tmpScheduling.setNotes(_tmpNotes);
            final int _tmpInsertedUserId;
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
            _tmpScheduling.setInsertedUserId(_tmpInsertedUserId);
            final Long _tmpInsertedDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
              _tmpInsertedDateEpochUTC = null;
            } else {
              _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
            }
            _tmpScheduling.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
            final int _tmpLastUpdatedUserId;
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
            _tmpScheduling.setLastUpdatedUserId(_tmpLastUpdatedUserId);
            final Long _tmpLastUpdatedDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
              _tmpLastUpdatedDateEpochUTC = null;
            } else {
              _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
            }
            _tmpScheduling.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
            final String _tmpLastOperation;
            _tmpLastOperation = _cursor.getString(_cursorIndexOfLastOperation);
            _tmpScheduling.setLastOperation(_tmpLastOperation);
            final String _tmpCompanyCode;
            _tmpCompanyCode = _cursor.getString(_cursorIndexOfCompanyCode);
            _tmpScheduling.setCompanyCode(_tmpCompanyCode);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _tmpScheduling.setCompanyName(_tmpCompanyName);
            final String _tmpInsertedUserName;
            _tmpInsertedUserName = _cursor.getString(_cursorIndexOfInsertedUserName);
            _tmpScheduling.setInsertedUserName(_tmpInsertedUserName);
            final String _tmpLastUpdatedUserName;
            _tmpLastUpdatedUserName = _cursor.getString(_cursorIndexOfLastUpdatedUserName);
            _tmpScheduling.setLastUpdatedUserName(_tmpLastUpdatedUserName);
            final String _tmpDocTypeName;
            _tmpDocTypeName = _cursor.getString(_cursorIndexOfDocTypeName);
            _tmpScheduling.setDocTypeName(_tmpDocTypeName);
          }  else  {
            _tmpScheduling = null;
          }
          final DocSchedulingAndExecutions _item;
          _item = new DocSchedulingAndExecutions();
          final int _tmpAllCount;
          _tmpAllCount = _cursor.getInt(_cursorIndexOfAllCount);
          _item.setAllCount(_tmpAllCount);
          final int _tmpDoneCount;
          _tmpDoneCount = _cursor.getInt(_cursorIndexOfDoneCount);
          _item.setDoneCount(_tmpDoneCount);
          final int _tmpDeferredCount;
          _tmpDeferredCount = _cursor.getInt(_cursorIndexOfDeferredCount);
          _item.setDeferredCount(_tmpDeferredCount);
          _item.setScheduling(_tmpScheduling);
          _result = _item;
        } else {
          // No matching id means an empty cursor, so the method returns null rather than an item
          // with zero counts.
          _result = null;
        }
        // Marked successful only after mapping completes. An exception while reading columns ends
        // the transaction without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor and releasing the pooled query happen here, before the outer finally
        // ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every schedule whose id is in the array, in one statement, and returns the number of
   * rows removed. Ids that are not stored, or listed twice, only lower the count. The array must
   * not be null, since its length is read first.
   */
  @Override
  public int deleteIn(int[] docSchedulingIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DocScheduling where docSchedulingId IN (");
    final int _inputSize = docSchedulingIds.length;
    // One placeholder per id, comma separated. For ids {4, 9, 12} the SQL becomes DELETE FROM
    // DocScheduling where docSchedulingId IN (?,?,?). An empty array leaves IN (), which SQLite
    // accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement text depends on the array length, so it is compiled for each call instead of
    // being cached like the deleteAll statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in array order to parameters 1 through n. The count of host parameters is
    // bounded by SQLite's per-statement limit.
    for (int _item : docSchedulingIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // With ids 4, 9 and 12, of which only 4 and 12 exist, this returns 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps a caller-supplied query in a paged source of DocSchedulingAndExecutions. The query may
   * return any subset of the schedule and count columns. Missing columns are skipped rather than
   * rejected, so the factory works for ad-hoc filters and sorts built elsewhere.
   */
  @Override
  DataSource.Factory<Integer, DocSchedulingAndExecutions> getDataSource(
      final SupportSQLiteQuery _internalQuery) {
    return new DataSource.Factory<Integer, DocSchedulingAndExecutions>() {
      @Override
      public LimitOffsetDataSource<DocSchedulingAndExecutions> create() {
        // Both tables are observed, so a change to a schedule or to any execution invalidates the
        // source and the counts are reloaded. The false flag means each page is read without
        // wrapping the count and page queries in a transaction.
        return new LimitOffsetDataSource<DocSchedulingAndExecutions>(__db, _internalQuery, false, "DocSchedulingExecution","DocScheduling") {
          @Override
          protected List<DocSchedulingAndExecutions> convertRows(Cursor cursor) {
            // getColumnIndex returns -1 for a column the supplied query does not return. Every
            // read below is guarded on that -1, so a partial projection does not throw.
            final int _cursorIndexOfDocSchedulingId = CursorUtil.getColumnIndex(cursor, "docSchedulingId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(cursor, "companyId");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndex(cursor, "shortDescription");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(cursor, "isEnabled");
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndex(cursor, "docTypeId");
            final int _cursorIndexOfValidFromDateEpochUTC = CursorUtil.getColumnIndex(cursor, "validFromDateEpochUTC");
            final int _cursorIndexOfValidToDateEpochUTC = CursorUtil.getColumnIndex(cursor, "ValidToDateEpochUTC");
            final int _cursorIndexOfDocumentSchedulingIsModalPriority = CursorUtil.getColumnIndex(cursor, "documentSchedulingIsModalPriority");
            final int _cursorIndexOfDocumentScheduleExecutionMethod = CursorUtil.getColumnIndex(cursor, "documentScheduleExecutionMethod");
            final int _cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC = CursorUtil.getColumnIndex(cursor, "documentSchedulingOneTimeOnlyDateEpochUTC");
            final int _cursorIndexOfIsValidForAllDays = CursorUtil.getColumnIndex(cursor, "isValidForAllDays");
            final int _cursorIndexOfIsValidForMondays = CursorUtil.getColumnIndex(cursor, "isValidForMondays");
            final int _cursorIndexOfIsValidForTuesdays = CursorUtil.getColumnIndex(cursor, "isValidForTuesdays");
            final int _cursorIndexOfIsValidForWednesdays = CursorUtil.getColumnIndex(cursor, "isValidForWednesdays");
            final int _cursorIndexOfIsValidForThursdays = CursorUtil.getColumnIndex(cursor, "isValidForThursdays");
            final int _cursorIndexOfIsValidForFridays = CursorUtil.getColumnIndex(cursor, "isValidForFridays");
            final int _cursorIndexOfIsValidForSaturdays = CursorUtil.getColumnIndex(cursor, "isValidForSaturdays");
            final int _cursorIndexOfIsValidForSundays = CursorUtil.getColumnIndex(cursor, "isValidForSundays");
            final int _cursorIndexOfIsValidForHolidays = CursorUtil.getColumnIndex(cursor, "isValidForHolidays");
            final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndex(cursor, "sendMessage");
            final int _cursorIndexOfQosdMessageText = CursorUtil.getColumnIndex(cursor, "qosdMessageText");
            final int _cursorIndexOfEmailMessageText = CursorUtil.getColumnIndex(cursor, "emailMessageText");
            final int _cursorIndexOfSmsMessageText = CursorUtil.getColumnIndex(cursor, "smsMessageText");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(cursor, "notes");
            final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndex(cursor, "insertedUserId");
            final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndex(cursor, "insertedDateEpochUTC");
            final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndex(cursor, "lastUpdatedUserId");
            final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndex(cursor, "lastUpdatedDateEpochUTC");
            final int _cursorIndexOfLastOperation = CursorUtil.getColumnIndex(cursor, "lastOperation");
            final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndex(cursor, "companyCode");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(cursor, "companyName");
            final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndex(cursor, "insertedUserName");
            final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndex(cursor, "lastUpdatedUserName");
            final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndex(cursor, "docTypeName");
            final int _cursorIndexOfAllCount = CursorUtil.getColumnIndex(cursor, "allCount");
            final int _cursorIndexOfDoneCount = CursorUtil.getColumnIndex(cursor, "doneCount");
            final int _cursorIndexOfDeferredCount = CursorUtil.getColumnIndex(cursor, "deferredCount");
            // Sized to the rows in this page, as in the fixed-query reader.
            final List<DocSchedulingAndExecutions> _result = new ArrayList<DocSchedulingAndExecutions>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DocScheduling _tmpScheduling;
              // A missing column counts as NULL here. A query that returns none of the 35 schedule
              // columns, for example only the three counts, yields items with a null scheduling.
              if (! ((_cursorIndexOfDocSchedulingId == -1 || cursor.isNull(_cursorIndexOfDocSchedulingId)) && (_cursorIndexOfCompanyId == -1 || cursor.isNull(_cursorIndexOfCompanyId)) && (_cursorIndexOfDescription == -1 || cursor.isNull(_cursorIndexOfDescription)) && (_cursorIndexOfShortDescription == -1 || cursor.isNull(_cursorIndexOfShortDescription)) && (_cursorIndexOfIsEnabled == -1 || cursor.isNull(_cursorIndexOfIsEnabled)) && (_cursorIndexOfDocTypeId == -1 || cursor.isNull(_cursorIndexOfDocTypeId)) && (_cursorIndexOfValidFromDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfValidFromDateEpochUTC)) && (_cursorIndexOfValidToDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfValidToDateEpochUTC)) && (_cursorIndexOfDocumentSchedulingIsModalPriority == -1 || cursor.isNull(_cursorIndexOfDocumentSchedulingIsModalPriority)) && (_cursorIndexOfDocumentScheduleExecutionMethod == -1 || cursor.isNull(_cursorIndexOfDocumentScheduleExecutionMethod)) && (_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC)) && (_cursorIndexOfIsValidForAllDays == -1 || cursor.isNull(_cursorIndexOfIsValidForAllDays)) && (_cursorIndexOfIsValidForMondays == -1 || cursor.isNull(_cursorIndexOfIsValidForMondays)) && (_cursorIndexOfIsValidForTuesdays == -1 || cursor.isNull(_cursorIndexOfIsValidForTuesdays)) && (_cursorIndexOfIsValidForWednesdays == -1 || cursor.isNull(_cursorIndexOfIsValidForWednesdays)) && (_cursorIndexOfIsValidForThursdays == -1 || cursor.isNull(_cursorIndexOfIsValidForThursdays)) && (_cursorIndexOfIsValidForFridays == -1 || cursor.isNull(_cursorIndexOfIsValidForFridays)) && (_cursorIndexOfIsValidForSaturdays == -1 || cursor.isNull(_cursorIndexOfIsValidForSaturdays)) && (_cursorIndexOfIsValidForSundays == -1 || cursor.isNull(_cursorIndexOfIsValidForSundays)) && (_cursorIndexOfIsValidForHolidays == -1 || cursor.isNull(_cursorIndexOfIsValidForHolidays)) && (_cursorIndexOfSendMessage == -1 || cursor.isNull(_cursorIndexOfSendMessage)) && (_cursorIndexOfQosdMessageText == -1 || cursor.isNull(_cursorIndexOfQosdMessageText)) && (_cursorIndexOfEmailMessageText == -1 || cursor.isNull(_cursorIndexOfEmailMessageText)) && (_cursorIndexOfSmsMessageText == -1 || cursor.isNull(_cursorIndexOfSmsMessageText)) && (_cursorIndexOfNotes == -1 || cursor.isNull(_cursorIndexOfNotes)) && (_cursorIndexOfInsertedUserId == -1 || cursor.isNull(_cursorIndexOfInsertedUserId)) && (_cursorIndexOfInsertedDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) && (_cursorIndexOfLastUpdatedUserId == -1 || cursor.isNull(_cursorIndexOfLastUpdatedUserId)) && (_cursorIndexOfLastUpdatedDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) && (_cursorIndexOfLastOperation == -1 || cursor.isNull(_cursorIndexOfLastOperation)) && (_cursorIndexOfCompanyCode == -1 || cursor.isNull(_cursorIndexOfCompanyCode)) && (_cursorIndexOfCompanyName == -1 || cursor.isNull(_cursorIndexOfCompanyName)) && (_cursorIndexOfInsertedUserName == -1 || cursor.isNull(_cursorIndexOfInsertedUserName)) && (_cursorIndexOfLastUpdatedUserName == -1 || cursor.isNull(_cursorIndexOfLastUpdatedUserName)) && (_cursorIndexOfDocTypeName == -1 || cursor.isNull(_cursorIndexOfDocTypeName)))) {
                _tmpScheduling = new DocScheduling();
                // A field is set only when its column is present. For a query returning just
                // docSchedulingId and description, every other field keeps what the DocScheduling
                // constructor gave it.
                if (_cursorIndexOfDocSchedulingId != -1) {
                  final int _tmpDocSchedulingId;
                  _tmpDocSchedulingId = cursor.getInt(_cursorIndexOfDocSchedulingId);
                  _tmpScheduling.setDocSchedulingId(_tmpDocSchedulingId);
                }
                if (_cursorIndexOfCompanyId != -1) {
                  final int _tmpCompanyId;
                  _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
                  _tmpScheduling.setCompanyId(_tmpCompanyId);
                }
                if (_cursorIndexOfDescription != -1) {
                  final String _tmpDescription;
                  _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                  _tmpScheduling.setDescription(_tmpDescription);
                }
                if (_cursorIndexOfShortDescription != -1) {
                  final String _tmpShortDescription;
                  _tmpShortDescription = cursor.getString(_cursorIndexOfShortDescription);
                  _tmpScheduling.setShortDescription(_tmpShortDescription);
                }
                if (_cursorIndexOfIsEnabled != -1) {
                  final boolean _tmpIsEnabled;
                  final int _tmp;
                  _tmp = cursor.getInt(_cursorIndexOfIsEnabled);
                  _tmpIsEnabled = _tmp != 0;
                  _tmpScheduling.setEnabled(_tmpIsEnabled);
                }
                if (_cursorIndexOfDocTypeId != -1) {
                  final int _tmpDocTypeId;
                  _tmpDocTypeId = cursor.getInt(_cursorIndexOfDocTypeId);
                  _tmpScheduling.setDocTypeId(_tmpDocTypeId);
                }
                if (_cursorIndexOfValidFromDateEpochUTC != -1) {
                  final Long _tmpValidFromDateEpochUTC;
                  if (cursor.isNull(_cursorIndexOfValidFromDateEpochUTC)) {
                    _tmpValidFromDateEpochUTC = null;
                  } else {
                    _tmpValidFromDateEpochUTC = cursor.getLong(_cursorIndexOfValidFromDateEpochUTC);
                  }
                  _tmpScheduling.setValidFromDateEpochUTC(_tmpValidFromDateEpochUTC);
                }
                if (_cursorIndexOfValidToDateEpochUTC != -1) {
                  final Long _tmpValidToDateEpochUTC;
                  if (cursor.isNull(_cursorIndexOfValidToDateEpochUTC)) {
                    _tmpValidToDateEpochUTC = null;
                  } else {
                    _tmpValidToDateEpochUTC = cursor.getLong(_cursorIndexOfValidToDateEpochUTC);
                  }
                  _tmpScheduling.setValidToDateEpochUTC(_tmpValidToDateEpochUTC);
                }
                if (_cursorIndexOfDocumentSchedulingIsModalPriority != -1) {
                  final boolean _tmpDocumentSchedulingIsModalPriority;
                  final int _tmp_1;
                  _tmp_1 = cursor.getInt(_cursorIndexOfDocumentSchedulingIsModalPriority);
                  _tmpDocumentSchedulingIsModalPriority = _tmp_1 != 0;
                  _tmpScheduling.setDocumentSchedulingIsModalPriority(_tmpDocumentSchedulingIsModalPriority);
                }
                if (_cursorIndexOfDocumentScheduleExecutionMethod != -1) {
                  final String _tmpDocumentScheduleExecutionMethod;
                  _tmpDocumentScheduleExecutionMethod = cursor.getString(_cursorIndexOfDocumentScheduleExecutionMethod);
                  _tmpScheduling.setDocumentScheduleExecutionMethod(_tmpDocumentScheduleExecutionMethod);
                }
                if (_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC != -1) {
                  final Long _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC;
                  if (cursor.isNull(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC)) {
                    _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = null;
                  } else {
                    _tmpDocumentSchedulingOneTimeOnlyDateEpochUTC = cursor.getLong(_cursorIndexOfDocumentSchedulingOneTimeOnlyDateEpochUTC);
                  }
                  _tmpScheduling.setDocumentSchedulingOneTimeOnlyDateEpochUTC(_tmpDocumentSchedulingOneTimeOnlyDateEpochUTC);
                }
                if (_cursorIndexOfIsValidForAllDays != -1) {
                  final boolean _tmpIsValidForAllDays;
                  final int _tmp_2;
                  _tmp_2 = cursor.getInt(_cursorIndexOfIsValidForAllDays);
                  _tmpIsValidForAllDays = _tmp_2 != 0;
                  _tmpScheduling.setValidForAllDays(_tmpIsValidForAllDays);
                }
                if (_cursorIndexOfIsValidForMondays != -1) {
                  final boolean _tmpIsValidForMondays;
                  final int _tmp_3;
                  _tmp_3 = cursor.getInt(_cursorIndexOfIsValidForMondays);
                  _tmpIsValidForMondays = _tmp_3 != 0;
                  _tmpScheduling.setValidForMondays(_tmpIsValidForMondays);
                }
                if (_cursorIndexOfIsValidForTuesdays != -1) {
                  final boolean _tmpIsValidForTuesdays;
                  final int _tmp_4;
                  _tmp_4 = cursor.getInt(_cursorIndexOfIsValidForTuesdays);
                  _tmpIsValidForTuesdays = _tmp_4 != 0;
                  _tmpScheduling.setValidForTuesdays(_tmpIsValidForTuesdays);
                }
                if (_cursorIndexOfIsValidForWednesdays != -1) {
                  final boolean _tmpIsValidForWednesdays;
                  final int _tmp_5;
                  _tmp_5 = cursor.getInt(_cursorIndexOfIsValidForWednesdays);
                  _tmpIsValidForWednesdays = _tmp_5 != 0;
                  _tmpScheduling.setValidForWednesdays(_tmpIsValidForWednesdays);
                }
                if (_cursorIndexOfIsValidForThursdays != -1) {
                  final boolean _tmpIsValidForThursdays;
                  final int _tmp_6;
                  _tmp_6 = cursor.getInt(_cursorIndexOfIsValidForThursdays);
                  _tmpIsValidForThursdays = _tmp_6 != 0;
                  _tmpScheduling.setValidForThursdays(_tmpIsValidForThursdays);
                }
                if (_cursorIndexOfIsValidForFridays != -1) {
                  final boolean _tmpIsValidForFridays;
                  final int _tmp_7;
                  _tmp_7 = cursor.getInt(_cursorIndexOfIsValidForFridays);
                  _tmpIsValidForFridays = _tmp_7 != 0;
                  _tmpScheduling.setValidForFridays(_tmpIsValidForFridays);
                }
                if (_cursorIndexOfIsValidForSaturdays != -1) {
                  final boolean _tmpIsValidForSaturdays;
                  final int _tmp_8;
                  _tmp_8 = cursor.getInt(_cursorIndexOfIsValidForSaturdays);
                  _tmpIsValidForSaturdays = _tmp_8 != 0;
                  _tmpScheduling.setValidForSaturdays(_tmpIsValidForSaturdays);
                }
                if (_cursorIndexOfIsValidForSundays != -1) {
                  final boolean _tmpIsValidForSundays;
                  final int _tmp_9;
                  _tmp_9 = cursor.getInt(_cursorIndexOfIsValidForSundays);
                  _tmpIsValidForSundays = _tmp_9 != 0;
                  _tmpScheduling.setValidForSundays(_tmpIsValidForSundays);
                }
                if (_cursorIndexOfIsValidForHolidays != -1) {
                  final boolean _tmpIsValidForHolidays;
                  final int _tmp_10;
                  _tmp_10 = cursor.getInt(_cursorIndexOfIsValidForHolidays);
                  _tmpIsValidForHolidays = _tmp_10 != 0;
                  _tmpScheduling.setValidForHolidays(_tmpIsValidForHolidays);
                }
                if (_cursorIndexOfSendMessage != -1) {
                  final boolean _tmpSendMessage;
                  final int _tmp_11;
                  _tmp_11 = cursor.getInt(_cursorIndexOfSendMessage);
                  _tmpSendMessage = _tmp_11 != 0;
                  _tmpScheduling.setSendMessage(_tmpSendMessage);
                }
                if (_cursorIndexOfQosdMessageText != -1) {
                  final String _tmpQosdMessageText;
                  _tmpQosdMessageText = cursor.getString(_cursorIndexOfQosdMessageText);
                  _tmpScheduling.setQosdMessageText(_tmpQosdMessageText);
                }
                if (_cursorIndexOfEmailMessageText != -1) {
                  final String _tmpEmailMessageText;
                  _tmpEmailMessageText = cursor.getString(_cursorIndexOfEmailMessageText);
                  _tmpScheduling.setEmailMessageText(_tmpEmailMessageText);
                }
                if (_cursorIndexOfSmsMessageText != -1) {
                  final String _tmpSmsMessageText;
                  _tmpSmsMessageText = cursor.getString(_cursorIndexOfSmsMessageText);
                  _tmpScheduling.setSmsMessageText(_tmpSmsMessageText);
                }
                if (_cursorIndexOfNotes != -1) {
                  final String _tmpNotes;
                  _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                  _tmpScheduling.setNotes(_tmpNotes);
                }
                if (_cursorIndexOfInsertedUserId != -1) {
                  final int _tmpInsertedUserId;
                  _tmpInsertedUserId = cursor.getInt(_cursorIndexOfInsertedUserId);
                  _tmpScheduling.setInsertedUserId(_tmpInsertedUserId);
                }
                if (_cursorIndexOfInsertedDateEpochUTC != -1) {
                  final Long _tmpInsertedDateEpochUTC;
                  if (cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                    _tmpInsertedDateEpochUTC = null;
                  } else {
                    _tmpInsertedDateEpochUTC = cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                  }
                  _tmpScheduling.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                }
                if (_cursorIndexOfLastUpdatedUserId != -1) {
                  final int _tmpLastUpdatedUserId;
                  _tmpLastUpdatedUserId = cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                  _tmpScheduling.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                }
                if (_cursorIndexOfLastUpdatedDateEpochUTC != -1) {
                  final Long _tmpLastUpdatedDateEpochUTC;
                  if (cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                    _tmpLastUpdatedDateEpochUTC = null;
                  } else {
                    _tmpLastUpdatedDateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                  }
                  _tmpScheduling.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                }
                if (_cursorIndexOfLastOperation != -1) {
                  final String _tmpLastOperation;
                  _tmpLastOperation = cursor.getString(_cursorIndexOfLastOperation);
                  _tmpScheduling.setLastOperation(_tmpLastOperation);
                }
                if (_cursorIndexOfCompanyCode != -1) {
                  final String _tmpCompanyCode;
                  _tmpCompanyCode = cursor.getString(_cursorIndexOfCompanyCode);
                  _tmpScheduling.setCompanyCode(_tmpCompanyCode);
                }
                if (_cursorIndexOfCompanyName != -1) {
                  final String _tmpCompanyName;
                  _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
                  _tmpScheduling.setCompanyName(_tmpCompanyName);
                }
                if (_cursorIndexOfInsertedUserName != -1) {
                  final String _tmpInsertedUserName;
                  _tmpInsertedUserName = cursor.getString(_cursorIndexOfInsertedUserName);
                  _tmpScheduling.setInsertedUserName(_tmpInsertedUserName);
                }
                if (_cursorIndexOfLastUpdatedUserName != -1) {
                  final String _tmpLastUpdatedUserName;
                  _tmpLastUpdatedUserName = cursor.getString(_cursorIndexOfLastUpdatedUserName);
                  _tmpScheduling.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                }
                if (_cursorIndexOfDocTypeName != -1) {
                  final String _tmpDocTypeName;
                  _tmpDocTypeName = cursor.getString(_cursorIndexOfDocTypeName);
                  _tmpScheduling.setDocTypeName(_tmpDocTypeName);
                }
              }  else  {
                _tmpScheduling = null;
              }
              final DocSchedulingAndExecutions _item;
              _item = new DocSchedulingAndExecutions();
              // Counts are optional as well. A query without allCount, doneCount or deferredCount
              // leaves those values as DocSchedulingAndExecutions holds them after construction.
              if (_cursorIndexOfAllCount != -1) {
                final int _tmpAllCount;
                _tmpAllCount = cursor.getInt(_cursorIndexOfAllCount);
                _item.setAllCount(_tmpAllCount);
              }
              if (_cursorIndexOfDoneCount != -1) {
                final int _tmpDoneCount;
                _tmpDoneCount = cursor.getInt(_cursorIndexOfDoneCount);
                _item.setDoneCount(_tmpDoneCount);
              }
              if (_cursorIndexOfDeferredCount != -1) {
                final int _tmpDeferredCount;
                _tmpDeferredCount = cursor.getInt(_cursorIndexOfDeferredCount);
                _item.setDeferredCount(_tmpDeferredCount);
              }
              // As in the other readers, one item is added per cursor row whatever columns were
              // present.
              _item.setScheduling(_tmpScheduling);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
