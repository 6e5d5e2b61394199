/*
 * Runs the channel queries on firebase_channels for the DAO interface. The fixed-text writes
 * (delete all, delete by name, set done epoch) reuse statements held by SharedSQLiteStatement;
 * each is acquired, bound, run in a transaction and released. Inserts go through an
 * EntityInsertionAdapter, and the list delete compiles a fresh statement sized to its array. Reads
 * bind arguments to a pooled RoomSQLiteQuery and copy each row into a QFirebaseChannel, turning
 * SQL NULL into null for channelName and subscriptionDoneEpoch. The LiveData variants rerun the
 * same mapping whenever the tracker reports a change to firebase_channels.
 */
package com.dornevan.firebase.messaging.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of QFirebaseChannelsDAO over the firebase_channels table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QFirebaseChannelsDAO_Impl implements QFirebaseChannelsDAO {
  // Every statement and transaction in this class goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QFirebaseChannel> __insertionAdapterOfQFirebaseChannel;

  // Shared prepared statements. acquire hands out the cached statement when it is free or a new
  // one otherwise, and release must follow in a finally block so the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelSubscriptionDoneEpoch;

  public QFirebaseChannelsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQFirebaseChannel = new EntityInsertionAdapter<QFirebaseChannel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh id, while a non-zero
        // id replaces that row. OR REPLACE also removes any existing row with the same statusId
        // and channelName through the unique index.
        return "INSERT OR REPLACE INTO `firebase_channels` (`id`,`statusId`,`channelName`,`subscriptionRequestEpoch`,`subscriptionDoneEpoch`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QFirebaseChannel value) {
        // Bind positions follow the column list: 1 id, 2 statusId, 3 channelName, 4
        // subscriptionRequestEpoch, 5 subscriptionDoneEpoch.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStatusId());
        // A null name is stored as NULL. SQLite treats NULLs as distinct in a unique index, so
        // several null-named rows of one status can coexist.
        if (value.getChannelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelName());
        }
        stmt.bindLong(4, value.getSubscriptionRequestEpoch());
        // A null done epoch stays NULL in the row until updateChannelSubscriptionDoneEpoch sets
        // it.
        if (value.getSubscriptionDoneEpoch() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSubscriptionDoneEpoch());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM firebase_channels";
        return _query;
      }
    };
    // Shared statement for deleting one named channel; it is bound on each call in delete(String,
    // int).
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM firebase_channels WHERE channelName = ? AND statusId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelSubscriptionDoneEpoch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE firebase_channels SET subscriptionDoneEpoch = ? WHERE channelName = ? AND statusId = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final QFirebaseChannel... channels) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction, so an exception on any row rolls back the whole batch. The
    // returned ids follow the order of the arguments.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfQFirebaseChannel.insertAndReturnIdsArray(channels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int delete(final String channelName, final int statusId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and channelName = NULL is never true in SQL, so nothing is deleted
    // and 0 is returned.
    if (channelName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, statusId);
    __db.beginTransaction();
    try {
      // The result counts rows matching both name and status; a name stored under another status
      // is untouched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int updateChannelSubscriptionDoneEpoch(final long epoch, final String channelName,
      final int statusId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelSubscriptionDoneEpoch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, epoch);
    _argIndex = 2;
    // With a null name no row matches, so nothing is updated and 0 is returned.
    if (channelName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, statusId);
    __db.beginTransaction();
    try {
      // Returns 0 when the channel has no row yet; the epoch is not stored anywhere in that case.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChannelSubscriptionDoneEpoch.release(_stmt);
    }
  }

  @Override
  public QFirebaseChannel get(final String channelName, final int statusId) {
    final String _sql = "SELECT * FROM firebase_channels WHERE channelName = ? AND statusId = ?";
    // Takes a query with two argument slots from Room's pool; the finally block below must release
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; getColumnIndexOrThrow
      // fails if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfSubscriptionRequestEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionRequestEpoch");
      final int _cursorIndexOfSubscriptionDoneEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDoneEpoch");
      final QFirebaseChannel _result;
      // Only the first row is read. The unique index allows at most one row per status and
      // non-null name, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new QFirebaseChannel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        _result.setChannelName(_tmpChannelName);
        final long _tmpSubscriptionRequestEpoch;
        _tmpSubscriptionRequestEpoch = _cursor.getLong(_cursorIndexOfSubscriptionRequestEpoch);
        _result.setSubscriptionRequestEpoch(_tmpSubscriptionRequestEpoch);
        // Long rather than long, so a NULL done epoch stays null instead of reading as 0.
        final Long _tmpSubscriptionDoneEpoch;
        if (_cursor.isNull(_cursorIndexOfSubscriptionDoneEpoch)) {
          _tmpSubscriptionDoneEpoch = null;
        } else {
          _tmpSubscriptionDoneEpoch = _cursor.getLong(_cursorIndexOfSubscriptionDoneEpoch);
        }
        _result.setSubscriptionDoneEpoch(_tmpSubscriptionDoneEpoch);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<QFirebaseChannel> getLive(final String channelName, final int statusId) {
    final String _sql = "SELECT * FROM firebase_channels WHERE channelName = ? AND statusId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusId);
    // The callable reruns on each change to firebase_channels while the LiveData is observed. The
    // false argument means it does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"firebase_channels"}, false, new Callable<QFirebaseChannel>() {
      @Override
      public QFirebaseChannel call() throws Exception {
        // Same row mapping as get, run again on every change; the bound query is reused each time
        // and never released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfSubscriptionRequestEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionRequestEpoch");
          final int _cursorIndexOfSubscriptionDoneEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDoneEpoch");
          final QFirebaseChannel _result;
          if(_cursor.moveToFirst()) {
            _result = new QFirebaseChannel();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            _result.setStatusId(_tmpStatusId);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _result.setChannelName(_tmpChannelName);
            final long _tmpSubscriptionRequestEpoch;
            _tmpSubscriptionRequestEpoch = _cursor.getLong(_cursorIndexOfSubscriptionRequestEpoch);
            _result.setSubscriptionRequestEpoch(_tmpSubscriptionRequestEpoch);
            final Long _tmpSubscriptionDoneEpoch;
            if (_cursor.isNull(_cursorIndexOfSubscriptionDoneEpoch)) {
              _tmpSubscriptionDoneEpoch = null;
            } else {
              _tmpSubscriptionDoneEpoch = _cursor.getLong(_cursorIndexOfSubscriptionDoneEpoch);
            }
            _result.setSubscriptionDoneEpoch(_tmpSubscriptionDoneEpoch);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query lives as long as the LiveData and is returned to the pool only when the
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<QFirebaseChannel> getAll(final int statusId) {
    final String _sql = "SELECT * FROM firebase_channels WHERE statusId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, statusId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfSubscriptionRequestEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionRequestEpoch");
      final int _cursorIndexOfSubscriptionDoneEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDoneEpoch");
      // The list is sized to the row count; when no rows match, an empty list is returned, never
      // null.
      final List<QFirebaseChannel> _result = new ArrayList<QFirebaseChannel>(_cursor.getCount());
      // Every matching row is mapped, in the order the cursor returns them.
      while(_cursor.moveToNext()) {
        final QFirebaseChannel _item;
        _item = new QFirebaseChannel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        _item.setChannelName(_tmpChannelName);
        final long _tmpSubscriptionRequestEpoch;
        _tmpSubscriptionRequestEpoch = _cursor.getLong(_cursorIndexOfSubscriptionRequestEpoch);
        _item.setSubscriptionRequestEpoch(_tmpSubscriptionRequestEpoch);
        final Long _tmpSubscriptionDoneEpoch;
        if (_cursor.isNull(_cursorIndexOfSubscriptionDoneEpoch)) {
          _tmpSubscriptionDoneEpoch = null;
        } else {
          _tmpSubscriptionDoneEpoch = _cursor.getLong(_cursorIndexOfSubscriptionDoneEpoch);
        }
        _item.setSubscriptionDoneEpoch(_tmpSubscriptionDoneEpoch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<QFirebaseChannel>> getAllLive(final int statusId) {
    final String _sql = "SELECT * FROM firebase_channels WHERE statusId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, statusId);
    // Same as getAllLive's query but rerun on every change to firebase_channels, yielding a fresh
    // list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"firebase_channels"}, false, new Callable<List<QFirebaseChannel>>() {
      @Override
      public List<QFirebaseChannel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfSubscriptionRequestEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionRequestEpoch");
          final int _cursorIndexOfSubscriptionDoneEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDoneEpoch");
          final List<QFirebaseChannel> _result = new ArrayList<QFirebaseChannel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QFirebaseChannel _item;
            _item = new QFirebaseChannel();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            _item.setStatusId(_tmpStatusId);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final long _tmpSubscriptionRequestEpoch;
            _tmpSubscriptionRequestEpoch = _cursor.getLong(_cursorIndexOfSubscriptionRequestEpoch);
            _item.setSubscriptionRequestEpoch(_tmpSubscriptionRequestEpoch);
            final Long _tmpSubscriptionDoneEpoch;
            if (_cursor.isNull(_cursorIndexOfSubscriptionDoneEpoch)) {
              _tmpSubscriptionDoneEpoch = null;
            } else {
              _tmpSubscriptionDoneEpoch = _cursor.getLong(_cursorIndexOfSubscriptionDoneEpoch);
            }
            _item.setSubscriptionDoneEpoch(_tmpSubscriptionDoneEpoch);
            _result.add(_item);
          }
          // A new list is built on each run, so observers never share a list with an earlier
          // emission.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to the pool when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public int delete(final String[] channelNames, final int statusId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM firebase_channels WHERE channelName IN (");
    // One placeholder per name: for {a, b} the SQL becomes IN (?,?) AND statusId = ?, with the
    // names bound to slots 1 and 2 and the status to slot 3.
    final int _inputSize = channelNames.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND statusId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the array length, so
    // this statement is not pooled.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : channelNames) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The status goes into the slot after the last name placeholder.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, statusId);
    __db.beginTransaction();
    try {
      // Returns how many rows matched any of the names under this status; a null entry in the
      // array matches no row.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
