/*
 * Stores and reads DocumentTypeFieldLabel rows in the doc_type_field_label table through the
 * RoomDatabase passed to the constructor. The constructor builds one insert adapter and two
 * reusable delete statements once, and the instance keeps them for its whole life. Each write
 * method runs its one statement inside its own transaction. The two read methods build a one-shot
 * query, walk the cursor and copy each row onto a new entity. Nullable ids and strings map to SQL
 * NULL, and the two Boolean flags are stored as 1, 0 or NULL, so a null flag stays null after a
 * write and a later read.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;

import java.util.ArrayList;
import java.util.List;

public final class DocumentTypeFieldLabelDAO_Impl implements DocumentTypeFieldLabelDAO {
    /**
     * Every statement runs against this database, and it also provides the begin, success and end
     * transaction calls each write method uses.
     */
    private final RoomDatabase __db;

    /**
     * Because the SQL is INSERT OR REPLACE, a row that conflicts on a unique or primary key
     * overwrites the stored row instead of failing the insert.
     */
    private final EntityInsertionAdapter<DocumentTypeFieldLabel> insertionAdapterOfDocumentTypeFieldLabel;

    /**
     * Shared, compiled DELETE filtered by docTypeId. Each call acquires it, binds the id, runs it
     * and releases it.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAllWhere;

    /**
     * Shared, compiled DELETE with no WHERE clause, so it empties the whole table.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public DocumentTypeFieldLabelDAO_Impl(RoomDatabase database) {
        this.__db = database;
        // The bind indices 1 to 10 must follow the column order written in createQuery. Adding or
        // moving a column means changing both places together.
        this.insertionAdapterOfDocumentTypeFieldLabel = new EntityInsertionAdapter<DocumentTypeFieldLabel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `doc_type_field_label` (`docTypeId`,`documentFieldLabelId`,`fieldId`,`isEnabled`,`isVisible`,`newFieldLabelName`,`printFieldPosition`,`printFieldSize`,`notes`,`documentDataFieldId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentTypeFieldLabel value) {
                // docTypeId is bound without a null check, unlike the other nine parameters, which
                // all fall back to bindNull.
                stmt.bindLong(1, value.getDocTypeId());
                if (value.getDocumentFieldLabelId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getDocumentFieldLabelId());
                }
                if (value.getFieldId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFieldId());
                }
                final Integer _tmp;
                // Three-way mapping: null binds NULL, true binds 1 and false binds 0. For example,
                // Boolean.FALSE is stored as 0.
                _tmp = value.isEnabled() == null ? null : (value.isEnabled() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                // isVisible uses the same three-way mapping as isEnabled, so the reading code can
                // restore null, true or false.
                _tmp_1 = value.isVisible() == null ? null : (value.isVisible() ? 1 : 0);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                if (value.getNewFieldLabelName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNewFieldLabelName());
                }
                if (value.getPrintFieldPosition() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPrintFieldPosition());
                }
                if (value.getPrintFieldSize() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPrintFieldSize());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getNotes());
                }
                if (value.getDocumentDataFieldId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getDocumentDataFieldId());
                }
            }
        };
        this.preparedStmtOfDeleteAllWhere = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single ? is bound with the docTypeId argument on each deleteAllWhere call.
                final String _query = "DELETE FROM doc_type_field_label WHERE docTypeId = ?";
                return _query;
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doc_type_field_label";
                return _query;
            }
        };
    }

    /**
     * All items are inserted in one transaction, so an exception partway through ends without
     * success and none of the rows stay. The array holds one row id per element, in list order.
     */
    @Override
    public long[] insert(final List<DocumentTypeFieldLabel> documentTypeFieldLabels) {
        // Rejects the call when it runs inside a suspending transaction, where this blocking work
        // could not run safely.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = insertionAdapterOfDocumentTypeFieldLabel.insertAndReturnIdsArray(documentTypeFieldLabels);
            // Marking success before endTransaction is what commits. If the adapter throws, this
            // line is skipped and the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts a single entity and returns its row id. It uses the same replace-on-conflict rule
     * and transaction pattern as the list overload.
     */
    @Override
    public long insert(final DocumentTypeFieldLabel documentTypeFieldLabel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = insertionAdapterOfDocumentTypeFieldLabel.insertAndReturnId(documentTypeFieldLabel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAllWhere(final int docTypeId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts. It is released only after
        // endTransaction, so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllWhere.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, docTypeId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            preparedStmtOfDeleteAllWhere.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<DocumentTypeFieldLabel> getAll() {
        final String _sql = "SELECT * FROM doc_type_field_label";
        // The query has zero bind arguments, so the pooled query is acquired with a count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor without copying it, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is found once, by name, before the loop. If a column is missing,
            // the method throws here, before any row is read.
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
            final int _cursorIndexOfDocumentFieldLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFieldLabelId");
            final int _cursorIndexOfFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldId");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfNewFieldLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "newFieldLabelName");
            final int _cursorIndexOfPrintFieldPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "printFieldPosition");
            final int _cursorIndexOfPrintFieldSize = CursorUtil.getColumnIndexOrThrow(_cursor, "printFieldSize");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDocumentDataFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldId");
            // The list is presized to the cursor's row count, because every row becomes exactly
            // one item.
            final List<DocumentTypeFieldLabel> _result = new ArrayList<DocumentTypeFieldLabel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DocumentTypeFieldLabel _item;
                _item = new DocumentTypeFieldLabel();
                _item.setDocTypeId(_cursor.getInt(_cursorIndexOfDocTypeId));
                final Integer _tmpDocumentFieldLabelId;
                // The isNull check keeps a NULL id as null instead of letting getInt turn it into
                // a number.
                if (_cursor.isNull(_cursorIndexOfDocumentFieldLabelId)) {
                    _tmpDocumentFieldLabelId = null;
                } else {
                    _tmpDocumentFieldLabelId = _cursor.getInt(_cursorIndexOfDocumentFieldLabelId);
                }
                _item.setDocumentFieldLabelId(_tmpDocumentFieldLabelId);
                _item.setFieldId(_cursor.getString(_cursorIndexOfFieldId));
                final Boolean _tmpIsEnabled;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsEnabled)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                }
                // Any non-zero value reads as true and 0 reads as false, while NULL stays null.
                // For example, a stored 1 gives TRUE and a stored 0 gives FALSE.
                _tmpIsEnabled = _tmp == null ? null : _tmp != 0;
                _item.setEnabled(_tmpIsEnabled);
                final Boolean _tmpIsVisible;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsVisible)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                }
                _tmpIsVisible = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.setVisible(_tmpIsVisible);
                _item.setNewFieldLabelName(_cursor.getString(_cursorIndexOfNewFieldLabelName));
                _item.setPrintFieldPosition(_cursor.getString(_cursorIndexOfPrintFieldPosition));
                _item.setPrintFieldSize(_cursor.getString(_cursorIndexOfPrintFieldSize));
                _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
                final Integer _tmpDocumentDataFieldId;
                if (_cursor.isNull(_cursorIndexOfDocumentDataFieldId)) {
                    _tmpDocumentDataFieldId = null;
                } else {
                    _tmpDocumentDataFieldId = _cursor.getInt(_cursorIndexOfDocumentDataFieldId);
                }
                _item.setDocumentDataFieldId(_tmpDocumentDataFieldId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool even if mapping throws, so
            // neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DocumentTypeFieldLabel> getAllForDocType(final int docTypeId) {
        final String _sql = "SELECT * FROM doc_type_field_label WHERE docTypeId = ?";
        // One bind slot, filled with docTypeId just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, docTypeId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
            final int _cursorIndexOfDocumentFieldLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFieldLabelId");
            final int _cursorIndexOfFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldId");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfNewFieldLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "newFieldLabelName");
            final int _cursorIndexOfPrintFieldPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "printFieldPosition");
            final int _cursorIndexOfPrintFieldSize = CursorUtil.getColumnIndexOrThrow(_cursor, "printFieldSize");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDocumentDataFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldId");
            // From here down, the row mapping matches getAll field for field, including the null
            // handling and the non-zero-is-true rule for both flags.
            final List<DocumentTypeFieldLabel> _result = new ArrayList<DocumentTypeFieldLabel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DocumentTypeFieldLabel _item;
                _item = new DocumentTypeFieldLabel();
                _item.setDocTypeId(_cursor.getInt(_cursorIndexOfDocTypeId));
                final Integer _tmpDocumentFieldLabelId;
                if (_cursor.isNull(_cursorIndexOfDocumentFieldLabelId)) {
                    _tmpDocumentFieldLabelId = null;
                } else {
                    _tmpDocumentFieldLabelId = _cursor.getInt(_cursorIndexOfDocumentFieldLabelId);
                }
                _item.setDocumentFieldLabelId(_tmpDocumentFieldLabelId);
                _item.setFieldId(_cursor.getString(_cursorIndexOfFieldId));
                final Boolean _tmpIsEnabled;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsEnabled)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                }
                _tmpIsEnabled = _tmp == null ? null : _tmp != 0;
                _item.setEnabled(_tmpIsEnabled);
                final Boolean _tmpIsVisible;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsVisible)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                }
                _tmpIsVisible = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.setVisible(_tmpIsVisible);
                _item.setNewFieldLabelName(_cursor.getString(_cursorIndexOfNewFieldLabelName));
                _item.setPrintFieldPosition(_cursor.getString(_cursorIndexOfPrintFieldPosition));
                _item.setPrintFieldSize(_cursor.getString(_cursorIndexOfPrintFieldSize));
                _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
                final Integer _tmpDocumentDataFieldId;
                if (_cursor.isNull(_cursorIndexOfDocumentDataFieldId)) {
                    _tmpDocumentDataFieldId = null;
                } else {
                    _tmpDocumentDataFieldId = _cursor.getInt(_cursorIndexOfDocumentDataFieldId);
                }
                _item.setDocumentDataFieldId(_tmpDocumentDataFieldId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
