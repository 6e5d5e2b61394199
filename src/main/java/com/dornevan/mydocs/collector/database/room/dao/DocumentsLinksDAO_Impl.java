/*
 * Implements the DocumentsLinksDAO operations on the DocumentLinks table over a RoomDatabase:
 * insert, update and delete of DocumentLink entities, bulk deletes keyed by a document answer id,
 * a plain list lookup, and a paged join that pairs each link with the document on its other end.
 * The insertion, deletion and update adapters and the two shared delete statements are built once
 * in the constructor and hold the SQL text and binding order. The public methods pick one of them,
 * bind arguments and execute it. Each insert, update, entity delete, deleteAll and deleteNotOpen
 * call runs inside its own beginTransaction/setTransactionSuccessful/endTransaction block, so an
 * exception part way through a batch rolls the whole batch back. Reads build a RoomSQLiteQuery per
 * call, and get releases its query together with its cursor in a finally block.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.database.converters.QDocumentTypeConverters;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLinkAndQDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO bound to one RoomDatabase; all statement objects below are tied to that database
 * and must not be shared with another instance.
 */
public final class DocumentsLinksDAO_Impl extends DocumentsLinksDAO {
  /**
   * Database used both to run statements and to open and close the transactions that wrap every
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole DocumentLink rows with INSERT OR REPLACE, so a row that clashes on a unique key
   * is overwritten rather than rejected.
   */
  private final EntityInsertionAdapter<DocumentLink> __insertionAdapterOfDocumentLink;

  /**
   * Deletes by `_id` only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DocumentLink> __deletionAdapterOfDocumentLink;

  /**
   * Rewrites all eight columns of the row whose `_id` matches the entity's row id, aborting the
   * statement on a constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter<DocumentLink> __updateAdapterOfDocumentLink;

  /**
   * Reusable statement with no WHERE clause; executing it empties the documentlinks table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that removes every link touching one answer id on either side; both of its
   * placeholders take the same value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  /**
   * Builds every adapter and shared statement up front. They compile their SQL lazily through the
   * given database, so construction itself runs no queries.
   */
  public DocumentsLinksDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentLink = new EntityInsertionAdapter<DocumentLink>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a row id of 0 into NULL, so an entity that was never saved (row id
        // 0) lets the database choose `_id` instead of writing a literal 0.
        return "INSERT OR REPLACE INTO `DocumentLinks` (`_id`,`linkId`,`isEnabled`,`masterDocAnswerId`,`linkedDocAnswerId`,`linkTypeId`,`lastUpdateUserId`,`lastUpdateEpoch`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentLink value) {
        // Bind order must follow the column list above: 1 `_id`, 2 linkId, 3 isEnabled, 4–5 the
        // two answer ids, 6 linkTypeId, 7–8 the last-update pair.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getLinkId());
        final int _tmp;
        // SQLite has no boolean type, so enabled is stored as 1 and disabled as 0; the readers
        // below treat any non-zero value as true.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The answer ids are nullable strings, so a null is bound explicitly as SQL NULL rather
        // than passed to bindString.
        if (value.getMasterDocAnswerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMasterDocAnswerId());
        }
        if (value.getLinkedDocAnswerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkedDocAnswerId());
        }
        stmt.bindLong(6, value.getLinkTypeId());
        stmt.bindLong(7, value.getLastUpdateUserId());
        stmt.bindLong(8, value.getLastUpdateEpoch());
      }
    };
    this.__deletionAdapterOfDocumentLink = new EntityDeletionOrUpdateAdapter<DocumentLink>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DocumentLinks` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentLink value) {
        // Only the primary key is bound; deleting an entity whose row id matches no row affects 0
        // rows and raises no error.
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfDocumentLink = new EntityDeletionOrUpdateAdapter<DocumentLink>(__db) {
      @Override
      public String createQuery() {
        // `_id` appears both in SET and in WHERE, so the key is rewritten with the same value it
        // is matched on; the row cannot be moved to a new id through this statement.
        return "UPDATE OR ABORT `DocumentLinks` SET `_id` = ?,`linkId` = ?,`isEnabled` = ?,`masterDocAnswerId` = ?,`linkedDocAnswerId` = ?,`linkTypeId` = ?,`lastUpdateUserId` = ?,`lastUpdateEpoch` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentLink value) {
        // Parameters 1–8 repeat the insert binding exactly, so a column added to one adapter must
        // be added to the other in the same position.
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getLinkId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getMasterDocAnswerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMasterDocAnswerId());
        }
        if (value.getLinkedDocAnswerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLinkedDocAnswerId());
        }
        stmt.bindLong(6, value.getLinkTypeId());
        stmt.bindLong(7, value.getLastUpdateUserId());
        stmt.bindLong(8, value.getLastUpdateEpoch());
        // Ninth parameter feeds the WHERE clause; it uses the same row id as parameter 1.
        stmt.bindLong(9, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documentlinks";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same answer id is matched against both columns, so a link is removed whether the
        // document is its master or its linked side.
        final String _query = "DELETE FROM documentlinks WHERE masterDocAnswerId = ? or linkedDocAnswerId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given links in one transaction and returns their row ids in argument order; for
   * example, two new links with row id 0 return two ids chosen by the database.
   */
  @Override
  public long[] insert(final DocumentLink... linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any single insert throws, setTransactionSuccessful is never reached, so endTransaction
      // rolls back the rows already written in this call.
      long[] _result = __insertionAdapterOfDocumentLink.insertAndReturnIdsArray(linkedDocuments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs in finally so the transaction is always closed, committing only if it
      // was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * List overload of the vararg insert; same transaction and return rules.
   */
  @Override
  public long[] insert(final List<DocumentLink> linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDocumentLink.insertAndReturnIdsArray(linkedDocuments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given link by row id inside one transaction and returns how many rows were
   * actually removed.
   */
  @Override
  public int delete(final DocumentLink... linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and sums the affected counts, so three
      // entities of which one is already gone yields 2.
      _total +=__deletionAdapterOfDocumentLink.handleMultiple(linkedDocuments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List overload of the vararg delete; same counting and rollback behaviour.
   */
  @Override
  public int delete(final List<DocumentLink> linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDocumentLink.handleMultiple(linkedDocuments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each link by row id in one transaction; the result is the number of rows changed, not
   * the number of entities passed.
   */
  @Override
  public int update(final DocumentLink... linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // With UPDATE OR ABORT, a constraint conflict throws out of handleMultiple, skipping
      // setTransactionSuccessful and rolling back earlier updates in the batch.
      _total +=__updateAdapterOfDocumentLink.handleMultiple(linkedDocuments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List overload of the vararg update; same counting and rollback behaviour.
   */
  @Override
  public int update(final List<DocumentLink> linkedDocuments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDocumentLink.handleMultiple(linkedDocuments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every link row and returns the number deleted, 0 on an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in finally returns it for reuse
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed back while the
      // transaction using it is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes all links in which the given answer id is master or linked document and returns the
   * count. A null id is bound as NULL, and `= NULL` is never true in SQL, so nothing is deleted.
   */
  @Override
  public int deleteAll(final String docAnswerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    // Both placeholders receive the same value; the indexes are 1-based as SQLite requires.
    int _argIndex = 1;
    if (docAnswerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docAnswerId);
    }
    _argIndex = 2;
    if (docAnswerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docAnswerId);
    }
    // Binding happens before the transaction opens; only the execution is inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  /**
   * Returns a paging factory over every link touching the given answer id, each paired with the
   * document at the other end of the link and that document's own link count, ordered by linkId
   * ascending.
   */
  @Override
  public DataSource.Factory<Integer, DocumentLinkAndQDocument> getLinkDocumentstoDocument(
      final String docAnswerId) {
    // The link columns are aliased with a `dlink_` prefix so they do not collide with `d.*`; the
    // plain `_id` read later therefore belongs to the document. `d.docAnswerId != ?` sits in the
    // join condition, not the WHERE, so the queried document itself is never joined. For a link
    // with master "A" and linked "B", querying "A" pairs the link with document B. If B is not in
    // documents, the document columns come back NULL.
    final String _sql = "Select dl._id as dlink__id, dl.linkId as dlink_linkId, dl.isEnabled as dlink_isEnabled, dl.masterDocAnswerId as dlink_masterDocAnswerId, dl.linkedDocAnswerId as dlink_linkedDocAnswerId, dl.linkTypeId as dlink_linkTypeId, dl.lastUpdateUserId as lastUpdateUserId, dl.lastUpdateEpoch as lastUpdateEpoch, d.*, (Select count(*) from documentlinks where masterDocAnswerId = d.docAnswerId or linkedDocAnswerId = d.docAnswerId ) as linksCount FROM documentlinks dl left outer join documents d on (dl.masterDocAnswerId = d.docAnswerId or dl.linkedDocAnswerId = d.docAnswerId) and d.docAnswerId != ? Where (dl.masterDocAnswerId = ? or dl.linkedDocAnswerId = ?) order by dl.linkId asc";
    // Three placeholders: one in the join condition and two in the WHERE, all bound to the same id
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The statement is bound once here, when the factory is made, so every data source the factory
    // creates reuses this binding.
    int _argIndex = 1;
    if (docAnswerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docAnswerId);
    }
    _argIndex = 2;
    if (docAnswerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docAnswerId);
    }
    _argIndex = 3;
    if (docAnswerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docAnswerId);
    }
    // Each create() returns a fresh LimitOffsetDataSource over the same bound statement, which is
    // what paging needs after an invalidation.
    return new DataSource.Factory<Integer, DocumentLinkAndQDocument>() {
      @Override
      public LimitOffsetDataSource<DocumentLinkAndQDocument> create() {
        // Room wraps the query with LIMIT/OFFSET for each page; the table array lists the tables
        // whose changes invalidate the source, and `true` runs count and load inside a transaction
        // so both see the same data.
        return new LimitOffsetDataSource<DocumentLinkAndQDocument>(__db, _statement, true, new String[]{"documentlinks","documents"}) {
          @Override
          protected List<DocumentLinkAndQDocument> convertRows(Cursor cursor) {
            // Columns are looked up by alias name, not position, so reordering the SELECT list is
            // harmless, but renaming an alias makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "dlink__id");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(cursor, "dlink_linkId");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "dlink_isEnabled");
            final int _cursorIndexOfMasterDocAnswerId = CursorUtil.getColumnIndexOrThrow(cursor, "dlink_masterDocAnswerId");
            final int _cursorIndexOfLinkedDocAnswerId = CursorUtil.getColumnIndexOrThrow(cursor, "dlink_linkedDocAnswerId");
            final int _cursorIndexOfLinkTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "dlink_linkTypeId");
            // Unprefixed `_id` resolves to the document's key because the link's key was aliased
            // to `dlink__id`.
            final int _cursorIndexOfRowId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(cursor, "docId");
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "docTypeId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
            final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(cursor, "containerId");
            final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(cursor, "refNumber");
            final int _cursorIndexOfDocState = CursorUtil.getColumnIndexOrThrow(cursor, "docState");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "locationId");
            final int _cursorIndexOfLocationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "locationDateEpochUTC");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerUserId");
            final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndexOrThrow(cursor, "ownerUserName");
            final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndexOrThrow(cursor, "docAnswerId");
            final int _cursorIndexOfDocInquiryId = CursorUtil.getColumnIndexOrThrow(cursor, "docInquiryId");
            final int _cursorIndexOfDocInquiryVersion = CursorUtil.getColumnIndexOrThrow(cursor, "docInquiryVersion");
            final int _cursorIndexOfDocPublicationId = CursorUtil.getColumnIndexOrThrow(cursor, "docPublicationId");
            final int _cursorIndexOfDocCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "docCreationDateEpochUTC");
            final int _cursorIndexOfDocCreationUserName = CursorUtil.getColumnIndexOrThrow(cursor, "docCreationUserName");
            final int _cursorIndexOfDocStartAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "docStartAnswerDateEpochUTC");
            final int _cursorIndexOfDocEndAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "docEndAnswerDateEpochUTC");
            final int _cursorIndexOfDocDeviceImei = CursorUtil.getColumnIndexOrThrow(cursor, "docDeviceImei");
            final int _cursorIndexOfDocAnswerCount = CursorUtil.getColumnIndexOrThrow(cursor, "docAnswerCount");
            final int _cursorIndexOfDocLocationLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "docLocationLatitude");
            final int _cursorIndexOfDocLocationLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "docLocationLongitude");
            final int _cursorIndexOfDocLocationPrecision = CursorUtil.getColumnIndexOrThrow(cursor, "docLocationPrecision");
            final int _cursorIndexOfDocNotes1 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes1");
            final int _cursorIndexOfDocNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes2");
            final int _cursorIndexOfDocNotes3 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes3");
            final int _cursorIndexOfDocNotes4 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes4");
            final int _cursorIndexOfDocNotes5 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes5");
            final int _cursorIndexOfDocNotes6 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes6");
            final int _cursorIndexOfDocNotes7 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes7");
            final int _cursorIndexOfDocNotes8 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes8");
            final int _cursorIndexOfDocNotes8Normalized = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes8Normalized");
            final int _cursorIndexOfDocNotes9 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes9");
            final int _cursorIndexOfDocNotes10 = CursorUtil.getColumnIndexOrThrow(cursor, "docNotes10");
            final int _cursorIndexOfDocInternalNotes = CursorUtil.getColumnIndexOrThrow(cursor, "docInternalNotes");
            final int _cursorIndexOfAuthorizationPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "authorizationPercentage");
            final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserId");
            final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "insertedUserName");
            final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "insertedDateEpochUTC");
            final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserId");
            final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedUserName");
            final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedDateEpochUTC");
            final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "docTypeName");
            final int _cursorIndexOfDirtyDownload = CursorUtil.getColumnIndexOrThrow(cursor, "dirtyDownload");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(cursor, "dirty");
            final int _cursorIndexOfDocDataMap = CursorUtil.getColumnIndexOrThrow(cursor, "docData");
            final int _cursorIndexOfDocAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "docAttachments");
            final int _cursorIndexOfDefaultDocAttachmentId = CursorUtil.getColumnIndexOrThrow(cursor, "defaultdocAttachment");
            final int _cursorIndexOfDocTimerEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "docTimerEpoch");
            final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(cursor, "containerDescription");
            final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(cursor, "isVirtual");
            final int _cursorIndexOfAppSource = CursorUtil.getColumnIndexOrThrow(cursor, "documentAppSource");
            final int _cursorIndexOfAppSourceVersion = CursorUtil.getColumnIndexOrThrow(cursor, "documentAppSourceVersion");
            final int _cursorIndexOfDocPrintNumber = CursorUtil.getColumnIndexOrThrow(cursor, "docPrintNumber");
            final int _cursorIndexOfOriginalDocAnswerId = CursorUtil.getColumnIndexOrThrow(cursor, "originalDocAnswerId");
            final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(cursor, "statistics");
            // linksCount comes from the correlated subquery; when no document was joined,
            // `d.docAnswerId` is NULL, the subquery matches nothing and the value is 0.
            final int _cursorIndexOfLinksCount = CursorUtil.getColumnIndexOrThrow(cursor, "linksCount");
            // Capacity is the cursor's row count for this page.
            final List<DocumentLinkAndQDocument> _result = new ArrayList<DocumentLinkAndQDocument>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DocumentLinkAndQDocument _item;
              final DocumentLink _tmpDocumentLink;
              // A DocumentLink is created unless all six link columns are NULL; only these six are
              // checked and copied here.
              if (! (cursor.isNull(_cursorIndexOfRowId) && cursor.isNull(_cursorIndexOfLinkId) && cursor.isNull(_cursorIndexOfIsEnabled) && cursor.isNull(_cursorIndexOfMasterDocAnswerId) && cursor.isNull(_cursorIndexOfLinkedDocAnswerId) && cursor.isNull(_cursorIndexOfLinkTypeId))) {
                _tmpDocumentLink = new DocumentLink();
                final long _tmpRowId;
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
                _tmpDocumentLink.setRowId(_tmpRowId);
                final long _tmpLinkId;
                _tmpLinkId = cursor.getLong(_cursorIndexOfLinkId);
                _tmpDocumentLink.setLinkId(_tmpLinkId);
                final boolean _tmpIsEnabled;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpIsEnabled = _tmp != 0;
                _tmpDocumentLink.setEnabled(_tmpIsEnabled);
                final String _tmpMasterDocAnswerId;
                _tmpMasterDocAnswerId = cursor.getString(_cursorIndexOfMasterDocAnswerId);
                _tmpDocumentLink.setMasterDocAnswerId(_tmpMasterDocAnswerId);
                final String _tmpLinkedDocAnswerId;
                _tmpLinkedDocAnswerId = cursor.getString(_cursorIndexOfLinkedDocAnswerId);
                _tmpDocumentLink.setLinkedDocAnswerId(_tmpLinkedDocAnswerId);
                final int _tmpLinkTypeId;
                _tmpLinkTypeId = cursor.getInt(_cursorIndexOfLinkTypeId);
                _tmpDocumentLink.setLinkTypeId(_tmpLinkTypeId);
              }  else  {
                _tmpDocumentLink = null;
              }
              final QDocument _tmpDocument;
              // The document object is left null only when every document column is NULL, which is
              // how an unmatched left join row shows up. One non-null column is enough to build
              // it.
              if (! (cursor.isNull(_cursorIndexOfRowId_1) && cursor.isNull(_cursorIndexOfDocId) && cursor.isNull(_cursorIndexOfDocTypeId) && cursor.isNull(_cursorIndexOfCompanyId) && cursor.isNull(_cursorIndexOfContainerId) && cursor.isNull(_cursorIndexOfRefNumber) && cursor.isNull(_cursorIndexOfDocState) && cursor.isNull(_cursorIndexOfLocationId) && cursor.isNull(_cursorIndexOfLocationDateEpochUTC) && cursor.isNull(_cursorIndexOfDeviceId) && cursor.isNull(_cursorIndexOfUserId) && cursor.isNull(_cursorIndexOfUserName) && cursor.isNull(_cursorIndexOfOwnerUserId) && cursor.isNull(_cursorIndexOfOwnerUserName) && cursor.isNull(_cursorIndexOfDocAnswerId) && cursor.isNull(_cursorIndexOfDocInquiryId) && cursor.isNull(_cursorIndexOfDocInquiryVersion) && cursor.isNull(_cursorIndexOfDocPublicationId) && cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC) && cursor.isNull(_cursorIndexOfDocCreationUserName) && cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC) && cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC) && cursor.isNull(_cursorIndexOfDocDeviceImei) && cursor.isNull(_cursorIndexOfDocAnswerCount) && cursor.isNull(_cursorIndexOfDocLocationLatitude) && cursor.isNull(_cursorIndexOfDocLocationLongitude) && cursor.isNull(_cursorIndexOfDocLocationPrecision) && cursor.isNull(_cursorIndexOfDocNotes1) && cursor.isNull(_cursorIndexOfDocNotes2) && cursor.isNull(_cursorIndexOfDocNotes3) && cursor.isNull(_cursorIndexOfDocNotes4) && cursor.isNull(_cursorIndexOfDocNotes5) && cursor.isNull(_cursorIndexOfDocNotes6) && cursor.isNull(_cursorIndexOfDocNotes7) && cursor.isNull(_cursorIndexOfDocNotes8) && cursor.isNull(_cursorIndexOfDocNotes8Normalized) && cursor.isNull(_cursorIndexOfDocNotes9) && cursor.isNull(_cursorIndexOfDocNotes10) && cursor.isNull(_cursorIndexOfDocInternalNotes) && cursor.isNull(_cursorIndexOfAuthorizationPercentage) && cursor.isNull(_cursorIndexOfInsertedUserId) && cursor.isNull(_cursorIndexOfInsertedUserName) && cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && cursor.isNull(_cursorIndexOfLastUpdatedUserId) && cursor.isNull(_cursorIndexOfLastUpdatedUserName) && cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && cursor.isNull(_cursorIndexOfDocTypeName) && cursor.isNull(_cursorIndexOfDirtyDownload) && cursor.isNull(_cursorIndexOfDirty) && cursor.isNull(_cursorIndexOfDocDataMap) && cursor.isNull(_cursorIndexOfDocAttachments) && cursor.isNull(_cursorIndexOfDefaultDocAttachmentId) && cursor.isNull(_cursorIndexOfDocTimerEpoch) && cursor.isNull(_cursorIndexOfContainerDescription) && cursor.isNull(_cursorIndexOfVirtual) && cursor.isNull(_cursorIndexOfAppSource) && cursor.isNull(_cursorIndexOfAppSourceVersion) && cursor.isNull(_cursorIndexOfDocPrintNumber) && cursor.isNull(_cursorIndexOfOriginalDocAnswerId) && cursor.isNull(_cursorIndexOfStatistics))) {
                _tmpDocument = new QDocument();
                final long _tmpRowId_1;
                _tmpRowId_1 = cursor.getLong(_cursorIndexOfRowId_1);
                _tmpDocument.setRowId(_tmpRowId_1);
                final long _tmpDocId;
                _tmpDocId = cursor.getLong(_cursorIndexOfDocId);
                _tmpDocument.setDocId(_tmpDocId);
                final Integer _tmpDocTypeId;
                // Nullable integer columns are checked with isNull first, so a NULL becomes a null
                // Integer instead of a number.
                if (cursor.isNull(_cursorIndexOfDocTypeId)) {
                  _tmpDocTypeId = null;
                } else {
                  _tmpDocTypeId = cursor.getInt(_cursorIndexOfDocTypeId);
                }
                _tmpDocument.setDocTypeId(_tmpDocTypeId);
                final Integer _tmpCompanyId;
                if (cursor.isNull(_cursorIndexOfCompanyId)) {
                  _tmpCompanyId = null;
                } else {
                  _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
                }
                _tmpDocument.setCompanyId(_tmpCompanyId);
                final Integer _tmpContainerId;
                if (cursor.isNull(_cursorIndexOfContainerId)) {
                  _tmpContainerId = null;
                } else {
                  _tmpContainerId = cursor.getInt(_cursorIndexOfContainerId);
                }
                _tmpDocument.setContainerId(_tmpContainerId);
                final String _tmpRefNumber;
                _tmpRefNumber = cursor.getString(_cursorIndexOfRefNumber);
                _tmpDocument.setRefNumber(_tmpRefNumber);
                // docState is stored as an integer code and turned back into a char by a narrowing
                // cast.
                final Character _tmpDocState;
                if (cursor.isNull(_cursorIndexOfDocState)) {
                  _tmpDocState = null;
                } else {
                  final int _tmp_1;
                  _tmp_1 = cursor.getInt(_cursorIndexOfDocState);
                  _tmpDocState = (char) _tmp_1;
                }
                _tmpDocument.setDocState(_tmpDocState);
                final Long _tmpLocationId;
                if (cursor.isNull(_cursorIndexOfLocationId)) {
                  _tmpLocationId = null;
                } else {
                  _tmpLocationId = cursor.getLong(_cursorIndexOfLocationId);
                }
                _tmpDocument.setLocationId(_tmpLocationId);
                final Long _tmpLocationDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) {
                  _tmpLocationDateEpochUTC = null;
                } else {
                  _tmpLocationDateEpochUTC = cursor.getLong(_cursorIndexOfLocationDateEpochUTC);
                }
                _tmpDocument.setLocationDateEpochUTC(_tmpLocationDateEpochUTC);
                final Integer _tmpDeviceId;
                if (cursor.isNull(_cursorIndexOfDeviceId)) {
                  _tmpDeviceId = null;
                } else {
                  _tmpDeviceId = cursor.getInt(_cursorIndexOfDeviceId);
                }
                _tmpDocument.setDeviceId(_tmpDeviceId);
                final Integer _tmpUserId;
                if (cursor.isNull(_cursorIndexOfUserId)) {
                  _tmpUserId = null;
                } else {
                  _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
                }
                _tmpDocument.setUserId(_tmpUserId);
                final String _tmpUserName;
                _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                _tmpDocument.setUserName(_tmpUserName);
                final Integer _tmpOwnerUserId;
                if (cursor.isNull(_cursorIndexOfOwnerUserId)) {
                  _tmpOwnerUserId = null;
                } else {
                  _tmpOwnerUserId = cursor.getInt(_cursorIndexOfOwnerUserId);
                }
                _tmpDocument.setOwnerUserId(_tmpOwnerUserId);
                final String _tmpOwnerUserName;
                _tmpOwnerUserName = cursor.getString(_cursorIndexOfOwnerUserName);
                _tmpDocument.setOwnerUserName(_tmpOwnerUserName);
                final String _tmpDocAnswerId;
                _tmpDocAnswerId = cursor.getString(_cursorIndexOfDocAnswerId);
                _tmpDocument.setDocAnswerId(_tmpDocAnswerId);
                final String _tmpDocInquiryId;
                _tmpDocInquiryId = cursor.getString(_cursorIndexOfDocInquiryId);
                _tmpDocument.setDocInquiryId(_tmpDocInquiryId);
                final Integer _tmpDocInquiryVersion;
                if (cursor.isNull(_cursorIndexOfDocInquiryVersion)) {
                  _tmpDocInquiryVersion = null;
                } else {
                  _tmpDocInquiryVersion = cursor.getInt(_cursorIndexOfDocInquiryVersion);
                }
                _tmpDocument.setDocInquiryVersion(_tmpDocInquiryVersion);
                final String _tmpDocPublicationId;
                _tmpDocPublicationId = cursor.getString(_cursorIndexOfDocPublicationId);
                _tmpDocument.setDocPublicationId(_tmpDocPublicationId);
                final Long _tmpDocCreationDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) {
                  _tmpDocCreationDateEpochUTC = null;
                } else {
                  _tmpDocCreationDateEpochUTC = cursor.getLong(_cursorIndexOfDocCreationDateEpochUTC);
                }
                _tmpDocument.setDocCreationDateEpochUTC(_tmpDocCreationDateEpochUTC);
                final String _tmpDocCreationUserName;
                _tmpDocCreationUserName = cursor.getString(_cursorIndexOfDocCreationUserName);
                _tmpDocument.setDocCreationUserName(_tmpDocCreationUserName);
                final Long _tmpDocStartAnswerDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) {
                  _tmpDocStartAnswerDateEpochUTC = null;
                } else {
                  _tmpDocStartAnswerDateEpochUTC = cursor.getLong(_cursorIndexOfDocStartAnswerDateEpochUTC);
                }
                _tmpDocument.setDocStartAnswerDateEpochUTC(_tmpDocStartAnswerDateEpochUTC);
                final Long _tmpDocEndAnswerDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) {
                  _tmpDocEndAnswerDateEpochUTC = null;
                } else {
                  _tmpDocEndAnswerDateEpochUTC = cursor.getLong(_cursorIndexOfDocEndAnswerDateEpochUTC);
                }
                _tmpDocument.setDocEndAnswerDateEpochUTC(_tmpDocEndAnswerDateEpochUTC);
                final String _tmpDocDeviceImei;
                _tmpDocDeviceImei = cursor.getString(_cursorIndexOfDocDeviceImei);
                _tmpDocument.setDocDeviceImei(_tmpDocDeviceImei);
                final Integer _tmpDocAnswerCount;
                if (cursor.isNull(_cursorIndexOfDocAnswerCount)) {
                  _tmpDocAnswerCount = null;
                } else {
                  _tmpDocAnswerCount = cursor.getInt(_cursorIndexOfDocAnswerCount);
                }
                _tmpDocument.setDocAnswerCount(_tmpDocAnswerCount);
                final Double _tmpDocLocationLatitude;
                if (cursor.isNull(_cursorIndexOfDocLocationLatitude)) {
                  _tmpDocLocationLatitude = null;
                } else {
                  _tmpDocLocationLatitude = cursor.getDouble(_cursorIndexOfDocLocationLatitude);
                }
                _tmpDocument.setDocLocationLatitude(_tmpDocLocationLatitude);
                final Double _tmpDocLocationLongitude;
                if (cursor.isNull(_cursorIndexOfDocLocationLongitude)) {
                  _tmpDocLocationLongitude = null;
                } else {
                  _tmpDocLocationLongitude = cursor.getDouble(_cursorIndexOfDocLocationLongitude);
                }
                _tmpDocument.setDocLocationLongitude(_tmpDocLocationLongitude);
                final Integer _tmpDocLocationPrecision;
                if (cursor.isNull(_cursorIndexOfDocLocationPrecision)) {
                  _tmpDocLocationPrecision = null;
                } else {
                  _tmpDocLocationPrecision = cursor.getInt(_cursorIndexOfDocLocationPrecision);
                }
                _tmpDocument.setDocLocationPrecision(_tmpDocLocationPrecision);
                final String _tmpDocNotes1;
                _tmpDocNotes1 = cursor.getString(_cursorIndexOfDocNotes1);
                _tmpDocument.setDocNotes1(_tmpDocNotes1);
                final String _tmpDocNotes2;
                _tmpDocNotes2 = cursor.getString(_cursorIndexOfDocNotes2);
                _tmpDocument.setDocNotes2(_tmpDocNotes2);
                final String _tmpDocNotes3;
                _tmpDocNotes3 = cursor.getString(_cursorIndexOfDocNotes3);
                _tmpDocument.setDocNotes3(_tmpDocNotes3);
                final String _tmpDocNotes4;
                _tmpDocNotes4 = cursor.getString(_cursorIndexOfDocNotes4);
                _tmpDocument.setDocNotes4(_tmpDocNotes4);
                final String _tmpDocNotes5;
                _tmpDocNotes5 = cursor.getString(_cursorIndexOfDocNotes5);
                _tmpDocument.setDocNotes5(_tmpDocNotes5);
                final String _tmpDocNotes6;
                _tmpDocNotes6 = cursor.getString(_cursorIndexOfDocNotes6);
                _tmpDocument.setDocNotes6(_tmpDocNotes6);
                final String _tmpDocNotes7;
                _tmpDocNotes7 = cursor.getString(_cursorIndexOfDocNotes7);
                _tmpDocument.setDocNotes7(_tmpDocNotes7);
                final String _tmpDocNotes8;
                _tmpDocNotes8 = cursor.getString(_cursorIndexOfDocNotes8);
                _tmpDocument.setDocNotes8(_tmpDocNotes8);
                final String _tmpDocNotes8Normalized;
                _tmpDocNotes8Normalized = cursor.getString(_cursorIndexOfDocNotes8Normalized);
                _tmpDocument.setDocNotes8Normalized(_tmpDocNotes8Normalized);
                final String _tmpDocNotes9;
                _tmpDocNotes9 = cursor.getString(_cursorIndexOfDocNotes9);
                _tmpDocument.setDocNotes9(_tmpDocNotes9);
                final String _tmpDocNotes10;
                _tmpDocNotes10 = cursor.getString(_cursorIndexOfDocNotes10);
                _tmpDocument.setDocNotes10(_tmpDocNotes10);
                final String _tmpDocInternalNotes;
                _tmpDocInternalNotes = cursor.getString(_cursorIndexOfDocInternalNotes);
                _tmpDocument.setDocInternalNotes(_tmpDocInternalNotes);
                final Integer _tmpAuthorizationPercentage;
                if (cursor.isNull(_cursorIndexOfAuthorizationPercentage)) {
                  _tmpAuthorizationPercentage = null;
                } else {
                  _tmpAuthorizationPercentage = cursor.getInt(_cursorIndexOfAuthorizationPercentage);
                }
                _tmpDocument.setAuthorizationPercentage(_tmpAuthorizationPercentage);
                final Integer _tmpInsertedUserId;
                if (cursor.isNull(_cursorIndexOfInsertedUserId)) {
                  _tmpInsertedUserId = null;
                } else {
                  _tmpInsertedUserId = cursor.getInt(_cursorIndexOfInsertedUserId);
                }
                _tmpDocument.setInsertedUserId(_tmpInsertedUserId);
                final String _tmpInsertedUserName;
                _tmpInsertedUserName = cursor.getString(_cursorIndexOfInsertedUserName);
                _tmpDocument.setInsertedUserName(_tmpInsertedUserName);
                final Long _tmpInsertedDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                  _tmpInsertedDateEpochUTC = null;
                } else {
                  _tmpInsertedDateEpochUTC = cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                }
                _tmpDocument.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                final Integer _tmpLastUpdatedUserId;
                if (cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
                  _tmpLastUpdatedUserId = null;
                } else {
                  _tmpLastUpdatedUserId = cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                }
                _tmpDocument.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                final String _tmpLastUpdatedUserName;
                _tmpLastUpdatedUserName = cursor.getString(_cursorIndexOfLastUpdatedUserName);
                _tmpDocument.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                final Long _tmpLastUpdatedDateEpochUTC;
                if (cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                  _tmpLastUpdatedDateEpochUTC = null;
                } else {
                  _tmpLastUpdatedDateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                }
                _tmpDocument.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                final String _tmpDocTypeName;
                _tmpDocTypeName = cursor.getString(_cursorIndexOfDocTypeName);
                _tmpDocument.setDocTypeName(_tmpDocTypeName);
                // dirtyDownload, dirty and isVirtual are stored as integers, and any non-zero
                // value reads as true.
                final boolean _tmpDirtyDownload;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfDirtyDownload);
                _tmpDirtyDownload = _tmp_2 != 0;
                _tmpDocument.setDirtyDownload(_tmpDirtyDownload);
                final boolean _tmpDirty;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfDirty);
                _tmpDirty = _tmp_3 != 0;
                _tmpDocument.setDirty(_tmpDirty);
                // docData is stored as text and turned into a LinkedHashMap by the converter
                // nested in QDocument; its parsing rules live there.
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfDocDataMap);
                _tmpDocument.setDocDataMap(QDocument.DocDataConverter.stringToLinkedHashMap(_tmp_4));
                final String _tmp_5;
                // Attachments use their own converter, separate from the docData one, although
                // both yield a LinkedHashMap.
                _tmp_5 = cursor.getString(_cursorIndexOfDocAttachments);
                _tmpDocument.setDocAttachments(QDocument.DocAttachmentsConverter.stringToLinkedHashMap(_tmp_5));
                final Long _tmpDefaultDocAttachmentId;
                if (cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) {
                  _tmpDefaultDocAttachmentId = null;
                } else {
                  _tmpDefaultDocAttachmentId = cursor.getLong(_cursorIndexOfDefaultDocAttachmentId);
                }
                _tmpDocument.setDefaultDocAttachmentId(_tmpDefaultDocAttachmentId);
                // docTimerEpoch is a primitive long with no null branch, so a NULL here takes
                // whatever value the cursor's getLong returns for NULL.
                final long _tmpDocTimerEpoch;
                _tmpDocTimerEpoch = cursor.getLong(_cursorIndexOfDocTimerEpoch);
                _tmpDocument.setDocTimerEpoch(_tmpDocTimerEpoch);
                final String _tmpContainerDescription;
                _tmpContainerDescription = cursor.getString(_cursorIndexOfContainerDescription);
                _tmpDocument.setContainerDescription(_tmpContainerDescription);
                final boolean _tmpVirtual;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp_6 != 0;
                _tmpDocument.setVirtual(_tmpVirtual);
                final String _tmpAppSource;
                _tmpAppSource = cursor.getString(_cursorIndexOfAppSource);
                _tmpDocument.setAppSource(_tmpAppSource);
                final String _tmpAppSourceVersion;
                _tmpAppSourceVersion = cursor.getString(_cursorIndexOfAppSourceVersion);
                _tmpDocument.setAppSourceVersion(_tmpAppSourceVersion);
                final String _tmpDocPrintNumber;
                _tmpDocPrintNumber = cursor.getString(_cursorIndexOfDocPrintNumber);
                _tmpDocument.setDocPrintNumber(_tmpDocPrintNumber);
                final String _tmpOriginalDocAnswerId;
                _tmpOriginalDocAnswerId = cursor.getString(_cursorIndexOfOriginalDocAnswerId);
                _tmpDocument.setOriginalDocAnswerId(_tmpOriginalDocAnswerId);
                // statistics is stored as JSON text and decoded by
                // QDocumentTypeConverters.jsonToStatistics.
                final String _tmp_7;
                _tmp_7 = cursor.getString(_cursorIndexOfStatistics);
                _tmpDocument.setStatistics(QDocumentTypeConverters.jsonToStatistics(_tmp_7));
              }  else  {
                _tmpDocument = null;
              }
              // Every cursor row yields an item, even when both link and document came out null,
              // so the list size always equals the page's row count.
              _item = new DocumentLinkAndQDocument();
              final int _tmpLinksCount;
              // linksCount is read as a non-null int; the subquery's count(*) never yields NULL.
              _tmpLinksCount = cursor.getInt(_cursorIndexOfLinksCount);
              _item.setLinksCount(_tmpLinksCount);
              _item.setDocumentLink(_tmpDocumentLink);
              _item.setDocument(_tmpDocument);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns every link whose master or linked answer id equals the argument, in the order SQLite
   * yields them; a null argument matches nothing and gives an empty list.
   */
  @Override
  public List<DocumentLink> get(final String docAnswerId) {
    // Both placeholders take the same id, so a link that names the document on both sides still
    // appears only once.
    final String _sql = "Select * FROM documentlinks WHERE masterDocAnswerId = ? or linkedDocAnswerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (docAnswerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docAnswerId);
    }
    _argIndex = 2;
    if (docAnswerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docAnswerId);
    }
    // Read runs without an explicit transaction; the check only ensures it is not issued inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The `false` argument leaves cancellation unsupported, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfMasterDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterDocAnswerId");
      final int _cursorIndexOfLinkedDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocAnswerId");
      final int _cursorIndexOfLinkTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTypeId");
      final int _cursorIndexOfLastUpdateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUserId");
      final int _cursorIndexOfLastUpdateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateEpoch");
      // Unlike the paged reader, this mapping also copies lastUpdateUserId and lastUpdateEpoch, so
      // every column of the row is restored.
      final List<DocumentLink> _result = new ArrayList<DocumentLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentLink _item;
        _item = new DocumentLink();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final long _tmpLinkId;
        _tmpLinkId = _cursor.getLong(_cursorIndexOfLinkId);
        _item.setLinkId(_tmpLinkId);
        final boolean _tmpIsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp != 0;
        _item.setEnabled(_tmpIsEnabled);
        final String _tmpMasterDocAnswerId;
        _tmpMasterDocAnswerId = _cursor.getString(_cursorIndexOfMasterDocAnswerId);
        _item.setMasterDocAnswerId(_tmpMasterDocAnswerId);
        final String _tmpLinkedDocAnswerId;
        _tmpLinkedDocAnswerId = _cursor.getString(_cursorIndexOfLinkedDocAnswerId);
        _item.setLinkedDocAnswerId(_tmpLinkedDocAnswerId);
        final int _tmpLinkTypeId;
        _tmpLinkTypeId = _cursor.getInt(_cursorIndexOfLinkTypeId);
        _item.setLinkTypeId(_tmpLinkTypeId);
        final int _tmpLastUpdateUserId;
        _tmpLastUpdateUserId = _cursor.getInt(_cursorIndexOfLastUpdateUserId);
        _item.setLastUpdateUserId(_tmpLastUpdateUserId);
        final long _tmpLastUpdateEpoch;
        _tmpLastUpdateEpoch = _cursor.getLong(_cursorIndexOfLastUpdateEpoch);
        _item.setLastUpdateEpoch(_tmpLastUpdateEpoch);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are both returned in finally, so an exception while mapping does
      // not leak them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs an arbitrary query supplied by the caller and returns column 0 of its first row as an
   * int, or 0 if the query returns no rows.
   */
  @Override
  int delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // No transaction is opened here; any atomicity depends on the query the caller passes.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // moveToFirst is false on an empty result, which is the case that yields 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Deletes the links around the given answer ids, except those where a joined document has
   * docState 79 or is missing from documents; returns the number of rows removed.
   */
  @Override
  public int deleteNotOpen(final String[] docAnswerIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The innermost select picks links touching any given id; the outer select joins each side to
    // its document to get masterState and linkedState.
    _stringBuilder.append("DELETE FROM documentlinks WHERE linkId IN (Select linkId from (Select l.*, docMaster.docState as masterState, linkedDoc.docState as linkedState from (Select * from documentlinks where masterDocAnswerId IN(");
    final int _inputSize = docAnswerIds.length;
    // One placeholder per array element; the list is written twice, once per IN clause, so n ids
    // need 2n bound values.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") or linkedDocAnswerId IN(");
    final int _inputSize_1 = docAnswerIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // A link whose master or linked document is absent has a NULL state, the `!=` comparison is
    // then not true, and the link is kept. Deletion is by linkId, so every row sharing a selected
    // linkId is removed, including rows that name none of the given ids.
    _stringBuilder.append("))l left outer join documents docMaster on l.masterDocAnswerId = docMaster.docAnswerId left outer join documents linkedDoc on l.linkedDocAnswerId = linkedDoc.docAnswerId where masterState != 79 and linkedState != 79 ))");
    final String _sql = _stringBuilder.toString();
    // Statement is compiled per call because the placeholder count depends on the array length; it
    // is closed in finally rather than pooled.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // First pass binds the master IN list at indexes 1..n; for ids ["A","B"] that is ?1="A",
    // ?2="B".
    int _argIndex = 1;
    for (String _item : docAnswerIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Second pass restarts at n+1 for the linked IN list; with two ids it binds ?3="A", ?4="B".
    _argIndex = 1 + _inputSize;
    for (String _item_1 : docAnswerIds) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Only the execution sits in the transaction; a failure rolls back any partial deletion.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Transaction is ended before the statement is closed, and an IOException from close is
      // swallowed so it cannot hide the method's result or an earlier exception.
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
