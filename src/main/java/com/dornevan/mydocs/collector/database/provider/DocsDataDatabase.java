/*
 * Creates and migrates an encrypted per-user SQLCipher database. It holds documents in several
 * per-state tables and a unified documents table, along with document types, containers, drafts,
 * print history and a sync log. onCreate builds every table with its full column set, then reuses
 * the upgrade steps that only add indices or whole tables. onUpgrade replays the numbered steps
 * above the stored version, or rebuilds everything when that version is 1. The createTable helpers
 * are shared by both paths, so a column list changed in one of them also changes what a later
 * ALTER step finds in the table. The static check and the instance helpers run count, select and
 * delete statements by table name; they swallow SQLite errors and fall back to 0 or null.
 */
package com.dornevan.mydocs.collector.database.provider;

import android.content.Context;
import android.database.Cursor;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.database.DBConstants;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.sqlcipher.DatabaseUtils;
import com.dornevan.sqlcipher.SqlcipherDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * Each instance opens the file of the user id read from preferences when it is built, with the
 * passphrase supplied by getCipherPass.
 */
public class DocsDataDatabase extends SqlcipherDatabase {
    
	@Override
    protected String getCipherPass(){
    	// The passphrase is looked up with the application-wide context, not the context passed to
    	// the constructor.
    	return DatabaseUtils.getCipherPass(QuatenusBaseApplication.get().getApplicationContext());
    }
	
	/** Database file name per user, e.g. docs_data_<userId>.db */
	public static String getName(Context context) {
	    // split takes a regex, so the dot is quoted; an unquoted "." would match every character
	    // and leave no parts. Only the first two pieces are used, so the constant is expected to
	    // hold one dot; with none, parts[1] throws ArrayIndexOutOfBoundsException.
	    String[] parts = DBConstants.DBDocsData.DATABASE_NAME.split(Pattern.quote("."));
	    // The user id is read on every call, so each user gets a separate file, and a helper built
	    // before a user switch keeps the previous user's file.
	    int userId = DocsApplicationPreferences.get(context).getAppPreferences().getUserId();
	    // Example: a base name of mydocs.db and user id 7 give mydocs_7.db; %d is formatted with
	    // the default locale.
	    return String.format(Locale.getDefault(), "%s_%d.%s", parts[0], userId, parts[1]);
	}
    
    public DocsDataDatabase(Context context) {
        // getName is static, so it can run inside the super call; the file is fixed from
        // preferences at construction time.
        super(context, getName(context), DBConstants.DBDocsData.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// The document tables are created with every column that later versions added, so onCreate
    	// never calls the ALTER steps. doc_to_print, doc_printed, doc_to_auth, doc_canceled,
    	// doc_open and documents all share this same column list.
    	db.execSQL("CREATE TABLE IF NOT EXISTS doc_to_print (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
    	db.execSQL("CREATE TABLE IF NOT EXISTS doc_printed (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
    	db.execSQL("CREATE TABLE IF NOT EXISTS doc_to_auth (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
    	createTableDocsCanceled(db);
    	// ON CONFLICT REPLACE makes an insert with an existing docId remove the old row and insert
    	// the new one, so the table keeps at most one row per document.
    	db.execSQL("CREATE TABLE IF NOT EXISTS doc_auth_change (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, companyId INTEGER, authorizationDeviceId TEXT, isAuthorized INTEGER, dateEpochUTC INTEGER, userNotes TEXT, securityCheck INTEGER )");
    	// A document can have many history rows, but the UNIQUE pair rejects a second row for the
    	// same docId at the same epochUTC.
    	db.execSQL("CREATE TABLE IF NOT EXISTS print_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL, docName TEXT, companyId INTEGER, userId INTEGER, containerId INTEGER, deviceIdentifier TEXT, epochUTC INTEGER NOT NULL, printSuccessful INTEGER, userNotes TEXT, applicationName TEXT, applicationVersion TEXT, mimeType TEXT, base64data TEXT, syncedEpoch INTEGER, duplicate INTEGER,  UNIQUE (docId, epochUTC))");
    	// attachmentId is unique but docId is not, so a document can have several attachment rows,
    	// each with its data stored as a BLOB.
    	db.execSQL("CREATE TABLE IF NOT EXISTS doc_attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, attachmentId INTEGER UNIQUE, docId INTEGER, epochUTC INTEGER, mimeType TEXT, data BLOB )");
    	createTableDocContainer(db);
    	// false gives the full doc_type column list, so the doc_type ALTER steps (V15 to V17, V19,
    	// V24, V26, V27) are not called here.
    	createTableDocType(db, false);
    	createTableDocOpen(db);
        // The steps called from here create only indices and tables, not columns, so they do not
        // clash with the fresh schema. They must come after the tables they index: V4 after
        // doc_container, and V9 after doc_canceled and doc_attachment.
        onUpgradeV4(db); // Indices for doc_container
        onUpgradeV5(db); // docNotes7 indices
        onUpgradeV7(db); // containerId indices
        onUpgradeV9(db); // docId indices
        onUpgradeV21(db); // Draft tables
        onUpgradeV23(db); // Unified documents table
        onUpgradeV25(db); // Sync log
    }
    
   
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// A version 1 database is not migrated: every table is dropped and onCreate rebuilds the
    	// current schema, so its rows are lost.
    	if(oldVersion==1){//Special case, drop all tables and create the db again
    		// Table names are collected and the cursor is closed before any DROP runs, so
    		// sqlite_master is not changed while it is being read.
    		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    		List<String> tableNames = new ArrayList<String>();
    		while (c.moveToNext()) {
    		    tableNames.add(c.getString(0));
    		}
    		c.close();
    		// sqlite_sequence is SQLite's internal AUTOINCREMENT counter table; SQLite refuses to
    		// drop it and recreates it as needed.
    		tableNames.remove("sqlite_sequence");
    		for(String tableName:tableNames){
    			db.execSQL("DROP TABLE IF EXISTS " + tableName);
    		}
    		// Indices are dropped along with their tables, so the CREATE INDEX statements reached
    		// from onCreate do not meet existing names.
    		onCreate(db);
    	} else {
	    	// Every step above oldVersion runs once, in ascending order, except V15 to V17, which
	    	// are skipped when V13 runs here and already creates their columns. Later steps rely on
	    	// earlier ones: V3 alters doc_canceled from V2, V15 alters doc_type from V13, and V20
	    	// alters doc_open from V14. None of the steps can be re-run, because ADD COLUMN and
	    	// CREATE INDEX fail when their target already exists.
	    	if(oldVersion < DBConstants.DBDocsData.Version.V2) onUpgradeV2(db);	    	
	    	if(oldVersion < DBConstants.DBDocsData.Version.V3) onUpgradeV3(db);	    	
	        if(oldVersion < DBConstants.DBDocsData.Version.V4) onUpgradeV4(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V5) onUpgradeV5(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V6) onUpgradeV6(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V7) onUpgradeV7(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V8) onUpgradeV8(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V9) onUpgradeV9(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V10) onUpgradeV10(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V11) onUpgradeV11(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V12) onUpgradeV12(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V13) onUpgradeV13(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V14) onUpgradeV14(db);
	        // Example: a database stored at V14 skips V13 and V14 and then gets V15 to V17, while
	        // one below V13 gets V13 and V14 and goes straight on to V18.
	        if(oldVersion >= DBConstants.DBDocsData.Version.V13 && oldVersion < DBConstants.DBDocsData.Version.V15) onUpgradeV15(db);
	        if(oldVersion >= DBConstants.DBDocsData.Version.V13 && oldVersion < DBConstants.DBDocsData.Version.V16) onUpgradeV16(db);
	        if(oldVersion >= DBConstants.DBDocsData.Version.V13 && oldVersion < DBConstants.DBDocsData.Version.V17) onUpgradeV17(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V18) onUpgradeV18(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V19) onUpgradeV19(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V20) onUpgradeV20(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V21) onUpgradeV21(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V22) onUpgradeV22(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V23) onUpgradeV23(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V24) onUpgradeV24(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V25) onUpgradeV25(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V26) onUpgradeV26(db);
	        if(oldVersion < DBConstants.DBDocsData.Version.V27) onUpgradeV27(db);
    	}
    }

    /** Upgrade #2 */
    private void onUpgradeV2(SQLiteDatabase db){
    	// onCreate already lists containerId for print_history; this step adds it to databases
    	// stored below version 2.
    	db.execSQL("ALTER TABLE print_history ADD COLUMN containerId INTEGER");
    	
    	// doc_canceled and doc_container are created here because V3, V4, V8 and V9 in the same
    	// pass alter or index them.
    	createTableDocsCanceled(db);
    	createTableDocContainer(db);
    }
    
    /** Upgrade #3 Add docTypeName to document tables */
	private void onUpgradeV3(SQLiteDatabase db) {
		// No default is given, so existing rows read NULL in the new column; the same holds for
		// every ADD COLUMN below.
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN docTypeName TEXT");
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN docTypeName TEXT");
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN docTypeName TEXT");
		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN docTypeName TEXT");
	}

	/**  Upgrade #4 Create indices for doc_container */
	private void onUpgradeV4(SQLiteDatabase db) {
		// Indexes the two node columns of doc_container so that lookups by containerNode or
		// parentContainerNode do not scan the table.
		db.execSQL("CREATE INDEX doc_container_idx_container_node_parent ON doc_container (parentContainerNode)");
		
		db.execSQL("CREATE INDEX doc_container_idx_container_node ON doc_container (containerNode)");
	}

	private void onUpgradeV5(SQLiteDatabase db) {
		// Only doc_printed, doc_to_print and doc_to_auth get a docNotes7 index; doc_canceled,
		// doc_open and documents get none anywhere in this class.
		db.execSQL("CREATE INDEX doc_printed_idx_docNotes7 ON doc_printed (docNotes7)");
		
		db.execSQL("CREATE INDEX doc_to_print_idx_docNotes7 ON doc_to_print (docNotes7)");
		
		db.execSQL("CREATE INDEX doc_to_auth_idx_docNotes7 ON doc_to_auth (docNotes7)");
	}

	/**  Upgrade #6 Add notes field to doc_container. */
	private void onUpgradeV6(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_container ADD COLUMN notes TEXT");
	}

	/** Upgrade #7 Add doc_printed doc_to_print doc_to_auth indices */
	private void onUpgradeV7(SQLiteDatabase db) {
		// As with docNotes7, the containerId index is added to three per-state tables; documents
		// gets its own in V23.
		db.execSQL("CREATE INDEX doc_printed_idx_docContainerId ON doc_printed (containerId)");
		
		db.execSQL("CREATE INDEX doc_to_print_idx_docContainerId ON doc_to_print (containerId)");
		
		db.execSQL("CREATE INDEX doc_to_auth_idx_docContainerId ON doc_to_auth (containerId)");	
	}

	/**  Upgrade #8 Add dirtyDownload field	 */
	private void onUpgradeV8(SQLiteDatabase db) {
		// doc_open is not altered here; its create statement already includes dirtyDownload.
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN dirtyDownload INTEGER");
		
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN dirtyDownload INTEGER");
		
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN dirtyDownload INTEGER");
		
		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN dirtyDownload INTEGER");
	}

	/**  Upgrade #9 Add docId indices */
	private void onUpgradeV9(SQLiteDatabase db) {
		// doc_open gets no docId index here, while doc_attachment, whose docId is not unique,
		// does.
		db.execSQL("CREATE INDEX doc_printed_idx_docId ON doc_printed (docId)");
		
		db.execSQL("CREATE INDEX doc_canceled_idx_docId ON doc_canceled (docId)");
		
		db.execSQL("CREATE INDEX doc_to_auth_idx_docId ON doc_to_auth (docId)");
		
		db.execSQL("CREATE INDEX doc_to_print_idx_docId ON doc_to_print (docId)");
		
		db.execSQL("CREATE INDEX doc_attachment_idx_docId ON doc_attachment (docId)");
	}

	/**  Upgrade #10 Add delivered field for docs printed */
	private void onUpgradeV10(SQLiteDatabase db) {
		// Only doc_printed gets delivered here; doc_canceled, doc_open, doc_to_auth and
		// doc_to_print receive it in V20.
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN delivered INTEGER");
	}

	/**  Upgrade #11 Add normalized name for field docNotes8 */
	private void onUpgradeV11(SQLiteDatabase db) {
		// doc_canceled is left out here and receives docNotes8Normalized in V20.
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN docNotes8Normalized TEXT");
		
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN docNotes8Normalized TEXT");
		
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN docNotes8Normalized TEXT");
	}

	/**  Upgrade #12 Add deliveredDateEpochUTC to doc_printed and duplicate to print_history */
	private void onUpgradeV12(SQLiteDatabase db) {
		// The other document tables get deliveredDateEpochUTC in V20; print_history gets its
		// duplicate column in this same step.
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN deliveredDateEpochUTC INTEGER");
		
		db.execSQL("ALTER TABLE print_history ADD COLUMN duplicate INTEGER");
	}
	
	/** Upgrade #13 Create doc_type table */
	private void onUpgradeV13(SQLiteDatabase db) {
		// true leaves out the ten columns that V19, V24, V26 and V27 add later in the same pass.
		createTableDocType(db, true);
	}

	/** Upgrade #14 Create doc_open table */
	private void onUpgradeV14(SQLiteDatabase db) {
		// doc_open is created with the full current column list, including columns that V20 and
		// V22 add to the other tables, which is why those steps test doc_open before altering it.
		createTableDocOpen(db);		
	}

	/** Upgrade #15 Add flag to indicate if docTypeRequiresFileData */
	private void onUpgradeV15(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_type ADD COLUMN hasFileData INTEGER");
	}

	/** Upgrade #16 Add lastUsageEpoch for doc types */
	private void onUpgradeV16(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_type ADD COLUMN lastUsageEpoch INTEGER");
	}

	/** Upgrade #17 Add normalized docType and user name */
	private void onUpgradeV17(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_type ADD COLUMN docTypeNameNormalized TEXT");
		
		// The lasUpdated prefix matches the name in the doc_type create statement, so both
		// spellings have to change together.
		db.execSQL("ALTER TABLE doc_type ADD COLUMN lasUpdatedUserNameNormalized TEXT");
	}

	/** Upgrade #18 Doc Container companyId. */
	private void onUpgradeV18(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_container ADD COLUMN companyId INTEGER");
	}

	/** Upgrade #19 Add default state description and input mode columns to doc_type. */
	private void onUpgradeV19(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_type ADD COLUMN defaultDocStateDescription TEXT");
		
		db.execSQL("ALTER TABLE doc_type ADD COLUMN recursiveInputMode INTEGER");
		
		db.execSQL("ALTER TABLE doc_type ADD COLUMN fullscreenMode INTEGER");
	}

	/** Upgrade #20 Add dirty, delivered and delivery date columns to document tables. */
	private void onUpgradeV20(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN dirty INTEGER");
		db.execSQL("ALTER TABLE doc_printed ADD COLUMN dirty INTEGER");
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN dirty INTEGER");
		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN dirty INTEGER");
		// doc_open already has this column when V14 created it earlier in the same pass, and ADD
		// COLUMN on an existing column fails. The other tables are altered without a check.
		if (!hasColumn(db, "doc_open", "dirty")) db.execSQL("ALTER TABLE doc_open ADD COLUMN dirty INTEGER");
		
		// This gives doc_canceled the normalized notes column that V11 added to the other three
		// per-state tables.
		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN docNotes8Normalized TEXT");

		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN delivered INTEGER");
		if (!hasColumn(db, "doc_open", "delivered")) db.execSQL("ALTER TABLE doc_open ADD COLUMN delivered INTEGER");
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN delivered INTEGER");
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN delivered INTEGER");
		
		db.execSQL("ALTER TABLE doc_canceled ADD COLUMN deliveredDateEpochUTC INTEGER");
		if (!hasColumn(db, "doc_open", "deliveredDateEpochUTC")) db.execSQL("ALTER TABLE doc_open ADD COLUMN deliveredDateEpochUTC INTEGER");
		db.execSQL("ALTER TABLE doc_to_auth ADD COLUMN deliveredDateEpochUTC INTEGER");
		db.execSQL("ALTER TABLE doc_to_print ADD COLUMN deliveredDateEpochUTC INTEGER");
		
	}

	/** Upgrade #21 Create draft tables */
	private void onUpgradeV21(SQLiteDatabase db) {
		// Each draft table carries errorsCount and lastErrorMessage. doc_draft_attach stores
		// draftId and docGuid next to each attachment part.
		createTableDocDraft(db);
		createTableDocDraftToDelete(db);
		createTableDocDraftAttachment(db);
	}

	/** Upgrade #22 Add docTimerEpoch to document tables */
	private void onUpgradeV22(SQLiteDatabase db) {
		// This is the same guard as in V20: V14 may have created doc_open with docTimerEpoch
		// earlier in this pass.
		if (!hasColumn(db, "doc_open", "docTimerEpoch")) addColumn(db, "doc_open", "docTimerEpoch", "INTEGER");
		addColumn(db, "doc_canceled", "docTimerEpoch", "INTEGER");
		addColumn(db, "doc_printed", "docTimerEpoch", "INTEGER");
		addColumn(db, "doc_to_print", "docTimerEpoch", "INTEGER");
		addColumn(db, "doc_to_auth", "docTimerEpoch", "INTEGER");
	}

	/** Upgrade #23 Create the unified documents table and its indices */
	private void onUpgradeV23(SQLiteDatabase db) {
		// The table has the same column list as the per-state document tables. On upgrade it
		// starts empty, and the old tables keep their rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS documents (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
		db.execSQL("CREATE INDEX documents_idx_docId ON documents (docId)");
		db.execSQL("CREATE INDEX documents_idx_docUserId ON documents (userId)");
		db.execSQL("CREATE INDEX documents_idx_docState ON documents (docState)");
		db.execSQL("CREATE INDEX documents_idx_docTypeId ON documents (docTypeId)");
		db.execSQL("CREATE INDEX documents_idx_docContainerId ON documents (containerId)");
	}

	/** Upgrade #24 Add doc type validity parameters  */
	private void onUpgradeV24(SQLiteDatabase db) {
		// These columns are missing from createTableDocType(db, true), so a doc_type created by
		// V13 gets them here.
		addColumn(db, "doc_type", "validFromEpochUTC", "INTEGER");
		addColumn(db, "doc_type", "validToEpochUTC", "INTEGER");		
	}

	/** Upgrade #25 Create syncLog table  */
	private void onUpgradeV25(SQLiteDatabase db) {
		// Each log row requires syncPartId, syncStateId and epochUTC, while text may be null.
		db.execSQL("CREATE TABLE IF NOT EXISTS syncLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, syncPartId INTEGER NOT NULL, syncStateId INTEGER NOT NULL, text TEXT, epochUTC INTEGER NOT NULL)");		
	}

	/** Upgrade #26 Add docType access parameters  */
	private void onUpgradeV26(SQLiteDatabase db) {
		// The four permission columns are already in the full doc_type list that onCreate uses, so
		// only upgraded databases pass through here.
		addColumn(db, "doc_type", "readPermission", "INTEGER");
		addColumn(db, "doc_type", "createOrModifyPermission", "INTEGER");
		addColumn(db, "doc_type", "allAccessPermission", "INTEGER");
		addColumn(db, "doc_type", "printPermission", "INTEGER");
	}

	/** Upgrade #27 Add doc type cache time column  */
	private void onUpgradeV27(SQLiteDatabase db) {
		addColumn(db, "doc_type", "insertedCacheEpochUTC", "INTEGER");
	}	
	//##########
	//HELPERS
	//##########
	
	private static void addColumn(SQLiteDatabase db, String tableName, String colName, String type){
		// The table name, column name and type are joined into the SQL unquoted, and every caller
		// here passes fixed literals. Without a default, existing rows read NULL.
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + colName + " " + type);
	}
	
	private static boolean hasColumn(SQLiteDatabase db, String tableName, String colName){
		try (Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
			while (c.moveToNext()) {
				if (colName.equals(c.getString(1))) return true;
			}
		}
		return false;
	}
	
	private void createTableDocOpen(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_open (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
	}
	
	/** When fromUpgrade is true the columns added by later upgrades are left out. */
	private void createTableDocType(SQLiteDatabase db, boolean fromUpgrade) {
		// The shared prefix already includes the columns of V15 to V17. The string ends with a
		// comma and a space so that the optional block and the final hasFileData column can follow
		// it. Example: with fromUpgrade true the list ends "lastUsageEpoch INTEGER, hasFileData
		// INTEGER)".
		String sql = "CREATE TABLE IF NOT EXISTS doc_type (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, companyId INTEGER, containerId INTEGER, docTypeName TEXT, docTypeNameNormalized TEXT, isEnabled INTEGER, defaultDocState TEXT, docTypeInquiryId TEXT, docTypeInquiryVersion INTEGER, docTypeCreationDateEpoch INTEGER, internalDocRefFieldTag TEXT, docKITServerURL TEXT, requiresAuthorization INTEGER, isPrintable INTEGER, authorizationType INTEGER, printDocTitle TEXT, doQAnalyticsReplication INTEGER, notes TEXT, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpoch INTEGER, lasUpdatedUserId INTEGER, lasUpdatedUserName TEXT, lasUpdatedUserNameNormalized TEXT, lasUpdatedDateEpoch INTEGER, containerDescription TEXT, actionClassName TEXT, docTypeCode TEXT, docTypeShortName TEXT, authorizationType_Description TEXT, lastUsageEpoch INTEGER, ";
		if (!fromUpgrade) {
			sql += "defaultDocStateDescription TEXT, recursiveInputMode INTEGER, fullscreenMode INTEGER, validFromEpochUTC INTEGER, validToEpochUTC INTEGER, readPermission INTEGER, createOrModifyPermission INTEGER, allAccessPermission INTEGER, printPermission INTEGER, insertedCacheEpochUTC INTEGER, ";
		}
		db.execSQL(sql + "hasFileData INTEGER)");
	}
	
	private void createTableDocContainer(SQLiteDatabase db) {
		// containerId is unique, so each container has at most one row; V4 indexes containerNode
		// and parentContainerNode.
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_container (_id INTEGER PRIMARY KEY AUTOINCREMENT, containerId INTEGER UNIQUE, companyId INTEGER, code TEXT, codeNorm TEXT, description TEXT, descriptionNorm TEXT, containerNode TEXT, parentContainerNode TEXT, notes TEXT, level INTEGER )");
	}
	
	private void createTableDocsCanceled(SQLiteDatabase db) {
		// Shared by onCreate and V2, with the same column list as the other per-state document
		// tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_canceled (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE, docTypeId INTEGER, companyId INTEGER, containerId INTEGER, refNumber TEXT, docState TEXT, locationId INTEGER, locationDateEpochUTC INTEGER, deviceId INTEGER, userId INTEGER, userName TEXT, ownerUserId INTEGER, ownerUserName TEXT, docAnswerId TEXT, docInquiryId TEXT, docInquiryVersion INTEGER, docPublicationId TEXT, docCreationDateEpochUTC INTEGER, docCreationUserName TEXT, docStartAnswerDateEpochUTC INTEGER, docEndAnswerDateEpochUTC INTEGER, docDeviceImei TEXT, docAnswerCount INTEGER, docLocationLatitude DECIMAL, docLocationLongitude DECIMAL, docLocationPrecision INTEGER, docNotes1 TEXT, docNotes2 TEXT, docNotes3 TEXT, docNotes4 TEXT, docNotes5 TEXT, docNotes6 TEXT, docNotes7 TEXT, docNotes8 TEXT, docNotes8Normalized TEXT, docNotes9 TEXT, docNotes10 TEXT, docInternalNotes TEXT, authorizationPercentage INTEGER, insertedUserId INTEGER, insertedUserName TEXT, insertedDateEpochUTC INTEGER, lastUpdatedUserId INTEGER, lastUpdatedUserName TEXT, lastUpdatedDateEpochUTC INTEGER, docData TEXT, docAttachments TEXT, defaultdocAttachment INTEGER, docTypeName TEXT, dirtyDownload INTEGER, delivered INTEGER, deliveredDateEpochUTC INTEGER, dirty INTEGER, docTimerEpoch INTEGER )");
	}
	
	private void createTableDocDraft(SQLiteDatabase db) {
		// Inserts must supply every NOT NULL column: docGuid, docBase64Xml and its size,
		// docEpochUTCMS, docTypeId, docTypeInquiryId, docAttachmentsCount, userId and errorsCount.
		// docGuid is not declared unique.
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, docGuid TEXT NOT NULL, docBase64Xml BLOB NOT NULL, docBase64XmlSize INTEGER NOT NULL, docEpochUTCMS INTEGER NOT NULL, docTypeId INTEGER NOT NULL, docTypeName TEXT, docTypeInquiryId TEXT NOT NULL, docTypeInquiryVersion INTEGER, docAttachmentsCount INTEGER NOT NULL, docTitle TEXT, userId INTEGER NOT NULL, docIdentifier TEXT, errorsCount INTEGER NOT NULL, lastErrorMessage TEXT, serverEpochUTCMS INTEGER, isFinalized INTEGER )");
	}
	
	private void createTableDocDraftToDelete(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_draft_delete (_id INTEGER PRIMARY KEY AUTOINCREMENT, docGuid TEXT NOT NULL, errorsCount INTEGER NOT NULL, lastErrorMessage TEXT )");
	}
	
	private void createTableDocDraftAttachment(SQLiteDatabase db) {
		// Each row requires attachPart and attachParts as well as the file path, name and size.
		db.execSQL("CREATE TABLE IF NOT EXISTS doc_draft_attach (_id INTEGER PRIMARY KEY AUTOINCREMENT, draftId INTEGER NOT NULL, docGuid TEXT NOT NULL, docIdentifier TEXT, attachIdentifier TEXT, attachPart INTEGER NOT NULL, attachParts INTEGER NOT NULL, attachFilePath TEXT NOT NULL, attachFileName TEXT NOT NULL, attachFileSize INTEGER NOT NULL, errorsCount INTEGER NOT NULL, lastErrorMessage TEXT, serverEpochUTCMS INTEGER )");
	}
	
	/** True if any of the old per-state document tables still holds records. */
	public static boolean requiresMergeDocsUpgrade(){
		// A new helper is opened on the application context and closed after the five counts, so
		// the check needs no instance from the caller.
		DocsDataDatabase dbHelper = new DocsDataDatabase(QuatenusBaseApplication.get().getApplicationContext());
		
		int dbRecords = 0;
		
		// getCount returns 0 for a missing table or a failed query, so a table that does not exist
		// counts as empty. The unified documents table is not counted.
		dbRecords += dbHelper.getCount("doc_open");
		dbRecords += dbHelper.getCount("doc_canceled");
		dbRecords += dbHelper.getCount("doc_printed");
		dbRecords += dbHelper.getCount("doc_to_auth");
		dbRecords += dbHelper.getCount("doc_to_print");
		dbHelper.close();
		
		// Example: 3 rows in doc_canceled and none in the other four give a total of 3, so the
		// result is true.
		return dbRecords > 0;
	}
	
	/**
	 * Returns the row count of the table, or 0 when the table is missing or the query fails. The
	 * name is joined into the SQL, so it must be a plain table identifier.
	 */
	public int getCount(String table){
		SQLiteDatabase db = this.getReadableDatabase();
		String qry = "Select count(*) from "+table;
		int r = 0;  
	    try {
	    	try (Cursor cursor = db.rawQuery(qry, null)) {
				// count(*) always yields exactly one row, so moveToFirst succeeds whenever the
				// query runs.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						r = cursor.getInt(0);
					}
				}
			}
	    }catch (SQLiteException e){
	    }
	    return r;
	}
	
	/**
	 * Returns an open cursor over every row, or null if rawQuery throws. The caller must check for
	 * null and close the cursor.
	 */
	public Cursor getAllCursor(String table){
		SQLiteDatabase db = this.getReadableDatabase();
		String qry = "Select * from "+table;
		Cursor cursor = null;
	    try {
	    	cursor = db.rawQuery(qry, null);			
	    }catch (SQLiteException e){
	    }
		return cursor;
	}
	
	/**
	 * inValues goes into IN(...) as raw SQL, so it must already be a comma-separated list of
	 * literals. Example: doc_printed, docId and "3,5,8" give "Delete from doc_printed where docId
	 * IN(3,5,8)". An empty string gives IN(), which SQLite accepts and which matches no rows.
	 */
	public int deleteIn(String table, String col, String inValues){
		SQLiteDatabase db = this.getWritableDatabase();
		String qry = "Delete from "+table+" where "+col+" IN("+inValues+")";
		int r = 0;  
	    try {
	    	// The delete runs when the cursor is first moved. It yields no rows, so moveToFirst is
	    	// false and r stays 0 at this point.
	    	try (Cursor cursor = db.rawQuery(qry, null)) {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						r = cursor.getInt(0);
					}
				}
			}
	    	// changes() reports the rows removed by the last data-changing statement on this
	    	// connection, which is the delete just run. Example: if only 2 of the ids 3, 5 and 8
	    	// exist, r becomes 2. On a SQLiteException the method returns whatever r held.
	    	try (Cursor cursor = db.rawQuery("SELECT changes()", null)) {
				if (cursor.moveToFirst()) {
					r = cursor.getInt(0);
				}
			}
	    }catch (SQLiteException e){
	    }
	    return r;
	}
	
	/**
	 * Uses the same two-step pattern as deleteIn without a WHERE clause: every row of the table is
	 * removed, and the count comes from changes(), or 0 on error.
	 */
	public int deleteAll(String table){
		SQLiteDatabase db = this.getWritableDatabase();
		String qry = "Delete from "+table;
		int r = 0;  
	    try {
	    	try (Cursor cursor = db.rawQuery(qry, null)) {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						r = cursor.getInt(0);
					}
				}
			}
	    	try (Cursor cursor = db.rawQuery("SELECT changes()", null)) {
				if (cursor.moveToFirst()) {
					r = cursor.getInt(0);
				}
			}
	    }catch (SQLiteException e){
	    }
	    return r;
	}

}
