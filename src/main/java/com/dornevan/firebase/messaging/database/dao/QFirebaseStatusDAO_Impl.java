/*
 * Maps the status row and its channel rows between SQLite and the entity objects, running each
 * write and each read inside a database transaction. Insert goes through an insertion adapter,
 * while delete and the two updates each acquire a reusable shared statement, bind it, execute it
 * and release it. The get and getLive methods share one sequence: select the status row by id,
 * register each row's id as a key with an empty channel list, fill those lists with the batched
 * channel fetch, then build the result from the first row. getLive wraps that sequence in a
 * callable that re-runs whenever either table changes.
 */
package com.dornevan.firebase.messaging.database.dao;

import android.database.Cursor;
import androidx.collection.LongSparseArray;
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
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatus;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatusAndChannels;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Room's implementation of QFirebaseStatusDAO over the firebase_status table, with each status
 * row's channels read from firebase_channels.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QFirebaseStatusDAO_Impl implements QFirebaseStatusDAO {
  // Database that owns every transaction and statement used below, so all methods must run against
  // this one instance.
  private final RoomDatabase __db;

  // Binds a QFirebaseStatus to the INSERT OR REPLACE statement, so inserting an id that already
  // exists overwrites that row rather than failing.
  private final EntityInsertionAdapter<QFirebaseStatus> __insertionAdapterOfQFirebaseStatus;

  // Shared statements are compiled once and reused: each call acquires one, binds fresh arguments
  // and releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateToken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeletedMessages;

  public QFirebaseStatusDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the SQL fixes the bind positions used in bind: 1 is id, 2 is firebaseToken,
    // 3 is deletedMessages.
    this.__insertionAdapterOfQFirebaseStatus = new EntityInsertionAdapter<QFirebaseStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `firebase_status` (`id`,`firebaseToken`,`deletedMessages`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QFirebaseStatus value) {
        stmt.bindLong(1, value.getId());
        // A null token is bound as SQL NULL, which get later reads back as null.
        if (value.getFirebaseToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirebaseToken());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; readers treat any
        // non-zero value as true.
        _tmp = value.isDeletedMessages() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    // Deletes with no WHERE clause, so every status row goes, whatever its id.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM firebase_status";
        return _query;
      }
    };
    // Placeholder 1 is the token and placeholder 2 is the id, matching the bind order in
    // updateToken.
    this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE firebase_status SET firebaseToken = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeletedMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE firebase_status SET deletedMessages = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final QFirebaseStatus... statuses) {
    // Room's guard against running this blocking call inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so if any row fails, endTransaction runs without
      // the success mark and none are kept.
      long[] _result = __insertionAdapterOfQFirebaseStatus.insertAndReturnIdsArray(statuses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays held for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the count of deleted rows; 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateToken(final String firebaseToken, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToken.acquire();
    int _argIndex = 1;
    // A null token clears the column to SQL NULL rather than binding an empty string.
    if (firebaseToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, firebaseToken);
    }
    _argIndex = 2;
    // If no row has this id, the update changes nothing and the method returns 0 without adding a
    // row.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToken.release(_stmt);
    }
  }

  @Override
  public int updateDeletedMessages(final boolean deletedMessages, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedMessages.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Same 1 or 0 encoding as the insertion adapter, so a stored true is read back as true by get.
    _tmp = deletedMessages ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeletedMessages.release(_stmt);
    }
  }

  @Override
  public QFirebaseStatusAndChannels get(final int id) {
    final String _sql = "SELECT * FROM firebase_status WHERE id = ?";
    // The query holds one bound argument, the id; it is released in the inner finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The status select and the channel select run in one transaction, so both read the same
    // database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFirebaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseToken");
        final int _cursorIndexOfDeletedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedMessages");
        // Maps each status id to its channel list; keys are added here first so the relation fetch
        // knows which ids to load.
        final LongSparseArray<ArrayList<QFirebaseChannel>> _collectionChannels = new LongSparseArray<ArrayList<QFirebaseChannel>>();
        // First pass only collects keys; a repeated id reuses the list already stored, so each id
        // appears once.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<QFirebaseChannel> _tmpChannelsCollection = _collectionChannels.get(_tmpKey);
          if (_tmpChannelsCollection == null) {
            _tmpChannelsCollection = new ArrayList<QFirebaseChannel>();
            _collectionChannels.put(_tmpKey, _tmpChannelsCollection);
          }
        }
        // Rewinds the cursor so the second pass below can start again from the first row.
        _cursor.moveToPosition(-1);
        __fetchRelationshipfirebaseChannelsAscomDornevanFirebaseMessagingDatabaseEntityQFirebaseChannel(_collectionChannels);
        final QFirebaseStatusAndChannels _result;
        // Only the first row is turned into a result; with no matching row the method returns null
        // rather than an empty object.
        if(_cursor.moveToFirst()) {
          final QFirebaseStatus _tmpStatus;
          // The status part is null only when id, token and flag are all NULL; any other row
          // yields a filled QFirebaseStatus.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirebaseToken) && _cursor.isNull(_cursorIndexOfDeletedMessages))) {
            _tmpStatus = new QFirebaseStatus();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpStatus.setId(_tmpId);
            final String _tmpFirebaseToken;
            if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
              _tmpFirebaseToken = null;
            } else {
              _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
            }
            _tmpStatus.setFirebaseToken(_tmpFirebaseToken);
            final boolean _tmpDeletedMessages;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeletedMessages);
            _tmpDeletedMessages = _tmp != 0;
            _tmpStatus.setDeletedMessages(_tmpDeletedMessages);
          } else {
            _tmpStatus = null;
          }
          ArrayList<QFirebaseChannel> _tmpChannelsCollection_1 = null;
          // The id is read again as a long to look up the list filled by the relation fetch.
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpChannelsCollection_1 = _collectionChannels.get(_tmpKey_1);
          // Guarantees a non-null channel list: a status with no channel rows gets an empty list,
          // never null.
          if (_tmpChannelsCollection_1 == null) {
            _tmpChannelsCollection_1 = new ArrayList<QFirebaseChannel>();
          }
          _result = new QFirebaseStatusAndChannels();
          _result.setStatus(_tmpStatus);
          _result.setChannels(_tmpChannelsCollection_1);
        } else {
          _result = null;
        }
        // Marked successful only after the result is fully built, so an exception while reading
        // ends the transaction without the mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<QFirebaseStatusAndChannels> getLive(final int id) {
    final String _sql = "SELECT * FROM firebase_status WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches both tables, so a change to either a status row or a channel row makes the LiveData
    // run the callable again and emit a new value; true makes it run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"firebase_channels","firebase_status"}, true, new Callable<QFirebaseStatusAndChannels>() {
      @Override
      public QFirebaseStatusAndChannels call() throws Exception {
        __db.beginTransaction();
        try {
          // Re-executes the same bound statement on every run; it is not released here because
          // later runs still need it.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirebaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseToken");
            final int _cursorIndexOfDeletedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedMessages");
            final LongSparseArray<ArrayList<QFirebaseChannel>> _collectionChannels = new LongSparseArray<ArrayList<QFirebaseChannel>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<QFirebaseChannel> _tmpChannelsCollection = _collectionChannels.get(_tmpKey);
              if (_tmpChannelsCollection == null) {
                _tmpChannelsCollection = new ArrayList<QFirebaseChannel>();
                _collectionChannels.put(_tmpKey, _tmpChannelsCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipfirebaseChannelsAscomDornevanFirebaseMessagingDatabaseEntityQFirebaseChannel(_collectionChannels);
            final QFirebaseStatusAndChannels _result;
            if(_cursor.moveToFirst()) {
              final QFirebaseStatus _tmpStatus;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirebaseToken) && _cursor.isNull(_cursorIndexOfDeletedMessages))) {
                _tmpStatus = new QFirebaseStatus();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpStatus.setId(_tmpId);
                final String _tmpFirebaseToken;
                if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
                  _tmpFirebaseToken = null;
                } else {
                  _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
                }
                _tmpStatus.setFirebaseToken(_tmpFirebaseToken);
                final boolean _tmpDeletedMessages;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeletedMessages);
                _tmpDeletedMessages = _tmp != 0;
                _tmpStatus.setDeletedMessages(_tmpDeletedMessages);
              } else {
                _tmpStatus = null;
              }
              ArrayList<QFirebaseChannel> _tmpChannelsCollection_1 = null;
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpChannelsCollection_1 = _collectionChannels.get(_tmpKey_1);
              if (_tmpChannelsCollection_1 == null) {
                _tmpChannelsCollection_1 = new ArrayList<QFirebaseChannel>();
              }
              _result = new QFirebaseStatusAndChannels();
              _result.setStatus(_tmpStatus);
              _result.setChannels(_tmpChannelsCollection_1);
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

      // The statement lives as long as the callable, and is released only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each list in the map with channel rows whose statusId equals that list's key; lists are
  // changed in place, and keys without matching rows keep their empty lists.
  private void __fetchRelationshipfirebaseChannelsAscomDornevanFirebaseMessagingDatabaseEntityQFirebaseChannel(
      final LongSparseArray<ArrayList<QFirebaseChannel>> _map) {
    // No keys means nothing to look up, and an empty IN list would not be valid SQL.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters, so larger key sets are fetched in batches of 999.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batching example: 2500 keys give inner maps of 999, 999 and 502 keys, each fetched by a
      // recursive call.
      LongSparseArray<ArrayList<QFirebaseChannel>> _tmpInnerMap = new LongSparseArray<ArrayList<QFirebaseChannel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map, so rows added during a batch
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched at once and replaced by a new map, and the counter restarts at
        // zero.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfirebaseChannelsAscomDornevanFirebaseMessagingDatabaseEntityQFirebaseChannel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<QFirebaseChannel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial batch; when the key count is an exact multiple of the batch size,
      // nothing is left to fetch.
      if(_tmpIndex > 0) {
        __fetchRelationshipfirebaseChannelsAscomDornevanFirebaseMessagingDatabaseEntityQFirebaseChannel(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`statusId`,`channelName`,`subscriptionRequestEpoch`,`subscriptionDoneEpoch` FROM `firebase_channels` WHERE `statusId` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key; with keys 1 and 7 the clause becomes IN (?,?) bound to 1 and
    // 7.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up the statusId column by name; if the cursor lacks it, no rows can be matched and
      // the method returns with lists unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "statusId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that must match the column order written in the SELECT above; reordering
      // that list means changing these.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStatusId = 1;
      final int _cursorIndexOfChannelName = 2;
      final int _cursorIndexOfSubscriptionRequestEpoch = 3;
      final int _cursorIndexOfSubscriptionDoneEpoch = 4;
      while(_cursor.moveToNext()) {
        // statusId is an int column read as a long so it matches the map's long keys.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<QFirebaseChannel> _tmpRelation = _map.get(_tmpKey);
        // A row whose statusId is not a key in this map is skipped, though the IN clause should
        // already exclude such rows.
        if (_tmpRelation != null) {
          final QFirebaseChannel _item_1;
          _item_1 = new QFirebaseChannel();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final int _tmpStatusId;
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
          _item_1.setStatusId(_tmpStatusId);
          final String _tmpChannelName;
          if (_cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
          }
          _item_1.setChannelName(_tmpChannelName);
          final long _tmpSubscriptionRequestEpoch;
          _tmpSubscriptionRequestEpoch = _cursor.getLong(_cursorIndexOfSubscriptionRequestEpoch);
          _item_1.setSubscriptionRequestEpoch(_tmpSubscriptionRequestEpoch);
          // A NULL done time stays null rather than becoming 0, which keeps a pending subscription
          // apart from one with a real timestamp.
          final Long _tmpSubscriptionDoneEpoch;
          if (_cursor.isNull(_cursorIndexOfSubscriptionDoneEpoch)) {
            _tmpSubscriptionDoneEpoch = null;
          } else {
            _tmpSubscriptionDoneEpoch = _cursor.getLong(_cursorIndexOfSubscriptionDoneEpoch);
          }
          _item_1.setSubscriptionDoneEpoch(_tmpSubscriptionDoneEpoch);
          // Rows are appended in cursor order, so repeated calls add duplicates unless given fresh
          // lists.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
