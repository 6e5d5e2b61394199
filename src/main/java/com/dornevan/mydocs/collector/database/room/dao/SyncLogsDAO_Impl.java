/*
 * Concrete SyncLogsDAO backed by a RoomDatabase. The constructor builds reusable insert, delete,
 * update and delete-all statements. Each write method runs inside a transaction that commits only
 * when setTransactionSuccessful is reached before endTransaction. Reads map cursor columns by name
 * onto new DocsSyncLog objects, either all at once or through a LimitOffsetDataSource that pages
 * the same query. deleteIn composes one placeholder per id at call time.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SyncLogsDAO_Impl extends SyncLogsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DocsSyncLog> __insertionAdapterOfDocsSyncLog;

  private final EntityDeletionOrUpdateAdapter<DocsSyncLog> __deletionAdapterOfDocsSyncLog;

  private final EntityDeletionOrUpdateAdapter<DocsSyncLog> __updateAdapterOfDocsSyncLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the statement adapters once; each supplies its SQL text and binds one DocsSyncLog's
   * fields to positional parameters.
   */
  public SyncLogsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocsSyncLog = new EntityInsertionAdapter<DocsSyncLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL, which lets SQLite choose the key for a new
        // row; any other id replaces the row with that _id.
        return "INSERT OR REPLACE INTO `syncLog` (`_id`,`syncPartId`,`syncStateId`,`text`,`epochUTC`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsSyncLog value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getSyncPartId());
        stmt.bindLong(3, value.getSyncStateId());
        // Binds a null text explicitly as SQL NULL, because bindString does not accept null.
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        stmt.bindLong(5, value.getEpoch());
      }
    };
    this.__deletionAdapterOfDocsSyncLog = new EntityDeletionOrUpdateAdapter<DocsSyncLog>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by _id alone, so the object's other fields do not affect which row is
        // deleted.
        return "DELETE FROM `syncLog` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsSyncLog value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfDocsSyncLog = new EntityDeletionOrUpdateAdapter<DocsSyncLog>(__db) {
      @Override
      public String createQuery() {
        // Parameter 6 repeats the row id for the WHERE clause. OR ABORT makes a constraint failure
        // abort the statement instead of replacing a row.
        return "UPDATE OR ABORT `syncLog` SET `_id` = ?,`syncPartId` = ?,`syncStateId` = ?,`text` = ?,`epochUTC` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsSyncLog value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getSyncPartId());
        stmt.bindLong(3, value.getSyncStateId());
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        stmt.bindLong(5, value.getEpoch());
        stmt.bindLong(6, value.getRowId());
      }
    };
    // Holds one reusable compiled DELETE of every row; acquire and release hand it out so it is
    // not recompiled on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM syncLog";
        return _query;
      }
    };
  }

  /**
   * Inserts all logs in one transaction and returns their row ids in argument order. An exception
   * skips setTransactionSuccessful, so endTransaction rolls every insert back.
   */
  @Override
  public long[] insert(final DocsSyncLog... documents) {
    // Throws if a suspending transaction is in progress, since this blocking call must not run
    // inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDocsSyncLog.insertAndReturnIdsArray(documents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<DocsSyncLog> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDocsSyncLog.insertAndReturnIdsArray(documents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DocsSyncLog... documents) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per object and sums the changed-row counts; _total
      // starts at 0, so an empty input returns 0.
      _total +=__deletionAdapterOfDocsSyncLog.handleMultiple(documents);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<DocsSyncLog> documents) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocsSyncLog.handleMultiple(documents);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DocsSyncLog... documents) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts only rows whose _id matched; an object with no stored row adds 0 rather than
      // failing.
      _total +=__updateAdapterOfDocsSyncLog.handleMultiple(documents);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<DocsSyncLog> documents) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocsSyncLog.handleMultiple(documents);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
   * Reads the grouped query in one pass. Column indexes are looked up by name once, and a missing
   * column throws rather than reading a wrong index.
   */
  @Override
  public List<DocsSyncLog> getLogsGroupedBySyncPart() {
    final String _sql = "Select * from syncLog group by syncPartId order by syncPartId desc";
    // Takes zero bind arguments; the pooled statement is released in finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied first, and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSyncPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncPartId");
      final int _cursorIndexOfSyncStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStateId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epochUTC");
      // Uses getCount to size the list to the row count up front.
      final List<DocsSyncLog> _result = new ArrayList<DocsSyncLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocsSyncLog _item;
        _item = new DocsSyncLog();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpSyncPartId;
        _tmpSyncPartId = _cursor.getInt(_cursorIndexOfSyncPartId);
        _item.setSyncPartId(_tmpSyncPartId);
        final int _tmpSyncStateId;
        _tmpSyncStateId = _cursor.getInt(_cursorIndexOfSyncStateId);
        _item.setSyncStateId(_tmpSyncStateId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final long _tmpEpoch;
        _tmpEpoch = _cursor.getLong(_cursorIndexOfEpoch);
        _item.setEpoch(_tmpEpoch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The statement is acquired once here and shared by every data source this factory creates.
   */
  @Override
  public DataSource.Factory<Integer, DocsSyncLog> getLogsGroupedBySyncPartDataSource() {
    final String _sql = "Select * from syncLog group by syncPartId order by syncPartId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DocsSyncLog>() {
      @Override
      public LimitOffsetDataSource<DocsSyncLog> create() {
        // Watching syncLog invalidates the source when that table changes, so the pager creates a
        // fresh one from this factory; the false flag runs page loads outside a transaction.
        return new LimitOffsetDataSource<DocsSyncLog>(__db, _statement, false, "syncLog") {
          // Applies the same column mapping as getLogsGroupedBySyncPart to each page's cursor.
          @Override
          protected List<DocsSyncLog> convertRows(Cursor cursor) {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfSyncPartId = CursorUtil.getColumnIndexOrThrow(cursor, "syncPartId");
            final int _cursorIndexOfSyncStateId = CursorUtil.getColumnIndexOrThrow(cursor, "syncStateId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "epochUTC");
            final List<DocsSyncLog> _result = new ArrayList<DocsSyncLog>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DocsSyncLog _item;
              _item = new DocsSyncLog();
              final long _tmpRowId;
              _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              _item.setRowId(_tmpRowId);
              final int _tmpSyncPartId;
              _tmpSyncPartId = cursor.getInt(_cursorIndexOfSyncPartId);
              _item.setSyncPartId(_tmpSyncPartId);
              final int _tmpSyncStateId;
              _tmpSyncStateId = cursor.getInt(_cursorIndexOfSyncStateId);
              _item.setSyncStateId(_tmpSyncStateId);
              final String _tmpText;
              _tmpText = cursor.getString(_cursorIndexOfText);
              _item.setText(_tmpText);
              final long _tmpEpoch;
              _tmpEpoch = cursor.getLong(_cursorIndexOfEpoch);
              _item.setEpoch(_tmpEpoch);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Builds the IN list at call time. For syncPartIds {4, 9}, the SQL becomes in(?,?) with 4 and 9
   * bound to parameters 1 and 2; an empty array yields in(), which deletes nothing in SQLite.
   */
  @Override
  public int deleteIn(final int[] syncPartIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM syncLog WHERE syncPartId in(");
    final int _inputSize = syncPartIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiles the statement on each call, because the placeholder count varies.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : syncPartIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The delete runs in a transaction that commits only after executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
