/*
 * Stores and reads rows of the SQLite table docsRequests through Room, mapping each row to a
 * DocsRequest or a NewDocRequest. The constructor builds insert, update and delete adapters once.
 * Their bind methods copy the entity's fields into statement placeholders by position. The write
 * methods check they are not inside a suspending transaction, open a transaction, run the adapter,
 * mark the transaction successful and end it in a finally block. The read methods come in three
 * forms, which all find columns by name and build one object per cursor row: blocking queries that
 * acquire a pooled RoomSQLiteQuery and release it when done, LiveData queries that re-run whenever
 * the invalidation tracker reports a change to docsRequests, and paging factories built on
 * LimitOffsetDataSource.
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

import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.NewDocRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DocsRequestDAO against one RoomDatabase. All state lives in final fields set by the
 * constructor, so every call goes through the same adapters and the same shared deleteAll
 * statement.
 */
public final class DocsRequestDAO_Impl implements DocsRequestDAO {
  /**
   * Database that runs every statement, transaction and invalidation-tracked query in this class.
   * All the adapters below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by both insert overloads. Its statement replaces a conflicting row instead
   * of failing.
   */
  private final EntityInsertionAdapter<DocsRequest> __insertionAdapterOfDocsRequest;

  /**
   * Delete adapter keyed only on _id. It is shared by both delete overloads.
   */
  private final EntityDeletionOrUpdateAdapter<DocsRequest> __deletionAdapterOfDocsRequest;

  /**
   * Update adapter that rewrites every column of the row whose _id equals the entity's rowId. It
   * is shared by both update overloads.
   */
  private final EntityDeletionOrUpdateAdapter<DocsRequest> __updateAdapterOfDocsRequest;

  /**
   * Statement that deletes the whole table. deleteAll acquires it and releases it on each call, so
   * it can be reused between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the adapters and the shared statement from the given database. Each one supplies its
   * SQL through createQuery and, apart from deleteAll, copies entity fields through bind.
   */
  public DocsRequestDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in the bind method must match the column list in the INSERT text
    // exactly. A column added to one but not the other would shift every later value into the
    // wrong column.
    this.__insertionAdapterOfDocsRequest = new EntityInsertionAdapter<DocsRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflicting row is replaced rather than making the insert fail.
        // nullif(?, 0) turns a rowId of 0 into NULL, so a new entity hands SQLite no key and the
        // database picks one, while a nonzero rowId targets that exact key.
        return "INSERT OR REPLACE INTO `docsRequests` (`_id`,`requestActionId`,`requestStateId`,`requestStateError`,`requestReference`,`requestParams`,`requestEpochUTC`,`requestLastUpdateEpochUTC`,`requestSender`,`requestDescription`,`fromUserId`,`replyMessage`,`messageSubject`,`originalMessageId`,`isSystemQOSD`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsRequest value) {
        // Placeholder 1 feeds the nullif expression. A rowId of 0 inserts a new row, and the id
        // returned by insert reports the key it got. A rowId of 42 replaces any existing row 42.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getActionId());
        stmt.bindLong(3, value.getStateId());
        // Nullable text columns go through bindNull when the getter returns null, because a null
        // String is not passed to bindString. The same pattern repeats for reference, params,
        // sender, description and subject.
        if (value.getStateError() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStateError());
        }
        if (value.getReference() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReference());
        }
        if (value.getJsonParams() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJsonParams());
        }
        // Both timestamps are bound as plain longs with no conversion. They are read back with
        // getLong, so any value in the long range survives a round trip.
        stmt.bindLong(7, value.getEpochUTC());
        stmt.bindLong(8, value.getLastUpdateEpochUTC());
        if (value.getSender() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSender());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        // fromUserId is an int that is widened to long for binding. The read side uses getInt, so
        // the stored value must stay within int range to come back unchanged.
        stmt.bindLong(11, value.getFromUserId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers treat any
        // nonzero integer as true.
        final int _tmp;
        _tmp = value.isReplyMessage() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getSubject() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubject());
        }
        // originalMessageId is bound as a long. It is the only message-link field, and it has no
        // null handling because its getter returns a primitive.
        stmt.bindLong(14, value.getOriginalMessageId());
        final int _tmp_1;
        // isSystemQOSD uses the same 1/0 encoding as replyMessage, at placeholder 15, the last
        // position in the VALUES list.
        _tmp_1 = value.isSystemQOSD() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
      }
    };
    // The delete statement only needs the key, so every field except rowId is ignored. An object
    // holding stale data still deletes the row its rowId names.
    this.__deletionAdapterOfDocsRequest = new EntityDeletionOrUpdateAdapter<DocsRequest>(__db) {
      @Override
      public String createQuery() {
        // A rowId that matches no row deletes nothing. That entity then adds 0 to the count the
        // delete methods return.
        return "DELETE FROM `docsRequests` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsRequest value) {
        // Only placeholder 1 is bound. It comes from getRowId, the same value the insert and
        // update adapters use for _id.
        stmt.bindLong(1, value.getRowId());
      }
    };
    // The placeholders in this update adapter's bind method follow the same order as the insertion
    // adapter's for positions 1 to 15, plus one extra for the WHERE clause.
    this.__updateAdapterOfDocsRequest = new EntityDeletionOrUpdateAdapter<DocsRequest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw instead of silently skipping the row.
        // Because update runs inside a transaction, that exception also rolls back the rows of the
        // same batch that were already updated.
        return "UPDATE OR ABORT `docsRequests` SET `_id` = ?,`requestActionId` = ?,`requestStateId` = ?,`requestStateError` = ?,`requestReference` = ?,`requestParams` = ?,`requestEpochUTC` = ?,`requestLastUpdateEpochUTC` = ?,`requestSender` = ?,`requestDescription` = ?,`fromUserId` = ?,`replyMessage` = ?,`messageSubject` = ?,`originalMessageId` = ?,`isSystemQOSD` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsRequest value) {
        // Positions 1 to 15 mirror the insertion binding one to one. A schema change must be made
        // in both bind methods and in both SQL strings.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getActionId());
        stmt.bindLong(3, value.getStateId());
        if (value.getStateError() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStateError());
        }
        if (value.getReference() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReference());
        }
        if (value.getJsonParams() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJsonParams());
        }
        stmt.bindLong(7, value.getEpochUTC());
        stmt.bindLong(8, value.getLastUpdateEpochUTC());
        if (value.getSender() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSender());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        stmt.bindLong(11, value.getFromUserId());
        final int _tmp;
        _tmp = value.isReplyMessage() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getSubject() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubject());
        }
        stmt.bindLong(14, value.getOriginalMessageId());
        final int _tmp_1;
        _tmp_1 = value.isSystemQOSD() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // Placeholder 16 is the WHERE key, bound from the same rowId as SET _id, so the key itself
        // never changes. An entity whose rowId matches no row updates nothing and adds 0 to the
        // total.
        stmt.bindLong(16, value.getRowId());
      }
    };
    // This statement has no bind method because the SQL takes no parameters. It is shared across
    // calls rather than rebuilt each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in docsRequests is removed.
        final String _query = "DELETE FROM docsRequests";
        return _query;
      }
    };
  }

  /**
   * Inserts all given entities in one transaction and returns one row id per entity, in argument
   * order. If any insert throws, the transaction ends without being marked successful, so none of
   * the rows are kept.
   */
  @Override
  public long[] insert(final DocsRequest... requests) {
    // Guards against a blocking call from inside a suspending Room transaction, before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    // A single transaction around the whole batch makes the inserts all-or-nothing and lets the
    // database commit them together.
    __db.beginTransaction();
    try {
      // The ids are captured before the commit is marked. If insertAndReturnIdsArray throws,
      // setTransactionSuccessful is skipped.
      long[] _result = __insertionAdapterOfDocsRequest.insertAndReturnIdsArray(requests);
      // Marking success is what makes endTransaction commit. Without this call, the finally block
      // would roll back every insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction always runs, committing after a success or rolling back after an exception,
      // so the transaction never stays open.
      __db.endTransaction();
    }
  }

  /**
   * Same behaviour as the varargs overload, but for a List. The returned array is indexed the same
   * way as the list.
   */
  @Override
  public long[] insert(final List<DocsRequest> requests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns one id per list element, in list order, so callers can pair each id
      // with the entity they passed at that index.
      long[] _result = __insertionAdapterOfDocsRequest.insertAndReturnIdsArray(requests);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity's row by rowId in one transaction and returns how many rows were actually
   * removed. For example, three entities where one rowId no longer exists give a result of 2.
   */
  @Override
  public int delete(final DocsRequest... requests) {
    __db.assertNotSuspendingTransaction();
    // The total starts at 0 and is added to only once, from the adapter's summed count.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and adds up the affected-row counts from
      // each run.
      _total +=__deletionAdapterOfDocsRequest.handleMultiple(requests);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same transaction and counting rules as the varargs form.
   */
  @Override
  public int delete(final List<DocsRequest> requests) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is summed over the list in order. A duplicate entity deletes its row the first
      // time and adds 0 the second time.
      _total +=__deletionAdapterOfDocsRequest.handleMultiple(requests);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each entity's row in one transaction and returns the number of rows changed. Entities
   * whose rowId matches no row add nothing to the total.
   */
  @Override
  public int update(final DocsRequest... requests) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A constraint failure inside handleMultiple throws out of this line. The success mark is
      // then skipped, so rows updated earlier in the same call are rolled back.
      _total +=__updateAdapterOfDocsRequest.handleMultiple(requests);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same all-or-nothing transaction and summed row count.
   */
  @Override
  public int update(final List<DocsRequest> requests) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result counts matched rows, not list elements. For example, two entities with the same
      // rowId both match that row and give 2.
      _total +=__updateAdapterOfDocsRequest.handleMultiple(requests);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row and returns how many were deleted, or 0 on an empty table. The shared
   * statement is acquired before the transaction and returned after it ends.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try block. The finally block can therefore release it,
    // and it can be reused by the next deleteAll.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE affected, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction in the same finally block, so the statement goes
      // back even if the delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the rows whose requestReference equals the argument and whose requestActionId is 1,
   * newest requestEpochUTC first. A null reference is bound as NULL, and because "= NULL" is never
   * true in SQL, it always yields an empty list.
   */
  @Override
  public List<NewDocRequest> getNewDocRequest(final String reference) {
    // DESC on requestEpochUTC puts the largest timestamp first. For example, rows stamped 200 and
    // 100 come back in that order.
    final String _sql = "SELECT * FROM docsRequests WHERE requestReference = ? AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single placeholder is bound before the query runs. A null argument takes the bindNull
    // branch rather than reaching bindString.
    if (reference == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, reference);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as is, without copying it first. null means no cancellation
    // signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. The read side therefore does
      // not depend on column order, and a missing column throws here instead of inside the loop.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
      final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
      final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
      final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
      final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
      final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
      // The list is sized to the cursor's row count up front. A query with no matches gives an
      // empty list, never null.
      final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and exits
      // straight away on an empty cursor.
      while(_cursor.moveToNext()) {
        final NewDocRequest _item;
        _item = new NewDocRequest();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpActionId;
        _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        final String _tmpStateError;
        // Text columns are read with getString. The null-handling binding on the write side lets
        // these values come back as null.
        _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
        _item.setStateError(_tmpStateError);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpJsonParams;
        _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
        _item.setJsonParams(_tmpJsonParams);
        final long _tmpEpochUTC;
        _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
        _item.setEpochUTC(_tmpEpochUTC);
        final long _tmpLastUpdateEpochUTC;
        _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
        _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpFromUserId;
        _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final boolean _tmpIsReplyMessage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
        // The integer is turned back into a boolean by comparing it with 0. For example, a stored
        // 1 gives true and a stored 0 gives false, which mirrors the 1/0 binding.
        _tmpIsReplyMessage = _tmp != 0;
        _item.setReplyMessage(_tmpIsReplyMessage);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final long _tmpOriginalMessageId;
        _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
        _item.setOriginalMessageId(_tmpOriginalMessageId);
        final boolean _tmpIsSystemQOSD;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
        _tmpIsSystemQOSD = _tmp_1 != 0;
        _item.setSystemQOSD(_tmpIsSystemQOSD);
        _result.add(_item);
      }
      // The list is returned before the finally block runs. The objects in it are plain copies and
      // do not depend on the cursor staying open.
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first and then the statement goes back to RoomSQLiteQuery's pool.
      // Both happen even when mapping throws, such as when a column is missing.
      _statement.release();
    }
  }

  /**
   * Returns, newest first, the rows whose requestActionId is 1 and whose requestStateId is
   * anything other than 3. Each row is mapped field by field into a NewDocRequest.
   */
  @Override
  public List<NewDocRequest> getNotCompletedNewDocRequest() {
    // The filter is an inequality, so every state value except 3 qualifies. For example, rows with
    // state 1 or 2 are both included.
    final String _sql = "SELECT * FROM docsRequests WHERE requestStateId != 3 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query takes no arguments, so nothing is bound before this check and the query call.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
      final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
      final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
      final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
      final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
      final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
      // The mapping loop below is the same as in getNewDocRequest. Only the rows selected by the
      // WHERE clause differ.
      final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewDocRequest _item;
        _item = new NewDocRequest();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpActionId;
        _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        final String _tmpStateError;
        _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
        _item.setStateError(_tmpStateError);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpJsonParams;
        _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
        _item.setJsonParams(_tmpJsonParams);
        final long _tmpEpochUTC;
        _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
        _item.setEpochUTC(_tmpEpochUTC);
        final long _tmpLastUpdateEpochUTC;
        _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
        _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpFromUserId;
        _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final boolean _tmpIsReplyMessage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
        _tmpIsReplyMessage = _tmp != 0;
        _item.setReplyMessage(_tmpIsReplyMessage);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final long _tmpOriginalMessageId;
        _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
        _item.setOriginalMessageId(_tmpOriginalMessageId);
        final boolean _tmpIsSystemQOSD;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
        _tmpIsSystemQOSD = _tmp_1 != 0;
        _item.setSystemQOSD(_tmpIsSystemQOSD);
        _result.add(_item);
      }
      // Returns the mapped rows in the query's descending timestamp order. The list is empty if
      // every action-1 row has state 3.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes. This blocking method does not
      // keep the query for later runs.
      _statement.release();
    }
  }

  /**
   * Same filter as getNotCompletedNewDocRequest, but as LiveData. The Callable re-runs whenever
   * the invalidation tracker sees a write to docsRequests, so observers receive a fresh list after
   * each insert, update or delete.
   */
  @Override
  public LiveData<List<NewDocRequest>> getNotCompletedNewDocRequestLive() {
    final String _sql = "SELECT * FROM docsRequests WHERE requestStateId != 3 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the tracker which writes invalidate this LiveData. false means the
    // Callable does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"docsRequests"}, false, new Callable<List<NewDocRequest>>() {
      @Override
      public List<NewDocRequest> call() throws Exception {
        // The statement acquired outside call is reused on every re-run. This is why it is not
        // released after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
          final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
          final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
          final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
          final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
          final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
          final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
          final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
          // Each run builds a new list, so an observer never sees an earlier result change after
          // it was delivered.
          final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewDocRequest _item;
            _item = new NewDocRequest();
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            _item.setRowId(_tmpRowId);
            final int _tmpActionId;
            _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
            _item.setActionId(_tmpActionId);
            final int _tmpStateId;
            _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            _item.setStateId(_tmpStateId);
            final String _tmpStateError;
            _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
            _item.setStateError(_tmpStateError);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            _item.setReference(_tmpReference);
            final String _tmpJsonParams;
            _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
            _item.setJsonParams(_tmpJsonParams);
            final long _tmpEpochUTC;
            _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
            _item.setEpochUTC(_tmpEpochUTC);
            final long _tmpLastUpdateEpochUTC;
            _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
            _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
            final String _tmpSender;
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
            _item.setSender(_tmpSender);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpFromUserId;
            _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
            _item.setFromUserId(_tmpFromUserId);
            final boolean _tmpIsReplyMessage;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
            _tmpIsReplyMessage = _tmp != 0;
            _item.setReplyMessage(_tmpIsReplyMessage);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final long _tmpOriginalMessageId;
            _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
            _item.setOriginalMessageId(_tmpOriginalMessageId);
            final boolean _tmpIsSystemQOSD;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
            _tmpIsSystemQOSD = _tmp_1 != 0;
            _item.setSystemQOSD(_tmpIsSystemQOSD);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive this run because the next
          // invalidation runs the same query again.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the Callable object is finalized. Until then it
      // stays held for the life of the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns, newest first as NewDocRequest objects, the rows with requestActionId 1 and
   * requestStateId exactly 2.
   */
  @Override
  public List<NewDocRequest> getRunningNewDocRequest() {
    // In SQLite, == is the same equality test as =, so this selects state 2 only. Rows with state
    // 1 or 3 are excluded.
    final String _sql = "SELECT * FROM docsRequests WHERE requestStateId == 2 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
      final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
      final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
      final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
      final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
      final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
      // As in the other list queries, the list is sized from the cursor. No matching rows gives an
      // empty list.
      final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewDocRequest _item;
        _item = new NewDocRequest();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpActionId;
        _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        final String _tmpStateError;
        _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
        _item.setStateError(_tmpStateError);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpJsonParams;
        _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
        _item.setJsonParams(_tmpJsonParams);
        final long _tmpEpochUTC;
        _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
        _item.setEpochUTC(_tmpEpochUTC);
        final long _tmpLastUpdateEpochUTC;
        _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
        _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpFromUserId;
        _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final boolean _tmpIsReplyMessage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
        _tmpIsReplyMessage = _tmp != 0;
        _item.setReplyMessage(_tmpIsReplyMessage);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final long _tmpOriginalMessageId;
        _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
        _item.setOriginalMessageId(_tmpOriginalMessageId);
        final boolean _tmpIsSystemQOSD;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
        _tmpIsSystemQOSD = _tmp_1 != 0;
        _item.setSystemQOSD(_tmpIsSystemQOSD);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns, newest first as NewDocRequest objects, the rows with requestActionId 1 and
   * requestStateId exactly 1.
   */
  @Override
  public List<NewDocRequest> getPendingNewDocRequest() {
    // The filter differs from getRunningNewDocRequest only in the state value compared.
    final String _sql = "SELECT * FROM docsRequests WHERE requestStateId == 1 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
      final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
      final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
      final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
      final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
      final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
      // The mapping loop matches the other NewDocRequest queries, so a change to the entity's
      // columns must be repeated in each copy of this loop.
      final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewDocRequest _item;
        _item = new NewDocRequest();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpActionId;
        _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        final String _tmpStateError;
        _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
        _item.setStateError(_tmpStateError);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpJsonParams;
        _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
        _item.setJsonParams(_tmpJsonParams);
        final long _tmpEpochUTC;
        _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
        _item.setEpochUTC(_tmpEpochUTC);
        final long _tmpLastUpdateEpochUTC;
        _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
        _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpFromUserId;
        _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final boolean _tmpIsReplyMessage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
        _tmpIsReplyMessage = _tmp != 0;
        _item.setReplyMessage(_tmpIsReplyMessage);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final long _tmpOriginalMessageId;
        _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
        _item.setOriginalMessageId(_tmpOriginalMessageId);
        final boolean _tmpIsSystemQOSD;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
        _tmpIsSystemQOSD = _tmp_1 != 0;
        _item.setSystemQOSD(_tmpIsSystemQOSD);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live count of the rows that getNotCompletedNewDocRequestLive lists. It is re-evaluated on
   * every write to docsRequests, so it stays equal to that list's size after each refresh.
   */
  @Override
  public LiveData<Long> getNotCompletedNewDocRequestCountLive() {
    // count(*) returns a single row, which the Callable reads from column 0.
    final String _sql = "SELECT count(*) FROM docsRequests WHERE requestStateId != 3 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"docsRequests"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // If the cursor has no first row, the LiveData value becomes null instead of a number.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL in the column is kept as a null Long. getLong is used only when a value is
            // present, because the result type is boxed.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // This is the empty-cursor case. Observers must handle a null value as well as a
            // count.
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

  /**
   * Blocking form of the count above. It returns a primitive long and never null.
   */
  @Override
  public long getNotCompletedNewDocRequestCount() {
    final String _sql = "SELECT count(*) FROM docsRequests WHERE requestStateId != 3 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // The single aggregate row is read from column 0. For example, five matching rows give 5.
        _result = _cursor.getLong(0);
      } else {
        // An empty cursor gives 0 here, where the LiveData variant would give null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of every row, newest first, mapped to NewDocRequest and refreshed on each write to
   * docsRequests.
   */
  @Override
  public LiveData<List<NewDocRequest>> getAll() {
    final String _sql = "SELECT * FROM docsRequests ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The only table watched is docsRequests, so writes to other tables do not trigger a reload of
    // this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"docsRequests"}, false, new Callable<List<NewDocRequest>>() {
      @Override
      public List<NewDocRequest> call() throws Exception {
        // The query runs without arguments, reusing the statement held for the life of this
        // LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
          final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
          final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
          final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
          final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
          final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
          final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
          final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
          // The list is sized to the full table, since there is no filter and no limit.
          final List<NewDocRequest> _result = new ArrayList<NewDocRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewDocRequest _item;
            _item = new NewDocRequest();
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            _item.setRowId(_tmpRowId);
            final int _tmpActionId;
            _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
            _item.setActionId(_tmpActionId);
            final int _tmpStateId;
            _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            _item.setStateId(_tmpStateId);
            final String _tmpStateError;
            _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
            _item.setStateError(_tmpStateError);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            _item.setReference(_tmpReference);
            final String _tmpJsonParams;
            _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
            _item.setJsonParams(_tmpJsonParams);
            final long _tmpEpochUTC;
            _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
            _item.setEpochUTC(_tmpEpochUTC);
            final long _tmpLastUpdateEpochUTC;
            _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
            _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
            final String _tmpSender;
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
            _item.setSender(_tmpSender);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpFromUserId;
            _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
            _item.setFromUserId(_tmpFromUserId);
            final boolean _tmpIsReplyMessage;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
            _tmpIsReplyMessage = _tmp != 0;
            _item.setReplyMessage(_tmpIsReplyMessage);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final long _tmpOriginalMessageId;
            _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
            _item.setOriginalMessageId(_tmpOriginalMessageId);
            final boolean _tmpIsSystemQOSD;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
            _tmpIsSystemQOSD = _tmp_1 != 0;
            _item.setSystemQOSD(_tmpIsSystemQOSD);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the held statement to the pool once this Callable is finalized, as in the other
      // LiveData queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of every row, newest first, as DocsRequest. This is the type that insert, update
   * and delete accept, so the results can be passed straight back to them.
   */
  @Override
  public List<DocsRequest> getAllRequests() {
    // The same SQL as getAll. Only the result type and the blocking, single-run lifecycle differ.
    final String _sql = "SELECT * FROM docsRequests ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestActionId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateId");
      final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStateError");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "requestReference");
      final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestEpochUTC");
      final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "requestLastUpdateEpochUTC");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSender");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDescription");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessage");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSubject");
      final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId");
      final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemQOSD");
      // Building DocsRequest rather than NewDocRequest lets rowId carry through to the delete and
      // update adapters, which key on it.
      final List<DocsRequest> _result = new ArrayList<DocsRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocsRequest _item;
        _item = new DocsRequest();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final int _tmpActionId;
        _tmpActionId = _cursor.getInt(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final int _tmpStateId;
        _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        final String _tmpStateError;
        _tmpStateError = _cursor.getString(_cursorIndexOfStateError);
        _item.setStateError(_tmpStateError);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final String _tmpJsonParams;
        _tmpJsonParams = _cursor.getString(_cursorIndexOfJsonParams);
        _item.setJsonParams(_tmpJsonParams);
        final long _tmpEpochUTC;
        _tmpEpochUTC = _cursor.getLong(_cursorIndexOfEpochUTC);
        _item.setEpochUTC(_tmpEpochUTC);
        final long _tmpLastUpdateEpochUTC;
        _tmpLastUpdateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
        _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpFromUserId;
        _tmpFromUserId = _cursor.getInt(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final boolean _tmpIsReplyMessage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplyMessage);
        _tmpIsReplyMessage = _tmp != 0;
        _item.setReplyMessage(_tmpIsReplyMessage);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final long _tmpOriginalMessageId;
        _tmpOriginalMessageId = _cursor.getLong(_cursorIndexOfOriginalMessageId);
        _item.setOriginalMessageId(_tmpOriginalMessageId);
        final boolean _tmpIsSystemQOSD;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSystemQOSD);
        _tmpIsSystemQOSD = _tmp_1 != 0;
        _item.setSystemQOSD(_tmpIsSystemQOSD);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paging source over all rows, newest first. Each create call gives a LimitOffsetDataSource that
   * loads positions through LIMIT and OFFSET on the statement below.
   */
  @Override
  public DataSource.Factory<Integer, DocsRequest> getAllPaged() {
    final String _sql = "SELECT * FROM docsRequests ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // One statement is shared by every data source this factory creates, so a data source built
    // after invalidation reuses the same query text.
    return new DataSource.Factory<Integer, DocsRequest>() {
      @Override
      public LimitOffsetDataSource<DocsRequest> create() {
        // false means the data source does not wrap its loads in a transaction. The table name
        // tells it which writes invalidate it.
        return new LimitOffsetDataSource<DocsRequest>(__db, _statement, false, "docsRequests") {
          @Override
          protected List<DocsRequest> convertRows(Cursor cursor) {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(cursor, "requestActionId");
            final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(cursor, "requestStateId");
            final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(cursor, "requestStateError");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(cursor, "requestReference");
            final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(cursor, "requestParams");
            final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "requestEpochUTC");
            final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "requestLastUpdateEpochUTC");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "requestSender");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "requestDescription");
            final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(cursor, "fromUserId");
            final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessage");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "messageSubject");
            final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "originalMessageId");
            final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(cursor, "isSystemQOSD");
            // Capacity is the size of the loaded page, not of the table, because the cursor holds
            // only that range of rows.
            final List<DocsRequest> _result = new ArrayList<DocsRequest>(cursor.getCount());
            while (cursor.moveToNext()) {
              final DocsRequest _item;
              _item = new DocsRequest();
              final long _tmpRowId;
              _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              _item.setRowId(_tmpRowId);
              final int _tmpActionId;
              _tmpActionId = cursor.getInt(_cursorIndexOfActionId);
              _item.setActionId(_tmpActionId);
              final int _tmpStateId;
              _tmpStateId = cursor.getInt(_cursorIndexOfStateId);
              _item.setStateId(_tmpStateId);
              final String _tmpStateError;
              _tmpStateError = cursor.getString(_cursorIndexOfStateError);
              _item.setStateError(_tmpStateError);
              final String _tmpReference;
              _tmpReference = cursor.getString(_cursorIndexOfReference);
              _item.setReference(_tmpReference);
              final String _tmpJsonParams;
              _tmpJsonParams = cursor.getString(_cursorIndexOfJsonParams);
              _item.setJsonParams(_tmpJsonParams);
              final long _tmpEpochUTC;
              _tmpEpochUTC = cursor.getLong(_cursorIndexOfEpochUTC);
              _item.setEpochUTC(_tmpEpochUTC);
              final long _tmpLastUpdateEpochUTC;
              _tmpLastUpdateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
              _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
              final String _tmpSender;
              _tmpSender = cursor.getString(_cursorIndexOfSender);
              _item.setSender(_tmpSender);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final int _tmpFromUserId;
              _tmpFromUserId = cursor.getInt(_cursorIndexOfFromUserId);
              _item.setFromUserId(_tmpFromUserId);
              final boolean _tmpIsReplyMessage;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsReplyMessage);
              _tmpIsReplyMessage = _tmp != 0;
              _item.setReplyMessage(_tmpIsReplyMessage);
              final String _tmpSubject;
              _tmpSubject = cursor.getString(_cursorIndexOfSubject);
              _item.setSubject(_tmpSubject);
              final long _tmpOriginalMessageId;
              _tmpOriginalMessageId = cursor.getLong(_cursorIndexOfOriginalMessageId);
              _item.setOriginalMessageId(_tmpOriginalMessageId);
              final boolean _tmpIsSystemQOSD;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfSystemQOSD);
              _tmpIsSystemQOSD = _tmp_1 != 0;
              _item.setSystemQOSD(_tmpIsSystemQOSD);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging source with the same filter as getNotCompletedNewDocRequest: action 1 and any state
   * except 3, newest first, with rows mapped to DocsRequest.
   */
  @Override
  public DataSource.Factory<Integer, DocsRequest> getNotCompletedNewDocRequestPaged() {
    // The WHERE and ORDER BY clauses fix the order of positions, so page boundaries stay
    // consistent between loads until the table changes.
    final String _sql = "SELECT * FROM docsRequests WHERE requestStateId != 3 AND requestActionId = 1 ORDER BY requestEpochUTC DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DocsRequest>() {
      @Override
      public LimitOffsetDataSource<DocsRequest> create() {
        // The data source is tied to docsRequests, so a write there invalidates it and the paging
        // library asks this factory for a new one.
        return new LimitOffsetDataSource<DocsRequest>(__db, _statement, false, "docsRequests") {
          @Override
          protected List<DocsRequest> convertRows(Cursor cursor) {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(cursor, "requestActionId");
            final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(cursor, "requestStateId");
            final int _cursorIndexOfStateError = CursorUtil.getColumnIndexOrThrow(cursor, "requestStateError");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(cursor, "requestReference");
            final int _cursorIndexOfJsonParams = CursorUtil.getColumnIndexOrThrow(cursor, "requestParams");
            final int _cursorIndexOfEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "requestEpochUTC");
            final int _cursorIndexOfLastUpdateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "requestLastUpdateEpochUTC");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "requestSender");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "requestDescription");
            final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(cursor, "fromUserId");
            final int _cursorIndexOfIsReplyMessage = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessage");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "messageSubject");
            final int _cursorIndexOfOriginalMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "originalMessageId");
            final int _cursorIndexOfSystemQOSD = CursorUtil.getColumnIndexOrThrow(cursor, "isSystemQOSD");
            final List<DocsRequest> _result = new ArrayList<DocsRequest>(cursor.getCount());
            while (cursor.moveToNext()) {
              final DocsRequest _item;
              _item = new DocsRequest();
              final long _tmpRowId;
              _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              _item.setRowId(_tmpRowId);
              final int _tmpActionId;
              _tmpActionId = cursor.getInt(_cursorIndexOfActionId);
              _item.setActionId(_tmpActionId);
              final int _tmpStateId;
              _tmpStateId = cursor.getInt(_cursorIndexOfStateId);
              _item.setStateId(_tmpStateId);
              final String _tmpStateError;
              _tmpStateError = cursor.getString(_cursorIndexOfStateError);
              _item.setStateError(_tmpStateError);
              final String _tmpReference;
              _tmpReference = cursor.getString(_cursorIndexOfReference);
              _item.setReference(_tmpReference);
              final String _tmpJsonParams;
              _tmpJsonParams = cursor.getString(_cursorIndexOfJsonParams);
              _item.setJsonParams(_tmpJsonParams);
              final long _tmpEpochUTC;
              _tmpEpochUTC = cursor.getLong(_cursorIndexOfEpochUTC);
              _item.setEpochUTC(_tmpEpochUTC);
              final long _tmpLastUpdateEpochUTC;
              _tmpLastUpdateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdateEpochUTC);
              _item.setLastUpdateEpochUTC(_tmpLastUpdateEpochUTC);
              final String _tmpSender;
              _tmpSender = cursor.getString(_cursorIndexOfSender);
              _item.setSender(_tmpSender);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final int _tmpFromUserId;
              _tmpFromUserId = cursor.getInt(_cursorIndexOfFromUserId);
              _item.setFromUserId(_tmpFromUserId);
              final boolean _tmpIsReplyMessage;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsReplyMessage);
              _tmpIsReplyMessage = _tmp != 0;
              _item.setReplyMessage(_tmpIsReplyMessage);
              final String _tmpSubject;
              _tmpSubject = cursor.getString(_cursorIndexOfSubject);
              _item.setSubject(_tmpSubject);
              final long _tmpOriginalMessageId;
              _tmpOriginalMessageId = cursor.getLong(_cursorIndexOfOriginalMessageId);
              _item.setOriginalMessageId(_tmpOriginalMessageId);
              final boolean _tmpIsSystemQOSD;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfSystemQOSD);
              _tmpIsSystemQOSD = _tmp_1 != 0;
              _item.setSystemQOSD(_tmpIsSystemQOSD);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Live total row count of docsRequests, with no filter. It is recomputed after every write to
   * the table.
   */
  @Override
  public LiveData<Long> getAllCount() {
    // There is no WHERE clause, so deleteAll brings this value to 0 on the next refresh.
    final String _sql = "SELECT count(*) FROM docsRequests";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"docsRequests"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // As in the other live count, an empty cursor or a NULL column yields null rather than
          // 0.
          if (_cursor.moveToFirst()) {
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

      // Finalizing the Callable is the only place this LiveData's pooled statement is released.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
