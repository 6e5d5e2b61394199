/*
 * Stores and reads DocumentsDataFields records in the doc_data_fields table through one shared
 * RoomDatabase handle. Writes go through a single insertion adapter, built once in the
 * constructor, that binds each entity's fields to an INSERT OR REPLACE statement. Reads run SQL
 * through DBUtil.query, look up each column index by name, then copy every column back through the
 * entity's setters. Nullable numbers come back as null rather than 0, and Booleans are stored as
 * 0/1 integers and decoded again on read. The insert and deleteIds methods wrap their statement in
 * a transaction that commits only if it finishes without throwing. The single-row lookup and the
 * delete match on documentDataFieldId, not on the _id key the insert binds first.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.dal.DocumentsDataFields;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DocumentsDataFieldsDAO_Impl implements DocumentsDataFieldsDAO {
  /**
   * Database handle behind every method here: queries, statement compilation and transaction
   * begin/commit/end all go through it, so all calls share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Created once per DAO and reused for every insert call; it owns the INSERT OR REPLACE text and
   * the mapping from entity getters to statement parameters.
   */
  private final EntityInsertionAdapter<DocumentsDataFields> __insertionAdapterOfDocumentsDataFields;

  /**
   * The adapter is bound to the same database passed in, so its inserts take part in the
   * transaction that insert() opens on that database.
   */
  public DocumentsDataFieldsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter subclass: createQuery supplies the SQL text and bind fills its parameters
    // for one entity at a time, once per element of the list passed to insert().
    this.__insertionAdapterOfDocumentsDataFields = new EntityInsertionAdapter<DocumentsDataFields>(__db) {
      @Override
      public String createQuery() {
        // Thirty columns and thirty placeholders; bind() fills them by position, so a column
        // added, removed or moved here must be matched by the same change to the bind indexes
        // below. nullif(?, 0) turns an id of 0 into NULL; for an INTEGER PRIMARY KEY column SQLite
        // then picks the next key itself. So a new entity with id 0 gets a fresh row, while an
        // entity with, say, id 7 is written with _id 7 and, under OR REPLACE, replaces any row
        // that clashes with it on a unique key.
        return "INSERT OR REPLACE INTO `doc_data_fields` (`_id`,`documentDataFieldId`,`companyId`,`action`,`translatedCompanyId`,`code`,`description`,`isEnabled`,`containerId`,`documentDataFieldTypeId`,`documentDataFieldTypeCode`,`documentDataFieldTypeDescription`,`originRaw`,`origin`,`documentIsoDataFieldTypeId`,`isoDataFieldType`,`minSize`,`maxSize`,`isReadOnly`,`isRequired`,`documentDataFieldDesignId`,`dataFieldDesign`,`isoDataFormat`,`include`,`beforeRules`,`afterRules`,`metaData`,`notes`,`version`,`actionDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentsDataFields value) {
        // The id is a primitive and is always bound as a number; the 0-to-NULL conversion happens
        // in SQL, not here.
        stmt.bindLong(1, value.getId());
        // Each nullable field follows the same pattern: a null getter result is bound as SQL NULL,
        // anything else as a long or string. Integer values widen to long without loss.
        if (value.getDocumentDataFieldId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDocumentDataFieldId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCompanyId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAction());
        }
        if (value.getTranslatedCompanyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranslatedCompanyId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // Booleans have no SQL type here, so they are stored as integers: true becomes 1, false
        // becomes 0 and null becomes NULL. The readers turn them back with a nonzero test, so the
        // round trip keeps all three states.
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getContainerId());
        }
        if (value.getDocumentDataFieldTypeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDocumentDataFieldTypeId());
        }
        if (value.getDocumentDataFieldTypeCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDocumentDataFieldTypeCode());
        }
        if (value.getDocumentDataFieldTypeDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDocumentDataFieldTypeDescription());
        }
        if (value.getOriginRaw() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getOriginRaw());
        }
        if (value.getOrigin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrigin());
        }
        if (value.getDocumentIsoDataFieldTypeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDocumentIsoDataFieldTypeId());
        }
        if (value.getIsoDataFieldType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIsoDataFieldType());
        }
        if (value.getMinSize() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getMinSize());
        }
        if (value.getMaxSize() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getMaxSize());
        }
        // Same three-state Boolean encoding as isEnabled, for the read-only flag in parameter 19.
        final Integer _tmp_1;
        if (value.getReadOnly() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getReadOnly() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        // Same three-state Boolean encoding, for the required flag in parameter 20.
        final Integer _tmp_2;
        if (value.getRequired() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getRequired() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
        if (value.getDocumentDataFieldDesignId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDocumentDataFieldDesignId());
        }
        if (value.getDataFieldDesign() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDataFieldDesign());
        }
        if (value.getIsoDataFormat() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIsoDataFormat());
        }
        if (value.getInclude() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInclude());
        }
        if (value.getBeforeRules() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBeforeRules());
        }
        if (value.getAfterRules() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAfterRules());
        }
        if (value.getMetaData() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMetaData());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNotes());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getVersion());
        }
        // actionDate is a primitive long with no null branch, so every written row carries a
        // number in this column; getLastUpdateEpoch reads the largest of these.
        stmt.bindLong(30, value.getActionDate());
      }
    };
  }

  /**
   * Inserts or replaces the whole list as one unit and returns one row id per element, in list
   * order. If binding or executing any element throws, the transaction is ended without being
   * marked successful, so none of the list is kept.
   */
  @Override
  public long[] insert(List<DocumentsDataFields> documentsDataFields) {
    // Fails fast when called while a suspending (coroutine) transaction is open, since this
    // blocking call would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles its statement, binds and executes it once per element, collecting
      // each new row id into an array as long as the list.
      long[] _result = __insertionAdapterOfDocumentsDataFields.insertAndReturnIdsArray(documentsDataFields);
      // Marking success is what makes endTransaction commit; it is reached only after every
      // element was written.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal and the exceptional path so the transaction is always closed;
      // without the success mark above, this rolls everything back.
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of the table mapped to entities, in whatever order SQLite yields them since
   * there is no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<DocumentsDataFields> getAll() {
    final String _sql = "SELECT * FROM doc_data_fields";
    // Takes a pooled query object with no bind arguments; it must be handed back with release() in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // stays open until closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, by name, before looping; getColumnIndexOrThrow throws
      // if a column is absent, so a table missing any expected column fails here instead of
      // filling fields from the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDocumentDataFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTranslatedCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedCompanyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfDocumentDataFieldTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeId");
      final int _cursorIndexOfDocumentDataFieldTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeCode");
      final int _cursorIndexOfDocumentDataFieldTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeDescription");
      final int _cursorIndexOfOriginRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "originRaw");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfDocumentIsoDataFieldTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentIsoDataFieldTypeId");
      final int _cursorIndexOfIsoDataFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "isoDataFieldType");
      final int _cursorIndexOfMinSize = CursorUtil.getColumnIndexOrThrow(_cursor, "minSize");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequired");
      final int _cursorIndexOfDocumentDataFieldDesignId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldDesignId");
      final int _cursorIndexOfDataFieldDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "dataFieldDesign");
      final int _cursorIndexOfIsoDataFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "isoDataFormat");
      final int _cursorIndexOfInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "include");
      final int _cursorIndexOfBeforeRules = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeRules");
      final int _cursorIndexOfAfterRules = CursorUtil.getColumnIndexOrThrow(_cursor, "afterRules");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
      // Sized up front to the row count so the list does not grow while rows are added.
      final List<DocumentsDataFields> _result = new ArrayList<DocumentsDataFields>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentsDataFields _item;
        _item = new DocumentsDataFields();
        final int _tmpId;
        // The key is read as an int and set through a primitive setter, so there is no null case
        // for it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpDocumentDataFieldId;
        // getInt has no way to report NULL, so the column is tested with isNull first; this keeps
        // a stored NULL as null instead of turning it into a number such as 0.
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldId)) {
          _tmpDocumentDataFieldId = null;
        } else {
          _tmpDocumentDataFieldId = _cursor.getInt(_cursorIndexOfDocumentDataFieldId);
        }
        _item.setDocumentDataFieldId(_tmpDocumentDataFieldId);
        final Integer _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        // Text columns need no isNull test: getString returns null for a NULL column, which goes
        // straight to the setter.
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final Integer _tmpTranslatedCompanyId;
        if (_cursor.isNull(_cursorIndexOfTranslatedCompanyId)) {
          _tmpTranslatedCompanyId = null;
        } else {
          _tmpTranslatedCompanyId = _cursor.getInt(_cursorIndexOfTranslatedCompanyId);
        }
        _item.setTranslatedCompanyId(_tmpTranslatedCompanyId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        // Decodes the three-state flag written by bind(): NULL gives null, 0 gives false, and any
        // other number gives true; for example a stored 1 or 2 both become true.
        final Boolean _tmpEnabled;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        }
        if (_tmp == null) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _tmp != 0;
        }
        _item.setEnabled(_tmpEnabled);
        final Integer _tmpContainerId;
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpContainerId = null;
        } else {
          _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
        }
        _item.setContainerId(_tmpContainerId);
        final Integer _tmpDocumentDataFieldTypeId;
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldTypeId)) {
          _tmpDocumentDataFieldTypeId = null;
        } else {
          _tmpDocumentDataFieldTypeId = _cursor.getInt(_cursorIndexOfDocumentDataFieldTypeId);
        }
        _item.setDocumentDataFieldTypeId(_tmpDocumentDataFieldTypeId);
        final String _tmpDocumentDataFieldTypeCode;
        _tmpDocumentDataFieldTypeCode = _cursor.getString(_cursorIndexOfDocumentDataFieldTypeCode);
        _item.setDocumentDataFieldTypeCode(_tmpDocumentDataFieldTypeCode);
        final String _tmpDocumentDataFieldTypeDescription;
        _tmpDocumentDataFieldTypeDescription = _cursor.getString(_cursorIndexOfDocumentDataFieldTypeDescription);
        _item.setDocumentDataFieldTypeDescription(_tmpDocumentDataFieldTypeDescription);
        final Integer _tmpOriginRaw;
        if (_cursor.isNull(_cursorIndexOfOriginRaw)) {
          _tmpOriginRaw = null;
        } else {
          _tmpOriginRaw = _cursor.getInt(_cursorIndexOfOriginRaw);
        }
        _item.setOriginRaw(_tmpOriginRaw);
        final String _tmpOrigin;
        _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        _item.setOrigin(_tmpOrigin);
        final Integer _tmpDocumentIsoDataFieldTypeId;
        if (_cursor.isNull(_cursorIndexOfDocumentIsoDataFieldTypeId)) {
          _tmpDocumentIsoDataFieldTypeId = null;
        } else {
          _tmpDocumentIsoDataFieldTypeId = _cursor.getInt(_cursorIndexOfDocumentIsoDataFieldTypeId);
        }
        _item.setDocumentIsoDataFieldTypeId(_tmpDocumentIsoDataFieldTypeId);
        final String _tmpIsoDataFieldType;
        _tmpIsoDataFieldType = _cursor.getString(_cursorIndexOfIsoDataFieldType);
        _item.setIsoDataFieldType(_tmpIsoDataFieldType);
        final Integer _tmpMinSize;
        if (_cursor.isNull(_cursorIndexOfMinSize)) {
          _tmpMinSize = null;
        } else {
          _tmpMinSize = _cursor.getInt(_cursorIndexOfMinSize);
        }
        _item.setMinSize(_tmpMinSize);
        final Integer _tmpMaxSize;
        if (_cursor.isNull(_cursorIndexOfMaxSize)) {
          _tmpMaxSize = null;
        } else {
          _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        }
        _item.setMaxSize(_tmpMaxSize);
        // Same decoding for isReadOnly: NULL stays null, 0 is false, nonzero is true.
        final Boolean _tmpReadOnly;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReadOnly)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReadOnly);
        }
        if (_tmp_1 == null) {
          _tmpReadOnly = null;
        } else {
          _tmpReadOnly = _tmp_1 != 0;
        }
        _item.setReadOnly(_tmpReadOnly);
        // Same decoding for isRequired: NULL stays null, 0 is false, nonzero is true.
        final Boolean _tmpRequired;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp_2 == null) {
          _tmpRequired = null;
        } else {
          _tmpRequired = _tmp_2 != 0;
        }
        _item.setRequired(_tmpRequired);
        final Integer _tmpDocumentDataFieldDesignId;
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldDesignId)) {
          _tmpDocumentDataFieldDesignId = null;
        } else {
          _tmpDocumentDataFieldDesignId = _cursor.getInt(_cursorIndexOfDocumentDataFieldDesignId);
        }
        _item.setDocumentDataFieldDesignId(_tmpDocumentDataFieldDesignId);
        final String _tmpDataFieldDesign;
        _tmpDataFieldDesign = _cursor.getString(_cursorIndexOfDataFieldDesign);
        _item.setDataFieldDesign(_tmpDataFieldDesign);
        final String _tmpIsoDataFormat;
        _tmpIsoDataFormat = _cursor.getString(_cursorIndexOfIsoDataFormat);
        _item.setIsoDataFormat(_tmpIsoDataFormat);
        final String _tmpInclude;
        _tmpInclude = _cursor.getString(_cursorIndexOfInclude);
        _item.setInclude(_tmpInclude);
        final String _tmpBeforeRules;
        _tmpBeforeRules = _cursor.getString(_cursorIndexOfBeforeRules);
        _item.setBeforeRules(_tmpBeforeRules);
        final String _tmpAfterRules;
        _tmpAfterRules = _cursor.getString(_cursorIndexOfAfterRules);
        _item.setAfterRules(_tmpAfterRules);
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        _item.setMetaData(_tmpMetaData);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final long _tmpActionDate;
        // Read as a primitive long with no isNull test, matching the non-null binding on insert.
        _tmpActionDate = _cursor.getLong(_cursorIndexOfActionDate);
        _item.setActionDate(_tmpActionDate);
        // Each row yields a fresh entity, so the returned objects share no state with each other
        // or with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws, so
      // neither is leaked on failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest actionDate in the table; for rows with 100 and 250 the result is 250. On
   * an empty table MAX yields a single NULL, which getLong reads as 0, and the method also falls
   * back to 0 if no row comes back at all.
   */
  @Override
  public long getLastUpdateEpoch() {
    final String _sql = "SELECT MAX(actionDate) FROM doc_data_fields";
    // No bind arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query without GROUP BY returns one row, so the value is read from column 0 of
      // that row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row by documentDataFieldId, not by the _id key, and maps it like getAll does. When no
   * row matches it returns null; when several match, only the first the cursor yields is returned,
   * with no ORDER BY to decide which.
   */
  @Override
  public DocumentsDataFields getDocumentsDataField(final int ID) {
    final String _sql = "SELECT * FROM doc_data_fields WHERE documentDataFieldId = ?";
    // Acquired with room for one argument; bind positions are 1-based, so the id goes to index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding, so any int value is matched exactly.
    _statement.bindLong(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as getAll; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDocumentDataFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTranslatedCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedCompanyId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      final int _cursorIndexOfDocumentDataFieldTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeId");
      final int _cursorIndexOfDocumentDataFieldTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeCode");
      final int _cursorIndexOfDocumentDataFieldTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldTypeDescription");
      final int _cursorIndexOfOriginRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "originRaw");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfDocumentIsoDataFieldTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentIsoDataFieldTypeId");
      final int _cursorIndexOfIsoDataFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "isoDataFieldType");
      final int _cursorIndexOfMinSize = CursorUtil.getColumnIndexOrThrow(_cursor, "minSize");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequired");
      final int _cursorIndexOfDocumentDataFieldDesignId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDataFieldDesignId");
      final int _cursorIndexOfDataFieldDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "dataFieldDesign");
      final int _cursorIndexOfIsoDataFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "isoDataFormat");
      final int _cursorIndexOfInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "include");
      final int _cursorIndexOfBeforeRules = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeRules");
      final int _cursorIndexOfAfterRules = CursorUtil.getColumnIndexOrThrow(_cursor, "afterRules");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
      final DocumentsDataFields _result;
      // moveToFirst is false on an empty result, which sends control to the null branch; otherwise
      // only this first row is mapped and any others are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DocumentsDataFields();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpDocumentDataFieldId;
        // Nullable integer columns are checked with isNull before getInt so a stored NULL stays
        // null.
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldId)) {
          _tmpDocumentDataFieldId = null;
        } else {
          _tmpDocumentDataFieldId = _cursor.getInt(_cursorIndexOfDocumentDataFieldId);
        }
        _result.setDocumentDataFieldId(_tmpDocumentDataFieldId);
        final Integer _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _result.setAction(_tmpAction);
        final Integer _tmpTranslatedCompanyId;
        if (_cursor.isNull(_cursorIndexOfTranslatedCompanyId)) {
          _tmpTranslatedCompanyId = null;
        } else {
          _tmpTranslatedCompanyId = _cursor.getInt(_cursorIndexOfTranslatedCompanyId);
        }
        _result.setTranslatedCompanyId(_tmpTranslatedCompanyId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        // Same three-state decoding as in getAll: NULL gives null, 0 gives false, nonzero gives
        // true.
        final Boolean _tmpEnabled;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        }
        if (_tmp == null) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _tmp != 0;
        }
        _result.setEnabled(_tmpEnabled);
        final Integer _tmpContainerId;
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpContainerId = null;
        } else {
          _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
        }
        _result.setContainerId(_tmpContainerId);
        final Integer _tmpDocumentDataFieldTypeId;
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldTypeId)) {
          _tmpDocumentDataFieldTypeId = null;
        } else {
          _tmpDocumentDataFieldTypeId = _cursor.getInt(_cursorIndexOfDocumentDataFieldTypeId);
        }
        _result.setDocumentDataFieldTypeId(_tmpDocumentDataFieldTypeId);
        final String _tmpDocumentDataFieldTypeCode;
        _tmpDocumentDataFieldTypeCode = _cursor.getString(_cursorIndexOfDocumentDataFieldTypeCode);
        _result.setDocumentDataFieldTypeCode(_tmpDocumentDataFieldTypeCode);
        final String _tmpDocumentDataFieldTypeDescription;
        _tmpDocumentDataFieldTypeDescription = _cursor.getString(_cursorIndexOfDocumentDataFieldTypeDescription);
        _result.setDocumentDataFieldTypeDescription(_tmpDocumentDataFieldTypeDescription);
        final Integer _tmpOriginRaw;
        if (_cursor.isNull(_cursorIndexOfOriginRaw)) {
          _tmpOriginRaw = null;
        } else {
          _tmpOriginRaw = _cursor.getInt(_cursorIndexOfOriginRaw);
        }
        _result.setOriginRaw(_tmpOriginRaw);
        final String _tmpOrigin;
        _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        _result.setOrigin(_tmpOrigin);
        final Integer _tmpDocumentIsoDataFieldTypeId;
        if (_cursor.isNull(_cursorIndexOfDocumentIsoDataFieldTypeId)) {
          _tmpDocumentIsoDataFieldTypeId = null;
        } else {
          _tmpDocumentIsoDataFieldTypeId = _cursor.getInt(_cursorIndexOfDocumentIsoDataFieldTypeId);
        }
        _result.setDocumentIsoDataFieldTypeId(_tmpDocumentIsoDataFieldTypeId);
        final String _tmpIsoDataFieldType;
        _tmpIsoDataFieldType = _cursor.getString(_cursorIndexOfIsoDataFieldType);
        _result.setIsoDataFieldType(_tmpIsoDataFieldType);
        final Integer _tmpMinSize;
        if (_cursor.isNull(_cursorIndexOfMinSize)) {
          _tmpMinSize = null;
        } else {
          _tmpMinSize = _cursor.getInt(_cursorIndexOfMinSize);
        }
        _result.setMinSize(_tmpMinSize);
        final Integer _tmpMaxSize;
        if (_cursor.isNull(_cursorIndexOfMaxSize)) {
          _tmpMaxSize = null;
        } else {
          _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        }
        _result.setMaxSize(_tmpMaxSize);
        final Boolean _tmpReadOnly;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReadOnly)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReadOnly);
        }
        if (_tmp_1 == null) {
          _tmpReadOnly = null;
        } else {
          _tmpReadOnly = _tmp_1 != 0;
        }
        _result.setReadOnly(_tmpReadOnly);
        final Boolean _tmpRequired;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp_2 == null) {
          _tmpRequired = null;
        } else {
          _tmpRequired = _tmp_2 != 0;
        }
        _result.setRequired(_tmpRequired);
        final Integer _tmpDocumentDataFieldDesignId;
        if (_cursor.isNull(_cursorIndexOfDocumentDataFieldDesignId)) {
          _tmpDocumentDataFieldDesignId = null;
        } else {
          _tmpDocumentDataFieldDesignId = _cursor.getInt(_cursorIndexOfDocumentDataFieldDesignId);
        }
        _result.setDocumentDataFieldDesignId(_tmpDocumentDataFieldDesignId);
        final String _tmpDataFieldDesign;
        _tmpDataFieldDesign = _cursor.getString(_cursorIndexOfDataFieldDesign);
        _result.setDataFieldDesign(_tmpDataFieldDesign);
        final String _tmpIsoDataFormat;
        _tmpIsoDataFormat = _cursor.getString(_cursorIndexOfIsoDataFormat);
        _result.setIsoDataFormat(_tmpIsoDataFormat);
        final String _tmpInclude;
        _tmpInclude = _cursor.getString(_cursorIndexOfInclude);
        _result.setInclude(_tmpInclude);
        final String _tmpBeforeRules;
        _tmpBeforeRules = _cursor.getString(_cursorIndexOfBeforeRules);
        _result.setBeforeRules(_tmpBeforeRules);
        final String _tmpAfterRules;
        _tmpAfterRules = _cursor.getString(_cursorIndexOfAfterRules);
        _result.setAfterRules(_tmpAfterRules);
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        _result.setMetaData(_tmpMetaData);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result.setNotes(_tmpNotes);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final long _tmpActionDate;
        _tmpActionDate = _cursor.getLong(_cursorIndexOfActionDate);
        _result.setActionDate(_tmpActionDate);
      } else {
        // No matching row: callers get null rather than an empty entity, so they must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on every path, including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose documentDataFieldId is in the array. The SQL is built per call with
   * one placeholder per element; for {4, 9, 12} it becomes "... in (?,?,?)" bound as 4, 9 and 12.
   * An empty array yields "in ()", which SQLite accepts and which matches no rows; a null array
   * throws at ids.length.
   */
  @Override
  public void deleteIds(int[] ids) {
    __db.assertNotSuspendingTransaction();
    // Uses Room's helper to start the builder; the fixed prefix and suffix are appended around the
    // placeholders.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM doc_data_fields WHERE documentDataFieldId in (");
    final int _inputSize = ids.length;
    // Appends n question marks separated by commas, one per id, so the count always equals the
    // number of binds below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled afresh on each call because the SQL text depends on the array length and so cannot
    // be prepared once like the insert statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in array order starting at index 1; duplicate ids just repeat a value in the IN list
    // and delete nothing extra.
    for (int _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The transaction covers only the execution; building and binding the statement happen before
    // it and change nothing in the database.
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not passed on, so callers
      // cannot tell how many ids matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction; if the delete threw, no success mark was set and nothing is
      // removed.
      __db.endTransaction();
    }
  }
}
