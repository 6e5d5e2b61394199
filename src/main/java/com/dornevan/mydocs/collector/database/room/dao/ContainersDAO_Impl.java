/*
 * Stores and reads DocContainer records in the SQLite table doc_container through Room. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and one shared
 * DELETE statement, all tied to the same RoomDatabase. Each write method wraps its adapter call in
 * a transaction and returns ids or affected-row counts. Each read method binds a pooled
 * RoomSQLiteQuery, runs it through DBUtil, and copies each cursor row into a new DocContainer by
 * looking up column indices by name. Nullable text columns round-trip as SQL NULL, and the
 * nullable isAuthorized flag is stored as NULL, 0 or 1, so the binders and the row readers must
 * stay in step with each other.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.mydocs.collector.database.room.entity.DocContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method overrides ContainersDAO, so callers use this class through that abstract
 * type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContainersDAO_Impl extends ContainersDAO {
  // The one database that every adapter, shared statement and query here is created against and
  // run on.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts with a uniqueness constraint is removed and
  // the new values are written in its place instead of failing.
  private final EntityInsertionAdapter<DocContainer> __insertionAdapterOfDocContainer;

  // Removes rows by containerId only, so the other fields of the passed entity play no part in
  // which row is deleted.
  private final EntityDeletionOrUpdateAdapter<DocContainer> __deletionAdapterOfDocContainer;

  // Rewrites every column of the row whose containerId matches the entity, using UPDATE OR ABORT.
  private final EntityDeletionOrUpdateAdapter<DocContainer> __updateAdapterOfDocContainer;

  // A single compiled statement that deleteAll borrows with acquire and hands back with release,
  // so it is compiled once and reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContainersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocContainer = new EntityInsertionAdapter<DocContainer>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the placeholder indices 1 to 11 that bind must fill, so
        // adding or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `doc_container` (`containerId`,`companyId`,`code`,`codeNorm`,`description`,`descriptionNorm`,`containerNode`,`parentContainerNode`,`notes`,`level`,`isAuthorized`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocContainer value) {
        stmt.bindLong(1, value.getContainerId());
        stmt.bindLong(2, value.getCompanyId());
        // SQLite has no null string binding, so each nullable text field goes through bindNull
        // when it is null and bindString otherwise; this pattern repeats for columns 3 to 9.
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getCodeNormalized() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodeNormalized());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDescriptionNormalized() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionNormalized());
        }
        if (value.getContainerNode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContainerNode());
        }
        if (value.getParentContainerNode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentContainerNode());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
        stmt.bindLong(10, value.getLevel());
        // The Boolean flag has three states stored as an integer: null becomes SQL NULL, true
        // becomes 1 and false becomes 0. For example, an entity with isAuthorized() == false
        // writes 0 into column 11.
        final Integer _tmp;
        if (value.isAuthorized() == null) {
          _tmp = null;
        } else {
          _tmp = value.isAuthorized() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
      }
    };
    this.__deletionAdapterOfDocContainer = new EntityDeletionOrUpdateAdapter<DocContainer>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so an entity whose containerId has no row deletes nothing and
        // adds 0 to the count.
        return "DELETE FROM `doc_container` WHERE `containerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocContainer value) {
        stmt.bindLong(1, value.getContainerId());
      }
    };
    this.__updateAdapterOfDocContainer = new EntityDeletionOrUpdateAdapter<DocContainer>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 are the new values and placeholder 12 is the key in WHERE. OR ABORT
        // makes a constraint violation fail this statement, and the exception then reaches the
        // caller's transaction.
        return "UPDATE OR ABORT `doc_container` SET `containerId` = ?,`companyId` = ?,`code` = ?,`codeNorm` = ?,`description` = ?,`descriptionNorm` = ?,`containerNode` = ?,`parentContainerNode` = ?,`notes` = ?,`level` = ?,`isAuthorized` = ? WHERE `containerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocContainer value) {
        // The same null handling as the insert binder applies here, and the indices must match the
        // SET list in createQuery.
        stmt.bindLong(1, value.getContainerId());
        stmt.bindLong(2, value.getCompanyId());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getCodeNormalized() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodeNormalized());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDescriptionNormalized() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionNormalized());
        }
        if (value.getContainerNode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContainerNode());
        }
        if (value.getParentContainerNode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentContainerNode());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
        stmt.bindLong(10, value.getLevel());
        // This uses the same NULL/0/1 encoding as the insert binder, so reads decode updated and
        // inserted rows the same way.
        final Integer _tmp;
        if (value.isAuthorized() == null) {
          _tmp = null;
        } else {
          _tmp = value.isAuthorized() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // Both the first SET value and the WHERE key come from getContainerId(), so this update
        // can never move a row to a different containerId.
        stmt.bindLong(12, value.getContainerId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in doc_container is removed.
        final String _query = "DELETE FROM doc_container";
        return _query;
      }
    };
  }

  // Inserts all given containers in one transaction, so either all of them are committed or none
  // are. Returns one SQLite row id per entity in argument order; an empty array returns an empty
  // array.
  @Override
  public long[] insert(final DocContainer... containers) {
    // Room rejects this blocking call if it runs inside an active suspending transaction, because
    // that would block the coroutine's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocContainer.insertAndReturnIdsArray(containers);
      // The transaction must be marked successful before endTransaction in finally. If the adapter
      // throws, this line is skipped and endTransaction rolls back every row inserted so far.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // This List overload behaves the same as the varargs insert, returning ids in the list's
  // iteration order.
  @Override
  public long[] insert(final List<DocContainer> containers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocContainer.insertAndReturnIdsArray(containers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the total number of rows removed across all given entities. For example, deleting
  // containers with ids 5 and 9 when only 5 exists returns 1. The deletes share one transaction,
  // so a failure rolls all of them back.
  @Override
  public int delete(final DocContainer... containers) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed DELETE once per entity and sums the changed-row counts into
      // the counter that starts at 0.
      _total +=__deletionAdapterOfDocContainer.handleMultiple(containers);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // This List overload behaves the same as the varargs delete.
  @Override
  public int delete(final List<DocContainer> objects) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocContainer.handleMultiple(objects);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were rewritten. An entity whose containerId is not in the table adds 0
  // and is not inserted, and a constraint violation aborts the whole transaction.
  @Override
  public int update(final DocContainer... containers) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocContainer.handleMultiple(containers);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // This List overload behaves the same as the varargs update.
  @Override
  public int update(final List<DocContainer> objects) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocContainer.handleMultiple(objects);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table inside a transaction and returns the number of rows removed.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally after
    // endTransaction, so it returns to reuse even when execution throws.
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

  // Counts the rows with a blocking query on the calling thread.
  @Override
  public int getCount() {
    final String _sql = "Select count(*) from doc_container";
    // The query object comes from Room's pool and takes zero arguments here; release in finally
    // returns it to that pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, but if the cursor were empty the method would report 0
      // rather than fail.
      if (_cursor.moveToFirst()) {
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

  // Returns a LiveData that re-runs the count whenever Room's invalidation tracker reports a write
  // to doc_container while the LiveData has observers.
  @Override
  public LiveData<Integer> getCountLiveData() {
    final String _sql = "Select count(*) from doc_container";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides which writes trigger a recount, and false means the Callable is not
    // wrapped in a transaction. The Callable runs on Room's query executor, not on the calling
    // thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doc_container"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The same query object is reused for every recount, so it is not released after each run
        // as in the blocking getCount.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Unlike getCount, an empty cursor or a NULL value yields null here rather than 0.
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

      // The pooled query is given back only when this Callable is garbage-collected, since it must
      // stay bound for as long as the LiveData can recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the row with the given containerId as a new DocContainer, or null when no row matches.
  // If several rows matched, only the first would be read.
  @Override
  public DocContainer get(final long containerId) {
    final String _sql = "Select * from doc_container where containerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, containerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once before reading, so the SELECT * column order does
      // not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      final DocContainer _result;
      // moveToFirst returns false for an empty result, which is how the not-found case becomes
      // null.
      if(_cursor.moveToFirst()) {
        _result = new DocContainer();
        _result.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _result.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        // getString returns null for a NULL column, so nullable text fields read back as null.
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _result.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _result.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        // This decodes the isAuthorized flag: NULL becomes null, 0 becomes false, and any other
        // integer becomes true. For example, a stored 2 would read as true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _result.setAuthorized(_tmp == null ? null : _tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one container by its containerNode text, returning the first match or null.
  @Override
  public DocContainer get(final String containerNode) {
    final String _sql = "Select * from doc_container where containerNode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `containerNode = NULL` is never true in SQL, so
    // get(null) always returns null even if rows have a NULL containerNode.
    if (containerNode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, containerNode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      final DocContainer _result;
      if(_cursor.moveToFirst()) {
        _result = new DocContainer();
        _result.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _result.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _result.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _result.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _result.setAuthorized(_tmp == null ? null : _tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The match is on the row's own containerNode together with level, not on parentContainerNode.
  // For example, ("A", 2) returns the first row whose containerNode is "A" and whose level is 2,
  // or null.
  @Override
  public DocContainer getParentInLevel(final String containerNode, final int level) {
    final String _sql = "Select * from doc_container where containerNode = ? and level = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (containerNode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, containerNode);
    }
    // Placeholder 2 takes the level, matching the order of the two ? marks in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, level);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      final DocContainer _result;
      if(_cursor.moveToFirst()) {
        _result = new DocContainer();
        _result.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _result.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _result.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _result.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _result.setAuthorized(_tmp == null ? null : _tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose level equals the argument, or an empty list when none match. With no
  // ORDER BY, the row order is whatever SQLite produces.
  @Override
  public List<DocContainer> getInLevel(final int level) {
    final String _sql = "Select * from doc_container where level = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      // The list is presized to the cursor's row count, and moveToNext from before the first row
      // visits each row exactly once.
      final List<DocContainer> _result = new ArrayList<DocContainer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocContainer _item;
        _item = new DocContainer();
        _item.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _item.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _item.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _item.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _item.setAuthorized(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose parentContainerNode equals the argument, in unspecified order. Passing
  // null gives an empty list, because `= NULL` matches nothing, so rows with a NULL parent cannot
  // be fetched this way.
  @Override
  public List<DocContainer> getAllDirectChilds(final String parentContainerNode) {
    final String _sql = "Select * from doc_container where parentContainerNode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentContainerNode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentContainerNode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      final List<DocContainer> _result = new ArrayList<DocContainer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocContainer _item;
        _item = new DocContainer();
        _item.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _item.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _item.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _item.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _item.setAuthorized(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same child query as getAllDirectChilds but returns the open Cursor itself. The caller
  // owns the cursor, must read columns by name, and must close it.
  @Override
  public Cursor getAllDirectChildsCursor(final String parentContainerNode) {
    final String _sql = "Select * from doc_container where parentContainerNode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentContainerNode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentContainerNode);
    }
    // The query goes straight to the database, without DBUtil or the suspending-transaction check
    // used by the other reads.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  // Counts the rows with the given parentContainerNode. It returns 0 for null or for a parent with
  // no children, which lets callers check for children without building the list.
  @Override
  public int getAllDirectChildsCount(final String parentContainerNode) {
    final String _sql = "Select count(*) from doc_container where parentContainerNode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentContainerNode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentContainerNode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // Loads every row of doc_container into a new list in unspecified order, or an empty list when
  // the table is empty. The whole table is held in memory at once.
  @Override
  public List<DocContainer> getAll() {
    final String _sql = "SELECT * FROM doc_container";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCodeNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "codeNorm");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNorm");
      final int _cursorIndexOfContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "containerNode");
      final int _cursorIndexOfParentContainerNode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContainerNode");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
      // Each row becomes a fresh DocContainer, so changing a returned object does not touch the
      // database until it is passed to update or insert.
      final List<DocContainer> _result = new ArrayList<DocContainer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocContainer _item;
        _item = new DocContainer();
        _item.setContainerId(_cursor.getLong(_cursorIndexOfContainerId));
        _item.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setCodeNormalized(_cursor.getString(_cursorIndexOfCodeNormalized));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDescriptionNormalized(_cursor.getString(_cursorIndexOfDescriptionNormalized));
        _item.setContainerNode(_cursor.getString(_cursorIndexOfContainerNode));
        _item.setParentContainerNode(_cursor.getString(_cursorIndexOfParentContainerNode));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAuthorized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAuthorized);
        }
        _item.setAuthorized(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
