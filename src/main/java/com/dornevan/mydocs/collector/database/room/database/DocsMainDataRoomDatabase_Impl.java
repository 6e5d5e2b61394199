/*
 * Defines the Room database that owns thirteen SQLite tables and hands out one shared DAO object
 * per table group, each built on first request. createOpenHelper wires a RoomOpenHelper delegate
 * whose hooks create, drop, validate and open the schema, and Room calls those hooks as the file
 * is created, upgraded or opened. onOpen stores the live database handle and starts invalidation
 * tracking before any registered callback sees the database. The same thirteen table names are
 * repeated in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so adding, renaming or removing a table means editing all five in step. Each DAO
 * getter uses double-checked locking on this instance, so concurrent first calls still yield a
 * single DAO object.
 */
package com.dornevan.mydocs.collector.database.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dornevan.mydocs.collector.database.room.dao.AttachmentsDAO;
import com.dornevan.mydocs.collector.database.room.dao.AttachmentsDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.ContainersDAO;
import com.dornevan.mydocs.collector.database.room.dao.ContainersDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocBackupRequestDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocBackupRequestDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocTypesDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocTypesDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocsPayOrderDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocsPayOrderDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocsRequestDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocsRequestDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocumentTypeFieldLabelDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentTypeFieldLabelDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDataFieldsDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDataFieldsDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsLinksDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsLinksDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesDAO;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesExecutionsDAO;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesExecutionsDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.SyncLogsDAO;
import com.dornevan.mydocs.collector.database.room.dao.SyncLogsDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class whose overrides give RoomDatabase its open helper, invalidation tracker
 * and table-clearing logic, and whose getters return DAO implementations bound to this instance.
 * The warning suppression covers the whole class, including the deprecated helper and TableInfo
 * calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocsMainDataRoomDatabase_Impl extends DocsMainDataRoomDatabase {
  // Cached DAO for docsRequestDAO, null until the first call. It is volatile so a thread that
  // reads it outside the lock sees a fully constructed object once another thread has published it
  // under the lock.
  private volatile DocsRequestDAO _docsRequestDAO;

  // Lazily built DAO returned by docBackupRequestDAO; it follows the same null-until-first-use,
  // volatile publication rule as every other DAO field here.
  private volatile DocBackupRequestDAO _docBackupRequestDAO;

  // Lazily built DAO returned by schedulesDAO; it stays null until the getter first runs and then
  // keeps the same instance for the life of this database object.
  private volatile SchedulesDAO _schedulesDAO;

  // Lazily built DAO returned by schedulesExecutionsDAO; it is written only inside the
  // synchronized block of that getter.
  private volatile SchedulesExecutionsDAO _schedulesExecutionsDAO;

  // Lazily built DAO returned by containersDAO; it is volatile for the unlocked fast-path read in
  // the getter.
  private volatile ContainersDAO _containersDAO;

  // Lazily built DAO returned by docsPayOrdersDAO; the getter and the field have different
  // spellings, so search by type when tracing its use.
  private volatile DocsPayOrderDAO _docsPayOrderDAO;

  // Lazily built DAO returned by docTypesDAO; once set it is never cleared or replaced.
  private volatile DocTypesDAO _docTypesDAO;

  // Lazily built DAO returned by documentsDAO; it stays null until the first call and is shared by
  // all callers afterwards.
  private volatile DocumentsDAO _documentsDAO;

  // Lazily built DAO returned by syncLogsDAO; it is published through the volatile write inside
  // the getter's lock.
  private volatile SyncLogsDAO _syncLogsDAO;

  // Lazily built DAO returned by attachmentsDAO; it is created at most once per database instance.
  private volatile AttachmentsDAO _attachmentsDAO;

  // Lazily built DAO returned by documentsLinksDAO; it follows the same lazy pattern as the fields
  // above.
  private volatile DocumentsLinksDAO _documentsLinksDAO;

  // Lazily built DAO returned by documentsDataFieldsTypeDAO, whose name differs from this field's,
  // so match them by type.
  private volatile DocumentsDataFieldsDAO _documentsDataFieldsDAO;

  // Lazily built DAO returned by documentTypeFieldLabelDAO; it is the last of the thirteen cached
  // DAO fields.
  private volatile DocumentTypeFieldLabelDAO _documentTypeFieldLabelDAO;

  // Room calls this while initializing the database. It builds the callback that performs all
  // schema work and passes it to the configured open-helper factory, which decides how the file is
  // actually opened. Nothing touches the disk here; tables are created or checked only when the
  // helper first opens the database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 19. When the version stored in the file differs,
    // RoomOpenHelper runs the configured migrations or, if destructive fallback applies, calls
    // dropAllTables and then createAllTables. The first trailing string equals the hash that
    // createAllTables writes into room_master_table, and RoomOpenHelper checks the stored value
    // against these strings on open to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Builds the whole schema. RoomOpenHelper calls it when the file is first created and again
      // after a destructive drop. IF NOT EXISTS makes each statement a no-op when the object
      // already exists, but it never alters an existing table whose columns differ; that mismatch
      // is caught later by onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses an id, even after rows
        // are deleted. Columns declared NOT NULL reject a NULL insert with a constraint error,
        // while the TEXT columns such as requestStateError and requestParams may stay NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `docsRequests` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestActionId` INTEGER NOT NULL, `requestStateId` INTEGER NOT NULL, `requestStateError` TEXT, `requestReference` TEXT, `requestParams` TEXT, `requestEpochUTC` INTEGER NOT NULL, `requestLastUpdateEpochUTC` INTEGER NOT NULL, `requestSender` TEXT, `requestDescription` TEXT, `fromUserId` INTEGER NOT NULL, `replyMessage` INTEGER NOT NULL, `messageSubject` TEXT, `originalMessageId` INTEGER NOT NULL, `isSystemQOSD` INTEGER NOT NULL)");
        // Keyed by the TEXT column bkId rather than a generated number, so every row needs a
        // caller-supplied, non-null string id, and a second row with the same bkId conflicts with
        // the first. bkExecutionEpochUtc and bkExecutionError are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_backup_request` (`bkId` TEXT NOT NULL, `bkDocument` TEXT, `bkDocAttachments` TEXT, `bkActionType` INTEGER NOT NULL, `bkExecutionEpochUtc` INTEGER, `bkExecutionError` TEXT, PRIMARY KEY(`bkId`))");
        // docSchedulingId is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the table's
        // rowid and the caller's value is stored as given. The day-of-week flags and sendMessage
        // are NOT NULL integers, so every row must carry a value for each of them. The column
        // ValidToDateEpochUTC keeps its capital V, and the validation map must spell it the same
        // way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocScheduling` (`docSchedulingId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `description` TEXT, `shortDescription` TEXT, `isEnabled` INTEGER NOT NULL, `docTypeId` INTEGER NOT NULL, `validFromDateEpochUTC` INTEGER, `ValidToDateEpochUTC` INTEGER, `documentSchedulingIsModalPriority` INTEGER NOT NULL, `documentScheduleExecutionMethod` TEXT, `documentSchedulingOneTimeOnlyDateEpochUTC` INTEGER, `isValidForAllDays` INTEGER NOT NULL, `isValidForMondays` INTEGER NOT NULL, `isValidForTuesdays` INTEGER NOT NULL, `isValidForWednesdays` INTEGER NOT NULL, `isValidForThursdays` INTEGER NOT NULL, `isValidForFridays` INTEGER NOT NULL, `isValidForSaturdays` INTEGER NOT NULL, `isValidForSundays` INTEGER NOT NULL, `isValidForHolidays` INTEGER NOT NULL, `sendMessage` INTEGER NOT NULL, `qosdMessageText` TEXT, `emailMessageText` TEXT, `smsMessageText` TEXT, `notes` TEXT, `insertedUserId` INTEGER NOT NULL, `insertedDateEpochUTC` INTEGER, `lastUpdatedUserId` INTEGER NOT NULL, `lastUpdatedDateEpochUTC` INTEGER, `lastOperation` TEXT, `companyCode` TEXT, `companyName` TEXT, `insertedUserName` TEXT, `lastUpdatedUserName` TEXT, `docTypeName` TEXT, PRIMARY KEY(`docSchedulingId`))");
        // Each execution row gets its own AUTOINCREMENT _id, while the pair
        // docSchedulingExecutionId plus docSchedulingId is kept unique by the index created next.
        // Nullable columns such as executionDocId and deferredExecutionDateUTCMillis stay NULL
        // until filled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocSchedulingExecution` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docSchedulingExecutionId` INTEGER NOT NULL, `docSchedulingId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `scheduledDateUTCMillis` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `answerId` TEXT, `documentSchedulingExecutionState` TEXT, `executionDateUTCMillis` INTEGER, `executionDocId` INTEGER, `executionDeviceId` INTEGER, `deferredExecution` INTEGER NOT NULL, `deferredExecutionDateUTCMillis` INTEGER, `deferredExecutionDeviceId` INTEGER, `deferredExecutionMessage` TEXT, `executionResetCounter` INTEGER NOT NULL, `insertedUserId` INTEGER NOT NULL, `insertedUserName` TEXT, `insertedDateUTCMillis` INTEGER, `lastUpdatedUserId` INTEGER NOT NULL, `lastUpdatedUserName` TEXT, `lastUpdatedDateUTCMillis` INTEGER, `lastOperation` TEXT)");
        // The uniqueness is on the pair, not on each column. For example, rows (5, 10) and (5, 11)
        // may coexist, but a second (5, 10) violates the constraint unless the insert uses a
        // conflict clause such as REPLACE.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DocSchedulingExecution_docSchedulingExecutionId_docSchedulingId` ON `DocSchedulingExecution` (`docSchedulingExecutionId`, `docSchedulingId`)");
        // containerId is the rowid-alias key. containerNode and parentContainerNode are nullable
        // text, and each gets its own index below, so lookups by a node or by its parent node do
        // not need a full table scan.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_container` (`containerId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `code` TEXT, `codeNorm` TEXT, `description` TEXT, `descriptionNorm` TEXT, `containerNode` TEXT, `parentContainerNode` TEXT, `notes` TEXT, `level` INTEGER NOT NULL, `isAuthorized` INTEGER, PRIMARY KEY(`containerId`))");
        // Both container indexes are non-unique: many rows may share a parentContainerNode, and
        // the index on containerNode does not stop duplicates either.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `doc_container_idx_container_node_parent` ON `doc_container` (`parentContainerNode`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `doc_container_idx_container_node` ON `doc_container` (`containerNode`)");
        // Carries both an AUTOINCREMENT _id and a separate NOT NULL id column. The unique index
        // created next makes id the effective identity of a row, whatever _id the row receives.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_type` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `companyId` INTEGER, `containerId` INTEGER, `docTypeName` TEXT, `docTypeNameNormalized` TEXT, `isEnabled` INTEGER, `defaultDocState` TEXT, `docTypeInquiryId` TEXT, `docTypeInquiryVersion` INTEGER, `docTypeCreationDateEpoch` INTEGER, `internalDocRefFieldTag` TEXT, `docKITServerURL` TEXT, `requiresAuthorization` INTEGER, `isPrintable` INTEGER, `authorizationType` INTEGER, `printDocTitle` TEXT, `doQAnalyticsReplication` INTEGER, `notes` TEXT, `insertedUserId` INTEGER, `insertedUserName` TEXT, `insertedDateEpoch` INTEGER, `lasUpdatedUserId` INTEGER, `lasUpdatedUserName` TEXT, `lasUpdatedUserNameNormalized` TEXT, `lasUpdatedDateEpoch` INTEGER, `containerDescription` TEXT, `actionClassName` TEXT, `docTypeCode` TEXT, `docTypeShortName` TEXT, `authorizationType_Description` TEXT, `hasFileData` INTEGER NOT NULL, `lastUsageEpoch` INTEGER, `defaultDocStateDescription` TEXT, `recursiveInputMode` INTEGER NOT NULL, `fullscreenMode` INTEGER NOT NULL, `validFromEpochUTC` INTEGER, `validToEpochUTC` INTEGER, `readPermission` INTEGER NOT NULL, `createOrModifyPermission` INTEGER NOT NULL, `allAccessPermission` INTEGER NOT NULL, `printPermission` INTEGER NOT NULL, `insertedCacheEpochUTC` INTEGER, `isVirtual` INTEGER NOT NULL, `usePrintNumberByImei` INTEGER NOT NULL, `docRenderPDFAllowIncompleteDocument` INTEGER NOT NULL, `docRenderPDFImages` INTEGER NOT NULL, `docRenderPDFImageResolutionCompression` INTEGER, `docRenderPDFImageQualityLevel` INTEGER, `copyAllowed` INTEGER NOT NULL, `copyAttachments` INTEGER NOT NULL, `copyLinkToOriginalDoc` INTEGER NOT NULL)");
        // With this index, inserting a second row with id 7 fails with a UNIQUE error, or under OR
        // REPLACE deletes the earlier row first, even though the new row would get a different
        // _id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `doc_type_idx_id` ON `doc_type` (`id`)");
        // At sixty columns, this is the widest table. Only _id, docId, dirtyDownload, dirty,
        // docTimerEpoch and isVirtual are NOT NULL. docLocationLatitude and docLocationLongitude
        // are REAL, so they hold floating-point values, and docData and docAttachments are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docId` INTEGER NOT NULL, `docTypeId` INTEGER, `companyId` INTEGER, `containerId` INTEGER, `refNumber` TEXT, `docState` INTEGER, `locationId` INTEGER, `locationDateEpochUTC` INTEGER, `deviceId` INTEGER, `userId` INTEGER, `userName` TEXT, `ownerUserId` INTEGER, `ownerUserName` TEXT, `docAnswerId` TEXT, `docInquiryId` TEXT, `docInquiryVersion` INTEGER, `docPublicationId` TEXT, `docCreationDateEpochUTC` INTEGER, `docCreationUserName` TEXT, `docStartAnswerDateEpochUTC` INTEGER, `docEndAnswerDateEpochUTC` INTEGER, `docDeviceImei` TEXT, `docAnswerCount` INTEGER, `docLocationLatitude` REAL, `docLocationLongitude` REAL, `docLocationPrecision` INTEGER, `docNotes1` TEXT, `docNotes2` TEXT, `docNotes3` TEXT, `docNotes4` TEXT, `docNotes5` TEXT, `docNotes6` TEXT, `docNotes7` TEXT, `docNotes8` TEXT, `docNotes8Normalized` TEXT, `docNotes9` TEXT, `docNotes10` TEXT, `docInternalNotes` TEXT, `authorizationPercentage` INTEGER, `insertedUserId` INTEGER, `insertedUserName` TEXT, `insertedDateEpochUTC` INTEGER, `lastUpdatedUserId` INTEGER, `lastUpdatedUserName` TEXT, `lastUpdatedDateEpochUTC` INTEGER, `docTypeName` TEXT, `dirtyDownload` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `docData` TEXT, `docAttachments` TEXT, `defaultdocAttachment` INTEGER, `docTimerEpoch` INTEGER NOT NULL, `containerDescription` TEXT, `isVirtual` INTEGER NOT NULL, `documentAppSource` TEXT, `documentAppSourceVersion` TEXT, `docPrintNumber` TEXT, `originalDocAnswerId` TEXT, `statistics` TEXT)");
        // docId is unique, so at most one row exists per docId, while _id still increments
        // independently for each insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `documents_idx_docId` ON `documents` (`docId`)");
        // This and the next four indexes are non-unique. They speed up filtering on userId,
        // docState, docTypeId, containerId and docAnswerId, and each write to one of those columns
        // costs an index update.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `documents_idx_docUserId` ON `documents` (`userId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `documents_idx_docState` ON `documents` (`docState`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `documents_idx_docTypeId` ON `documents` (`docTypeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `documents_idx_docContainerId` ON `documents` (`containerId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `documents_idx_DocAnswerId` ON `documents` (`docAnswerId`)");
        // One row per sync part, enforced by the unique index below. syncStateId and epochUTC are
        // NOT NULL, and text is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `syncLog` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncPartId` INTEGER NOT NULL, `syncStateId` INTEGER NOT NULL, `text` TEXT, `epochUTC` INTEGER NOT NULL)");
        // A second row with an existing syncPartId fails unless the insert replaces. With REPLACE,
        // the old row is deleted and the new one gets a fresh AUTOINCREMENT _id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `syncLog_idx_SyncPartId` ON `syncLog` (`syncPartId`)");
        // Attachment bytes are kept inline in the nullable BLOB column data, next to a nullable
        // mimeType. docId is NOT NULL but no foreign key links it to documents, so deleting a
        // document leaves its attachment rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `docId` INTEGER NOT NULL, `epochUTC` INTEGER NOT NULL, `mimeType` TEXT, `data` BLOB)");
        // attachmentId is unique across the table, while the index after it on docId is non-unique
        // so that one document can have many attachments.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doc_attachment_attachmentId` ON `doc_attachment` (`attachmentId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `doc_attachment_idx_docId` ON `doc_attachment` (`docId`)");
        // A link joins two documents through their TEXT answer ids (masterDocAnswerId and
        // linkedDocAnswerId), not through docId. Neither column is NOT NULL or tied by a foreign
        // key, so SQLite does not check that the linked documents exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentLinks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `linkId` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `masterDocAnswerId` TEXT, `linkedDocAnswerId` TEXT, `linkTypeId` INTEGER NOT NULL, `lastUpdateUserId` INTEGER NOT NULL, `lastUpdateEpoch` INTEGER NOT NULL)");
        // linkId is unique, so each link id maps to exactly one row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `DocumentLinks_idx_linkId` ON `DocumentLinks` (`linkId`)");
        // Only _id and actionDate are NOT NULL; every other column, documentDataFieldId included,
        // may be NULL. No index is declared, so a lookup by documentDataFieldId scans the whole
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_data_fields` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentDataFieldId` INTEGER, `companyId` INTEGER, `action` TEXT, `translatedCompanyId` INTEGER, `code` TEXT, `description` TEXT, `isEnabled` INTEGER, `containerId` INTEGER, `documentDataFieldTypeId` INTEGER, `documentDataFieldTypeCode` TEXT, `documentDataFieldTypeDescription` TEXT, `originRaw` INTEGER, `origin` TEXT, `documentIsoDataFieldTypeId` INTEGER, `isoDataFieldType` TEXT, `minSize` INTEGER, `maxSize` INTEGER, `isReadOnly` INTEGER, `isRequired` INTEGER, `documentDataFieldDesignId` INTEGER, `dataFieldDesign` TEXT, `isoDataFormat` TEXT, `include` TEXT, `beforeRules` TEXT, `afterRules` TEXT, `metaData` TEXT, `notes` TEXT, `version` INTEGER, `actionDate` INTEGER NOT NULL)");
        // documentFieldLabelId is the primary key even though docTypeId is listed first. docTypeId
        // is NOT NULL but not indexed, so reading every label for one document type scans the
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_type_field_label` (`docTypeId` INTEGER NOT NULL, `documentFieldLabelId` INTEGER NOT NULL, `fieldId` TEXT, `isEnabled` INTEGER, `isVisible` INTEGER, `newFieldLabelName` TEXT, `printFieldPosition` TEXT, `printFieldSize` TEXT, `notes` TEXT, `documentDataFieldId` INTEGER, PRIMARY KEY(`documentFieldLabelId`))");
        // value is REAL NOT NULL, so amounts are stored as floating point, while issueDate and
        // validDate are plain TEXT that SQLite does not check as dates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_pay_orders` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reference` TEXT, `companyId` INTEGER NOT NULL, `issueDate` TEXT, `validDate` TEXT, `number` TEXT, `value` REAL NOT NULL, `currencyCode` TEXT, `sendError` TEXT, `sendEpoch` INTEGER, `requesterId` TEXT)");
        // number and reference are each unique on their own, yet both columns are nullable. SQLite
        // treats NULLs as distinct in a unique index, so many rows with a NULL number may coexist,
        // but two rows with the same non-null number may not.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `doc_pay_orders_idx_number` ON `doc_pay_orders` (`number`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `doc_pay_orders_idx_reference` ON `doc_pay_orders` (`reference`)");
        // This is Room's own bookkeeping table. It is not in the invalidation tracker list,
        // dropAllTables or clearAllTables, so clearing or dropping data leaves the stored hash row
        // in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, overwritten on every run. The
        // stored string is the same one passed to RoomOpenHelper, so the two must always change
        // together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e305472dec7b2a9f15a03c9beeb55d3')");
      }

      // Used on the destructive path. It drops the thirteen data tables, which also removes their
      // indexes, and then notifies each registered callback through onDestructiveMigration.
      // RoomOpenHelper calls createAllTables afterwards to rebuild the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `docsRequests`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_backup_request`");
        _db.execSQL("DROP TABLE IF EXISTS `DocScheduling`");
        _db.execSQL("DROP TABLE IF EXISTS `DocSchedulingExecution`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_container`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_type`");
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `syncLog`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `DocumentLinks`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_data_fields`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_type_field_label`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_pay_orders`");
        // mCallbacks is RoomDatabase state that is null when no callbacks were registered. The
        // loop caches the size and visits callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables, and forwards to each
      // registered callback, for example so it can insert seed rows. It is not called when an
      // existing file is opened.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the tracker is initialized and before callbacks run,
        // so that code reached from them finds the open database.
        mDatabase = _db;
        // Prepares invalidation tracking on this connection; it is done before user callbacks so
        // that writes they make can already be tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations are applied.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops the triggers Room uses to keep full-text-search tables in sync, so migrations can
        // change tables without those triggers firing. None of the tables created above is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to rebuild after migration: no FTS tables or views are declared here, so there are
      // no triggers to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrations, among other points, to confirm that the file
      // matches what this code expects. It checks the tables in a fixed order and returns at the
      // first mismatch, so a failure message names only one table, even if later tables also
      // differ. A valid result is returned only when all thirteen match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column map's initial capacity equals the number of columns put into it; here 15,
        // from _id through isSystemQOSD.
        final HashMap<String, TableInfo.Column> _columnsDocsRequests = new HashMap<String, TableInfo.Column>(15);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (0 for
        // none, 1 for the first key column), default value (none) and origin. _id is the only key
        // column, so only it has position 1.
        _columnsDocsRequests.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestActionId", new TableInfo.Column("requestActionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestStateId", new TableInfo.Column("requestStateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestStateError", new TableInfo.Column("requestStateError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestReference", new TableInfo.Column("requestReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestParams", new TableInfo.Column("requestParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestEpochUTC", new TableInfo.Column("requestEpochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestLastUpdateEpochUTC", new TableInfo.Column("requestLastUpdateEpochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestSender", new TableInfo.Column("requestSender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("requestDescription", new TableInfo.Column("requestDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("fromUserId", new TableInfo.Column("fromUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("replyMessage", new TableInfo.Column("replyMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("messageSubject", new TableInfo.Column("messageSubject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("originalMessageId", new TableInfo.Column("originalMessageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocsRequests.put("isSystemQOSD", new TableInfo.Column("isSystemQOSD", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indexes; a difference
        // between expected and found indexes also makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocsRequests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocsRequests = new HashSet<TableInfo.Index>(0);
        // The expected definition is built from the maps, and TableInfo.read loads the live one
        // from the file. equals fails if a column's type, nullability or key position differs, or
        // if a column is added or missing.
        final TableInfo _infoDocsRequests = new TableInfo("docsRequests", _columnsDocsRequests, _foreignKeysDocsRequests, _indicesDocsRequests);
        final TableInfo _existingDocsRequests = TableInfo.read(_db, "docsRequests");
        if (!_infoDocsRequests.equals(_existingDocsRequests)) {
          // The message gives the table name, the entity it maps to, and both schemas printed one
          // after the other, which is the quickest way to see which column drifted after a
          // migration.
          return new RoomOpenHelper.ValidationResult(false, "docsRequests(com.dornevan.mydocs.collector.database.room.entity.DocsRequest).\n"
                  + " Expected:\n" + _infoDocsRequests + "\n"
                  + " Found:\n" + _existingDocsRequests);
        }
        // Six columns. bkId is TEXT yet carries primary-key position 1, which matches the PRIMARY
        // KEY(bkId) clause of the create statement.
        final HashMap<String, TableInfo.Column> _columnsDocBackupRequest = new HashMap<String, TableInfo.Column>(6);
        _columnsDocBackupRequest.put("bkId", new TableInfo.Column("bkId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocBackupRequest.put("bkDocument", new TableInfo.Column("bkDocument", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocBackupRequest.put("bkDocAttachments", new TableInfo.Column("bkDocAttachments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocBackupRequest.put("bkActionType", new TableInfo.Column("bkActionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocBackupRequest.put("bkExecutionEpochUtc", new TableInfo.Column("bkExecutionEpochUtc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocBackupRequest.put("bkExecutionError", new TableInfo.Column("bkExecutionError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocBackupRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocBackupRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocBackupRequest = new TableInfo("doc_backup_request", _columnsDocBackupRequest, _foreignKeysDocBackupRequest, _indicesDocBackupRequest);
        final TableInfo _existingDocBackupRequest = TableInfo.read(_db, "doc_backup_request");
        if (!_infoDocBackupRequest.equals(_existingDocBackupRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_backup_request(com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest).\n"
                  + " Expected:\n" + _infoDocBackupRequest + "\n"
                  + " Found:\n" + _existingDocBackupRequest);
        }
        // Thirty-five columns and no indexes. docSchedulingId is the single key column, and the
        // other NOT NULL flags here must mirror the NOT NULL markers in the create statement
        // exactly.
        final HashMap<String, TableInfo.Column> _columnsDocScheduling = new HashMap<String, TableInfo.Column>(35);
        _columnsDocScheduling.put("docSchedulingId", new TableInfo.Column("docSchedulingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("docTypeId", new TableInfo.Column("docTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("validFromDateEpochUTC", new TableInfo.Column("validFromDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key and name keep the capital V used in the create statement. Changing only one side
        // would give the two maps different keys and fail validation.
        _columnsDocScheduling.put("ValidToDateEpochUTC", new TableInfo.Column("ValidToDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("documentSchedulingIsModalPriority", new TableInfo.Column("documentSchedulingIsModalPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("documentScheduleExecutionMethod", new TableInfo.Column("documentScheduleExecutionMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("documentSchedulingOneTimeOnlyDateEpochUTC", new TableInfo.Column("documentSchedulingOneTimeOnlyDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForAllDays", new TableInfo.Column("isValidForAllDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForMondays", new TableInfo.Column("isValidForMondays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForTuesdays", new TableInfo.Column("isValidForTuesdays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForWednesdays", new TableInfo.Column("isValidForWednesdays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForThursdays", new TableInfo.Column("isValidForThursdays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForFridays", new TableInfo.Column("isValidForFridays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForSaturdays", new TableInfo.Column("isValidForSaturdays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForSundays", new TableInfo.Column("isValidForSundays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("isValidForHolidays", new TableInfo.Column("isValidForHolidays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("sendMessage", new TableInfo.Column("sendMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("qosdMessageText", new TableInfo.Column("qosdMessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("emailMessageText", new TableInfo.Column("emailMessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("smsMessageText", new TableInfo.Column("smsMessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("insertedUserId", new TableInfo.Column("insertedUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("insertedDateEpochUTC", new TableInfo.Column("insertedDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("lastUpdatedUserId", new TableInfo.Column("lastUpdatedUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("lastUpdatedDateEpochUTC", new TableInfo.Column("lastUpdatedDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("lastOperation", new TableInfo.Column("lastOperation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("companyCode", new TableInfo.Column("companyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("insertedUserName", new TableInfo.Column("insertedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("lastUpdatedUserName", new TableInfo.Column("lastUpdatedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocScheduling.put("docTypeName", new TableInfo.Column("docTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocScheduling = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocScheduling = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocScheduling = new TableInfo("DocScheduling", _columnsDocScheduling, _foreignKeysDocScheduling, _indicesDocScheduling);
        final TableInfo _existingDocScheduling = TableInfo.read(_db, "DocScheduling");
        if (!_infoDocScheduling.equals(_existingDocScheduling)) {
          return new RoomOpenHelper.ValidationResult(false, "DocScheduling(com.dornevan.mydocs.collector.database.room.entity.DocScheduling).\n"
                  + " Expected:\n" + _infoDocScheduling + "\n"
                  + " Found:\n" + _existingDocScheduling);
        }
        // Twenty-four columns plus the one composite unique index declared below.
        final HashMap<String, TableInfo.Column> _columnsDocSchedulingExecution = new HashMap<String, TableInfo.Column>(24);
        _columnsDocSchedulingExecution.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("docSchedulingExecutionId", new TableInfo.Column("docSchedulingExecutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("docSchedulingId", new TableInfo.Column("docSchedulingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("scheduledDateUTCMillis", new TableInfo.Column("scheduledDateUTCMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("answerId", new TableInfo.Column("answerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("documentSchedulingExecutionState", new TableInfo.Column("documentSchedulingExecutionState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("executionDateUTCMillis", new TableInfo.Column("executionDateUTCMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("executionDocId", new TableInfo.Column("executionDocId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("executionDeviceId", new TableInfo.Column("executionDeviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("deferredExecution", new TableInfo.Column("deferredExecution", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("deferredExecutionDateUTCMillis", new TableInfo.Column("deferredExecutionDateUTCMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("deferredExecutionDeviceId", new TableInfo.Column("deferredExecutionDeviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("deferredExecutionMessage", new TableInfo.Column("deferredExecutionMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("executionResetCounter", new TableInfo.Column("executionResetCounter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("insertedUserId", new TableInfo.Column("insertedUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("insertedUserName", new TableInfo.Column("insertedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("insertedDateUTCMillis", new TableInfo.Column("insertedDateUTCMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("lastUpdatedUserId", new TableInfo.Column("lastUpdatedUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("lastUpdatedUserName", new TableInfo.Column("lastUpdatedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("lastUpdatedDateUTCMillis", new TableInfo.Column("lastUpdatedDateUTCMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocSchedulingExecution.put("lastOperation", new TableInfo.Column("lastOperation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocSchedulingExecution = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index must match in name, uniqueness and column order; declaring the pair
        // in the opposite order would count as a different index.
        final HashSet<TableInfo.Index> _indicesDocSchedulingExecution = new HashSet<TableInfo.Index>(1);
        _indicesDocSchedulingExecution.add(new TableInfo.Index("index_DocSchedulingExecution_docSchedulingExecutionId_docSchedulingId", true, Arrays.asList("docSchedulingExecutionId", "docSchedulingId")));
        final TableInfo _infoDocSchedulingExecution = new TableInfo("DocSchedulingExecution", _columnsDocSchedulingExecution, _foreignKeysDocSchedulingExecution, _indicesDocSchedulingExecution);
        final TableInfo _existingDocSchedulingExecution = TableInfo.read(_db, "DocSchedulingExecution");
        if (!_infoDocSchedulingExecution.equals(_existingDocSchedulingExecution)) {
          return new RoomOpenHelper.ValidationResult(false, "DocSchedulingExecution(com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution).\n"
                  + " Expected:\n" + _infoDocSchedulingExecution + "\n"
                  + " Found:\n" + _existingDocSchedulingExecution);
        }
        // Eleven columns. containerId is the key, and level is the only other NOT NULL column
        // besides companyId.
        final HashMap<String, TableInfo.Column> _columnsDocContainer = new HashMap<String, TableInfo.Column>(11);
        _columnsDocContainer.put("containerId", new TableInfo.Column("containerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("codeNorm", new TableInfo.Column("codeNorm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("descriptionNorm", new TableInfo.Column("descriptionNorm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("containerNode", new TableInfo.Column("containerNode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("parentContainerNode", new TableInfo.Column("parentContainerNode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContainer.put("isAuthorized", new TableInfo.Column("isAuthorized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocContainer = new HashSet<TableInfo.ForeignKey>(0);
        // Both node indexes are expected as non-unique; a unique index under either name in the
        // file would fail validation.
        final HashSet<TableInfo.Index> _indicesDocContainer = new HashSet<TableInfo.Index>(2);
        _indicesDocContainer.add(new TableInfo.Index("doc_container_idx_container_node_parent", false, Arrays.asList("parentContainerNode")));
        _indicesDocContainer.add(new TableInfo.Index("doc_container_idx_container_node", false, Arrays.asList("containerNode")));
        final TableInfo _infoDocContainer = new TableInfo("doc_container", _columnsDocContainer, _foreignKeysDocContainer, _indicesDocContainer);
        final TableInfo _existingDocContainer = TableInfo.read(_db, "doc_container");
        if (!_infoDocContainer.equals(_existingDocContainer)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_container(com.dornevan.mydocs.collector.database.room.entity.DocContainer).\n"
                  + " Expected:\n" + _infoDocContainer + "\n"
                  + " Found:\n" + _existingDocContainer);
        }
        // Fifty-two columns, the second-largest map. Both _id and id are NOT NULL, but only _id is
        // the primary key.
        final HashMap<String, TableInfo.Column> _columnsDocType = new HashMap<String, TableInfo.Column>(52);
        _columnsDocType.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("containerId", new TableInfo.Column("containerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeName", new TableInfo.Column("docTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeNameNormalized", new TableInfo.Column("docTypeNameNormalized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("defaultDocState", new TableInfo.Column("defaultDocState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeInquiryId", new TableInfo.Column("docTypeInquiryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeInquiryVersion", new TableInfo.Column("docTypeInquiryVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeCreationDateEpoch", new TableInfo.Column("docTypeCreationDateEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("internalDocRefFieldTag", new TableInfo.Column("internalDocRefFieldTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docKITServerURL", new TableInfo.Column("docKITServerURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("requiresAuthorization", new TableInfo.Column("requiresAuthorization", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("isPrintable", new TableInfo.Column("isPrintable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("authorizationType", new TableInfo.Column("authorizationType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("printDocTitle", new TableInfo.Column("printDocTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("doQAnalyticsReplication", new TableInfo.Column("doQAnalyticsReplication", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("insertedUserId", new TableInfo.Column("insertedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("insertedUserName", new TableInfo.Column("insertedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("insertedDateEpoch", new TableInfo.Column("insertedDateEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three lasUpdated columns and lasUpdatedDateEpoch must be spelled here exactly as in
        // the create statement, since the map keys and names are compared as written.
        _columnsDocType.put("lasUpdatedUserId", new TableInfo.Column("lasUpdatedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("lasUpdatedUserName", new TableInfo.Column("lasUpdatedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("lasUpdatedUserNameNormalized", new TableInfo.Column("lasUpdatedUserNameNormalized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("lasUpdatedDateEpoch", new TableInfo.Column("lasUpdatedDateEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("containerDescription", new TableInfo.Column("containerDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("actionClassName", new TableInfo.Column("actionClassName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeCode", new TableInfo.Column("docTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docTypeShortName", new TableInfo.Column("docTypeShortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("authorizationType_Description", new TableInfo.Column("authorizationType_Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("hasFileData", new TableInfo.Column("hasFileData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("lastUsageEpoch", new TableInfo.Column("lastUsageEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("defaultDocStateDescription", new TableInfo.Column("defaultDocStateDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("recursiveInputMode", new TableInfo.Column("recursiveInputMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("fullscreenMode", new TableInfo.Column("fullscreenMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("validFromEpochUTC", new TableInfo.Column("validFromEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("validToEpochUTC", new TableInfo.Column("validToEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("readPermission", new TableInfo.Column("readPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("createOrModifyPermission", new TableInfo.Column("createOrModifyPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("allAccessPermission", new TableInfo.Column("allAccessPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("printPermission", new TableInfo.Column("printPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("insertedCacheEpochUTC", new TableInfo.Column("insertedCacheEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("isVirtual", new TableInfo.Column("isVirtual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("usePrintNumberByImei", new TableInfo.Column("usePrintNumberByImei", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docRenderPDFAllowIncompleteDocument", new TableInfo.Column("docRenderPDFAllowIncompleteDocument", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docRenderPDFImages", new TableInfo.Column("docRenderPDFImages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docRenderPDFImageResolutionCompression", new TableInfo.Column("docRenderPDFImageResolutionCompression", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("docRenderPDFImageQualityLevel", new TableInfo.Column("docRenderPDFImageQualityLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("copyAllowed", new TableInfo.Column("copyAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("copyAttachments", new TableInfo.Column("copyAttachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocType.put("copyLinkToOriginalDoc", new TableInfo.Column("copyLinkToOriginalDoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocType = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index: doc_type_idx_id, unique on id.
        final HashSet<TableInfo.Index> _indicesDocType = new HashSet<TableInfo.Index>(1);
        _indicesDocType.add(new TableInfo.Index("doc_type_idx_id", true, Arrays.asList("id")));
        final TableInfo _infoDocType = new TableInfo("doc_type", _columnsDocType, _foreignKeysDocType, _indicesDocType);
        final TableInfo _existingDocType = TableInfo.read(_db, "doc_type");
        if (!_infoDocType.equals(_existingDocType)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_type(com.dornevan.docs.base.contract.QDocumentType).\n"
                  + " Expected:\n" + _infoDocType + "\n"
                  + " Found:\n" + _existingDocType);
        }
        // Sixty columns, matching the create statement one for one.
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(60);
        _columnsDocuments.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docId", new TableInfo.Column("docId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docTypeId", new TableInfo.Column("docTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("containerId", new TableInfo.Column("containerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("refNumber", new TableInfo.Column("refNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docState", new TableInfo.Column("docState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("locationId", new TableInfo.Column("locationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("locationDateEpochUTC", new TableInfo.Column("locationDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("ownerUserId", new TableInfo.Column("ownerUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("ownerUserName", new TableInfo.Column("ownerUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docAnswerId", new TableInfo.Column("docAnswerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docInquiryId", new TableInfo.Column("docInquiryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docInquiryVersion", new TableInfo.Column("docInquiryVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docPublicationId", new TableInfo.Column("docPublicationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docCreationDateEpochUTC", new TableInfo.Column("docCreationDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docCreationUserName", new TableInfo.Column("docCreationUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docStartAnswerDateEpochUTC", new TableInfo.Column("docStartAnswerDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docEndAnswerDateEpochUTC", new TableInfo.Column("docEndAnswerDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docDeviceImei", new TableInfo.Column("docDeviceImei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docAnswerCount", new TableInfo.Column("docAnswerCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL affinity for the two coordinate columns; declaring them INTEGER in a migration
        // would fail validation.
        _columnsDocuments.put("docLocationLatitude", new TableInfo.Column("docLocationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docLocationLongitude", new TableInfo.Column("docLocationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docLocationPrecision", new TableInfo.Column("docLocationPrecision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes1", new TableInfo.Column("docNotes1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes2", new TableInfo.Column("docNotes2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes3", new TableInfo.Column("docNotes3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes4", new TableInfo.Column("docNotes4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes5", new TableInfo.Column("docNotes5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes6", new TableInfo.Column("docNotes6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes7", new TableInfo.Column("docNotes7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes8", new TableInfo.Column("docNotes8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes8Normalized", new TableInfo.Column("docNotes8Normalized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes9", new TableInfo.Column("docNotes9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docNotes10", new TableInfo.Column("docNotes10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docInternalNotes", new TableInfo.Column("docInternalNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("authorizationPercentage", new TableInfo.Column("authorizationPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("insertedUserId", new TableInfo.Column("insertedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("insertedUserName", new TableInfo.Column("insertedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("insertedDateEpochUTC", new TableInfo.Column("insertedDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("lastUpdatedUserId", new TableInfo.Column("lastUpdatedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("lastUpdatedUserName", new TableInfo.Column("lastUpdatedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("lastUpdatedDateEpochUTC", new TableInfo.Column("lastUpdatedDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docTypeName", new TableInfo.Column("docTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("dirtyDownload", new TableInfo.Column("dirtyDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docData", new TableInfo.Column("docData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docAttachments", new TableInfo.Column("docAttachments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("defaultdocAttachment", new TableInfo.Column("defaultdocAttachment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docTimerEpoch", new TableInfo.Column("docTimerEpoch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("containerDescription", new TableInfo.Column("containerDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("isVirtual", new TableInfo.Column("isVirtual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("documentAppSource", new TableInfo.Column("documentAppSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("documentAppSourceVersion", new TableInfo.Column("documentAppSourceVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("docPrintNumber", new TableInfo.Column("docPrintNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("originalDocAnswerId", new TableInfo.Column("originalDocAnswerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("statistics", new TableInfo.Column("statistics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        // Six expected indexes: documents_idx_docId is unique, and the other five are not.
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(6);
        _indicesDocuments.add(new TableInfo.Index("documents_idx_docId", true, Arrays.asList("docId")));
        _indicesDocuments.add(new TableInfo.Index("documents_idx_docUserId", false, Arrays.asList("userId")));
        _indicesDocuments.add(new TableInfo.Index("documents_idx_docState", false, Arrays.asList("docState")));
        _indicesDocuments.add(new TableInfo.Index("documents_idx_docTypeId", false, Arrays.asList("docTypeId")));
        _indicesDocuments.add(new TableInfo.Index("documents_idx_docContainerId", false, Arrays.asList("containerId")));
        _indicesDocuments.add(new TableInfo.Index("documents_idx_DocAnswerId", false, Arrays.asList("docAnswerId")));
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final TableInfo _existingDocuments = TableInfo.read(_db, "documents");
        if (!_infoDocuments.equals(_existingDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "documents(com.dornevan.docs.base.contract.QDocument).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        // Five columns and one unique index on syncPartId.
        final HashMap<String, TableInfo.Column> _columnsSyncLog = new HashMap<String, TableInfo.Column>(5);
        _columnsSyncLog.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("syncPartId", new TableInfo.Column("syncPartId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("syncStateId", new TableInfo.Column("syncStateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("epochUTC", new TableInfo.Column("epochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncLog = new HashSet<TableInfo.Index>(1);
        _indicesSyncLog.add(new TableInfo.Index("syncLog_idx_SyncPartId", true, Arrays.asList("syncPartId")));
        final TableInfo _infoSyncLog = new TableInfo("syncLog", _columnsSyncLog, _foreignKeysSyncLog, _indicesSyncLog);
        final TableInfo _existingSyncLog = TableInfo.read(_db, "syncLog");
        if (!_infoSyncLog.equals(_existingSyncLog)) {
          return new RoomOpenHelper.ValidationResult(false, "syncLog(com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog).\n"
                  + " Expected:\n" + _infoSyncLog + "\n"
                  + " Found:\n" + _existingSyncLog);
        }
        // Six columns. data is the only BLOB column in the whole schema.
        final HashMap<String, TableInfo.Column> _columnsDocAttachment = new HashMap<String, TableInfo.Column>(6);
        _columnsDocAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAttachment.put("docId", new TableInfo.Column("docId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAttachment.put("epochUTC", new TableInfo.Column("epochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAttachment.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAttachment.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocAttachment = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indexes: unique on attachmentId and non-unique on docId.
        final HashSet<TableInfo.Index> _indicesDocAttachment = new HashSet<TableInfo.Index>(2);
        _indicesDocAttachment.add(new TableInfo.Index("index_doc_attachment_attachmentId", true, Arrays.asList("attachmentId")));
        _indicesDocAttachment.add(new TableInfo.Index("doc_attachment_idx_docId", false, Arrays.asList("docId")));
        final TableInfo _infoDocAttachment = new TableInfo("doc_attachment", _columnsDocAttachment, _foreignKeysDocAttachment, _indicesDocAttachment);
        final TableInfo _existingDocAttachment = TableInfo.read(_db, "doc_attachment");
        if (!_infoDocAttachment.equals(_existingDocAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_attachment(com.dornevan.docs.base.contract.DocAttachment).\n"
                  + " Expected:\n" + _infoDocAttachment + "\n"
                  + " Found:\n" + _existingDocAttachment);
        }
        // Eight columns. Every integer column is NOT NULL, and both answer-id columns are nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsDocumentLinks = new HashMap<String, TableInfo.Column>(8);
        _columnsDocumentLinks.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("linkId", new TableInfo.Column("linkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("masterDocAnswerId", new TableInfo.Column("masterDocAnswerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("linkedDocAnswerId", new TableInfo.Column("linkedDocAnswerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("linkTypeId", new TableInfo.Column("linkTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("lastUpdateUserId", new TableInfo.Column("lastUpdateUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentLinks.put("lastUpdateEpoch", new TableInfo.Column("lastUpdateEpoch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentLinks = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index: DocumentLinks_idx_linkId, unique on linkId.
        final HashSet<TableInfo.Index> _indicesDocumentLinks = new HashSet<TableInfo.Index>(1);
        _indicesDocumentLinks.add(new TableInfo.Index("DocumentLinks_idx_linkId", true, Arrays.asList("linkId")));
        final TableInfo _infoDocumentLinks = new TableInfo("DocumentLinks", _columnsDocumentLinks, _foreignKeysDocumentLinks, _indicesDocumentLinks);
        final TableInfo _existingDocumentLinks = TableInfo.read(_db, "DocumentLinks");
        if (!_infoDocumentLinks.equals(_existingDocumentLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentLinks(com.dornevan.mydocs.collector.database.room.entity.DocumentLink).\n"
                  + " Expected:\n" + _infoDocumentLinks + "\n"
                  + " Found:\n" + _existingDocumentLinks);
        }
        // Thirty columns and no indexes, matching the create statement, where only _id and
        // actionDate are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDocDataFields = new HashMap<String, TableInfo.Column>(30);
        _columnsDocDataFields.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentDataFieldId", new TableInfo.Column("documentDataFieldId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("translatedCompanyId", new TableInfo.Column("translatedCompanyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("containerId", new TableInfo.Column("containerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentDataFieldTypeId", new TableInfo.Column("documentDataFieldTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentDataFieldTypeCode", new TableInfo.Column("documentDataFieldTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentDataFieldTypeDescription", new TableInfo.Column("documentDataFieldTypeDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("originRaw", new TableInfo.Column("originRaw", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentIsoDataFieldTypeId", new TableInfo.Column("documentIsoDataFieldTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("isoDataFieldType", new TableInfo.Column("isoDataFieldType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("minSize", new TableInfo.Column("minSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("maxSize", new TableInfo.Column("maxSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("isRequired", new TableInfo.Column("isRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("documentDataFieldDesignId", new TableInfo.Column("documentDataFieldDesignId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("dataFieldDesign", new TableInfo.Column("dataFieldDesign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("isoDataFormat", new TableInfo.Column("isoDataFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("include", new TableInfo.Column("include", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("beforeRules", new TableInfo.Column("beforeRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("afterRules", new TableInfo.Column("afterRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocDataFields.put("actionDate", new TableInfo.Column("actionDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocDataFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocDataFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocDataFields = new TableInfo("doc_data_fields", _columnsDocDataFields, _foreignKeysDocDataFields, _indicesDocDataFields);
        final TableInfo _existingDocDataFields = TableInfo.read(_db, "doc_data_fields");
        if (!_infoDocDataFields.equals(_existingDocDataFields)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_data_fields(com.dornevan.dal.DocumentsDataFields).\n"
                  + " Expected:\n" + _infoDocDataFields + "\n"
                  + " Found:\n" + _existingDocDataFields);
        }
        // Ten columns. The key is documentFieldLabelId, with position 1, even though docTypeId is
        // put first; map order does not matter because a HashMap is compared by key.
        final HashMap<String, TableInfo.Column> _columnsDocTypeFieldLabel = new HashMap<String, TableInfo.Column>(10);
        _columnsDocTypeFieldLabel.put("docTypeId", new TableInfo.Column("docTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("documentFieldLabelId", new TableInfo.Column("documentFieldLabelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("fieldId", new TableInfo.Column("fieldId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("newFieldLabelName", new TableInfo.Column("newFieldLabelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("printFieldPosition", new TableInfo.Column("printFieldPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("printFieldSize", new TableInfo.Column("printFieldSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeFieldLabel.put("documentDataFieldId", new TableInfo.Column("documentDataFieldId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocTypeFieldLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocTypeFieldLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocTypeFieldLabel = new TableInfo("doc_type_field_label", _columnsDocTypeFieldLabel, _foreignKeysDocTypeFieldLabel, _indicesDocTypeFieldLabel);
        final TableInfo _existingDocTypeFieldLabel = TableInfo.read(_db, "doc_type_field_label");
        if (!_infoDocTypeFieldLabel.equals(_existingDocTypeFieldLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_type_field_label(com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel).\n"
                  + " Expected:\n" + _infoDocTypeFieldLabel + "\n"
                  + " Found:\n" + _existingDocTypeFieldLabel);
        }
        // Eleven columns with two unique indexes, one on number and one on reference.
        final HashMap<String, TableInfo.Column> _columnsDocPayOrders = new HashMap<String, TableInfo.Column>(11);
        _columnsDocPayOrders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("issueDate", new TableInfo.Column("issueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("validDate", new TableInfo.Column("validDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // value is REAL and NOT NULL, as in the create statement.
        _columnsDocPayOrders.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("sendError", new TableInfo.Column("sendError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("sendEpoch", new TableInfo.Column("sendEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocPayOrders.put("requesterId", new TableInfo.Column("requesterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocPayOrders = new HashSet<TableInfo.ForeignKey>(0);
        // Both pay-order indexes must exist as unique; a non-unique index with the same name would
        // fail validation.
        final HashSet<TableInfo.Index> _indicesDocPayOrders = new HashSet<TableInfo.Index>(2);
        _indicesDocPayOrders.add(new TableInfo.Index("doc_pay_orders_idx_number", true, Arrays.asList("number")));
        _indicesDocPayOrders.add(new TableInfo.Index("doc_pay_orders_idx_reference", true, Arrays.asList("reference")));
        final TableInfo _infoDocPayOrders = new TableInfo("doc_pay_orders", _columnsDocPayOrders, _foreignKeysDocPayOrders, _indicesDocPayOrders);
        final TableInfo _existingDocPayOrders = TableInfo.read(_db, "doc_pay_orders");
        if (!_infoDocPayOrders.equals(_existingDocPayOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_pay_orders(com.dornevan.payment.common.dal.DocsPayOrder).\n"
                  + " Expected:\n" + _infoDocPayOrders + "\n"
                  + " Found:\n" + _existingDocPayOrders);
        }
        // Reached only when all thirteen tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7e305472dec7b2a9f15a03c9beeb55d3", "56c21c4a5261e6e4a00bb1436163bede");
    // The helper configuration takes the context, the file name from the Room configuration and
    // the callback above. A null name gives an in-memory database under the standard SQLite open
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the storage backend can be swapped without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that records which of the listed tables were written, so that observers of
  // those tables can be notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables exist whose shadow tables would need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared, so no view depends on any table.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same thirteen tables as createAllTables. A table missing from this list would have
    // its writes go unnoticed by observers, so the lists must be kept in step.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "docsRequests","doc_backup_request","DocScheduling","DocSchedulingExecution","doc_container","doc_type","documents","syncLog","doc_attachment","DocumentLinks","doc_data_fields","doc_type_field_label","doc_pay_orders");
  }

  // Deletes every row from all thirteen tables but keeps the schema and room_master_table. Because
  // DELETE does not reset AUTOINCREMENT counters, a table whose last _id was 57 hands out 58 to
  // the next insert after clearing.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the Room configuration allows main-thread
    // queries, because the deletes, checkpoint and VACUUM can take long.
    super.assertNotMainThread();
    // Opening the writable database here can itself trigger creation or migration if it has not
    // happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back, so no partial clear is left behind.
      super.beginTransaction();
      // The order of the deletes does not matter, since no foreign keys link the tables.
      _db.execSQL("DELETE FROM `docsRequests`");
      _db.execSQL("DELETE FROM `doc_backup_request`");
      _db.execSQL("DELETE FROM `DocScheduling`");
      _db.execSQL("DELETE FROM `DocSchedulingExecution`");
      _db.execSQL("DELETE FROM `doc_container`");
      _db.execSQL("DELETE FROM `doc_type`");
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `syncLog`");
      _db.execSQL("DELETE FROM `doc_attachment`");
      _db.execSQL("DELETE FROM `DocumentLinks`");
      _db.execSQL("DELETE FROM `doc_data_fields`");
      _db.execSQL("DELETE FROM `doc_type_field_label`");
      _db.execSQL("DELETE FROM `doc_pay_orders`");
      // Marks the transaction for commit; this is reached only after all thirteen deletes
      // succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. The cleanup that follows runs in both cases, including after a
      // failed delete.
      super.endTransaction();
      // A FULL checkpoint copies committed write-ahead-log pages into the main file before VACUUM.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller had already opened
      // one around this call; the freed pages are then reclaimed only by a later VACUUM.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy getter. The first read skips the lock once the DAO exists. If two threads
  // both see null, the first creates the DAO under the lock, and the second then finds it set on
  // its re-check and returns the same instance.
  @Override
  public DocsRequestDAO docsRequestDAO() {
    if (_docsRequestDAO != null) {
      return _docsRequestDAO;
    } else {
      synchronized(this) {
        if(_docsRequestDAO == null) {
          _docsRequestDAO = new DocsRequestDAO_Impl(this);
        }
        return _docsRequestDAO;
      }
    }
  }

  // Same lazy pattern. The DAO is bound to this database, so it uses this instance's open helper
  // and invalidation tracker.
  @Override
  public DocBackupRequestDAO docBackupRequestDAO() {
    if (_docBackupRequestDAO != null) {
      return _docBackupRequestDAO;
    } else {
      synchronized(this) {
        if(_docBackupRequestDAO == null) {
          _docBackupRequestDAO = new DocBackupRequestDAO_Impl(this);
        }
        return _docBackupRequestDAO;
      }
    }
  }

  // Builds the schedules DAO at most once, under this instance's monitor; later calls return the
  // cached field without locking.
  @Override
  public SchedulesDAO schedulesDAO() {
    if (_schedulesDAO != null) {
      return _schedulesDAO;
    } else {
      synchronized(this) {
        if(_schedulesDAO == null) {
          _schedulesDAO = new SchedulesDAO_Impl(this);
        }
        return _schedulesDAO;
      }
    }
  }

  // Lazy getter for the executions DAO. The null check inside the lock is what prevents a second
  // instance when calls race.
  @Override
  public SchedulesExecutionsDAO schedulesExecutionsDAO() {
    if (_schedulesExecutionsDAO != null) {
      return _schedulesExecutionsDAO;
    } else {
      synchronized(this) {
        if(_schedulesExecutionsDAO == null) {
          _schedulesExecutionsDAO = new SchedulesExecutionsDAO_Impl(this);
        }
        return _schedulesExecutionsDAO;
      }
    }
  }

  // Returns the shared containers DAO, creating it on first use while holding the lock on this
  // database object.
  @Override
  public ContainersDAO containersDAO() {
    if (_containersDAO != null) {
      return _containersDAO;
    } else {
      synchronized(this) {
        if(_containersDAO == null) {
          _containersDAO = new ContainersDAO_Impl(this);
        }
        return _containersDAO;
      }
    }
  }

  // The getter name differs from the field and implementation names, but it returns the single
  // cached pay-order DAO built on first call.
  @Override
  public DocsPayOrderDAO docsPayOrdersDAO() {
    if (_docsPayOrderDAO != null) {
      return _docsPayOrderDAO;
    } else {
      synchronized(this) {
        if(_docsPayOrderDAO == null) {
          _docsPayOrderDAO = new DocsPayOrderDAO_Impl(this);
        }
        return _docsPayOrderDAO;
      }
    }
  }

  // Lazy, thread-safe creation of the document-type DAO; it locks on the same monitor as every
  // other getter here, so first calls to different getters briefly wait for each other.
  @Override
  public DocTypesDAO docTypesDAO() {
    if (_docTypesDAO != null) {
      return _docTypesDAO;
    } else {
      synchronized(this) {
        if(_docTypesDAO == null) {
          _docTypesDAO = new DocTypesDAO_Impl(this);
        }
        return _docTypesDAO;
      }
    }
  }

  // Returns the one documents DAO for this database, creating it on first use; the volatile field
  // makes the unlocked fast path see a fully built object.
  @Override
  public DocumentsDAO documentsDAO() {
    if (_documentsDAO != null) {
      return _documentsDAO;
    } else {
      synchronized(this) {
        if(_documentsDAO == null) {
          _documentsDAO = new DocumentsDAO_Impl(this);
        }
        return _documentsDAO;
      }
    }
  }

  // Lazy getter for the sync-log DAO; after the first call it never enters the synchronized block
  // again.
  @Override
  public SyncLogsDAO syncLogsDAO() {
    if (_syncLogsDAO != null) {
      return _syncLogsDAO;
    } else {
      synchronized(this) {
        if(_syncLogsDAO == null) {
          _syncLogsDAO = new SyncLogsDAO_Impl(this);
        }
        return _syncLogsDAO;
      }
    }
  }

  // Returns the shared attachments DAO, built once with this database as its owner.
  @Override
  public AttachmentsDAO attachmentsDAO() {
    if (_attachmentsDAO != null) {
      return _attachmentsDAO;
    } else {
      synchronized(this) {
        if(_attachmentsDAO == null) {
          _attachmentsDAO = new AttachmentsDAO_Impl(this);
        }
        return _attachmentsDAO;
      }
    }
  }

  // Lazy getter for the document-links DAO, following the same check, lock, re-check and create
  // sequence as the others.
  @Override
  public DocumentsLinksDAO documentsLinksDAO() {
    if (_documentsLinksDAO != null) {
      return _documentsLinksDAO;
    } else {
      synchronized(this) {
        if(_documentsLinksDAO == null) {
          _documentsLinksDAO = new DocumentsLinksDAO_Impl(this);
        }
        return _documentsLinksDAO;
      }
    }
  }

  // The getter name includes Type, but it returns the single cached data-fields DAO, created on
  // first use under the lock.
  @Override
  public DocumentsDataFieldsDAO documentsDataFieldsTypeDAO() {
    if (_documentsDataFieldsDAO != null) {
      return _documentsDataFieldsDAO;
    } else {
      synchronized(this) {
        if(_documentsDataFieldsDAO == null) {
          _documentsDataFieldsDAO = new DocumentsDataFieldsDAO_Impl(this);
        }
        return _documentsDataFieldsDAO;
      }
    }
  }

  // Lazy getter for the field-label DAO, the last of the thirteen, with the same double-checked
  // creation as the rest.
  @Override
  public DocumentTypeFieldLabelDAO documentTypeFieldLabelDAO() {
    if (_documentTypeFieldLabelDAO != null) {
      return _documentTypeFieldLabelDAO;
    } else {
      synchronized(this) {
        if(_documentTypeFieldLabelDAO == null) {
          _documentTypeFieldLabelDAO = new DocumentTypeFieldLabelDAO_Impl(this);
        }
        return _documentTypeFieldLabelDAO;
      }
    }
  }
}
