/*
 * Implements each abstract operation of AttachmentsDAO against the RoomDatabase passed to the
 * constructor. Writes go through adapters and shared statements that are built once. Each write
 * runs inside a transaction that commits only after setTransactionSuccessful is reached. Reads run
 * a query, walk a Cursor and copy every column into a new DocAttachment. Insert binds all six
 * columns, while delete and update find rows by the _id row id and not by attachmentId.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.docs.base.contract.DocAttachment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentsDAO_Impl extends AttachmentsDAO {
    // Database on which every statement, transaction and query of this class runs.
    private final RoomDatabase __db;

    // Supplies the INSERT OR REPLACE statement for both insert overloads; it is created once here
    // and reused on every call.
    private final EntityInsertionAdapter<DocAttachment> __insertionAdapterOfDocAttachment;

    private final EntityDeletionOrUpdateAdapter<DocAttachment> __deletionAdapterOfDocAttachment;

    private final EntityDeletionOrUpdateAdapter<DocAttachment> __updateAdapterOfDocAttachment;

    // A SharedSQLiteStatement compiles its query once and lends the same statement out between
    // acquire and release, so these fixed queries are not recompiled on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDocId;

    public AttachmentsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocAttachment = new EntityInsertionAdapter<DocAttachment>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) means a DocAttachment whose row id is still 0 inserts NULL for _id
                // instead of 0.
                return "INSERT OR REPLACE INTO `doc_attachment` (`_id`,`attachmentId`,`docId`,`epochUTC`,`mimeType`,`data`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocAttachment value) {
                // Bind positions follow the column list in createQuery: 1 _id, 2 attachmentId, 3
                // docId, 4 epochUTC, 5 mimeType, 6 data. Reordering either side would store values
                // in the wrong columns.
                stmt.bindLong(1, value.getRowId());
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getDocId());
                stmt.bindLong(4, value.getEpochUtc());
                // A null mime type or null data is bound as SQL NULL, which is what
                // getCountWithoutData and getAllWithoutData select on.
                if (value.getMimeType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMimeType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, value.getData());
                }
            }
        };
        this.__deletionAdapterOfDocAttachment = new EntityDeletionOrUpdateAdapter<DocAttachment>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only on _id, so an object must carry the row id it was read
                // with; an object whose row id matches no row deletes nothing and adds 0 to the
                // total.
                return "DELETE FROM `doc_attachment` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocAttachment value) {
                stmt.bindLong(1, value.getRowId());
            }
        };
        this.__updateAdapterOfDocAttachment = new EntityDeletionOrUpdateAdapter<DocAttachment>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement, and the surrounding
                // transaction then ends without being marked successful.
                return "UPDATE OR ABORT `doc_attachment` SET `_id` = ?,`attachmentId` = ?,`docId` = ?,`epochUTC` = ?,`mimeType` = ?,`data` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocAttachment value) {
                stmt.bindLong(1, value.getRowId());
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getDocId());
                stmt.bindLong(4, value.getEpochUtc());
                if (value.getMimeType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMimeType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, value.getData());
                }
                // The seventh parameter is the WHERE key and repeats the row id bound first, so
                // the row keeps its _id while the other five columns are overwritten.
                stmt.bindLong(7, value.getRowId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doc_attachment";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAttachmentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doc_attachment where attachmentId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDocId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update doc_attachment set docId = ? where docId = ?";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(DocAttachment... docAttachment) {
        // Throws if called from inside a suspending transaction, before this method opens its own
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All attachments are written within one transaction. If one of them throws,
            // endTransaction in finally rolls back the ones already written too.
            long[] _result = __insertionAdapterOfDocAttachment.insertAndReturnIdsArray(docAttachment);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs whether or not the insert threw; if setTransactionSuccessful was not reached,
            // this ends the transaction as a rollback.
            __db.endTransaction();
        }
    }

    @Override
    public long[] insert(List<DocAttachment> docAttachment) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfDocAttachment.insertAndReturnIdsArray(docAttachment);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(DocAttachment... docAttachment) {
        __db.assertNotSuspendingTransaction();
        // handleMultiple returns the affected-row count summed over all objects. For example,
        // three objects of which one is already gone give 2.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__deletionAdapterOfDocAttachment.handleMultiple(docAttachment);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(List<DocAttachment> docAttachment) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__deletionAdapterOfDocAttachment.handleMultiple(docAttachment);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(DocAttachment... docAttachment) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Update counts the same way as delete: the total is summed per object, and a row id
            // with no row adds 0.
            _total +=__updateAdapterOfDocAttachment.handleMultiple(docAttachment);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(List<DocAttachment> docAttachment) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfDocAttachment.handleMultiple(docAttachment);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it is handed back even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, so an empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteAttachmentId(long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentId.acquire();
        // Binding happens on the acquired statement before the transaction begins; parameter
        // positions are 1-based.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAttachmentId.release(_stmt);
        }
    }

    @Override
    public int updateDocId(long oldDocId, long newDocId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocId.acquire();
        int _argIndex = 1;
        // The SQL has newDocId in the SET clause first and oldDocId in the WHERE clause, so the
        // arguments bind in the reverse of the method's parameter order.
        _stmt.bindLong(_argIndex, newDocId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldDocId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDocId.release(_stmt);
        }
    }

    @Override
    public int getCount() {
        final String _sql = "Select count(*) from doc_attachment";
        // The 0 is the number of bind arguments. RoomSQLiteQuery instances are pooled, so release
        // in finally returns this one for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row, so the else branch is only a fallback that returns
            // 0.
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

    @Override
    public int getCountWithData() {
        final String _sql = "Select count(*) from doc_attachment where data IS NOT NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

    @Override
    public int getCountWithoutData() {
        final String _sql = "Select count(*) from doc_attachment where data IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

    @Override
    public List<DocAttachment> getAllWithoutData() {
        final String _sql = "Select * from doc_attachment where data IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop, and each lookup throws
            // if that column is absent from the result.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfEpochUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "epochUTC");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is pre-sized to the row count; an empty result gives an empty list, never
            // null.
            final List<DocAttachment> _result = new ArrayList<DocAttachment>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DocAttachment _item;
                _item = new DocAttachment();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item.setRowId(_tmpRowId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpDocId;
                _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                _item.setDocId(_tmpDocId);
                final long _tmpEpochUtc;
                _tmpEpochUtc = _cursor.getLong(_cursorIndexOfEpochUtc);
                _item.setEpochUtc(_tmpEpochUtc);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                final byte[] _tmpData;
                // Given the WHERE clause, this value is always NULL here, so every returned
                // attachment has null data.
                _tmpData = _cursor.getBlob(_cursorIndexOfData);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DocAttachment get(long attachmentId) {
        final String _sql = "Select * from doc_attachment where attachmentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, attachmentId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfEpochUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "epochUTC");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final DocAttachment _result;
            // Only the first matching row is read. When nothing matches the method returns null,
            // so callers must check for it before use.
            if(_cursor.moveToFirst()) {
                _result = new DocAttachment();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _result.setRowId(_tmpRowId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpDocId;
                _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                _result.setDocId(_tmpDocId);
                final long _tmpEpochUtc;
                _tmpEpochUtc = _cursor.getLong(_cursorIndexOfEpochUtc);
                _result.setEpochUtc(_tmpEpochUtc);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.setMimeType(_tmpMimeType);
                final byte[] _tmpData;
                _tmpData = _cursor.getBlob(_cursorIndexOfData);
                _result.setData(_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DocAttachment> getAllFrom(long docId) {
        final String _sql = "Select * from doc_attachment where docId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, docId);
        __db.assertNotSuspendingTransaction();
        // Returns each attachment of docId, including its data, in cursor order; an unknown docId
        // gives an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfEpochUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "epochUTC");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<DocAttachment> _result = new ArrayList<DocAttachment>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DocAttachment _item;
                _item = new DocAttachment();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item.setRowId(_tmpRowId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpDocId;
                _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                _item.setDocId(_tmpDocId);
                final long _tmpEpochUtc;
                _tmpEpochUtc = _cursor.getLong(_cursorIndexOfEpochUtc);
                _item.setEpochUtc(_tmpEpochUtc);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                final byte[] _tmpData;
                _tmpData = _cursor.getBlob(_cursorIndexOfData);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteDocIdIn(long[] docIds) {
        __db.assertNotSuspendingTransaction();
        // The IN list is sized at run time: appendPlaceholders adds one ? per id. For example, {4,
        // 9, 12} builds docId IN (?,?,?), with the ids bound at positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM doc_attachment where docId IN (");
        final int _inputSize = docIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call, because the placeholder count changes with the array
        // length, unlike the shared statements built in the constructor.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : docIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAttachmentIdIn(long[] attachmentIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Built the same way as deleteDocIdIn but matches attachmentId; each id adds one
        // placeholder and one bound value.
        _stringBuilder.append("DELETE FROM doc_attachment where attachmentId IN (");
        final int _inputSize = attachmentIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : attachmentIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<Long> get(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // The caller's query runs as given, and only column 0 of each row is read.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // A NULL in the first column becomes a null element rather than 0.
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
}
