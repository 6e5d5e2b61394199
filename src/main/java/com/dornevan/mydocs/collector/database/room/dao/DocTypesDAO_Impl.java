/*
 * Stores and reads doc_type rows as QDocumentType objects through a RoomDatabase. On the way in,
 * each entity field becomes a positional SQL parameter; on the way out, each column is found by
 * name and turned back into a typed field. Writes go through three entity adapters and three
 * shared statements, all built once in the constructor. Every write method opens a transaction and
 * marks it successful only after its statement returns, so a failure part way through a batch
 * rolls the whole batch back. Full-row queries and getCount also run inside a transaction, while
 * the id-only queries and the usePrintNumberByImei count read without one. One query joins
 * doc_type to doc_type_field_label and fills each doc type's label list through a second, chunked
 * IN query, and three methods run a caller-built SupportSQLiteQuery through a converter that
 * tolerates missing columns.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dornevan.docs.base.contract.QDocTypeAndDocTypeFieldLabels;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract DocTypesDAO for the doc_type table. Each override below pairs one fixed
 * SQL string or adapter with the mapping code for QDocumentType. A renamed or reordered column
 * therefore has to be changed in every place that names it: the SQL strings, the 1-based bind
 * positions in the adapters, and the column-name lookups in the readers. Changing only one of them
 * breaks the pairing.
 */
@SuppressWarnings("unchecked")
public final class DocTypesDAO_Impl extends DocTypesDAO {
  /**
   * The one database handle shared by every adapter, shared statement and query in this class.
   * Every beginTransaction, setTransactionSuccessful and endTransaction call below goes through
   * it, so nested calls made from inside a caller's own transaction join that outer transaction
   * instead of committing on their own.
   */
  private final RoomDatabase __db;

  /**
   * Adapter that owns the INSERT OR REPLACE statement and binds all 52 columns of one
   * QDocumentType to it. Both insert overloads use it, and it returns one row id per entity
   * written.
   */
  private final EntityInsertionAdapter<QDocumentType> __insertionAdapterOfQDocumentType;

  /**
   * Adapter that deletes by _id alone. Only getRowId() of each passed entity is read, so an entity
   * built with just its row id set deletes the same row as a fully loaded one.
   */
  private final EntityDeletionOrUpdateAdapter<QDocumentType> __deletionAdapterOfQDocumentType;

  /**
   * Adapter that rewrites every column of the row whose _id equals the entity's row id. The same
   * row id is bound as the new _id and as the WHERE key, so the key itself never changes through
   * this adapter.
   */
  private final EntityDeletionOrUpdateAdapter<QDocumentType> __updateAdapterOfQDocumentType;

  /**
   * Shared statement that sets the four permission flags on every row. It takes no parameters, so
   * nothing has to be bound before running it.
   */
  private final SharedSQLiteStatement __setDefaultPermissionsStatement;

  /**
   * Shared statement with two parameters: the new lastUsageEpoch and the id to match. Because the
   * compiled statement is reused across calls, both parameters are bound on every use before it
   * runs.
   */
  private final SharedSQLiteStatement __updateLastUsageEpochStatement;

  /**
   * Shared statement that removes every row of doc_type in one step.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Creates all adapters and shared statements up front against the given database. Only their SQL
   * strings and bind code are set up here; no statement runs and no table is read or written until
   * one of the DAO methods is called.
   */
  public DocTypesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose SQL and bind code must stay in step: createQuery lists the columns
    // in a fixed order, and bind fills the placeholders by the same 1-based positions, so position
    // 7 is always isEnabled and position 52 is always copyLinkToOriginalDoc.
    this.__insertionAdapterOfQDocumentType = new EntityInsertionAdapter<QDocumentType>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite remove any existing row that conflicts on a unique or
        // primary key and write the new one, so inserting a doc type that is already stored
        // overwrites it instead of failing with a constraint error. nullif(?, 0) turns a row id of
        // 0 into NULL, so an entity whose row id was never set reaches the _id column as NULL
        // rather than as the value 0. The VALUES list holds exactly 52 placeholders, one per
        // listed column.
        return "INSERT OR REPLACE INTO `doc_type` (`_id`,`id`,`companyId`,`containerId`,`docTypeName`,`docTypeNameNormalized`,`isEnabled`,`defaultDocState`,`docTypeInquiryId`,`docTypeInquiryVersion`,`docTypeCreationDateEpoch`,`internalDocRefFieldTag`,`docKITServerURL`,`requiresAuthorization`,`isPrintable`,`authorizationType`,`printDocTitle`,`doQAnalyticsReplication`,`notes`,`insertedUserId`,`insertedUserName`,`insertedDateEpoch`,`lasUpdatedUserId`,`lasUpdatedUserName`,`lasUpdatedUserNameNormalized`,`lasUpdatedDateEpoch`,`containerDescription`,`actionClassName`,`docTypeCode`,`docTypeShortName`,`authorizationType_Description`,`hasFileData`,`lastUsageEpoch`,`defaultDocStateDescription`,`recursiveInputMode`,`fullscreenMode`,`validFromEpochUTC`,`validToEpochUTC`,`readPermission`,`createOrModifyPermission`,`allAccessPermission`,`printPermission`,`insertedCacheEpochUTC`,`isVirtual`,`usePrintNumberByImei`,`docRenderPDFAllowIncompleteDocument`,`docRenderPDFImages`,`docRenderPDFImageResolutionCompression`,`docRenderPDFImageQualityLevel`,`copyAllowed`,`copyAttachments`,`copyLinkToOriginalDoc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity, each time on the same reused statement. Every position from 1 to
      // 52 is bound on every call, so no value from the previous entity can remain in the
      // statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, QDocumentType value) {
        // Position 1 feeds nullif(?, 0). getRowId() is bound with no null check, unlike the
        // nullable columns below, so a row id of 0 becomes NULL through the SQL, not through this
        // code.
        stmt.bindLong(1, value.getRowId());
        // id is also bound with no null check. It is the column that updateLastUsageEpoch and
        // get(int) match on, while _id is the key used by delete and update.
        stmt.bindLong(2, value.getId());
        // Nullable numeric fields all follow this pattern: a null wrapper binds SQL NULL, any
        // other value binds as a long. Null therefore survives the round trip and is not stored as
        // 0.
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCompanyId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContainerId());
        }
        // String fields bind as text, or as SQL NULL when the getter returns null.
        if (value.getDocTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDocTypeName());
        }
        if (value.getDocTypeNameNormalized() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocTypeNameNormalized());
        }
        // Nullable Boolean fields go through a temporary Integer: TRUE becomes 1, FALSE becomes 0,
        // and null stays null and binds SQL NULL. For example, getEnabled() returning FALSE binds
        // 0 at position 7, and null leaves position 7 NULL. Both values fail the isEnabled = 1
        // test in the validity queries, because NULL = 1 is not true in SQL.
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getDefaultDocState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDefaultDocState());
        }
        if (value.getDocTypeInquiryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDocTypeInquiryId());
        }
        if (value.getDocTypeInquiryVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDocTypeInquiryVersion());
        }
        // Epoch fields bind the Long as is, with no unit conversion. The validity queries compare
        // these columns against the timestamp the caller passes, so stored values and that
        // timestamp must use the same unit.
        if (value.getDocTypeCreationDateEpochUTC() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDocTypeCreationDateEpochUTC());
        }
        if (value.getInternalDocRefFieldTag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInternalDocRefFieldTag());
        }
        // getDocKITServerUrl feeds the column docKITServerURL. The getter and the column differ
        // only in letter case, and what pairs them here is the bind position, not the name.
        if (value.getDocKITServerUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocKITServerUrl());
        }
        // requiresAuthorization, isPrintable and doQAnalyticsReplication all use the same
        // three-state Boolean mapping as isEnabled. isPrintable = 1 is one of the two conditions
        // in getPrintableIds, so a null or false value keeps a doc type out of that list.
        final Integer _tmp_1;
        if (value.getRequiresAuthorization() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRequiresAuthorization() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getPrintable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getPrintable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_2);
        }
        if (value.getAuthorizationType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAuthorizationType());
        }
        if (value.getPrintDocTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrintDocTitle());
        }
        final Integer _tmp_3;
        if (value.getDoQAnalyticsReplication() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDoQAnalyticsReplication() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        // notes binds at position 19. doc_type_field_label also has a column named notes, which
        // matters when the two tables are joined in getAllQDocTypeAndDocTypeFieldLabels.
        if (value.getNotes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNotes());
        }
        if (value.getInsertedUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInsertedUserId());
        }
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInsertedUserName());
        }
        if (value.getInsertedDateEpochUTC() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getInsertedDateEpochUTC());
        }
        // Getters named LastUpdated feed the columns spelled lasUpdated at positions 23 to 26. The
        // pairing is purely by position in the column list, so reordering either the list or these
        // bind calls would shift values into the wrong columns without any error.
        if (value.getLastUpdatedUserId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getLastUpdatedUserId());
        }
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastUpdatedUserName());
        }
        if (value.getLastUpdatedUserNameNormalized() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLastUpdatedUserNameNormalized());
        }
        if (value.getLastUpdatedDateEpochUTC() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getLastUpdatedDateEpochUTC());
        }
        if (value.getContainerDescription() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContainerDescription());
        }
        if (value.getActionClassName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getActionClassName());
        }
        if (value.getDocTypeCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDocTypeCode());
        }
        if (value.getDocTypeShortName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDocTypeShortName());
        }
        if (value.getAuthorizationTypeDescription() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAuthorizationTypeDescription());
        }
        // Primitive boolean fields, starting with hasFileData, are always written as 1 or 0 and
        // never as NULL. hasFileData = 1 is required by both validity queries, so a doc type
        // stored with false here never appears in their results.
        final int _tmp_4;
        _tmp_4 = value.isHasFileData() ? 1 : 0;
        stmt.bindLong(32, _tmp_4);
        // lastUsageEpoch is also written on its own by updateLastUsageEpoch, and getLastUsed
        // orders by it. Binding it here means an insert stores whatever value the entity carries.
        if (value.getLastUsageEpochUTC() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getLastUsageEpochUTC());
        }
        if (value.getDefaultDocStateDescription() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDefaultDocStateDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isRecursiveInputMode() ? 1 : 0;
        stmt.bindLong(35, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isFullScreenMode() ? 1 : 0;
        stmt.bindLong(36, _tmp_6);
        // The validity window bounds bind as NULL when unset. The validity queries treat a NULL
        // bound as open on that side.
        if (value.getValidFromEpochUTC() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getValidFromEpochUTC());
        }
        if (value.getValidToEpochUTC() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getValidToEpochUTC());
        }
        // The four permission flags at positions 39 to 42 are the ones setDefaultPermissions sets
        // to 1 on every row. They are also the ones tested by the two validity queries and by
        // getPrintableIds.
        final int _tmp_7;
        _tmp_7 = value.isReadPermission() ? 1 : 0;
        stmt.bindLong(39, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isCreateOrModifyPermission() ? 1 : 0;
        stmt.bindLong(40, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isAllAccessPermission() ? 1 : 0;
        stmt.bindLong(41, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isPrintPermission() ? 1 : 0;
        stmt.bindLong(42, _tmp_10);
        // insertedCacheEpochUTC is stored and read back only. No query in this class filters or
        // orders on it.
        if (value.getInsertedCacheEpochUTC() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getInsertedCacheEpochUTC());
        }
        // isVirtual is a primitive flag that no query in this class filters on. It is written as 0
        // or 1 and mapped back to a boolean by the readers.
        final int _tmp_11;
        _tmp_11 = value.isVirtual() ? 1 : 0;
        stmt.bindLong(44, _tmp_11);
        // usePrintNumberByImei = 1 is the filter used by getUsePrintNumberByImeiDocTypesIds,
        // getUsePrintNumberByImeiDocTypes and getUsePrintNumberByImeiDocTypesCount. Writing 1 here
        // makes the doc type appear in all three results.
        final int _tmp_12;
        _tmp_12 = value.isUsePrintNumberByImei() ? 1 : 0;
        stmt.bindLong(45, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isDocRenderPDFAllowIncompleteDocument() ? 1 : 0;
        stmt.bindLong(46, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isDocRenderPDFImages() ? 1 : 0;
        stmt.bindLong(47, _tmp_14);
        // The two PDF image settings are nullable Integers and bind NULL when unset, so a reader
        // can tell an unset value from 0.
        if (value.getDocRenderPDFImageResolutionCompression() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getDocRenderPDFImageResolutionCompression());
        }
        if (value.getDocRenderPDFImageQualityLevel() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getDocRenderPDFImageQualityLevel());
        }
        // The three copy flags are primitive booleans, so they are always stored as 0 or 1.
        final int _tmp_15;
        _tmp_15 = value.isCopyAllowed() ? 1 : 0;
        stmt.bindLong(50, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isCopyAttachments() ? 1 : 0;
        stmt.bindLong(51, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isCopyLinkToOriginalDoc() ? 1 : 0;
        // Position 52 is the last placeholder. Adding a column means adding a column name, a
        // placeholder and a bind call together, and doing the same in the update adapter and in
        // every reader.
        stmt.bindLong(52, _tmp_17);
      }
    };
    // Deletion adapter used by both delete overloads. It binds one value per entity and reuses its
    // statement across the batch.
    this.__deletionAdapterOfQDocumentType = new EntityDeletionOrUpdateAdapter<QDocumentType>(__db) {
      @Override
      public String createQuery() {
        // Matching on _id means an entity whose row id is not in the table deletes nothing and
        // adds 0 to the count that delete returns.
        return "DELETE FROM `doc_type` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QDocumentType value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    // Update adapter used by both update overloads. It rewrites the whole row, not only the fields
    // that changed.
    this.__updateAdapterOfQDocumentType = new EntityDeletionOrUpdateAdapter<QDocumentType>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement with an exception.
        // update runs inside a transaction that is only marked successful after every entity is
        // handled, so that exception also rolls back the entities already updated in the same
        // call. The SET list uses the same column order as the INSERT, so positions 1 to 52 bind
        // exactly as in the insertion adapter, and position 53 is the WHERE key.
        return "UPDATE OR ABORT `doc_type` SET `_id` = ?,`id` = ?,`companyId` = ?,`containerId` = ?,`docTypeName` = ?,`docTypeNameNormalized` = ?,`isEnabled` = ?,`defaultDocState` = ?,`docTypeInquiryId` = ?,`docTypeInquiryVersion` = ?,`docTypeCreationDateEpoch` = ?,`internalDocRefFieldTag` = ?,`docKITServerURL` = ?,`requiresAuthorization` = ?,`isPrintable` = ?,`authorizationType` = ?,`printDocTitle` = ?,`doQAnalyticsReplication` = ?,`notes` = ?,`insertedUserId` = ?,`insertedUserName` = ?,`insertedDateEpoch` = ?,`lasUpdatedUserId` = ?,`lasUpdatedUserName` = ?,`lasUpdatedUserNameNormalized` = ?,`lasUpdatedDateEpoch` = ?,`containerDescription` = ?,`actionClassName` = ?,`docTypeCode` = ?,`docTypeShortName` = ?,`authorizationType_Description` = ?,`hasFileData` = ?,`lastUsageEpoch` = ?,`defaultDocStateDescription` = ?,`recursiveInputMode` = ?,`fullscreenMode` = ?,`validFromEpochUTC` = ?,`validToEpochUTC` = ?,`readPermission` = ?,`createOrModifyPermission` = ?,`allAccessPermission` = ?,`printPermission` = ?,`insertedCacheEpochUTC` = ?,`isVirtual` = ?,`usePrintNumberByImei` = ?,`docRenderPDFAllowIncompleteDocument` = ?,`docRenderPDFImages` = ?,`docRenderPDFImageResolutionCompression` = ?,`docRenderPDFImageQualityLevel` = ?,`copyAllowed` = ?,`copyAttachments` = ?,`copyLinkToOriginalDoc` = ? WHERE `_id` = ?";
      }

      // Called once per entity on a reused statement. All 53 positions are bound each time, so
      // nothing carries over from the previous entity.
      @Override
      public void bind(SupportSQLiteStatement stmt, QDocumentType value) {
        // Writing _id back with its own value keeps the row's key unchanged. This bind and the
        // final WHERE parameter both come from getRowId().
        stmt.bindLong(1, value.getRowId());
        // Positions 2 to 52 are bound exactly as in the insertion adapter, so the two bind methods
        // have to be edited together whenever a column is added, removed or moved.
        stmt.bindLong(2, value.getId());
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCompanyId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContainerId());
        }
        if (value.getDocTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDocTypeName());
        }
        if (value.getDocTypeNameNormalized() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocTypeNameNormalized());
        }
        // Because update writes every column, a Boolean left null on the entity writes NULL and
        // clears a 1 or 0 stored earlier. The same holds for every nullable field below.
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getDefaultDocState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDefaultDocState());
        }
        if (value.getDocTypeInquiryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDocTypeInquiryId());
        }
        if (value.getDocTypeInquiryVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDocTypeInquiryVersion());
        }
        if (value.getDocTypeCreationDateEpochUTC() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDocTypeCreationDateEpochUTC());
        }
        if (value.getInternalDocRefFieldTag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInternalDocRefFieldTag());
        }
        if (value.getDocKITServerUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocKITServerUrl());
        }
        final Integer _tmp_1;
        if (value.getRequiresAuthorization() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRequiresAuthorization() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getPrintable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getPrintable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_2);
        }
        if (value.getAuthorizationType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAuthorizationType());
        }
        if (value.getPrintDocTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrintDocTitle());
        }
        final Integer _tmp_3;
        if (value.getDoQAnalyticsReplication() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDoQAnalyticsReplication() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        if (value.getNotes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNotes());
        }
        if (value.getInsertedUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInsertedUserId());
        }
        if (value.getInsertedUserName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInsertedUserName());
        }
        if (value.getInsertedDateEpochUTC() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getInsertedDateEpochUTC());
        }
        if (value.getLastUpdatedUserId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getLastUpdatedUserId());
        }
        if (value.getLastUpdatedUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastUpdatedUserName());
        }
        if (value.getLastUpdatedUserNameNormalized() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLastUpdatedUserNameNormalized());
        }
        if (value.getLastUpdatedDateEpochUTC() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getLastUpdatedDateEpochUTC());
        }
        if (value.getContainerDescription() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContainerDescription());
        }
        if (value.getActionClassName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getActionClassName());
        }
        if (value.getDocTypeCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDocTypeCode());
        }
        if (value.getDocTypeShortName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDocTypeShortName());
        }
        if (value.getAuthorizationTypeDescription() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAuthorizationTypeDescription());
        }
        final int _tmp_4;
        _tmp_4 = value.isHasFileData() ? 1 : 0;
        stmt.bindLong(32, _tmp_4);
        // lastUsageEpoch is rewritten from the entity as well. An entity loaded before
        // updateLastUsageEpoch ran puts its older value back when it is passed to update.
        if (value.getLastUsageEpochUTC() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getLastUsageEpochUTC());
        }
        if (value.getDefaultDocStateDescription() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDefaultDocStateDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isRecursiveInputMode() ? 1 : 0;
        stmt.bindLong(35, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isFullScreenMode() ? 1 : 0;
        stmt.bindLong(36, _tmp_6);
        if (value.getValidFromEpochUTC() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getValidFromEpochUTC());
        }
        if (value.getValidToEpochUTC() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getValidToEpochUTC());
        }
        // The permission flags are also rewritten from the entity, so values set by
        // setDefaultPermissions are replaced by whatever the entity holds.
        final int _tmp_7;
        _tmp_7 = value.isReadPermission() ? 1 : 0;
        stmt.bindLong(39, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isCreateOrModifyPermission() ? 1 : 0;
        stmt.bindLong(40, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isAllAccessPermission() ? 1 : 0;
        stmt.bindLong(41, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isPrintPermission() ? 1 : 0;
        stmt.bindLong(42, _tmp_10);
        if (value.getInsertedCacheEpochUTC() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getInsertedCacheEpochUTC());
        }
        final int _tmp_11;
        _tmp_11 = value.isVirtual() ? 1 : 0;
        stmt.bindLong(44, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isUsePrintNumberByImei() ? 1 : 0;
        stmt.bindLong(45, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isDocRenderPDFAllowIncompleteDocument() ? 1 : 0;
        stmt.bindLong(46, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isDocRenderPDFImages() ? 1 : 0;
        stmt.bindLong(47, _tmp_14);
        if (value.getDocRenderPDFImageResolutionCompression() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getDocRenderPDFImageResolutionCompression());
        }
        if (value.getDocRenderPDFImageQualityLevel() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getDocRenderPDFImageQualityLevel());
        }
        final int _tmp_15;
        _tmp_15 = value.isCopyAllowed() ? 1 : 0;
        stmt.bindLong(50, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isCopyAttachments() ? 1 : 0;
        stmt.bindLong(51, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isCopyLinkToOriginalDoc() ? 1 : 0;
        stmt.bindLong(52, _tmp_17);
        // Parameter 53 fills WHERE `_id` = ?. It is the same row id as parameter 1, so the row is
        // found and rewritten under the same key.
        stmt.bindLong(53, value.getRowId());
      }
    };
    // Shared statement for setDefaultPermissions. Its SQL has no placeholders.
    this.__setDefaultPermissionsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in doc_type gets read, create-or-modify,
        // all-access and print permission set to 1. After this runs, the permission part of both
        // validity queries and of getPrintableIds passes for every row, and the remaining
        // conditions decide the results.
        final String _query = "Update doc_type set createOrModifyPermission = 1, printPermission = 1, allAccessPermission = 1, readPermission = 1";
        return _query;
      }
    };
    // Shared statement for updateLastUsageEpoch. Its WHERE clause matches on id, not on _id.
    this.__updateLastUsageEpochStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row sharing the given id gets the new value. When no row matches, the table is
        // left unchanged and the count is 0.
        final String _query = "Update doc_type set lastUsageEpoch = ? where id = ?";
        return _query;
      }
    };
    // Shared statement for deleteAll. It takes no parameters.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doc_type";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces each entity in one transaction and returns the row ids in argument order,
   * one per entity, so an empty call returns an empty array. If any insert throws, endTransaction
   * runs without setTransactionSuccessful, and none of the rows from this call are kept.
   */
  @Override
  public long[] insert(final QDocumentType... documentTypes) {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction. Every blocking method here runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray runs the INSERT OR REPLACE once per entity and collects each new
      // row id into the array.
      final long[] _result = __insertionAdapterOfQDocumentType.insertAndReturnIdsArray(documentTypes);
      // This line is reached only when every entity was written. The finally block then ends the
      // transaction and commits; any exception skips this line, so endTransaction rolls back
      // instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert with the same single transaction. The returned ids follow the list's
   * iteration order.
   */
  @Override
  public long[] insert(final List<QDocumentType> documentTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfQDocumentType.insertAndReturnIdsArray(documentTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by its row id in one transaction and returns the total number of rows
   * removed. Entities whose row id is absent contribute 0, so the result can be smaller than the
   * number of arguments, and an empty call returns 0.
   */
  @Override
  public int delete(final QDocumentType... documentTypes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and adds up the affected-row counts. An
      // exception from any entity skips setTransactionSuccessful, so earlier deletes in the call
      // are undone too.
      _total +=__deletionAdapterOfQDocumentType.handleMultiple(documentTypes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same all-or-nothing transaction and the same counting.
   */
  @Override
  public int delete(final List<QDocumentType> documentTypes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfQDocumentType.handleMultiple(documentTypes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of each entity's row, matched by row id, in one transaction, and returns
   * the number of rows changed. An entity with an unknown row id changes nothing and adds 0, so a
   * result lower than the argument count means some entities were not stored.
   */
  @Override
  public int update(final QDocumentType... documentTypes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Each entity runs the UPDATE OR ABORT statement in turn. A constraint failure on any of
      // them throws out of handleMultiple before setTransactionSuccessful, so earlier updates in
      // the same call are rolled back as well.
      _total +=__updateAdapterOfQDocumentType.handleMultiple(documentTypes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update; it behaves like the varargs form.
   */
  @Override
  public int update(final List<QDocumentType> documentTypes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfQDocumentType.handleMultiple(documentTypes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Grants all four permission flags on every doc_type row and returns how many rows the UPDATE
   * touched. Since there is no WHERE clause, that count is the number of rows in the table, and 0
   * on an empty table.
   */
  @Override
  public int setDefaultPermissions() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. release in the finally block runs even on
    // failure, so the statement can be handed out again on the next call.
    final SupportSQLiteStatement _stmt = __setDefaultPermissionsStatement.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __setDefaultPermissionsStatement.release(_stmt);
    }
  }

  /**
   * Stores lastUsageEpoch on the rows whose id equals docTypeId and returns the number of rows
   * changed, which is 0 when no doc type has that id. getLastUsed later picks the row with the
   * largest value written here.
   */
  @Override
  public int updateLastUsageEpoch(final long lastUsageEpoch, final int docTypeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateLastUsageEpochStatement.acquire();
    // The binds happen after acquire and before execution, because the shared statement still
    // holds whatever the previous caller bound. Index 1 is the new epoch, and index 2 is the id in
    // the WHERE clause.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastUsageEpoch);
    _argIndex = 2;
    // The int id is widened to long for binding; its value is unchanged.
    _stmt.bindLong(_argIndex, docTypeId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateLastUsageEpochStatement.release(_stmt);
    }
  }

  /**
   * Removes every doc_type row in one transaction and returns how many were deleted, 0 when the
   * table was already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns every doc type whose readPermission or allAccessPermission is 1, that is enabled, has
   * file data, and whose validity window contains currentEpochTimestamp, as a fully populated
   * QDocumentType. The list is empty when nothing matches. The rows are read and mapped inside one
   * transaction, and the pooled query object is released after the cursor is closed.
   */
  @Override
  public List<QDocumentType> getValidWithWritePermissions(final long currentEpochTimestamp) {
    // Both bounds are optional and inclusive: a NULL validFromEpochUTC or validToEpochUTC leaves
    // that side open. With currentEpochTimestamp 1000, a row valid from 500 to 1000 matches, a row
    // valid from 1001 with no end does not, and a row with both bounds NULL always passes this
    // part. isEnabled = 1 and hasFileData = 1 exclude rows holding 0 or NULL in those columns.
    final String _sql = "Select * from doc_type where (readPermission = 1 or allAccessPermission = 1) and isEnabled = 1 and hasFileData = 1 and ( (validFromEpochUTC is null or validFromEpochUTC <= ?) and (validToEpochUTC is null or validToEpochUTC >= ?))";
    // Pooled query object sized for two arguments, one per ? in the SQL. It is returned to the
    // pool in the inner finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same timestamp fills both placeholders: the first is checked against the lower bound,
    // the second against the upper bound.
    _statement.bindLong(_argIndex, currentEpochTimestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentEpochTimestamp);
    __db.assertNotSuspendingTransaction();
    // The read and the mapping run inside a transaction that is marked successful only after the
    // list is built. An exception while mapping ends the transaction unsuccessfully, which for a
    // read leaves the data as it was.
    __db.beginTransaction();
    try {
      // false asks for no copy of the cursor, and null means no cancellation signal. The result is
      // walked once, front to back.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws if a name is absent, so a renamed column fails here instead of silently filling
        // the wrong field. The names are the table's column names, which differ from some setter
        // names: lasUpdatedUserId feeds setLastUpdatedUserId, and fullscreenMode feeds
        // setFullScreenMode.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        // getCount sizes the list to the row count up front. moveToNext starts from before the
        // first row, so every row is visited exactly once.
        final List<QDocumentType> _result = new ArrayList<QDocumentType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QDocumentType _item;
          _item = new QDocumentType();
          // _id and id are read without a null check, as a plain long and int, matching how the
          // adapters bind them.
          _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          // Nullable integer columns are checked with isNull first, so a NULL cell becomes a null
          // Integer instead of being read through getInt as a number.
          final Integer _tmpCompanyId;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpCompanyId = null;
          } else {
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _item.setCompanyId(_tmpCompanyId);
          final Integer _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
          }
          _item.setContainerId(_tmpContainerId);
          // Text columns are passed straight from getString with no separate null check.
          _item.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
          _item.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
          // Boolean wrapper columns are decoded in two steps: NULL becomes null, otherwise nonzero
          // becomes true and 0 becomes false. A stored 2 would also read back as true.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEnabled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          }
          final Boolean _tmpEnabled;
          if(_tmp == null) {
            _tmpEnabled = null;
          } else {
            _tmpEnabled = _tmp != 0;
          }
          _item.setEnabled(_tmpEnabled);
          _item.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
          _item.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
          final Integer _tmpDocTypeInquiryVersion;
          if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
            _tmpDocTypeInquiryVersion = null;
          } else {
            _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
          }
          _item.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
          // Epoch columns are read with getLong into a nullable Long, so values beyond int range
          // are kept intact.
          final Long _tmpDocTypeCreationDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
            _tmpDocTypeCreationDateEpochUTC = null;
          } else {
            _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
          }
          _item.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
          _item.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
          _item.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
          }
          final Boolean _tmpRequiresAuthorization;
          if(_tmp_1 == null) {
            _tmpRequiresAuthorization = null;
          } else {
            _tmpRequiresAuthorization = _tmp_1 != 0;
          }
          _item.setRequiresAuthorization(_tmpRequiresAuthorization);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPrintable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
          }
          final Boolean _tmpPrintable;
          if(_tmp_2 == null) {
            _tmpPrintable = null;
          } else {
            _tmpPrintable = _tmp_2 != 0;
          }
          _item.setPrintable(_tmpPrintable);
          final Integer _tmpAuthorizationType;
          if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
            _tmpAuthorizationType = null;
          } else {
            _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
          }
          _item.setAuthorizationType(_tmpAuthorizationType);
          _item.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
          }
          final Boolean _tmpDoQAnalyticsReplication;
          if(_tmp_3 == null) {
            _tmpDoQAnalyticsReplication = null;
          } else {
            _tmpDoQAnalyticsReplication = _tmp_3 != 0;
          }
          _item.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
          _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
          final Integer _tmpInsertedUserId;
          if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
            _tmpInsertedUserId = null;
          } else {
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
          }
          _item.setInsertedUserId(_tmpInsertedUserId);
          _item.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          final Long _tmpInsertedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
            _tmpInsertedDateEpochUTC = null;
          } else {
            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
          }
          _item.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
          final Integer _tmpLastUpdatedUserId;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
            _tmpLastUpdatedUserId = null;
          } else {
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
          }
          _item.setLastUpdatedUserId(_tmpLastUpdatedUserId);
          _item.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          _item.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
          final Long _tmpLastUpdatedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
            _tmpLastUpdatedDateEpochUTC = null;
          } else {
            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
          }
          _item.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
          _item.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
          _item.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
          _item.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
          _item.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
          _item.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
          // Primitive boolean columns skip the null check: the int is compared with 0, and the
          // result is always true or false.
          final boolean _tmpHasFileData;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
          _tmpHasFileData = _tmp_4 != 0;
          _item.setHasFileData(_tmpHasFileData);
          final Long _tmpLastUsageEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
            _tmpLastUsageEpochUTC = null;
          } else {
            _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
          }
          _item.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
          _item.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
          final boolean _tmpRecursiveInputMode;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
          _tmpRecursiveInputMode = _tmp_5 != 0;
          _item.setRecursiveInputMode(_tmpRecursiveInputMode);
          final boolean _tmpFullScreenMode;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
          _tmpFullScreenMode = _tmp_6 != 0;
          _item.setFullScreenMode(_tmpFullScreenMode);
          final Long _tmpValidFromEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
            _tmpValidFromEpochUTC = null;
          } else {
            _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
          }
          _item.setValidFromEpochUTC(_tmpValidFromEpochUTC);
          final Long _tmpValidToEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
            _tmpValidToEpochUTC = null;
          } else {
            _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
          }
          _item.setValidToEpochUTC(_tmpValidToEpochUTC);
          // The permission flags read back here are the ones the WHERE clause tested, so each item
          // has readPermission or allAccessPermission true.
          final boolean _tmpReadPermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
          _tmpReadPermission = _tmp_7 != 0;
          _item.setReadPermission(_tmpReadPermission);
          final boolean _tmpCreateOrModifyPermission;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
          _tmpCreateOrModifyPermission = _tmp_8 != 0;
          _item.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
          final boolean _tmpAllAccessPermission;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
          _tmpAllAccessPermission = _tmp_9 != 0;
          _item.setAllAccessPermission(_tmpAllAccessPermission);
          final boolean _tmpPrintPermission;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
          _tmpPrintPermission = _tmp_10 != 0;
          _item.setPrintPermission(_tmpPrintPermission);
          final Long _tmpInsertedCacheEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
            _tmpInsertedCacheEpochUTC = null;
          } else {
            _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
          }
          _item.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
          final boolean _tmpVirtual;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
          _tmpVirtual = _tmp_11 != 0;
          _item.setVirtual(_tmpVirtual);
          final boolean _tmpUsePrintNumberByImei;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
          _tmpUsePrintNumberByImei = _tmp_12 != 0;
          _item.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
          final boolean _tmpDocRenderPDFAllowIncompleteDocument;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
          _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
          _item.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
          final boolean _tmpDocRenderPDFImages;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
          _tmpDocRenderPDFImages = _tmp_14 != 0;
          _item.setDocRenderPDFImages(_tmpDocRenderPDFImages);
          final Integer _tmpDocRenderPDFImageResolutionCompression;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
            _tmpDocRenderPDFImageResolutionCompression = null;
          } else {
            _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
          }
          _item.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
          final Integer _tmpDocRenderPDFImageQualityLevel;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
            _tmpDocRenderPDFImageQualityLevel = null;
          } else {
            _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
          }
          _item.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
          final boolean _tmpCopyAllowed;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
          _tmpCopyAllowed = _tmp_15 != 0;
          _item.setCopyAllowed(_tmpCopyAllowed);
          final boolean _tmpCopyAttachments;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
          _tmpCopyAttachments = _tmp_16 != 0;
          _item.setCopyAttachments(_tmpCopyAttachments);
          final boolean _tmpCopyLinkToOriginalDoc;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
          _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
          _item.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
          _result.add(_item);
        }
        // The transaction is marked successful before the list leaves the try block. The finally
        // blocks then close the cursor, release the pooled query and end the transaction, in that
        // order.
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

  /**
   * Returns just the id of each doc type with createOrModifyPermission or allAccessPermission set,
   * enabled, with file data and valid at currentEpochTimestamp. The window uses the same
   * inclusive, NULL-open bounds as the full-row query above. No transaction is opened here, and no
   * QDocumentType is built.
   */
  @Override
  public List<Integer> getValidWithWritePermissionsIds(final long currentEpochTimestamp) {
    final String _sql = "Select id from doc_type where (createOrModifyPermission = 1 or allAccessPermission = 1) and isEnabled = 1 and hasFileData = 1 and ( (validFromEpochUTC is null or validFromEpochUTC <= ?) and (validToEpochUTC is null or validToEpochUTC >= ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentEpochTimestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentEpochTimestamp);
    __db.assertNotSuspendingTransaction();
    // Reads directly, without a transaction. The cursor is closed and the query released in
    // finally, even when reading fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Only one column is selected, so it is read by position 0. A NULL id gives a null element
        // in the list rather than being skipped, so callers that unbox the elements must allow for
        // it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids of doc types whose printPermission or allAccessPermission is 1 and whose
   * isPrintable is 1. Unlike the validity queries, it ignores isEnabled, hasFileData and the
   * validity window, and rows with isPrintable NULL are left out.
   */
  @Override
  public List<Integer> getPrintableIds() {
    final String _sql = "Select id from doc_type where (printPermission = 1 or allAccessPermission = 1) and isPrintable = 1";
    // Zero arguments, because the SQL has no placeholders. The same holds for every query below
    // without a ? in it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a doc type by its id column, not by the _id row key, and returns it fully populated,
   * or null when no row matches. If several rows share the id, only the first row the cursor
   * returns is used, and the query does not fix which one that is.
   */
  @Override
  public QDocumentType get(final int id) {
    final String _sql = "Select * from doc_type where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id binds as a long into the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are resolved even when no row matches, so a missing column throws before
        // an empty result is detected.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        final QDocumentType _result;
        // moveToFirst is false on an empty result, which selects the null branch. The setters
        // below run for the first row only.
        if(_cursor.moveToFirst()) {
          _result = new QDocumentType();
          _result.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          _result.setId(_cursor.getInt(_cursorIndexOfId));
          final Integer _tmpCompanyId;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpCompanyId = null;
          } else {
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _result.setCompanyId(_tmpCompanyId);
          final Integer _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
          }
          _result.setContainerId(_tmpContainerId);
          _result.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
          _result.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEnabled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          }
          final Boolean _tmpEnabled;
          if(_tmp == null) {
            _tmpEnabled = null;
          } else {
            _tmpEnabled = _tmp != 0;
          }
          // A row stored with isEnabled NULL comes back with getEnabled() null, not false, so
          // callers must handle three states.
          _result.setEnabled(_tmpEnabled);
          _result.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
          _result.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
          final Integer _tmpDocTypeInquiryVersion;
          if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
            _tmpDocTypeInquiryVersion = null;
          } else {
            _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
          }
          _result.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
          final Long _tmpDocTypeCreationDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
            _tmpDocTypeCreationDateEpochUTC = null;
          } else {
            _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
          }
          _result.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
          _result.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
          _result.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
          }
          final Boolean _tmpRequiresAuthorization;
          if(_tmp_1 == null) {
            _tmpRequiresAuthorization = null;
          } else {
            _tmpRequiresAuthorization = _tmp_1 != 0;
          }
          _result.setRequiresAuthorization(_tmpRequiresAuthorization);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPrintable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
          }
          final Boolean _tmpPrintable;
          if(_tmp_2 == null) {
            _tmpPrintable = null;
          } else {
            _tmpPrintable = _tmp_2 != 0;
          }
          _result.setPrintable(_tmpPrintable);
          final Integer _tmpAuthorizationType;
          if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
            _tmpAuthorizationType = null;
          } else {
            _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
          }
          _result.setAuthorizationType(_tmpAuthorizationType);
          _result.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
          }
          final Boolean _tmpDoQAnalyticsReplication;
          if(_tmp_3 == null) {
            _tmpDoQAnalyticsReplication = null;
          } else {
            _tmpDoQAnalyticsReplication = _tmp_3 != 0;
          }
          _result.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
          _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
          final Integer _tmpInsertedUserId;
          if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
            _tmpInsertedUserId = null;
          } else {
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
          }
          _result.setInsertedUserId(_tmpInsertedUserId);
          _result.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          final Long _tmpInsertedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
            _tmpInsertedDateEpochUTC = null;
          } else {
            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
          }
          _result.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
          final Integer _tmpLastUpdatedUserId;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
            _tmpLastUpdatedUserId = null;
          } else {
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
          }
          _result.setLastUpdatedUserId(_tmpLastUpdatedUserId);
          _result.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          _result.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
          final Long _tmpLastUpdatedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
            _tmpLastUpdatedDateEpochUTC = null;
          } else {
            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
          }
          _result.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
          _result.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
          _result.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
          _result.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
          _result.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
          _result.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
          final boolean _tmpHasFileData;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
          _tmpHasFileData = _tmp_4 != 0;
          _result.setHasFileData(_tmpHasFileData);
          final Long _tmpLastUsageEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
            _tmpLastUsageEpochUTC = null;
          } else {
            _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
          }
          // lastUsageEpoch is null when the stored value is NULL, which is also how the row sorts
          // last in getLastUsed.
          _result.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
          _result.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
          final boolean _tmpRecursiveInputMode;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
          _tmpRecursiveInputMode = _tmp_5 != 0;
          _result.setRecursiveInputMode(_tmpRecursiveInputMode);
          final boolean _tmpFullScreenMode;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
          _tmpFullScreenMode = _tmp_6 != 0;
          _result.setFullScreenMode(_tmpFullScreenMode);
          final Long _tmpValidFromEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
            _tmpValidFromEpochUTC = null;
          } else {
            _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
          }
          _result.setValidFromEpochUTC(_tmpValidFromEpochUTC);
          final Long _tmpValidToEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
            _tmpValidToEpochUTC = null;
          } else {
            _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
          }
          _result.setValidToEpochUTC(_tmpValidToEpochUTC);
          final boolean _tmpReadPermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
          _tmpReadPermission = _tmp_7 != 0;
          _result.setReadPermission(_tmpReadPermission);
          final boolean _tmpCreateOrModifyPermission;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
          _tmpCreateOrModifyPermission = _tmp_8 != 0;
          _result.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
          final boolean _tmpAllAccessPermission;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
          _tmpAllAccessPermission = _tmp_9 != 0;
          _result.setAllAccessPermission(_tmpAllAccessPermission);
          final boolean _tmpPrintPermission;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
          _tmpPrintPermission = _tmp_10 != 0;
          _result.setPrintPermission(_tmpPrintPermission);
          final Long _tmpInsertedCacheEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
            _tmpInsertedCacheEpochUTC = null;
          } else {
            _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
          }
          _result.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
          final boolean _tmpVirtual;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
          _tmpVirtual = _tmp_11 != 0;
          _result.setVirtual(_tmpVirtual);
          final boolean _tmpUsePrintNumberByImei;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
          _tmpUsePrintNumberByImei = _tmp_12 != 0;
          _result.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
          final boolean _tmpDocRenderPDFAllowIncompleteDocument;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
          _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
          _result.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
          final boolean _tmpDocRenderPDFImages;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
          _tmpDocRenderPDFImages = _tmp_14 != 0;
          _result.setDocRenderPDFImages(_tmpDocRenderPDFImages);
          final Integer _tmpDocRenderPDFImageResolutionCompression;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
            _tmpDocRenderPDFImageResolutionCompression = null;
          } else {
            _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
          }
          _result.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
          final Integer _tmpDocRenderPDFImageQualityLevel;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
            _tmpDocRenderPDFImageQualityLevel = null;
          } else {
            _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
          }
          _result.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
          final boolean _tmpCopyAllowed;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
          _tmpCopyAllowed = _tmp_15 != 0;
          _result.setCopyAllowed(_tmpCopyAllowed);
          final boolean _tmpCopyAttachments;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
          _tmpCopyAttachments = _tmp_16 != 0;
          _result.setCopyAttachments(_tmpCopyAttachments);
          final boolean _tmpCopyLinkToOriginalDoc;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
          _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
          _result.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
        } else {
          // No matching id: null is returned, and the transaction is still marked successful
          // because nothing failed.
          _result = null;
        }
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

  /**
   * Returns the doc type with the largest lastUsageEpoch, which is the value updateLastUsageEpoch
   * writes, or null on an empty table. In descending order SQLite places NULLs last, so a row
   * without a value comes back only when no row has one. Among such rows, or among ties, the query
   * does not fix which row is chosen.
   */
  @Override
  public QDocumentType getLastUsed() {
    // limit 1 keeps a single row, so moveToFirst below either finds it or the table is empty.
    final String _sql = "Select * from doc_type order by lastUsageEpoch desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        final QDocumentType _result;
        // moveToFirst fails only for an empty table, because limit 1 still returns a row whenever
        // any row exists.
        if (_cursor.moveToFirst()) {
          _result = new QDocumentType();
          _result.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          _result.setId(_cursor.getInt(_cursorIndexOfId));
          final Integer _tmpCompanyId;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpCompanyId = null;
          } else {
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _result.setCompanyId(_tmpCompanyId);
          final Integer _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
          }
          _result.setContainerId(_tmpContainerId);
          _result.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
          _result.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEnabled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          }
          final Boolean _tmpEnabled;
          if(_tmp == null) {
            _tmpEnabled = null;
          } else {
            _tmpEnabled = _tmp != 0;
          }
          _result.setEnabled(_tmpEnabled);
          _result.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
          _result.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
          final Integer _tmpDocTypeInquiryVersion;
          if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
            _tmpDocTypeInquiryVersion = null;
          } else {
            _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
          }
          _result.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
          final Long _tmpDocTypeCreationDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
            _tmpDocTypeCreationDateEpochUTC = null;
          } else {
            _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
          }
          _result.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
          _result.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
          _result.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
          }
          final Boolean _tmpRequiresAuthorization;
          if(_tmp_1 == null) {
            _tmpRequiresAuthorization = null;
          } else {
            _tmpRequiresAuthorization = _tmp_1 != 0;
          }
          _result.setRequiresAuthorization(_tmpRequiresAuthorization);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPrintable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
          }
          final Boolean _tmpPrintable;
          if(_tmp_2 == null) {
            _tmpPrintable = null;
          } else {
            _tmpPrintable = _tmp_2 != 0;
          }
          _result.setPrintable(_tmpPrintable);
          final Integer _tmpAuthorizationType;
          if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
            _tmpAuthorizationType = null;
          } else {
            _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
          }
          _result.setAuthorizationType(_tmpAuthorizationType);
          _result.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
          }
          final Boolean _tmpDoQAnalyticsReplication;
          if(_tmp_3 == null) {
            _tmpDoQAnalyticsReplication = null;
          } else {
            _tmpDoQAnalyticsReplication = _tmp_3 != 0;
          }
          _result.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
          _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
          final Integer _tmpInsertedUserId;
          if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
            _tmpInsertedUserId = null;
          } else {
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
          }
          _result.setInsertedUserId(_tmpInsertedUserId);
          _result.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          final Long _tmpInsertedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
            _tmpInsertedDateEpochUTC = null;
          } else {
            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
          }
          _result.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
          final Integer _tmpLastUpdatedUserId;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
            _tmpLastUpdatedUserId = null;
          } else {
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
          }
          _result.setLastUpdatedUserId(_tmpLastUpdatedUserId);
          _result.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          _result.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
          final Long _tmpLastUpdatedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
            _tmpLastUpdatedDateEpochUTC = null;
          } else {
            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
          }
          _result.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
          _result.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
          _result.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
          _result.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
          _result.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
          _result.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
          final boolean _tmpHasFileData;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
          _tmpHasFileData = _tmp_4 != 0;
          _result.setHasFileData(_tmpHasFileData);
          final Long _tmpLastUsageEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
            _tmpLastUsageEpochUTC = null;
          } else {
            _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
          }
          // The same column that ordered the query is copied back onto the entity, so callers can
          // see the epoch that made this row the last used.
          _result.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
          _result.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
          final boolean _tmpRecursiveInputMode;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
          _tmpRecursiveInputMode = _tmp_5 != 0;
          _result.setRecursiveInputMode(_tmpRecursiveInputMode);
          final boolean _tmpFullScreenMode;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
          _tmpFullScreenMode = _tmp_6 != 0;
          _result.setFullScreenMode(_tmpFullScreenMode);
          final Long _tmpValidFromEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
            _tmpValidFromEpochUTC = null;
          } else {
            _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
          }
          _result.setValidFromEpochUTC(_tmpValidFromEpochUTC);
          final Long _tmpValidToEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
            _tmpValidToEpochUTC = null;
          } else {
            _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
          }
          _result.setValidToEpochUTC(_tmpValidToEpochUTC);
          final boolean _tmpReadPermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
          _tmpReadPermission = _tmp_7 != 0;
          _result.setReadPermission(_tmpReadPermission);
          final boolean _tmpCreateOrModifyPermission;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
          _tmpCreateOrModifyPermission = _tmp_8 != 0;
          _result.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
          final boolean _tmpAllAccessPermission;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
          _tmpAllAccessPermission = _tmp_9 != 0;
          _result.setAllAccessPermission(_tmpAllAccessPermission);
          final boolean _tmpPrintPermission;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
          _tmpPrintPermission = _tmp_10 != 0;
          _result.setPrintPermission(_tmpPrintPermission);
          final Long _tmpInsertedCacheEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
            _tmpInsertedCacheEpochUTC = null;
          } else {
            _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
          }
          _result.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
          final boolean _tmpVirtual;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
          _tmpVirtual = _tmp_11 != 0;
          _result.setVirtual(_tmpVirtual);
          final boolean _tmpUsePrintNumberByImei;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
          _tmpUsePrintNumberByImei = _tmp_12 != 0;
          _result.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
          final boolean _tmpDocRenderPDFAllowIncompleteDocument;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
          _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
          _result.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
          final boolean _tmpDocRenderPDFImages;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
          _tmpDocRenderPDFImages = _tmp_14 != 0;
          _result.setDocRenderPDFImages(_tmpDocRenderPDFImages);
          final Integer _tmpDocRenderPDFImageResolutionCompression;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
            _tmpDocRenderPDFImageResolutionCompression = null;
          } else {
            _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
          }
          _result.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
          final Integer _tmpDocRenderPDFImageQualityLevel;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
            _tmpDocRenderPDFImageQualityLevel = null;
          } else {
            _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
          }
          _result.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
          final boolean _tmpCopyAllowed;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
          _tmpCopyAllowed = _tmp_15 != 0;
          _result.setCopyAllowed(_tmpCopyAllowed);
          final boolean _tmpCopyAttachments;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
          _tmpCopyAttachments = _tmp_16 != 0;
          _result.setCopyAttachments(_tmpCopyAttachments);
          final boolean _tmpCopyLinkToOriginalDoc;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
          _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
          _result.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
        } else {
          _result = null;
        }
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

  /**
   * Returns the number of doc_type rows. count(*) always yields exactly one row, so the zero
   * fallback only covers a cursor with no rows at all.
   */
  @Override
  public int getCount() {
    final String _sql = "Select count(*) from doc_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This single count still runs inside a transaction, unlike
    // getUsePrintNumberByImeiDocTypesCount, which reads directly.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
          // Column 0 is the single count column.
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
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

  /**
   * Returns every doc_type row as a QDocumentType, in whatever order SQLite returns them, since
   * the query has no ORDER BY. An empty table gives an empty list.
   */
  @Override
  public List<QDocumentType> getAll() {
    final String _sql = "Select * from doc_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // These are the same 52 name lookups as in the other full-row queries. A table missing any
        // of these columns makes getAll throw before a single row is read.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        // One QDocumentType is created per row and appended in cursor order.
        final List<QDocumentType> _result = new ArrayList<QDocumentType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QDocumentType _item;
          _item = new QDocumentType();
          _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          final Integer _tmpCompanyId;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpCompanyId = null;
          } else {
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _item.setCompanyId(_tmpCompanyId);
          final Integer _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
          }
          _item.setContainerId(_tmpContainerId);
          _item.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
          _item.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEnabled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          }
          final Boolean _tmpEnabled;
          if(_tmp == null) {
            _tmpEnabled = null;
          } else {
            _tmpEnabled = _tmp != 0;
          }
          _item.setEnabled(_tmpEnabled);
          _item.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
          _item.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
          final Integer _tmpDocTypeInquiryVersion;
          if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
            _tmpDocTypeInquiryVersion = null;
          } else {
            _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
          }
          _item.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
          final Long _tmpDocTypeCreationDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
            _tmpDocTypeCreationDateEpochUTC = null;
          } else {
            _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
          }
          _item.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
          _item.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
          _item.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
          }
          final Boolean _tmpRequiresAuthorization;
          if(_tmp_1 == null) {
            _tmpRequiresAuthorization = null;
          } else {
            _tmpRequiresAuthorization = _tmp_1 != 0;
          }
          _item.setRequiresAuthorization(_tmpRequiresAuthorization);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPrintable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
          }
          final Boolean _tmpPrintable;
          if(_tmp_2 == null) {
            _tmpPrintable = null;
          } else {
            _tmpPrintable = _tmp_2 != 0;
          }
          _item.setPrintable(_tmpPrintable);
          final Integer _tmpAuthorizationType;
          if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
            _tmpAuthorizationType = null;
          } else {
            _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
          }
          _item.setAuthorizationType(_tmpAuthorizationType);
          _item.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
          }
          final Boolean _tmpDoQAnalyticsReplication;
          if(_tmp_3 == null) {
            _tmpDoQAnalyticsReplication = null;
          } else {
            _tmpDoQAnalyticsReplication = _tmp_3 != 0;
          }
          _item.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
          _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
          final Integer _tmpInsertedUserId;
          if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
            _tmpInsertedUserId = null;
          } else {
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
          }
          _item.setInsertedUserId(_tmpInsertedUserId);
          _item.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          final Long _tmpInsertedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
            _tmpInsertedDateEpochUTC = null;
          } else {
            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
          }
          _item.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
          final Integer _tmpLastUpdatedUserId;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
            _tmpLastUpdatedUserId = null;
          } else {
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
          }
          _item.setLastUpdatedUserId(_tmpLastUpdatedUserId);
          _item.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          _item.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
          final Long _tmpLastUpdatedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
            _tmpLastUpdatedDateEpochUTC = null;
          } else {
            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
          }
          _item.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
          _item.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
          _item.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
          _item.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
          _item.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
          _item.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
          final boolean _tmpHasFileData;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
          _tmpHasFileData = _tmp_4 != 0;
          _item.setHasFileData(_tmpHasFileData);
          final Long _tmpLastUsageEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
            _tmpLastUsageEpochUTC = null;
          } else {
            _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
          }
          _item.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
          _item.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
          final boolean _tmpRecursiveInputMode;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
          _tmpRecursiveInputMode = _tmp_5 != 0;
          _item.setRecursiveInputMode(_tmpRecursiveInputMode);
          final boolean _tmpFullScreenMode;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
          _tmpFullScreenMode = _tmp_6 != 0;
          _item.setFullScreenMode(_tmpFullScreenMode);
          final Long _tmpValidFromEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
            _tmpValidFromEpochUTC = null;
          } else {
            _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
          }
          _item.setValidFromEpochUTC(_tmpValidFromEpochUTC);
          final Long _tmpValidToEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
            _tmpValidToEpochUTC = null;
          } else {
            _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
          }
          _item.setValidToEpochUTC(_tmpValidToEpochUTC);
          final boolean _tmpReadPermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
          _tmpReadPermission = _tmp_7 != 0;
          _item.setReadPermission(_tmpReadPermission);
          final boolean _tmpCreateOrModifyPermission;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
          _tmpCreateOrModifyPermission = _tmp_8 != 0;
          _item.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
          final boolean _tmpAllAccessPermission;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
          _tmpAllAccessPermission = _tmp_9 != 0;
          _item.setAllAccessPermission(_tmpAllAccessPermission);
          final boolean _tmpPrintPermission;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
          _tmpPrintPermission = _tmp_10 != 0;
          _item.setPrintPermission(_tmpPrintPermission);
          final Long _tmpInsertedCacheEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
            _tmpInsertedCacheEpochUTC = null;
          } else {
            _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
          }
          _item.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
          final boolean _tmpVirtual;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
          _tmpVirtual = _tmp_11 != 0;
          _item.setVirtual(_tmpVirtual);
          final boolean _tmpUsePrintNumberByImei;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
          _tmpUsePrintNumberByImei = _tmp_12 != 0;
          _item.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
          final boolean _tmpDocRenderPDFAllowIncompleteDocument;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
          _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
          _item.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
          final boolean _tmpDocRenderPDFImages;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
          _tmpDocRenderPDFImages = _tmp_14 != 0;
          _item.setDocRenderPDFImages(_tmpDocRenderPDFImages);
          final Integer _tmpDocRenderPDFImageResolutionCompression;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
            _tmpDocRenderPDFImageResolutionCompression = null;
          } else {
            _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
          }
          _item.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
          final Integer _tmpDocRenderPDFImageQualityLevel;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
            _tmpDocRenderPDFImageQualityLevel = null;
          } else {
            _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
          }
          _item.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
          final boolean _tmpCopyAllowed;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
          _tmpCopyAllowed = _tmp_15 != 0;
          _item.setCopyAllowed(_tmpCopyAllowed);
          final boolean _tmpCopyAttachments;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
          _tmpCopyAttachments = _tmp_16 != 0;
          _item.setCopyAttachments(_tmpCopyAttachments);
          final boolean _tmpCopyLinkToOriginalDoc;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
          _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
          _item.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
          _result.add(_item);
        }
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

  /**
   * Returns the ids of rows whose usePrintNumberByImei flag is 1, read by position 0 without a
   * transaction. The full-row and count variants below use the same filter, so their results agree
   * as long as the table does not change between the calls.
   */
  @Override
  public List<Integer> getUsePrintNumberByImeiDocTypesIds() {
    final String _sql = "Select id from doc_type where usePrintNumberByImei = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full-row form of the usePrintNumberByImei = 1 filter. It is mapped like getAll and runs inside
   * a transaction.
   */
  @Override
  public List<QDocumentType> getUsePrintNumberByImeiDocTypes() {
    final String _sql = "Select * from doc_type where usePrintNumberByImei = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        final List<QDocumentType> _result = new ArrayList<QDocumentType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QDocumentType _item;
          _item = new QDocumentType();
          _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          final Integer _tmpCompanyId;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpCompanyId = null;
          } else {
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _item.setCompanyId(_tmpCompanyId);
          final Integer _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
          }
          _item.setContainerId(_tmpContainerId);
          _item.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
          _item.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEnabled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
          }
          final Boolean _tmpEnabled;
          if(_tmp == null) {
            _tmpEnabled = null;
          } else {
            _tmpEnabled = _tmp != 0;
          }
          _item.setEnabled(_tmpEnabled);
          _item.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
          _item.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
          final Integer _tmpDocTypeInquiryVersion;
          if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
            _tmpDocTypeInquiryVersion = null;
          } else {
            _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
          }
          _item.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
          final Long _tmpDocTypeCreationDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
            _tmpDocTypeCreationDateEpochUTC = null;
          } else {
            _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
          }
          _item.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
          _item.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
          _item.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
          }
          final Boolean _tmpRequiresAuthorization;
          if(_tmp_1 == null) {
            _tmpRequiresAuthorization = null;
          } else {
            _tmpRequiresAuthorization = _tmp_1 != 0;
          }
          _item.setRequiresAuthorization(_tmpRequiresAuthorization);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPrintable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
          }
          final Boolean _tmpPrintable;
          if(_tmp_2 == null) {
            _tmpPrintable = null;
          } else {
            _tmpPrintable = _tmp_2 != 0;
          }
          _item.setPrintable(_tmpPrintable);
          final Integer _tmpAuthorizationType;
          if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
            _tmpAuthorizationType = null;
          } else {
            _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
          }
          _item.setAuthorizationType(_tmpAuthorizationType);
          _item.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
          }
          final Boolean _tmpDoQAnalyticsReplication;
          if(_tmp_3 == null) {
            _tmpDoQAnalyticsReplication = null;
          } else {
            _tmpDoQAnalyticsReplication = _tmp_3 != 0;
          }
          _item.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
          _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
          final Integer _tmpInsertedUserId;
          if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
            _tmpInsertedUserId = null;
          } else {
            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
          }
          _item.setInsertedUserId(_tmpInsertedUserId);
          _item.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
          final Long _tmpInsertedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
            _tmpInsertedDateEpochUTC = null;
          } else {
            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
          }
          _item.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
          final Integer _tmpLastUpdatedUserId;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
            _tmpLastUpdatedUserId = null;
          } else {
            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
          }
          _item.setLastUpdatedUserId(_tmpLastUpdatedUserId);
          _item.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
          _item.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
          final Long _tmpLastUpdatedDateEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
            _tmpLastUpdatedDateEpochUTC = null;
          } else {
            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
          }
          _item.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
          _item.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
          _item.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
          _item.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
          _item.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
          _item.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
          final boolean _tmpHasFileData;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
          _tmpHasFileData = _tmp_4 != 0;
          _item.setHasFileData(_tmpHasFileData);
          final Long _tmpLastUsageEpochUTC;
          if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
            _tmpLastUsageEpochUTC = null;
          } else {
            _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
          }
          _item.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
          _item.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
          final boolean _tmpRecursiveInputMode;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
          _tmpRecursiveInputMode = _tmp_5 != 0;
          _item.setRecursiveInputMode(_tmpRecursiveInputMode);
          final boolean _tmpFullScreenMode;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
          _tmpFullScreenMode = _tmp_6 != 0;
          _item.setFullScreenMode(_tmpFullScreenMode);
          final Long _tmpValidFromEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
            _tmpValidFromEpochUTC = null;
          } else {
            _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
          }
          _item.setValidFromEpochUTC(_tmpValidFromEpochUTC);
          final Long _tmpValidToEpochUTC;
          if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
            _tmpValidToEpochUTC = null;
          } else {
            _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
          }
          _item.setValidToEpochUTC(_tmpValidToEpochUTC);
          final boolean _tmpReadPermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
          _tmpReadPermission = _tmp_7 != 0;
          _item.setReadPermission(_tmpReadPermission);
          final boolean _tmpCreateOrModifyPermission;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
          _tmpCreateOrModifyPermission = _tmp_8 != 0;
          _item.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
          final boolean _tmpAllAccessPermission;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
          _tmpAllAccessPermission = _tmp_9 != 0;
          _item.setAllAccessPermission(_tmpAllAccessPermission);
          final boolean _tmpPrintPermission;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
          _tmpPrintPermission = _tmp_10 != 0;
          _item.setPrintPermission(_tmpPrintPermission);
          final Long _tmpInsertedCacheEpochUTC;
          if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
            _tmpInsertedCacheEpochUTC = null;
          } else {
            _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
          }
          _item.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
          final boolean _tmpVirtual;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
          _tmpVirtual = _tmp_11 != 0;
          _item.setVirtual(_tmpVirtual);
          final boolean _tmpUsePrintNumberByImei;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
          _tmpUsePrintNumberByImei = _tmp_12 != 0;
          // usePrintNumberByImei reads back as true for every item here, because the WHERE clause
          // only lets through rows where it equals 1.
          _item.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
          final boolean _tmpDocRenderPDFAllowIncompleteDocument;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
          _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
          _item.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
          final boolean _tmpDocRenderPDFImages;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
          _tmpDocRenderPDFImages = _tmp_14 != 0;
          _item.setDocRenderPDFImages(_tmpDocRenderPDFImages);
          final Integer _tmpDocRenderPDFImageResolutionCompression;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
            _tmpDocRenderPDFImageResolutionCompression = null;
          } else {
            _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
          }
          _item.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
          final Integer _tmpDocRenderPDFImageQualityLevel;
          if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
            _tmpDocRenderPDFImageQualityLevel = null;
          } else {
            _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
          }
          _item.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
          final boolean _tmpCopyAllowed;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
          _tmpCopyAllowed = _tmp_15 != 0;
          _item.setCopyAllowed(_tmpCopyAllowed);
          final boolean _tmpCopyAttachments;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
          _tmpCopyAttachments = _tmp_16 != 0;
          _item.setCopyAttachments(_tmpCopyAttachments);
          final boolean _tmpCopyLinkToOriginalDoc;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
          _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
          _item.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
          _result.add(_item);
        }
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

  /**
   * Counts rows with usePrintNumberByImei = 1 without loading them, and returns 0 when none match.
   */
  @Override
  public int getUsePrintNumberByImeiDocTypesCount() {
    final String _sql = "Select count(*) from doc_type where usePrintNumberByImei = 1";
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

  /**
   * Pairs doc types with their field labels. The JOIN yields one row per label, and the method
   * builds one QDocTypeAndDocTypeFieldLabels per joined row. A doc type with id 7 and labels L1
   * and L2 therefore produces two items, each holding doc type 7 and the same list [L1, L2]. Doc
   * types without any label are not returned, because an inner join drops them. The main query and
   * the label query run in one transaction, so both read the same state of the tables.
   */
  @Override
  public List<QDocTypeAndDocTypeFieldLabels> getAllQDocTypeAndDocTypeFieldLabels() {
    // DISTINCT removes only rows that are identical across all columns of both tables. It does not
    // merge the several rows of one doc type, because those differ in their label columns.
    final String _sql = "SELECT DISTINCT a.*, b.* FROM doc_type as a JOIN doc_type_field_label as b ON a.id = b.docTypeId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // true lets Room copy the result into memory when it exceeds one cursor window. The cursor
      // is then walked twice below, once to collect keys and once to build items.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // These lookups cover the doc_type columns from a.*. id is the column that links each
        // joined row to its label list.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
        final int _cursorIndexOfDocTypeNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeNameNormalized");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfDefaultDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocState");
        final int _cursorIndexOfDocTypeInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryId");
        final int _cursorIndexOfDocTypeInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeInquiryVersion");
        final int _cursorIndexOfDocTypeCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCreationDateEpoch");
        final int _cursorIndexOfInternalDocRefFieldTag = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocRefFieldTag");
        final int _cursorIndexOfDocKITServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docKITServerURL");
        final int _cursorIndexOfRequiresAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresAuthorization");
        final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrintable");
        final int _cursorIndexOfAuthorizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType");
        final int _cursorIndexOfPrintDocTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "printDocTitle");
        final int _cursorIndexOfDoQAnalyticsReplication = CursorUtil.getColumnIndexOrThrow(_cursor, "doQAnalyticsReplication");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpoch");
        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserId");
        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserName");
        final int _cursorIndexOfLastUpdatedUserNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedUserNameNormalized");
        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lasUpdatedDateEpoch");
        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
        final int _cursorIndexOfActionClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionClassName");
        final int _cursorIndexOfDocTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeCode");
        final int _cursorIndexOfDocTypeShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeShortName");
        final int _cursorIndexOfAuthorizationTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationType_Description");
        final int _cursorIndexOfHasFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFileData");
        final int _cursorIndexOfLastUsageEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsageEpoch");
        final int _cursorIndexOfDefaultDocStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDocStateDescription");
        final int _cursorIndexOfRecursiveInputMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recursiveInputMode");
        final int _cursorIndexOfFullScreenMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreenMode");
        final int _cursorIndexOfValidFromEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validFromEpochUTC");
        final int _cursorIndexOfValidToEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "validToEpochUTC");
        final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
        final int _cursorIndexOfCreateOrModifyPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "createOrModifyPermission");
        final int _cursorIndexOfAllAccessPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "allAccessPermission");
        final int _cursorIndexOfPrintPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "printPermission");
        final int _cursorIndexOfInsertedCacheEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedCacheEpochUTC");
        final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
        final int _cursorIndexOfUsePrintNumberByImei = CursorUtil.getColumnIndexOrThrow(_cursor, "usePrintNumberByImei");
        final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFAllowIncompleteDocument");
        final int _cursorIndexOfDocRenderPDFImages = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImages");
        final int _cursorIndexOfDocRenderPDFImageResolutionCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageResolutionCompression");
        final int _cursorIndexOfDocRenderPDFImageQualityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "docRenderPDFImageQualityLevel");
        final int _cursorIndexOfCopyAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAllowed");
        final int _cursorIndexOfCopyAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "copyAttachments");
        final int _cursorIndexOfCopyLinkToOriginalDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "copyLinkToOriginalDoc");
        // isEnabled and notes are looked up a second time. doc_type_field_label has columns with
        // the same names, as its query in the relationship fetch shows, so the joined row carries
        // two columns for each name. The later setEnabled and setNotes calls use these second
        // lookups and overwrite the values set from the first ones.
        final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
        final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        // Maps each doc type id to the list its labels will be added to. There is one list per id,
        // shared by every joined row with that id.
        final LongSparseArray<ArrayList<DocumentTypeFieldLabel>> _collectionDocumentTypeFieldLabelList = new LongSparseArray<ArrayList<DocumentTypeFieldLabel>>();
        // First pass: register each non-null id once with an empty list, so the fetch below knows
        // which doc types to load labels for.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            // The id is read as a long because LongSparseArray keys are longs; the entity itself
            // reads the same column with getInt.
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            final ArrayList<DocumentTypeFieldLabel> _tmpRelation = _collectionDocumentTypeFieldLabelList.get(_tmpKey);
            // A later row for the same id finds its list already present, so each id is registered
            // once however many labels it has.
            if (_tmpRelation == null) {
              _collectionDocumentTypeFieldLabelList.put(_tmpKey, new ArrayList<DocumentTypeFieldLabel>());
            }
          }
        }
        // Rewinds to before the first row, so the second pass can start again with moveToNext.
        // Without this the second loop would see no rows.
        _cursor.moveToPosition(-1);
        // Fills the lists in the map in place, one DocumentTypeFieldLabel per matching label row.
        // These are the same lists that are later handed to the result items.
        __fetchRelationshipdocTypeFieldLabelAscomQmxDocsBaseDatabaseEntityDocumentTypeFieldLabel(_collectionDocumentTypeFieldLabelList);
        // Capacity equals the joined row count, since one item is built per row.
        final List<QDocTypeAndDocTypeFieldLabels> _result = new ArrayList<QDocTypeAndDocTypeFieldLabels>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QDocTypeAndDocTypeFieldLabels _item;
          final QDocumentType _tmpDocType;
          // The doc type is set to null only when every selected doc_type column, including the
          // second isEnabled and notes lookups, is NULL in this row. Otherwise all fields are
          // filled in as in the other queries.
          if (! (_cursor.isNull(_cursorIndexOfRowId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfContainerId) && _cursor.isNull(_cursorIndexOfDocTypeName) && _cursor.isNull(_cursorIndexOfDocTypeNameNormalized) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfDefaultDocState) && _cursor.isNull(_cursorIndexOfDocTypeInquiryId) && _cursor.isNull(_cursorIndexOfDocTypeInquiryVersion) && _cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC) && _cursor.isNull(_cursorIndexOfInternalDocRefFieldTag) && _cursor.isNull(_cursorIndexOfDocKITServerUrl) && _cursor.isNull(_cursorIndexOfRequiresAuthorization) && _cursor.isNull(_cursorIndexOfPrintable) && _cursor.isNull(_cursorIndexOfAuthorizationType) && _cursor.isNull(_cursorIndexOfPrintDocTitle) && _cursor.isNull(_cursorIndexOfDoQAnalyticsReplication) && _cursor.isNull(_cursorIndexOfNotes) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedUserNameNormalized) && _cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && _cursor.isNull(_cursorIndexOfContainerDescription) && _cursor.isNull(_cursorIndexOfActionClassName) && _cursor.isNull(_cursorIndexOfDocTypeCode) && _cursor.isNull(_cursorIndexOfDocTypeShortName) && _cursor.isNull(_cursorIndexOfAuthorizationTypeDescription) && _cursor.isNull(_cursorIndexOfHasFileData) && _cursor.isNull(_cursorIndexOfLastUsageEpochUTC) && _cursor.isNull(_cursorIndexOfDefaultDocStateDescription) && _cursor.isNull(_cursorIndexOfRecursiveInputMode) && _cursor.isNull(_cursorIndexOfFullScreenMode) && _cursor.isNull(_cursorIndexOfValidFromEpochUTC) && _cursor.isNull(_cursorIndexOfValidToEpochUTC) && _cursor.isNull(_cursorIndexOfReadPermission) && _cursor.isNull(_cursorIndexOfCreateOrModifyPermission) && _cursor.isNull(_cursorIndexOfAllAccessPermission) && _cursor.isNull(_cursorIndexOfPrintPermission) && _cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC) && _cursor.isNull(_cursorIndexOfVirtual) && _cursor.isNull(_cursorIndexOfUsePrintNumberByImei) && _cursor.isNull(_cursorIndexOfDocRenderPDFAllowIncompleteDocument) && _cursor.isNull(_cursorIndexOfDocRenderPDFImages) && _cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression) && _cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel) && _cursor.isNull(_cursorIndexOfCopyAllowed) && _cursor.isNull(_cursorIndexOfCopyAttachments) && _cursor.isNull(_cursorIndexOfCopyLinkToOriginalDoc) && _cursor.isNull(_cursorIndexOfEnabled_1) && _cursor.isNull(_cursorIndexOfNotes_1))) {
            _tmpDocType = new QDocumentType();
            _tmpDocType.setRowId(_cursor.getLong(_cursorIndexOfRowId));
            _tmpDocType.setId(_cursor.getInt(_cursorIndexOfId));
            final Integer _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            }
            _tmpDocType.setCompanyId(_tmpCompanyId);
            final Integer _tmpContainerId;
            if (_cursor.isNull(_cursorIndexOfContainerId)) {
              _tmpContainerId = null;
            } else {
              _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
            }
            _tmpDocType.setContainerId(_tmpContainerId);
            _tmpDocType.setDocTypeName(_cursor.getString(_cursorIndexOfDocTypeName));
            _tmpDocType.setDocTypeNameNormalized(_cursor.getString(_cursorIndexOfDocTypeNameNormalized));
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            final Boolean _tmpEnabled;
            if(_tmp == null) {
              _tmpEnabled = null;
            } else {
              _tmpEnabled = _tmp != 0;
            }
            _tmpDocType.setEnabled(_tmpEnabled);
            _tmpDocType.setDefaultDocState(_cursor.getString(_cursorIndexOfDefaultDocState));
            _tmpDocType.setDocTypeInquiryId(_cursor.getString(_cursorIndexOfDocTypeInquiryId));
            final Integer _tmpDocTypeInquiryVersion;
            if (_cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
              _tmpDocTypeInquiryVersion = null;
            } else {
              _tmpDocTypeInquiryVersion = _cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
            }
            _tmpDocType.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
            final Long _tmpDocTypeCreationDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
              _tmpDocTypeCreationDateEpochUTC = null;
            } else {
              _tmpDocTypeCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
            }
            _tmpDocType.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
            _tmpDocType.setInternalDocRefFieldTag(_cursor.getString(_cursorIndexOfInternalDocRefFieldTag));
            _tmpDocType.setDocKITServerUrl(_cursor.getString(_cursorIndexOfDocKITServerUrl));
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresAuthorization);
            }
            final Boolean _tmpRequiresAuthorization;
            if(_tmp_1 == null) {
              _tmpRequiresAuthorization = null;
            } else {
              _tmpRequiresAuthorization = _tmp_1 != 0;
            }
            _tmpDocType.setRequiresAuthorization(_tmpRequiresAuthorization);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrintable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
            }
            final Boolean _tmpPrintable;
            if(_tmp_2 == null) {
              _tmpPrintable = null;
            } else {
              _tmpPrintable = _tmp_2 != 0;
            }
            _tmpDocType.setPrintable(_tmpPrintable);
            final Integer _tmpAuthorizationType;
            if (_cursor.isNull(_cursorIndexOfAuthorizationType)) {
              _tmpAuthorizationType = null;
            } else {
              _tmpAuthorizationType = _cursor.getInt(_cursorIndexOfAuthorizationType);
            }
            _tmpDocType.setAuthorizationType(_tmpAuthorizationType);
            _tmpDocType.setPrintDocTitle(_cursor.getString(_cursorIndexOfPrintDocTitle));
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
            }
            final Boolean _tmpDoQAnalyticsReplication;
            if(_tmp_3 == null) {
              _tmpDoQAnalyticsReplication = null;
            } else {
              _tmpDoQAnalyticsReplication = _tmp_3 != 0;
            }
            _tmpDocType.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
            _tmpDocType.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final Integer _tmpInsertedUserId;
            if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
              _tmpInsertedUserId = null;
            } else {
              _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
            }
            _tmpDocType.setInsertedUserId(_tmpInsertedUserId);
            _tmpDocType.setInsertedUserName(_cursor.getString(_cursorIndexOfInsertedUserName));
            final Long _tmpInsertedDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
              _tmpInsertedDateEpochUTC = null;
            } else {
              _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
            }
            _tmpDocType.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
            final Integer _tmpLastUpdatedUserId;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
              _tmpLastUpdatedUserId = null;
            } else {
              _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
            }
            _tmpDocType.setLastUpdatedUserId(_tmpLastUpdatedUserId);
            _tmpDocType.setLastUpdatedUserName(_cursor.getString(_cursorIndexOfLastUpdatedUserName));
            _tmpDocType.setLastUpdatedUserNameNormalized(_cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized));
            final Long _tmpLastUpdatedDateEpochUTC;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
              _tmpLastUpdatedDateEpochUTC = null;
            } else {
              _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
            }
            _tmpDocType.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
            _tmpDocType.setContainerDescription(_cursor.getString(_cursorIndexOfContainerDescription));
            _tmpDocType.setActionClassName(_cursor.getString(_cursorIndexOfActionClassName));
            _tmpDocType.setDocTypeCode(_cursor.getString(_cursorIndexOfDocTypeCode));
            _tmpDocType.setDocTypeShortName(_cursor.getString(_cursorIndexOfDocTypeShortName));
            _tmpDocType.setAuthorizationTypeDescription(_cursor.getString(_cursorIndexOfAuthorizationTypeDescription));
            final boolean _tmpHasFileData;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasFileData);
            _tmpHasFileData = _tmp_4 != 0;
            _tmpDocType.setHasFileData(_tmpHasFileData);
            final Long _tmpLastUsageEpochUTC;
            if (_cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
              _tmpLastUsageEpochUTC = null;
            } else {
              _tmpLastUsageEpochUTC = _cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
            }
            _tmpDocType.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
            _tmpDocType.setDefaultDocStateDescription(_cursor.getString(_cursorIndexOfDefaultDocStateDescription));
            final boolean _tmpRecursiveInputMode;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfRecursiveInputMode);
            _tmpRecursiveInputMode = _tmp_5 != 0;
            _tmpDocType.setRecursiveInputMode(_tmpRecursiveInputMode);
            final boolean _tmpFullScreenMode;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFullScreenMode);
            _tmpFullScreenMode = _tmp_6 != 0;
            _tmpDocType.setFullScreenMode(_tmpFullScreenMode);
            final Long _tmpValidFromEpochUTC;
            if (_cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
              _tmpValidFromEpochUTC = null;
            } else {
              _tmpValidFromEpochUTC = _cursor.getLong(_cursorIndexOfValidFromEpochUTC);
            }
            _tmpDocType.setValidFromEpochUTC(_tmpValidFromEpochUTC);
            final Long _tmpValidToEpochUTC;
            if (_cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
              _tmpValidToEpochUTC = null;
            } else {
              _tmpValidToEpochUTC = _cursor.getLong(_cursorIndexOfValidToEpochUTC);
            }
            _tmpDocType.setValidToEpochUTC(_tmpValidToEpochUTC);
            final boolean _tmpReadPermission;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfReadPermission);
            _tmpReadPermission = _tmp_7 != 0;
            _tmpDocType.setReadPermission(_tmpReadPermission);
            final boolean _tmpCreateOrModifyPermission;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
            _tmpCreateOrModifyPermission = _tmp_8 != 0;
            _tmpDocType.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
            final boolean _tmpAllAccessPermission;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllAccessPermission);
            _tmpAllAccessPermission = _tmp_9 != 0;
            _tmpDocType.setAllAccessPermission(_tmpAllAccessPermission);
            final boolean _tmpPrintPermission;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPrintPermission);
            _tmpPrintPermission = _tmp_10 != 0;
            _tmpDocType.setPrintPermission(_tmpPrintPermission);
            final Long _tmpInsertedCacheEpochUTC;
            if (_cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
              _tmpInsertedCacheEpochUTC = null;
            } else {
              _tmpInsertedCacheEpochUTC = _cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
            }
            _tmpDocType.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
            final boolean _tmpVirtual;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfVirtual);
            _tmpVirtual = _tmp_11 != 0;
            _tmpDocType.setVirtual(_tmpVirtual);
            final boolean _tmpUsePrintNumberByImei;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
            _tmpUsePrintNumberByImei = _tmp_12 != 0;
            _tmpDocType.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
            final boolean _tmpDocRenderPDFAllowIncompleteDocument;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
            _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
            _tmpDocType.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
            final boolean _tmpDocRenderPDFImages;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfDocRenderPDFImages);
            _tmpDocRenderPDFImages = _tmp_14 != 0;
            _tmpDocType.setDocRenderPDFImages(_tmpDocRenderPDFImages);
            final Integer _tmpDocRenderPDFImageResolutionCompression;
            if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
              _tmpDocRenderPDFImageResolutionCompression = null;
            } else {
              _tmpDocRenderPDFImageResolutionCompression = _cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
            }
            _tmpDocType.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
            final Integer _tmpDocRenderPDFImageQualityLevel;
            if (_cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
              _tmpDocRenderPDFImageQualityLevel = null;
            } else {
              _tmpDocRenderPDFImageQualityLevel = _cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
            }
            _tmpDocType.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
            final boolean _tmpCopyAllowed;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCopyAllowed);
            _tmpCopyAllowed = _tmp_15 != 0;
            _tmpDocType.setCopyAllowed(_tmpCopyAllowed);
            final boolean _tmpCopyAttachments;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfCopyAttachments);
            _tmpCopyAttachments = _tmp_16 != 0;
            _tmpDocType.setCopyAttachments(_tmpCopyAttachments);
            final boolean _tmpCopyLinkToOriginalDoc;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
            _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
            _tmpDocType.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
            // Second decode of isEnabled, from the second lookup. setEnabled is called again, and
            // the value set earlier is replaced.
            final Boolean _tmpEnabled_1;
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfEnabled_1)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfEnabled_1);
            }
            if(_tmp_18 == null) {
              _tmpEnabled_1 = null;
            } else {
              _tmpEnabled_1 = _tmp_18 != 0;
            }
            _tmpDocType.setEnabled(_tmpEnabled_1);
            // The same applies to notes: the value from the second lookup replaces the one set
            // earlier.
            _tmpDocType.setNotes(_cursor.getString(_cursorIndexOfNotes_1));
          } else  {
            _tmpDocType = null;
          }
          final ArrayList<DocumentTypeFieldLabel> _tmpCollectionDocumentTypeFieldLabelList;
          // A NULL id gives no key, and the resulting null list is replaced below by a fresh empty
          // list, so every item has a non-null label list.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // The value here is the very ArrayList that was registered and filled above. Items for
            // the same id share one list object, so changing it through one item changes it for
            // all of them.
            _tmpCollectionDocumentTypeFieldLabelList = _collectionDocumentTypeFieldLabelList.get(_tmpKey_1);
          } else {
            _tmpCollectionDocumentTypeFieldLabelList = null;
          }
          final ArrayList<DocumentTypeFieldLabel> _tmpDocumentTypeFieldLabelList = _tmpCollectionDocumentTypeFieldLabelList != null ? _tmpCollectionDocumentTypeFieldLabelList : new ArrayList<DocumentTypeFieldLabel>();
          // A new wrapper is built per joined row, and the doc type object is also new per row.
          // Items for the same id therefore hold equal but separate QDocumentType objects.
          _item = new QDocTypeAndDocTypeFieldLabels();
          _item.setDocType(_tmpDocType);
          _item.setDocumentTypeFieldLabelList(_tmpDocumentTypeFieldLabelList);
          _result.add(_item);
        }
        // Success is marked only after both queries and all mapping have finished, so an exception
        // anywhere leaves the transaction unsuccessful.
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

  /**
   * Returns a paging factory that runs the caller's query in LIMIT/OFFSET pages. Each data source
   * it creates watches doc_type and doc_container, so a change to either table invalidates that
   * source, and the paging library then creates a new one from this factory.
   */
  @Override
  DataSource.Factory<Integer, QDocumentType> getDataSource(final SupportSQLiteQuery query) {
    // The factory holds only the query; each create call returns a new LimitOffsetDataSource over
    // that same query.
    return new DataSource.Factory<Integer, QDocumentType>() {

      @Override
      public LimitOffsetDataSource<QDocumentType> create() {
        // false says the page queries do not run inside a transaction. The table names are the
        // ones whose changes invalidate the data source.
        return new LimitOffsetDataSource<QDocumentType>(__db, query, false, new String[] {"doc_type","doc_container"}) {

          @Override
          protected List<QDocumentType> convertRows(Cursor cursor) {
            final List<QDocumentType> items = new ArrayList<QDocumentType>(cursor.getCount());
            while(cursor.moveToNext()) {
              items.add(__entityCursorConverter_comQmxDocsBaseContractQDocumentType(cursor));
            }
            return items;
          }
        };
      }
    };
  }

  /**
   * Wraps the caller's query in a LiveData that reruns the callable whenever doc_type or
   * doc_container changes while it is observed, and emits a fresh list each time.
   */
  @Override
  LiveData<List<QDocumentType>> getLive(final SupportSQLiteQuery query) {
    // false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doc_type","doc_container"}, false, new Callable<List<QDocumentType>>() {
      @Override
      public List<QDocumentType> call() throws Exception {
        // The caller's query object is not released here, since it is run again on every
        // recompute.
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<QDocumentType> items = new ArrayList<QDocumentType>(cursor.getCount());
          // Each run builds a new list; lists emitted earlier are not modified.
          while(cursor.moveToNext()) {
            items.add(__entityCursorConverter_comQmxDocsBaseContractQDocumentType(cursor));
          }
          return items;
        } finally {
          // The callable can run many times over the LiveData's life and opens its own cursor each
          // time; closing it in finally keeps each run from leaving a cursor open.
          cursor.close();
        }
      }
    });
  }

  /**
   * Runs the caller's query once, synchronously and without a transaction, and maps every row with
   * the lenient converter. An empty result gives an empty list.
   */
  @Override
  List<QDocumentType> getList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<QDocumentType> items = new ArrayList<QDocumentType>(cursor.getCount());
      while(cursor.moveToNext()) {
        items.add(__entityCursorConverter_comQmxDocsBaseContractQDocumentType(cursor));
      }
      return items;
    } finally {
      // The cursor is closed even when mapping throws. The query object is left for the caller to
      // manage.
      cursor.close();
    }
  }

  /**
   * Loads doc_type_field_label rows for every key in _map and appends each one, as a
   * DocumentTypeFieldLabel, to the list stored under its docTypeId. It works in place: nothing is
   * returned, and keys with no labels keep their empty list.
   */
  private void __fetchRelationshipdocTypeFieldLabelAscomQmxDocsBaseDatabaseEntityDocumentTypeFieldLabel(
      final LongSparseArray<ArrayList<DocumentTypeFieldLabel>> _map) {
    // No keys means no query, which avoids building an IN () list with nothing in it.
    if(_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except 999 as the maximum size
    if(_map.size() > 999) {
      // Splits the keys into maps of at most 999 and recurses on each. Each chunk map holds the
      // same ArrayList objects as _map, so labels appended during the recursive calls land in the
      // caller's lists. With 2100 keys the chunks hold 999, 999 and 102 keys.
      LongSparseArray<ArrayList<DocumentTypeFieldLabel>> _tmpInnerMap = new LongSparseArray<ArrayList<DocumentTypeFieldLabel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once, then a new empty chunk map is started and the counter
        // restarts at 0.
        if(_tmpIndex == 999) {
          __fetchRelationshipdocTypeFieldLabelAscomQmxDocsBaseDatabaseEntityDocumentTypeFieldLabel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DocumentTypeFieldLabel>>(999);
          _tmpIndex = 0;
        }
      }
      // The last, partial chunk is fetched here. When the key count is an exact multiple of 999,
      // the counter is 0 at this point and the call is skipped, since the last full chunk was
      // already fetched.
      if(_tmpIndex > 0) {
        __fetchRelationshipdocTypeFieldLabelAscomQmxDocsBaseDatabaseEntityDocumentTypeFieldLabel(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also being queried as a whole below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds SELECT ... WHERE docTypeId IN (?,?,...) with one placeholder per key; three keys give
    // IN (?,?,?).
    _stringBuilder.append("SELECT `docTypeId`,`documentFieldLabelId`,`fieldId`,`isEnabled`,`isVisible`,`newFieldLabelName`,`printFieldPosition`,`printFieldSize`,`notes`,`documentDataFieldId` FROM `doc_type_field_label` WHERE `docTypeId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, filling placeholders 1 to n. LongSparseArray keeps
    // its keys sorted in ascending order, so this is also numeric order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs without a transaction of its own; when called from getAllQDocTypeAndDocTypeFieldLabels
    // it runs inside that method's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // docTypeId is the column that maps a label row back to its list. If the cursor lacks it,
      // there is nothing to attach, so the method returns and the lists stay as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "docTypeId");
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndex(_cursor, "docTypeId");
      // getColumnIndex returns -1 for a missing column. Each setter below runs only when its
      // column was found, so a missing column leaves that field at the value a new
      // DocumentTypeFieldLabel holds.
      final int _cursorIndexOfDocumentFieldLabelId = CursorUtil.getColumnIndex(_cursor, "documentFieldLabelId");
      final int _cursorIndexOfFieldId = CursorUtil.getColumnIndex(_cursor, "fieldId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndex(_cursor, "isEnabled");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndex(_cursor, "isVisible");
      final int _cursorIndexOfNewFieldLabelName = CursorUtil.getColumnIndex(_cursor, "newFieldLabelName");
      final int _cursorIndexOfPrintFieldPosition = CursorUtil.getColumnIndex(_cursor, "printFieldPosition");
      final int _cursorIndexOfPrintFieldSize = CursorUtil.getColumnIndex(_cursor, "printFieldSize");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "notes");
      final int _cursorIndexOfDocumentDataFieldId = CursorUtil.getColumnIndex(_cursor, "documentDataFieldId");
      // No ORDER BY is used, so the order of labels inside each list follows whatever order the
      // query returns.
      while(_cursor.moveToNext()) {
        // Rows with a NULL docTypeId, or with a docTypeId that is not a key in _map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DocumentTypeFieldLabel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DocumentTypeFieldLabel _item_1;
            // This looks up the same column name as the key index checked above.
            if (_cursorIndexOfDocTypeId != -1) {
              _item_1 = new DocumentTypeFieldLabel();
              // docTypeId is read with getInt without a null check; rows with a NULL key were
              // already skipped above.
              _item_1.setDocTypeId(_cursor.getInt(_cursorIndexOfDocTypeId));
              if (_cursorIndexOfDocumentFieldLabelId != -1) {
                final Integer _tmpDocumentFieldLabelId;
                if (_cursor.isNull(_cursorIndexOfDocumentFieldLabelId)) {
                  _tmpDocumentFieldLabelId = null;
                } else {
                  _tmpDocumentFieldLabelId = _cursor.getInt(_cursorIndexOfDocumentFieldLabelId);
                }
                _item_1.setDocumentFieldLabelId(_tmpDocumentFieldLabelId);
              }
              if (_cursorIndexOfFieldId != -1) {
                _item_1.setFieldId(_cursor.getString(_cursorIndexOfFieldId));
              }
              // The label's own isEnabled and isVisible flags use the same three-state decoding as
              // the doc type flags: NULL becomes null, 0 becomes false, and any other value
              // becomes true.
              if (_cursorIndexOfEnabled != -1) {
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                }
                final Boolean _tmpEnabled;
                if(_tmp == null) {
                  _tmpEnabled = null;
                } else {
                  _tmpEnabled = _tmp != 0;
                }
                _item_1.setEnabled(_tmpEnabled);
              }
              if (_cursorIndexOfVisible != -1) {
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfVisible)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                }
                final Boolean _tmpVisible;
                if(_tmp_1 == null) {
                  _tmpVisible = null;
                } else {
                  _tmpVisible = _tmp_1 != 0;
                }
                _item_1.setVisible(_tmpVisible);
              }
              // Text fields are copied as getString returns them.
              if (_cursorIndexOfNewFieldLabelName != -1) {
                _item_1.setNewFieldLabelName(_cursor.getString(_cursorIndexOfNewFieldLabelName));
              }
              if (_cursorIndexOfPrintFieldPosition != -1) {
                _item_1.setPrintFieldPosition(_cursor.getString(_cursorIndexOfPrintFieldPosition));
              }
              if (_cursorIndexOfPrintFieldSize != -1) {
                _item_1.setPrintFieldSize(_cursor.getString(_cursorIndexOfPrintFieldSize));
              }
              if (_cursorIndexOfNotes != -1) {
                _item_1.setNotes(_cursor.getString(_cursorIndexOfNotes));
              }
              if (_cursorIndexOfDocumentDataFieldId != -1) {
                final Integer _tmpDocumentDataFieldId;
                if (_cursor.isNull(_cursorIndexOfDocumentDataFieldId)) {
                  _tmpDocumentDataFieldId = null;
                } else {
                  _tmpDocumentDataFieldId = _cursor.getInt(_cursorIndexOfDocumentDataFieldId);
                }
                _item_1.setDocumentDataFieldId(_tmpDocumentDataFieldId);
              }
            } else {
              _item_1 = null;
            }
            // Appends to the list object held in _map, which is also the list held in the caller's
            // map when this call handles one chunk.
            if (_item_1 != null) {
              _tmpRelation.add(_item_1);
            }
          }
        }
      }
    } finally {
      // The cursor is closed here, including on the early return taken when docTypeId is missing.
      _cursor.close();
    }
  }

  /**
   * Builds one QDocumentType from the current cursor row. Each column is looked up by name, and a
   * field is set only when its column exists, so any projection of doc_type columns is accepted.
   * Unlike the fixed queries, it never throws for a missing column: a query selecting only id and
   * docTypeName yields an object with just those two fields set.
   */
  private QDocumentType  __entityCursorConverter_comQmxDocsBaseContractQDocumentType(
      final Cursor cursor) {
    QDocumentType item = new QDocumentType();
    // The name lookups are repeated on every call, that is once per row, since the helper keeps no
    // state between rows.
    final int _cursorIndexOfRowId = cursor.getColumnIndex("_id");
    if (_cursorIndexOfRowId != -1) {
      final long _tmpRowId;
      _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
      item.setRowId(_tmpRowId);
    }
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    // id and _id are read without null checks, as in the fixed queries.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      item.setId(_tmpId);
    }
    final int _cursorIndexOfCompanyId = cursor.getColumnIndex("companyId");
    if (_cursorIndexOfCompanyId != -1) {
      final Integer _tmpCompanyId;
      if (cursor.isNull(_cursorIndexOfCompanyId)) {
        _tmpCompanyId = null;
      } else {
        _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
      }
      item.setCompanyId(_tmpCompanyId);
    }
    final int _cursorIndexOfContainerId = cursor.getColumnIndex("containerId");
    if (_cursorIndexOfContainerId != -1) {
      final Integer _tmpContainerId;
      if (cursor.isNull(_cursorIndexOfContainerId)) {
        _tmpContainerId = null;
      } else {
        _tmpContainerId = cursor.getInt(_cursorIndexOfContainerId);
      }
      item.setContainerId(_tmpContainerId);
    }
    final int _cursorIndexOfDocTypeName = cursor.getColumnIndex("docTypeName");
    if (_cursorIndexOfDocTypeName != -1) {
      final String _tmpDocTypeName;
      _tmpDocTypeName = cursor.getString(_cursorIndexOfDocTypeName);
      item.setDocTypeName(_tmpDocTypeName);
    }
    final int _cursorIndexOfDocTypeNameNormalized = cursor.getColumnIndex("docTypeNameNormalized");
    if (_cursorIndexOfDocTypeNameNormalized != -1) {
      final String _tmpDocTypeNameNormalized;
      _tmpDocTypeNameNormalized = cursor.getString(_cursorIndexOfDocTypeNameNormalized);
      item.setDocTypeNameNormalized(_tmpDocTypeNameNormalized);
    }
    // Boolean wrapper fields keep NULL as null, matching what the adapters write for a null
    // Boolean.
    final int _cursorIndexOfEnabled = cursor.getColumnIndex("isEnabled");
    if (_cursorIndexOfEnabled != -1) {
      final Boolean _tmpEnabled;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfEnabled)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfEnabled);
      }
      if(_tmp == null) {
        _tmpEnabled = null;
      } else {
        _tmpEnabled = _tmp != 0;
      }
      item.setEnabled(_tmpEnabled);
    }
    final int _cursorIndexOfDefaultDocState = cursor.getColumnIndex("defaultDocState");
    if (_cursorIndexOfDefaultDocState != -1) {
      final String _tmpDefaultDocState;
      _tmpDefaultDocState = cursor.getString(_cursorIndexOfDefaultDocState);
      item.setDefaultDocState(_tmpDefaultDocState);
    }
    final int _cursorIndexOfDocTypeInquiryId = cursor.getColumnIndex("docTypeInquiryId");
    if (_cursorIndexOfDocTypeInquiryId != -1) {
      final String _tmpDocTypeInquiryId;
      _tmpDocTypeInquiryId = cursor.getString(_cursorIndexOfDocTypeInquiryId);
      item.setDocTypeInquiryId(_tmpDocTypeInquiryId);
    }
    final int _cursorIndexOfDocTypeInquiryVersion = cursor.getColumnIndex("docTypeInquiryVersion");
    if (_cursorIndexOfDocTypeInquiryVersion != -1) {
      final Integer _tmpDocTypeInquiryVersion;
      if (cursor.isNull(_cursorIndexOfDocTypeInquiryVersion)) {
        _tmpDocTypeInquiryVersion = null;
      } else {
        _tmpDocTypeInquiryVersion = cursor.getInt(_cursorIndexOfDocTypeInquiryVersion);
      }
      item.setDocTypeInquiryVersion(_tmpDocTypeInquiryVersion);
    }
    // The column docTypeCreationDateEpoch feeds setDocTypeCreationDateEpochUTC. A raw query must
    // select the column names, not the field names, for the fields to be filled.
    final int _cursorIndexOfDocTypeCreationDateEpochUTC = cursor.getColumnIndex("docTypeCreationDateEpoch");
    if (_cursorIndexOfDocTypeCreationDateEpochUTC != -1) {
      final Long _tmpDocTypeCreationDateEpochUTC;
      if (cursor.isNull(_cursorIndexOfDocTypeCreationDateEpochUTC)) {
        _tmpDocTypeCreationDateEpochUTC = null;
      } else {
        _tmpDocTypeCreationDateEpochUTC = cursor.getLong(_cursorIndexOfDocTypeCreationDateEpochUTC);
      }
      item.setDocTypeCreationDateEpochUTC(_tmpDocTypeCreationDateEpochUTC);
    }
    final int _cursorIndexOfInternalDocRefFieldTag = cursor.getColumnIndex("internalDocRefFieldTag");
    if (_cursorIndexOfInternalDocRefFieldTag != -1) {
      final String _tmpInternalDocRefFieldTag;
      _tmpInternalDocRefFieldTag = cursor.getString(_cursorIndexOfInternalDocRefFieldTag);
      item.setInternalDocRefFieldTag(_tmpInternalDocRefFieldTag);
    }
    final int _cursorIndexOfDocKITServerUrl = cursor.getColumnIndex("docKITServerURL");
    if (_cursorIndexOfDocKITServerUrl != -1) {
      final String _tmpDocKITServerUrl;
      _tmpDocKITServerUrl = cursor.getString(_cursorIndexOfDocKITServerUrl);
      item.setDocKITServerUrl(_tmpDocKITServerUrl);
    }
    final int _cursorIndexOfRequiresAuthorization = cursor.getColumnIndex("requiresAuthorization");
    if (_cursorIndexOfRequiresAuthorization != -1) {
      final Boolean _tmpRequiresAuthorization;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfRequiresAuthorization)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfRequiresAuthorization);
      }
      if(_tmp_1 == null) {
        _tmpRequiresAuthorization = null;
      } else {
        _tmpRequiresAuthorization = _tmp_1 != 0;
      }
      item.setRequiresAuthorization(_tmpRequiresAuthorization);
    }
    final int _cursorIndexOfPrintable = cursor.getColumnIndex("isPrintable");
    if (_cursorIndexOfPrintable != -1) {
      final Boolean _tmpPrintable;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfPrintable)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfPrintable);
      }
      if(_tmp_2 == null) {
        _tmpPrintable = null;
      } else {
        _tmpPrintable = _tmp_2 != 0;
      }
      item.setPrintable(_tmpPrintable);
    }
    final int _cursorIndexOfAuthorizationType = cursor.getColumnIndex("authorizationType");
    if (_cursorIndexOfAuthorizationType != -1) {
      final Integer _tmpAuthorizationType;
      if (cursor.isNull(_cursorIndexOfAuthorizationType)) {
        _tmpAuthorizationType = null;
      } else {
        _tmpAuthorizationType = cursor.getInt(_cursorIndexOfAuthorizationType);
      }
      item.setAuthorizationType(_tmpAuthorizationType);
    }
    final int _cursorIndexOfPrintDocTitle = cursor.getColumnIndex("printDocTitle");
    if (_cursorIndexOfPrintDocTitle != -1) {
      final String _tmpPrintDocTitle;
      _tmpPrintDocTitle = cursor.getString(_cursorIndexOfPrintDocTitle);
      item.setPrintDocTitle(_tmpPrintDocTitle);
    }
    final int _cursorIndexOfDoQAnalyticsReplication = cursor.getColumnIndex("doQAnalyticsReplication");
    if (_cursorIndexOfDoQAnalyticsReplication != -1) {
      final Boolean _tmpDoQAnalyticsReplication;
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfDoQAnalyticsReplication)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfDoQAnalyticsReplication);
      }
      if(_tmp_3 == null) {
        _tmpDoQAnalyticsReplication = null;
      } else {
        _tmpDoQAnalyticsReplication = _tmp_3 != 0;
      }
      item.setDoQAnalyticsReplication(_tmpDoQAnalyticsReplication);
    }
    final int _cursorIndexOfNotes = cursor.getColumnIndex("notes");
    if (_cursorIndexOfNotes != -1) {
      final String _tmpNotes;
      _tmpNotes = cursor.getString(_cursorIndexOfNotes);
      item.setNotes(_tmpNotes);
    }
    final int _cursorIndexOfInsertedUserId = cursor.getColumnIndex("insertedUserId");
    if (_cursorIndexOfInsertedUserId != -1) {
      final Integer _tmpInsertedUserId;
      if (cursor.isNull(_cursorIndexOfInsertedUserId)) {
        _tmpInsertedUserId = null;
      } else {
        _tmpInsertedUserId = cursor.getInt(_cursorIndexOfInsertedUserId);
      }
      item.setInsertedUserId(_tmpInsertedUserId);
    }
    final int _cursorIndexOfInsertedUserName = cursor.getColumnIndex("insertedUserName");
    if (_cursorIndexOfInsertedUserName != -1) {
      final String _tmpInsertedUserName;
      _tmpInsertedUserName = cursor.getString(_cursorIndexOfInsertedUserName);
      item.setInsertedUserName(_tmpInsertedUserName);
    }
    final int _cursorIndexOfInsertedDateEpochUTC = cursor.getColumnIndex("insertedDateEpoch");
    if (_cursorIndexOfInsertedDateEpochUTC != -1) {
      final Long _tmpInsertedDateEpochUTC;
      if (cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
        _tmpInsertedDateEpochUTC = null;
      } else {
        _tmpInsertedDateEpochUTC = cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
      }
      item.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
    }
    // The columns spelled lasUpdated feed the LastUpdated setters; a raw query that renames them
    // with aliases leaves these fields unset.
    final int _cursorIndexOfLastUpdatedUserId = cursor.getColumnIndex("lasUpdatedUserId");
    if (_cursorIndexOfLastUpdatedUserId != -1) {
      final Integer _tmpLastUpdatedUserId;
      if (cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
        _tmpLastUpdatedUserId = null;
      } else {
        _tmpLastUpdatedUserId = cursor.getInt(_cursorIndexOfLastUpdatedUserId);
      }
      item.setLastUpdatedUserId(_tmpLastUpdatedUserId);
    }
    final int _cursorIndexOfLastUpdatedUserName = cursor.getColumnIndex("lasUpdatedUserName");
    if (_cursorIndexOfLastUpdatedUserName != -1) {
      final String _tmpLastUpdatedUserName;
      _tmpLastUpdatedUserName = cursor.getString(_cursorIndexOfLastUpdatedUserName);
      item.setLastUpdatedUserName(_tmpLastUpdatedUserName);
    }
    final int _cursorIndexOfLastUpdatedUserNameNormalized = cursor.getColumnIndex("lasUpdatedUserNameNormalized");
    if (_cursorIndexOfLastUpdatedUserNameNormalized != -1) {
      final String _tmpLastUpdatedUserNameNormalized;
      _tmpLastUpdatedUserNameNormalized = cursor.getString(_cursorIndexOfLastUpdatedUserNameNormalized);
      item.setLastUpdatedUserNameNormalized(_tmpLastUpdatedUserNameNormalized);
    }
    final int _cursorIndexOfLastUpdatedDateEpochUTC = cursor.getColumnIndex("lasUpdatedDateEpoch");
    if (_cursorIndexOfLastUpdatedDateEpochUTC != -1) {
      final Long _tmpLastUpdatedDateEpochUTC;
      if (cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
        _tmpLastUpdatedDateEpochUTC = null;
      } else {
        _tmpLastUpdatedDateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
      }
      item.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
    }
    final int _cursorIndexOfContainerDescription = cursor.getColumnIndex("containerDescription");
    if (_cursorIndexOfContainerDescription != -1) {
      final String _tmpContainerDescription;
      _tmpContainerDescription = cursor.getString(_cursorIndexOfContainerDescription);
      item.setContainerDescription(_tmpContainerDescription);
    }
    final int _cursorIndexOfActionClassName = cursor.getColumnIndex("actionClassName");
    if (_cursorIndexOfActionClassName != -1) {
      final String _tmpActionClassName;
      _tmpActionClassName = cursor.getString(_cursorIndexOfActionClassName);
      item.setActionClassName(_tmpActionClassName);
    }
    final int _cursorIndexOfDocTypeCode = cursor.getColumnIndex("docTypeCode");
    if (_cursorIndexOfDocTypeCode != -1) {
      final String _tmpDocTypeCode;
      _tmpDocTypeCode = cursor.getString(_cursorIndexOfDocTypeCode);
      item.setDocTypeCode(_tmpDocTypeCode);
    }
    final int _cursorIndexOfDocTypeShortName = cursor.getColumnIndex("docTypeShortName");
    if (_cursorIndexOfDocTypeShortName != -1) {
      final String _tmpDocTypeShortName;
      _tmpDocTypeShortName = cursor.getString(_cursorIndexOfDocTypeShortName);
      item.setDocTypeShortName(_tmpDocTypeShortName);
    }
    // authorizationType_Description is the column behind setAuthorizationTypeDescription.
    final int _cursorIndexOfAuthorizationTypeDescription = cursor.getColumnIndex("authorizationType_Description");
    if (_cursorIndexOfAuthorizationTypeDescription != -1) {
      final String _tmpAuthorizationTypeDescription;
      _tmpAuthorizationTypeDescription = cursor.getString(_cursorIndexOfAuthorizationTypeDescription);
      item.setAuthorizationTypeDescription(_tmpAuthorizationTypeDescription);
    }
    // hasFileData and the other primitive flags have no null path: a column that is present always
    // produces true or false.
    final int _cursorIndexOfHasFileData = cursor.getColumnIndex("hasFileData");
    if (_cursorIndexOfHasFileData != -1) {
      final boolean _tmpHasFileData;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfHasFileData);
      _tmpHasFileData = _tmp_4 != 0;
      item.setHasFileData(_tmpHasFileData);
    }
    final int _cursorIndexOfLastUsageEpochUTC = cursor.getColumnIndex("lastUsageEpoch");
    if (_cursorIndexOfLastUsageEpochUTC != -1) {
      final Long _tmpLastUsageEpochUTC;
      if (cursor.isNull(_cursorIndexOfLastUsageEpochUTC)) {
        _tmpLastUsageEpochUTC = null;
      } else {
        _tmpLastUsageEpochUTC = cursor.getLong(_cursorIndexOfLastUsageEpochUTC);
      }
      item.setLastUsageEpochUTC(_tmpLastUsageEpochUTC);
    }
    final int _cursorIndexOfDefaultDocStateDescription = cursor.getColumnIndex("defaultDocStateDescription");
    if (_cursorIndexOfDefaultDocStateDescription != -1) {
      final String _tmpDefaultDocStateDescription;
      _tmpDefaultDocStateDescription = cursor.getString(_cursorIndexOfDefaultDocStateDescription);
      item.setDefaultDocStateDescription(_tmpDefaultDocStateDescription);
    }
    final int _cursorIndexOfRecursiveInputMode = cursor.getColumnIndex("recursiveInputMode");
    if (_cursorIndexOfRecursiveInputMode != -1) {
      final boolean _tmpRecursiveInputMode;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfRecursiveInputMode);
      _tmpRecursiveInputMode = _tmp_5 != 0;
      item.setRecursiveInputMode(_tmpRecursiveInputMode);
    }
    // fullscreenMode is the column behind setFullScreenMode.
    final int _cursorIndexOfFullScreenMode = cursor.getColumnIndex("fullscreenMode");
    if (_cursorIndexOfFullScreenMode != -1) {
      final boolean _tmpFullScreenMode;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfFullScreenMode);
      _tmpFullScreenMode = _tmp_6 != 0;
      item.setFullScreenMode(_tmpFullScreenMode);
    }
    final int _cursorIndexOfValidFromEpochUTC = cursor.getColumnIndex("validFromEpochUTC");
    if (_cursorIndexOfValidFromEpochUTC != -1) {
      final Long _tmpValidFromEpochUTC;
      if (cursor.isNull(_cursorIndexOfValidFromEpochUTC)) {
        _tmpValidFromEpochUTC = null;
      } else {
        _tmpValidFromEpochUTC = cursor.getLong(_cursorIndexOfValidFromEpochUTC);
      }
      item.setValidFromEpochUTC(_tmpValidFromEpochUTC);
    }
    final int _cursorIndexOfValidToEpochUTC = cursor.getColumnIndex("validToEpochUTC");
    if (_cursorIndexOfValidToEpochUTC != -1) {
      final Long _tmpValidToEpochUTC;
      if (cursor.isNull(_cursorIndexOfValidToEpochUTC)) {
        _tmpValidToEpochUTC = null;
      } else {
        _tmpValidToEpochUTC = cursor.getLong(_cursorIndexOfValidToEpochUTC);
      }
      item.setValidToEpochUTC(_tmpValidToEpochUTC);
    }
    final int _cursorIndexOfReadPermission = cursor.getColumnIndex("readPermission");
    if (_cursorIndexOfReadPermission != -1) {
      final boolean _tmpReadPermission;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfReadPermission);
      _tmpReadPermission = _tmp_7 != 0;
      item.setReadPermission(_tmpReadPermission);
    }
    final int _cursorIndexOfCreateOrModifyPermission = cursor.getColumnIndex("createOrModifyPermission");
    if (_cursorIndexOfCreateOrModifyPermission != -1) {
      final boolean _tmpCreateOrModifyPermission;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfCreateOrModifyPermission);
      _tmpCreateOrModifyPermission = _tmp_8 != 0;
      item.setCreateOrModifyPermission(_tmpCreateOrModifyPermission);
    }
    final int _cursorIndexOfAllAccessPermission = cursor.getColumnIndex("allAccessPermission");
    if (_cursorIndexOfAllAccessPermission != -1) {
      final boolean _tmpAllAccessPermission;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfAllAccessPermission);
      _tmpAllAccessPermission = _tmp_9 != 0;
      item.setAllAccessPermission(_tmpAllAccessPermission);
    }
    final int _cursorIndexOfPrintPermission = cursor.getColumnIndex("printPermission");
    if (_cursorIndexOfPrintPermission != -1) {
      final boolean _tmpPrintPermission;
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfPrintPermission);
      _tmpPrintPermission = _tmp_10 != 0;
      item.setPrintPermission(_tmpPrintPermission);
    }
    final int _cursorIndexOfInsertedCacheEpochUTC = cursor.getColumnIndex("insertedCacheEpochUTC");
    if (_cursorIndexOfInsertedCacheEpochUTC != -1) {
      final Long _tmpInsertedCacheEpochUTC;
      if (cursor.isNull(_cursorIndexOfInsertedCacheEpochUTC)) {
        _tmpInsertedCacheEpochUTC = null;
      } else {
        _tmpInsertedCacheEpochUTC = cursor.getLong(_cursorIndexOfInsertedCacheEpochUTC);
      }
      item.setInsertedCacheEpochUTC(_tmpInsertedCacheEpochUTC);
    }
    final int _cursorIndexOfVirtual = cursor.getColumnIndex("isVirtual");
    if (_cursorIndexOfVirtual != -1) {
      final boolean _tmpVirtual;
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfVirtual);
      _tmpVirtual = _tmp_11 != 0;
      item.setVirtual(_tmpVirtual);
    }
    final int _cursorIndexOfUsePrintNumberByImei = cursor.getColumnIndex("usePrintNumberByImei");
    if (_cursorIndexOfUsePrintNumberByImei != -1) {
      final boolean _tmpUsePrintNumberByImei;
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfUsePrintNumberByImei);
      _tmpUsePrintNumberByImei = _tmp_12 != 0;
      item.setUsePrintNumberByImei(_tmpUsePrintNumberByImei);
    }
    final int _cursorIndexOfDocRenderPDFAllowIncompleteDocument = cursor.getColumnIndex("docRenderPDFAllowIncompleteDocument");
    if (_cursorIndexOfDocRenderPDFAllowIncompleteDocument != -1) {
      final boolean _tmpDocRenderPDFAllowIncompleteDocument;
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfDocRenderPDFAllowIncompleteDocument);
      _tmpDocRenderPDFAllowIncompleteDocument = _tmp_13 != 0;
      item.setDocRenderPDFAllowIncompleteDocument(_tmpDocRenderPDFAllowIncompleteDocument);
    }
    final int _cursorIndexOfDocRenderPDFImages = cursor.getColumnIndex("docRenderPDFImages");
    if (_cursorIndexOfDocRenderPDFImages != -1) {
      final boolean _tmpDocRenderPDFImages;
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfDocRenderPDFImages);
      _tmpDocRenderPDFImages = _tmp_14 != 0;
      item.setDocRenderPDFImages(_tmpDocRenderPDFImages);
    }
    final int _cursorIndexOfDocRenderPDFImageResolutionCompression = cursor.getColumnIndex("docRenderPDFImageResolutionCompression");
    if (_cursorIndexOfDocRenderPDFImageResolutionCompression != -1) {
      final Integer _tmpDocRenderPDFImageResolutionCompression;
      if (cursor.isNull(_cursorIndexOfDocRenderPDFImageResolutionCompression)) {
        _tmpDocRenderPDFImageResolutionCompression = null;
      } else {
        _tmpDocRenderPDFImageResolutionCompression = cursor.getInt(_cursorIndexOfDocRenderPDFImageResolutionCompression);
      }
      item.setDocRenderPDFImageResolutionCompression(_tmpDocRenderPDFImageResolutionCompression);
    }
    final int _cursorIndexOfDocRenderPDFImageQualityLevel = cursor.getColumnIndex("docRenderPDFImageQualityLevel");
    if (_cursorIndexOfDocRenderPDFImageQualityLevel != -1) {
      final Integer _tmpDocRenderPDFImageQualityLevel;
      if (cursor.isNull(_cursorIndexOfDocRenderPDFImageQualityLevel)) {
        _tmpDocRenderPDFImageQualityLevel = null;
      } else {
        _tmpDocRenderPDFImageQualityLevel = cursor.getInt(_cursorIndexOfDocRenderPDFImageQualityLevel);
      }
      item.setDocRenderPDFImageQualityLevel(_tmpDocRenderPDFImageQualityLevel);
    }
    final int _cursorIndexOfCopyAllowed = cursor.getColumnIndex("copyAllowed");
    if (_cursorIndexOfCopyAllowed != -1) {
      final boolean _tmpCopyAllowed;
      final int _tmp_15;
      _tmp_15 = cursor.getInt(_cursorIndexOfCopyAllowed);
      _tmpCopyAllowed = _tmp_15 != 0;
      item.setCopyAllowed(_tmpCopyAllowed);
    }
    final int _cursorIndexOfCopyAttachments = cursor.getColumnIndex("copyAttachments");
    if (_cursorIndexOfCopyAttachments != -1) {
      final boolean _tmpCopyAttachments;
      final int _tmp_16;
      _tmp_16 = cursor.getInt(_cursorIndexOfCopyAttachments);
      _tmpCopyAttachments = _tmp_16 != 0;
      item.setCopyAttachments(_tmpCopyAttachments);
    }
    final int _cursorIndexOfCopyLinkToOriginalDoc = cursor.getColumnIndex("copyLinkToOriginalDoc");
    if (_cursorIndexOfCopyLinkToOriginalDoc != -1) {
      final boolean _tmpCopyLinkToOriginalDoc;
      final int _tmp_17;
      _tmp_17 = cursor.getInt(_cursorIndexOfCopyLinkToOriginalDoc);
      _tmpCopyLinkToOriginalDoc = _tmp_17 != 0;
      item.setCopyLinkToOriginalDoc(_tmpCopyLinkToOriginalDoc);
    }
    // Columns absent from the cursor leave their fields as a new QDocumentType holds them.
    return item;
  }
}
