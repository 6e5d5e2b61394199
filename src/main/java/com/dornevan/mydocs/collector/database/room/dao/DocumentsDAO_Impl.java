/*
 * Stores QDocument rows in the documents table and reads them back, either alone or as
 * DocumentWithLinks objects that carry the DocumentLinks rows touching each document. Writes go
 * through adapters and shared statements built once in the constructor, and each statement-based
 * write runs in its own transaction, so a batch either commits fully or rolls back. Reads that
 * return DocumentWithLinks make two passes over one cursor. The first pass gathers each row's
 * docAnswerId. Two batching helpers then load links by masterDocAnswerId and by linkedDocAnswerId.
 * The second pass builds the results from the maps those helpers filled.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentStatistics;
import com.dornevan.docs.base.database.converters.QDocumentTypeConverters;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds one database handle plus the adapters and shared statements for the documents table. Every
 * field is final and assigned once in the constructor, so nothing in the instance changes between
 * calls. Per-call state lives only in local variables, cursors and acquired statements, while the
 * adapters and shared statements are reused by every call that needs them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentsDAO_Impl extends DocumentsDAO {
    // The single database behind every query, transaction and statement here. The adapters and
    // shared statements below are built against this same instance, so their work joins the
    // transactions opened on it. countLive and getDataSource register with its invalidation
    // tracker to learn when the tables they read have changed.
    private final RoomDatabase __db;

    // Writes whole QDocument objects with INSERT OR REPLACE. The insert methods call
    // insertAndReturnIdsArray on it, which binds each object in turn through the bind method below
    // and returns one row id per object, in the order the objects were given.
    private final EntityInsertionAdapter<QDocument> __insertionAdapterOfQDocument;

    // Deletes by _id alone. Only the object's row id is bound, so the other fields of the
    // QDocument passed in play no part in choosing the row. An object whose other fields are out
    // of date still removes the row that holds its key.
    private final EntityDeletionOrUpdateAdapter<QDocument> __deletionAdapterOfQDocument;

    // Rewrites all sixty columns of the row whose _id equals the object's row id. handleMultiple
    // runs it once per object and adds up the rows each run changed; the update methods return
    // that sum.
    private final EntityDeletionOrUpdateAdapter<QDocument> __updateAdapterOfQDocument;

    // Shared statements hold fixed SQL that is compiled on first acquire and then reused. Each
    // method that uses one acquires it, binds its arguments, executes inside a transaction and
    // releases it in a finally block, which hands the compiled statement back for the next caller.
    // This one takes no parameters at all.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Deletes by docId, matching on that column rather than on _id, so every row that carries the
    // docId is removed, not just one.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Deletes by docAnswerId. delete(String) uses it with its single bound value.
    private final SharedSQLiteStatement __preparedStmtOfDelete_1;

    // Moves rows from one docId to another. Parameter 1 is the new value and parameter 2 is the
    // old one.
    private final SharedSQLiteStatement __preparedStmtOfUpdateDocId;

    // Sets docTimerEpoch for every row with the given docId and leaves all other columns alone.
    private final SharedSQLiteStatement __preparedStmtOfUpdateDocTimer;

    // Replaces the statistics JSON text for every row with the given docId.
    private final SharedSQLiteStatement __preparedStmtOfUpdateDocStatistics;

    // Sets docState for rows matched by docAnswerId, not by docId. The state is bound as a number.
    private final SharedSQLiteStatement __preparedStmtOfChangeDocState;

    // Wires every adapter and shared statement to the given database. No SQL runs here. Each
    // anonymous class only supplies its text through createQuery, and the library compiles that
    // text when the statement is first acquired, so a bad query shows up on its first use rather
    // than at construction.
    public DocumentsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQDocument = new EntityInsertionAdapter<QDocument>(__db) {
            @Override
            public String createQuery() {
                // Sixty columns and sixty placeholders; bind must fill positions 1 to 60 in
                // exactly this column order. nullif(?, 0) turns a row id of 0 into NULL, so a
                // QDocument that was never saved does not write the literal key 0 and the table
                // decides the key. A nonzero row id under OR REPLACE replaces any row already
                // holding that key. A new column has to be added here, in both bind methods and in
                // every cursor reader in this class.
                return "INSERT OR REPLACE INTO `documents` (`_id`,`docId`,`docTypeId`,`companyId`,`containerId`,`refNumber`,`docState`,`locationId`,`locationDateEpochUTC`,`deviceId`,`userId`,`userName`,`ownerUserId`,`ownerUserName`,`docAnswerId`,`docInquiryId`,`docInquiryVersion`,`docPublicationId`,`docCreationDateEpochUTC`,`docCreationUserName`,`docStartAnswerDateEpochUTC`,`docEndAnswerDateEpochUTC`,`docDeviceImei`,`docAnswerCount`,`docLocationLatitude`,`docLocationLongitude`,`docLocationPrecision`,`docNotes1`,`docNotes2`,`docNotes3`,`docNotes4`,`docNotes5`,`docNotes6`,`docNotes7`,`docNotes8`,`docNotes8Normalized`,`docNotes9`,`docNotes10`,`docInternalNotes`,`authorizationPercentage`,`insertedUserId`,`insertedUserName`,`insertedDateEpochUTC`,`lastUpdatedUserId`,`lastUpdatedUserName`,`lastUpdatedDateEpochUTC`,`docTypeName`,`dirtyDownload`,`dirty`,`docData`,`docAttachments`,`defaultdocAttachment`,`docTimerEpoch`,`containerDescription`,`isVirtual`,`documentAppSource`,`documentAppSourceVersion`,`docPrintNumber`,`originalDocAnswerId`,`statistics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QDocument value) {
                // Position 1 is _id and position 2 is docId, and both are bound with no null
                // branch. A row id of 0 reaches the SQL as 0 and nullif turns it into NULL. docId
                // gets no such treatment, so a 0 is stored as 0, and the docId > 0 filters in
                // getLastChangeEpoch and getRemoteDocIds later leave such rows out.
                stmt.bindLong(1, value.getRowId());
                stmt.bindLong(2, value.getDocId());
                // Each nullable field from here on follows one shape. A null getter value becomes
                // SQL NULL; anything else is bound by its type, with integer ids, counts and
                // epochs as long, text as string and coordinates as double. The branch is needed
                // because the getter returns a boxed value, and passing a null Integer straight to
                // bindLong would throw a NullPointerException during unboxing.
                if (value.getDocTypeId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDocTypeId());
                }
                // companyId and containerId are Integers. bindLong widens them to long, and the
                // readers take them back with getInt, so every value written through this path
                // fits back into an int.
                if (value.getCompanyId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCompanyId());
                }
                if (value.getContainerId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getContainerId());
                }
                // Text such as refNumber is bound exactly as the object holds it; no trimming or
                // case change happens in this class.
                if (value.getRefNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRefNumber());
                }
                // docState is a Character, and bindLong receives its char code, so a state of 'A'
                // is stored as the integer 65. The readers reverse this with a (char) cast on
                // getInt. changeDocState writes in the same way, so every path agrees on the
                // stored form.
                if (value.getDocState() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDocState());
                }
                if (value.getLocationId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getLocationId());
                }
                // Epoch values are written exactly as the getters return them. No unit or time
                // zone conversion happens in this class, so each column holds whatever scale the
                // caller used.
                if (value.getLocationDateEpochUTC() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getLocationDateEpochUTC());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getDeviceId());
                }
                // userId is an Integer bound as long. userName sits in its own text column, and
                // nothing here checks that the two describe the same user.
                if (value.getUserId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getUserId());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUserName());
                }
                if (value.getOwnerUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getOwnerUserId());
                }
                if (value.getOwnerUserName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOwnerUserName());
                }
                // docAnswerId is text, and it is the key that delete(String), changeDocState,
                // getCount(String), get(String) and both link helpers match on. The exact string
                // written here therefore decides which of those calls find this row and which
                // DocumentLinks rows attach to it.
                if (value.getDocAnswerId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDocAnswerId());
                }
                if (value.getDocInquiryId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDocInquiryId());
                }
                if (value.getDocInquiryVersion() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getDocInquiryVersion());
                }
                // docInquiryId and docPublicationId are text, while docInquiryVersion between them
                // is an Integer; each is bound by its own type.
                if (value.getDocPublicationId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDocPublicationId());
                }
                if (value.getDocCreationDateEpochUTC() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getDocCreationDateEpochUTC());
                }
                if (value.getDocCreationUserName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDocCreationUserName());
                }
                // The start and end answer epochs are independent columns. Neither is checked
                // against the other before writing, so a null in one does not affect the other.
                if (value.getDocStartAnswerDateEpochUTC() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getDocStartAnswerDateEpochUTC());
                }
                if (value.getDocEndAnswerDateEpochUTC() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getDocEndAnswerDateEpochUTC());
                }
                if (value.getDocDeviceImei() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDocDeviceImei());
                }
                // docAnswerCount is an Integer. A null count is stored as NULL rather than 0, so
                // readers see null, not zero.
                if (value.getDocAnswerCount() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getDocAnswerCount());
                }
                // Latitude and longitude go through bindDouble and keep their fractional part.
                // docLocationPrecision beside them is an Integer and is bound as a whole number.
                if (value.getDocLocationLatitude() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindDouble(25, value.getDocLocationLatitude());
                }
                if (value.getDocLocationLongitude() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindDouble(26, value.getDocLocationLongitude());
                }
                if (value.getDocLocationPrecision() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getDocLocationPrecision());
                }
                if (value.getDocNotes1() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getDocNotes1());
                }
                if (value.getDocNotes2() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getDocNotes2());
                }
                if (value.getDocNotes3() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getDocNotes3());
                }
                if (value.getDocNotes4() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getDocNotes4());
                }
                if (value.getDocNotes5() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getDocNotes5());
                }
                if (value.getDocNotes6() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getDocNotes6());
                }
                if (value.getDocNotes7() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDocNotes7());
                }
                if (value.getDocNotes8() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getDocNotes8());
                }
                // docNotes8 and docNotes8Normalized are separate columns with separate getters.
                // This adapter writes each one as the object holds it and derives neither from the
                // other, so whoever fills the object must keep them in step.
                if (value.getDocNotes8Normalized() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getDocNotes8Normalized());
                }
                if (value.getDocNotes9() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getDocNotes9());
                }
                if (value.getDocNotes10() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getDocNotes10());
                }
                if (value.getDocInternalNotes() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getDocInternalNotes());
                }
                // authorizationPercentage is bound as a plain integer. No range check is made
                // here, so any Integer value is stored as given.
                if (value.getAuthorizationPercentage() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindLong(40, value.getAuthorizationPercentage());
                }
                if (value.getInsertedUserId() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindLong(41, value.getInsertedUserId());
                }
                // The inserted and last-updated user and epoch fields come only from the object;
                // this class never stamps them itself. getLastChangeEpoch therefore reports
                // whatever callers have put in lastUpdatedDateEpochUTC.
                if (value.getInsertedUserName() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getInsertedUserName());
                }
                if (value.getInsertedDateEpochUTC() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, value.getInsertedDateEpochUTC());
                }
                if (value.getLastUpdatedUserId() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindLong(44, value.getLastUpdatedUserId());
                }
                if (value.getLastUpdatedUserName() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getLastUpdatedUserName());
                }
                if (value.getLastUpdatedDateEpochUTC() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, value.getLastUpdatedDateEpochUTC());
                }
                if (value.getDocTypeName() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getDocTypeName());
                }
                // dirtyDownload and dirty are written as 1 or 0 with no null branch, so every row
                // written here carries a definite flag. The readers treat any nonzero value as
                // true, and get(String) selects only rows whose dirty column is NULL or 0.
                final int _tmp = value.isDirtyDownload() ? 1 : 0;
                stmt.bindLong(48, _tmp);
                final int _tmp_1 = value.isDirty() ? 1 : 0;
                stmt.bindLong(49, _tmp_1);
                // The converter turns the doc data map into one text value, and a null result is
                // stored as NULL. The readers call stringToLinkedHashMap on the same column, so
                // the two converter methods must stay inverses of each other for a document to
                // come back with the same entries.
                final String _tmp_2 = QDocument.DocDataConverter.stringFromLinkedHashMap(value.getDocDataMap());
                if (_tmp_2 == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, _tmp_2);
                }
                // Attachments use their own converter pair, separate from the doc data one. Column
                // 51 receives whatever text that converter produces, or NULL.
                final String _tmp_3 = QDocument.DocAttachmentsConverter.stringFromLinkedHashMap(value.getDocAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, _tmp_3);
                }
                // The column is spelled defaultdocAttachment, with a lower-case d, while the
                // getter is getDefaultDocAttachmentId. The readers look up the column by the same
                // lower-case name.
                if (value.getDefaultDocAttachmentId() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindLong(52, value.getDefaultDocAttachmentId());
                }
                // docTimerEpoch has no null branch, so it is always written as a number.
                // updateDocTimer can later change it for all rows with a given docId without
                // touching any other column.
                stmt.bindLong(53, value.getDocTimerEpoch());
                if (value.getContainerDescription() == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.getContainerDescription());
                }
                // isVirtual uses the same 1 or 0 encoding as the dirty flags and likewise has no
                // null branch.
                final int _tmp_4 = value.isVirtual() ? 1 : 0;
                stmt.bindLong(55, _tmp_4);
                // Getter and column names differ here: getAppSource fills documentAppSource and
                // getAppSourceVersion fills documentAppSourceVersion. The readers map these
                // columns back to setAppSource and setAppSourceVersion.
                if (value.getAppSource() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getAppSource());
                }
                if (value.getAppSourceVersion() == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, value.getAppSourceVersion());
                }
                if (value.getDocPrintNumber() == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.getDocPrintNumber());
                }
                if (value.getOriginalDocAnswerId() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getOriginalDocAnswerId());
                }
                // Statistics are stored as JSON text produced by QDocumentTypeConverters.
                // updateDocStatistics and every reader use the same converter class, so the JSON
                // form stays the same across insert, update and read. A null result clears the
                // column.
                final String _tmp_5 = QDocumentTypeConverters.statisticsToJson(value.getStatistics());
                if (_tmp_5 == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, _tmp_5);
                }
            }
        };
        this.__deletionAdapterOfQDocument = new EntityDeletionOrUpdateAdapter<QDocument>(__db) {
            @Override
            public String createQuery() {
                // If no row holds this _id, the delete changes nothing and adds 0 to the caller's
                // total rather than failing.
                return "DELETE FROM `documents` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QDocument value) {
                // The row id is the only value bound, and there is no nullif here. An object that
                // was never saved has row id 0, so it matches only a row whose _id is literally 0.
                stmt.bindLong(1, value.getRowId());
            }
        };
        this.__updateAdapterOfQDocument = new EntityDeletionOrUpdateAdapter<QDocument>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict makes this statement fail and undo its own
                // change. The exception then leaves the update methods before
                // setTransactionSuccessful, so the whole batch rolls back. The statement has 61
                // placeholders: 60 SET values in the insert's column order, then the WHERE key.
                return "UPDATE OR ABORT `documents` SET `_id` = ?,`docId` = ?,`docTypeId` = ?,`companyId` = ?,`containerId` = ?,`refNumber` = ?,`docState` = ?,`locationId` = ?,`locationDateEpochUTC` = ?,`deviceId` = ?,`userId` = ?,`userName` = ?,`ownerUserId` = ?,`ownerUserName` = ?,`docAnswerId` = ?,`docInquiryId` = ?,`docInquiryVersion` = ?,`docPublicationId` = ?,`docCreationDateEpochUTC` = ?,`docCreationUserName` = ?,`docStartAnswerDateEpochUTC` = ?,`docEndAnswerDateEpochUTC` = ?,`docDeviceImei` = ?,`docAnswerCount` = ?,`docLocationLatitude` = ?,`docLocationLongitude` = ?,`docLocationPrecision` = ?,`docNotes1` = ?,`docNotes2` = ?,`docNotes3` = ?,`docNotes4` = ?,`docNotes5` = ?,`docNotes6` = ?,`docNotes7` = ?,`docNotes8` = ?,`docNotes8Normalized` = ?,`docNotes9` = ?,`docNotes10` = ?,`docInternalNotes` = ?,`authorizationPercentage` = ?,`insertedUserId` = ?,`insertedUserName` = ?,`insertedDateEpochUTC` = ?,`lastUpdatedUserId` = ?,`lastUpdatedUserName` = ?,`lastUpdatedDateEpochUTC` = ?,`docTypeName` = ?,`dirtyDownload` = ?,`dirty` = ?,`docData` = ?,`docAttachments` = ?,`defaultdocAttachment` = ?,`docTimerEpoch` = ?,`containerDescription` = ?,`isVirtual` = ?,`documentAppSource` = ?,`documentAppSourceVersion` = ?,`docPrintNumber` = ?,`originalDocAnswerId` = ?,`statistics` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QDocument value) {
                // Position 1 writes the object's own row id back into _id, so the key stays as it
                // was. The same value is bound again at position 61 as the WHERE key.
                stmt.bindLong(1, value.getRowId());
                stmt.bindLong(2, value.getDocId());
                // Positions 2 to 60 are bound exactly as in the insertion adapter, field for
                // field. A change to one of the two bind methods must be copied to the other;
                // otherwise values land in the wrong columns without any error.
                if (value.getDocTypeId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDocTypeId());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCompanyId());
                }
                if (value.getContainerId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getContainerId());
                }
                if (value.getRefNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRefNumber());
                }
                // The state is written as its char code here too, so an update leaves the column
                // in the same numeric form that insert and changeDocState use.
                if (value.getDocState() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDocState());
                }
                if (value.getLocationId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getLocationId());
                }
                if (value.getLocationDateEpochUTC() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getLocationDateEpochUTC());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getDeviceId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getUserId());
                }
                // userName is rewritten from the object whether or not it changed. A null name on
                // the object stores NULL over any previous value.
                if (value.getUserName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUserName());
                }
                if (value.getOwnerUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getOwnerUserId());
                }
                if (value.getOwnerUserName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOwnerUserName());
                }
                // docAnswerId is rewritten as well. Changing it on the object changes which
                // answer-id lookups find the row and which link rows attach to it on the next
                // read.
                if (value.getDocAnswerId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDocAnswerId());
                }
                if (value.getDocInquiryId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDocInquiryId());
                }
                if (value.getDocInquiryVersion() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getDocInquiryVersion());
                }
                if (value.getDocPublicationId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDocPublicationId());
                }
                if (value.getDocCreationDateEpochUTC() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getDocCreationDateEpochUTC());
                }
                if (value.getDocCreationUserName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDocCreationUserName());
                }
                if (value.getDocStartAnswerDateEpochUTC() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getDocStartAnswerDateEpochUTC());
                }
                if (value.getDocEndAnswerDateEpochUTC() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getDocEndAnswerDateEpochUTC());
                }
                if (value.getDocDeviceImei() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDocDeviceImei());
                }
                if (value.getDocAnswerCount() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getDocAnswerCount());
                }
                // Coordinates are bound as doubles, as on insert. Because an update writes every
                // column and skips no nulls, setting them to null on the object clears them in the
                // row.
                if (value.getDocLocationLatitude() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindDouble(25, value.getDocLocationLatitude());
                }
                if (value.getDocLocationLongitude() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindDouble(26, value.getDocLocationLongitude());
                }
                if (value.getDocLocationPrecision() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getDocLocationPrecision());
                }
                if (value.getDocNotes1() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getDocNotes1());
                }
                if (value.getDocNotes2() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getDocNotes2());
                }
                if (value.getDocNotes3() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getDocNotes3());
                }
                if (value.getDocNotes4() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getDocNotes4());
                }
                if (value.getDocNotes5() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getDocNotes5());
                }
                if (value.getDocNotes6() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getDocNotes6());
                }
                if (value.getDocNotes7() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDocNotes7());
                }
                if (value.getDocNotes8() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getDocNotes8());
                }
                // docNotes8Normalized is rewritten independently of docNotes8, just as on insert.
                if (value.getDocNotes8Normalized() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getDocNotes8Normalized());
                }
                if (value.getDocNotes9() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getDocNotes9());
                }
                if (value.getDocNotes10() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getDocNotes10());
                }
                if (value.getDocInternalNotes() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getDocInternalNotes());
                }
                if (value.getAuthorizationPercentage() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindLong(40, value.getAuthorizationPercentage());
                }
                if (value.getInsertedUserId() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindLong(41, value.getInsertedUserId());
                }
                if (value.getInsertedUserName() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getInsertedUserName());
                }
                if (value.getInsertedDateEpochUTC() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, value.getInsertedDateEpochUTC());
                }
                if (value.getLastUpdatedUserId() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindLong(44, value.getLastUpdatedUserId());
                }
                if (value.getLastUpdatedUserName() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getLastUpdatedUserName());
                }
                if (value.getLastUpdatedDateEpochUTC() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, value.getLastUpdatedDateEpochUTC());
                }
                if (value.getDocTypeName() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getDocTypeName());
                }
                // An update rewrites dirty and dirtyDownload from the object's current fields. The
                // object must therefore carry the flag values the row should end up with.
                final int _tmp = value.isDirtyDownload() ? 1 : 0;
                stmt.bindLong(48, _tmp);
                final int _tmp_1 = value.isDirty() ? 1 : 0;
                stmt.bindLong(49, _tmp_1);
                // The map goes through the same converter as on insert. A document whose map is
                // null leaves a NULL docData column after the update.
                final String _tmp_2 = QDocument.DocDataConverter.stringFromLinkedHashMap(value.getDocDataMap());
                if (_tmp_2 == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, _tmp_2);
                }
                final String _tmp_3 = QDocument.DocAttachmentsConverter.stringFromLinkedHashMap(value.getDocAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, _tmp_3);
                }
                // defaultdocAttachment follows the object, so a null id clears it.
                if (value.getDefaultDocAttachmentId() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindLong(52, value.getDefaultDocAttachmentId());
                }
                // The timer epoch is taken from the object, so an update replaces any value that
                // updateDocTimer set after the object was read.
                stmt.bindLong(53, value.getDocTimerEpoch());
                if (value.getContainerDescription() == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.getContainerDescription());
                }
                final int _tmp_4 = value.isVirtual() ? 1 : 0;
                stmt.bindLong(55, _tmp_4);
                if (value.getAppSource() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getAppSource());
                }
                if (value.getAppSourceVersion() == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, value.getAppSourceVersion());
                }
                if (value.getDocPrintNumber() == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.getDocPrintNumber());
                }
                if (value.getOriginalDocAnswerId() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getOriginalDocAnswerId());
                }
                // Statistics are serialized again from the object. updateDocStatistics offers a
                // narrower path that touches only this column.
                final String _tmp_5 = QDocumentTypeConverters.statisticsToJson(value.getStatistics());
                if (_tmp_5 == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, _tmp_5);
                }
                // Position 61 is the WHERE key, the same row id already bound at position 1.
                stmt.bindLong(61, value.getRowId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in documents is deleted whatever its
                // docId, state or flags. This statement does not touch DocumentLinks rows.
                final String _query = "DELETE FROM documents";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches docId, not _id. All rows with that docId are removed, so the count
                // returned can be greater than 1.
                final String _query = "DELETE FROM documents where docId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parameter is compared with =, so a NULL bound here matches no row.
                final String _query = "DELETE FROM documents where docAnswerId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDocId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The new value comes first and the old one second, the reverse of the method's
                // argument order; updateDocId binds them to match.
                final String _query = "Update documents set docId = ? where docId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDocTimer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only docTimerEpoch changes; every other column of the matching rows keeps its
                // value.
                final String _query = "Update documents set docTimerEpoch = ? where docId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDocStatistics = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes the JSON text prepared by updateDocStatistics. Every row with the docId
                // gets the same value.
                final String _query = "Update documents set statistics = ? where docId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeDocState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The key is docAnswerId, so all rows that share an answer id change state
                // together.
                final String _query = "Update documents set docState = ? where docAnswerId = ?";
                return _query;
            }
        };
    }

    // Inserts the whole batch in one transaction. If any bind or insert throws,
    // setTransactionSuccessful is never reached and endTransaction rolls every row back. The
    // returned array holds one row id per input, in input order: three documents give a
    // three-element array, and an empty call gives an empty array.
    @Override
    public long[] insert(final QDocument... qDocument) {
        // Guards against calling this blocking method from inside a suspending transaction on this
        // database; in that case it throws instead of running. Most methods here make this check
        // before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its compiled statement, then binds and executes it once per
            // document inside this transaction, and releases it afterwards.
            long[] _result = __insertionAdapterOfQDocument.insertAndReturnIdsArray(qDocument);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Works like the varargs form. The list order sets the order of the returned row ids.
    @Override
    public long[] insert(final List<QDocument> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfQDocument.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the total number of rows removed. Deleting two documents whose row ids exist and one
    // whose row id does not gives 2. Each object is matched by row id only, and all of them are
    // handled in one transaction.
    @Override
    public int delete(final QDocument... qDocument) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the delete once per object and returns the summed change counts.
            // Adding that sum to a zero total leaves it unchanged.
            _total +=__deletionAdapterOfQDocument.handleMultiple(qDocument);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // The list form of delete. An empty list executes nothing and returns 0.
    @Override
    public int delete(final List<QDocument> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total +=__deletionAdapterOfQDocument.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the total number of rows changed. An object whose row id matches no row adds 0
    // rather than failing. A constraint failure under OR ABORT throws and skips
    // setTransactionSuccessful, so none of the batch's updates persist.
    @Override
    public int update(final QDocument... qDocument) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total +=__updateAdapterOfQDocument.handleMultiple(qDocument);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // The list form of update, with the same totals and rollback rule. Objects are updated in list
    // order, so if two objects share a row id, the row ends up with the later object's values.
    @Override
    public int update(final List<QDocument> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total +=__updateAdapterOfQDocument.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Acquires the shared statement before opening the transaction and releases it after ending
    // the transaction, both within the finally block, so the statement is returned even when the
    // delete throws. Returns the number of rows removed, which is 0 on an empty table.
    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the statement changed, and that
            // number becomes the method's result.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Removes every row whose docId equals the argument and returns how many were removed, so 0
    // means no row had that docId. Rows in other tables are not touched here.
    @Override
    public int delete(final long docId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // The single parameter sits at index 1. The shared statement is bound again on every call,
        // so the value from an earlier call is overwritten before execution.
        _stmt.bindLong(_argIndex, docId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // A null answerId is bound as NULL, and docAnswerId = NULL is never true in SQL. The call then
    // deletes nothing and returns 0; rows whose docAnswerId is NULL are not removed by it.
    @Override
    public int delete(final String answerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
        int _argIndex = 1;
        if (answerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, answerId);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete_1.release(_stmt);
        }
    }

    // Moves every row carrying oldDocId to newDocId and returns how many rows changed, or 0 when
    // none had the old id. The arguments arrive old then new, while the SQL expects new first; the
    // bind order below handles that.
    @Override
    public int updateDocId(final long oldDocId, final long newDocId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocId.acquire();
        int _argIndex = 1;
        // newDocId fills the SET placeholder at index 1 and oldDocId fills the WHERE placeholder
        // at index 2. Swapping them would move rows in the opposite direction.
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

    // Sets the timer on all rows with the docId and returns the number of rows changed, so 0 tells
    // the caller that no row matched.
    @Override
    public int updateDocTimer(final long docId, final long timerEpoch) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocTimer.acquire();
        int _argIndex = 1;
        // timerEpoch fills the SET placeholder first and docId fills the WHERE placeholder second,
        // in the order of the SQL text.
        _stmt.bindLong(_argIndex, timerEpoch);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, docId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDocTimer.release(_stmt);
        }
    }

    // Converts the statistics to JSON with the same converter the adapters use, so
    // jsonToStatistics can read the column back. When the conversion returns null, the column is
    // set to NULL on every row with this docId. Returns the number of rows changed.
    @Override
    public int updateDocStatistics(long docId, QDocumentStatistics statistics) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocStatistics.acquire();
        int _argIndex = 1;
        // The conversion runs before the transaction opens, so converter work is never done while
        // the transaction is held.
        final String _tmp = QDocumentTypeConverters.statisticsToJson(statistics);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, docId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDocStatistics.release(_stmt);
        }
    }

    // Updates docState on every row with this answer id and returns the number of rows changed.
    // The char is stored as its code, so passing 'A' writes 65, the same form the adapters write.
    // A null answerId matches no row and returns 0.
    @Override
    public int changeDocState(String answerId, char docState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeDocState.acquire();
        int _argIndex = 1;
        // bindLong takes a long, so the char widens to its numeric code with no explicit cast.
        _stmt.bindLong(_argIndex, docState);
        _argIndex = 2;
        if (answerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, answerId);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfChangeDocState.release(_stmt);
        }
    }

    // Takes the MAX of lastUpdatedDateEpochUTC over rows with docId > 0. An aggregate with no
    // GROUP BY yields one row even when nothing matches, so the isNull branch returns null when no
    // row qualifies or every qualifying epoch is NULL. The outer else branch covers a cursor with
    // no rows at all.
    @Override
    public Long getLastChangeEpoch() {
        final String _sql = "Select MAX(lastUpdatedDateEpochUTC) from documents where docId > 0";
        // acquire takes the SQL and its argument count, here 0, from a pool of query objects. The
        // release in the finally block returns the object to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor, because its single row is read once and then closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if(_cursor.moveToFirst()) {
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
            _statement.release();
        }
    }

    // count(*) always yields one row, so the result is that count: 0 when no row has this answer
    // id. A null argument binds NULL, which matches nothing and also gives 0.
    @Override
    public int getCount(String docAnswerId) {
        final String _sql = "Select count(*) from documents where docAnswerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (docAnswerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docAnswerId);
        }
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

    // Counts every row in documents, whether dirty, virtual or with docId 0. The 0 fallback
    // applies only to a cursor with no rows.
    @Override
    public int getCount() {
        final String _sql = "Select count(*) from documents";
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

    // Returns the docId of every row with docId > 0, in whatever order SQLite produces, since
    // there is no ORDER BY. Duplicates are kept when rows share a docId, and rows with docId 0 or
    // below are left out.
    @Override
    public List<Long> getRemoteDocIds() {
        final String _sql = "Select docId from documents where docId > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count, so it holds exactly one entry per row
            // without growing.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // NULL can never pass docId > 0, so this branch does not fire for this query and
                // every element is a number.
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
            _statement.release();
        }
    }

    // Returns the document with this answer id only if it is not dirty (dirty is NULL or 0). The
    // result wraps the document with both link lists and one linked document id, or is null when
    // no such row exists. With several matching rows, links are loaded for all of them, but only
    // the first row becomes the result.
    @Override
    public DocumentWithLinks get(String ansId) {
        // linkedDocId: the subquery takes the first DocumentLinks row in which this document is
        // master or linked and returns the docId of the document at the other end. LIMIT 1 comes
        // with no ORDER BY, so which link is used is not fixed. The LEFT OUTER JOIN keeps a link
        // whose other document is absent locally, which gives NULL. A document with no links also
        // gets NULL.
        final String _sql = "Select dd.*, (select d.docId from documentlinks dl left outer join documents d on (dl.masterDocAnswerId = d.docAnswerId or dl.linkedDocAnswerId = d.docAnswerId) and d.docAnswerId != dd.docAnswerId where (dl.masterDocAnswerId = dd.docAnswerId or dl.linkedDocAnswerId = dd.docAnswerId)  limit 1) as linkedDocId from documents dd where dd.docAnswerId = ? and (dd.dirty is null or dd.dirty = 0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ansId binds NULL, which the = comparison never matches, so the method returns
        // null.
        if (ansId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ansId);
        }
        // The main query and both link queries run in one transaction. The documents and links
        // they read therefore come from the same state of the database, even if another thread
        // writes in between.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // true lets DBUtil copy a large windowed cursor into memory. This cursor is walked
            // twice, with the link queries running between the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // The throwing variant is used because the SQL is fixed and selects dd.*, so each
                // column must exist. A missing column means the table and this reader disagree,
                // and the call throws rather than reading from the wrong slot.
                final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
                final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
                final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
                final int _cursorIndexOfDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "docState");
                final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
                final int _cursorIndexOfLocationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "locationDateEpochUTC");
                final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
                final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserName");
                final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "docAnswerId");
                final int _cursorIndexOfDocInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docInquiryId");
                final int _cursorIndexOfDocInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docInquiryVersion");
                final int _cursorIndexOfDocPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "docPublicationId");
                final int _cursorIndexOfDocCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docCreationDateEpochUTC");
                final int _cursorIndexOfDocCreationUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "docCreationUserName");
                final int _cursorIndexOfDocStartAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docStartAnswerDateEpochUTC");
                final int _cursorIndexOfDocEndAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docEndAnswerDateEpochUTC");
                final int _cursorIndexOfDocDeviceImei = CursorUtil.getColumnIndexOrThrow(_cursor, "docDeviceImei");
                final int _cursorIndexOfDocAnswerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "docAnswerCount");
                final int _cursorIndexOfDocLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationLatitude");
                final int _cursorIndexOfDocLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationLongitude");
                final int _cursorIndexOfDocLocationPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationPrecision");
                final int _cursorIndexOfDocNotes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes1");
                final int _cursorIndexOfDocNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes2");
                final int _cursorIndexOfDocNotes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes3");
                final int _cursorIndexOfDocNotes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes4");
                final int _cursorIndexOfDocNotes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes5");
                final int _cursorIndexOfDocNotes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes6");
                final int _cursorIndexOfDocNotes7 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes7");
                final int _cursorIndexOfDocNotes8 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes8");
                final int _cursorIndexOfDocNotes8Normalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes8Normalized");
                final int _cursorIndexOfDocNotes9 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes9");
                final int _cursorIndexOfDocNotes10 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes10");
                final int _cursorIndexOfDocInternalNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "docInternalNotes");
                final int _cursorIndexOfAuthorizationPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationPercentage");
                final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
                final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
                final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpochUTC");
                final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
                final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
                final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateEpochUTC");
                final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
                final int _cursorIndexOfIsDirtyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "dirtyDownload");
                final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
                final int _cursorIndexOfDocData = CursorUtil.getColumnIndexOrThrow(_cursor, "docData");
                final int _cursorIndexOfDocAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "docAttachments");
                final int _cursorIndexOfDefaultDocAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultdocAttachment");
                final int _cursorIndexOfDocTimerEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "docTimerEpoch");
                final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
                final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
                final int _cursorIndexOfDocumentAppSource = CursorUtil.getColumnIndexOrThrow(_cursor, "documentAppSource");
                final int _cursorIndexOfDocumentAppSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentAppSourceVersion");
                final int _cursorIndexOfDocPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "docPrintNumber");
                final int _cursorIndexOfOriginalDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocAnswerId");
                final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                // linkedDocId is not a documents column but the alias the subquery produces. It is
                // read by that alias and stored on the wrapper, not on the QDocument.
                final int _cursorIndexOfLinkedDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocId");
                // Two maps keyed by docAnswerId: the first collects links in which the document is
                // the master, the second those in which it is the linked side. A link between two
                // documents that are both in the result lands in the master list of one and the
                // linked list of the other.
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionMasterLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                // The first pass only registers each non-null docAnswerId with an empty list. A
                // row whose docAnswerId is NULL gets no entry and ends up with empty lists. Rows
                // that share an answer id share one list object.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpMasterLinksCollection = _collectionMasterLinks.get(_tmpKey);
                        if (_tmpMasterLinksCollection == null) {
                            _tmpMasterLinksCollection = new ArrayList<DocumentLink>();
                            _collectionMasterLinks.put(_tmpKey, _tmpMasterLinksCollection);
                        }
                    }
                    // The same key goes into the second map with its own list, so the master and
                    // linked lists never share storage.
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpLinksCollection = _collectionLinks.get(_tmpKey_1);
                        if (_tmpLinksCollection == null) {
                            _tmpLinksCollection = new ArrayList<DocumentLink>();
                            _collectionLinks.put(_tmpKey_1, _tmpLinksCollection);
                        }
                    }
                }
                // Rewinds to before the first row so the second pass can start with moveToFirst.
                // The link queries in between use their own cursors and leave this one where it
                // is.
                _cursor.moveToPosition(-1);
                // Fills the master-side lists in place. The helper returns nothing; it appends
                // DocumentLink objects to the lists already stored in the map, so the lookups
                // below see them.
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_collectionMasterLinks);
                // Fills the linked-side lists the same way, with a separate query keyed on
                // linkedDocAnswerId.
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_collectionLinks);
                final DocumentWithLinks _result;
                // Only the first row is mapped. Any later row with the same answer id affects the
                // result only through the link lists it helped fill.
                if(_cursor.moveToFirst()) {
                    final QDocument _tmpDocument;
                    // The document is null only when all sixty of its columns are NULL. Any single
                    // value is enough to build a QDocument: a row with only docId set still
                    // produces one whose boxed and text fields are null.
                    if (_cursor.isNull(_cursorIndexOfRowId) && _cursor.isNull(_cursorIndexOfDocId) && _cursor.isNull(_cursorIndexOfDocTypeId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfContainerId) && _cursor.isNull(_cursorIndexOfRefNumber) && _cursor.isNull(_cursorIndexOfDocState) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationDateEpochUTC) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfOwnerUserId) && _cursor.isNull(_cursorIndexOfOwnerUserName) && _cursor.isNull(_cursorIndexOfDocAnswerId) && _cursor.isNull(_cursorIndexOfDocInquiryId) && _cursor.isNull(_cursorIndexOfDocInquiryVersion) && _cursor.isNull(_cursorIndexOfDocPublicationId) && _cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocCreationUserName) && _cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocDeviceImei) && _cursor.isNull(_cursorIndexOfDocAnswerCount) && _cursor.isNull(_cursorIndexOfDocLocationLatitude) && _cursor.isNull(_cursorIndexOfDocLocationLongitude) && _cursor.isNull(_cursorIndexOfDocLocationPrecision) && _cursor.isNull(_cursorIndexOfDocNotes1) && _cursor.isNull(_cursorIndexOfDocNotes2) && _cursor.isNull(_cursorIndexOfDocNotes3) && _cursor.isNull(_cursorIndexOfDocNotes4) && _cursor.isNull(_cursorIndexOfDocNotes5) && _cursor.isNull(_cursorIndexOfDocNotes6) && _cursor.isNull(_cursorIndexOfDocNotes7) && _cursor.isNull(_cursorIndexOfDocNotes8) && _cursor.isNull(_cursorIndexOfDocNotes8Normalized) && _cursor.isNull(_cursorIndexOfDocNotes9) && _cursor.isNull(_cursorIndexOfDocNotes10) && _cursor.isNull(_cursorIndexOfDocInternalNotes) && _cursor.isNull(_cursorIndexOfAuthorizationPercentage) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocTypeName) && _cursor.isNull(_cursorIndexOfIsDirtyDownload) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfDocData) && _cursor.isNull(_cursorIndexOfDocAttachments) && _cursor.isNull(_cursorIndexOfDefaultDocAttachmentId) && _cursor.isNull(_cursorIndexOfDocTimerEpoch) && _cursor.isNull(_cursorIndexOfContainerDescription) && _cursor.isNull(_cursorIndexOfIsVirtual) && _cursor.isNull(_cursorIndexOfDocumentAppSource) && _cursor.isNull(_cursorIndexOfDocumentAppSourceVersion) && _cursor.isNull(_cursorIndexOfDocPrintNumber) && _cursor.isNull(_cursorIndexOfOriginalDocAnswerId) && _cursor.isNull(_cursorIndexOfStatistics)) {
                        _tmpDocument = null;
                    } else {
                        _tmpDocument = new QDocument();
                        final long _tmpRowId;
                        // _id and docId are read into primitive longs with no isNull check, unlike
                        // the boxed fields below.
                        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        _tmpDocument.setRowId(_tmpRowId);
                        final long _tmpDocId;
                        _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                        _tmpDocument.setDocId(_tmpDocId);
                        // Boxed ids are checked with isNull first, so a NULL docTypeId becomes
                        // null. getInt alone would hand back a number, not null.
                        final Integer _tmpDocTypeId;
                        if (_cursor.isNull(_cursorIndexOfDocTypeId)) {
                            _tmpDocTypeId = null;
                        } else {
                            _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
                        }
                        _tmpDocument.setDocTypeId(_tmpDocTypeId);
                        final Integer _tmpCompanyId;
                        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                            _tmpCompanyId = null;
                        } else {
                            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
                        }
                        _tmpDocument.setCompanyId(_tmpCompanyId);
                        final Integer _tmpContainerId;
                        if (_cursor.isNull(_cursorIndexOfContainerId)) {
                            _tmpContainerId = null;
                        } else {
                            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
                        }
                        _tmpDocument.setContainerId(_tmpContainerId);
                        final String _tmpRefNumber;
                        // Text columns are read with getString directly, because Android's SQLite
                        // cursor returns null for a NULL column. No isNull branch is needed,
                        // unlike the boxed numbers.
                        _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
                        _tmpDocument.setRefNumber(_tmpRefNumber);
                        final Character _tmpDocState;
                        if (_cursor.isNull(_cursorIndexOfDocState)) {
                            _tmpDocState = null;
                        } else {
                            // The cast turns the stored code back into a character: 65 comes back
                            // as 'A', mirroring what insert, update and changeDocState write.
                            _tmpDocState = (char) _cursor.getInt(_cursorIndexOfDocState);
                        }
                        _tmpDocument.setDocState(_tmpDocState);
                        // locationId is read as a Long, while deviceId and userId below are
                        // Integers; each reader type matches the parameter type of its setter.
                        final Long _tmpLocationId;
                        if (_cursor.isNull(_cursorIndexOfLocationId)) {
                            _tmpLocationId = null;
                        } else {
                            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
                        }
                        _tmpDocument.setLocationId(_tmpLocationId);
                        final Long _tmpLocationDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) {
                            _tmpLocationDateEpochUTC = null;
                        } else {
                            _tmpLocationDateEpochUTC = _cursor.getLong(_cursorIndexOfLocationDateEpochUTC);
                        }
                        _tmpDocument.setLocationDateEpochUTC(_tmpLocationDateEpochUTC);
                        final Integer _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                        }
                        _tmpDocument.setDeviceId(_tmpDeviceId);
                        final Integer _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        }
                        _tmpDocument.setUserId(_tmpUserId);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _tmpDocument.setUserName(_tmpUserName);
                        final Integer _tmpOwnerUserId;
                        if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
                            _tmpOwnerUserId = null;
                        } else {
                            _tmpOwnerUserId = _cursor.getInt(_cursorIndexOfOwnerUserId);
                        }
                        _tmpDocument.setOwnerUserId(_tmpOwnerUserId);
                        final String _tmpOwnerUserName;
                        _tmpOwnerUserName = _cursor.getString(_cursorIndexOfOwnerUserName);
                        _tmpDocument.setOwnerUserName(_tmpOwnerUserName);
                        final String _tmpDocAnswerId;
                        // docAnswerId is copied into the document, and the same column is read
                        // again below as the key for the link lookups.
                        _tmpDocAnswerId = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpDocument.setDocAnswerId(_tmpDocAnswerId);
                        final String _tmpDocInquiryId;
                        _tmpDocInquiryId = _cursor.getString(_cursorIndexOfDocInquiryId);
                        _tmpDocument.setDocInquiryId(_tmpDocInquiryId);
                        final Integer _tmpDocInquiryVersion;
                        if (_cursor.isNull(_cursorIndexOfDocInquiryVersion)) {
                            _tmpDocInquiryVersion = null;
                        } else {
                            _tmpDocInquiryVersion = _cursor.getInt(_cursorIndexOfDocInquiryVersion);
                        }
                        _tmpDocument.setDocInquiryVersion(_tmpDocInquiryVersion);
                        final String _tmpDocPublicationId;
                        _tmpDocPublicationId = _cursor.getString(_cursorIndexOfDocPublicationId);
                        _tmpDocument.setDocPublicationId(_tmpDocPublicationId);
                        final Long _tmpDocCreationDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) {
                            _tmpDocCreationDateEpochUTC = null;
                        } else {
                            _tmpDocCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocCreationDateEpochUTC);
                        }
                        _tmpDocument.setDocCreationDateEpochUTC(_tmpDocCreationDateEpochUTC);
                        final String _tmpDocCreationUserName;
                        _tmpDocCreationUserName = _cursor.getString(_cursorIndexOfDocCreationUserName);
                        _tmpDocument.setDocCreationUserName(_tmpDocCreationUserName);
                        final Long _tmpDocStartAnswerDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) {
                            _tmpDocStartAnswerDateEpochUTC = null;
                        } else {
                            _tmpDocStartAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocStartAnswerDateEpochUTC);
                        }
                        _tmpDocument.setDocStartAnswerDateEpochUTC(_tmpDocStartAnswerDateEpochUTC);
                        final Long _tmpDocEndAnswerDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) {
                            _tmpDocEndAnswerDateEpochUTC = null;
                        } else {
                            _tmpDocEndAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocEndAnswerDateEpochUTC);
                        }
                        _tmpDocument.setDocEndAnswerDateEpochUTC(_tmpDocEndAnswerDateEpochUTC);
                        final String _tmpDocDeviceImei;
                        _tmpDocDeviceImei = _cursor.getString(_cursorIndexOfDocDeviceImei);
                        _tmpDocument.setDocDeviceImei(_tmpDocDeviceImei);
                        // A NULL answer count comes back as null, matching the NULL written when
                        // the object held no count.
                        final Integer _tmpDocAnswerCount;
                        if (_cursor.isNull(_cursorIndexOfDocAnswerCount)) {
                            _tmpDocAnswerCount = null;
                        } else {
                            _tmpDocAnswerCount = _cursor.getInt(_cursorIndexOfDocAnswerCount);
                        }
                        _tmpDocument.setDocAnswerCount(_tmpDocAnswerCount);
                        final Double _tmpDocLocationLatitude;
                        // Coordinates come back through getDouble, keeping the fractional part
                        // that bindDouble wrote.
                        if (_cursor.isNull(_cursorIndexOfDocLocationLatitude)) {
                            _tmpDocLocationLatitude = null;
                        } else {
                            _tmpDocLocationLatitude = _cursor.getDouble(_cursorIndexOfDocLocationLatitude);
                        }
                        _tmpDocument.setDocLocationLatitude(_tmpDocLocationLatitude);
                        final Double _tmpDocLocationLongitude;
                        if (_cursor.isNull(_cursorIndexOfDocLocationLongitude)) {
                            _tmpDocLocationLongitude = null;
                        } else {
                            _tmpDocLocationLongitude = _cursor.getDouble(_cursorIndexOfDocLocationLongitude);
                        }
                        _tmpDocument.setDocLocationLongitude(_tmpDocLocationLongitude);
                        final Integer _tmpDocLocationPrecision;
                        if (_cursor.isNull(_cursorIndexOfDocLocationPrecision)) {
                            _tmpDocLocationPrecision = null;
                        } else {
                            _tmpDocLocationPrecision = _cursor.getInt(_cursorIndexOfDocLocationPrecision);
                        }
                        _tmpDocument.setDocLocationPrecision(_tmpDocLocationPrecision);
                        final String _tmpDocNotes1;
                        _tmpDocNotes1 = _cursor.getString(_cursorIndexOfDocNotes1);
                        _tmpDocument.setDocNotes1(_tmpDocNotes1);
                        final String _tmpDocNotes2;
                        _tmpDocNotes2 = _cursor.getString(_cursorIndexOfDocNotes2);
                        _tmpDocument.setDocNotes2(_tmpDocNotes2);
                        final String _tmpDocNotes3;
                        _tmpDocNotes3 = _cursor.getString(_cursorIndexOfDocNotes3);
                        _tmpDocument.setDocNotes3(_tmpDocNotes3);
                        final String _tmpDocNotes4;
                        _tmpDocNotes4 = _cursor.getString(_cursorIndexOfDocNotes4);
                        _tmpDocument.setDocNotes4(_tmpDocNotes4);
                        final String _tmpDocNotes5;
                        _tmpDocNotes5 = _cursor.getString(_cursorIndexOfDocNotes5);
                        _tmpDocument.setDocNotes5(_tmpDocNotes5);
                        final String _tmpDocNotes6;
                        _tmpDocNotes6 = _cursor.getString(_cursorIndexOfDocNotes6);
                        _tmpDocument.setDocNotes6(_tmpDocNotes6);
                        final String _tmpDocNotes7;
                        _tmpDocNotes7 = _cursor.getString(_cursorIndexOfDocNotes7);
                        _tmpDocument.setDocNotes7(_tmpDocNotes7);
                        final String _tmpDocNotes8;
                        _tmpDocNotes8 = _cursor.getString(_cursorIndexOfDocNotes8);
                        _tmpDocument.setDocNotes8(_tmpDocNotes8);
                        final String _tmpDocNotes8Normalized;
                        _tmpDocNotes8Normalized = _cursor.getString(_cursorIndexOfDocNotes8Normalized);
                        _tmpDocument.setDocNotes8Normalized(_tmpDocNotes8Normalized);
                        final String _tmpDocNotes9;
                        _tmpDocNotes9 = _cursor.getString(_cursorIndexOfDocNotes9);
                        _tmpDocument.setDocNotes9(_tmpDocNotes9);
                        final String _tmpDocNotes10;
                        _tmpDocNotes10 = _cursor.getString(_cursorIndexOfDocNotes10);
                        _tmpDocument.setDocNotes10(_tmpDocNotes10);
                        final String _tmpDocInternalNotes;
                        _tmpDocInternalNotes = _cursor.getString(_cursorIndexOfDocInternalNotes);
                        _tmpDocument.setDocInternalNotes(_tmpDocInternalNotes);
                        // authorizationPercentage comes back as an Integer, exactly as stored.
                        final Integer _tmpAuthorizationPercentage;
                        if (_cursor.isNull(_cursorIndexOfAuthorizationPercentage)) {
                            _tmpAuthorizationPercentage = null;
                        } else {
                            _tmpAuthorizationPercentage = _cursor.getInt(_cursorIndexOfAuthorizationPercentage);
                        }
                        _tmpDocument.setAuthorizationPercentage(_tmpAuthorizationPercentage);
                        final Integer _tmpInsertedUserId;
                        if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
                            _tmpInsertedUserId = null;
                        } else {
                            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
                        }
                        _tmpDocument.setInsertedUserId(_tmpInsertedUserId);
                        final String _tmpInsertedUserName;
                        _tmpInsertedUserName = _cursor.getString(_cursorIndexOfInsertedUserName);
                        _tmpDocument.setInsertedUserName(_tmpInsertedUserName);
                        final Long _tmpInsertedDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                            _tmpInsertedDateEpochUTC = null;
                        } else {
                            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                        }
                        _tmpDocument.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                        final Integer _tmpLastUpdatedUserId;
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
                            _tmpLastUpdatedUserId = null;
                        } else {
                            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                        }
                        _tmpDocument.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                        final String _tmpLastUpdatedUserName;
                        _tmpLastUpdatedUserName = _cursor.getString(_cursorIndexOfLastUpdatedUserName);
                        _tmpDocument.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                        final Long _tmpLastUpdatedDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                            _tmpLastUpdatedDateEpochUTC = null;
                        } else {
                            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                        }
                        // The last-updated epoch read here is the same column that
                        // getLastChangeEpoch takes the maximum of.
                        _tmpDocument.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                        final String _tmpDocTypeName;
                        _tmpDocTypeName = _cursor.getString(_cursorIndexOfDocTypeName);
                        _tmpDocument.setDocTypeName(_tmpDocTypeName);
                        final boolean _tmpIsDirtyDownload;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDirtyDownload);
                        // Any nonzero integer reads as true, so a flag stored as 2 is still true.
                        // A NULL flag column is read by getInt with no isNull check.
                        _tmpIsDirtyDownload = _tmp != 0;
                        _tmpDocument.setDirtyDownload(_tmpIsDirtyDownload);
                        final boolean _tmpIsDirty;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDirty);
                        _tmpIsDirty = _tmp_1 != 0;
                        _tmpDocument.setDirty(_tmpIsDirty);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfDocData);
                        // The text is passed to the converter even when the column is NULL; what a
                        // NULL column becomes in the map is decided by stringToLinkedHashMap.
                        _tmpDocument.setDocDataMap(QDocument.DocDataConverter.stringToLinkedHashMap(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfDocAttachments);
                        // Attachments are rebuilt by their own converter, separate from the doc
                        // data map.
                        _tmpDocument.setDocAttachments(QDocument.DocAttachmentsConverter.stringToLinkedHashMap(_tmp_3));
                        final Long _tmpDefaultDocAttachmentId;
                        if (_cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) {
                            _tmpDefaultDocAttachmentId = null;
                        } else {
                            _tmpDefaultDocAttachmentId = _cursor.getLong(_cursorIndexOfDefaultDocAttachmentId);
                        }
                        _tmpDocument.setDefaultDocAttachmentId(_tmpDefaultDocAttachmentId);
                        final long _tmpDocTimerEpoch;
                        // The timer is read into a primitive long with no isNull check, matching
                        // the adapters, which always write a number here.
                        _tmpDocTimerEpoch = _cursor.getLong(_cursorIndexOfDocTimerEpoch);
                        _tmpDocument.setDocTimerEpoch(_tmpDocTimerEpoch);
                        final String _tmpContainerDescription;
                        _tmpContainerDescription = _cursor.getString(_cursorIndexOfContainerDescription);
                        _tmpDocument.setContainerDescription(_tmpContainerDescription);
                        final boolean _tmpIsVirtual;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVirtual);
                        _tmpIsVirtual = _tmp_4 != 0;
                        // isVirtual is decoded like the dirty flags: any nonzero value is true.
                        _tmpDocument.setVirtual(_tmpIsVirtual);
                        final String _tmpAppSource;
                        _tmpAppSource = _cursor.getString(_cursorIndexOfDocumentAppSource);
                        _tmpDocument.setAppSource(_tmpAppSource);
                        final String _tmpAppSourceVersion;
                        _tmpAppSourceVersion = _cursor.getString(_cursorIndexOfDocumentAppSourceVersion);
                        _tmpDocument.setAppSourceVersion(_tmpAppSourceVersion);
                        final String _tmpDocPrintNumber;
                        _tmpDocPrintNumber = _cursor.getString(_cursorIndexOfDocPrintNumber);
                        _tmpDocument.setDocPrintNumber(_tmpDocPrintNumber);
                        final String _tmpOriginalDocAnswerId;
                        _tmpOriginalDocAnswerId = _cursor.getString(_cursorIndexOfOriginalDocAnswerId);
                        // originalDocAnswerId is plain text. It plays no part in link loading,
                        // which uses docAnswerId only.
                        _tmpDocument.setOriginalDocAnswerId(_tmpOriginalDocAnswerId);
                        final QDocumentStatistics _tmpStatistics;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfStatistics);
                        // The JSON is parsed by the converter paired with statisticsToJson. A NULL
                        // column is passed over as null, and the converter decides the result.
                        _tmpStatistics = QDocumentTypeConverters.jsonToStatistics(_tmp_5);
                        _tmpDocument.setStatistics(_tmpStatistics);
                    }
                    // Looks up the list the helper filled. Every non-null answer id was registered
                    // in the first pass, so this finds a list, possibly empty. For a NULL answer
                    // id the lookup is skipped and an empty list is put in below, so the wrapper
                    // never holds null link lists.
                    final ArrayList<DocumentLink> _tmpMasterLinksCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpMasterLinksCollection_1 = _collectionMasterLinks.get(_tmpKey_2);
                    } else {
                        _tmpMasterLinksCollection_1 = null;
                    }
                    ArrayList<DocumentLink> _tmpMasterLinksCollection_2x = _tmpMasterLinksCollection_1;
                    if (_tmpMasterLinksCollection_2x == null) {
                        _tmpMasterLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    final ArrayList<DocumentLink> _tmpLinksCollection_1_1x;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_3_1x = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpLinksCollection_1_1x = _collectionLinks.get(_tmpKey_3_1x);
                    } else {
                        _tmpLinksCollection_1_1x = null;
                    }
                    ArrayList<DocumentLink> _tmpLinksCollection_2x = _tmpLinksCollection_1_1x;
                    if (_tmpLinksCollection_2x == null) {
                        _tmpLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    // A fresh wrapper gets linkedDocId, the document and both link lists. The
                    // document may be null under the all-NULL rule, and the wrapper is still
                    // returned.
                    _result = new DocumentWithLinks();
                    final Long _tmpLinkedDocId;
                    if (_cursor.isNull(_cursorIndexOfLinkedDocId)) {
                        _tmpLinkedDocId = null;
                    } else {
                        _tmpLinkedDocId = _cursor.getLong(_cursorIndexOfLinkedDocId);
                    }
                    _result.setLinkedDocId(_tmpLinkedDocId);
                    _result.setDocument(_tmpDocument);
                    _result.setMasterLinks(_tmpMasterLinksCollection_2x);
                    _result.setLinks(_tmpLinksCollection_2x);
                } else {
                    _result = null;
                }
                // Marked successful only after the result is built. An exception above skips this,
                // and endTransaction then rolls back, which for this read-only work simply ends
                // the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the pooled query released in the inner finally, before
                // the outer finally ends the transaction, so all three happen even when mapping
                // throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    // Uses the same mapping as get(String) but selects by docId and has no dirty filter, so dirty
    // documents are returned too. Several rows may share a docId; links are loaded for all of
    // them, and only the first row is returned.
    @Override
    public DocumentWithLinks get(long docId) {
        // Identical to the answer-id query except for the WHERE clause, which is dd.docId = ?
        // alone with no test on dd.dirty.
        final String _sql = "Select dd.*, (select d.docId from documentlinks dl left outer join documents d on (dl.masterDocAnswerId = d.docAnswerId or dl.linkedDocAnswerId = d.docAnswerId) and d.docAnswerId != dd.docAnswerId where (dl.masterDocAnswerId = dd.docAnswerId or dl.linkedDocAnswerId = dd.docAnswerId)  limit 1) as linkedDocId from documents dd where dd.docId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // docId is a primitive, so there is no NULL case to bind. A docId with no row gives a null
        // result.
        _statement.bindLong(_argIndex, docId);
        __db.assertNotSuspendingTransaction();
        // The transaction again spans the main query and both link queries, for the same
        // consistency as the answer-id lookup.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeId");
                final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
                final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
                final int _cursorIndexOfDocState = CursorUtil.getColumnIndexOrThrow(_cursor, "docState");
                final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
                final int _cursorIndexOfLocationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "locationDateEpochUTC");
                final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
                final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserName");
                final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "docAnswerId");
                final int _cursorIndexOfDocInquiryId = CursorUtil.getColumnIndexOrThrow(_cursor, "docInquiryId");
                final int _cursorIndexOfDocInquiryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "docInquiryVersion");
                final int _cursorIndexOfDocPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "docPublicationId");
                final int _cursorIndexOfDocCreationDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docCreationDateEpochUTC");
                final int _cursorIndexOfDocCreationUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "docCreationUserName");
                final int _cursorIndexOfDocStartAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docStartAnswerDateEpochUTC");
                final int _cursorIndexOfDocEndAnswerDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "docEndAnswerDateEpochUTC");
                final int _cursorIndexOfDocDeviceImei = CursorUtil.getColumnIndexOrThrow(_cursor, "docDeviceImei");
                final int _cursorIndexOfDocAnswerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "docAnswerCount");
                final int _cursorIndexOfDocLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationLatitude");
                final int _cursorIndexOfDocLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationLongitude");
                final int _cursorIndexOfDocLocationPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "docLocationPrecision");
                final int _cursorIndexOfDocNotes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes1");
                final int _cursorIndexOfDocNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes2");
                final int _cursorIndexOfDocNotes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes3");
                final int _cursorIndexOfDocNotes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes4");
                final int _cursorIndexOfDocNotes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes5");
                final int _cursorIndexOfDocNotes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes6");
                final int _cursorIndexOfDocNotes7 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes7");
                final int _cursorIndexOfDocNotes8 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes8");
                final int _cursorIndexOfDocNotes8Normalized = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes8Normalized");
                final int _cursorIndexOfDocNotes9 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes9");
                final int _cursorIndexOfDocNotes10 = CursorUtil.getColumnIndexOrThrow(_cursor, "docNotes10");
                final int _cursorIndexOfDocInternalNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "docInternalNotes");
                final int _cursorIndexOfAuthorizationPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationPercentage");
                final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserId");
                final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedUserName");
                final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDateEpochUTC");
                final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserId");
                final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedUserName");
                final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedDateEpochUTC");
                final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeName");
                final int _cursorIndexOfIsDirtyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "dirtyDownload");
                final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
                final int _cursorIndexOfDocData = CursorUtil.getColumnIndexOrThrow(_cursor, "docData");
                final int _cursorIndexOfDocAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "docAttachments");
                final int _cursorIndexOfDefaultDocAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultdocAttachment");
                final int _cursorIndexOfDocTimerEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "docTimerEpoch");
                final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "containerDescription");
                final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
                final int _cursorIndexOfDocumentAppSource = CursorUtil.getColumnIndexOrThrow(_cursor, "documentAppSource");
                final int _cursorIndexOfDocumentAppSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentAppSourceVersion");
                final int _cursorIndexOfDocPrintNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "docPrintNumber");
                final int _cursorIndexOfOriginalDocAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocAnswerId");
                final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                // The alias is always part of this SQL, so the throwing lookup is used for it as
                // well.
                final int _cursorIndexOfLinkedDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocId");
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionMasterLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                // This pass registers answer ids for the rows found by docId. Because the key is
                // docAnswerId, links are gathered per answer id, not per docId.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpMasterLinksCollection = _collectionMasterLinks.get(_tmpKey);
                        if (_tmpMasterLinksCollection == null) {
                            _tmpMasterLinksCollection = new ArrayList<DocumentLink>();
                            _collectionMasterLinks.put(_tmpKey, _tmpMasterLinksCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpLinksCollection = _collectionLinks.get(_tmpKey_1);
                        if (_tmpLinksCollection == null) {
                            _tmpLinksCollection = new ArrayList<DocumentLink>();
                            _collectionLinks.put(_tmpKey_1, _tmpLinksCollection);
                        }
                    }
                }
                // After the rewind, moveToFirst below lands on the first docId match. Rows after
                // it contribute only their answer ids to the link maps.
                _cursor.moveToPosition(-1);
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_collectionMasterLinks);
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_collectionLinks);
                final DocumentWithLinks _result;
                if(_cursor.moveToFirst()) {
                    final QDocument _tmpDocument;
                    // Same all-NULL rule as the answer-id lookup. Every column index is known to
                    // exist here, so no -1 checks are needed.
                    if (_cursor.isNull(_cursorIndexOfRowId) && _cursor.isNull(_cursorIndexOfDocId) && _cursor.isNull(_cursorIndexOfDocTypeId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfContainerId) && _cursor.isNull(_cursorIndexOfRefNumber) && _cursor.isNull(_cursorIndexOfDocState) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationDateEpochUTC) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfOwnerUserId) && _cursor.isNull(_cursorIndexOfOwnerUserName) && _cursor.isNull(_cursorIndexOfDocAnswerId) && _cursor.isNull(_cursorIndexOfDocInquiryId) && _cursor.isNull(_cursorIndexOfDocInquiryVersion) && _cursor.isNull(_cursorIndexOfDocPublicationId) && _cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocCreationUserName) && _cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocDeviceImei) && _cursor.isNull(_cursorIndexOfDocAnswerCount) && _cursor.isNull(_cursorIndexOfDocLocationLatitude) && _cursor.isNull(_cursorIndexOfDocLocationLongitude) && _cursor.isNull(_cursorIndexOfDocLocationPrecision) && _cursor.isNull(_cursorIndexOfDocNotes1) && _cursor.isNull(_cursorIndexOfDocNotes2) && _cursor.isNull(_cursorIndexOfDocNotes3) && _cursor.isNull(_cursorIndexOfDocNotes4) && _cursor.isNull(_cursorIndexOfDocNotes5) && _cursor.isNull(_cursorIndexOfDocNotes6) && _cursor.isNull(_cursorIndexOfDocNotes7) && _cursor.isNull(_cursorIndexOfDocNotes8) && _cursor.isNull(_cursorIndexOfDocNotes8Normalized) && _cursor.isNull(_cursorIndexOfDocNotes9) && _cursor.isNull(_cursorIndexOfDocNotes10) && _cursor.isNull(_cursorIndexOfDocInternalNotes) && _cursor.isNull(_cursorIndexOfAuthorizationPercentage) && _cursor.isNull(_cursorIndexOfInsertedUserId) && _cursor.isNull(_cursorIndexOfInsertedUserName) && _cursor.isNull(_cursorIndexOfInsertedDateEpochUTC) && _cursor.isNull(_cursorIndexOfLastUpdatedUserId) && _cursor.isNull(_cursorIndexOfLastUpdatedUserName) && _cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC) && _cursor.isNull(_cursorIndexOfDocTypeName) && _cursor.isNull(_cursorIndexOfIsDirtyDownload) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfDocData) && _cursor.isNull(_cursorIndexOfDocAttachments) && _cursor.isNull(_cursorIndexOfDefaultDocAttachmentId) && _cursor.isNull(_cursorIndexOfDocTimerEpoch) && _cursor.isNull(_cursorIndexOfContainerDescription) && _cursor.isNull(_cursorIndexOfIsVirtual) && _cursor.isNull(_cursorIndexOfDocumentAppSource) && _cursor.isNull(_cursorIndexOfDocumentAppSourceVersion) && _cursor.isNull(_cursorIndexOfDocPrintNumber) && _cursor.isNull(_cursorIndexOfOriginalDocAnswerId) && _cursor.isNull(_cursorIndexOfStatistics)) {
                        _tmpDocument = null;
                    } else {
                        _tmpDocument = new QDocument();
                        final long _tmpRowId;
                        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        _tmpDocument.setRowId(_tmpRowId);
                        final long _tmpDocId;
                        _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                        _tmpDocument.setDocId(_tmpDocId);
                        // Boxed fields are handled here exactly as in the answer-id reader, so the
                        // two readers must change together whenever the column list does.
                        final Integer _tmpDocTypeId;
                        if (_cursor.isNull(_cursorIndexOfDocTypeId)) {
                            _tmpDocTypeId = null;
                        } else {
                            _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
                        }
                        _tmpDocument.setDocTypeId(_tmpDocTypeId);
                        final Integer _tmpCompanyId;
                        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                            _tmpCompanyId = null;
                        } else {
                            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
                        }
                        _tmpDocument.setCompanyId(_tmpCompanyId);
                        final Integer _tmpContainerId;
                        if (_cursor.isNull(_cursorIndexOfContainerId)) {
                            _tmpContainerId = null;
                        } else {
                            _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
                        }
                        _tmpDocument.setContainerId(_tmpContainerId);
                        final String _tmpRefNumber;
                        _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
                        _tmpDocument.setRefNumber(_tmpRefNumber);
                        final Character _tmpDocState;
                        if (_cursor.isNull(_cursorIndexOfDocState)) {
                            _tmpDocState = null;
                        } else {
                            // The stored code is turned back into a char, as in the other readers.
                            _tmpDocState = (char) _cursor.getInt(_cursorIndexOfDocState);
                        }
                        _tmpDocument.setDocState(_tmpDocState);
                        final Long _tmpLocationId;
                        if (_cursor.isNull(_cursorIndexOfLocationId)) {
                            _tmpLocationId = null;
                        } else {
                            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
                        }
                        _tmpDocument.setLocationId(_tmpLocationId);
                        final Long _tmpLocationDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) {
                            _tmpLocationDateEpochUTC = null;
                        } else {
                            _tmpLocationDateEpochUTC = _cursor.getLong(_cursorIndexOfLocationDateEpochUTC);
                        }
                        _tmpDocument.setLocationDateEpochUTC(_tmpLocationDateEpochUTC);
                        final Integer _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                        }
                        _tmpDocument.setDeviceId(_tmpDeviceId);
                        final Integer _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        }
                        _tmpDocument.setUserId(_tmpUserId);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _tmpDocument.setUserName(_tmpUserName);
                        final Integer _tmpOwnerUserId;
                        if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
                            _tmpOwnerUserId = null;
                        } else {
                            _tmpOwnerUserId = _cursor.getInt(_cursorIndexOfOwnerUserId);
                        }
                        _tmpDocument.setOwnerUserId(_tmpOwnerUserId);
                        final String _tmpOwnerUserName;
                        _tmpOwnerUserName = _cursor.getString(_cursorIndexOfOwnerUserName);
                        _tmpDocument.setOwnerUserName(_tmpOwnerUserName);
                        final String _tmpDocAnswerId;
                        // This row's docAnswerId goes into the document, and the same column keys
                        // the link lookup after the mapping.
                        _tmpDocAnswerId = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpDocument.setDocAnswerId(_tmpDocAnswerId);
                        final String _tmpDocInquiryId;
                        _tmpDocInquiryId = _cursor.getString(_cursorIndexOfDocInquiryId);
                        _tmpDocument.setDocInquiryId(_tmpDocInquiryId);
                        final Integer _tmpDocInquiryVersion;
                        if (_cursor.isNull(_cursorIndexOfDocInquiryVersion)) {
                            _tmpDocInquiryVersion = null;
                        } else {
                            _tmpDocInquiryVersion = _cursor.getInt(_cursorIndexOfDocInquiryVersion);
                        }
                        _tmpDocument.setDocInquiryVersion(_tmpDocInquiryVersion);
                        final String _tmpDocPublicationId;
                        _tmpDocPublicationId = _cursor.getString(_cursorIndexOfDocPublicationId);
                        _tmpDocument.setDocPublicationId(_tmpDocPublicationId);
                        final Long _tmpDocCreationDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) {
                            _tmpDocCreationDateEpochUTC = null;
                        } else {
                            _tmpDocCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocCreationDateEpochUTC);
                        }
                        _tmpDocument.setDocCreationDateEpochUTC(_tmpDocCreationDateEpochUTC);
                        final String _tmpDocCreationUserName;
                        _tmpDocCreationUserName = _cursor.getString(_cursorIndexOfDocCreationUserName);
                        _tmpDocument.setDocCreationUserName(_tmpDocCreationUserName);
                        final Long _tmpDocStartAnswerDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) {
                            _tmpDocStartAnswerDateEpochUTC = null;
                        } else {
                            _tmpDocStartAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocStartAnswerDateEpochUTC);
                        }
                        _tmpDocument.setDocStartAnswerDateEpochUTC(_tmpDocStartAnswerDateEpochUTC);
                        final Long _tmpDocEndAnswerDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) {
                            _tmpDocEndAnswerDateEpochUTC = null;
                        } else {
                            _tmpDocEndAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocEndAnswerDateEpochUTC);
                        }
                        _tmpDocument.setDocEndAnswerDateEpochUTC(_tmpDocEndAnswerDateEpochUTC);
                        final String _tmpDocDeviceImei;
                        _tmpDocDeviceImei = _cursor.getString(_cursorIndexOfDocDeviceImei);
                        _tmpDocument.setDocDeviceImei(_tmpDocDeviceImei);
                        final Integer _tmpDocAnswerCount;
                        if (_cursor.isNull(_cursorIndexOfDocAnswerCount)) {
                            _tmpDocAnswerCount = null;
                        } else {
                            _tmpDocAnswerCount = _cursor.getInt(_cursorIndexOfDocAnswerCount);
                        }
                        _tmpDocument.setDocAnswerCount(_tmpDocAnswerCount);
                        final Double _tmpDocLocationLatitude;
                        if (_cursor.isNull(_cursorIndexOfDocLocationLatitude)) {
                            _tmpDocLocationLatitude = null;
                        } else {
                            _tmpDocLocationLatitude = _cursor.getDouble(_cursorIndexOfDocLocationLatitude);
                        }
                        _tmpDocument.setDocLocationLatitude(_tmpDocLocationLatitude);
                        final Double _tmpDocLocationLongitude;
                        if (_cursor.isNull(_cursorIndexOfDocLocationLongitude)) {
                            _tmpDocLocationLongitude = null;
                        } else {
                            _tmpDocLocationLongitude = _cursor.getDouble(_cursorIndexOfDocLocationLongitude);
                        }
                        _tmpDocument.setDocLocationLongitude(_tmpDocLocationLongitude);
                        final Integer _tmpDocLocationPrecision;
                        if (_cursor.isNull(_cursorIndexOfDocLocationPrecision)) {
                            _tmpDocLocationPrecision = null;
                        } else {
                            _tmpDocLocationPrecision = _cursor.getInt(_cursorIndexOfDocLocationPrecision);
                        }
                        _tmpDocument.setDocLocationPrecision(_tmpDocLocationPrecision);
                        final String _tmpDocNotes1;
                        _tmpDocNotes1 = _cursor.getString(_cursorIndexOfDocNotes1);
                        _tmpDocument.setDocNotes1(_tmpDocNotes1);
                        final String _tmpDocNotes2;
                        _tmpDocNotes2 = _cursor.getString(_cursorIndexOfDocNotes2);
                        _tmpDocument.setDocNotes2(_tmpDocNotes2);
                        final String _tmpDocNotes3;
                        _tmpDocNotes3 = _cursor.getString(_cursorIndexOfDocNotes3);
                        _tmpDocument.setDocNotes3(_tmpDocNotes3);
                        final String _tmpDocNotes4;
                        _tmpDocNotes4 = _cursor.getString(_cursorIndexOfDocNotes4);
                        _tmpDocument.setDocNotes4(_tmpDocNotes4);
                        final String _tmpDocNotes5;
                        _tmpDocNotes5 = _cursor.getString(_cursorIndexOfDocNotes5);
                        _tmpDocument.setDocNotes5(_tmpDocNotes5);
                        final String _tmpDocNotes6;
                        _tmpDocNotes6 = _cursor.getString(_cursorIndexOfDocNotes6);
                        _tmpDocument.setDocNotes6(_tmpDocNotes6);
                        final String _tmpDocNotes7;
                        _tmpDocNotes7 = _cursor.getString(_cursorIndexOfDocNotes7);
                        _tmpDocument.setDocNotes7(_tmpDocNotes7);
                        final String _tmpDocNotes8;
                        _tmpDocNotes8 = _cursor.getString(_cursorIndexOfDocNotes8);
                        _tmpDocument.setDocNotes8(_tmpDocNotes8);
                        final String _tmpDocNotes8Normalized;
                        _tmpDocNotes8Normalized = _cursor.getString(_cursorIndexOfDocNotes8Normalized);
                        _tmpDocument.setDocNotes8Normalized(_tmpDocNotes8Normalized);
                        final String _tmpDocNotes9;
                        _tmpDocNotes9 = _cursor.getString(_cursorIndexOfDocNotes9);
                        _tmpDocument.setDocNotes9(_tmpDocNotes9);
                        final String _tmpDocNotes10;
                        _tmpDocNotes10 = _cursor.getString(_cursorIndexOfDocNotes10);
                        _tmpDocument.setDocNotes10(_tmpDocNotes10);
                        final String _tmpDocInternalNotes;
                        _tmpDocInternalNotes = _cursor.getString(_cursorIndexOfDocInternalNotes);
                        _tmpDocument.setDocInternalNotes(_tmpDocInternalNotes);
                        final Integer _tmpAuthorizationPercentage;
                        if (_cursor.isNull(_cursorIndexOfAuthorizationPercentage)) {
                            _tmpAuthorizationPercentage = null;
                        } else {
                            _tmpAuthorizationPercentage = _cursor.getInt(_cursorIndexOfAuthorizationPercentage);
                        }
                        _tmpDocument.setAuthorizationPercentage(_tmpAuthorizationPercentage);
                        final Integer _tmpInsertedUserId;
                        if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
                            _tmpInsertedUserId = null;
                        } else {
                            _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
                        }
                        _tmpDocument.setInsertedUserId(_tmpInsertedUserId);
                        final String _tmpInsertedUserName;
                        _tmpInsertedUserName = _cursor.getString(_cursorIndexOfInsertedUserName);
                        _tmpDocument.setInsertedUserName(_tmpInsertedUserName);
                        final Long _tmpInsertedDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                            _tmpInsertedDateEpochUTC = null;
                        } else {
                            _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                        }
                        _tmpDocument.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                        final Integer _tmpLastUpdatedUserId;
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
                            _tmpLastUpdatedUserId = null;
                        } else {
                            _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                        }
                        _tmpDocument.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                        final String _tmpLastUpdatedUserName;
                        _tmpLastUpdatedUserName = _cursor.getString(_cursorIndexOfLastUpdatedUserName);
                        _tmpDocument.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                        final Long _tmpLastUpdatedDateEpochUTC;
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                            _tmpLastUpdatedDateEpochUTC = null;
                        } else {
                            _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                        }
                        _tmpDocument.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                        final String _tmpDocTypeName;
                        _tmpDocTypeName = _cursor.getString(_cursorIndexOfDocTypeName);
                        _tmpDocument.setDocTypeName(_tmpDocTypeName);
                        // Flags are decoded here even for dirty rows, which this docId lookup
                        // returns and the answer-id lookup does not. The caller can tell them
                        // apart by the dirty flag on the result.
                        final boolean _tmpIsDirtyDownload;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDirtyDownload);
                        _tmpIsDirtyDownload = _tmp != 0;
                        _tmpDocument.setDirtyDownload(_tmpIsDirtyDownload);
                        final boolean _tmpIsDirty;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDirty);
                        _tmpIsDirty = _tmp_1 != 0;
                        _tmpDocument.setDirty(_tmpIsDirty);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfDocData);
                        // docData is decoded by the same converter in this lookup, so a document
                        // read by either id carries the same map.
                        _tmpDocument.setDocDataMap(QDocument.DocDataConverter.stringToLinkedHashMap(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfDocAttachments);
                        _tmpDocument.setDocAttachments(QDocument.DocAttachmentsConverter.stringToLinkedHashMap(_tmp_3));
                        // A NULL default attachment stays null rather than becoming 0.
                        final Long _tmpDefaultDocAttachmentId;
                        if (_cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) {
                            _tmpDefaultDocAttachmentId = null;
                        } else {
                            _tmpDefaultDocAttachmentId = _cursor.getLong(_cursorIndexOfDefaultDocAttachmentId);
                        }
                        _tmpDocument.setDefaultDocAttachmentId(_tmpDefaultDocAttachmentId);
                        final long _tmpDocTimerEpoch;
                        _tmpDocTimerEpoch = _cursor.getLong(_cursorIndexOfDocTimerEpoch);
                        _tmpDocument.setDocTimerEpoch(_tmpDocTimerEpoch);
                        final String _tmpContainerDescription;
                        _tmpContainerDescription = _cursor.getString(_cursorIndexOfContainerDescription);
                        _tmpDocument.setContainerDescription(_tmpContainerDescription);
                        final boolean _tmpIsVirtual;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVirtual);
                        _tmpIsVirtual = _tmp_4 != 0;
                        _tmpDocument.setVirtual(_tmpIsVirtual);
                        final String _tmpAppSource;
                        _tmpAppSource = _cursor.getString(_cursorIndexOfDocumentAppSource);
                        _tmpDocument.setAppSource(_tmpAppSource);
                        final String _tmpAppSourceVersion;
                        _tmpAppSourceVersion = _cursor.getString(_cursorIndexOfDocumentAppSourceVersion);
                        _tmpDocument.setAppSourceVersion(_tmpAppSourceVersion);
                        final String _tmpDocPrintNumber;
                        _tmpDocPrintNumber = _cursor.getString(_cursorIndexOfDocPrintNumber);
                        _tmpDocument.setDocPrintNumber(_tmpDocPrintNumber);
                        final String _tmpOriginalDocAnswerId;
                        _tmpOriginalDocAnswerId = _cursor.getString(_cursorIndexOfOriginalDocAnswerId);
                        _tmpDocument.setOriginalDocAnswerId(_tmpOriginalDocAnswerId);
                        final QDocumentStatistics _tmpStatistics;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfStatistics);
                        _tmpStatistics = QDocumentTypeConverters.jsonToStatistics(_tmp_5);
                        _tmpDocument.setStatistics(_tmpStatistics);
                    }
                    // The link lists come from the maps filled above, keyed by this row's answer
                    // id; a NULL answer id gets empty lists.
                    final ArrayList<DocumentLink> _tmpMasterLinksCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpMasterLinksCollection_1 = _collectionMasterLinks.get(_tmpKey_2);
                    } else {
                        _tmpMasterLinksCollection_1 = null;
                    }
                    ArrayList<DocumentLink> _tmpMasterLinksCollection_2x = _tmpMasterLinksCollection_1;
                    if (_tmpMasterLinksCollection_2x == null) {
                        _tmpMasterLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    final ArrayList<DocumentLink> _tmpLinksCollection_1_1x;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_3_1x = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpLinksCollection_1_1x = _collectionLinks.get(_tmpKey_3_1x);
                    } else {
                        _tmpLinksCollection_1_1x = null;
                    }
                    ArrayList<DocumentLink> _tmpLinksCollection_2x = _tmpLinksCollection_1_1x;
                    if (_tmpLinksCollection_2x == null) {
                        _tmpLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    // The wrapper is filled as in the answer-id lookup, with linkedDocId taken
                    // from the subquery alias.
                    _result = new DocumentWithLinks();
                    final Long _tmpLinkedDocId;
                    if (_cursor.isNull(_cursorIndexOfLinkedDocId)) {
                        _tmpLinkedDocId = null;
                    } else {
                        _tmpLinkedDocId = _cursor.getLong(_cursorIndexOfLinkedDocId);
                    }
                    _result.setLinkedDocId(_tmpLinkedDocId);
                    _result.setDocument(_tmpDocument);
                    _result.setMasterLinks(_tmpMasterLinksCollection_2x);
                    _result.setLinks(_tmpLinksCollection_2x);
                } else {
                    _result = null;
                }
                // Reached only after the wrapper is fully built.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction whether or not the read succeeded.
            __db.endTransaction();
        }
    }

    // Counts rows whose docState equals the given number. The column holds char codes, so counting
    // rows that changeDocState set to 'A' means passing 65, which Java does when the char itself
    // is passed. Returns 0 when no row matches.
    @Override
    public int getDocStateCount(int docState) {
        final String _sql = "Select count(*) from documents where docState = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, docState);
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

    // Unlike getLastChangeEpoch, the result is a primitive long, so there is no null result for an
    // empty table. The 0 fallback covers only a cursor with no row.
    @Override
    public long getMaxRowId() {
        final String _sql = "Select MAX(_id) from documents";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds the SQL on every call because the IN list has one placeholder per id: three ids give
    // IN (?,?,?), bound at positions 1 to 3. The statement is compiled fresh rather than shared.
    // All matching rows are deleted in one transaction, and the result is the number removed.
    @Override
    public int deleteDocIdsIn(final long[] docIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM documents where docId IN (");
        final int _inputSize = docIds.length;
        // appendPlaceholders writes n question marks separated by commas, so a length of 3 gives
        // ?,?,?.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding runs in array order from index 1, matching the placeholders left to right. A
        // duplicate id simply repeats a value.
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

    // Built per call like deleteDocIdsIn, but keyed on docAnswerId. A null element binds NULL,
    // which no row matches under IN, so that element removes nothing while the other values still
    // apply.
    @Override
    int deleteAnswerIds(final String[] answersId) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM documents where docAnswerId IN (");
        final int _inputSize = answersId.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : answersId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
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

    // Runs the caller's query exactly as given and returns column 0 of each row as a string, in
    // cursor order. The caller's SQL decides which rows come back and which column comes first. A
    // NULL value becomes a null element.
    @Override
    List<String> getAnswersIdIn(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Runs the caller's query through a read cursor and returns the integer in column 0 of the
    // first row, or 0 when the query yields no rows. No transaction is opened here, and the result
    // is read the same way as in count.
    @Override
    int deleteIn(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
        }
    }

    // Returns the integer in the first column of the first row, or 0 when the query yields no
    // rows. A NULL value is read by getInt with no isNull check.
    @Override
    int count(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
        }
    }

    // Returns LiveData that runs the query again whenever the documents or doc_type tables change
    // while it is observed. false means each run happens outside a transaction. Unlike count, the
    // value is null when the query yields no row or a NULL first column.
    @Override
    LiveData<Integer> countLive(final SupportSQLiteQuery _internalQuery) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"documents",
            "doc_type"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Each run opens and closes its own cursor. The callable keeps no state between
                // runs, so every emitted value reflects the tables at the time of that run.
                final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
                try {
                    final Integer _result;
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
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
        });
    }

    // Returns a factory rather than a source. Each create builds a LimitOffsetDataSource that
    // pages the caller's query with LIMIT and OFFSET and runs each page in a transaction (true).
    // The source marks itself invalid when DocumentLinks, documents or doc_type change, after
    // which paging asks the factory for a new one.
    @Override
    DataSource.Factory<Integer, DocumentWithLinks> getDataSource(final SupportSQLiteQuery _internalQuery) {
        return new DataSource.Factory<Integer, DocumentWithLinks>() {
            @Override
            public LimitOffsetDataSource<DocumentWithLinks> create() {
                return new LimitOffsetDataSource<DocumentWithLinks>(__db, _internalQuery, true, new String[]{"DocumentLinks","documents","doc_type"}) {
                    // Called once per loaded page, with a cursor that holds only that page's rows.
                    // Link loading therefore covers just the answer ids on the page.
                    @Override
                    protected List<DocumentWithLinks> convertRows(Cursor cursor) {
                        // getColumnIndex returns -1 instead of throwing, because the caller's
                        // query decides the columns. A field whose column is absent is not set and
                        // keeps whatever a new QDocument holds.
                        final int _cursorIndexOfLinkedDocId = CursorUtil.getColumnIndex(cursor, "linkedDocId");
                        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "_id");
                        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "docId");
                        final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndex(cursor, "docTypeId");
                        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(cursor, "companyId");
                        final int _cursorIndexOfContainerId = CursorUtil.getColumnIndex(cursor, "containerId");
                        final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndex(cursor, "refNumber");
                        final int _cursorIndexOfDocState = CursorUtil.getColumnIndex(cursor, "docState");
                        final int _cursorIndexOfLocationId = CursorUtil.getColumnIndex(cursor, "locationId");
                        final int _cursorIndexOfLocationDateEpochUTC = CursorUtil.getColumnIndex(cursor, "locationDateEpochUTC");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(cursor, "deviceId");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
                        final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(cursor, "userName");
                        final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndex(cursor, "ownerUserId");
                        final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndex(cursor, "ownerUserName");
                        final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndex(cursor, "docAnswerId");
                        final int _cursorIndexOfDocInquiryId = CursorUtil.getColumnIndex(cursor, "docInquiryId");
                        final int _cursorIndexOfDocInquiryVersion = CursorUtil.getColumnIndex(cursor, "docInquiryVersion");
                        final int _cursorIndexOfDocPublicationId = CursorUtil.getColumnIndex(cursor, "docPublicationId");
                        final int _cursorIndexOfDocCreationDateEpochUTC = CursorUtil.getColumnIndex(cursor, "docCreationDateEpochUTC");
                        final int _cursorIndexOfDocCreationUserName = CursorUtil.getColumnIndex(cursor, "docCreationUserName");
                        final int _cursorIndexOfDocStartAnswerDateEpochUTC = CursorUtil.getColumnIndex(cursor, "docStartAnswerDateEpochUTC");
                        final int _cursorIndexOfDocEndAnswerDateEpochUTC = CursorUtil.getColumnIndex(cursor, "docEndAnswerDateEpochUTC");
                        final int _cursorIndexOfDocDeviceImei = CursorUtil.getColumnIndex(cursor, "docDeviceImei");
                        final int _cursorIndexOfDocAnswerCount = CursorUtil.getColumnIndex(cursor, "docAnswerCount");
                        final int _cursorIndexOfDocLocationLatitude = CursorUtil.getColumnIndex(cursor, "docLocationLatitude");
                        final int _cursorIndexOfDocLocationLongitude = CursorUtil.getColumnIndex(cursor, "docLocationLongitude");
                        final int _cursorIndexOfDocLocationPrecision = CursorUtil.getColumnIndex(cursor, "docLocationPrecision");
                        final int _cursorIndexOfDocNotes1 = CursorUtil.getColumnIndex(cursor, "docNotes1");
                        final int _cursorIndexOfDocNotes2 = CursorUtil.getColumnIndex(cursor, "docNotes2");
                        final int _cursorIndexOfDocNotes3 = CursorUtil.getColumnIndex(cursor, "docNotes3");
                        final int _cursorIndexOfDocNotes4 = CursorUtil.getColumnIndex(cursor, "docNotes4");
                        final int _cursorIndexOfDocNotes5 = CursorUtil.getColumnIndex(cursor, "docNotes5");
                        final int _cursorIndexOfDocNotes6 = CursorUtil.getColumnIndex(cursor, "docNotes6");
                        final int _cursorIndexOfDocNotes7 = CursorUtil.getColumnIndex(cursor, "docNotes7");
                        final int _cursorIndexOfDocNotes8 = CursorUtil.getColumnIndex(cursor, "docNotes8");
                        final int _cursorIndexOfDocNotes8Normalized = CursorUtil.getColumnIndex(cursor, "docNotes8Normalized");
                        final int _cursorIndexOfDocNotes9 = CursorUtil.getColumnIndex(cursor, "docNotes9");
                        final int _cursorIndexOfDocNotes10 = CursorUtil.getColumnIndex(cursor, "docNotes10");
                        final int _cursorIndexOfDocInternalNotes = CursorUtil.getColumnIndex(cursor, "docInternalNotes");
                        final int _cursorIndexOfAuthorizationPercentage = CursorUtil.getColumnIndex(cursor, "authorizationPercentage");
                        final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndex(cursor, "insertedUserId");
                        final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndex(cursor, "insertedUserName");
                        final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndex(cursor, "insertedDateEpochUTC");
                        final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndex(cursor, "lastUpdatedUserId");
                        final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndex(cursor, "lastUpdatedUserName");
                        final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndex(cursor, "lastUpdatedDateEpochUTC");
                        final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndex(cursor, "docTypeName");
                        final int _cursorIndexOfIsDirtyDownload = CursorUtil.getColumnIndex(cursor, "dirtyDownload");
                        final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndex(cursor, "dirty");
                        final int _cursorIndexOfDocData = CursorUtil.getColumnIndex(cursor, "docData");
                        final int _cursorIndexOfDocAttachments = CursorUtil.getColumnIndex(cursor, "docAttachments");
                        final int _cursorIndexOfDefaultDocAttachmentId = CursorUtil.getColumnIndex(cursor, "defaultdocAttachment");
                        final int _cursorIndexOfDocTimerEpoch = CursorUtil.getColumnIndex(cursor, "docTimerEpoch");
                        final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndex(cursor, "containerDescription");
                        final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndex(cursor, "isVirtual");
                        final int _cursorIndexOfDocumentAppSource = CursorUtil.getColumnIndex(cursor, "documentAppSource");
                        final int _cursorIndexOfDocumentAppSourceVersion = CursorUtil.getColumnIndex(cursor, "documentAppSourceVersion");
                        final int _cursorIndexOfDocPrintNumber = CursorUtil.getColumnIndex(cursor, "docPrintNumber");
                        final int _cursorIndexOfOriginalDocAnswerId = CursorUtil.getColumnIndex(cursor, "originalDocAnswerId");
                        final int _cursorIndexOfStatistics = CursorUtil.getColumnIndex(cursor, "statistics");
                        final ArrayMap<String, ArrayList<DocumentLink>> _collectionMasterLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                        final ArrayMap<String, ArrayList<DocumentLink>> _collectionLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                        // The first pass over the page registers each non-null answer id in both
                        // maps with empty lists, as the single-document readers do.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(_cursorIndexOfDocAnswerId)) {
                                final String _tmpKey = cursor.getString(_cursorIndexOfDocAnswerId);
                                ArrayList<DocumentLink> _tmpMasterLinksCollection = _collectionMasterLinks.get(_tmpKey);
                                if (_tmpMasterLinksCollection == null) {
                                    _tmpMasterLinksCollection = new ArrayList<DocumentLink>();
                                    _collectionMasterLinks.put(_tmpKey, _tmpMasterLinksCollection);
                                }
                            }
                            if (!cursor.isNull(_cursorIndexOfDocAnswerId)) {
                                final String _tmpKey_1 = cursor.getString(_cursorIndexOfDocAnswerId);
                                ArrayList<DocumentLink> _tmpLinksCollection = _collectionLinks.get(_tmpKey_1);
                                if (_tmpLinksCollection == null) {
                                    _tmpLinksCollection = new ArrayList<DocumentLink>();
                                    _collectionLinks.put(_tmpKey_1, _tmpLinksCollection);
                                }
                            }
                        }
                        // Rewinds so the second loop, which uses moveToNext, starts from the first
                        // row of the page.
                        cursor.moveToPosition(-1);
                        __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_collectionMasterLinks);
                        __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_collectionLinks);
                        // Sized from the page's row count. One wrapper is added per row, so the
                        // list always matches the cursor length.
                        final List<DocumentWithLinks> _result = new ArrayList<DocumentWithLinks>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final DocumentWithLinks _item;
                            final QDocument _tmpDocument;
                            // A column missing from the query counts as NULL here. A row whose
                            // selected document columns are all NULL produces a null document,
                            // while its wrapper, links and linkedDocId are still filled.
                            if ((_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) && (_cursorIndexOfDocId == -1 || cursor.isNull(_cursorIndexOfDocId)) && (_cursorIndexOfDocTypeId == -1 || cursor.isNull(_cursorIndexOfDocTypeId)) && (_cursorIndexOfCompanyId == -1 || cursor.isNull(_cursorIndexOfCompanyId)) && (_cursorIndexOfContainerId == -1 || cursor.isNull(_cursorIndexOfContainerId)) && (_cursorIndexOfRefNumber == -1 || cursor.isNull(_cursorIndexOfRefNumber)) && (_cursorIndexOfDocState == -1 || cursor.isNull(_cursorIndexOfDocState)) && (_cursorIndexOfLocationId == -1 || cursor.isNull(_cursorIndexOfLocationId)) && (_cursorIndexOfLocationDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) && (_cursorIndexOfDeviceId == -1 || cursor.isNull(_cursorIndexOfDeviceId)) && (_cursorIndexOfUserId == -1 || cursor.isNull(_cursorIndexOfUserId)) && (_cursorIndexOfUserName == -1 || cursor.isNull(_cursorIndexOfUserName)) && (_cursorIndexOfOwnerUserId == -1 || cursor.isNull(_cursorIndexOfOwnerUserId)) && (_cursorIndexOfOwnerUserName == -1 || cursor.isNull(_cursorIndexOfOwnerUserName)) && (_cursorIndexOfDocAnswerId == -1 || cursor.isNull(_cursorIndexOfDocAnswerId)) && (_cursorIndexOfDocInquiryId == -1 || cursor.isNull(_cursorIndexOfDocInquiryId)) && (_cursorIndexOfDocInquiryVersion == -1 || cursor.isNull(_cursorIndexOfDocInquiryVersion)) && (_cursorIndexOfDocPublicationId == -1 || cursor.isNull(_cursorIndexOfDocPublicationId)) && (_cursorIndexOfDocCreationDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) && (_cursorIndexOfDocCreationUserName == -1 || cursor.isNull(_cursorIndexOfDocCreationUserName)) && (_cursorIndexOfDocStartAnswerDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) && (_cursorIndexOfDocEndAnswerDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) && (_cursorIndexOfDocDeviceImei == -1 || cursor.isNull(_cursorIndexOfDocDeviceImei)) && (_cursorIndexOfDocAnswerCount == -1 || cursor.isNull(_cursorIndexOfDocAnswerCount)) && (_cursorIndexOfDocLocationLatitude == -1 || cursor.isNull(_cursorIndexOfDocLocationLatitude)) && (_cursorIndexOfDocLocationLongitude == -1 || cursor.isNull(_cursorIndexOfDocLocationLongitude)) && (_cursorIndexOfDocLocationPrecision == -1 || cursor.isNull(_cursorIndexOfDocLocationPrecision)) && (_cursorIndexOfDocNotes1 == -1 || cursor.isNull(_cursorIndexOfDocNotes1)) && (_cursorIndexOfDocNotes2 == -1 || cursor.isNull(_cursorIndexOfDocNotes2)) && (_cursorIndexOfDocNotes3 == -1 || cursor.isNull(_cursorIndexOfDocNotes3)) && (_cursorIndexOfDocNotes4 == -1 || cursor.isNull(_cursorIndexOfDocNotes4)) && (_cursorIndexOfDocNotes5 == -1 || cursor.isNull(_cursorIndexOfDocNotes5)) && (_cursorIndexOfDocNotes6 == -1 || cursor.isNull(_cursorIndexOfDocNotes6)) && (_cursorIndexOfDocNotes7 == -1 || cursor.isNull(_cursorIndexOfDocNotes7)) && (_cursorIndexOfDocNotes8 == -1 || cursor.isNull(_cursorIndexOfDocNotes8)) && (_cursorIndexOfDocNotes8Normalized == -1 || cursor.isNull(_cursorIndexOfDocNotes8Normalized)) && (_cursorIndexOfDocNotes9 == -1 || cursor.isNull(_cursorIndexOfDocNotes9)) && (_cursorIndexOfDocNotes10 == -1 || cursor.isNull(_cursorIndexOfDocNotes10)) && (_cursorIndexOfDocInternalNotes == -1 || cursor.isNull(_cursorIndexOfDocInternalNotes)) && (_cursorIndexOfAuthorizationPercentage == -1 || cursor.isNull(_cursorIndexOfAuthorizationPercentage)) && (_cursorIndexOfInsertedUserId == -1 || cursor.isNull(_cursorIndexOfInsertedUserId)) && (_cursorIndexOfInsertedUserName == -1 || cursor.isNull(_cursorIndexOfInsertedUserName)) && (_cursorIndexOfInsertedDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) && (_cursorIndexOfLastUpdatedUserId == -1 || cursor.isNull(_cursorIndexOfLastUpdatedUserId)) && (_cursorIndexOfLastUpdatedUserName == -1 || cursor.isNull(_cursorIndexOfLastUpdatedUserName)) && (_cursorIndexOfLastUpdatedDateEpochUTC == -1 || cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) && (_cursorIndexOfDocTypeName == -1 || cursor.isNull(_cursorIndexOfDocTypeName)) && (_cursorIndexOfIsDirtyDownload == -1 || cursor.isNull(_cursorIndexOfIsDirtyDownload)) && (_cursorIndexOfIsDirty == -1 || cursor.isNull(_cursorIndexOfIsDirty)) && (_cursorIndexOfDocData == -1 || cursor.isNull(_cursorIndexOfDocData)) && (_cursorIndexOfDocAttachments == -1 || cursor.isNull(_cursorIndexOfDocAttachments)) && (_cursorIndexOfDefaultDocAttachmentId == -1 || cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) && (_cursorIndexOfDocTimerEpoch == -1 || cursor.isNull(_cursorIndexOfDocTimerEpoch)) && (_cursorIndexOfContainerDescription == -1 || cursor.isNull(_cursorIndexOfContainerDescription)) && (_cursorIndexOfIsVirtual == -1 || cursor.isNull(_cursorIndexOfIsVirtual)) && (_cursorIndexOfDocumentAppSource == -1 || cursor.isNull(_cursorIndexOfDocumentAppSource)) && (_cursorIndexOfDocumentAppSourceVersion == -1 || cursor.isNull(_cursorIndexOfDocumentAppSourceVersion)) && (_cursorIndexOfDocPrintNumber == -1 || cursor.isNull(_cursorIndexOfDocPrintNumber)) && (_cursorIndexOfOriginalDocAnswerId == -1 || cursor.isNull(_cursorIndexOfOriginalDocAnswerId)) && (_cursorIndexOfStatistics == -1 || cursor.isNull(_cursorIndexOfStatistics))) {
                                _tmpDocument = null;
                            } else {
                                _tmpDocument = new QDocument();
                                // Every field has its own -1 check, so a query that selects only
                                // some columns fills just those fields. For example, selecting
                                // docAnswerId and docId but not docData leaves the document's map
                                // unset.
                                if (_cursorIndexOfRowId != -1) {
                                    final long _tmpRowId;
                                    _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
                                    _tmpDocument.setRowId(_tmpRowId);
                                }
                                if (_cursorIndexOfDocId != -1) {
                                    final long _tmpDocId;
                                    _tmpDocId = cursor.getLong(_cursorIndexOfDocId);
                                    _tmpDocument.setDocId(_tmpDocId);
                                }
                                if (_cursorIndexOfDocTypeId != -1) {
                                    final Integer _tmpDocTypeId;
                                    if (cursor.isNull(_cursorIndexOfDocTypeId)) {
                                        _tmpDocTypeId = null;
                                    } else {
                                        _tmpDocTypeId = cursor.getInt(_cursorIndexOfDocTypeId);
                                    }
                                    _tmpDocument.setDocTypeId(_tmpDocTypeId);
                                }
                                if (_cursorIndexOfCompanyId != -1) {
                                    final Integer _tmpCompanyId;
                                    if (cursor.isNull(_cursorIndexOfCompanyId)) {
                                        _tmpCompanyId = null;
                                    } else {
                                        _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
                                    }
                                    _tmpDocument.setCompanyId(_tmpCompanyId);
                                }
                                if (_cursorIndexOfContainerId != -1) {
                                    final Integer _tmpContainerId;
                                    if (cursor.isNull(_cursorIndexOfContainerId)) {
                                        _tmpContainerId = null;
                                    } else {
                                        _tmpContainerId = cursor.getInt(_cursorIndexOfContainerId);
                                    }
                                    _tmpDocument.setContainerId(_tmpContainerId);
                                }
                                if (_cursorIndexOfRefNumber != -1) {
                                    final String _tmpRefNumber;
                                    _tmpRefNumber = cursor.getString(_cursorIndexOfRefNumber);
                                    _tmpDocument.setRefNumber(_tmpRefNumber);
                                }
                                if (_cursorIndexOfDocState != -1) {
                                    final Character _tmpDocState;
                                    if (cursor.isNull(_cursorIndexOfDocState)) {
                                        _tmpDocState = null;
                                    } else {
                                        // The char code is turned back into a character, guarded
                                        // by a -1 check like every other field.
                                        _tmpDocState = (char) cursor.getInt(_cursorIndexOfDocState);
                                    }
                                    _tmpDocument.setDocState(_tmpDocState);
                                }
                                if (_cursorIndexOfLocationId != -1) {
                                    final Long _tmpLocationId;
                                    if (cursor.isNull(_cursorIndexOfLocationId)) {
                                        _tmpLocationId = null;
                                    } else {
                                        _tmpLocationId = cursor.getLong(_cursorIndexOfLocationId);
                                    }
                                    _tmpDocument.setLocationId(_tmpLocationId);
                                }
                                if (_cursorIndexOfLocationDateEpochUTC != -1) {
                                    final Long _tmpLocationDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) {
                                        _tmpLocationDateEpochUTC = null;
                                    } else {
                                        _tmpLocationDateEpochUTC = cursor.getLong(_cursorIndexOfLocationDateEpochUTC);
                                    }
                                    _tmpDocument.setLocationDateEpochUTC(_tmpLocationDateEpochUTC);
                                }
                                if (_cursorIndexOfDeviceId != -1) {
                                    final Integer _tmpDeviceId;
                                    if (cursor.isNull(_cursorIndexOfDeviceId)) {
                                        _tmpDeviceId = null;
                                    } else {
                                        _tmpDeviceId = cursor.getInt(_cursorIndexOfDeviceId);
                                    }
                                    _tmpDocument.setDeviceId(_tmpDeviceId);
                                }
                                if (_cursorIndexOfUserId != -1) {
                                    final Integer _tmpUserId;
                                    if (cursor.isNull(_cursorIndexOfUserId)) {
                                        _tmpUserId = null;
                                    } else {
                                        _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
                                    }
                                    _tmpDocument.setUserId(_tmpUserId);
                                }
                                if (_cursorIndexOfUserName != -1) {
                                    final String _tmpUserName;
                                    _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                                    _tmpDocument.setUserName(_tmpUserName);
                                }
                                if (_cursorIndexOfOwnerUserId != -1) {
                                    final Integer _tmpOwnerUserId;
                                    if (cursor.isNull(_cursorIndexOfOwnerUserId)) {
                                        _tmpOwnerUserId = null;
                                    } else {
                                        _tmpOwnerUserId = cursor.getInt(_cursorIndexOfOwnerUserId);
                                    }
                                    _tmpDocument.setOwnerUserId(_tmpOwnerUserId);
                                }
                                if (_cursorIndexOfOwnerUserName != -1) {
                                    final String _tmpOwnerUserName;
                                    _tmpOwnerUserName = cursor.getString(_cursorIndexOfOwnerUserName);
                                    _tmpDocument.setOwnerUserName(_tmpOwnerUserName);
                                }
                                if (_cursorIndexOfDocAnswerId != -1) {
                                    final String _tmpDocAnswerId;
                                    _tmpDocAnswerId = cursor.getString(_cursorIndexOfDocAnswerId);
                                    _tmpDocument.setDocAnswerId(_tmpDocAnswerId);
                                }
                                if (_cursorIndexOfDocInquiryId != -1) {
                                    final String _tmpDocInquiryId;
                                    _tmpDocInquiryId = cursor.getString(_cursorIndexOfDocInquiryId);
                                    _tmpDocument.setDocInquiryId(_tmpDocInquiryId);
                                }
                                if (_cursorIndexOfDocInquiryVersion != -1) {
                                    final Integer _tmpDocInquiryVersion;
                                    if (cursor.isNull(_cursorIndexOfDocInquiryVersion)) {
                                        _tmpDocInquiryVersion = null;
                                    } else {
                                        _tmpDocInquiryVersion = cursor.getInt(_cursorIndexOfDocInquiryVersion);
                                    }
                                    _tmpDocument.setDocInquiryVersion(_tmpDocInquiryVersion);
                                }
                                if (_cursorIndexOfDocPublicationId != -1) {
                                    final String _tmpDocPublicationId;
                                    _tmpDocPublicationId = cursor.getString(_cursorIndexOfDocPublicationId);
                                    _tmpDocument.setDocPublicationId(_tmpDocPublicationId);
                                }
                                if (_cursorIndexOfDocCreationDateEpochUTC != -1) {
                                    final Long _tmpDocCreationDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) {
                                        _tmpDocCreationDateEpochUTC = null;
                                    } else {
                                        _tmpDocCreationDateEpochUTC = cursor.getLong(_cursorIndexOfDocCreationDateEpochUTC);
                                    }
                                    _tmpDocument.setDocCreationDateEpochUTC(_tmpDocCreationDateEpochUTC);
                                }
                                if (_cursorIndexOfDocCreationUserName != -1) {
                                    final String _tmpDocCreationUserName;
                                    _tmpDocCreationUserName = cursor.getString(_cursorIndexOfDocCreationUserName);
                                    _tmpDocument.setDocCreationUserName(_tmpDocCreationUserName);
                                }
                                if (_cursorIndexOfDocStartAnswerDateEpochUTC != -1) {
                                    final Long _tmpDocStartAnswerDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) {
                                        _tmpDocStartAnswerDateEpochUTC = null;
                                    } else {
                                        _tmpDocStartAnswerDateEpochUTC = cursor.getLong(_cursorIndexOfDocStartAnswerDateEpochUTC);
                                    }
                                    _tmpDocument.setDocStartAnswerDateEpochUTC(_tmpDocStartAnswerDateEpochUTC);
                                }
                                if (_cursorIndexOfDocEndAnswerDateEpochUTC != -1) {
                                    final Long _tmpDocEndAnswerDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) {
                                        _tmpDocEndAnswerDateEpochUTC = null;
                                    } else {
                                        _tmpDocEndAnswerDateEpochUTC = cursor.getLong(_cursorIndexOfDocEndAnswerDateEpochUTC);
                                    }
                                    _tmpDocument.setDocEndAnswerDateEpochUTC(_tmpDocEndAnswerDateEpochUTC);
                                }
                                if (_cursorIndexOfDocDeviceImei != -1) {
                                    final String _tmpDocDeviceImei;
                                    _tmpDocDeviceImei = cursor.getString(_cursorIndexOfDocDeviceImei);
                                    _tmpDocument.setDocDeviceImei(_tmpDocDeviceImei);
                                }
                                if (_cursorIndexOfDocAnswerCount != -1) {
                                    final Integer _tmpDocAnswerCount;
                                    if (cursor.isNull(_cursorIndexOfDocAnswerCount)) {
                                        _tmpDocAnswerCount = null;
                                    } else {
                                        _tmpDocAnswerCount = cursor.getInt(_cursorIndexOfDocAnswerCount);
                                    }
                                    _tmpDocument.setDocAnswerCount(_tmpDocAnswerCount);
                                }
                                // Coordinates are read only when the query selected them;
                                // otherwise the document keeps its initial values for both.
                                if (_cursorIndexOfDocLocationLatitude != -1) {
                                    final Double _tmpDocLocationLatitude;
                                    if (cursor.isNull(_cursorIndexOfDocLocationLatitude)) {
                                        _tmpDocLocationLatitude = null;
                                    } else {
                                        _tmpDocLocationLatitude = cursor.getDouble(_cursorIndexOfDocLocationLatitude);
                                    }
                                    _tmpDocument.setDocLocationLatitude(_tmpDocLocationLatitude);
                                }
                                if (_cursorIndexOfDocLocationLongitude != -1) {
                                    final Double _tmpDocLocationLongitude;
                                    if (cursor.isNull(_cursorIndexOfDocLocationLongitude)) {
                                        _tmpDocLocationLongitude = null;
                                    } else {
                                        _tmpDocLocationLongitude = cursor.getDouble(_cursorIndexOfDocLocationLongitude);
                                    }
                                    _tmpDocument.setDocLocationLongitude(_tmpDocLocationLongitude);
                                }
                                if (_cursorIndexOfDocLocationPrecision != -1) {
                                    final Integer _tmpDocLocationPrecision;
                                    if (cursor.isNull(_cursorIndexOfDocLocationPrecision)) {
                                        _tmpDocLocationPrecision = null;
                                    } else {
                                        _tmpDocLocationPrecision = cursor.getInt(_cursorIndexOfDocLocationPrecision);
                                    }
                                    _tmpDocument.setDocLocationPrecision(_tmpDocLocationPrecision);
                                }
                                if (_cursorIndexOfDocNotes1 != -1) {
                                    final String _tmpDocNotes1;
                                    _tmpDocNotes1 = cursor.getString(_cursorIndexOfDocNotes1);
                                    _tmpDocument.setDocNotes1(_tmpDocNotes1);
                                }
                                if (_cursorIndexOfDocNotes2 != -1) {
                                    final String _tmpDocNotes2;
                                    _tmpDocNotes2 = cursor.getString(_cursorIndexOfDocNotes2);
                                    _tmpDocument.setDocNotes2(_tmpDocNotes2);
                                }
                                if (_cursorIndexOfDocNotes3 != -1) {
                                    final String _tmpDocNotes3;
                                    _tmpDocNotes3 = cursor.getString(_cursorIndexOfDocNotes3);
                                    _tmpDocument.setDocNotes3(_tmpDocNotes3);
                                }
                                if (_cursorIndexOfDocNotes4 != -1) {
                                    final String _tmpDocNotes4;
                                    _tmpDocNotes4 = cursor.getString(_cursorIndexOfDocNotes4);
                                    _tmpDocument.setDocNotes4(_tmpDocNotes4);
                                }
                                if (_cursorIndexOfDocNotes5 != -1) {
                                    final String _tmpDocNotes5;
                                    _tmpDocNotes5 = cursor.getString(_cursorIndexOfDocNotes5);
                                    _tmpDocument.setDocNotes5(_tmpDocNotes5);
                                }
                                if (_cursorIndexOfDocNotes6 != -1) {
                                    final String _tmpDocNotes6;
                                    _tmpDocNotes6 = cursor.getString(_cursorIndexOfDocNotes6);
                                    _tmpDocument.setDocNotes6(_tmpDocNotes6);
                                }
                                if (_cursorIndexOfDocNotes7 != -1) {
                                    final String _tmpDocNotes7;
                                    _tmpDocNotes7 = cursor.getString(_cursorIndexOfDocNotes7);
                                    _tmpDocument.setDocNotes7(_tmpDocNotes7);
                                }
                                if (_cursorIndexOfDocNotes8 != -1) {
                                    final String _tmpDocNotes8;
                                    _tmpDocNotes8 = cursor.getString(_cursorIndexOfDocNotes8);
                                    _tmpDocument.setDocNotes8(_tmpDocNotes8);
                                }
                                if (_cursorIndexOfDocNotes8Normalized != -1) {
                                    final String _tmpDocNotes8Normalized;
                                    _tmpDocNotes8Normalized = cursor.getString(_cursorIndexOfDocNotes8Normalized);
                                    _tmpDocument.setDocNotes8Normalized(_tmpDocNotes8Normalized);
                                }
                                if (_cursorIndexOfDocNotes9 != -1) {
                                    final String _tmpDocNotes9;
                                    _tmpDocNotes9 = cursor.getString(_cursorIndexOfDocNotes9);
                                    _tmpDocument.setDocNotes9(_tmpDocNotes9);
                                }
                                if (_cursorIndexOfDocNotes10 != -1) {
                                    final String _tmpDocNotes10;
                                    _tmpDocNotes10 = cursor.getString(_cursorIndexOfDocNotes10);
                                    _tmpDocument.setDocNotes10(_tmpDocNotes10);
                                }
                                if (_cursorIndexOfDocInternalNotes != -1) {
                                    final String _tmpDocInternalNotes;
                                    _tmpDocInternalNotes = cursor.getString(_cursorIndexOfDocInternalNotes);
                                    _tmpDocument.setDocInternalNotes(_tmpDocInternalNotes);
                                }
                                if (_cursorIndexOfAuthorizationPercentage != -1) {
                                    final Integer _tmpAuthorizationPercentage;
                                    if (cursor.isNull(_cursorIndexOfAuthorizationPercentage)) {
                                        _tmpAuthorizationPercentage = null;
                                    } else {
                                        _tmpAuthorizationPercentage = cursor.getInt(_cursorIndexOfAuthorizationPercentage);
                                    }
                                    _tmpDocument.setAuthorizationPercentage(_tmpAuthorizationPercentage);
                                }
                                if (_cursorIndexOfInsertedUserId != -1) {
                                    final Integer _tmpInsertedUserId;
                                    if (cursor.isNull(_cursorIndexOfInsertedUserId)) {
                                        _tmpInsertedUserId = null;
                                    } else {
                                        _tmpInsertedUserId = cursor.getInt(_cursorIndexOfInsertedUserId);
                                    }
                                    _tmpDocument.setInsertedUserId(_tmpInsertedUserId);
                                }
                                if (_cursorIndexOfInsertedUserName != -1) {
                                    final String _tmpInsertedUserName;
                                    _tmpInsertedUserName = cursor.getString(_cursorIndexOfInsertedUserName);
                                    _tmpDocument.setInsertedUserName(_tmpInsertedUserName);
                                }
                                if (_cursorIndexOfInsertedDateEpochUTC != -1) {
                                    final Long _tmpInsertedDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                                        _tmpInsertedDateEpochUTC = null;
                                    } else {
                                        _tmpInsertedDateEpochUTC = cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                                    }
                                    _tmpDocument.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                                }
                                if (_cursorIndexOfLastUpdatedUserId != -1) {
                                    final Integer _tmpLastUpdatedUserId;
                                    if (cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
                                        _tmpLastUpdatedUserId = null;
                                    } else {
                                        _tmpLastUpdatedUserId = cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                                    }
                                    _tmpDocument.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                                }
                                if (_cursorIndexOfLastUpdatedUserName != -1) {
                                    final String _tmpLastUpdatedUserName;
                                    _tmpLastUpdatedUserName = cursor.getString(_cursorIndexOfLastUpdatedUserName);
                                    _tmpDocument.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                                }
                                if (_cursorIndexOfLastUpdatedDateEpochUTC != -1) {
                                    final Long _tmpLastUpdatedDateEpochUTC;
                                    if (cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                                        _tmpLastUpdatedDateEpochUTC = null;
                                    } else {
                                        _tmpLastUpdatedDateEpochUTC = cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                                    }
                                    _tmpDocument.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                                }
                                if (_cursorIndexOfDocTypeName != -1) {
                                    final String _tmpDocTypeName;
                                    _tmpDocTypeName = cursor.getString(_cursorIndexOfDocTypeName);
                                    _tmpDocument.setDocTypeName(_tmpDocTypeName);
                                }
                                // Flags are decoded only when selected; otherwise the document
                                // keeps the flag values a new QDocument starts with.
                                if (_cursorIndexOfIsDirtyDownload != -1) {
                                    final boolean _tmpIsDirtyDownload;
                                    final int _tmp;
                                    _tmp = cursor.getInt(_cursorIndexOfIsDirtyDownload);
                                    _tmpIsDirtyDownload = _tmp != 0;
                                    _tmpDocument.setDirtyDownload(_tmpIsDirtyDownload);
                                }
                                if (_cursorIndexOfIsDirty != -1) {
                                    final boolean _tmpIsDirty;
                                    final int _tmp_1;
                                    _tmp_1 = cursor.getInt(_cursorIndexOfIsDirty);
                                    _tmpIsDirty = _tmp_1 != 0;
                                    _tmpDocument.setDirty(_tmpIsDirty);
                                }
                                if (_cursorIndexOfDocData != -1) {
                                    final String _tmp_2;
                                    _tmp_2 = cursor.getString(_cursorIndexOfDocData);
                                    _tmpDocument.setDocDataMap(QDocument.DocDataConverter.stringToLinkedHashMap(_tmp_2));
                                }
                                if (_cursorIndexOfDocAttachments != -1) {
                                    final String _tmp_3;
                                    _tmp_3 = cursor.getString(_cursorIndexOfDocAttachments);
                                    _tmpDocument.setDocAttachments(QDocument.DocAttachmentsConverter.stringToLinkedHashMap(_tmp_3));
                                }
                                if (_cursorIndexOfDefaultDocAttachmentId != -1) {
                                    final Long _tmpDefaultDocAttachmentId;
                                    if (cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) {
                                        _tmpDefaultDocAttachmentId = null;
                                    } else {
                                        _tmpDefaultDocAttachmentId = cursor.getLong(_cursorIndexOfDefaultDocAttachmentId);
                                    }
                                    _tmpDocument.setDefaultDocAttachmentId(_tmpDefaultDocAttachmentId);
                                }
                                // When present, docTimerEpoch is read as a primitive long with no
                                // isNull check, as in the fixed-SQL readers.
                                if (_cursorIndexOfDocTimerEpoch != -1) {
                                    final long _tmpDocTimerEpoch;
                                    _tmpDocTimerEpoch = cursor.getLong(_cursorIndexOfDocTimerEpoch);
                                    _tmpDocument.setDocTimerEpoch(_tmpDocTimerEpoch);
                                }
                                if (_cursorIndexOfContainerDescription != -1) {
                                    final String _tmpContainerDescription;
                                    _tmpContainerDescription = cursor.getString(_cursorIndexOfContainerDescription);
                                    _tmpDocument.setContainerDescription(_tmpContainerDescription);
                                }
                                if (_cursorIndexOfIsVirtual != -1) {
                                    final boolean _tmpIsVirtual;
                                    final int _tmp_4;
                                    _tmp_4 = cursor.getInt(_cursorIndexOfIsVirtual);
                                    _tmpIsVirtual = _tmp_4 != 0;
                                    _tmpDocument.setVirtual(_tmpIsVirtual);
                                }
                                if (_cursorIndexOfDocumentAppSource != -1) {
                                    final String _tmpAppSource;
                                    _tmpAppSource = cursor.getString(_cursorIndexOfDocumentAppSource);
                                    _tmpDocument.setAppSource(_tmpAppSource);
                                }
                                if (_cursorIndexOfDocumentAppSourceVersion != -1) {
                                    final String _tmpAppSourceVersion;
                                    _tmpAppSourceVersion = cursor.getString(_cursorIndexOfDocumentAppSourceVersion);
                                    _tmpDocument.setAppSourceVersion(_tmpAppSourceVersion);
                                }
                                if (_cursorIndexOfDocPrintNumber != -1) {
                                    final String _tmpDocPrintNumber;
                                    _tmpDocPrintNumber = cursor.getString(_cursorIndexOfDocPrintNumber);
                                    _tmpDocument.setDocPrintNumber(_tmpDocPrintNumber);
                                }
                                if (_cursorIndexOfOriginalDocAnswerId != -1) {
                                    final String _tmpOriginalDocAnswerId;
                                    _tmpOriginalDocAnswerId = cursor.getString(_cursorIndexOfOriginalDocAnswerId);
                                    _tmpDocument.setOriginalDocAnswerId(_tmpOriginalDocAnswerId);
                                }
                                // Statistics are parsed only when the column is present, so a
                                // narrow query skips the JSON parse entirely.
                                if (_cursorIndexOfStatistics != -1) {
                                    final QDocumentStatistics _tmpStatistics;
                                    final String _tmp_5;
                                    _tmp_5 = cursor.getString(_cursorIndexOfStatistics);
                                    _tmpStatistics = QDocumentTypeConverters.jsonToStatistics(_tmp_5);
                                    _tmpDocument.setStatistics(_tmpStatistics);
                                }
                            }
                            final ArrayList<DocumentLink> _tmpMasterLinksCollection_1;
                            // Same lookup as in the single-document readers: the list the helper
                            // filled, or an empty list when the answer id is NULL.
                            if (!cursor.isNull(_cursorIndexOfDocAnswerId)) {
                                final String _tmpKey_2 = cursor.getString(_cursorIndexOfDocAnswerId);
                                _tmpMasterLinksCollection_1 = _collectionMasterLinks.get(_tmpKey_2);
                            } else {
                                _tmpMasterLinksCollection_1 = null;
                            }
                            ArrayList<DocumentLink> _tmpMasterLinksCollection_2x = _tmpMasterLinksCollection_1;
                            if (_tmpMasterLinksCollection_2x == null) {
                                _tmpMasterLinksCollection_2x = new ArrayList<DocumentLink>();
                            }
                            final ArrayList<DocumentLink> _tmpLinksCollection_1_1x;
                            if (!cursor.isNull(_cursorIndexOfDocAnswerId)) {
                                final String _tmpKey_3_1x = cursor.getString(_cursorIndexOfDocAnswerId);
                                _tmpLinksCollection_1_1x = _collectionLinks.get(_tmpKey_3_1x);
                            } else {
                                _tmpLinksCollection_1_1x = null;
                            }
                            ArrayList<DocumentLink> _tmpLinksCollection_2x = _tmpLinksCollection_1_1x;
                            if (_tmpLinksCollection_2x == null) {
                                _tmpLinksCollection_2x = new ArrayList<DocumentLink>();
                            }
                            _item = new DocumentWithLinks();
                            // linkedDocId is set only when the query selects that alias; otherwise
                            // the wrapper keeps its initial value for it.
                            if (_cursorIndexOfLinkedDocId != -1) {
                                final Long _tmpLinkedDocId;
                                if (cursor.isNull(_cursorIndexOfLinkedDocId)) {
                                    _tmpLinkedDocId = null;
                                } else {
                                    _tmpLinkedDocId = cursor.getLong(_cursorIndexOfLinkedDocId);
                                }
                                _item.setLinkedDocId(_tmpLinkedDocId);
                            }
                            _item.setDocument(_tmpDocument);
                            _item.setMasterLinks(_tmpMasterLinksCollection_2x);
                            _item.setLinks(_tmpLinksCollection_2x);
                            _result.add(_item);
                        }
                        // One item per row, in cursor order, so the page keeps the ordering of the
                        // caller's query.
                        return _result;
                    }
                };
            }
        };
    }

    // Maps the whole result of the caller's query at once, with the same column rules as the
    // paging converter. It runs inside one transaction so document rows and their links come from
    // one consistent read. Returns an empty list, not null, when the query yields no rows.
    @Override
    List<DocumentWithLinks> get(final SupportSQLiteQuery _internalQuery) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Copying is allowed here, as in the fixed-SQL readers, because the result may be
            // large and is traversed twice.
            final Cursor _cursor = DBUtil.query(__db, _internalQuery, true, null);
            try {
                // The query text comes from the caller, so any of these lookups may return -1, and
                // the matching field is then skipped.
                final int _cursorIndexOfLinkedDocId = CursorUtil.getColumnIndex(_cursor, "linkedDocId");
                final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "_id");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "docId");
                final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndex(_cursor, "docTypeId");
                final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
                final int _cursorIndexOfContainerId = CursorUtil.getColumnIndex(_cursor, "containerId");
                final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndex(_cursor, "refNumber");
                final int _cursorIndexOfDocState = CursorUtil.getColumnIndex(_cursor, "docState");
                final int _cursorIndexOfLocationId = CursorUtil.getColumnIndex(_cursor, "locationId");
                final int _cursorIndexOfLocationDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "locationDateEpochUTC");
                final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "userName");
                final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndex(_cursor, "ownerUserId");
                final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndex(_cursor, "ownerUserName");
                final int _cursorIndexOfDocAnswerId = CursorUtil.getColumnIndex(_cursor, "docAnswerId");
                final int _cursorIndexOfDocInquiryId = CursorUtil.getColumnIndex(_cursor, "docInquiryId");
                final int _cursorIndexOfDocInquiryVersion = CursorUtil.getColumnIndex(_cursor, "docInquiryVersion");
                final int _cursorIndexOfDocPublicationId = CursorUtil.getColumnIndex(_cursor, "docPublicationId");
                final int _cursorIndexOfDocCreationDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "docCreationDateEpochUTC");
                final int _cursorIndexOfDocCreationUserName = CursorUtil.getColumnIndex(_cursor, "docCreationUserName");
                final int _cursorIndexOfDocStartAnswerDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "docStartAnswerDateEpochUTC");
                final int _cursorIndexOfDocEndAnswerDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "docEndAnswerDateEpochUTC");
                final int _cursorIndexOfDocDeviceImei = CursorUtil.getColumnIndex(_cursor, "docDeviceImei");
                final int _cursorIndexOfDocAnswerCount = CursorUtil.getColumnIndex(_cursor, "docAnswerCount");
                final int _cursorIndexOfDocLocationLatitude = CursorUtil.getColumnIndex(_cursor, "docLocationLatitude");
                final int _cursorIndexOfDocLocationLongitude = CursorUtil.getColumnIndex(_cursor, "docLocationLongitude");
                final int _cursorIndexOfDocLocationPrecision = CursorUtil.getColumnIndex(_cursor, "docLocationPrecision");
                final int _cursorIndexOfDocNotes1 = CursorUtil.getColumnIndex(_cursor, "docNotes1");
                final int _cursorIndexOfDocNotes2 = CursorUtil.getColumnIndex(_cursor, "docNotes2");
                final int _cursorIndexOfDocNotes3 = CursorUtil.getColumnIndex(_cursor, "docNotes3");
                final int _cursorIndexOfDocNotes4 = CursorUtil.getColumnIndex(_cursor, "docNotes4");
                final int _cursorIndexOfDocNotes5 = CursorUtil.getColumnIndex(_cursor, "docNotes5");
                final int _cursorIndexOfDocNotes6 = CursorUtil.getColumnIndex(_cursor, "docNotes6");
                final int _cursorIndexOfDocNotes7 = CursorUtil.getColumnIndex(_cursor, "docNotes7");
                final int _cursorIndexOfDocNotes8 = CursorUtil.getColumnIndex(_cursor, "docNotes8");
                final int _cursorIndexOfDocNotes8Normalized = CursorUtil.getColumnIndex(_cursor, "docNotes8Normalized");
                final int _cursorIndexOfDocNotes9 = CursorUtil.getColumnIndex(_cursor, "docNotes9");
                final int _cursorIndexOfDocNotes10 = CursorUtil.getColumnIndex(_cursor, "docNotes10");
                final int _cursorIndexOfDocInternalNotes = CursorUtil.getColumnIndex(_cursor, "docInternalNotes");
                final int _cursorIndexOfAuthorizationPercentage = CursorUtil.getColumnIndex(_cursor, "authorizationPercentage");
                final int _cursorIndexOfInsertedUserId = CursorUtil.getColumnIndex(_cursor, "insertedUserId");
                final int _cursorIndexOfInsertedUserName = CursorUtil.getColumnIndex(_cursor, "insertedUserName");
                final int _cursorIndexOfInsertedDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "insertedDateEpochUTC");
                final int _cursorIndexOfLastUpdatedUserId = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserId");
                final int _cursorIndexOfLastUpdatedUserName = CursorUtil.getColumnIndex(_cursor, "lastUpdatedUserName");
                final int _cursorIndexOfLastUpdatedDateEpochUTC = CursorUtil.getColumnIndex(_cursor, "lastUpdatedDateEpochUTC");
                final int _cursorIndexOfDocTypeName = CursorUtil.getColumnIndex(_cursor, "docTypeName");
                final int _cursorIndexOfIsDirtyDownload = CursorUtil.getColumnIndex(_cursor, "dirtyDownload");
                final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndex(_cursor, "dirty");
                final int _cursorIndexOfDocData = CursorUtil.getColumnIndex(_cursor, "docData");
                final int _cursorIndexOfDocAttachments = CursorUtil.getColumnIndex(_cursor, "docAttachments");
                final int _cursorIndexOfDefaultDocAttachmentId = CursorUtil.getColumnIndex(_cursor, "defaultdocAttachment");
                final int _cursorIndexOfDocTimerEpoch = CursorUtil.getColumnIndex(_cursor, "docTimerEpoch");
                final int _cursorIndexOfContainerDescription = CursorUtil.getColumnIndex(_cursor, "containerDescription");
                final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndex(_cursor, "isVirtual");
                final int _cursorIndexOfDocumentAppSource = CursorUtil.getColumnIndex(_cursor, "documentAppSource");
                final int _cursorIndexOfDocumentAppSourceVersion = CursorUtil.getColumnIndex(_cursor, "documentAppSourceVersion");
                final int _cursorIndexOfDocPrintNumber = CursorUtil.getColumnIndex(_cursor, "docPrintNumber");
                final int _cursorIndexOfOriginalDocAnswerId = CursorUtil.getColumnIndex(_cursor, "originalDocAnswerId");
                final int _cursorIndexOfStatistics = CursorUtil.getColumnIndex(_cursor, "statistics");
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionMasterLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                final ArrayMap<String, ArrayList<DocumentLink>> _collectionLinks = new ArrayMap<String, ArrayList<DocumentLink>>();
                // Registers answer ids from every row of the full result before any link query
                // runs, so the helpers can batch all ids at once. The helpers themselves split
                // sets of more than 999 distinct ids.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpMasterLinksCollection = _collectionMasterLinks.get(_tmpKey);
                        if (_tmpMasterLinksCollection == null) {
                            _tmpMasterLinksCollection = new ArrayList<DocumentLink>();
                            _collectionMasterLinks.put(_tmpKey, _tmpMasterLinksCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        ArrayList<DocumentLink> _tmpLinksCollection = _collectionLinks.get(_tmpKey_1);
                        if (_tmpLinksCollection == null) {
                            _tmpLinksCollection = new ArrayList<DocumentLink>();
                            _collectionLinks.put(_tmpKey_1, _tmpLinksCollection);
                        }
                    }
                }
                // Rewinds to before the first row for the building pass.
                _cursor.moveToPosition(-1);
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_collectionMasterLinks);
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_collectionLinks);
                // Presized to the row count. The list is returned even when it is empty.
                final List<DocumentWithLinks> _result = new ArrayList<DocumentWithLinks>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final DocumentWithLinks _item;
                    final QDocument _tmpDocument;
                    // Same all-NULL rule as the paging converter, with a missing column treated as
                    // NULL.
                    if ((_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) && (_cursorIndexOfDocId == -1 || _cursor.isNull(_cursorIndexOfDocId)) && (_cursorIndexOfDocTypeId == -1 || _cursor.isNull(_cursorIndexOfDocTypeId)) && (_cursorIndexOfCompanyId == -1 || _cursor.isNull(_cursorIndexOfCompanyId)) && (_cursorIndexOfContainerId == -1 || _cursor.isNull(_cursorIndexOfContainerId)) && (_cursorIndexOfRefNumber == -1 || _cursor.isNull(_cursorIndexOfRefNumber)) && (_cursorIndexOfDocState == -1 || _cursor.isNull(_cursorIndexOfDocState)) && (_cursorIndexOfLocationId == -1 || _cursor.isNull(_cursorIndexOfLocationId)) && (_cursorIndexOfLocationDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) && (_cursorIndexOfDeviceId == -1 || _cursor.isNull(_cursorIndexOfDeviceId)) && (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) && (_cursorIndexOfUserName == -1 || _cursor.isNull(_cursorIndexOfUserName)) && (_cursorIndexOfOwnerUserId == -1 || _cursor.isNull(_cursorIndexOfOwnerUserId)) && (_cursorIndexOfOwnerUserName == -1 || _cursor.isNull(_cursorIndexOfOwnerUserName)) && (_cursorIndexOfDocAnswerId == -1 || _cursor.isNull(_cursorIndexOfDocAnswerId)) && (_cursorIndexOfDocInquiryId == -1 || _cursor.isNull(_cursorIndexOfDocInquiryId)) && (_cursorIndexOfDocInquiryVersion == -1 || _cursor.isNull(_cursorIndexOfDocInquiryVersion)) && (_cursorIndexOfDocPublicationId == -1 || _cursor.isNull(_cursorIndexOfDocPublicationId)) && (_cursorIndexOfDocCreationDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) && (_cursorIndexOfDocCreationUserName == -1 || _cursor.isNull(_cursorIndexOfDocCreationUserName)) && (_cursorIndexOfDocStartAnswerDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) && (_cursorIndexOfDocEndAnswerDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) && (_cursorIndexOfDocDeviceImei == -1 || _cursor.isNull(_cursorIndexOfDocDeviceImei)) && (_cursorIndexOfDocAnswerCount == -1 || _cursor.isNull(_cursorIndexOfDocAnswerCount)) && (_cursorIndexOfDocLocationLatitude == -1 || _cursor.isNull(_cursorIndexOfDocLocationLatitude)) && (_cursorIndexOfDocLocationLongitude == -1 || _cursor.isNull(_cursorIndexOfDocLocationLongitude)) && (_cursorIndexOfDocLocationPrecision == -1 || _cursor.isNull(_cursorIndexOfDocLocationPrecision)) && (_cursorIndexOfDocNotes1 == -1 || _cursor.isNull(_cursorIndexOfDocNotes1)) && (_cursorIndexOfDocNotes2 == -1 || _cursor.isNull(_cursorIndexOfDocNotes2)) && (_cursorIndexOfDocNotes3 == -1 || _cursor.isNull(_cursorIndexOfDocNotes3)) && (_cursorIndexOfDocNotes4 == -1 || _cursor.isNull(_cursorIndexOfDocNotes4)) && (_cursorIndexOfDocNotes5 == -1 || _cursor.isNull(_cursorIndexOfDocNotes5)) && (_cursorIndexOfDocNotes6 == -1 || _cursor.isNull(_cursorIndexOfDocNotes6)) && (_cursorIndexOfDocNotes7 == -1 || _cursor.isNull(_cursorIndexOfDocNotes7)) && (_cursorIndexOfDocNotes8 == -1 || _cursor.isNull(_cursorIndexOfDocNotes8)) && (_cursorIndexOfDocNotes8Normalized == -1 || _cursor.isNull(_cursorIndexOfDocNotes8Normalized)) && (_cursorIndexOfDocNotes9 == -1 || _cursor.isNull(_cursorIndexOfDocNotes9)) && (_cursorIndexOfDocNotes10 == -1 || _cursor.isNull(_cursorIndexOfDocNotes10)) && (_cursorIndexOfDocInternalNotes == -1 || _cursor.isNull(_cursorIndexOfDocInternalNotes)) && (_cursorIndexOfAuthorizationPercentage == -1 || _cursor.isNull(_cursorIndexOfAuthorizationPercentage)) && (_cursorIndexOfInsertedUserId == -1 || _cursor.isNull(_cursorIndexOfInsertedUserId)) && (_cursorIndexOfInsertedUserName == -1 || _cursor.isNull(_cursorIndexOfInsertedUserName)) && (_cursorIndexOfInsertedDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) && (_cursorIndexOfLastUpdatedUserId == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedUserId)) && (_cursorIndexOfLastUpdatedUserName == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedUserName)) && (_cursorIndexOfLastUpdatedDateEpochUTC == -1 || _cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) && (_cursorIndexOfDocTypeName == -1 || _cursor.isNull(_cursorIndexOfDocTypeName)) && (_cursorIndexOfIsDirtyDownload == -1 || _cursor.isNull(_cursorIndexOfIsDirtyDownload)) && (_cursorIndexOfIsDirty == -1 || _cursor.isNull(_cursorIndexOfIsDirty)) && (_cursorIndexOfDocData == -1 || _cursor.isNull(_cursorIndexOfDocData)) && (_cursorIndexOfDocAttachments == -1 || _cursor.isNull(_cursorIndexOfDocAttachments)) && (_cursorIndexOfDefaultDocAttachmentId == -1 || _cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) && (_cursorIndexOfDocTimerEpoch == -1 || _cursor.isNull(_cursorIndexOfDocTimerEpoch)) && (_cursorIndexOfContainerDescription == -1 || _cursor.isNull(_cursorIndexOfContainerDescription)) && (_cursorIndexOfIsVirtual == -1 || _cursor.isNull(_cursorIndexOfIsVirtual)) && (_cursorIndexOfDocumentAppSource == -1 || _cursor.isNull(_cursorIndexOfDocumentAppSource)) && (_cursorIndexOfDocumentAppSourceVersion == -1 || _cursor.isNull(_cursorIndexOfDocumentAppSourceVersion)) && (_cursorIndexOfDocPrintNumber == -1 || _cursor.isNull(_cursorIndexOfDocPrintNumber)) && (_cursorIndexOfOriginalDocAnswerId == -1 || _cursor.isNull(_cursorIndexOfOriginalDocAnswerId)) && (_cursorIndexOfStatistics == -1 || _cursor.isNull(_cursorIndexOfStatistics))) {
                        _tmpDocument = null;
                    } else {
                        _tmpDocument = new QDocument();
                        // Guarded reads follow for each field. Every column missing from the
                        // caller's query leaves its field unset.
                        if (_cursorIndexOfRowId != -1) {
                            final long _tmpRowId;
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                            _tmpDocument.setRowId(_tmpRowId);
                        }
                        if (_cursorIndexOfDocId != -1) {
                            final long _tmpDocId;
                            _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
                            _tmpDocument.setDocId(_tmpDocId);
                        }
                        if (_cursorIndexOfDocTypeId != -1) {
                            final Integer _tmpDocTypeId;
                            if (_cursor.isNull(_cursorIndexOfDocTypeId)) {
                                _tmpDocTypeId = null;
                            } else {
                                _tmpDocTypeId = _cursor.getInt(_cursorIndexOfDocTypeId);
                            }
                            _tmpDocument.setDocTypeId(_tmpDocTypeId);
                        }
                        if (_cursorIndexOfCompanyId != -1) {
                            final Integer _tmpCompanyId;
                            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                                _tmpCompanyId = null;
                            } else {
                                _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
                            }
                            _tmpDocument.setCompanyId(_tmpCompanyId);
                        }
                        if (_cursorIndexOfContainerId != -1) {
                            final Integer _tmpContainerId;
                            if (_cursor.isNull(_cursorIndexOfContainerId)) {
                                _tmpContainerId = null;
                            } else {
                                _tmpContainerId = _cursor.getInt(_cursorIndexOfContainerId);
                            }
                            _tmpDocument.setContainerId(_tmpContainerId);
                        }
                        if (_cursorIndexOfRefNumber != -1) {
                            final String _tmpRefNumber;
                            _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
                            _tmpDocument.setRefNumber(_tmpRefNumber);
                        }
                        if (_cursorIndexOfDocState != -1) {
                            final Character _tmpDocState;
                            if (_cursor.isNull(_cursorIndexOfDocState)) {
                                _tmpDocState = null;
                            } else {
                                // The same (char) cast turns the stored code back into the state
                                // character.
                                _tmpDocState = (char) _cursor.getInt(_cursorIndexOfDocState);
                            }
                            _tmpDocument.setDocState(_tmpDocState);
                        }
                        if (_cursorIndexOfLocationId != -1) {
                            final Long _tmpLocationId;
                            if (_cursor.isNull(_cursorIndexOfLocationId)) {
                                _tmpLocationId = null;
                            } else {
                                _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
                            }
                            _tmpDocument.setLocationId(_tmpLocationId);
                        }
                        if (_cursorIndexOfLocationDateEpochUTC != -1) {
                            final Long _tmpLocationDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfLocationDateEpochUTC)) {
                                _tmpLocationDateEpochUTC = null;
                            } else {
                                _tmpLocationDateEpochUTC = _cursor.getLong(_cursorIndexOfLocationDateEpochUTC);
                            }
                            _tmpDocument.setLocationDateEpochUTC(_tmpLocationDateEpochUTC);
                        }
                        if (_cursorIndexOfDeviceId != -1) {
                            final Integer _tmpDeviceId;
                            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                                _tmpDeviceId = null;
                            } else {
                                _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                            }
                            _tmpDocument.setDeviceId(_tmpDeviceId);
                        }
                        if (_cursorIndexOfUserId != -1) {
                            final Integer _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                            }
                            _tmpDocument.setUserId(_tmpUserId);
                        }
                        if (_cursorIndexOfUserName != -1) {
                            final String _tmpUserName;
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                            _tmpDocument.setUserName(_tmpUserName);
                        }
                        if (_cursorIndexOfOwnerUserId != -1) {
                            final Integer _tmpOwnerUserId;
                            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
                                _tmpOwnerUserId = null;
                            } else {
                                _tmpOwnerUserId = _cursor.getInt(_cursorIndexOfOwnerUserId);
                            }
                            _tmpDocument.setOwnerUserId(_tmpOwnerUserId);
                        }
                        if (_cursorIndexOfOwnerUserName != -1) {
                            final String _tmpOwnerUserName;
                            _tmpOwnerUserName = _cursor.getString(_cursorIndexOfOwnerUserName);
                            _tmpDocument.setOwnerUserName(_tmpOwnerUserName);
                        }
                        if (_cursorIndexOfDocAnswerId != -1) {
                            final String _tmpDocAnswerId;
                            _tmpDocAnswerId = _cursor.getString(_cursorIndexOfDocAnswerId);
                            _tmpDocument.setDocAnswerId(_tmpDocAnswerId);
                        }
                        if (_cursorIndexOfDocInquiryId != -1) {
                            final String _tmpDocInquiryId;
                            _tmpDocInquiryId = _cursor.getString(_cursorIndexOfDocInquiryId);
                            _tmpDocument.setDocInquiryId(_tmpDocInquiryId);
                        }
                        if (_cursorIndexOfDocInquiryVersion != -1) {
                            final Integer _tmpDocInquiryVersion;
                            if (_cursor.isNull(_cursorIndexOfDocInquiryVersion)) {
                                _tmpDocInquiryVersion = null;
                            } else {
                                _tmpDocInquiryVersion = _cursor.getInt(_cursorIndexOfDocInquiryVersion);
                            }
                            _tmpDocument.setDocInquiryVersion(_tmpDocInquiryVersion);
                        }
                        if (_cursorIndexOfDocPublicationId != -1) {
                            final String _tmpDocPublicationId;
                            _tmpDocPublicationId = _cursor.getString(_cursorIndexOfDocPublicationId);
                            _tmpDocument.setDocPublicationId(_tmpDocPublicationId);
                        }
                        if (_cursorIndexOfDocCreationDateEpochUTC != -1) {
                            final Long _tmpDocCreationDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfDocCreationDateEpochUTC)) {
                                _tmpDocCreationDateEpochUTC = null;
                            } else {
                                _tmpDocCreationDateEpochUTC = _cursor.getLong(_cursorIndexOfDocCreationDateEpochUTC);
                            }
                            _tmpDocument.setDocCreationDateEpochUTC(_tmpDocCreationDateEpochUTC);
                        }
                        if (_cursorIndexOfDocCreationUserName != -1) {
                            final String _tmpDocCreationUserName;
                            _tmpDocCreationUserName = _cursor.getString(_cursorIndexOfDocCreationUserName);
                            _tmpDocument.setDocCreationUserName(_tmpDocCreationUserName);
                        }
                        if (_cursorIndexOfDocStartAnswerDateEpochUTC != -1) {
                            final Long _tmpDocStartAnswerDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfDocStartAnswerDateEpochUTC)) {
                                _tmpDocStartAnswerDateEpochUTC = null;
                            } else {
                                _tmpDocStartAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocStartAnswerDateEpochUTC);
                            }
                            _tmpDocument.setDocStartAnswerDateEpochUTC(_tmpDocStartAnswerDateEpochUTC);
                        }
                        if (_cursorIndexOfDocEndAnswerDateEpochUTC != -1) {
                            final Long _tmpDocEndAnswerDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfDocEndAnswerDateEpochUTC)) {
                                _tmpDocEndAnswerDateEpochUTC = null;
                            } else {
                                _tmpDocEndAnswerDateEpochUTC = _cursor.getLong(_cursorIndexOfDocEndAnswerDateEpochUTC);
                            }
                            _tmpDocument.setDocEndAnswerDateEpochUTC(_tmpDocEndAnswerDateEpochUTC);
                        }
                        if (_cursorIndexOfDocDeviceImei != -1) {
                            final String _tmpDocDeviceImei;
                            _tmpDocDeviceImei = _cursor.getString(_cursorIndexOfDocDeviceImei);
                            _tmpDocument.setDocDeviceImei(_tmpDocDeviceImei);
                        }
                        if (_cursorIndexOfDocAnswerCount != -1) {
                            final Integer _tmpDocAnswerCount;
                            if (_cursor.isNull(_cursorIndexOfDocAnswerCount)) {
                                _tmpDocAnswerCount = null;
                            } else {
                                _tmpDocAnswerCount = _cursor.getInt(_cursorIndexOfDocAnswerCount);
                            }
                            _tmpDocument.setDocAnswerCount(_tmpDocAnswerCount);
                        }
                        // Latitude is read only when selected, and a NULL value stays null rather
                        // than becoming 0.0.
                        if (_cursorIndexOfDocLocationLatitude != -1) {
                            final Double _tmpDocLocationLatitude;
                            if (_cursor.isNull(_cursorIndexOfDocLocationLatitude)) {
                                _tmpDocLocationLatitude = null;
                            } else {
                                _tmpDocLocationLatitude = _cursor.getDouble(_cursorIndexOfDocLocationLatitude);
                            }
                            _tmpDocument.setDocLocationLatitude(_tmpDocLocationLatitude);
                        }
                        if (_cursorIndexOfDocLocationLongitude != -1) {
                            final Double _tmpDocLocationLongitude;
                            if (_cursor.isNull(_cursorIndexOfDocLocationLongitude)) {
                                _tmpDocLocationLongitude = null;
                            } else {
                                _tmpDocLocationLongitude = _cursor.getDouble(_cursorIndexOfDocLocationLongitude);
                            }
                            _tmpDocument.setDocLocationLongitude(_tmpDocLocationLongitude);
                        }
                        if (_cursorIndexOfDocLocationPrecision != -1) {
                            final Integer _tmpDocLocationPrecision;
                            if (_cursor.isNull(_cursorIndexOfDocLocationPrecision)) {
                                _tmpDocLocationPrecision = null;
                            } else {
                                _tmpDocLocationPrecision = _cursor.getInt(_cursorIndexOfDocLocationPrecision);
                            }
                            _tmpDocument.setDocLocationPrecision(_tmpDocLocationPrecision);
                        }
                        if (_cursorIndexOfDocNotes1 != -1) {
                            final String _tmpDocNotes1;
                            _tmpDocNotes1 = _cursor.getString(_cursorIndexOfDocNotes1);
                            _tmpDocument.setDocNotes1(_tmpDocNotes1);
                        }
                        if (_cursorIndexOfDocNotes2 != -1) {
                            final String _tmpDocNotes2;
                            _tmpDocNotes2 = _cursor.getString(_cursorIndexOfDocNotes2);
                            _tmpDocument.setDocNotes2(_tmpDocNotes2);
                        }
                        if (_cursorIndexOfDocNotes3 != -1) {
                            final String _tmpDocNotes3;
                            _tmpDocNotes3 = _cursor.getString(_cursorIndexOfDocNotes3);
                            _tmpDocument.setDocNotes3(_tmpDocNotes3);
                        }
                        if (_cursorIndexOfDocNotes4 != -1) {
                            final String _tmpDocNotes4;
                            _tmpDocNotes4 = _cursor.getString(_cursorIndexOfDocNotes4);
                            _tmpDocument.setDocNotes4(_tmpDocNotes4);
                        }
                        if (_cursorIndexOfDocNotes5 != -1) {
                            final String _tmpDocNotes5;
                            _tmpDocNotes5 = _cursor.getString(_cursorIndexOfDocNotes5);
                            _tmpDocument.setDocNotes5(_tmpDocNotes5);
                        }
                        if (_cursorIndexOfDocNotes6 != -1) {
                            final String _tmpDocNotes6;
                            _tmpDocNotes6 = _cursor.getString(_cursorIndexOfDocNotes6);
                            _tmpDocument.setDocNotes6(_tmpDocNotes6);
                        }
                        if (_cursorIndexOfDocNotes7 != -1) {
                            final String _tmpDocNotes7;
                            _tmpDocNotes7 = _cursor.getString(_cursorIndexOfDocNotes7);
                            _tmpDocument.setDocNotes7(_tmpDocNotes7);
                        }
                        if (_cursorIndexOfDocNotes8 != -1) {
                            final String _tmpDocNotes8;
                            _tmpDocNotes8 = _cursor.getString(_cursorIndexOfDocNotes8);
                            _tmpDocument.setDocNotes8(_tmpDocNotes8);
                        }
                        if (_cursorIndexOfDocNotes8Normalized != -1) {
                            final String _tmpDocNotes8Normalized;
                            _tmpDocNotes8Normalized = _cursor.getString(_cursorIndexOfDocNotes8Normalized);
                            _tmpDocument.setDocNotes8Normalized(_tmpDocNotes8Normalized);
                        }
                        if (_cursorIndexOfDocNotes9 != -1) {
                            final String _tmpDocNotes9;
                            _tmpDocNotes9 = _cursor.getString(_cursorIndexOfDocNotes9);
                            _tmpDocument.setDocNotes9(_tmpDocNotes9);
                        }
                        if (_cursorIndexOfDocNotes10 != -1) {
                            final String _tmpDocNotes10;
                            _tmpDocNotes10 = _cursor.getString(_cursorIndexOfDocNotes10);
                            _tmpDocument.setDocNotes10(_tmpDocNotes10);
                        }
                        if (_cursorIndexOfDocInternalNotes != -1) {
                            final String _tmpDocInternalNotes;
                            _tmpDocInternalNotes = _cursor.getString(_cursorIndexOfDocInternalNotes);
                            _tmpDocument.setDocInternalNotes(_tmpDocInternalNotes);
                        }
                        if (_cursorIndexOfAuthorizationPercentage != -1) {
                            final Integer _tmpAuthorizationPercentage;
                            if (_cursor.isNull(_cursorIndexOfAuthorizationPercentage)) {
                                _tmpAuthorizationPercentage = null;
                            } else {
                                _tmpAuthorizationPercentage = _cursor.getInt(_cursorIndexOfAuthorizationPercentage);
                            }
                            _tmpDocument.setAuthorizationPercentage(_tmpAuthorizationPercentage);
                        }
                        if (_cursorIndexOfInsertedUserId != -1) {
                            final Integer _tmpInsertedUserId;
                            if (_cursor.isNull(_cursorIndexOfInsertedUserId)) {
                                _tmpInsertedUserId = null;
                            } else {
                                _tmpInsertedUserId = _cursor.getInt(_cursorIndexOfInsertedUserId);
                            }
                            _tmpDocument.setInsertedUserId(_tmpInsertedUserId);
                        }
                        if (_cursorIndexOfInsertedUserName != -1) {
                            final String _tmpInsertedUserName;
                            _tmpInsertedUserName = _cursor.getString(_cursorIndexOfInsertedUserName);
                            _tmpDocument.setInsertedUserName(_tmpInsertedUserName);
                        }
                        if (_cursorIndexOfInsertedDateEpochUTC != -1) {
                            final Long _tmpInsertedDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfInsertedDateEpochUTC)) {
                                _tmpInsertedDateEpochUTC = null;
                            } else {
                                _tmpInsertedDateEpochUTC = _cursor.getLong(_cursorIndexOfInsertedDateEpochUTC);
                            }
                            _tmpDocument.setInsertedDateEpochUTC(_tmpInsertedDateEpochUTC);
                        }
                        if (_cursorIndexOfLastUpdatedUserId != -1) {
                            final Integer _tmpLastUpdatedUserId;
                            if (_cursor.isNull(_cursorIndexOfLastUpdatedUserId)) {
                                _tmpLastUpdatedUserId = null;
                            } else {
                                _tmpLastUpdatedUserId = _cursor.getInt(_cursorIndexOfLastUpdatedUserId);
                            }
                            _tmpDocument.setLastUpdatedUserId(_tmpLastUpdatedUserId);
                        }
                        if (_cursorIndexOfLastUpdatedUserName != -1) {
                            final String _tmpLastUpdatedUserName;
                            _tmpLastUpdatedUserName = _cursor.getString(_cursorIndexOfLastUpdatedUserName);
                            _tmpDocument.setLastUpdatedUserName(_tmpLastUpdatedUserName);
                        }
                        if (_cursorIndexOfLastUpdatedDateEpochUTC != -1) {
                            final Long _tmpLastUpdatedDateEpochUTC;
                            if (_cursor.isNull(_cursorIndexOfLastUpdatedDateEpochUTC)) {
                                _tmpLastUpdatedDateEpochUTC = null;
                            } else {
                                _tmpLastUpdatedDateEpochUTC = _cursor.getLong(_cursorIndexOfLastUpdatedDateEpochUTC);
                            }
                            _tmpDocument.setLastUpdatedDateEpochUTC(_tmpLastUpdatedDateEpochUTC);
                        }
                        if (_cursorIndexOfDocTypeName != -1) {
                            final String _tmpDocTypeName;
                            _tmpDocTypeName = _cursor.getString(_cursorIndexOfDocTypeName);
                            _tmpDocument.setDocTypeName(_tmpDocTypeName);
                        }
                        if (_cursorIndexOfIsDirtyDownload != -1) {
                            final boolean _tmpIsDirtyDownload;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsDirtyDownload);
                            _tmpIsDirtyDownload = _tmp != 0;
                            _tmpDocument.setDirtyDownload(_tmpIsDirtyDownload);
                        }
                        if (_cursorIndexOfIsDirty != -1) {
                            final boolean _tmpIsDirty;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDirty);
                            _tmpIsDirty = _tmp_1 != 0;
                            _tmpDocument.setDirty(_tmpIsDirty);
                        }
                        if (_cursorIndexOfDocData != -1) {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfDocData);
                            // docData is decoded only when selected, by the same converter the
                            // other readers use.
                            _tmpDocument.setDocDataMap(QDocument.DocDataConverter.stringToLinkedHashMap(_tmp_2));
                        }
                        if (_cursorIndexOfDocAttachments != -1) {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfDocAttachments);
                            _tmpDocument.setDocAttachments(QDocument.DocAttachmentsConverter.stringToLinkedHashMap(_tmp_3));
                        }
                        if (_cursorIndexOfDefaultDocAttachmentId != -1) {
                            final Long _tmpDefaultDocAttachmentId;
                            if (_cursor.isNull(_cursorIndexOfDefaultDocAttachmentId)) {
                                _tmpDefaultDocAttachmentId = null;
                            } else {
                                _tmpDefaultDocAttachmentId = _cursor.getLong(_cursorIndexOfDefaultDocAttachmentId);
                            }
                            _tmpDocument.setDefaultDocAttachmentId(_tmpDefaultDocAttachmentId);
                        }
                        if (_cursorIndexOfDocTimerEpoch != -1) {
                            final long _tmpDocTimerEpoch;
                            _tmpDocTimerEpoch = _cursor.getLong(_cursorIndexOfDocTimerEpoch);
                            _tmpDocument.setDocTimerEpoch(_tmpDocTimerEpoch);
                        }
                        if (_cursorIndexOfContainerDescription != -1) {
                            final String _tmpContainerDescription;
                            _tmpContainerDescription = _cursor.getString(_cursorIndexOfContainerDescription);
                            _tmpDocument.setContainerDescription(_tmpContainerDescription);
                        }
                        if (_cursorIndexOfIsVirtual != -1) {
                            final boolean _tmpIsVirtual;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsVirtual);
                            _tmpIsVirtual = _tmp_4 != 0;
                            _tmpDocument.setVirtual(_tmpIsVirtual);
                        }
                        if (_cursorIndexOfDocumentAppSource != -1) {
                            final String _tmpAppSource;
                            _tmpAppSource = _cursor.getString(_cursorIndexOfDocumentAppSource);
                            _tmpDocument.setAppSource(_tmpAppSource);
                        }
                        if (_cursorIndexOfDocumentAppSourceVersion != -1) {
                            final String _tmpAppSourceVersion;
                            _tmpAppSourceVersion = _cursor.getString(_cursorIndexOfDocumentAppSourceVersion);
                            _tmpDocument.setAppSourceVersion(_tmpAppSourceVersion);
                        }
                        if (_cursorIndexOfDocPrintNumber != -1) {
                            final String _tmpDocPrintNumber;
                            _tmpDocPrintNumber = _cursor.getString(_cursorIndexOfDocPrintNumber);
                            _tmpDocument.setDocPrintNumber(_tmpDocPrintNumber);
                        }
                        if (_cursorIndexOfOriginalDocAnswerId != -1) {
                            final String _tmpOriginalDocAnswerId;
                            _tmpOriginalDocAnswerId = _cursor.getString(_cursorIndexOfOriginalDocAnswerId);
                            _tmpDocument.setOriginalDocAnswerId(_tmpOriginalDocAnswerId);
                        }
                        // The statistics JSON is parsed only when the column is in the result.
                        if (_cursorIndexOfStatistics != -1) {
                            final QDocumentStatistics _tmpStatistics;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfStatistics);
                            _tmpStatistics = QDocumentTypeConverters.jsonToStatistics(_tmp_5);
                            _tmpDocument.setStatistics(_tmpStatistics);
                        }
                    }
                    // Links come from the maps the helpers filled. A row whose answer id is NULL
                    // gets empty lists.
                    final ArrayList<DocumentLink> _tmpMasterLinksCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpMasterLinksCollection_1 = _collectionMasterLinks.get(_tmpKey_2);
                    } else {
                        _tmpMasterLinksCollection_1 = null;
                    }
                    ArrayList<DocumentLink> _tmpMasterLinksCollection_2x = _tmpMasterLinksCollection_1;
                    if (_tmpMasterLinksCollection_2x == null) {
                        _tmpMasterLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    final ArrayList<DocumentLink> _tmpLinksCollection_1_1x;
                    if (!_cursor.isNull(_cursorIndexOfDocAnswerId)) {
                        final String _tmpKey_3_1x = _cursor.getString(_cursorIndexOfDocAnswerId);
                        _tmpLinksCollection_1_1x = _collectionLinks.get(_tmpKey_3_1x);
                    } else {
                        _tmpLinksCollection_1_1x = null;
                    }
                    ArrayList<DocumentLink> _tmpLinksCollection_2x = _tmpLinksCollection_1_1x;
                    if (_tmpLinksCollection_2x == null) {
                        _tmpLinksCollection_2x = new ArrayList<DocumentLink>();
                    }
                    // linkedDocId is copied only when the query provides the alias.
                    _item = new DocumentWithLinks();
                    if (_cursorIndexOfLinkedDocId != -1) {
                        final Long _tmpLinkedDocId;
                        if (_cursor.isNull(_cursorIndexOfLinkedDocId)) {
                            _tmpLinkedDocId = null;
                        } else {
                            _tmpLinkedDocId = _cursor.getLong(_cursorIndexOfLinkedDocId);
                        }
                        _item.setLinkedDocId(_tmpLinkedDocId);
                    }
                    _item.setDocument(_tmpDocument);
                    _item.setMasterLinks(_tmpMasterLinksCollection_2x);
                    _item.setLinks(_tmpLinksCollection_2x);
                    _result.add(_item);
                }
                // Reached only after every row has been mapped. A failure partway skips it, and
                // the transaction rolls back with nothing returned.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed here. The query object came from the caller, so this method
                // leaves it alone.
                _cursor.close();
            }
        } finally {
            __db.endTransaction();
        }
    }

    // Appends to the lists in _map every DocumentLinks row whose masterDocAnswerId equals one of
    // the map's keys, each row going to the list of its own key. An empty map returns at once, so
    // no query with an empty IN list is ever issued.
    private void __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(final ArrayMap<String, ArrayList<DocumentLink>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // More than 999 keys are split into sub-maps of at most 999, SQLite's traditional limit on
        // bound parameters, and each sub-map is handled by a recursive call. For 2,500 keys the
        // calls get 999, 999 and then 502 keys. The sub-maps hold the same list objects, so rows
        // added through them land in the caller's lists.
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<DocumentLink>> _tmpInnerMap = new ArrayMap<String, ArrayList<DocumentLink>>(999);
            int _mapIndex = 0;
            int _tmpIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // keyAt and valueAt walk the ArrayMap by index, copying each key together with its
                // existing list reference into the current chunk.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is sent at once and replaced with a fresh map, so no chunk ever
                // holds more than 999 keys.
                if (_tmpIndex == 999) {
                    __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<DocumentLink>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the leftover keys, 502 in the 2,500-key example. When the key count is an
            // exact multiple of 999, nothing is left over and no extra query runs.
            if (_tmpIndex > 0) {
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink(_tmpInnerMap);
            }
            // Returns after batching, so the oversized map itself is never used to build a query.
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects every DocumentLinks column that the DocumentLink object holds. The IN list below
        // gets one placeholder per key.
        _stringBuilder.append("SELECT `_id`,`linkId`,`isEnabled`,`masterDocAnswerId`,`linkedDocAnswerId`,`linkTypeId`,`lastUpdateUserId`,`lastUpdateEpoch` FROM `DocumentLinks` WHERE `masterDocAnswerId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count is just the number of keys, because the query has no other
        // parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order, one per placeholder. A null key would bind NULL, which
        // matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // No copy is requested, because the cursor is read once and then closed.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the key column is absent, the method leaves the lists unchanged and returns, and
            // the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "masterDocAnswerId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndex(_cursor, "linkId");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isEnabled");
            final int _cursorIndexOfMasterDocAnswerId = CursorUtil.getColumnIndex(_cursor, "masterDocAnswerId");
            final int _cursorIndexOfLinkedDocAnswerId = CursorUtil.getColumnIndex(_cursor, "linkedDocAnswerId");
            final int _cursorIndexOfLinkTypeId = CursorUtil.getColumnIndex(_cursor, "linkTypeId");
            final int _cursorIndexOfLastUpdateUserId = CursorUtil.getColumnIndex(_cursor, "lastUpdateUserId");
            final int _cursorIndexOfLastUpdateEpoch = CursorUtil.getColumnIndex(_cursor, "lastUpdateEpoch");
            while (_cursor.moveToNext()) {
                // Rows with a NULL key are skipped, as are rows whose key is not in this map.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<DocumentLink> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DocumentLink _item_1;
                        _item_1 = new DocumentLink();
                        // The SELECT above names all eight columns, so each of these lookups finds
                        // its column and each field is set.
                        if (_cursorIndexOfRowId != -1) {
                            final long _tmpRowId;
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                            _item_1.setRowId(_tmpRowId);
                        }
                        // linkId is read into a primitive long with no isNull check.
                        if (_cursorIndexOfLinkId != -1) {
                            final long _tmpLinkId;
                            _tmpLinkId = _cursor.getLong(_cursorIndexOfLinkId);
                            _item_1.setLinkId(_tmpLinkId);
                        }
                        if (_cursorIndexOfIsEnabled != -1) {
                            final boolean _tmpIsEnabled;
                            final int _tmp;
                            // isEnabled is stored as an integer; any nonzero value reads as true.
                            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                            _tmpIsEnabled = _tmp != 0;
                            _item_1.setEnabled(_tmpIsEnabled);
                        }
                        if (_cursorIndexOfMasterDocAnswerId != -1) {
                            final String _tmpMasterDocAnswerId;
                            _tmpMasterDocAnswerId = _cursor.getString(_cursorIndexOfMasterDocAnswerId);
                            _item_1.setMasterDocAnswerId(_tmpMasterDocAnswerId);
                        }
                        if (_cursorIndexOfLinkedDocAnswerId != -1) {
                            final String _tmpLinkedDocAnswerId;
                            _tmpLinkedDocAnswerId = _cursor.getString(_cursorIndexOfLinkedDocAnswerId);
                            _item_1.setLinkedDocAnswerId(_tmpLinkedDocAnswerId);
                        }
                        // linkTypeId is read into a primitive int, so a NULL in that column is
                        // read by getInt with no check.
                        if (_cursorIndexOfLinkTypeId != -1) {
                            final int _tmpLinkTypeId;
                            _tmpLinkTypeId = _cursor.getInt(_cursorIndexOfLinkTypeId);
                            _item_1.setLinkTypeId(_tmpLinkTypeId);
                        }
                        if (_cursorIndexOfLastUpdateUserId != -1) {
                            final int _tmpLastUpdateUserId;
                            _tmpLastUpdateUserId = _cursor.getInt(_cursorIndexOfLastUpdateUserId);
                            _item_1.setLastUpdateUserId(_tmpLastUpdateUserId);
                        }
                        // lastUpdateEpoch is read into a primitive long, the same way as linkId.
                        if (_cursorIndexOfLastUpdateEpoch != -1) {
                            final long _tmpLastUpdateEpoch;
                            _tmpLastUpdateEpoch = _cursor.getLong(_cursorIndexOfLastUpdateEpoch);
                            _item_1.setLastUpdateEpoch(_tmpLastUpdateEpoch);
                        }
                        // Rows are appended in cursor order. With no ORDER BY, the order within
                        // one document's list is whatever SQLite returns.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor whether or not the loop finished, including after the early return
            // above.
            _cursor.close();
        }
    }

    // Batches and fills the lists like the master-side helper, but keyed on linkedDocAnswerId: a
    // link row whose linked end is one of the keys is appended to that key's list. Between the two
    // helpers, one link between documents X and Y shows up in X's master list and Y's linked list
    // when both are in the result.
    private void __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(
            final ArrayMap<String, ArrayList<DocumentLink>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Uses the same 999-key split: 1,000 keys become one call with 999 keys and one with 1.
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<DocumentLink>> _tmpInnerMap = new ArrayMap<String, ArrayList<DocumentLink>>(999);
            int _mapIndex = 0;
            int _tmpIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // The recursion targets this same linked-side method, so every chunk queries
                    // linkedDocAnswerId, never masterDocAnswerId.
                    __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<DocumentLink>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipDocumentLinksAscomQmxMydocsCollectorDatabaseRoomEntityDocumentLink_1(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects the same columns as the master query; only the WHERE column differs.
        _stringBuilder.append("SELECT `_id`,`linkId`,`isEnabled`,`masterDocAnswerId`,`linkedDocAnswerId`,`linkTypeId`,`lastUpdateUserId`,`lastUpdateEpoch` FROM `DocumentLinks` WHERE `linkedDocAnswerId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The key column here is linkedDocAnswerId, so rows are grouped by their linked end.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "linkedDocAnswerId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndex(_cursor, "linkId");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isEnabled");
            final int _cursorIndexOfMasterDocAnswerId = CursorUtil.getColumnIndex(_cursor, "masterDocAnswerId");
            final int _cursorIndexOfLinkedDocAnswerId = CursorUtil.getColumnIndex(_cursor, "linkedDocAnswerId");
            final int _cursorIndexOfLinkTypeId = CursorUtil.getColumnIndex(_cursor, "linkTypeId");
            final int _cursorIndexOfLastUpdateUserId = CursorUtil.getColumnIndex(_cursor, "lastUpdateUserId");
            final int _cursorIndexOfLastUpdateEpoch = CursorUtil.getColumnIndex(_cursor, "lastUpdateEpoch");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // A row is added only to the list of its linked answer id. The same link row
                    // may also appear in another document's master list when the master-side
                    // helper runs.
                    final ArrayList<DocumentLink> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DocumentLink _item_1;
                        _item_1 = new DocumentLink();
                        if (_cursorIndexOfRowId != -1) {
                            final long _tmpRowId;
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                            _item_1.setRowId(_tmpRowId);
                        }
                        if (_cursorIndexOfLinkId != -1) {
                            final long _tmpLinkId;
                            _tmpLinkId = _cursor.getLong(_cursorIndexOfLinkId);
                            _item_1.setLinkId(_tmpLinkId);
                        }
                        if (_cursorIndexOfIsEnabled != -1) {
                            final boolean _tmpIsEnabled;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                            _tmpIsEnabled = _tmp != 0;
                            _item_1.setEnabled(_tmpIsEnabled);
                        }
                        if (_cursorIndexOfMasterDocAnswerId != -1) {
                            final String _tmpMasterDocAnswerId;
                            _tmpMasterDocAnswerId = _cursor.getString(_cursorIndexOfMasterDocAnswerId);
                            _item_1.setMasterDocAnswerId(_tmpMasterDocAnswerId);
                        }
                        if (_cursorIndexOfLinkedDocAnswerId != -1) {
                            final String _tmpLinkedDocAnswerId;
                            _tmpLinkedDocAnswerId = _cursor.getString(_cursorIndexOfLinkedDocAnswerId);
                            _item_1.setLinkedDocAnswerId(_tmpLinkedDocAnswerId);
                        }
                        if (_cursorIndexOfLinkTypeId != -1) {
                            final int _tmpLinkTypeId;
                            _tmpLinkTypeId = _cursor.getInt(_cursorIndexOfLinkTypeId);
                            _item_1.setLinkTypeId(_tmpLinkTypeId);
                        }
                        if (_cursorIndexOfLastUpdateUserId != -1) {
                            final int _tmpLastUpdateUserId;
                            _tmpLastUpdateUserId = _cursor.getInt(_cursorIndexOfLastUpdateUserId);
                            _item_1.setLastUpdateUserId(_tmpLastUpdateUserId);
                        }
                        if (_cursorIndexOfLastUpdateEpoch != -1) {
                            final long _tmpLastUpdateEpoch;
                            _tmpLastUpdateEpoch = _cursor.getLong(_cursorIndexOfLastUpdateEpoch);
                            _item_1.setLastUpdateEpoch(_tmpLastUpdateEpoch);
                        }
                        // Each row creates a new DocumentLink, so the master and linked lists
                        // never hold the same object, even for the same link row.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor even when the key-column check returns early.
            _cursor.close();
        }
    }
}
