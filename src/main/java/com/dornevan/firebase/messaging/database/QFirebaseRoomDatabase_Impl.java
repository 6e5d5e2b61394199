/*
 * Builds the SQLite open helper for the messaging database. On first open it creates
 * firebase_status, firebase_channels with a unique (statusId, channelName) index, and Room's
 * master table stamped with the schema identity. On later opens it checks the live tables column
 * by column against the expected layout before use. It registers both tables with the invalidation
 * tracker so observable queries rerun on writes, and clearAllTables empties both in one
 * transaction. DAOs are created lazily, one of each kind per database instance, using
 * double-checked locking on this object.
 */
package com.dornevan.firebase.messaging.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dornevan.firebase.messaging.database.dao.QFirebaseChannelsDAO;
import com.dornevan.firebase.messaging.database.dao.QFirebaseChannelsDAO_Impl;
import com.dornevan.firebase.messaging.database.dao.QFirebaseStatusDAO;
import com.dornevan.firebase.messaging.database.dao.QFirebaseStatusDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of QFirebaseRoomDatabase: creates and validates the firebase_status and
 * firebase_channels tables and hands out one DAO of each kind per database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QFirebaseRoomDatabase_Impl extends QFirebaseRoomDatabase {
  // volatile, so the unlocked first read in firebaseStatusDAO sees a fully built DAO that another
  // thread published.
  private volatile QFirebaseStatusDAO _qFirebaseStatusDAO;

  private volatile QFirebaseChannelsDAO _qFirebaseChannelsDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The two hash strings passed at the end
    // let RoomOpenHelper tell whether an existing file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `firebase_status` (`id` INTEGER NOT NULL, `firebaseToken` TEXT, `deletedMessages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted channel row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `firebase_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `statusId` INTEGER NOT NULL, `channelName` TEXT, `subscriptionRequestEpoch` INTEGER NOT NULL, `subscriptionDoneEpoch` INTEGER)");
        // This unique index is what makes INSERT OR REPLACE in the channel DAO overwrite the row
        // with the same status and name instead of adding a second one.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_firebase_channels_statusId_channelName` ON `firebase_channels` (`statusId`, `channelName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed master row stores the schema identity that RoomOpenHelper compares on every
        // later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f786a8d214589c15152c6caf6771cce')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `firebase_status`");
        _db.execSQL("DROP TABLE IF EXISTS `firebase_channels`");
        // After a destructive migration drops both tables, each registered callback is told, in
        // registration order.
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
        // Keeps this connection and starts change tracking on it before user callbacks run, so
        // writes made inside a callback are already tracked.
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
        // Runs before any migration step. This schema has no FTS tables, so there are no sync
        // triggers for it to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected firebase_status layout: id is NOT NULL and first in the primary key,
        // firebaseToken is nullable and deletedMessages is NOT NULL. TableInfo.read loads the
        // actual layout, and any difference fails validation with both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsFirebaseStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsFirebaseStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseStatus.put("firebaseToken", new TableInfo.Column("firebaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseStatus.put("deletedMessages", new TableInfo.Column("deletedMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirebaseStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirebaseStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirebaseStatus = new TableInfo("firebase_status", _columnsFirebaseStatus, _foreignKeysFirebaseStatus, _indicesFirebaseStatus);
        final TableInfo _existingFirebaseStatus = TableInfo.read(_db, "firebase_status");
        if (! _infoFirebaseStatus.equals(_existingFirebaseStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "firebase_status(com.dornevan.firebase.messaging.database.entity.QFirebaseStatus).\n"
                  + " Expected:\n" + _infoFirebaseStatus + "\n"
                  + " Found:\n" + _existingFirebaseStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsFirebaseChannels = new HashMap<String, TableInfo.Column>(5);
        _columnsFirebaseChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseChannels.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseChannels.put("subscriptionRequestEpoch", new TableInfo.Column("subscriptionRequestEpoch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseChannels.put("subscriptionDoneEpoch", new TableInfo.Column("subscriptionDoneEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirebaseChannels = new HashSet<TableInfo.ForeignKey>(0);
        // The channels table must carry exactly this unique two-column index; a missing or
        // non-unique index fails validation just like a column mismatch.
        final HashSet<TableInfo.Index> _indicesFirebaseChannels = new HashSet<TableInfo.Index>(1);
        _indicesFirebaseChannels.add(new TableInfo.Index("index_firebase_channels_statusId_channelName", true, Arrays.asList("statusId","channelName")));
        final TableInfo _infoFirebaseChannels = new TableInfo("firebase_channels", _columnsFirebaseChannels, _foreignKeysFirebaseChannels, _indicesFirebaseChannels);
        final TableInfo _existingFirebaseChannels = TableInfo.read(_db, "firebase_channels");
        if (! _infoFirebaseChannels.equals(_existingFirebaseChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "firebase_channels(com.dornevan.firebase.messaging.database.entity.QFirebaseChannel).\n"
                  + " Expected:\n" + _infoFirebaseChannels + "\n"
                  + " Found:\n" + _existingFirebaseChannels);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f786a8d214589c15152c6caf6771cce", "f34373d9ef133afb868e2ca8d67155e3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the framework's default helper is used
    // unless the builder was given another one.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views. Both table names are tracked, so LiveData from the DAOs
    // refreshes when either table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "firebase_status","firebase_channels");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `firebase_status`");
      _db.execSQL("DELETE FROM `firebase_channels`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM then shrinks the file, but it runs only outside a transaction, so it is skipped
      // while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QFirebaseStatusDAO firebaseStatusDAO() {
    // Once the DAO exists this path takes no lock. The second null check inside the lock stops two
    // racing threads from each creating a DAO.
    if (_qFirebaseStatusDAO != null) {
      return _qFirebaseStatusDAO;
    } else {
      synchronized(this) {
        if(_qFirebaseStatusDAO == null) {
          _qFirebaseStatusDAO = new QFirebaseStatusDAO_Impl(this);
        }
        return _qFirebaseStatusDAO;
      }
    }
  }

  @Override
  public QFirebaseChannelsDAO firebaseChannelsDAO() {
    // Same lazy, double-checked creation as firebaseStatusDAO, using the same lock object.
    if (_qFirebaseChannelsDAO != null) {
      return _qFirebaseChannelsDAO;
    } else {
      synchronized(this) {
        if(_qFirebaseChannelsDAO == null) {
          _qFirebaseChannelsDAO = new QFirebaseChannelsDAO_Impl(this);
        }
        return _qFirebaseChannelsDAO;
      }
    }
  }
}
