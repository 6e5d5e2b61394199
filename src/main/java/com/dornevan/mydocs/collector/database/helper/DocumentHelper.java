/*
 * Copies document records between QDocument objects and rows of the documents table in a SQLCipher
 * database. add flattens each document into ContentValues with toValues. Inside one transaction it
 * then runs a prepared UPDATE keyed on docId, falls back to a prepared INSERT when no row matched,
 * and counts the documents written. getCurrentFromCursor works the other way, building a QDocument
 * from the cursor's current row by column name. The two statement builders and their bind methods
 * share a fixed parameter order, so each bind index must name the same column as the matching
 * placeholder, or values land in the wrong columns.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.database.provider.DocsDataDatabase;
import com.dornevan.utils.DatabaseUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Holds only static methods and no fields; the statements are compiled inside each call to add and
 * closed there, so nothing is shared between calls.
 */
@Deprecated
public class DocumentHelper {

    /**
     * Writes every document in the list in one transaction and returns how many were stored, or 0
     * if an SQLiteException aborts the batch, since everything is then rolled back. For three
     * documents where the first updates an existing row, the second matches no row and inserts,
     * and the third matches no row and its insert returns -1, the result is 2. An empty list
     * commits an empty transaction and returns 0. Other exceptions, such as from a null list,
     * still roll back through the finally block and then propagate.
     */
    public static int add(final List<QDocument> documents, DocsDataDatabase docsDbHelper) {
        // Incremented once per document that was updated or inserted; a document whose update
        // touched several rows still counts once.
        int result = 0;
        // Fetched outside the try, so a failure to open the database propagates before any
        // transaction begins and before the finally block exists.
        SQLiteDatabase database = docsDbHelper.getWritableDatabase();
        // Kept null until compiled so the finally block closes only statements that were actually
        // created.
        SQLiteStatement insert = null;
        SQLiteStatement update = null;
        try {
            // Begun inside the try so that a failure here still reaches endTransaction in finally;
            // that call may then throw IllegalStateException, which is caught there.
            database.beginTransaction();
            // Both statements are compiled once per call and rebound for every document, rather
            // than recompiling the SQL for each row.
            insert = DocumentHelper.getDocumentInsertStatement(database);
            update = DocumentHelper.getDocumentUpdateStatement(database);
            // Documents are processed in list order; if two share a docId, the first inserts and
            // the second updates that same row, so the later values win and both are counted.
            for (QDocument document : documents) {
                // One ContentValues per document feeds both the update and the insert bindings, so
                // the two paths write identical values.
                ContentValues cv = DocumentHelper.toValues(document);
                // Update the existing row first; insert only when no row matched
                DocumentHelper.bindUpdateStatementDocument(update, cv);
                // executeUpdateDelete returns the number of rows matched by the WHERE docId
                // clause; zero means no stored row has this docId yet.
                if (update.executeUpdateDelete() == 0) {
                    // The insert reads the same ContentValues, but bindInsertStatementDocument
                    // puts docId first instead of last.
                    DocumentHelper.bindInsertStatementDocument(insert, cv);
                    // -1 means the insert added no row; the document is skipped without aborting
                    // the rest of the batch.
                    if (insert.executeInsert() == -1) {
                        // Jumps past the increment below, so a failed insert is not counted.
                        continue;
                    }
                }
                // Reached both after an update that matched a row and after a successful insert.
                result++;
            }
            // Marks the batch for commit only after every document was processed; if an
            // SQLiteException is thrown earlier, this line is never reached and endTransaction
            // rolls all rows back.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // Reset because the rows written before the failure are rolled back, so the partial
            // count would no longer hold.
            result = 0;
            // Logged, not rethrown, so callers learn of the failure only through the 0 result.
            LogUtils.printException(e);
        } finally {
            // Closing releases the compiled statements; the null checks cover a failure before
            // either was compiled.
            if (insert != null) {
                insert.close();
            }
            if (update != null) {
                update.close();
            }
            try {
                // Commits if setTransactionSuccessful ran and rolls back otherwise.
                database.endTransaction();
            } catch (IllegalStateException ise) {
                // Caught and logged so an exception thrown here cannot replace one already
                // propagating from the try block.
                LogUtils.printException(ise);
            }
        }
        // Number of documents stored, or 0 after a rolled-back batch.
        return result;
    }

    /**
     * Maps the row the cursor currently points at into a new QDocument; the cursor is not moved
     * here, so the caller positions it first, for example inside a moveToNext loop. Each value is
     * read by column name.
     */
    public static QDocument getCurrentFromCursor(final Cursor cursor) {

        // docId is read into a primitive long, unlike the nullable wrapper reads around it.
        final long docId = DatabaseUtils.getValidLongFromColumn(cursor, "docId");
        final Integer docTypeId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "docTypeId");
        final Integer companyId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "companyId");
        final Integer containerId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "containerId");
        final String refNumber = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "refNumber");
        // docState comes back as a Character from the one-character string that toValues stores.
        final Character docState = DatabaseUtils.getValidCharacterOrNullFromColumn(cursor, "docState");
        final Long locationId = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "locationId");
        final Long locationDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "locationDateEpochUTC");
        final Integer deviceId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "deviceId");
        final Integer userId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "userId");
        final String userName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "userName");
        final Integer ownerUserId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "ownerUserId");
        final String ownerUserName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "ownerUserName");
        final String docAnswerId = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docAnswerId");
        final String docInquiryId = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docInquiryId");
        final Integer docInquiryVersion = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "docInquiryVersion");
        final String docPublicationId = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docPublicationId");
        final Long docCreationDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "docCreationDateEpochUTC");
        final String docCreationUserName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docCreationUserName");
        final Long docStartAnswerDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "docStartAnswerDateEpochUTC");
        final Long docEndAnswerDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "docEndAnswerDateEpochUTC");
        final String docDeviceImei = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docDeviceImei");
        final Integer docAnswerCount = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "docAnswerCount");
        final Double docLocationLatitude = DatabaseUtils.getValidDoubleOrNullFromColumn(cursor, "docLocationLatitude");
        final Double docLocationLongitude = DatabaseUtils.getValidDoubleOrNullFromColumn(cursor, "docLocationLongitude");
        final Integer docLocationPrecision = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "docLocationPrecision");
        final String docNotes1 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes1");
        final String docNotes2 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes2");
        final String docNotes3 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes3");
        final String docNotes4 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes4");
        final String docNotes5 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes5");
        final String docNotes6 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes6");
        final String docNotes7 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes7");
        final String docNotes8 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes8");
        final String docNotes9 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes9");
        final String docNotes10 = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes10");
        final String docInternalNotes = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docInternalNotes");
        final Integer authorizationPercentage = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "authorizationPercentage");
        final Integer insertedUserId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "insertedUserId");
        final String insertedUserName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "insertedUserName");
        final Long insertedDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "insertedDateEpochUTC");
        final Integer lastUpdatedUserId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "lastUpdatedUserId");
        final String lastUpdatedUserName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "lastUpdatedUserName");
        final Long lastUpdatedDateEpochUTC = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "lastUpdatedDateEpochUTC");
        // docData is stored as a JSON array string and parsed back into an insertion-ordered map
        // by QDocument; toValues writes it with getDocDataJSONArrayString, so both sides must
        // agree on the format.
        final LinkedHashMap<QDocDataKey, String> docData = QDocument.fromDocDataJSONArrayString(DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docData"));
        // Attachments use the same JSON array round trip, mapping each key to a Long.
        final LinkedHashMap<QDocDataKey, Long> docAttachments = QDocument.fromDocAttachmentsJSONArrayString(DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docAttachments"));
        // The column name is spelled defaultdocAttachment here and in both statements, so it must
        // stay spelled that way everywhere.
        final Long defaultdocAttachment = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "defaultdocAttachment");
        final String docTypeName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeName");
        // Only a stored value of exactly 1 reads as true; 0, or any other value such as 2, reads
        // as false.
        final boolean isDirtyDownload = DatabaseUtils.getValidIntegerFromColumn(cursor, "dirtyDownload") == 1;
        // Read straight from the column rather than recomputed, so it holds whatever
        // normalizeString produced when the row was last written.
        final String docNotes8Normalized = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docNotes8Normalized");
        final boolean isDirty = DatabaseUtils.getValidIntegerFromColumn(cursor, "dirty") == 1;
        // Read as a nullable Long first so a NULL column can be turned into a plain long on the
        // next line.
        final Long tmpDocTimerEpoch = DatabaseUtils.getValidLongOrNullFromColumn(cursor, "docTimerEpoch");
        // A NULL column becomes 0, while a stored 1500 stays 1500.
        final long docTimerEpoch = tmpDocTimerEpoch == null? 0 : tmpDocTimerEpoch;

        // Arguments are positional and must follow the constructor's parameter order; the trailing
        // false and nulls are fixed values, not read from the row.
        final QDocument document = new QDocument(
                docId,
                docTypeId,
                companyId,
                containerId,
                refNumber,
                docState,
                locationId,
                locationDateEpochUTC,
                deviceId,
                userId,
                userName,
                ownerUserId,
                ownerUserName,
                docAnswerId,
                docInquiryId,
                docInquiryVersion,
                docPublicationId,
                docCreationDateEpochUTC,
                docCreationUserName,
                docStartAnswerDateEpochUTC,
                docEndAnswerDateEpochUTC,
                docDeviceImei,
                docAnswerCount,
                docLocationLatitude,
                docLocationLongitude,
                docLocationPrecision,
                docNotes1,
                docNotes2,
                docNotes3,
                docNotes4,
                docNotes5,
                docNotes6,
                docNotes7,
                docNotes8,
                docNotes9,
                docNotes10,
                docInternalNotes,
                authorizationPercentage,
                insertedUserId,
                insertedUserName,
                insertedDateEpochUTC,
                lastUpdatedUserId,
                lastUpdatedUserName,
                lastUpdatedDateEpochUTC,
                docTypeName,
                docData,
                docAttachments,
                defaultdocAttachment,
                isDirtyDownload,
                docNotes8Normalized,
                isDirty,
                docTimerEpoch,
                false,
                null,
                null,
                null,
                null,
                null
        );

        return document;

    }

    /**
     * Flattens a document into ContentValues whose keys are the column names read in
     * getCurrentFromCursor and looked up by both bind methods; a key spelled differently here
     * would make getAsX in the binders return null for that column.
     */
    private static ContentValues toValues(final QDocument document) {
        // A fresh ContentValues per document, so no values carry over from the previous document
        // in the batch.
        final ContentValues cv = new ContentValues();
        cv.put("docId", document.getDocId());
        cv.put("docTypeId", document.getDocTypeId());
        cv.put("companyId", document.getCompanyId());
        cv.put("containerId", document.getContainerId());
        cv.put("refNumber", document.getRefNumber());
        // The Character is stored as a one-character string, so 'A' becomes "A", and a null
        // docState stays null.
        cv.put("docState", document.getDocState() != null ? String.valueOf(document.getDocState()) : null);
        cv.put("locationId", document.getLocationId());
        cv.put("locationDateEpochUTC", document.getLocationDateEpochUTC());
        cv.put("deviceId", document.getDeviceId());
        cv.put("userId", document.getUserId());
        cv.put("userName", document.getUserName());
        cv.put("ownerUserId", document.getOwnerUserId());
        cv.put("ownerUserName", document.getOwnerUserName());
        cv.put("docAnswerId", document.getDocAnswerId());
        cv.put("docInquiryId", document.getDocInquiryId());
        cv.put("docInquiryVersion", document.getDocInquiryVersion());
        cv.put("docPublicationId", document.getDocPublicationId());
        cv.put("docCreationDateEpochUTC", document.getDocCreationDateEpochUTC());
        cv.put("docCreationUserName", document.getDocCreationUserName());
        cv.put("docStartAnswerDateEpochUTC", document.getDocStartAnswerDateEpochUTC());
        cv.put("docEndAnswerDateEpochUTC", document.getDocEndAnswerDateEpochUTC());
        cv.put("docDeviceImei", document.getDocDeviceImei());
        cv.put("docAnswerCount", document.getDocAnswerCount());
        cv.put("docLocationLatitude", document.getDocLocationLatitude());
        cv.put("docLocationLongitude", document.getDocLocationLongitude());
        cv.put("docLocationPrecision", document.getDocLocationPrecision());
        cv.put("docNotes1", document.getDocNotes1());
        cv.put("docNotes2", document.getDocNotes2());
        cv.put("docNotes3", document.getDocNotes3());
        cv.put("docNotes4", document.getDocNotes4());
        cv.put("docNotes5", document.getDocNotes5());
        cv.put("docNotes6", document.getDocNotes6());
        cv.put("docNotes7", document.getDocNotes7());
        cv.put("docNotes8", document.getDocNotes8());
        cv.put("docNotes9", document.getDocNotes9());
        cv.put("docNotes10", document.getDocNotes10());
        cv.put("docInternalNotes", document.getDocInternalNotes());
        cv.put("authorizationPercentage", document.getAuthorizationPercentage());
        cv.put("insertedUserId", document.getInsertedUserId());
        cv.put("insertedUserName", document.getInsertedUserName());
        cv.put("insertedDateEpochUTC", document.getInsertedDateEpochUTC());
        cv.put("lastUpdatedUserId", document.getLastUpdatedUserId());
        cv.put("lastUpdatedUserName", document.getLastUpdatedUserName());
        cv.put("lastUpdatedDateEpochUTC", document.getLastUpdatedDateEpochUTC());
        // Serialized to the JSON array string that getCurrentFromCursor parses with
        // fromDocDataJSONArrayString.
        cv.put("docData", document.getDocDataJSONArrayString());
        cv.put("docAttachments", document.getDocAttachmentsJSONArrayString());
        // The key is defaultdocAttachment, matching the column name in both statements, even
        // though the getter is getDefaultDocAttachmentId.
        cv.put("defaultdocAttachment", document.getDefaultDocAttachmentId());
        cv.put("docTypeName", document.getDocTypeName());
        // Computed from docNotes8 on every write instead of taken from the document, so the stored
        // normalized text matches the notes being written in the same row; a null docNotes8 leaves
        // it null.
        cv.put("docNotes8Normalized", document.getDocNotes8() != null ? StringUtils.normalizeString(document.getDocNotes8()) : null);
        // ContentValues keeps these as Booleans, which bindBoolean reads back through
        // getAsBoolean. They are written as 1 or 0 and read back with the == 1 check in
        // getCurrentFromCursor.
        cv.put("dirtyDownload", document.isDirtyDownload());
        cv.put("dirty", document.isDirty());
        // getCurrentFromCursor reads a NULL in this column back as 0.
        cv.put("docTimerEpoch", document.getDocTimerEpoch());

        return cv;
    }

    /**
     * Builds the 52-column INSERT; the numbers in the trailing comments are the 1-based indices
     * used by bindInsertStatementDocument, so adding a column needs a name, a placeholder and a
     * bind call at the same index.
     */
    private static SQLiteStatement getDocumentInsertStatement(SQLiteDatabase database) {
        // docNotes8Normalized sits at index 35, between docNotes8 and docNotes9, unlike its place
        // in toValues; only these indices matter, not the order of keys in ContentValues.
        final String query = "INSERT INTO documents (" +
                "docId" + // (1)
                ", docTypeId" + // (2)
                ", companyId" + // (3)
                ", containerId" + // (4)
                ", refNumber" + // (5)
                ", docState" + // (6)
                ", locationId" + // (7)
                ", locationDateEpochUTC" + // (8)
                ", deviceId" + // (9)
                ", userId" + // (10)
                ", userName" + // (11)
                ", ownerUserId" + // (12)
                ", ownerUserName" + // (13)
                ", docAnswerId" + // (14)
                ", docInquiryId" + // (15)
                ", docInquiryVersion" + // (16)
                ", docPublicationId" + // (17)
                ", docCreationDateEpochUTC" + // (18)
                ", docCreationUserName" + // (19)
                ", docStartAnswerDateEpochUTC" + // (20)
                ", docEndAnswerDateEpochUTC" + // (21)
                ", docDeviceImei" + // (22)
                ", docAnswerCount" + // (23)
                ", docLocationLatitude" + // (24)
                ", docLocationLongitude" + // (25)
                ", docLocationPrecision" + // (26)
                ", docNotes1" + // (27)
                ", docNotes2" + // (28)
                ", docNotes3" + // (29)
                ", docNotes4" + // (30)
                ", docNotes5" + // (31)
                ", docNotes6" + // (32)
                ", docNotes7" + // (33)
                ", docNotes8" + // (34)
                ", docNotes8Normalized" +  // (35)
                ", docNotes9" + // (36)
                ", docNotes10" + // (37)
                ", docInternalNotes" + // (38)
                ", authorizationPercentage" + // (39)
                ", insertedUserId" + // (40)
                ", insertedUserName" + // (41)
                ", insertedDateEpochUTC" + // (42)
                ", lastUpdatedUserId" + // (43)
                ", lastUpdatedUserName" + // (44)
                ", lastUpdatedDateEpochUTC" + // (45)
                ", docData" + // (46)
                ", docAttachments" + // (47)
                ", defaultdocAttachment" + // (48)
                ", docTypeName" + // (49)
                ", dirtyDownload" + // (50)
                ", dirty" + // (51)
                ", docTimerEpoch" + // (52)
                ") VALUES (" +
                "?," +        // (1)
                "?," +        // (2)
                "?," +        // (3)
                "?," +        // (4)
                "?," +        // (5)
                "?," +        // (6)
                "?," +        // (7)
                "?," +        // (8)
                "?," +        // (9)
                "?," +        // (10)
                "?," +        // (11)
                "?," +        // (12)
                "?," +        // (13)
                "?," +        // (14)
                "?," +        // (15)
                "?," +        // (16)
                "?," +        // (17)
                "?," +        // (18)
                "?," +        // (19)
                "?," +        // (20)
                "?," +        // (21)
                "?," +        // (22)
                "?," +        // (23)
                "?," +        // (24)
                "?," +        // (25)
                "?," +        // (26)
                "?," +        // (27)
                "?," +        // (28)
                "?," +        // (29)
                "?," +        // (30)
                "?," +        // (31)
                "?," +        // (32)
                "?," +        // (33)
                "?," +        // (34)
                "?," +        // (35)
                "?," +        // (36)
                "?," +        // (37)
                "?," +        // (38)
                "?," +        // (39)
                "?," +        // (40)
                "?," +        // (41)
                "?," +        // (42)
                "?," +        // (43)
                "?," +        // (44)
                "?," +        // (45)
                "?," +        // (46)
                "?," +        // (47)
                "?," +        // (48)
                "?," +        // (49)
                "?," +        // (50)
                "?," +        // (51)
                "?" +        // (52)
                ")";
        // Compiled once per add call and reused for every document there.
        return database.compileStatement(query);
    }

    /**
     * Builds the UPDATE matched on docId; docId is left out of the SET list and becomes the last
     * parameter, 52, in the WHERE clause. Each SET column's index is therefore one less than its
     * INSERT index: docTypeId is 2 in the INSERT but 1 here, and docTimerEpoch is 52 there but 51
     * here.
     */
    private static SQLiteStatement getDocumentUpdateStatement(SQLiteDatabase database) {
        // Every column except docId is assigned, so an update overwrites all stored fields of the
        // row with the document's values.
        final String query = "UPDATE documents SET " +
                "docTypeId = " + "?" +        // (1)
                ", companyId = " + "?" +        // (2)
                ", containerId = " + "?" +        // (3)
                ", refNumber = " + "?" +        // (4)
                ", docState = " + "?" +        // (5)
                ", locationId = " + "?" +        // (6)
                ", locationDateEpochUTC = " + "?" +        // (7)
                ", deviceId = " + "?" +        // (8)
                ", userId = " + "?" +        // (9)
                ", userName = " + "?" +        // (10)
                ", ownerUserId = " + "?" +        // (11)
                ", ownerUserName = " + "?" +        // (12)
                ", docAnswerId = " + "?" +        // (13)
                ", docInquiryId = " + "?" +        // (14)
                ", docInquiryVersion = " + "?" +        // (15)
                ", docPublicationId = " + "?" +        // (16)
                ", docCreationDateEpochUTC = " + "?" +        // (17)
                ", docCreationUserName = " + "?" +        // (18)
                ", docStartAnswerDateEpochUTC = " + "?" +        // (19)
                ", docEndAnswerDateEpochUTC = " + "?" +        // (20)
                ", docDeviceImei = " + "?" +        // (21)
                ", docAnswerCount = " + "?" +        // (22)
                ", docLocationLatitude = " + "?" +        // (23)
                ", docLocationLongitude = " + "?" +        // (24)
                ", docLocationPrecision = " + "?" +        // (25)
                ", docNotes1 = " + "?" +        // (26)
                ", docNotes2 = " + "?" +        // (27)
                ", docNotes3 = " + "?" +        // (28)
                ", docNotes4 = " + "?" +        // (29)
                ", docNotes5 = " + "?" +        // (30)
                ", docNotes6 = " + "?" +        // (31)
                ", docNotes7 = " + "?" +        // (32)
                ", docNotes8 = " + "?" +        // (33)
                ", docNotes8Normalized = " + "?" +  // (34)
                ", docNotes9 = " + "?" +        // (35)
                ", docNotes10 = " + "?" +        // (36)
                ", docInternalNotes = " + "?" +        // (37)
                ", authorizationPercentage = " + "?" +        // (38)
                ", insertedUserId = " + "?" +        // (39)
                ", insertedUserName = " + "?" +        // (40)
                ", insertedDateEpochUTC = " + "?" +        // (41)
                ", lastUpdatedUserId = " + "?" +        // (42)
                ", lastUpdatedUserName = " + "?" +        // (43)
                ", lastUpdatedDateEpochUTC = " + "?" +        // (44)
                ", docData = " + "?" +        // (45)
                ", docAttachments = " + "?" +        // (46)
                ", defaultdocAttachment = " + "?" +        // (47)
                ", docTypeName = " + "?" +        // (48)
                ", dirtyDownload = " + "?" +        // (49)
                ", dirty = " + "?" +        // (50)
                ", docTimerEpoch = " + "?" +        // (51)
                " " +
                " WHERE " +
                "(" +
                "docId = " + "?" + " )" +        // (52)
                "";
        // Reused for all documents in one add call, like the insert statement.
        return database.compileStatement(query);
    }

    /**
     * Binds one document to the INSERT; indices start at 1 and follow the numbered column list in
     * getDocumentInsertStatement.
     */
    private static void bindInsertStatementDocument(final SQLiteStatement statement, final ContentValues cv) {
        // Resets every parameter to NULL first, so a parameter not bound in this pass cannot keep
        // the previous document's value when the statement is reused.
        statement.clearBindings();
        // docId is the first INSERT parameter and the key the UPDATE matches on.
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 1, cv.getAsLong("docId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 2, cv.getAsInteger("docTypeId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 3, cv.getAsInteger("companyId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 4, cv.getAsInteger("containerId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 5, cv.getAsString("refNumber"));
        // docState was turned into a string in toValues, so it is read back with getAsString.
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 6, cv.getAsString("docState"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 7, cv.getAsLong("locationId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 8, cv.getAsLong("locationDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 9, cv.getAsInteger("deviceId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 10, cv.getAsInteger("userId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 11, cv.getAsString("userName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 12, cv.getAsInteger("ownerUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 13, cv.getAsString("ownerUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 14, cv.getAsString("docAnswerId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 15, cv.getAsString("docInquiryId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 16, cv.getAsInteger("docInquiryVersion"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 17, cv.getAsString("docPublicationId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 18, cv.getAsLong("docCreationDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 19, cv.getAsString("docCreationUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 20, cv.getAsLong("docStartAnswerDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 21, cv.getAsLong("docEndAnswerDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 22, cv.getAsString("docDeviceImei"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 23, cv.getAsInteger("docAnswerCount"));
        // Latitude and longitude are the only columns bound as doubles.
        com.dornevan.sqlcipher.DatabaseUtils.bindDouble(statement, 24, cv.getAsDouble("docLocationLatitude"));
        com.dornevan.sqlcipher.DatabaseUtils.bindDouble(statement, 25, cv.getAsDouble("docLocationLongitude"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 26, cv.getAsInteger("docLocationPrecision"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 27, cv.getAsString("docNotes1"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 28, cv.getAsString("docNotes2"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 29, cv.getAsString("docNotes3"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 30, cv.getAsString("docNotes4"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 31, cv.getAsString("docNotes5"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 32, cv.getAsString("docNotes6"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 33, cv.getAsString("docNotes7"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 34, cv.getAsString("docNotes8"));
        // Index 35 is docNotes8Normalized, so docNotes9 follows at 36, matching the INSERT column
        // list.
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 35, cv.getAsString("docNotes8Normalized"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 36, cv.getAsString("docNotes9"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 37, cv.getAsString("docNotes10"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 38, cv.getAsString("docInternalNotes"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 39, cv.getAsInteger("authorizationPercentage"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 40, cv.getAsInteger("insertedUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 41, cv.getAsString("insertedUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 42, cv.getAsLong("insertedDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 43, cv.getAsInteger("lastUpdatedUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 44, cv.getAsString("lastUpdatedUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 45, cv.getAsLong("lastUpdatedDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 46, cv.getAsString("docData"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 47, cv.getAsString("docAttachments"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 48, cv.getAsLong("defaultdocAttachment"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 49, cv.getAsString("docTypeName"));
        // getAsBoolean reads the Boolean stored by toValues; indices 50 and 51 match dirtyDownload
        // and dirty in the column list.
        com.dornevan.sqlcipher.DatabaseUtils.bindBoolean(statement, 50, cv.getAsBoolean("dirtyDownload"));
        com.dornevan.sqlcipher.DatabaseUtils.bindBoolean(statement, 51, cv.getAsBoolean("dirty"));
        // The last INSERT parameter, 52, matching the final placeholder.
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 52, cv.getAsLong("docTimerEpoch"));
    }

    /**
     * Binds one document to the UPDATE; each index is one below the INSERT index for the same
     * column, because docId moves from the first parameter to the last.
     */
    private static void bindUpdateStatementDocument(final SQLiteStatement statement, final ContentValues cv) {
        // The same reset as in the insert binder, needed because add rebinds this statement for
        // each document.
        statement.clearBindings();
        // Starts at docTypeId, since docId is not in the SET list.
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 1, cv.getAsInteger("docTypeId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 2, cv.getAsInteger("companyId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 3, cv.getAsInteger("containerId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 4, cv.getAsString("refNumber"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 5, cv.getAsString("docState"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 6, cv.getAsLong("locationId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 7, cv.getAsLong("locationDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 8, cv.getAsInteger("deviceId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 9, cv.getAsInteger("userId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 10, cv.getAsString("userName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 11, cv.getAsInteger("ownerUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 12, cv.getAsString("ownerUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 13, cv.getAsString("docAnswerId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 14, cv.getAsString("docInquiryId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 15, cv.getAsInteger("docInquiryVersion"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 16, cv.getAsString("docPublicationId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 17, cv.getAsLong("docCreationDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 18, cv.getAsString("docCreationUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 19, cv.getAsLong("docStartAnswerDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 20, cv.getAsLong("docEndAnswerDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 21, cv.getAsString("docDeviceImei"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 22, cv.getAsInteger("docAnswerCount"));
        com.dornevan.sqlcipher.DatabaseUtils.bindDouble(statement, 23, cv.getAsDouble("docLocationLatitude"));
        com.dornevan.sqlcipher.DatabaseUtils.bindDouble(statement, 24, cv.getAsDouble("docLocationLongitude"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 25, cv.getAsInteger("docLocationPrecision"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 26, cv.getAsString("docNotes1"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 27, cv.getAsString("docNotes2"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 28, cv.getAsString("docNotes3"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 29, cv.getAsString("docNotes4"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 30, cv.getAsString("docNotes5"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 31, cv.getAsString("docNotes6"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 32, cv.getAsString("docNotes7"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 33, cv.getAsString("docNotes8"));
        // Index 34 is docNotes8Normalized, mirroring its place right after docNotes8 in the UPDATE
        // text.
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 34, cv.getAsString("docNotes8Normalized"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 35, cv.getAsString("docNotes9"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 36, cv.getAsString("docNotes10"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 37, cv.getAsString("docInternalNotes"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 38, cv.getAsInteger("authorizationPercentage"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 39, cv.getAsInteger("insertedUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 40, cv.getAsString("insertedUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 41, cv.getAsLong("insertedDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindInteger(statement, 42, cv.getAsInteger("lastUpdatedUserId"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 43, cv.getAsString("lastUpdatedUserName"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 44, cv.getAsLong("lastUpdatedDateEpochUTC"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 45, cv.getAsString("docData"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 46, cv.getAsString("docAttachments"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 47, cv.getAsLong("defaultdocAttachment"));
        com.dornevan.sqlcipher.DatabaseUtils.bindString(statement, 48, cv.getAsString("docTypeName"));
        // Indices 49 and 50 here correspond to 50 and 51 in the insert binder.
        com.dornevan.sqlcipher.DatabaseUtils.bindBoolean(statement, 49, cv.getAsBoolean("dirtyDownload"));
        com.dornevan.sqlcipher.DatabaseUtils.bindBoolean(statement, 50, cv.getAsBoolean("dirty"));
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 51, cv.getAsLong("docTimerEpoch"));
        // docId fills the WHERE placeholder; binding any other value here would match the wrong
        // row or none, and a miss sends the document to the insert path.
        com.dornevan.sqlcipher.DatabaseUtils.bindLong(statement, 52, cv.getAsLong("docId"));
    }

}
