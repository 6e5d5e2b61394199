/*
 * Defines, as constants, the names that other code uses for three on-device databases. For each
 * database it gives a file name, a schema version, table names, column names, index names and, for
 * some tables, SQL ORDER BY bodies. Values are grouped first by database and then mostly by table
 * in nested holder classes, so a caller writes a qualified path such as
 * DBConstants.DBDocsData.Document.KEY_DOC_ID. No method runs here; the only work is static
 * initialization. Three values, the offline-login provider authority and its two content URIs, are
 * computed at run time from the application's package name. All the rest are compile-time
 * constants that javac copies into the classes that read them.
 */
package com.dornevan.docs.base.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.dornevan.QuatenusBaseApplication;

/**
 * Top-level holder with three database groups: OffLineLogin, DBDocsData and SharedDB. Each group
 * carries its own file name and version number, and none of them reads values from another group.
 */
public final class DBConstants {

    /**
     * Names for the offline login store. It lives in its own file, offline_login.db, with its own
     * version number, apart from the documents database below. Its one table, logins, has three
     * column literals here, username, password and valid_until_epoch. These are written in
     * snake_case, unlike the camelCase column literals used throughout DBDocsData, so copy names
     * from these constants rather than from neighbouring groups.
     */
    public static final class OffLineLogin {
        /**
         * Written as the literal 1 rather than as Version.V1. Both hold 1 today, but raising one
         * does not raise the other, so when this schema changes the two have to be kept in step by
         * hand.
         */
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "offline_login.db";
        public static final String TABLE_NAME = "logins";
        public static final String KEY_USERNAME = "username";
        public static final String KEY_PASSWORD = "password";

        public static final String KEY_VALID_UNTIL_EPOCH = "valid_until_epoch";

        public static class Version {
            public static final int V1 = 1;

        }

        /**
         * Content-provider values for the logins table. AUTHORITY and both CONTENT_URI fields are
         * not compile-time constants, so they are evaluated when Provider is first initialized.
         * That happens on first access to either of its two fields or to Login.CONTENT_URI, and
         * QuatenusBaseApplication.get() must be able to return the application at that moment. If
         * this initializer throws, the runtime marks the class as failed, and every later access
         * to these fields throws NoClassDefFoundError instead of retrying.
         */
        public static final class Provider {
            /**
             * A long compile-time constant holding 3000. Reading it copies the value into the
             * caller and does not start Provider's initialization, so it can be read even when the
             * application object is not yet reachable.
             */
            public static final long CONTENT_PROVIDER_NOTIFICATION_DELAY_MS = 3000;

            /**
             * Built from the running app's package name plus a fixed suffix. With a package name
             * of com.example.app this yields com.example.app.provider.offLineLogins. Android
             * requires each provider authority to be unique on a device, and tying it to the
             * package name gives each differently named package its own authority.
             */
            public static final String AUTHORITY = QuatenusBaseApplication.get().getApplicationContext().getPackageName() + ".provider.offLineLogins";
            public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

            /**
             * Holds the URI, MIME type and default ordering for the login rows served through the
             * provider. Its private constructor keeps it a pure holder. Reading STR, CONTENT_TYPE
             * or SORT_ORDER_DEFAULT does not initialize this class or Provider, because those
             * three are compile-time constants.
             */
            public static final class Login {
                /**
                 * Path segment for the login URI, taken from the table name, so its value is
                 * logins. Renaming the table also changes the URI path built from it.
                 */
                public static final String STR = TABLE_NAME;
                /**
                 * The vnd.android.cursor.dir/ prefix is Android's convention for a MIME type that
                 * describes a set of rows, as opposed to vnd.android.cursor.item/ for a single
                 * row. The part after the slash is a free-form vendor string.
                 */
                public static final String CONTENT_TYPE = "vnd.android.cursor.dir/com.dornevan.mydocs.collector.database.contract.OffLineLogin";
                public static final Uri CONTENT_URI = Provider.CONTENT_URI.buildUpon().appendPath(STR).build();
                /**
                 * Evaluates to "username DESC ", a body for an ORDER BY clause that puts usernames
                 * in descending order. The trailing space is part of the value, so text appended
                 * directly after it is already separated from DESC.
                 */
                public static final String SORT_ORDER_DEFAULT = KEY_USERNAME + " DESC ";

                private Login() {
                }
            }
        }


    }

    /**
     * Names for the main documents database, docs_data.db, and its schema version. It covers
     * tables for data fields, document types, print and authorization history, containers,
     * attachments, document rows, drafts, backup requests, schedules, requests, the sync log and
     * document links. Several tables reuse the same literal, for example docId, companyId or
     * docTypeId, so a single string constant names that column in any of them.
     */
    public static final class DBDocsData {

        /**
         * Version numbers for the documents schema. Each Vn holds n, the first is V2, and the
         * private constructor keeps the class from being instantiated.
         */
        public static class Version {
            public static final int V2 = 2;
            public static final int V3 = 3;
            public static final int V4 = 4;
            public static final int V5 = 5;
            public static final int V6 = 6;
            public static final int V7 = 7;
            public static final int V8 = 8;
            public static final int V9 = 9;
            public static final int V10 = 10;
            public static final int V11 = 11;
            public static final int V12 = 12;
            public static final int V13 = 13;
            public static final int V14 = 14;
            public static final int V15 = 15;
            public static final int V16 = 16;
            public static final int V17 = 17;
            public static final int V18 = 18;
            public static final int V19 = 19;
            public static final int V20 = 20;
            public static final int V21 = 21;
            public static final int V22 = 22;
            public static final int V23 = 23;
            public static final int V24 = 24;
            public static final int V25 = 25;
            public static final int V26 = 26;

            /**
             * Newest number defined. A schema change would add a V28 after it and point
             * DATABASE_VERSION at the new constant. DATABASE_VERSION follows only the constant it
             * names, so adding a constant here changes nothing by itself.
             */
            public static final int V27 = 27;

            private Version() {

            }

        }

        /**
         * Resolves to 27 through Version.V27. It names a Version constant instead of repeating the
         * number, so moving to a new version means changing only this reference once the new
         * constant exists.
         */
        public static final int DATABASE_VERSION = Version.V27;


        /**
         * File name of the documents database. It differs from offline_login.db and
         * shared_room_database.db, so the three groups in this file each name a separate file.
         */
        public static final String DATABASE_NAME = "docs_data.db";

        /**
         * Column names for the doc_data_fields table. KEY_ID uses Android's shared _id name, while
         * the data field's own identifier sits in a separate documentDataFieldId column, so the
         * two are distinct columns.
         */
        public static final class DocumentsDataFields {

            public static final String TABLE_NAME = "doc_data_fields";

            /**
             * BaseColumns._ID is Android's "_id". Android's CursorAdapter requires a column with
             * this name in the cursor it is given.
             */
            public static final String KEY_ID = BaseColumns._ID;
            public static final String KEY_COMPANY_ID = "companyId";

            /**
             * Same literal, documentDataFieldId, as DocumentTypeFieldLabel.KEY_DOC_DATA_FIELD_ID,
             * so either constant names the column in both tables.
             */
            public static final String KEY_DOC_DATA_FIELD_ID = "documentDataFieldId";
            public static final String KEY_CODE = "code";
            public static final String KEY_NOTES = "notes";
            public static final String KEY_DESCRIPTION = "description";
            public static final String KEY_ORIGIN = "origin";
            public static final String KEY_ORIGIN_RAW = "originRaw";

            public static final String KEY_DOC_DATA_FIELD_TYPE_ID = "documentDataFieldTypeId";
            public static final String KEY_DOC_DATA_FIELD_TYPE_CODE = "documentDataFieldTypeCode";
            public static final String KEY_DOC_DATA_FIELD_TYPE_DESCRIPTION = "documentDataFieldTypeDescription";
            public static final String KEY_ISO_DATA_FIELD_TYPE = "isoDataFieldType";
            /**
             * The constant reads ISO_FORMAT_DATA, but the column literal is isoDataFormat. When
             * tracing SQL text, search for the literal, not the constant name.
             */
            public static final String KEY_ISO_FORMAT_DATA = "isoDataFormat";

            public static final String KEY_DATA_FIELD_DESIGN = "dataFieldDesign";
            public static final String KEY_DOC_DATA_FIELD_DESIGN_ID = "documentDataFieldDesignId";

            public static final String KEY_META_DATA = "metaData";
            public static final String KEY_IS_REQUIRED = "isRequired";
            public static final String KEY_MAX_SIZE = "maxSize";
            public static final String KEY_MIN_SIZE = "minSize";
            public static final String KEY_DOC_ISO_DATA_FIELD_TYPE_ID = "documentIsoDataFieldTypeId";
            public static final String KEY_INCLUDE = "include";
            public static final String KEY_AFTER_RULES = "afterRules";
            public static final String KEY_BEFORE_RULES = "beforeRules";

            public static final String KEY_IS_READ_ONLY = "isReadOnly";
            public static final String KEY_IS_ENABLED = "isEnabled";
            public static final String KEY_ACTION = "action";
            public static final String KEY_ACTION_DATE = "actionDate";

            public static final String KEY_VERSION = "version";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_TRANSLATED_COMPANY_ID = "translatedCompanyId";

            /**
             * Name of an index, not of a column. Which columns it covers is set wherever the index
             * is created.
             */
            public static final String INDEX_ID = "doc_data_fields_idx_id";

            private DocumentsDataFields() {
            }
        }

        /**
         * Column names for doc_type_field_label. The table holds a docTypeId and a
         * documentDataFieldId alongside label, print-layout and visibility columns. It has no
         * KEY_ID and no index constant, unlike doc_data_fields. Its docTypeId literal matches the
         * one used by Document and the deprecated document holders.
         */
        public static final class DocumentTypeFieldLabel {
            public static final String TABLE_NAME = "doc_type_field_label";

            public static final String KEY_DOC_FIELD_LABEL_ID = "documentFieldLabelId";
            public static final String KEY_FIELD_ID = "fieldId";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_DATA_FIELD_ID = "documentDataFieldId";
            public static final String KEY_NEW_FIELD_LABEL_NAME = "newFieldLabelName";
            public static final String KEY_PRINT_FIELD_SIZE = "printFieldSize";
            public static final String KEY_PRINT_FIELD_POSITION = "printFieldPosition";
            public static final String KEY_IS_VISIBLE = "isVisible";
            public static final String KEY_IS_ENABLED = "isEnabled";
            public static final String KEY_NOTES = "notes";

            private DocumentTypeFieldLabel() {
            }
        }

        /**
         * Column names for the doc_type table. Its id column is the plain literal id, not
         * Android's _id. Its audit columns use their own spellings, so the Document table's
         * constants must not be reused here, even where the meaning looks the same.
         */
        public static final class DocType {
            public static final String TABLE_NAME = "doc_type";

            public static final String KEY_ID = "id";
            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_CONTAINER_DESCRIPTION = "containerDescription";
            public static final String KEY_DOC_TYPE_CODE = "docTypeCode";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_DOC_TYPE_NAME_NORMALIZED = "docTypeNameNormalized";
            public static final String KEY_DOC_TYPE_SHORT_NAME = "docTypeShortName";
            public static final String KEY_DOC_TYPE_CREATION_DATE_EPOCH = "docTypeCreationDateEpoch";
            public static final String KEY_DOC_TYPE_INQUIRY_ID = "docTypeInquiryId";
            public static final String KEY_DOC_TYPE_INQUIRY_VERSION = "docTypeInquiryVersion";
            public static final String KEY_ACTION_CLASS_NAME = "actionClassName";
            public static final String KEY_AUTHORIZATION_TYPE = "authorizationType";
            /**
             * The only literal in this class with an underscore, authorizationType_Description.
             * The matching state description further down, defaultDocStateDescription, is plain
             * camelCase.
             */
            public static final String KEY_AUTHORIZATION_TYPE_DESCRIPTION = "authorizationType_Description";
            public static final String KEY_COPY_ALLOWED = "copyAllowed";
            public static final String KEY_COPY_ATTACHMENTS = "copyAttachments";
            public static final String KEY_COPY_LINK_TO_ORIGINAL_DOC = "copyLinkToOriginalDoc";
            public static final String KEY_CREATE_OR_MODIFY_PERMISSION = "createOrModifyPermission";
            public static final String KEY_READ_PERMISSION = "readPermission";
            /**
             * This constant and PRINT_PERMISSION lack the KEY_ prefix but sit among the column
             * literals, as does INSERTED_CACHE_EPOCH_UTC further down. A search for KEY_ constants
             * will not list these three.
             */
            public static final String ALL_ACCESS_PERMISSION = "allAccessPermission";
            public static final String PRINT_PERMISSION = "printPermission";
            public static final String KEY_DEFAULT_DOC_STATE = "defaultDocState";
            public static final String KEY_DEFAULT_DOC_STATE_DESCRIPTION = "defaultDocStateDescription";
            public static final String KEY_DOC_KIT_SERVER_URL = "docKITServerURL";
            public static final String KEY_DOC_RENDER_PDF_ALLOW_INCOMPLETE_DOCUMENT = "docRenderPDFAllowIncompleteDocument";
            public static final String KEY_DOC_RENDER_PDF_IMAGES = "docRenderPDFImages";
            public static final String KEY_DOC_RENDER_PDF_IMAGE_QUALITY_LEVEL = "docRenderPDFImageQualityLevel";
            public static final String KEY_DOC_RENDER_PDF_IMAGE_RESOLUTION_COMPRESSION = "docRenderPDFImageResolutionCompression";
            public static final String KEY_DO_Q_ANALYTICS_REPLICATION = "doQAnalyticsReplication";
            public static final String KEY_FULLSCREEN_MODE = "fullscreenMode";
            public static final String KEY_HAS_FILE_DATA = "hasFileData";
            public static final String KEY_INTERNAL_DOC_REF_FIELD_TAG = "internalDocRefFieldTag";
            public static final String KEY_IS_ENABLED = "isEnabled";
            public static final String KEY_IS_PRINTABLE = "isPrintable";
            public static final String KEY_IS_VIRTUAL = "isVirtual";
            public static final String KEY_NOTES = "notes";
            public static final String KEY_PRINT_DOC_TITLE = "printDocTitle";
            public static final String KEY_RECURSIVE_INPUT_MODE = "recursiveInputMode";
            public static final String KEY_REQUIRES_AUTHORIZATION = "requiresAuthorization";
            public static final String KEY_USE_PRINT_NUMBER_BY_IMEI = "usePrintNumberByImei";
            /**
             * The literal ends in EpochUTC while the constant name ends in EPOCH. The same
             * mismatch between name and literal applies to KEY_VALID_TO_EPOCH on the next line.
             */
            public static final String KEY_VALID_FROM_EPOCH = "validFromEpochUTC";
            public static final String KEY_VALID_TO_EPOCH = "validToEpochUTC";
            public static final String KEY_INSERTED_DATE_EPOCH = "insertedDateEpoch";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            /**
             * These four literals start with las, not last, so they differ from the lastUpdated
             * column literals of Document and Schedules. SQL text has to use the literal exactly
             * as written here.
             */
            public static final String KEY_LAST_UPDATED_DATE_EPOCH = "lasUpdatedDateEpoch";
            public static final String KEY_LAST_UPDATED_USER_ID = "lasUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lasUpdatedUserName";
            public static final String KEY_LAST_UPDATED_USER_NAME_NORMALIZED = "lasUpdatedUserNameNormalized";
            public static final String KEY_LAST_USAGE_DATE_EPOCH = "lastUsageEpoch";
            public static final String INSERTED_CACHE_EPOCH_UTC = "insertedCacheEpochUTC";

            /**
             * Index name in the table_idx_column form, the same form as doc_data_fields_idx_id.
             */
            public static final String INDEX_ID = "doc_type_idx_id";

            private DocType() {
            }
        }

        /**
         * Column names for print_history. There is no id or index constant here. Each row holds
         * company, container, document and user ids, a base64data column paired with a mimeType
         * column, and time, device and application columns.
         */
        public static final class PrintHistory {
            public static final String TABLE_NAME = "print_history";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_DUPLICATE = "duplicate";
            public static final String KEY_BASE64_DATA = "base64data";
            public static final String KEY_MIME_TYPE = "mimeType";
            public static final String KEY_DOC_NAME = "docName";
            public static final String KEY_USER_NOTES = "userNotes";
            public static final String KEY_PRINT_SUCCESSFUL = "printSuccessful";
            public static final String KEY_EPOCH_UTC = "epochUTC";
            /**
             * epochUTC and syncedEpoch are separate columns, so an update that sets one leaves the
             * other as it was.
             */
            public static final String KEY_SYNCED_EPOCH = "syncedEpoch";
            public static final String KEY_DEVICE_IDENTIFIER = "deviceIdentifier";
            public static final String KEY_APPLICATION_NAME = "applicationName";
            public static final String KEY_APPLICATION_VERSION = "applicationVersion";

            public static class Default {
                private Default() {
                }
            }

            private PrintHistory() {
            }
        }

        /**
         * Column names for doc_auth_change, with no index constant. KEY_IS_AUTHORIZED shares its
         * literal, isAuthorized, with DocContainer.KEY_IS_AUTHORIZED, and KEY_USER_NOTES shares
         * userNotes with PrintHistory.
         */
        public static final class DocAuthChange {
            public static final String TABLE_NAME = "doc_auth_change";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_AUTHORIZATION_DEVICE_ID = "authorizationDeviceId";
            public static final String KEY_USER_NOTES = "userNotes";
            public static final String KEY_IS_AUTHORIZED = "isAuthorized";
            public static final String KEY_DATE_EPOCH_UTC = "dateEpochUTC";
            public static final String KEY_SECURITY_CHECK = "securityCheck";

            public static class Default {
                private Default() {
                }
            }

            private DocAuthChange() {
            }
        }

        /**
         * Column names for doc_container. It holds both a containerNode and a parentContainerNode
         * column, each with its own index name below. It also has a level column and normalized
         * companion columns for code and description.
         */
        public static final class DocContainer {
            public static final String TABLE_NAME = "doc_container";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_CODE = "code";
            /**
             * codeNorm and descriptionNorm are columns of their own beside code and description. A
             * write that changes code or description leaves the Norm column as it was unless that
             * column is written too.
             */
            public static final String KEY_CODE_NORMALIZED = "codeNorm";
            public static final String KEY_DESCRIPTION = "description";
            public static final String KEY_DESCRIPTION_NORMALIZED = "descriptionNorm";
            public static final String KEY_LEVEL = "level";
            public static final String KEY_IS_AUTHORIZED = "isAuthorized";
            public static final String KEY_NOTES = "notes";
            public static final String KEY_PARENT_CONTAINER_NODE = "parentContainerNode";
            public static final String KEY_CONTAINER_NODE = "containerNode";


            /**
             * Index names for the two node columns. The parent index name ends in _parent rather
             * than starting with it.
             */
            public static final String INDEX_CONTAINER_NODE = "doc_container_idx_container_node";
            public static final String INDEX_PARENT_CONTAINER_NODE = "doc_container_idx_container_node_parent";

            public static class Default {
                private Default() {
                }
            }

            private DocContainer() {
            }
        }

        /**
         * Column names for doc_attachment. It has docId and attachmentId columns, each with an
         * index name below, plus mimeType, epochUTC and data columns.
         */
        public static final class DocAttachment {
            public static final String TABLE_NAME = "doc_attachment";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_ATTACHMENT_ID = "attachmentId";
            public static final String KEY_MIME_TYPE = "mimeType";
            public static final String KEY_EPOCH_UTC = "epochUTC";
            public static final String KEY_DATA = "data";

            public static final String INDEX_DOC_ID = "doc_attachment_idx_docId";
            /**
             * This index name begins with index_ instead of following the doc_attachment_idx_ form
             * of INDEX_DOC_ID. A lookup of index names by table prefix would not find it.
             */
            public static final String INDEX_ATTACH_ID = "index_doc_attachment_attachmentId";


            public static class Default {
                private Default() {
                }
            }

            private DocAttachment() {
            }
        }

        /**
         * Deprecated holder for the doc_open table. The annotation on both the class and
         * TABLE_NAME draws deprecation warnings wherever either is referenced. Its column literals
         * are identical to the matching ones in Document, so a column name built from these
         * constants also names the same column in Document.
         */
        @Deprecated
        public static final class DocOpen {
            @Deprecated
            public static final String TABLE_NAME = "doc_open";

            /**
             * Three index names in the table_idx_column form. The same trio exists for
             * doc_to_print, doc_printed and doc_to_auth, while doc_canceled defines only the docId
             * one.
             */
            public static final String INDEX_DOC_ID = "doc_open_idx_docId";
            public static final String INDEX_DOC_NOTES_7 = "doc_open_idx_docNotes7";
            public static final String INDEX_DOC_CONTAINER_ID = "doc_open_idx_docContainerId";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";
            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";
            public static final String KEY_DOC_DATA = "docData";
            /**
             * The literal is defaultdocAttachment, with a lowercase d in doc, while the constant
             * name says DEFAULT_ATTACHMENT_ID. SQL text has to use the literal.
             */
            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            /**
             * docNotes8Normalized is the only normalized companion among the ten notes columns. It
             * is a separate column, so writing docNotes8 alone leaves it unchanged.
             */
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";

            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";

            public static class Default {
                private Default() {
                }
            }

            private DocOpen() {
            }
        }

        /**
         * Deprecated holder for doc_to_print. Its column literals match DocOpen's one for one, so
         * only TABLE_NAME and the index names tell the two apart. A change to one column literal
         * has to be repeated in every holder of this family and in Document for them to stay
         * aligned.
         */
        @Deprecated
        public static final class DocToPrint {
            @Deprecated
            public static final String TABLE_NAME = "doc_to_print";

            public static final String INDEX_DOC_ID = "doc_to_print_idx_docId";
            public static final String INDEX_DOC_NOTES_7 = "doc_to_print_idx_docNotes7";
            public static final String INDEX_DOC_CONTAINER_ID = "doc_to_print_idx_docContainerId";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";
            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";
            public static final String KEY_DOC_DATA = "docData";
            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";
            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";


            public static class Default {
                private Default() {
                }
            }

            private DocToPrint() {
            }
        }

        /**
         * Deprecated holder for doc_printed, with the same column literals and the same
         * three-index form as DocOpen and DocToPrint.
         */
        @Deprecated
        public static final class DocPrinted {
            @Deprecated
            public static final String TABLE_NAME = "doc_printed";

            public static final String INDEX_DOC_ID = "doc_printed_idx_docId";
            public static final String INDEX_DOC_NOTES_7 = "doc_printed_idx_docNotes7";
            public static final String INDEX_DOC_CONTAINER_ID = "doc_printed_idx_docContainerId";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";
            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";
            public static final String KEY_DOC_DATA = "docData";
            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";
            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";


            public static class Default {
                private Default() {
                }
            }

            private DocPrinted() {
            }
        }

        /**
         * Deprecated holder for doc_to_auth, with the same column literals as DocOpen.
         * KEY_AUTHORIZATION_PERCENTAGE appears in every holder of this family and in Document, not
         * only here.
         */
        @Deprecated
        public static final class DocToAuth {
            @Deprecated
            public static final String TABLE_NAME = "doc_to_auth";

            public static final String INDEX_DOC_ID = "doc_to_auth_idx_docId";
            public static final String INDEX_DOC_NOTES_7 = "doc_to_auth_idx_docNotes7";
            public static final String INDEX_DOC_CONTAINER_ID = "doc_to_auth_idx_docContainerId";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";
            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";
            public static final String KEY_DOC_DATA = "docData";
            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";
            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";


            public static class Default {
                private Default() {
                }
            }

            private DocToAuth() {
            }
        }

        /**
         * Deprecated holder for doc_canceled, with the same columns as DocOpen. Only the docId
         * index name is defined, so there are no notes-7 or container index constants for this
         * table.
         */
        @Deprecated
        public static final class DocCanceled {
            @Deprecated
            public static final String TABLE_NAME = "doc_canceled";

            public static final String INDEX_DOC_ID = "doc_canceled_idx_docId";

            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";
            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";
            public static final String KEY_DOC_DATA = "docData";
            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";
            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";


            public static class Default {
                private Default() {
                }
            }

            private DocCanceled() {
            }
        }

        /**
         * Deprecated holder with no TABLE_NAME. It defines only three names, aliasDocDateEpoch,
         * aliasDocId and aliasDocState, and a private constructor.
         */
        @Deprecated
        public static final class DocAll {
            public static final String KEY_ALIAS_DOC_DATE_EPOCH = "aliasDocDateEpoch";
            public static final String KEY_ALIAS_DOC_ID = "aliasDocId";
            public static final String KEY_ALIAS_DOC_STATE = "aliasDocState";

            private DocAll() {
            }
        }

        /**
         * Column names for the documents table. It carries every column literal of the deprecated
         * DocOpen family and adds seven more: containerDescription, statistics, docPrintNumber,
         * documentAppSource, documentAppSourceVersion, originalDocAnswerId and isVirtual.
         */
        public static final class Document {
            public static final String TABLE_NAME = "documents";

            /**
             * Six index names in the form documents_idx_ plus a suffix. The suffixes
             * docContainerId and docUserId are not column literals of this class, and DocAnswerId
             * starts with a capital D. Index names therefore cannot be derived mechanically from
             * the KEY_ constants.
             */
            public static final String INDEX_DOC_ID = "documents_idx_docId";
            public static final String INDEX_DOC_ANSWER_ID = "documents_idx_DocAnswerId";
            public static final String INDEX_DOC_STATE = "documents_idx_docState";
            public static final String INDEX_DOC_CONTAINER_ID = "documents_idx_docContainerId";
            public static final String INDEX_DOC_USER_ID = "documents_idx_docUserId";
            public static final String INDEX_DOC_TYPE_ID = "documents_idx_docTypeId";


            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_CONTAINER_ID = "containerId";
            public static final String KEY_CONTAINER_DESCRIPTION = "containerDescription";
            public static final String KEY_DELIVERED = "delivered";
            public static final String KEY_DELIVERED_DATE_EPOCH_UTC = "deliveredDateEpochUTC";
            public static final String KEY_DEVICE_ID = "deviceId";
            public static final String KEY_DIRTY_DOWNLOAD = "dirtyDownload";
            public static final String KEY_DIRTY = "dirty";

            public static final String KEY_DOC_ANSWER_COUNT = "docAnswerCount";
            public static final String KEY_DOC_ANSWER_ID = "docAnswerId";
            public static final String KEY_DOC_CREATION_DATE_EPOCH_UTC = "docCreationDateEpochUTC";
            public static final String KEY_DOC_CREATION_USER_NAME = "docCreationUserName";

            public static final String KEY_DOC_DATA = "docData";
            /**
             * The literal is plain statistics, without the doc prefix most neighbouring columns
             * carry. Use this constant in SQL text rather than a doc-prefixed guess.
             */
            public static final String KEY_DOCUMENT_STATISTICS = "statistics";

            public static final String KEY_DOC_DEFAULT_ATTACHMENT_ID = "defaultdocAttachment";
            public static final String KEY_DOC_END_ANSWER_DATE_EPOCH_UTC = "docEndAnswerDateEpochUTC";
            public static final String KEY_DOC_ID = "docId";
            public static final String KEY_DOC_INQUIRY_ID = "docInquiryId";
            public static final String KEY_DOC_INQUIRY_VERSION = "docInquiryVersion";
            public static final String KEY_DOC_INTERNAL_NOTES = "docInternalNotes";
            public static final String KEY_DOC_LOCATION_LATITUDE = "docLocationLatitude";
            public static final String KEY_DOC_LOCATION_LONGITUDE = "docLocationLongitude";
            public static final String KEY_DOC_LOCATION_PRECISION = "docLocationPrecision";
            public static final String KEY_DOC_NOTES_1 = "docNotes1";
            public static final String KEY_DOC_NOTES_10 = "docNotes10";
            public static final String KEY_DOC_NOTES_2 = "docNotes2";
            public static final String KEY_DOC_NOTES_3 = "docNotes3";
            public static final String KEY_DOC_NOTES_4 = "docNotes4";
            public static final String KEY_DOC_NOTES_5 = "docNotes5";
            public static final String KEY_DOC_NOTES_6 = "docNotes6";
            public static final String KEY_DOC_NOTES_7 = "docNotes7";
            public static final String KEY_DOC_NOTES_8 = "docNotes8";
            public static final String KEY_DOC_NOTES_8_NORMALIZED = "docNotes8Normalized";
            public static final String KEY_DOC_NOTES_9 = "docNotes9";
            /**
             * docPrintNumber exists only in this holder and not in the deprecated ones. Rows read
             * from those tables have no column for it.
             */
            public static final String KEY_DOC_PRINT_NUMBER = "docPrintNumber";
            public static final String KEY_DOC_PUBLICATION_ID = "docPublicationId";
            public static final String KEY_DOC_STATE = "docState";
            public static final String KEY_DOC_TIMER = "docTimerEpoch";
            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            public static final String KEY_INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String KEY_INSERTED_USER_ID = "insertedUserId";
            public static final String KEY_INSERTED_USER_NAME = "insertedUserName";
            public static final String KEY_LAST_UPDATED_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";
            public static final String KEY_LAST_UPDATED_USER_ID = "lastUpdatedUserId";
            public static final String KEY_LAST_UPDATED_USER_NAME = "lastUpdatedUserName";
            public static final String KEY_OWNER_USER_ID = "ownerUserId";
            public static final String KEY_OWNER_USER_NAME = "ownerUserName";
            public static final String KEY_REF_NUMBER = "refNumber";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_USER_NAME = "userName";
            public static final String KEY_DOC_START_ANSWER_DATE_EPOCH_UTC = "docStartAnswerDateEpochUTC";
            public static final String KEY_DOC_DEVICE_IMEI = "docDeviceImei";
            public static final String KEY_DOC_ATTACHMENTS = "docAttachments";
            public static final String KEY_LOCATION_ID = "locationId";
            public static final String KEY_LOCATION_DATE_EPOCH_UTC = "locationDateEpochUTC";
            public static final String KEY_AUTHORIZATION_PERCENTAGE = "authorizationPercentage";
            /**
             * The constant names drop the document prefix that the literals keep:
             * documentAppSource and documentAppSourceVersion.
             */
            public static final String KEY_APP_SOURCE = "documentAppSource";
            public static final String KEY_APP_SOURCE_VERSION = "documentAppSourceVersion";
            public static final String KEY_ORIGINAL_DOC_ANSWER_ID = "originalDocAnswerId";
            public static final String KEY_IS_VIRTUAL = "isVirtual";

            /**
             * ORDER BY body that puts the newest lastUpdatedDateEpochUTC first and breaks ties by
             * the newest docCreationDateEpochUTC. For rows updated at 500 and 300, with creation
             * times 100 and 200, the row updated at 500 comes first; creation time only decides
             * between equal update values. The column names here and in the two orders below are
             * plain text rather than KEY_ constants, so changing those constants' literals would
             * leave all three orders unchanged.
             */
            public static final String SORT_ORDER_DEFAULT = "lastUpdatedDateEpochUTC DESC, docCreationDateEpochUTC DESC";
            // Local documents (negative docId) come first
            public static final String SORT_ORDER_LOCAL_FIRST = "CASE WHEN docId < 0 THEN 0 ELSE 1 END ASC, lastUpdatedDateEpochUTC DESC, docCreationDateEpochUTC DESC";
            /**
             * Groups rows by ascending containerId before the same two recency keys. All container
             * 3 rows come before container 8 rows, and within each container the newest update
             * comes first. The local-first order above maps a docId below 0 to 0 and any other
             * docId to 1, so docId -4 sorts ahead of docId 12 whatever their dates.
             */
            public static final String SORT_ORDER_CONTAINER_ID = "containerId ASC, lastUpdatedDateEpochUTC DESC, docCreationDateEpochUTC DESC";


            private Document() {
            }
        }

        /**
         * Column names for doc_draft. Its docIdentifier literal also appears in
         * DocDraftAttachment, and its docGuid literal in DocDraftToDelete, each spelled
         * identically.
         */
        public static final class DocDraft {
            public static final String TABLE_NAME = "doc_draft";

            public static final String KEY_DOC_IDENTIFIER = "docIdentifier";

            /**
             * These time literals end in UTCMS, unlike the EpochUTC-suffixed time columns of the
             * documents table.
             */
            public static final String KEY_DOC_EPOCH_UTCMS = "docEpochUTCMS";
            public static final String KEY_SERVER_EPOCH_UTCMS = "serverEpochUTCMS";

            public static final String KEY_DOC_TYPE_ID = "docTypeId";
            public static final String KEY_DOC_TYPE_INQUIRY_ID = "docTypeInquiryId";
            public static final String KEY_DOC_TYPE_INQUIRY_VERSION = "docTypeInquiryVersion";
            public static final String KEY_DOC_TITLE = "docTitle";
            public static final String KEY_DOC_TYPE_NAME = "docTypeName";
            /**
             * docBase64XmlSize is a column of its own beside docBase64Xml. A write that changes
             * the XML does not update the size unless both are set.
             */
            public static final String KEY_DOC_BASE64_XML_SIZE = "docBase64XmlSize";
            public static final String KEY_DOC_BASE64_XML = "docBase64Xml";
            public static final String KEY_DOC_ATTACH_COUNT = "docAttachmentsCount";
            public static final String KEY_DOC_GUID = "docGuid";
            public static final String KEY_USER_ID = "userId";
            public static final String KEY_LAST_ERROR_MESSAGE = "lastErrorMessage";
            /**
             * The errorsCount and lastErrorMessage literals are shared by all three draft holders:
             * DocDraft, DocDraftAttachment and DocDraftToDelete.
             */
            public static final String KEY_ERRORS_COUNT = "errorsCount";

            /**
             * The constant is KEY_LIS_FINALIZED, but the literal is isFinalized. Search by the
             * literal when reading SQL text.
             */
            public static final String KEY_LIS_FINALIZED = "isFinalized";
        }

        /**
         * Column names for doc_draft_attach. Each row has its own attachIdentifier and a
         * docIdentifier column spelled the same as DocDraft's. It also has draftId, file name,
         * path and size columns, and two part columns.
         */
        public static final class DocDraftAttachment {
            public static final String TABLE_NAME = "doc_draft_attach";

            public static final String KEY_ATTACH_IDENTIFIER = "attachIdentifier";

            public static final String KEY_DOC_IDENTIFIER = "docIdentifier";

            public static final String KEY_DRAFT_ID = "draftId";

            public static final String KEY_ATTACH_FILE_NAME = "attachFileName";

            public static final String KEY_ATTACH_FILE_PATH = "attachFilePath";
            public static final String KEY_ATTACH_FILE_SIZE = "attachFileSize";

            /**
             * attachPart and attachParts differ only by the final s. Swapping the two constants
             * would write to the other column without any error.
             */
            public static final String KEY_ATTACH_PART = "attachPart";

            public static final String KEY_ATTACH_PARTS = "attachParts";

            public static final String KEY_ERRORS_COUNT = "errorsCount";
            public static final String KEY_LAST_ERROR_MESSAGE = "lastErrorMessage";
            /**
             * Same literal as DocDraft.KEY_SERVER_EPOCH_UTCMS.
             */
            public static final String KEY_SERVER_EPOCH_UTCMS = "serverEpochUTCMS";
        }

        /**
         * Column names for doc_draft_delete: a docGuid column, spelled the same as
         * DocDraft.KEY_DOC_GUID, plus the shared errorsCount and lastErrorMessage columns.
         */
        public static final class DocDraftToDelete {
            public static final String TABLE_NAME = "doc_draft_delete";

            public static final String KEY_DOC_GUID = "docGuid";
            public static final String KEY_ERRORS_COUNT = "errorsCount";
            public static final String KEY_LAST_ERROR_MESSAGE = "lastErrorMessage";
        }


        /**
         * Column names for doc_backup_request. These constants use a DOC_BK_REQUEST_ prefix rather
         * than KEY_, and every literal starts with bk.
         */
        public static final class DocBackupRequest {
            public static final String TABLE_NAME = "doc_backup_request";

            public static final String DOC_BK_REQUEST_ID = "bkId";
            public static final String DOC_BK_REQUEST_ACTION_TYPE = "bkActionType";
            public static final String DOC_BK_REQUEST_DOCUMENT = "bkDocument";
            public static final String DOC_BK_REQUEST_DOCUMENT_ATTACHMENTS = "bkDocAttachments";
            public static final String DOC_BK_REQUEST_EXECUTION_ERROR = "bkExecutionError";
            public static final String DOC_BK_REQUEST_EXECUTION_EPOCH_UTC = "bkExecutionEpochUtc";

            private DocBackupRequest() {
            }
        }

        /**
         * Column names for the DocScheduling table. It is one of the few PascalCase table names in
         * this file, and its constants carry no KEY_ prefix.
         */
        public static final class Schedules {
            public static final String TABLE_NAME = "DocScheduling";

            public static final String SCHEDULE_ID = "docSchedulingId";
            public static final String COMPANY_ID = "companyId";
            public static final String COMPANY_CODE = "companyCode";
            public static final String COMPANY_NAME = "companyName";
            public static final String SEND_MESSAGE = "sendMessage";
            public static final String EMAIL_MESSAGE_TEXT = "emailMessageText";
            public static final String SMS_MESSAGE_TEXT = "smsMessageText";
            public static final String QOSD_MESSAGE_TEXT = "qosdMessageText";
            /**
             * Nine day flags, each its own column: one for all days, one for each of the seven
             * weekdays and one for holidays.
             */
            public static final String IS_VALID_FOR_ALL_DAYS = "isValidForAllDays";
            public static final String IS_VALID_FOR_MONDAYS = "isValidForMondays";
            public static final String IS_VALID_FOR_TUESDAYS = "isValidForTuesdays";
            public static final String IS_VALID_FOR_WEDNESDAYS = "isValidForWednesdays";
            public static final String IS_VALID_FOR_THURSDAYS = "isValidForThursdays";
            public static final String IS_VALID_FOR_FRIDAYS = "isValidForFridays";
            public static final String IS_VALID_FOR_SATURDAYS = "isValidForSaturdays";
            public static final String IS_VALID_FOR_SUNDAYS = "isValidForSundays";
            public static final String IS_VALID_FOR_HOLIDAYS = "isValidForHolidays";
            public static final String IS_MODAL_PRIORITY = "documentSchedulingIsModalPriority";
            public static final String ONTE_TIME_ONLY_DATE_EPOCH_UTC = "documentSchedulingOneTimeOnlyDateEpochUTC";
            public static final String EXECUTION_METHOD = "documentScheduleExecutionMethod";
            public static final String DOC_TYPE_ID = "docTypeId";
            public static final String DOC_TYPE_NAME = "docTypeName";
            public static final String DESCRIPTION = "description";
            public static final String SHORT_DESCRIPTION = "shortDescription";
            public static final String VALID_FROM_DATE_EPOCH_UTC = "validFromDateEpochUTC";
            /**
             * This literal starts with a capital V, while VALID_FROM's starts with a lowercase v.
             * Keep the case exactly as written when building SQL by hand.
             */
            public static final String VALID_TO_DATE_EPOCH_UTC = "ValidToDateEpochUTC";
            public static final String IS_ENABLED = "isEnabled";
            public static final String NOTES = "notes";
            /**
             * Same literal, lastOperation, as SchedulesExecutions.LAST_OPERATION.
             */
            public static final String LAST_OPERATION = "lastOperation";

            public static final String INSERTED_USER_ID = "insertedUserId";
            public static final String INSERTED_USER_NAME = "insertedUserName";
            public static final String LAST_UPDATE_USER_ID = "lastUpdatedUserId";
            public static final String LAST_UPDATE_USER_NAME = "lastUpdatedUserName";
            public static final String INSERTED_DATE_EPOCH_UTC = "insertedDateEpochUTC";
            public static final String LAST_UPDATE_DATE_EPOCH_UTC = "lastUpdatedDateEpochUTC";

            private Schedules() {
            }
        }

        /**
         * Column names for DocSchedulingExecution. SCHEDULE_ID uses the same docSchedulingId
         * literal as Schedules.SCHEDULE_ID, so one string names that column in both tables.
         */
        public static final class SchedulesExecutions {
            public static final String TABLE_NAME = "DocSchedulingExecution";

            public static final String EXECUTION_ID = "docSchedulingExecutionId";
            public static final String SCHEDULE_ID = "docSchedulingId";
            public static final String COMPANY_ID = "companyId";
            public static final String USER_ID = "userId";
            /**
             * The date literals in this class end in UTCMillis while their constant names end in
             * EPOCH_UTC. Schedules' own date literals end in EpochUTC instead.
             */
            public static final String SCHEDULE_DATE_EPOCH_UTC = "scheduledDateUTCMillis";
            public static final String EXECUTION_DATE_EPOCH_UTC = "executionDateUTCMillis";
            public static final String DEFERRED_DATE_EPOCH_UTC = "deferredExecutionDateUTCMillis";
            public static final String DEFERRED_MESSAGE = "deferredExecutionMessage";
            public static final String EXECUTION_DEVICE_ID = "executionDeviceId";
            public static final String EXECUTION_DOC_ID = "executionDocId";
            public static final String EXECUTION_ANSWER_ID = "answerId";
            public static final String EXECUTION_STATE = "documentSchedulingExecutionState";
            public static final String LAST_OPERATION = "lastOperation";
            public static final String INSERTED_DATE_EPOCH_UTC = "insertedDateUTCMillis";
            public static final String LAST_UPDATE_DATE_EPOCH_UTC = "lastUpdatedDateUTCMillis";
            public static final String IS_ENABLED = "isEnabled";
            /**
             * IS_DEFERRED maps to the literal deferredExecution, which has no is prefix, unlike
             * IS_ENABLED just above it.
             */
            public static final String IS_DEFERRED = "deferredExecution";
            public static final String RESET_COUNTER = "executionResetCounter";
            public static final String INSERTED_USER_ID = "insertedUserId";
            public static final String INSERTED_USER_NAME = "insertedUserName";
            public static final String LAST_UPDATE_USER_NAME = "lastUpdatedUserName";
            public static final String LAST_UPDATE_USER_ID = "lastUpdatedUserId";
            public static final String DEFERRED_DEVICE_ID = "deferredExecutionDeviceId";

        }

        /**
         * Column names for docsRequests, with no index constant. Request time, last update time,
         * state, state error, sender, action, parameters and reference each have their own column
         * literal.
         */
        public static final class DocsRequests {
            public static final String TABLE_NAME = "docsRequests";

            public static final String IS_SYSTEM_QOSD = "isSystemQOSD";
            public static final String MESSAGE_SUBJECT = "messageSubject";
            public static final String REQUEST_LAST_UPDATE_EPOCH_UTC = "requestLastUpdateEpochUTC";
            public static final String REQUEST_DESCRIPTION = "requestDescription";
            public static final String FROM_USER_ID = "fromUserId";
            public static final String REPLY_MESSAGE = "replyMessage";
            public static final String REQUEST_EPOCH_UTC = "requestEpochUTC";
            public static final String REQUEST_PARAMS = "requestParams";

            public static final String REQUEST_ACTION_ID = "requestActionId";
            public static final String REQUEST_SENDER = "requestSender";
            public static final String REQUEST_STATE_ERROR = "requestStateError";
            public static final String REQUEST_STATE_ID = "requestStateId";
            public static final String ORIGINAL_MESSAGE_ID = "originalMessageId";
            public static final String REQUEST_REFERENCE = "requestReference";

            private DocsRequests() {
            }
        }

        /**
         * Column names for syncLog: a time, a sync part id, a sync state id and free text, plus
         * one index name.
         */
        public static final class DocsSyncLog {
            public static final String TABLE_NAME = "syncLog";
            public static final String EPOCH_UTC = "epochUTC";
            public static final String SYNC_PART_ID = "syncPartId";
            public static final String SYNC_STATE_ID = "syncStateId";
            public static final String TEXT = "text";
            /**
             * Uses an IDX_ prefix instead of the INDEX_ prefix used elsewhere. The literal itself
             * keeps the table_idx_column form.
             */
            public static final String IDX_UNIQUE_SYNC_PART_ID = "syncLog_idx_SyncPartId";

            private DocsSyncLog() {
            }
        }

        /**
         * Column names for DocumentLinks. Each row holds masterDocAnswerId and linkedDocAnswerId
         * columns, a link id, a link type, an enabled flag and last-update columns, and the table
         * has two index names.
         */
        public static final class DocumentLink {
            public static final String TABLE_NAME = "DocumentLinks";
            public static final String LINK_ID = "linkId";
            public static final String LINK_TYPE_ID = "linkTypeId";
            public static final String MASTER_DOC_ANSWER_ID = "masterDocAnswerId";
            public static final String LINKED_DOC_ANSWER_ID = "linkedDocAnswerId";
            public static final String LAST_UPDATE_USER_ID = "lastUpdateUserId";
            public static final String IS_ENABLED = "isEnabled";
            public static final String LAST_UPDATE_EPOCH = "lastUpdateEpoch";

            public static final String INDEX_LINK_ID = "DocumentLinks_idx_linkId";
            public static final String INDEX_LINK_UNIQUE_ID = "DocumentLinks_idx_unique_id";
        }

    }

    /**
     * Names for a third database file, shared_room_database.db, which has its own version counter
     * apart from the two groups above.
     */
    public static final class SharedDB {
        /**
         * Refers to the nested Version class declared below and resolves to 1. This compiles
         * because it reads a constant of another class, not a field of this class declared later.
         */
        public static final int DATABASE_VERSION = Version.V1;

        public static final String DATABASE_NAME = "shared_room_database.db";


        public static class Version {
            public static final int V1 = 1;
        }


        /**
         * Column names for DocTypeNumbersByImei. Each row has an id, a docTypeId, start, finish
         * and last printed numbers, a validity window, an enabled flag, a last print time and a
         * lastWarningPercentage.
         */
        public static final class DocTypeNumbersByImei {
            public static final String TABLE_NAME = "DocTypeNumbersByImei";
            public static final String ID = "id";
            public static final String DOC_TYPE_ID = "docTypeId";
            public static final String START_PRINT_NUMBER = "startPrintNumber";
            public static final String FINISH_PRINT_NUMBER = "finishPrintNumber";
            /**
             * The constant says LAST_PRINT_NUMBER, but the literal is lastPrintedNumber.
             */
            public static final String LAST_PRINT_NUMBER = "lastPrintedNumber";
            public static final String VALID_FROM_EPOCH_UTC = "validFromDateEpochUTC";
            public static final String VALID_TO_EPOCH_UTC = "validToDateEpochUTC";
            public static final String IS_ENABLED = "isEnabled";

            public static final String LAST_PRINT_EPOCH_UTC = "lastPrintDateEpochUTC";
            public static final String LAST_WARNING_PERCENTAGE = "lastWarningPercentage";


            public static final String INDEX_ID = "DocTypeNumbersByImei_idx_id";
        }

        /**
         * Column names for LastUsedDocTypeNumber. Every literal starts with used_, so none equals
         * a column literal of DocTypeNumbersByImei. When both tables appear in one query, their
         * columns can be told apart without aliases.
         */
        public static final class LastUsedDocTypeNumber {
            public static final String TABLE_NAME = "LastUsedDocTypeNumber";
            /**
             * The literal has two underscores, used__id, and differs from used_id on the next line
             * only by that extra underscore. Swapping the two constants would name the wrong
             * column.
             */
            public static final String _ID = "used__id";
            public static final String DOC_TYPE_NUMBER_BY_IMEI_ID = "used_id";
            public static final String DOC_TYPE_ID = "used_docTypeId";
            public static final String LAST_PRINT_NUMBER = "used_number";
            public static final String LAST_PRINT_NUMBER_EPOCH_UTC = "used_numberEpochUTC";
            public static final String DOC_ANSWER_ID = "used_docAnswerId";

            /**
             * Index name formed from the table name plus doc_type_id_id. Like the other index
             * constants, it names the index only and does not state which columns it covers.
             */
            public static final String INDEX_DOC_TYPE_ID_ID = "LastUsedDocTypeNumber_idx_doc_type_id_id";
        }
    }

}
