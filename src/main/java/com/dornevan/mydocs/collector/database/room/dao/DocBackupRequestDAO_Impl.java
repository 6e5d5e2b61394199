/*
 * Stores DocBackupRequest objects in the doc_backup_request table. The constructor builds one
 * insert adapter, one delete adapter, one update adapter and a shared DELETE-all statement on the
 * given RoomDatabase. Each write method wraps its adapter or statement in a transaction that is
 * marked successful only after that call returns without throwing. The document and the attachment
 * list are stored as text through DocBackupRequest.fromDoc and fromAttList. getAll returns an open
 * Cursor to the caller, while getCount reads and closes its own cursor.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocBackupRequestDAO_Impl extends DocBackupRequestDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DocBackupRequest> __insertionAdapterOfDocBackupRequest;

  private final EntityDeletionOrUpdateAdapter<DocBackupRequest> __deletionAdapterOfDocBackupRequest;

  private final EntityDeletionOrUpdateAdapter<DocBackupRequest> __updateAdapterOfDocBackupRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DocBackupRequestDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row whose bkId already exists is replaced rather than rejected.
    // Placeholders 1 to 6 are bound in the column order listed in the SQL.
    this.__insertionAdapterOfDocBackupRequest = new EntityInsertionAdapter<DocBackupRequest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `doc_backup_request` (`bkId`,`bkDocument`,`bkDocAttachments`,`bkActionType`,`bkExecutionEpochUtc`,`bkExecutionError`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocBackupRequest value) {
        // Null is bound explicitly on each nullable column because bindString does not accept a
        // null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // If the converter returns null, the bkDocument column is stored as NULL.
        _tmp = DocBackupRequest.fromDoc(value.getDocument());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DocBackupRequest.fromAttList(value.getDocAttachments());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getActionType());
        if (value.getExecutionEpochUtc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExecutionEpochUtc());
        }
        if (value.getExecutionError() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExecutionError());
        }
      }
    };
    // The delete matches on bkId only. If the id is null, `bkId = NULL` is never true in SQL, so
    // nothing is deleted for that object.
    this.__deletionAdapterOfDocBackupRequest = new EntityDeletionOrUpdateAdapter<DocBackupRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `doc_backup_request` WHERE `bkId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocBackupRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // bkId is written back into itself and also used in the WHERE clause, so an update never moves
    // a row to a new key. An object with no matching row adds 0 to the count.
    this.__updateAdapterOfDocBackupRequest = new EntityDeletionOrUpdateAdapter<DocBackupRequest>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `doc_backup_request` SET `bkId` = ?,`bkDocument` = ?,`bkDocAttachments` = ?,`bkActionType` = ?,`bkExecutionEpochUtc` = ?,`bkExecutionError` = ? WHERE `bkId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocBackupRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        _tmp = DocBackupRequest.fromDoc(value.getDocument());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DocBackupRequest.fromAttList(value.getDocAttachments());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getActionType());
        if (value.getExecutionEpochUtc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExecutionEpochUtc());
        }
        if (value.getExecutionError() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExecutionError());
        }
        // Placeholder 7 feeds the WHERE clause and repeats the id bound at placeholder 1.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
    // The DELETE-all statement is compiled once and shared between calls. deleteAll borrows it
    // with acquire and must hand it back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doc_backup_request";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(DocBackupRequest... payments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row id is returned per element, in input order.
      long[] _result = __insertionAdapterOfDocBackupRequest.insertAndReturnIdsArray(payments);
      // If the adapter throws, this line is skipped and endTransaction rolls back every element of
      // the batch, not only the one that failed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<DocBackupRequest> payments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocBackupRequest.insertAndReturnIdsArray(payments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(DocBackupRequest... payments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the affected-row count of each element. For example, deleting three
      // objects of which two exist returns 2.
      _total +=__deletionAdapterOfDocBackupRequest.handleMultiple(payments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<DocBackupRequest> payments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocBackupRequest.handleMultiple(payments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DocBackupRequest... payments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocBackupRequest.handleMultiple(payments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<DocBackupRequest> payments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocBackupRequest.handleMultiple(payments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the pool even when the delete fails.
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

  @Override
  public Cursor getAll() {
    final String _sql = "SELECT bkId, bkDocument, bkDocAttachments, bkActionType, bkExecutionEpochUtc, bkExecutionError FROM doc_backup_request";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public long getCount() {
    final String _sql = "SELECT COUNT(*) FROM doc_backup_request";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) yields one row. The 0L branch only covers a cursor that has no first row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
