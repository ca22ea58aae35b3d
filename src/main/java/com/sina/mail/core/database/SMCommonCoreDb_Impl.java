/*
 * Builds and checks the SQLite schema behind SMCommonCoreDb and hands out the DAOs that read and
 * write it. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create the five
 * tables on a fresh database, drop them when a destructive migration runs, and compare every table
 * against its expected shape each time the database opens. onOpen keeps the opened database and
 * starts invalidation tracking before any user callback runs, so observers of the five tables
 * named in createInvalidationTracker are notified of writes. Each DAO getter builds its DAO lazily
 * and returns that one instance afterwards, using double-checked locking on a volatile field.
 */
package com.sina.mail.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import app.dao.AddressDao;
import app.dao.AddressDao_Impl;
import app.dao.CalendarDao;
import app.dao.CalendarDao_Impl;
import app.dao.DownloadTaskDao;
import app.dao.DownloadTaskDao_Impl;
import app.dao.LocalDraftAttDao;
import app.dao.LocalDraftAttDao_Impl;
import app.dao.LocalDraftDao;
import app.dao.LocalDraftDao_Impl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room 2.4 implementation of SMCommonCoreDb: the schema of its entities (created, and checked on every open), the invalidation tracker and the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SMCommonCoreDb_Impl extends SMCommonCoreDb {
  // Each DAO field starts null and is assigned only inside synchronized(this) when still null;
  // volatile lets threads that skip the lock see the fully built DAO.
  private volatile AddressDao _addressDao;

  private volatile LocalDraftAttDao _localDraftAttDao;

  private volatile LocalDraftDao _localDraftDao;

  private volatile CalendarDao _calendarDao;

  private volatile DownloadTaskDao _downloadTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version argument, 3, is the schema version RoomOpenHelper compares with the
    // stored one to decide whether migrations must run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is a nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting
        // null lets SQLite assign the next id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`_id` INTEGER, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `ref_count` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Unique over the pair: two rows may share an email if their names differ, but a second
        // row with the same email and name violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_address_email_name` ON `address` (`email`, `name`)");
        // Backticks let reserved words such as from be used as column names. stateText and
        // sendTime are the only nullable columns; every other column needs a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_draft` (`uuid` TEXT NOT NULL, `date` INTEGER NOT NULL, `account` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `cc` TEXT NOT NULL, `bcc` TEXT NOT NULL, `separately` INTEGER NOT NULL, `subject` TEXT NOT NULL, `sketch` TEXT NOT NULL, `for_what` INTEGER NOT NULL, `stateText` TEXT, `state` INTEGER NOT NULL, `remote_draft_uuid` TEXT NOT NULL, `link` INTEGER NOT NULL, `linked_message_uuid` TEXT NOT NULL, `sendTime` INTEGER, `mailTrack` INTEGER NOT NULL, `mailTrackNotice` INTEGER NOT NULL, `netDiskTrack` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_draft_account` ON `local_draft` (`account`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_draft_remote_draft_uuid` ON `local_draft` (`remote_draft_uuid`)");
        // ref_file_source is the only nullable column here. No foreign key ties local_draft_uuid
        // to local_draft, so deleting a draft row leaves its attachment rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_draft_att` (`uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `filename` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `file_length` INTEGER NOT NULL, `inline` INTEGER NOT NULL, `content_id` TEXT NOT NULL, `ref_file_source` TEXT, `copy_state` INTEGER NOT NULL, `copy_progress` INTEGER NOT NULL, `local_draft_uuid` TEXT NOT NULL, `expire_time` INTEGER NOT NULL, `need_pick_code` INTEGER NOT NULL, `sha1` TEXT NOT NULL, `share_status` INTEGER NOT NULL, `download_page_url` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // Speeds up finding a draft's attachment rows by local_draft_uuid; it is not unique, so
        // one draft can have many attachments.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_draft_att_local_draft_uuid` ON `local_draft_att` (`local_draft_uuid`)");
        // Keyed by an auto-assigned _id, while uuid and message_uuid each get their own unique
        // index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`_id` INTEGER, `uuid` TEXT NOT NULL, `uid` TEXT NOT NULL, `method` TEXT NOT NULL, `organizer_name` TEXT NOT NULL, `organizer_email` TEXT NOT NULL, `sender_by_email` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `location` TEXT NOT NULL, `summary` TEXT NOT NULL, `description` TEXT NOT NULL, `message_uuid` TEXT NOT NULL, `att_uuid` TEXT NOT NULL, `account_email` TEXT NOT NULL, `attendee_list` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_calendar_uuid` ON `calendar` (`uuid`)");
        // Unique on message_uuid alone, so at most one calendar row can exist per message uuid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_calendar_message_uuid` ON `calendar` (`message_uuid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_task` (`_id` INTEGER, `ref_id` TEXT NOT NULL, `ref_type` INTEGER NOT NULL, `account` TEXT NOT NULL, `target_file_path` TEXT NOT NULL, `ext_info` TEXT NOT NULL, `remote_file_length` INTEGER NOT NULL, `state` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `complete_time` INTEGER NOT NULL, `error_msg` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // ref_id is unique, so a second download_task row with the same ref_id violates this
        // index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_task_ref_id` ON `download_task` (`ref_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_task_account` ON `download_task` (`account`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_task_state` ON `download_task` (`state`)");
        // The master table holds a single row with a fixed id; on later opens RoomOpenHelper
        // compares its identity_hash with the hash passed to this delegate, and a mismatch stops
        // the open with an IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f973070c734b5fd4eec58452bf35a9db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a migration is done destructively: every table and its rows are dropped before
        // the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `address`");
        _db.execSQL("DROP TABLE IF EXISTS `local_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `local_draft_att`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar`");
        _db.execSQL("DROP TABLE IF EXISTS `download_task`");
        // mCallbacks may be null when no callbacks were registered, so it is checked before the
        // loop; each callback is told of the destructive migration in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Fires only for a database created from scratch, after createAllTables has built the
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking set up before user callbacks run, so a
        // callback's onOpen already sees a database that tracks changes.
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
        // Drops Room's FTS content-sync triggers before migrations run; the shadow table map in
        // createInvalidationTracker is empty, so this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables there are no sync triggers to put back after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with the one read from disk;
      // the first table that differs ends the check with a failed result, whose message
      // RoomOpenHelper raises as an IllegalStateException. Tables are checked in the order
      // address, local_draft, local_draft_att, calendar, download_task, so only the first mismatch
      // is reported.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity, 4, is the address table's column count.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type affinity, not-null flag, primary key position, default
        // value and origin; position 1 marks _id as the only key column, and notNull is false to
        // match the nullable INTEGER PRIMARY KEY.
        _columnsAddress.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 means the column is not part of the primary key; true means NOT NULL, as in
        // createAllTables.
        _columnsAddress.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("ref_count", new TableInfo.Column("ref_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set still takes part in the comparison: a foreign key on the live table would
        // make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; name, uniqueness and
        // column order must all match the CREATE UNIQUE INDEX in createAllTables.
        _indicesAddress.add(new TableInfo.Index("index_address_email_name", true, Arrays.asList("email","name"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        // TableInfo.read inspects the live table's columns, foreign keys and indices, and equals
        // compares them with the expected shape.
        final TableInfo _existingAddress = TableInfo.read(_db, "address");
        if (! _infoAddress.equals(_existingAddress)) {
          // The message names the table and its entity class, then prints the expected shape and
          // the one found.
          return new RoomOpenHelper.ValidationResult(false, "address(app.db.AddressEntity).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // local_draft has 20 columns; uuid at key position 1 is its text primary key.
        final HashMap<String, TableInfo.Column> _columnsLocalDraft = new HashMap<String, TableInfo.Column>(20);
        _columnsLocalDraft.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("bcc", new TableInfo.Column("bcc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("separately", new TableInfo.Column("separately", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("sketch", new TableInfo.Column("sketch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("for_what", new TableInfo.Column("for_what", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stateText is nullable (notNull false), matching the CREATE statement; changing
        // nullability on only one side makes every open fail validation.
        _columnsLocalDraft.put("stateText", new TableInfo.Column("stateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("remote_draft_uuid", new TableInfo.Column("remote_draft_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("link", new TableInfo.Column("link", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("linked_message_uuid", new TableInfo.Column("linked_message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sendTime is the other nullable local_draft column.
        _columnsLocalDraft.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("mailTrack", new TableInfo.Column("mailTrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("mailTrackNotice", new TableInfo.Column("mailTrackNotice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraft.put("netDiskTrack", new TableInfo.Column("netDiskTrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDraft = new HashSet<TableInfo.ForeignKey>(0);
        // Two non-unique indices, on account and on remote_draft_uuid, each of which must exist on
        // disk with exactly these names.
        final HashSet<TableInfo.Index> _indicesLocalDraft = new HashSet<TableInfo.Index>(2);
        _indicesLocalDraft.add(new TableInfo.Index("index_local_draft_account", false, Arrays.asList("account"), Arrays.asList("ASC")));
        _indicesLocalDraft.add(new TableInfo.Index("index_local_draft_remote_draft_uuid", false, Arrays.asList("remote_draft_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoLocalDraft = new TableInfo("local_draft", _columnsLocalDraft, _foreignKeysLocalDraft, _indicesLocalDraft);
        final TableInfo _existingLocalDraft = TableInfo.read(_db, "local_draft");
        if (! _infoLocalDraft.equals(_existingLocalDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "local_draft(app.db.LocalDraft).\n"
                  + " Expected:\n" + _infoLocalDraft + "\n"
                  + " Found:\n" + _existingLocalDraft);
        }
        // local_draft_att has 16 columns, keyed by uuid.
        final HashMap<String, TableInfo.Column> _columnsLocalDraftAtt = new HashMap<String, TableInfo.Column>(16);
        _columnsLocalDraftAtt.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("file_length", new TableInfo.Column("file_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("inline", new TableInfo.Column("inline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ref_file_source is the only nullable attachment column, so a row without a file source
        // stores null here.
        _columnsLocalDraftAtt.put("ref_file_source", new TableInfo.Column("ref_file_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("copy_state", new TableInfo.Column("copy_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("copy_progress", new TableInfo.Column("copy_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("local_draft_uuid", new TableInfo.Column("local_draft_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("need_pick_code", new TableInfo.Column("need_pick_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("sha1", new TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("share_status", new TableInfo.Column("share_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDraftAtt.put("download_page_url", new TableInfo.Column("download_page_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the CREATE statement, which declares none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDraftAtt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDraftAtt = new HashSet<TableInfo.Index>(1);
        // The only index on attachments, non-unique, on local_draft_uuid.
        _indicesLocalDraftAtt.add(new TableInfo.Index("index_local_draft_att_local_draft_uuid", false, Arrays.asList("local_draft_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoLocalDraftAtt = new TableInfo("local_draft_att", _columnsLocalDraftAtt, _foreignKeysLocalDraftAtt, _indicesLocalDraftAtt);
        final TableInfo _existingLocalDraftAtt = TableInfo.read(_db, "local_draft_att");
        if (! _infoLocalDraftAtt.equals(_existingLocalDraftAtt)) {
          return new RoomOpenHelper.ValidationResult(false, "local_draft_att(app.db.LocalDraftAtt).\n"
                  + " Expected:\n" + _infoLocalDraftAtt + "\n"
                  + " Found:\n" + _existingLocalDraftAtt);
        }
        // calendar has 16 columns, with nullable _id as its key.
        final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(16);
        _columnsCalendar.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("organizer_name", new TableInfo.Column("organizer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("organizer_email", new TableInfo.Column("organizer_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("sender_by_email", new TableInfo.Column("sender_by_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("message_uuid", new TableInfo.Column("message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("att_uuid", new TableInfo.Column("att_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("account_email", new TableInfo.Column("account_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("attendee_list", new TableInfo.Column("attendee_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(2);
        // Both calendar indices are unique, on uuid and on message_uuid respectively.
        _indicesCalendar.add(new TableInfo.Index("index_calendar_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesCalendar.add(new TableInfo.Index("index_calendar_message_uuid", true, Arrays.asList("message_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoCalendar = new TableInfo("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
        final TableInfo _existingCalendar = TableInfo.read(_db, "calendar");
        if (! _infoCalendar.equals(_existingCalendar)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar(app.db.CalendarEntity).\n"
                  + " Expected:\n" + _infoCalendar + "\n"
                  + " Found:\n" + _existingCalendar);
        }
        // download_task has 12 columns, with nullable _id as its key.
        final HashMap<String, TableInfo.Column> _columnsDownloadTask = new HashMap<String, TableInfo.Column>(12);
        _columnsDownloadTask.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("ref_id", new TableInfo.Column("ref_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("ref_type", new TableInfo.Column("ref_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("target_file_path", new TableInfo.Column("target_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("ext_info", new TableInfo.Column("ext_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("remote_file_length", new TableInfo.Column("remote_file_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("complete_time", new TableInfo.Column("complete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("error_msg", new TableInfo.Column("error_msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTask = new HashSet<TableInfo.Index>(3);
        // Only ref_id is unique; the account and state indices allow repeated values.
        _indicesDownloadTask.add(new TableInfo.Index("index_download_task_ref_id", true, Arrays.asList("ref_id"), Arrays.asList("ASC")));
        _indicesDownloadTask.add(new TableInfo.Index("index_download_task_account", false, Arrays.asList("account"), Arrays.asList("ASC")));
        _indicesDownloadTask.add(new TableInfo.Index("index_download_task_state", false, Arrays.asList("state"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadTask = new TableInfo("download_task", _columnsDownloadTask, _foreignKeysDownloadTask, _indicesDownloadTask);
        final TableInfo _existingDownloadTask = TableInfo.read(_db, "download_task");
        if (! _infoDownloadTask.equals(_existingDownloadTask)) {
          return new RoomOpenHelper.ValidationResult(false, "download_task(app.db.DownloadTaskEntity).\n"
                  + " Expected:\n" + _infoDownloadTask + "\n"
                  + " Found:\n" + _existingDownloadTask);
        }
        // Reached only when all five tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f973070c734b5fd4eec58452bf35a9db", "cb755f8a8a20066f7d82422738f61bf1");
    // The database name comes from the configuration; SupportSQLiteOpenHelper treats a null name
    // as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper; the database file is not opened here, and the
    // delegate callbacks run when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; the tracker
    // watches the five listed tables, so a new table must also be listed here for observers to see
    // its changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "address","local_draft","local_draft_att","calendar","download_task");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction; if any fails, setTransactionSuccessful is skipped
      // and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `local_draft`");
      _db.execSQL("DELETE FROM `local_draft_att`");
      _db.execSQL("DELETE FROM `calendar`");
      _db.execSQL("DELETE FROM `download_task`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs in finally, even after a failed delete, to copy logged pages into
      // the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an enclosing
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so no DAO needs a type converter supplied at build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddressDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalDraftAttDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalDraftDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CalendarDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadTaskDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations: moving to a new schema version needs migrations added to the
    // builder or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public AddressDao getAddressDao() {
    // The lock is taken only while the field is still null; after the first call this returns at
    // once without synchronizing.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // The null check is repeated under the lock, so two threads that both saw null still create
      // just one AddressDao_Impl.
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  // Same once-only creation as getAddressDao, here for the LocalDraftAttDao.
  @Override
  public LocalDraftAttDao getAttachmentDao() {
    if (_localDraftAttDao != null) {
      return _localDraftAttDao;
    } else {
      synchronized(this) {
        if(_localDraftAttDao == null) {
          _localDraftAttDao = new LocalDraftAttDao_Impl(this);
        }
        return _localDraftAttDao;
      }
    }
  }

  // Same once-only creation, returning the LocalDraftDao.
  @Override
  public LocalDraftDao getSyncDao() {
    if (_localDraftDao != null) {
      return _localDraftDao;
    } else {
      synchronized(this) {
        if(_localDraftDao == null) {
          _localDraftDao = new LocalDraftDao_Impl(this);
        }
        return _localDraftDao;
      }
    }
  }

  // Same once-only creation, returning the CalendarDao.
  @Override
  public CalendarDao getCalendarDao() {
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      synchronized(this) {
        if(_calendarDao == null) {
          _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
      }
    }
  }

  // Same once-only creation, returning the DownloadTaskDao.
  @Override
  public DownloadTaskDao getDownloadTaskDao() {
    if (_downloadTaskDao != null) {
      return _downloadTaskDao;
    } else {
      synchronized(this) {
        if(_downloadTaskDao == null) {
          _downloadTaskDao = new DownloadTaskDao_Impl(this);
        }
        return _downloadTaskDao;
      }
    }
  }
}
