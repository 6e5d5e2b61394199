/*
 * Concrete DocsSharedRoomDatabase that Room instantiates. createOpenHelper supplies callbacks that
 * create, drop, open and validate the two tables at schema version 1. createInvalidationTracker
 * registers those tables for change notification, and clearAllTables empties them. The open helper
 * comes from the configuration's factory, which getDatabase sets to SafeHelperFactory, so every
 * statement here runs against the encrypted file. Each DAO is created lazily, at most once per
 * database instance, and shares this database's transactions.
 */
package com.dornevan.mydocs.collector.database.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dornevan.mydocs.collector.database.room.dao.shared.DocTypeNumbersByImeiDAO;
import com.dornevan.mydocs.collector.database.room.dao.shared.DocTypeNumbersByImeiDAO_Impl;
import com.dornevan.mydocs.collector.database.room.dao.shared.LastUsedDocTypeNumberDAO;
import com.dornevan.mydocs.collector.database.room.dao.shared.LastUsedDocTypeNumberDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DocsSharedRoomDatabase_Impl extends DocsSharedRoomDatabase {
  /**
   * volatile, together with the synchronized recheck in the getter, so the DAO is built once and
   * published to all threads.
   */
  private volatile DocTypeNumbersByImeiDAO _docTypeNumbersByImeiDAO;

  private volatile LastUsedDocTypeNumberDAO _lastUsedDocTypeNumberDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must equal the @Database version. The first hash string is the same value written
    // to identity_hash in createAllTables, and RoomOpenHelper compares it with the stored value on
    // each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is the AUTOINCREMENT key, while id is a separate column with its own unique index.
        // The REPLACE insert in the DAO therefore replaces on a clash with either. The last three
        // columns are the only nullable ones.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocTypeNumbersByImei` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `docTypeId` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `validFromDateEpochUTC` INTEGER NOT NULL, `validToDateEpochUTC` INTEGER NOT NULL, `startPrintNumber` INTEGER NOT NULL, `finishPrintNumber` INTEGER NOT NULL, `lastPrintedNumber` INTEGER, `lastPrintDateEpochUTC` INTEGER, `lastWarningPercentage` INTEGER)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `DocTypeNumbersByImei_idx_id` ON `DocTypeNumbersByImei` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastUsedDocTypeNumber` (`used__id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `used_docTypeId` INTEGER NOT NULL, `used_id` INTEGER NOT NULL, `used_number` INTEGER NOT NULL, `used_numberEpochUTC` INTEGER NOT NULL, `used_docAnswerId` TEXT)");
        // Unique on the pair (used_docTypeId, used_id), which lets the REPLACE insert overwrite
        // the earlier record for that pair.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `LastUsedDocTypeNumber_idx_doc_type_id_id` ON `LastUsedDocTypeNumber` (`used_docTypeId`, `used_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash is what later opens compare against the expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85cde7dc570a04ab180ee519c6df265f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After both tables are dropped, each registered callback is told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `DocTypeNumbersByImei`");
        _db.execSQL("DROP TABLE IF EXISTS `LastUsedDocTypeNumber`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and sets up change tracking on it before any user onOpen
        // callback runs, so callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected columns and indices and compares them with TableInfo.read of the
        // real table. Any mismatch returns a failed result carrying both descriptions, and the
        // database is not opened.
        final HashMap<String, TableInfo.Column> _columnsDocTypeNumbersByImei = new HashMap<String, TableInfo.Column>(11);
        // The fourth argument is the position in the primary key: 1 for _id and 0 for every other
        // column.
        _columnsDocTypeNumbersByImei.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("docTypeId", new TableInfo.Column("docTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("validFromDateEpochUTC", new TableInfo.Column("validFromDateEpochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("validToDateEpochUTC", new TableInfo.Column("validToDateEpochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("startPrintNumber", new TableInfo.Column("startPrintNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("finishPrintNumber", new TableInfo.Column("finishPrintNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks the three nullable columns, matching the CREATE TABLE. Changing nullability
        // in only one of the two places fails validation.
        _columnsDocTypeNumbersByImei.put("lastPrintedNumber", new TableInfo.Column("lastPrintedNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("lastPrintDateEpochUTC", new TableInfo.Column("lastPrintDateEpochUTC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocTypeNumbersByImei.put("lastWarningPercentage", new TableInfo.Column("lastWarningPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so adding one to the table would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocTypeNumbersByImei = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocTypeNumbersByImei = new HashSet<TableInfo.Index>(1);
        _indicesDocTypeNumbersByImei.add(new TableInfo.Index("DocTypeNumbersByImei_idx_id", true, Arrays.asList("id")));
        final TableInfo _infoDocTypeNumbersByImei = new TableInfo("DocTypeNumbersByImei", _columnsDocTypeNumbersByImei, _foreignKeysDocTypeNumbersByImei, _indicesDocTypeNumbersByImei);
        final TableInfo _existingDocTypeNumbersByImei = TableInfo.read(_db, "DocTypeNumbersByImei");
        // Returns at the first mismatched table, so LastUsedDocTypeNumber is not checked when
        // DocTypeNumbersByImei already differs.
        if (! _infoDocTypeNumbersByImei.equals(_existingDocTypeNumbersByImei)) {
          return new RoomOpenHelper.ValidationResult(false, "DocTypeNumbersByImei(com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei).\n"
                  + " Expected:\n" + _infoDocTypeNumbersByImei + "\n"
                  + " Found:\n" + _existingDocTypeNumbersByImei);
        }
        final HashMap<String, TableInfo.Column> _columnsLastUsedDocTypeNumber = new HashMap<String, TableInfo.Column>(6);
        _columnsLastUsedDocTypeNumber.put("used__id", new TableInfo.Column("used__id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastUsedDocTypeNumber.put("used_docTypeId", new TableInfo.Column("used_docTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastUsedDocTypeNumber.put("used_id", new TableInfo.Column("used_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastUsedDocTypeNumber.put("used_number", new TableInfo.Column("used_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastUsedDocTypeNumber.put("used_numberEpochUTC", new TableInfo.Column("used_numberEpochUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastUsedDocTypeNumber.put("used_docAnswerId", new TableInfo.Column("used_docAnswerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastUsedDocTypeNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastUsedDocTypeNumber = new HashSet<TableInfo.Index>(1);
        // Column order is part of the comparison: used_docTypeId first, then used_id.
        _indicesLastUsedDocTypeNumber.add(new TableInfo.Index("LastUsedDocTypeNumber_idx_doc_type_id_id", true, Arrays.asList("used_docTypeId", "used_id")));
        final TableInfo _infoLastUsedDocTypeNumber = new TableInfo("LastUsedDocTypeNumber", _columnsLastUsedDocTypeNumber, _foreignKeysLastUsedDocTypeNumber, _indicesLastUsedDocTypeNumber);
        final TableInfo _existingLastUsedDocTypeNumber = TableInfo.read(_db, "LastUsedDocTypeNumber");
        if (! _infoLastUsedDocTypeNumber.equals(_existingLastUsedDocTypeNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "LastUsedDocTypeNumber(com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber).\n"
                  + " Expected:\n" + _infoLastUsedDocTypeNumber + "\n"
                  + " Found:\n" + _existingLastUsedDocTypeNumber);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "85cde7dc570a04ab180ee519c6df265f", "01c4a342caba5e659252f5162c624ec1");
    // The name is the one given to Room.databaseBuilder, shared_room_database.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // sqliteOpenHelperFactory is the factory passed to openHelperFactory, so this creates the
    // encrypted helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. There are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DocTypeNumbersByImei","LastUsedDocTypeNumber");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows but keeps the tables, so the schema and the stored identity hash stay in
      // place.
      _db.execSQL("DELETE FROM `DocTypeNumbersByImei`");
      _db.execSQL("DELETE FROM `LastUsedDocTypeNumber`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM then shrinks the file. VACUUM cannot run inside a transaction, so it is skipped
      // while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DocTypeNumbersByImeiDAO docTypeNumbersByImeiDAO() {
    // Unlocked fast path once the DAO exists. The synchronized recheck keeps one instance per
    // database even when two threads arrive together.
    if (_docTypeNumbersByImeiDAO != null) {
      return _docTypeNumbersByImeiDAO;
    } else {
      synchronized(this) {
        if(_docTypeNumbersByImeiDAO == null) {
          _docTypeNumbersByImeiDAO = new DocTypeNumbersByImeiDAO_Impl(this);
        }
        return _docTypeNumbersByImeiDAO;
      }
    }
  }

  @Override
  public LastUsedDocTypeNumberDAO lastUsedDocTypeNumberDAO() {
    // Same lazy pattern as docTypeNumbersByImeiDAO, with its own field.
    if (_lastUsedDocTypeNumberDAO != null) {
      return _lastUsedDocTypeNumberDAO;
    } else {
      synchronized(this) {
        if(_lastUsedDocTypeNumberDAO == null) {
          _lastUsedDocTypeNumberDAO = new LastUsedDocTypeNumberDAO_Impl(this);
        }
        return _lastUsedDocTypeNumberDAO;
      }
    }
  }
}
