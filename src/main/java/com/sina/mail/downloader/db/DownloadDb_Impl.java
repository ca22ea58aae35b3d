/*
 * Implements a Room database with one table, download_entity, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table,
 * and checks the stored identity hash when the database is opened. onOpen keeps the opened
 * database and starts the invalidation tracker, which watches only download_entity, before any
 * registered callback runs. clearAllTables empties the table and then compacts the file. dao()
 * hands out one shared DownloadEntityDao per database instance, built on first use.
 */
package com.sina.mail.downloader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.dao.DownloadDao;
import app.download.dao.DownloadEntityDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadDb_Impl extends DownloadDb {

    /**
     * Cached DAO for dao(); it is volatile so the unlocked first check there never sees a partly
     * published instance.
     */
    public volatile DownloadDao _downloadDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to Delegate is the schema version. The two strings are the identity hash
        // and the legacy hash, which RoomOpenHelper compares with the value stored in
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `_id` is an INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns a
                // value when a row is inserted with a null id. Apart from `_id`, only
                // complete_time may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_entity` (`_id` INTEGER, `key` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `complete_time` INTEGER, `data_ready` INTEGER NOT NULL, `unique_name` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `e_tag` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // The unique index makes an insert with a `key` already in the table violate a
                // constraint.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_entity_key` ON `download_entity` (`key`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under row id 42. It must equal the hash passed to
                // RoomOpenHelper, or later opens will fail the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff0a26dc9defcde78277dd45fe10d873')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration. Only the entity table is dropped;
                // room_master_table is kept, and registered callbacks are then notified.
                _db.execSQL("DROP TABLE IF EXISTS `download_entity`");
                if (DownloadDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DownloadDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        DownloadDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (DownloadDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DownloadDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        DownloadDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker is initialised before callbacks run, so
                // code in a callback can already query through this instance.
                DownloadDb_Impl.this.mDatabase = _db;
                DownloadDb_Impl.this.internalInitInvalidationTracker(_db);
                if (DownloadDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DownloadDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        DownloadDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 9 matches the nine columns. Each notNull flag and the
                // primary-key position (1 for `_id`, 0 for the others) mirrors the CREATE TABLE
                // statement above.
                final HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsDownloadEntity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("complete_time", new TableInfo.Column("complete_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("data_ready", new TableInfo.Column("data_ready", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("unique_name", new TableInfo.Column("unique_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("e_tag", new TableInfo.Column("e_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadEntity.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet<TableInfo.Index>(1);
                _indicesDownloadEntity.add(new TableInfo.Index("index_download_entity_key", true, Arrays.asList("key")));
                final TableInfo _infoDownloadEntity = new TableInfo("download_entity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
                // Reads the schema actually on disk. Any difference in columns, foreign keys or
                // indices produces a failed result that shows both the expected and the found
                // descriptions.
                final TableInfo _existingDownloadEntity = TableInfo.read(_db, "download_entity");
                if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_entity(com.sina.mail.downloader.db.DownloadEntity).\n"
                            + " Expected:\n" + _infoDownloadEntity + "\n"
                            + " Found:\n" + _existingDownloadEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ff0a26dc9defcde78277dd45fe10d873", "b363f13db73f42d17d14421ee27cbb6f");
        // The helper gets the configured file name and the callback above, so creating, upgrading
        // and validating all go through that delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist, so the tracker only needs the single table name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "download_entity");
    }

    @Override
    public void clearAllTables() {
        // Blocking deletes and VACUUM are rejected on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so it happens even if the delete fails. A full WAL checkpoint
            // writes the deletions into the main file, and VACUUM runs only outside an enclosing
            // transaction, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(DownloadDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public DownloadDao dao() {
        // Fast path without locking. The second null check inside the lock stops two racing
        // threads from each building a DAO.
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadEntityDao(this);
                }
                return _downloadDao;
            }
        }
    }
}
