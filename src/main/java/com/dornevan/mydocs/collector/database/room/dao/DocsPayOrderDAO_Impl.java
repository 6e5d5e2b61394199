/*
 * Stores DocsPayOrder rows in the doc_pay_orders table and reads them back through a shared
 * RoomDatabase. The constructor builds three reusable statement adapters (insert-or-replace,
 * delete by _id, update by _id) and a delete-all statement. Each write method runs its adapter
 * inside a transaction on __db and returns row ids or affected-row counts. The blocking reads
 * acquire a RoomSQLiteQuery, run it, and map each cursor row into a new DocsPayOrder, then close
 * the cursor and release the query. getAllDataSource and getAllCountLive defer their query
 * instead: paging runs it per page, and the LiveData runs it again whenever doc_pay_orders
 * changes.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.payment.common.dal.DocsPayOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DocsPayOrderDAO_Impl extends DocsPayOrderDAO {
  /**
   * Database whose transactions, query execution and invalidation tracker are used by every method
   * here, including the paging source and the LiveData.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused across calls, since EntityInsertionAdapter is a shared statement. Its
   * bind fills the eleven placeholders in the same column order as the INSERT column list.
   */
  private final EntityInsertionAdapter<DocsPayOrder> insertionAdapter;

  /**
   * Removes rows by primary key alone; every other field of the passed order is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DocsPayOrder> deletionAdapter;

  /**
   * Rewrites every column of the row whose _id matches the order's id.
   */
  private final EntityDeletionOrUpdateAdapter<DocsPayOrder> updateAdapter;

  /**
   * Empties the whole table; deleteAll acquires it and releases it on each call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public DocsPayOrderDAO_Impl(RoomDatabase database) {
    this.__db = database;
    this.insertionAdapter = new EntityInsertionAdapter<DocsPayOrder>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key for a new order. A
        // non-zero id that already exists has its old row replaced because of OR REPLACE.
        return "INSERT OR REPLACE INTO `doc_pay_orders` (`_id`,`reference`,`companyId`,`issueDate`,`validDate`,`number`,`value`,`currencyCode`,`sendError`,`sendEpoch`,`requesterId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsPayOrder value) {
        // Placeholder numbers must stay aligned with the column list in createQuery: 1 is _id and
        // 11 is requesterId. Nullable strings and the boxed sendEpoch are bound as SQL NULL.
        // companyId and value are primitives and are always bound.
        stmt.bindLong(1, value.getId());
        if (value.getReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReference());
        }
        stmt.bindLong(3, value.getCompanyId());
        if (value.getIssueDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIssueDate());
        }
        if (value.getValidDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValidDate());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumber());
        }
        stmt.bindDouble(7, value.getValue());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrencyCode());
        }
        if (value.getSendError() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSendError());
        }
        // Leaving sendEpoch null keeps the row matched by the "sendEpoch is null" filter in
        // getPending and getAllPending.
        if (value.getSendEpoch() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSendEpoch());
        }
        if (value.getRequesterId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRequesterId());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DocsPayOrder>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `doc_pay_orders` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsPayOrder value) {
        // Only the key is bound, so an order with id 0 matches no stored row and deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DocsPayOrder>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. Because update runs inside a transaction
        // that is then never marked successful, the whole batch rolls back.
        return "UPDATE OR ABORT `doc_pay_orders` SET `_id` = ?,`reference` = ?,`companyId` = ?,`issueDate` = ?,`validDate` = ?,`number` = ?,`value` = ?,`currencyCode` = ?,`sendError` = ?,`sendEpoch` = ?,`requesterId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsPayOrder value) {
        // Twelve parameters: 1 to 11 are the new column values, and 12 is the WHERE key. Both _id
        // values come from the same getter, so this adapter never changes a row's key.
        stmt.bindLong(1, value.getId());
        if (value.getReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReference());
        }
        stmt.bindLong(3, value.getCompanyId());
        if (value.getIssueDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIssueDate());
        }
        if (value.getValidDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValidDate());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumber());
        }
        stmt.bindDouble(7, value.getValue());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrencyCode());
        }
        if (value.getSendError() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSendError());
        }
        if (value.getSendEpoch() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSendEpoch());
        }
        if (value.getRequesterId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRequesterId());
        }
        // The WHERE key is the same id bound at position 1.
        stmt.bindLong(12, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doc_pay_orders";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final DocsPayOrder... o) {
    // Throws if called inside a Room suspending (coroutine) transaction, because this blocking
    // transaction would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = insertionAdapter.insertAndReturnIdsArray(o);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction in finally commits only when it was marked successful and otherwise
      // rolls back, so an exception leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<DocsPayOrder> o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = insertionAdapter.insertAndReturnIdsArray(o);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DocsPayOrder... o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += deletionAdapter.handleMultiple(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<DocsPayOrder> o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += deletionAdapter.handleMultiple(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DocsPayOrder... o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapter.handleMultiple(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<DocsPayOrder> o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapter.handleMultiple(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after the
    // transaction ends, so it is not reused while still executing.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public DocsPayOrder getPending(final String ref) {
    final String _sql = "Select * from doc_pay_orders where reference = ? and sendEpoch is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ref == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ref);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument skips any CursorWindow copying, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, so the column order of "Select *"
      // does not matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
      final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSendError = CursorUtil.getColumnIndexOrThrow(_cursor, "sendError");
      final int _cursorIndexOfSendEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEpoch");
      final int _cursorIndexOfRequesterId = CursorUtil.getColumnIndexOrThrow(_cursor, "requesterId");
      final DocsPayOrder _result;
      // Only the first row is mapped; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DocsPayOrder();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpReference;
        // getString yields null for a NULL column, so the string fields need no isNull check.
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _result.setReference(_tmpReference);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpIssueDate;
        _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
        _result.setIssueDate(_tmpIssueDate);
        final String _tmpValidDate;
        _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
        _result.setValidDate(_tmpValidDate);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final String _tmpCurrencyCode;
        _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        _result.setCurrencyCode(_tmpCurrencyCode);
        final String _tmpSendError;
        _tmpSendError = _cursor.getString(_cursorIndexOfSendError);
        _result.setSendError(_tmpSendError);
        final Long _tmpSendEpoch;
        // The explicit isNull check is needed because getLong returns 0 for NULL. Without it, a
        // pending order would come back with sendEpoch 0 and look like it had a value.
        if (_cursor.isNull(_cursorIndexOfSendEpoch)) {
          _tmpSendEpoch = null;
        } else {
          _tmpSendEpoch = _cursor.getLong(_cursorIndexOfSendEpoch);
        }
        _result.setSendEpoch(_tmpSendEpoch);
        final String _tmpRequesterId;
        _tmpRequesterId = _cursor.getString(_cursorIndexOfRequesterId);
        _result.setRequesterId(_tmpRequesterId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so an exception
      // during mapping leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocsPayOrder> getAllPending() {
    final String _sql = "Select * from doc_pay_orders where sendEpoch is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
      final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSendError = CursorUtil.getColumnIndexOrThrow(_cursor, "sendError");
      final int _cursorIndexOfSendEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEpoch");
      final int _cursorIndexOfRequesterId = CursorUtil.getColumnIndexOrThrow(_cursor, "requesterId");
      // Presized to the cursor's row count so the list never grows while rows are added.
      final List<DocsPayOrder> _result = new ArrayList<DocsPayOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocsPayOrder _item;
        _item = new DocsPayOrder();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpIssueDate;
        _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
        _item.setIssueDate(_tmpIssueDate);
        final String _tmpValidDate;
        _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
        _item.setValidDate(_tmpValidDate);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpCurrencyCode;
        _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        _item.setCurrencyCode(_tmpCurrencyCode);
        final String _tmpSendError;
        _tmpSendError = _cursor.getString(_cursorIndexOfSendError);
        _item.setSendError(_tmpSendError);
        final Long _tmpSendEpoch;
        if (_cursor.isNull(_cursorIndexOfSendEpoch)) {
          _tmpSendEpoch = null;
        } else {
          _tmpSendEpoch = _cursor.getLong(_cursorIndexOfSendEpoch);
        }
        _item.setSendEpoch(_tmpSendEpoch);
        final String _tmpRequesterId;
        _tmpRequesterId = _cursor.getString(_cursorIndexOfRequesterId);
        _item.setRequesterId(_tmpRequesterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocsPayOrder> getAll() {
    final String _sql = "Select * from doc_pay_orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
      final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSendError = CursorUtil.getColumnIndexOrThrow(_cursor, "sendError");
      final int _cursorIndexOfSendEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEpoch");
      final int _cursorIndexOfRequesterId = CursorUtil.getColumnIndexOrThrow(_cursor, "requesterId");
      final List<DocsPayOrder> _result = new ArrayList<DocsPayOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocsPayOrder _item;
        _item = new DocsPayOrder();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpIssueDate;
        _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
        _item.setIssueDate(_tmpIssueDate);
        final String _tmpValidDate;
        _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
        _item.setValidDate(_tmpValidDate);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpCurrencyCode;
        _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        _item.setCurrencyCode(_tmpCurrencyCode);
        final String _tmpSendError;
        _tmpSendError = _cursor.getString(_cursorIndexOfSendError);
        _item.setSendError(_tmpSendError);
        final Long _tmpSendEpoch;
        if (_cursor.isNull(_cursorIndexOfSendEpoch)) {
          _tmpSendEpoch = null;
        } else {
          _tmpSendEpoch = _cursor.getLong(_cursorIndexOfSendEpoch);
        }
        _item.setSendEpoch(_tmpSendEpoch);
        final String _tmpRequesterId;
        _tmpRequesterId = _cursor.getString(_cursorIndexOfRequesterId);
        _item.setRequesterId(_tmpRequesterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, DocsPayOrder> getAllDataSource() {
    final String _sql = "Select * from doc_pay_orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DocsPayOrder>() {
      @Override
      public LimitOffsetDataSource<DocsPayOrder> create() {
        return new LimitOffsetDataSource<DocsPayOrder>(__db, _statement, false, "doc_pay_orders") {
          @Override
          protected List<DocsPayOrder> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueDate");
            final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(cursor, "validDate");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode");
            final int _cursorIndexOfSendError = CursorUtil.getColumnIndexOrThrow(cursor, "sendError");
            final int _cursorIndexOfSendEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "sendEpoch");
            final int _cursorIndexOfRequesterId = CursorUtil.getColumnIndexOrThrow(cursor, "requesterId");
            final List<DocsPayOrder> _result = new ArrayList<DocsPayOrder>(cursor.getCount());
            while (cursor.moveToNext()) {
              final DocsPayOrder _item_1;
              _item_1 = new DocsPayOrder();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
              final String _tmpReference;
              _tmpReference = cursor.getString(_cursorIndexOfReference);
              _item_1.setReference(_tmpReference);
              final int _tmpCompanyId;
              _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
              _item_1.setCompanyId(_tmpCompanyId);
              final String _tmpIssueDate;
              _tmpIssueDate = cursor.getString(_cursorIndexOfIssueDate);
              _item_1.setIssueDate(_tmpIssueDate);
              final String _tmpValidDate;
              _tmpValidDate = cursor.getString(_cursorIndexOfValidDate);
              _item_1.setValidDate(_tmpValidDate);
              final String _tmpNumber;
              _tmpNumber = cursor.getString(_cursorIndexOfNumber);
              _item_1.setNumber(_tmpNumber);
              final double _tmpValue;
              _tmpValue = cursor.getDouble(_cursorIndexOfValue);
              _item_1.setValue(_tmpValue);
              final String _tmpCurrencyCode;
              _tmpCurrencyCode = cursor.getString(_cursorIndexOfCurrencyCode);
              _item_1.setCurrencyCode(_tmpCurrencyCode);
              final String _tmpSendError;
              _tmpSendError = cursor.getString(_cursorIndexOfSendError);
              _item_1.setSendError(_tmpSendError);
              final Long _tmpSendEpoch;
              if (cursor.isNull(_cursorIndexOfSendEpoch)) {
                _tmpSendEpoch = null;
              } else {
                _tmpSendEpoch = cursor.getLong(_cursorIndexOfSendEpoch);
              }
              _item_1.setSendEpoch(_tmpSendEpoch);
              final String _tmpRequesterId;
              _tmpRequesterId = cursor.getString(_cursorIndexOfRequesterId);
              _item_1.setRequesterId(_tmpRequesterId);
              _result.add(_item_1);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<Integer> getAllCountLive() {
    final String _sql = "Select count(*) from doc_pay_orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"doc_pay_orders"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
