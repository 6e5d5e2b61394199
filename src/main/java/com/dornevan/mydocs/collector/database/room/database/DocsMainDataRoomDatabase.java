/*
 * Defines the encrypted Room database that holds one user's document types, documents, containers,
 * attachments, links, data fields, field labels, schedules and their executions, pay orders,
 * requests, sync logs and backup requests, with a separate file for each user id. getDatabase
 * reads the current user id from the application preferences and encrypts a plain file left for
 * that user. It then builds the database through an SQLCipher helper factory and caches it in a
 * static field until the user id changes or delete clears it. When Room opens a file below schema
 * version 19, it runs the registered Migration steps in order to bring it up to date. Callers
 * reach the tables through the abstract DAO accessors, which Room implements.
 */
package com.dornevan.mydocs.collector.database.room.database;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.commonsware.cwac.saferoom.SQLCipherUtils;
import com.commonsware.cwac.saferoom.SafeHelperFactory;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.database.converters.QDocumentTypeConverters;
import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;
import com.dornevan.mydocs.collector.UtilsForFlavor;
import com.dornevan.mydocs.collector.database.room.dao.AttachmentsDAO;
import com.dornevan.mydocs.collector.database.room.dao.ContainersDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocBackupRequestDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocTypesDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocsPayOrderDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocsRequestDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentTypeFieldLabelDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDataFieldsDAO;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsLinksDAO;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesDAO;
import com.dornevan.mydocs.collector.database.room.dao.SchedulesExecutionsDAO;
import com.dornevan.mydocs.collector.database.room.dao.SyncLogsDAO;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.sqlcipher.DatabaseUtils;
import com.dornevan.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Version 19 must equal the end version of the last registered migration. After migrating, Room
 * compares each table it finds with these entity classes and refuses to open the database if a
 * column's name, type or nullability, a primary key or an index differs. Any change to an entity
 * therefore needs a higher version here and a matching Migration added in getDatabase. The type
 * converters let entity fields of types SQLite cannot store directly be written as columns.
 */
@Database(entities = {DocContainer.class, QDocumentType.class, QDocument.class, DocsSyncLog.class, DocAttachment.class,
        DocBackupRequest.class, DocScheduling.class, DocSchedulingExecution.class, DocumentLink.class,
        DocumentsDataFields.class, DocumentTypeFieldLabel.class, DocsPayOrder.class, DocsRequest.class}, version = 19)
@TypeConverters({QDocumentTypeConverters.class})
public abstract class DocsMainDataRoomDatabase extends RoomDatabase
{
    // Returns the file name without its extension, built from the cached instance's user id rather
    // than from this object's own field. Splitting "docs_data.db" on a literal dot gives
    // "docs_data" and "db", so user 42 yields "docs_data_room_42". It reads INSTANCE, so
    // getDatabase must have run first.
    public String getDatabaseFileName() {
        String[] db_name = "docs_data.db".split(Pattern.quote("."));
        String db = String.format(Locale.getDefault(),"%s_room_%d", db_name[0],
                INSTANCE.userId);
        return db;
    }

    // The user id whose file this instance opened. getDatabase sets it right after building and
    // compares it with the preference value on each call to decide whether to build again.
    private int userId;

    // Full file name with extension for one user; user 42 gives "docs_data_room_42.db".
    // getDatabase uses it for the encryption check, the encryption itself and the Room builder,
    // and delete uses it to find the file, so all of them agree on the same name for each user.
    private static String getName(int userId) {
        String[] db_name = "docs_data.db".split(Pattern.quote("."));
        return String.format(Locale.getDefault(),"%s_room_%d.%s", db_name[0],
                userId,db_name[1]);
    }

    // Shared cached instance. It is volatile so that a thread reading it without the lock sees the
    // reference written inside the synchronized block.
    private static volatile DocsMainDataRoomDatabase INSTANCE;

    // Returns the database for the user id now stored in ApplicationPreferences, building a new
    // one when none is cached or the cached one belongs to another user. Switching from user 7 to
    // user 9 opens "docs_data_room_9.db" and replaces the cached reference, so user 7's instance
    // is no longer returned. The caller's context is used for the encryption check and the
    // passphrase, while the builder keeps only the application context.
    public static DocsMainDataRoomDatabase getDatabase(Context context)
    {
        int userId = ApplicationPreferences.getInstance().getUserId() ;
        // This first check runs without the lock, so the common case (same user, already built)
        // never enters the monitor.
        if ((INSTANCE == null) || (INSTANCE.userId != userId)) {
            synchronized (DocsMainDataRoomDatabase.class) {
                // The test is repeated under the lock because another thread may have built the
                // instance for this user while this one waited, and a second build would replace
                // it.
                if ((INSTANCE == null) || (INSTANCE.userId != userId)){
                    // Legacy plain databases are encrypted in place before being opened
                    if (SQLCipherUtils.getDatabaseState(context, getName(userId)) == SQLCipherUtils.State.UNENCRYPTED) {
                        try {
                            // Encrypts the existing file with the same passphrase the helper
                            // factory uses below, so the factory can open it afterwards. Each use
                            // wraps the passphrase in a fresh SpannableStringBuilder because the
                            // library takes an Editable.
                            SQLCipherUtils.encrypt(context, getName(userId),
                                    new SpannableStringBuilder(DatabaseUtils.getCipherPass(context)));
                        } catch (IOException e) {
                            // A failed encryption is logged and rethrown, so no instance is
                            // cached and the next call tries again.
                            LogUtils.printException(e);
                            // Wrapping the IOException in an unchecked exception lets it leave
                            // getDatabase, whose signature declares no checked exceptions.
                            throw new IllegalStateException(e);
                        }
                    }

                    // The second argument is SQL that runs right after the key is applied.
                    // SQLCipher's cipher_migrate upgrades a file written in an older SQLCipher
                    // format so the current library can read it.
                    SafeHelperFactory factory = SafeHelperFactory.fromUser(new SpannableStringBuilder(DatabaseUtils.getCipherPass(context)), "PRAGMA cipher_migrate;");

                    // Every step from 1 to 19 is registered, and Room chains them to reach version
                    // 19 from any older file; a file at version 12, for example, runs 12 to 13 and
                    // then each step through 18 to 19, in order. No destructive fallback is set,
                    // so a gap in the chain makes opening fail instead of dropping the data.
                    // build() does not open the file yet.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            DocsMainDataRoomDatabase.class, getName(userId))
                            .addMigrations(getMigration_1_2())
                            .addMigrations(getMigration_2_3())
                            .addMigrations(getMigration_3_4())
                            .addMigrations(getMigration_4_5())
                            .addMigrations(getMigration_5_6())
                            .addMigrations(getMigration_6_7())
                            .addMigrations(getMigration_7_8())
                            .addMigrations(getMigration_8_9())
                            .addMigrations(getMigration_9_10())
                            .addMigrations(getMigration_10_11())
                            .addMigrations(getMigration_11_12())
                            .addMigrations(getMigration_12_13())
                            .addMigrations(getMigration_13_14())
                            .addMigrations(getMigration_14_15())
                            .addMigrations(getMigration_15_16())
                            .addMigrations(getMigration_16_17())
                            .addMigrations(getMigration_17_18())
                            .addMigrations(getMigration_18_19())
                            .openHelperFactory(factory)
                            .build();

                    // Set after building, so that later calls compare the preference value with
                    // the user whose file this instance opened.
                    INSTANCE.userId = userId;
                }
            }
        }

        // On every call, not only after a build, this opens the writable database (the first open
        // is when pending migrations run), reads its page size and sets 131072 when the two
        // differ.
        if (INSTANCE.getOpenHelper().getWritableDatabase().getPageSize() != 131072L)
        {
            INSTANCE.getOpenHelper().getWritableDatabase().setPageSize(131072L);
        }
        return INSTANCE;
    }

    // Room generates the bodies of these accessors; each returns the DAO for the tables of one or
    // more entities listed in the annotation.
    public abstract ContainersDAO containersDAO();
    public abstract DocTypesDAO docTypesDAO();
    public abstract DocumentsDAO documentsDAO();
    public abstract SyncLogsDAO syncLogsDAO();
    public abstract AttachmentsDAO attachmentsDAO();
    public abstract DocBackupRequestDAO docBackupRequestDAO();
    public abstract SchedulesDAO schedulesDAO();
    public abstract SchedulesExecutionsDAO schedulesExecutionsDAO();
    public abstract DocumentsLinksDAO documentsLinksDAO();
    public abstract DocumentsDataFieldsDAO documentsDataFieldsTypeDAO();
    public abstract DocumentTypeFieldLabelDAO documentTypeFieldLabelDAO();
    public abstract DocsPayOrderDAO docsPayOrdersDAO();
    public abstract DocsRequestDAO docsRequestDAO();


    // Runs a plain VACUUM through Room's query method, which rewrites the file and reclaims space
    // left by deleted rows. SQLite refuses VACUUM while a transaction is open, so call this
    // outside one.
    public void vacuum()
    {
        this.query(new SimpleSQLiteQuery("VACUUM"));
    }

    // Deletes this instance's file from the databases directory, which it finds as the parent of
    // the app's files directory plus "databases", and clears the cache so the next getDatabase
    // builds a new instance. The path uses this object's userId, not the current preference value.
    // If the file is already gone, only the cache is cleared.
    public void delete()   {
        File dbFile = new File(new File(QuatenusBaseApplication.get().getFilesDir().getParentFile(), "databases"), getName(userId));
        if (dbFile.exists())
            dbFile.delete();
        INSTANCE = null;
    }

    // Each getMigration method returns a Room Migration that runs only when an existing file is
    // opened at its start version, never for a file Room creates fresh. Its SQL must leave the
    // tables exactly as the entity classes describe them at the end version. This step adds the
    // backup request table, keyed by a caller-supplied text id.
    private static Migration getMigration_1_2() {
        return new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                StringBuilder builder_backups = new StringBuilder();
                // bkActionType is NOT NULL with no default, so every insert must supply it; the
                // other columns except the key may be NULL.
                builder_backups.append("CREATE TABLE IF NOT EXISTS ").append("doc_backup_request").append(" ( ")
                        .append("bkId").append(" TEXT NOT NULL PRIMARY KEY, ")
                        .append("bkDocument").append(" TEXT, ")
                        .append("bkDocAttachments").append(" TEXT, ")
                        .append("bkActionType").append(" INTEGER NOT NULL, ")
                        .append("bkExecutionEpochUtc").append(" INTEGER, ")
                        .append("bkExecutionError").append(" TEXT ")
                        .append(" ) ");
                // CREATE TABLE IF NOT EXISTS leaves an existing table of that name untouched,
                // columns included, so on such a file this step changes nothing.
                database.execSQL(builder_backups.toString());
            }
        };
    }

    // Adds the scheduling table, whose primary key docSchedulingId is supplied by the caller and
    // not autoincremented.
    private static Migration getMigration_2_3() {
        return new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                StringBuilder builder_sch = new StringBuilder();
                // The day-of-week and other flags are INTEGER NOT NULL columns holding 0 or 1,
                // which is how Room stores boolean fields.
                builder_sch.append("CREATE TABLE IF NOT EXISTS ").append("DocScheduling").append(" ( ")
                        .append("docSchedulingId").append(" INTEGER NOT NULL PRIMARY KEY, ")
                        .append("companyId").append(" INTEGER NOT NULL, ")
                        .append("description").append(" TEXT, ")
                        .append("shortDescription").append(" TEXT, ")
                        .append("isEnabled").append(" INTEGER NOT NULL, ")
                        .append("docTypeId").append(" INTEGER NOT NULL, ")
                        .append("validFromDateEpochUTC").append(" INTEGER, ")
                        .append("ValidToDateEpochUTC").append(" INTEGER, ")
                        .append("documentSchedulingIsModalPriority").append(" INTEGER NOT NULL, ")
                        .append("documentScheduleExecutionMethod").append(" TEXT, ")
                        .append("documentSchedulingOneTimeOnlyDateEpochUTC").append(" INTEGER, ")
                        .append("isValidForAllDays").append(" INTEGER NOT NULL, ")
                        .append("isValidForMondays").append(" INTEGER NOT NULL, ")
                        .append("isValidForTuesdays").append(" INTEGER NOT NULL, ")
                        .append("isValidForWednesdays").append(" INTEGER NOT NULL, ")
                        .append("isValidForThursdays").append(" INTEGER NOT NULL, ")
                        .append("isValidForFridays").append(" INTEGER NOT NULL, ")
                        .append("isValidForSaturdays").append(" INTEGER NOT NULL, ")
                        .append("isValidForSundays").append(" INTEGER NOT NULL, ")
                        .append("isValidForHolidays").append(" INTEGER NOT NULL, ")
                        .append("sendMessage").append(" INTEGER NOT NULL, ")
                        .append("qosdMessageText").append(" TEXT, ")
                        .append("emailMessageText").append(" TEXT, ")
                        .append("smsMessageText").append(" TEXT, ")
                        .append("notes").append(" TEXT, ")
                        .append("insertedUserId").append(" INTEGER NOT NULL, ")
                        .append("insertedDateEpochUTC").append(" INTEGER, ")
                        .append("lastUpdatedUserId").append(" INTEGER NOT NULL, ")
                        .append("lastUpdatedDateEpochUTC").append(" INTEGER, ")
                        .append("lastOperation").append(" TEXT, ")
                        .append("companyCode").append(" TEXT, ")
                        .append("companyName").append(" TEXT, ")
                        .append("insertedUserName").append(" TEXT, ")
                        .append("lastUpdatedUserName").append(" TEXT, ")
                        .append("docTypeName").append(" TEXT ")
                        .append(" ) ");
                database.execSQL(builder_sch.toString());
            }
        };
    }

    // Adds the schedule execution table with its own autoincrement _id, plus a unique index over
    // the execution id and scheduling id pair.
    private static Migration getMigration_3_4() {
        return new Migration(3, 4) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                StringBuilder builder_sch = new StringBuilder();
                // executionResetCounter is the only column with a default, so inserts that omit it
                // get 0; the other NOT NULL columns must be supplied.
                builder_sch.append("CREATE TABLE IF NOT EXISTS ").append("DocSchedulingExecution").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("docSchedulingExecutionId").append(" INTEGER NOT NULL, ")
                        .append("docSchedulingId").append(" INTEGER NOT NULL, ")
                        .append("companyId").append(" INTEGER NOT NULL, ")
                        .append("userId").append(" INTEGER NOT NULL, ")
                        .append("scheduledDateUTCMillis").append(" INTEGER NOT NULL, ")
                        .append("isEnabled").append(" INTEGER NOT NULL, ")
                        .append("documentSchedulingExecutionState").append(" TEXT, ")
                        .append("executionDateUTCMillis").append(" INTEGER, ")
                        .append("executionDocId").append(" INTEGER, ")
                        .append("executionDeviceId").append(" INTEGER, ")
                        .append("deferredExecution").append(" INTEGER NOT NULL, ")
                        .append("deferredExecutionDateUTCMillis").append(" INTEGER, ")
                        .append("deferredExecutionDeviceId").append(" INTEGER, ")
                        .append("deferredExecutionMessage").append(" TEXT, ")
                        .append("answerId").append(" TEXT, ")
                        .append("executionResetCounter").append(" INTEGER NOT NULL DEFAULT 0, ")
                        .append("insertedUserId").append(" INTEGER NOT NULL, ")
                        .append("insertedUserName").append(" TEXT, ")
                        .append("insertedDateUTCMillis").append(" INTEGER, ")
                        .append("lastUpdatedUserId").append(" INTEGER NOT NULL, ")
                        .append("lastUpdatedUserName").append(" TEXT, ")
                        .append("lastUpdatedDateUTCMillis").append(" INTEGER, ")
                        .append("lastOperation").append(" TEXT ")
                        .append(" ) ");
                database.execSQL(builder_sch.toString());
                // Rows may repeat either id on its own, but a second row with the same pair
                // violates the index. The name follows Room's index_<table>_<columns> form, and
                // Room's schema check compares index names and columns with the entity's
                // declaration.
                database.execSQL("CREATE UNIQUE INDEX index_DocSchedulingExecution_docSchedulingExecutionId_docSchedulingId ON DocSchedulingExecution (docSchedulingExecutionId, docSchedulingId)");

            }
        };
    }

    private static Migration getMigration_4_5() {
        return new Migration(4, 5) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("PRAGMA cipher_memory_security = OFF;");
            }
        };
    }

    // Creates five tables in one step: containers, document types, documents, sync logs and
    // attachments, each with its indices. It then records flag 2 in the application's
    // version-update flags.
    private static Migration getMigration_5_6() {
        return new Migration(5, 6) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                //Container
                StringBuilder builder_container = new StringBuilder();
                // Containers are keyed by a caller-supplied containerId. level is the only other
                // NOT NULL column, so inserts must supply it.
                builder_container.append("CREATE TABLE IF NOT EXISTS ").append("doc_container").append(" ( ")
                        .append("containerId").append(" INTEGER PRIMARY KEY NOT NULL, ")
                        .append("companyId").append(" INTEGER NOT NULL, ")
                        .append("code").append(" TEXT, ")
                        .append("codeNorm").append(" TEXT, ")
                        .append("description").append(" TEXT, ")
                        .append("descriptionNorm").append(" TEXT, ")
                        .append("containerNode").append(" TEXT, ")
                        .append("parentContainerNode").append(" TEXT, ")
                        .append("notes").append(" TEXT, ")
                        .append("level").append(" INTEGER NOT NULL ")
                        .append(" ) ");
                database.execSQL(builder_container.toString());
                // Each of the two node columns gets its own non-unique index, so lookups on either
                // column do not scan the table.
                database.execSQL("CREATE INDEX doc_container_idx_container_node ON doc_container (containerNode)");
                database.execSQL("CREATE INDEX doc_container_idx_container_node_parent ON doc_container (parentContainerNode)");


                //Document Types
                StringBuilder builder_doc_type = new StringBuilder();
                // Document types get an autoincrement _id as the row key. The separate id column
                // is made unique just below.
                builder_doc_type.append("CREATE TABLE IF NOT EXISTS ").append("doc_type").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("id").append(" INTEGER NOT NULL, ")
                        .append("companyId").append(" INTEGER, ")
                        .append("containerId").append(" INTEGER, ")
                        .append("docTypeName").append(" TEXT, ")
                        .append("docTypeNameNormalized").append(" TEXT, ")
                        .append("isEnabled").append(" INTEGER, ")
                        .append("defaultDocState").append(" TEXT, ")
                        .append("docTypeInquiryId").append(" TEXT, ")
                        .append("docTypeInquiryVersion").append(" INTEGER, ")
                        .append("docTypeCreationDateEpoch").append(" INTEGER, ")
                        .append("internalDocRefFieldTag").append(" TEXT, ")
                        .append("docKITServerURL").append(" TEXT, ")
                        .append("requiresAuthorization").append(" INTEGER, ")
                        .append("isPrintable").append(" INTEGER, ")
                        .append("authorizationType").append(" INTEGER, ")
                        .append("printDocTitle").append(" TEXT, ")
                        .append("doQAnalyticsReplication").append(" INTEGER, ")
                        .append("notes").append(" TEXT, ")
                        .append("insertedUserId").append(" INTEGER, ")
                        .append("insertedUserName").append(" TEXT, ")
                        .append("insertedDateEpoch").append(" INTEGER, ")
                        .append("lasUpdatedUserId").append(" INTEGER, ")
                        .append("lasUpdatedUserName").append(" TEXT, ")
                        .append("lasUpdatedUserNameNormalized").append(" TEXT, ")
                        .append("lasUpdatedDateEpoch").append(" INTEGER, ")
                        .append("containerDescription").append(" TEXT, ")
                        .append("actionClassName").append(" TEXT, ")
                        .append("docTypeCode").append(" TEXT, ")
                        .append("docTypeShortName").append(" TEXT, ")
                        .append("authorizationType_Description").append(" TEXT, ")
                        .append("hasFileData").append(" INTEGER NOT NULL, ")
                        .append("lastUsageEpoch").append(" INTEGER, ")
                        .append("defaultDocStateDescription").append(" TEXT, ")
                        .append("recursiveInputMode").append(" INTEGER NOT NULL, ")
                        .append("fullscreenMode").append(" INTEGER NOT NULL, ")
                        .append("validFromEpochUTC").append(" INTEGER, ")
                        .append("validToEpochUTC").append(" INTEGER, ")
                        .append("readPermission").append(" INTEGER NOT NULL, ")
                        .append("createOrModifyPermission").append(" INTEGER NOT NULL, ")
                        .append("allAccessPermission").append(" INTEGER NOT NULL, ")
                        .append("printPermission").append(" INTEGER NOT NULL, ")
                        .append("insertedCacheEpochUTC").append(" INTEGER ")
                        .append(" ) ");
                database.execSQL(builder_doc_type.toString());
                // Because id is unique, two rows cannot share an id even though _id is the primary
                // key; inserting a repeated id violates this index.
                database.execSQL("CREATE UNIQUE INDEX doc_type_idx_id ON doc_type (id)");


                //documents
                StringBuilder builder_docs = new StringBuilder();
                // Most document columns are nullable. dirtyDownload, dirty and docTimerEpoch are
                // NOT NULL with no default, so every insert must supply them.
                builder_docs.append("CREATE TABLE IF NOT EXISTS ").append("documents").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("docId").append(" INTEGER NOT NULL, ")
                        .append("docTypeId").append(" INTEGER, ")
                        .append("companyId").append(" INTEGER, ")
                        .append("containerId").append(" INTEGER, ")
                        .append("refNumber").append(" TEXT, ")
                        .append("docState").append(" INTEGER, ")
                        .append("locationId").append(" INTEGER, ")
                        .append("locationDateEpochUTC").append(" INTEGER, ")
                        .append("deviceId").append(" INTEGER, ")
                        .append("userId").append(" INTEGER, ")
                        .append("userName").append(" TEXT, ")
                        .append("ownerUserId").append(" INTEGER, ")
                        .append("ownerUserName").append(" TEXT, ")
                        .append("docAnswerId").append(" TEXT, ")
                        .append("docInquiryId").append(" TEXT, ")
                        .append("docInquiryVersion").append(" INTEGER, ")
                        .append("docPublicationId").append(" TEXT, ")
                        .append("docCreationDateEpochUTC").append(" INTEGER, ")
                        .append("docCreationUserName").append(" TEXT, ")
                        .append("docStartAnswerDateEpochUTC").append(" INTEGER, ")
                        .append("docEndAnswerDateEpochUTC").append(" INTEGER, ")
                        .append("docDeviceImei").append(" TEXT, ")
                        .append("docAnswerCount").append(" INTEGER, ")
                        .append("docLocationLatitude").append(" REAL, ")
                        .append("docLocationLongitude").append(" REAL, ")
                        .append("docLocationPrecision").append(" INTEGER, ")
                        .append("docNotes1").append(" TEXT, ")
                        .append("docNotes2").append(" TEXT, ")
                        .append("docNotes3").append(" TEXT, ")
                        .append("docNotes4").append(" TEXT, ")
                        .append("docNotes5").append(" TEXT, ")
                        .append("docNotes6").append(" TEXT, ")
                        .append("docNotes7").append(" TEXT, ")
                        .append("docNotes8").append(" TEXT, ")
                        .append("docNotes8Normalized").append(" TEXT, ")
                        .append("docNotes9").append(" TEXT, ")
                        .append("docNotes10").append(" TEXT, ")
                        .append("docInternalNotes").append(" TEXT, ")
                        .append("authorizationPercentage").append(" INTEGER, ")
                        .append("insertedUserId").append(" INTEGER, ")
                        .append("insertedUserName").append(" TEXT, ")
                        .append("insertedDateEpochUTC").append(" INTEGER, ")
                        .append("lastUpdatedUserId").append(" INTEGER, ")
                        .append("lastUpdatedUserName").append(" TEXT, ")
                        .append("lastUpdatedDateEpochUTC").append(" INTEGER, ")
                        .append("docTypeName").append(" TEXT, ")
                        .append("dirtyDownload").append(" INTEGER NOT NULL, ")
                        .append("dirty").append(" INTEGER NOT NULL, ")
                        .append("docData").append(" TEXT, ")
                        .append("docAttachments").append(" TEXT, ")
                        .append("defaultdocAttachment").append(" INTEGER, ")
                        .append("docTimerEpoch").append(" INTEGER NOT NULL, ")
                        .append("containerDescription").append(" TEXT ")
                        .append(" ) ");


                database.execSQL(builder_docs.toString());
                // docId is unique per row, while userId, docState, docTypeId and containerId get
                // plain indices below that allow repeated values.
                database.execSQL("CREATE UNIQUE INDEX documents_idx_docId ON documents (docId)");
                database.execSQL("CREATE INDEX documents_idx_docUserId ON documents (userId)");
                database.execSQL("CREATE INDEX documents_idx_docState ON documents (docState)");
                database.execSQL("CREATE INDEX documents_idx_docTypeId ON documents (docTypeId)");
                database.execSQL("CREATE INDEX documents_idx_docContainerId ON documents (containerId)");


                //Sync Logs
                StringBuilder builder_syncLog = new StringBuilder();
                // syncPartId, syncStateId and epochUTC are NOT NULL with no default, so every log
                // insert must supply them.
                builder_syncLog.append("CREATE TABLE IF NOT EXISTS ").append("syncLog").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("syncPartId").append(" INTEGER NOT NULL, ")
                        .append("syncStateId").append(" INTEGER NOT NULL, ")
                        .append("text").append(" TEXT, ")
                        .append("epochUTC").append(" INTEGER NOT NULL ")
                        .append(" ) ");
                database.execSQL(builder_syncLog.toString());
                // The unique index on syncPartId means the table holds at most one row for each
                // sync part.
                database.execSQL("CREATE UNIQUE INDEX syncLog_idx_SyncPartId ON syncLog (syncPartId)");

                //Attachments
                StringBuilder builder_attachment = new StringBuilder();
                // Attachment bytes are kept in the data BLOB column of the row itself, next to the
                // owning docId and its MIME type.
                builder_attachment.append("CREATE TABLE IF NOT EXISTS ").append("doc_attachment").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("attachmentId").append(" INTEGER NOT NULL, ")
                        .append("docId").append(" INTEGER NOT NULL, ")
                        .append("epochUTC").append(" INTEGER NOT NULL, ")
                        .append("mimeType").append(" TEXT, ")
                        .append("data").append(" BLOB ")
                        .append(" ) ");
                database.execSQL(builder_attachment.toString());

                // The docId index allows several attachments for one document, while attachmentId
                // below is unique across the whole table.
                database.execSQL("CREATE INDEX doc_attachment_idx_docId ON doc_attachment (docId)");
                database.execSQL("CREATE UNIQUE INDEX index_doc_attachment_attachmentId ON doc_attachment (attachmentId)");

                // The preferences change happens inside the migration, so flag 2 is added only
                // when an existing file passes through step 5 to 6, never for a file created fresh
                // at a later version. The set is read, extended and saved back under the
                // AppVersionUpdateFlags key. Adding 2 when it is already present leaves the set as
                // it was.
                Set<Integer> flags = DocsApplicationPreferences.get().getAppVersionUpdateFlags();
                flags.add(2);
                DocsApplicationPreferences.get().setAppVersionUpdateFlags(flags).save(DocsPreferencesItemEnum.AppVersionUpdateFlags);
            }
        };
    }

    // SQLite requires a DEFAULT when ADD COLUMN declares NOT NULL, so every existing document and
    // document type reads isVirtual as 0. The two TEXT source columns are nullable and start as
    // NULL.
    private static Migration getMigration_6_7() {
        return new Migration(6, 7) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE documents ADD COLUMN isVirtual INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE documents ADD COLUMN documentAppSource TEXT");
                database.execSQL("ALTER TABLE documents ADD COLUMN documentAppSourceVersion TEXT");

                database.execSQL("ALTER TABLE doc_type ADD COLUMN isVirtual INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

    // Adds the document links table, whose rows point from a master answer id to a linked answer
    // id, with its own autoincrement _id.
    private static Migration getMigration_7_8() {
        return new Migration(7, 8) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                //DocLinks
                StringBuilder builder_container = new StringBuilder();
                builder_container.append("CREATE TABLE IF NOT EXISTS ").append("DocumentLinks").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("linkId").append(" INTEGER NOT NULL, ")
                        .append("isEnabled").append(" INTEGER NOT NULL, ")
                        .append("masterDocAnswerId").append(" TEXT, ")
                        .append("linkedDocAnswerId").append(" TEXT, ")
                        .append("linkTypeId").append(" INTEGER NOT NULL, ")
                        .append("lastUpdateUserId").append(" INTEGER NOT NULL, ")
                        .append("lastUpdateEpoch").append(" INTEGER NOT NULL ")
                        .append(" ) ");
                database.execSQL(builder_container.toString());
                // linkId is unique, so a second link with the same linkId violates this index.
                database.execSQL("CREATE UNIQUE INDEX DocumentLinks_idx_linkId ON DocumentLinks (linkId)");

            }
        };
    }

    // Adds a nullable print number to documents; existing rows read NULL.
    private static Migration getMigration_8_9() {
        return new Migration(8, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE documents ADD COLUMN docPrintNumber TEXT");
            }
        };
    }

    // Existing document types get usePrintNumberByImei 0 through the default, since a NOT NULL
    // column cannot be added without one.
    private static Migration getMigration_9_10() {
        return new Migration(9, 10) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE doc_type ADD COLUMN usePrintNumberByImei INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

    // Adds a nullable originalDocAnswerId to documents; existing rows read NULL.
    private static Migration getMigration_10_11() {
        return new Migration(10, 11) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE documents ADD COLUMN originalDocAnswerId TEXT");
            }
        };
    }

    // Besides the four new document-type columns, this step creates the data-field and field-label
    // tables.
    private static Migration getMigration_11_12() {
        return new Migration(11, 12) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // The two PDF switches default to 1 for existing types, while the two numeric PDF
                // settings after them are nullable and stay NULL.
                database.execSQL("ALTER TABLE doc_type ADD COLUMN docRenderPDFAllowIncompleteDocument INTEGER NOT NULL DEFAULT 1");
                database.execSQL("ALTER TABLE doc_type ADD COLUMN docRenderPDFImages INTEGER NOT NULL DEFAULT 1");
                database.execSQL("ALTER TABLE doc_type ADD COLUMN docRenderPDFImageResolutionCompression INTEGER");
                database.execSQL("ALTER TABLE doc_type ADD COLUMN docRenderPDFImageQualityLevel INTEGER");

                StringBuilder builder_data_fields = new StringBuilder();
                // Apart from _id, only actionDate is NOT NULL, and it has no default, so every
                // data-field insert must set it.
                builder_data_fields.append("CREATE TABLE IF NOT EXISTS ").append("doc_data_fields").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("documentDataFieldId").append(" INTEGER, ")
                        .append("companyId").append(" INTEGER, ")
                        .append("action").append(" TEXT, ")
                        .append("translatedCompanyId").append(" INTEGER, ")
                        .append("code").append(" TEXT, ")
                        .append("description").append(" TEXT, ")
                        .append("isEnabled").append(" INTEGER, ")
                        .append("containerId").append(" INTEGER, ")
                        .append("documentDataFieldTypeId").append(" INTEGER, ")
                        .append("documentDataFieldTypeCode").append(" TEXT, ")
                        .append("documentDataFieldTypeDescription").append(" TEXT, ")
                        .append("originRaw").append(" INTEGER, ")
                        .append("origin").append(" TEXT, ")
                        .append("documentIsoDataFieldTypeId").append(" INTEGER, ")
                        .append("isoDataFieldType").append(" TEXT, ")
                        .append("minSize").append(" INTEGER, ")
                        .append("maxSize").append(" INTEGER, ")
                        .append("isReadOnly").append(" INTEGER, ")
                        .append("isRequired").append(" INTEGER, ")
                        .append("documentDataFieldDesignId").append(" INTEGER, ")
                        .append("dataFieldDesign").append(" TEXT, ")
                        .append("isoDataFormat").append(" TEXT, ")
                        .append("include").append(" TEXT, ")
                        .append("beforeRules").append(" TEXT, ")
                        .append("afterRules").append(" TEXT, ")
                        .append("metaData").append(" TEXT, ")
                        .append("notes").append(" TEXT, ")
                        .append("version").append(" INTEGER, ")
                        .append("actionDate").append(" INTEGER NOT NULL ")
                        .append(" ) ");
                database.execSQL(builder_data_fields.toString());

                StringBuilder builder_doc_type_field_label = new StringBuilder();
                // Field labels are keyed by a caller-supplied documentFieldLabelId, and each must
                // carry a docTypeId.
                builder_doc_type_field_label.append("CREATE TABLE IF NOT EXISTS ").append("doc_type_field_label").append(" ( ")
                        .append("documentFieldLabelId").append(" INTEGER PRIMARY KEY NOT NULL, ")
                        .append("docTypeId").append(" INTEGER NOT NULL, ")
                        .append("fieldId").append(" TEXT, ")
                        .append("isEnabled").append(" INTEGER, ")
                        .append("isVisible").append(" INTEGER, ")
                        .append("newFieldLabelName").append(" TEXT, ")
                        .append("printFieldPosition").append(" TEXT, ")
                        .append("printFieldSize").append(" TEXT, ")
                        .append("notes").append(" TEXT, ")
                        .append("documentDataFieldId").append(" INTEGER")
                        .append(" ) ");
                database.execSQL(builder_doc_type_field_label.toString());
            }
        };
    }


    private static Migration getMigration_12_13() {
        return new Migration(12, 13) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Adds a nullable isAuthorized column to containers; existing rows read NULL.
                database.execSQL("ALTER TABLE doc_container ADD COLUMN isAuthorized INTEGER");
            }
        };
    }

    private static Migration getMigration_13_14() {
        return new Migration(13, 14) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Adds a plain, non-unique index on docAnswerId, so several documents may share an
                // answer id.
                database.execSQL("CREATE INDEX documents_idx_DocAnswerId ON documents (docAnswerId)");
            }
        };
    }

    private static Migration getMigration_14_15() {
        return new Migration(14, 15) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // The default for copyAllowed is chosen by the build flavor when the migration
                // runs: existing types get 1 where showDocumentCopyOption() returns true and 0
                // otherwise. The chosen DEFAULT stays in the stored column definition.
                if (UtilsForFlavor.showDocumentCopyOption())
                    database.execSQL("ALTER TABLE doc_type ADD COLUMN copyAllowed INTEGER NOT NULL DEFAULT 1");
                else
                    database.execSQL("ALTER TABLE doc_type ADD COLUMN copyAllowed INTEGER NOT NULL DEFAULT 0");

                // The two other copy flags default to 0 for existing types whatever the flavor.
                database.execSQL("ALTER TABLE doc_type ADD COLUMN copyAttachments INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE doc_type ADD COLUMN copyLinkToOriginalDoc INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

    // Version 16 adds pay orders and requests. A pay order's _id is supplied in each row and is not
    // autoincremented.
    private static Migration getMigration_15_16() {
        return new Migration(15, 16) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {

                StringBuilder docpayOrder = new StringBuilder();
                // value is REAL NOT NULL and companyId is NOT NULL, both without defaults, so each
                // pay order insert must supply them.
                docpayOrder.append("CREATE TABLE IF NOT EXISTS ").append("doc_pay_orders").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY NOT NULL, ")
                        .append("reference").append(" TEXT, ")
                        .append("companyId").append(" INTEGER NOT NULL, ")
                        .append("issueDate").append(" TEXT, ")
                        .append("validDate").append(" TEXT, ")
                        .append("number").append(" TEXT, ")
                        .append("value").append(" REAL NOT NULL, ")
                        .append("currencyCode").append(" TEXT, ")
                        .append("sendError").append(" TEXT, ")
                        .append("sendEpoch").append(" INTEGER, ")
                        .append("requesterId").append(" TEXT ")
                        .append(" ) ");
                database.execSQL(docpayOrder.toString());

                // The unique indices reject a second order with the same number or the same
                // reference. SQLite lets several rows hold NULL in a unique column, so orders
                // without a number or reference do not clash.
                database.execSQL("CREATE UNIQUE INDEX doc_pay_orders_idx_number ON doc_pay_orders (number)");
                database.execSQL("CREATE UNIQUE INDEX doc_pay_orders_idx_reference ON doc_pay_orders (reference)");

                // The requests table as it was at version 16; the steps to 17 and 18 add the rest
                // of its columns.
                StringBuilder docsRequests = new StringBuilder();
                // requestActionId, requestStateId and both epoch columns are NOT NULL with no
                // default, so each request insert must supply all four.
                docsRequests.append("CREATE TABLE IF NOT EXISTS ").append("docsRequests").append(" ( ")
                        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                        .append("requestActionId").append(" INTEGER NOT NULL, ")
                        .append("requestStateId").append(" INTEGER NOT NULL, ")
                        .append("requestStateError").append(" TEXT, ")
                        .append("requestReference").append(" TEXT, ")
                        .append("requestParams").append(" TEXT, ")
                        .append("requestEpochUTC").append(" INTEGER NOT NULL, ")
                        .append("requestLastUpdateEpochUTC").append(" INTEGER NOT NULL, ")
                        .append("requestSender").append(" TEXT, ")
                        .append("requestDescription").append(" TEXT ")
                        .append(" ) ");
                database.execSQL(docsRequests.toString());
            }
        };
    }

    private static Migration getMigration_16_17() {
        return new Migration(16, 17) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Existing requests get fromUserId -1 and replyMessage 0 through the defaults, and
                // messageSubject starts as NULL.
                database.execSQL("ALTER TABLE docsRequests ADD COLUMN fromUserId INTEGER NOT NULL DEFAULT -1");
                database.execSQL("ALTER TABLE docsRequests ADD COLUMN replyMessage INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE docsRequests ADD COLUMN messageSubject TEXT");
            }
        };
    }

    private static Migration getMigration_17_18() {
        return new Migration(17, 18) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Existing requests get originalMessageId -1 and isSystemQOSD 0 through the
                // defaults.
                database.execSQL("ALTER TABLE docsRequests ADD COLUMN originalMessageId INTEGER NOT NULL DEFAULT -1");
                database.execSQL("ALTER TABLE docsRequests ADD COLUMN isSystemQOSD INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

    private static Migration getMigration_18_19() {
        return new Migration(18, 19) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // The last step: adds a nullable statistics column to documents, bringing files to
                // version 19, the version the annotation declares.
                database.execSQL("ALTER TABLE documents ADD COLUMN statistics TEXT");
            }
        };
    }

}
