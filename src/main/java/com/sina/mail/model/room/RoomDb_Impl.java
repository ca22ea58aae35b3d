/*
 * Room database implementation for two tables, IMAP download records and net disk upload records,
 * each with a unique index on its key column. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the tables and the master row on first open. The delegate also checks the
 * on-disk schema against the expected columns and indices, and forwards create, open and
 * destructive-migration events to the registered callbacks. Each DAO is built once on first
 * request and shared, and clearAllTables empties both tables in one transaction, then checkpoints
 * and vacuums the file.
 */
package com.sina.mail.model.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.mail.dao.ImapDownloadDao;
import app.mail.dao.ImapDownloadDaoImpl;
import app.mail.dao.NetDiskUploadDao;
import app.mail.dao.NetDiskUploadDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // Volatile so the unlocked first read in imapDownloadDao sees either null or a fully built DAO.
  public volatile ImapDownloadDao _imapDownloadDao;

  public volatile NetDiskUploadDao _netDiskUploadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version, and the two strings at the end are the expected
    // identity hashes. The first is also what createAllTables writes into room_master_table, and
    // RoomOpenHelper compares the stored value with them on open to detect a database it did not
    // create.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is a nullable INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one
        // when a row is inserted with null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imap_download_entity` (`_id` INTEGER, `key` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `complete_time` INTEGER, `data_ready` INTEGER NOT NULL, `unique_name` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The unique index means a second row with the same key breaks the constraint; what
        // happens then depends on the conflict strategy of the DAO's insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_imap_download_entity_key` ON `imap_download_entity` (`key`)");
        // Here key is INTEGER, unlike the TEXT key of imap_download_entity; onValidateSchema
        // expects the same types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `net_disk_upload` (`_id` INTEGER, `key` INTEGER NOT NULL, `fid` TEXT NOT NULL, `toPath` TEXT NOT NULL, `password` TEXT, `email` TEXT NOT NULL, `state` INTEGER NOT NULL, `fileLength` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `completeTime` INTEGER, `errorMsg` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_net_disk_upload_key` ON `net_disk_upload` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single master row holds the identity hash that later opens compare; REPLACE keeps it
        // to one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ca513b19017f8a2c0f3ef001bfdc9c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `imap_download_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `net_disk_upload`");
        // Tables are dropped before callbacks learn of the destructive migration, so they see the
        // database without these tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so onOpen callbacks can already use the database through this class.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, whether it is NOT NULL and its position in the primary
        // key, with 0 meaning not part of it. _id gives false and 1, and key gives true and 0,
        // matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsImapDownloadEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsImapDownloadEntity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("complete_time", new TableInfo.Column("complete_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("data_ready", new TableInfo.Column("data_ready", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("unique_name", new TableInfo.Column("unique_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImapDownloadEntity.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImapDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImapDownloadEntity = new HashSet<TableInfo.Index>(1);
        _indicesImapDownloadEntity.add(new TableInfo.Index("index_imap_download_entity_key", true, Arrays.asList("key")));
        final TableInfo _infoImapDownloadEntity = new TableInfo("imap_download_entity", _columnsImapDownloadEntity, _foreignKeysImapDownloadEntity, _indicesImapDownloadEntity);
        // TableInfo.read reads the actual columns, foreign keys and indices. Any difference
        // returns an invalid result carrying both descriptions, which RoomOpenHelper turns into an
        // IllegalStateException.
        final TableInfo _existingImapDownloadEntity = TableInfo.read(_db, "imap_download_entity");
        if (! _infoImapDownloadEntity.equals(_existingImapDownloadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "imap_download_entity(com.sina.mail.model.room.entity.ImapDownloadEntity).\n"
                  + " Expected:\n" + _infoImapDownloadEntity + "\n"
                  + " Found:\n" + _existingImapDownloadEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNetDiskUpload = new HashMap<String, TableInfo.Column>(13);
        _columnsNetDiskUpload.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("key", new TableInfo.Column("key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("fid", new TableInfo.Column("fid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("toPath", new TableInfo.Column("toPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("fileLength", new TableInfo.Column("fileLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetDiskUpload.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetDiskUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetDiskUpload = new HashSet<TableInfo.Index>(1);
        _indicesNetDiskUpload.add(new TableInfo.Index("index_net_disk_upload_key", true, Arrays.asList("key")));
        final TableInfo _infoNetDiskUpload = new TableInfo("net_disk_upload", _columnsNetDiskUpload, _foreignKeysNetDiskUpload, _indicesNetDiskUpload);
        final TableInfo _existingNetDiskUpload = TableInfo.read(_db, "net_disk_upload");
        // Checked only after imap_download_entity matched, so the message names the first table
        // that differs.
        if (! _infoNetDiskUpload.equals(_existingNetDiskUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "net_disk_upload(com.sina.mail.model.room.entity.NetDiskUploadEntity).\n"
                  + " Expected:\n" + _infoNetDiskUpload + "\n"
                  + " Found:\n" + _existingNetDiskUpload);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ca513b19017f8a2c0f3ef001bfdc9c4", "687d2d5687c1c5b4568411d33116ab74");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper for the configured database name, using
    // the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so only the two table names are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "imap_download_entity","net_disk_upload");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `imap_download_entity`");
      _db.execSQL("DELETE FROM `net_disk_upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so even after a failed delete the WAL is fully checkpointed into the main
      // file; the cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters, so both map to empty lists.
    _typeConvertersMap.put(ImapDownloadDao.class, Collections.emptyList());
    _typeConvertersMap.put(NetDiskUploadDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ImapDownloadDao imapDownloadDao() {
    // Fast path without locking; the second check inside the lock stops two threads that both saw
    // null from building two DAOs.
    if (_imapDownloadDao != null) {
      return _imapDownloadDao;
    } else {
      synchronized(this) {
        if(_imapDownloadDao == null) {
          _imapDownloadDao = new ImapDownloadDaoImpl(this);
        }
        return _imapDownloadDao;
      }
    }
  }

  @Override
  public NetDiskUploadDao netDiskUploadDao() {
    // Same double-checked creation as imapDownloadDao, on the same lock.
    if (_netDiskUploadDao != null) {
      return _netDiskUploadDao;
    } else {
      synchronized(this) {
        if(_netDiskUploadDao == null) {
          _netDiskUploadDao = new NetDiskUploadDaoImpl(this);
        }
        return _netDiskUploadDao;
      }
    }
  }
}
