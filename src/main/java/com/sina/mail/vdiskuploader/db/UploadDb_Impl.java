/*
 * Implements the Room database holding one table, upload_entity, at schema version 1. Its columns
 * cover file details, segment progress, state and remote ids. createOpenHelper supplies the
 * callbacks that create, drop, open and validate the table, and hands them to the configured
 * SQLite helper factory. createInvalidationTracker lets observers watch the table. uploadDao
 * lazily creates one UploadEntityDaoImpl tied to this database. The database declares no type
 * converters, auto-migrations or auto-migration specs.
 */
package com.sina.mail.vdiskuploader.db;

import app.upload.dao.UploadEntityDaoImpl;
import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.upload.dao.UploadDao;

@SuppressWarnings("unchecked")
public final class UploadDb_Impl extends UploadDb {
  /**
   * volatile so that the unlocked read in uploadDao sees a DAO fully built by another thread.
   */
  public volatile UploadEntityDaoImpl _uploadDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 1 with the file's stored version to choose between creating,
    // migrating and opening. It also checks the first hash string below against the identity_hash
    // saved in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // _id may be null but is the table's only INTEGER primary key, so SQLite uses it as the
        // row id and assigns one when an insert leaves it null. Every other column is NOT NULL and
        // must be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_entity` (`_id` INTEGER, `email` TEXT NOT NULL, `filename` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `bytes` INTEGER NOT NULL, `sha1` TEXT NOT NULL, `remote_path` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `seg_count` INTEGER NOT NULL, `seg_bytes` INTEGER NOT NULL, `completed_segs` TEXT NOT NULL, `state` INTEGER NOT NULL, `complete_time` INTEGER NOT NULL, `completedRemotePath` TEXT NOT NULL, `completedRemoteId` TEXT NOT NULL, `upload_id` TEXT NOT NULL, `upload_key` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash passed to RoomOpenHelper, or Room refuses to
        // open the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a42f31d6a535da12e38fe7c3c3f69e6')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a destructive migration is applied; registered callbacks are told once the
        // table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `upload_entity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is set up on this connection. Both
        // happen before user callbacks run, so those callbacks can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration, although this schema has no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // One entry for each of the 17 columns created above. The arguments are name, type, NOT
        // NULL, primary key position (1 for _id, 0 for the rest) and default value.
        final HashMap<String, TableInfo.Column> _columnsUploadEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsUploadEntity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("bytes", new TableInfo.Column("bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("sha1", new TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("remote_path", new TableInfo.Column("remote_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("seg_count", new TableInfo.Column("seg_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("seg_bytes", new TableInfo.Column("seg_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("completed_segs", new TableInfo.Column("completed_segs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("complete_time", new TableInfo.Column("complete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("completedRemotePath", new TableInfo.Column("completedRemotePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("completedRemoteId", new TableInfo.Column("completedRemoteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadEntity.put("upload_key", new TableInfo.Column("upload_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadEntity = new TableInfo("upload_entity", _columnsUploadEntity, _foreignKeysUploadEntity, _indicesUploadEntity);
        final TableInfo _existingUploadEntity = TableInfo.read(_db, "upload_entity");
        // Any difference in columns, types, nullability, keys or indices fails validation.
        // RoomOpenHelper then throws with this Expected/Found text instead of opening the
        // database.
        if (! _infoUploadEntity.equals(_existingUploadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_entity(app.upload.dao.UploadEntity).\n"
                  + " Expected:\n" + _infoUploadEntity + "\n"
                  + " Found:\n" + _existingUploadEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a42f31d6a535da12e38fe7c3c3f69e6", "a217f25ba58ec1b5b372994276063340");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so upload_entity is the only table observers can watch.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_entity");
  }

  @Override
  public final void clearAllTables() {
    // Must not run on the main thread. The delete runs inside a transaction, so either every row
    // goes or none does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `upload_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file. VACUUM, which SQLite rejects
      // inside a transaction, runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UploadDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist at version 1.
    return Arrays.asList();
  }

  @Override
  public final UploadDao uploadDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each creating one.
    if (_uploadDao != null) {
      return _uploadDao;
    } else {
      synchronized(this) {
        if(_uploadDao == null) {
          _uploadDao = new UploadEntityDaoImpl(this);
        }
        return _uploadDao;
      }
    }
  }
}
