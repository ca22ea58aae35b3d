/*
 * Describes the on-disk SQLite schema of the FM store and the lifecycle of that database, and
 * hands out one data-access object per table group. createOpenHelper wraps a schema-version-6
 * delegate in a RoomOpenHelper. On a new file the delegate creates eight ordinary tables, one FTS4
 * table, their indexes and the identity row. After creation or migration, the delegate compares
 * each table with its expected TableInfo and reports the first mismatch. The invalidation tracker
 * watches all nine tables, so observers of any of them hear about writes. The DAO getters build
 * each implementation once, lazily, under a lock on this database; the sign-in path reads and
 * writes accounts through the account DAO.
 */
package com.sina.mail.fmcore.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mail.message.dao.AccountDao;
import mail.message.dao.AccountDao_Impl;
import mail.message.dao.AttachmentDao;
import mail.message.dao.AttachmentDaoImpl;
import mail.message.dao.ContactDao;
import mail.message.dao.ContactDao_Impl;
import mail.message.dao.FolderDao;
import mail.message.dao.FolderDao_Impl;
import mail.message.dao.MessageDao;
import mail.message.dao.MessageDaoImpl;
import mail.message.dao.MessageFtsDao;
import mail.message.dao.MessageFtsDao_Impl;
import mail.message.dao.MessageOptionDao;
import mail.message.dao.MessageOptionDaoImpl;
import mail.message.dao.SignatureDao;
import mail.message.dao.SignatureDao_Impl;

/**
 * The Room 2.4 implementation of FMCoreDb: the schema of its entities (created, and checked on every open), the invalidation tracker and the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FMCoreDb_Impl extends FMCoreDb {
  // Filled once by getAccountDao. It is volatile so a thread that reads it without the lock sees a
  // fully constructed object published by the thread that built it under the lock.
  private volatile AccountDao _accountDao;

  // Set only inside getFolderDao's locked block; stays null until the first folder access.
  private volatile FolderDao _folderDao;

  // Cached message DAO, built on first call to getMessageDao and returned unchanged afterwards.
  private volatile MessageDao _messageDao;

  // Cached attachment DAO; shares the lock on this database with the other getters.
  private volatile AttachmentDao _attachmentDao;

  // Cached contact DAO, published through the same double-checked pattern as the account DAO.
  private volatile ContactDao _contactDao;

  // Cached DAO for the message_option table, null until getMessageOptionDao first runs.
  private volatile MessageOptionDao _messageOptionDao;

  // Cached signature DAO; the one object serves both the signature and signature_def tables, as no
  // separate getter exists for the latter.
  private volatile SignatureDao _signatureDao;

  // Cached DAO for the full-text table message_fts.
  private volatile MessageFtsDao _messageFtsDao;

  // Called once while the database is being built. It returns the helper that opens the file and
  // routes creation, upgrade and open events into the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is compared with the file's stored user version. A lower version goes through the
    // migrations supplied when the database was built. The two strings passed after the delegate
    // are the identity hash written by createAllTables and a legacy hash. RoomOpenHelper accepts
    // either one when it checks room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs on a file with no tables and after a destructive drop. Every statement uses IF NOT
      // EXISTS, so a repeated run leaves existing tables alone. The columns and indexes created
      // here must match onValidateSchema exactly, or the first validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is a nullable INTEGER PRIMARY KEY, so SQLite assigns the rowid when a new row
        // carries null. The sign-in path relies on that when it builds an Account with old?.pkey
        // equal to null for a first sign-in. linkEmail is the only nullable text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`_id` INTEGER, `uuid` TEXT NOT NULL, `uid` TEXT NOT NULL, `email` TEXT NOT NULL, `linkEmail` TEXT, `pwd` TEXT NOT NULL, `type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `wb_mobile` TEXT NOT NULL, `wb_original_email` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // uuid is unique; the sign-in path keeps an earlier row's uuid and generates a new one
        // only for a new address.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_uuid` ON `account` (`uuid`)");
        // email is unique, so getByEmail finds at most one row. The sign-in path looks it up first
        // and updates that row instead of adding a second one for the same address.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_email` ON `account` (`email`)");
        // Folders point at their account through the plain text column account, with no foreign
        // key, so deleting an account leaves its folders unless a DAO removes them. imap_path may
        // be null; every other column except _id is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`_id` INTEGER, `uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `fid` INTEGER NOT NULL, `name` TEXT NOT NULL, `imap_path` TEXT, `standard_type` TEXT NOT NULL, `sort` INTEGER NOT NULL, `msg_count` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `flags` TEXT NOT NULL, `flag_color` TEXT NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_uuid` ON `folder` (`uuid`)");
        // Twenty-seven columns. Besides _id, sender is the only nullable one, so every other field
        // must have a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`_id` INTEGER, `uuid` TEXT NOT NULL, `mid` TEXT NOT NULL, `subject` TEXT NOT NULL, `sketch` TEXT NOT NULL, `date` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `separately` INTEGER NOT NULL, `reply_to` TEXT NOT NULL, `detail_loaded` INTEGER NOT NULL, `account` TEXT NOT NULL, `folder_uuid` TEXT NOT NULL, `folder_standard_type` TEXT NOT NULL, `fid` INTEGER NOT NULL, `imap_folder_path` TEXT NOT NULL, `imap_uid` INTEGER NOT NULL, `tags` TEXT NOT NULL, `notification` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL, `mailTrack` INTEGER NOT NULL, `mailTrackNotice` INTEGER NOT NULL, `netDiskTrack` INTEGER NOT NULL, `sender` TEXT, `sm_from` TEXT NOT NULL, `sm_to` TEXT NOT NULL, `cc` TEXT NOT NULL, `bcc` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // uuid is the only unique key of a message; the other message indexes below serve lookups
        // and allow duplicates.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_uuid` ON `message` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account` ON `message` (`account`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_uuid` ON `message` (`folder_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_standard_type` ON `message` (`folder_standard_type`)");
        // Both composite indexes lead with account and fid, so a query on those two columns alone
        // can also use them. The third column selects a message either by mid or by imap_uid.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_fid_mid` ON `message` (`account`, `fid`, `mid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_fid_imap_uid` ON `message` (`account`, `fid`, `imap_uid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_folder_standard_type` ON `message` (`account`, `folder_standard_type`)");
        // Attachments link to their message through message_uuid and folder_uuid text columns
        // rather than foreign keys; all columns but _id are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`_id` INTEGER, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `att_type` INTEGER NOT NULL, `filename` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `file_length` INTEGER NOT NULL, `inline` INTEGER NOT NULL, `content_id` TEXT NOT NULL, `download_url` TEXT NOT NULL, `imap_part_id` TEXT NOT NULL, `message_uuid` TEXT NOT NULL, `folder_uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `track` TEXT NOT NULL, `need_pick_code` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `share_status` INTEGER NOT NULL, `sha1` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attachment_uuid` ON `attachment` (`uuid`)");
        // content_id is indexed without uniqueness, so several attachments may share one content
        // id, for example an empty one.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_content_id` ON `attachment` (`content_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_message_uuid` ON `attachment` (`message_uuid`)");
        // Contact rows carry both a numeric _id and a text uuid; sort is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`_id` INTEGER, `uuid` TEXT NOT NULL, `cid` TEXT NOT NULL, `account` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `email2` TEXT NOT NULL, `description` TEXT NOT NULL, `mobile` TEXT NOT NULL, `company` TEXT NOT NULL, `job` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `address` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_uuid` ON `contact` (`uuid`)");
        // The unique pair (account, email) allows one contact per address within an account, while
        // the same address may appear once in each other account.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_account_email` ON `contact` (`account`, `email`)");
        // _id is declared last here but is still the primary key. The unique index on message_uuid
        // below limits the table to one pending option per message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_option` (`account` TEXT NOT NULL, `message_uuid` TEXT NOT NULL, `option` INTEGER NOT NULL, `target_folder_uuid` TEXT NOT NULL, `force_delete` INTEGER NOT NULL, `_id` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_option_message_uuid` ON `message_option` (`message_uuid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signature` (`_id` INTEGER, `uuid` TEXT NOT NULL, `sid` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `account` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signature_uuid` ON `signature` (`uuid`)");
        // Keyed by account itself, with no _id column, so each account holds at most one default
        // signature id and writing another for the same account must replace or update the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signature_def` (`account` TEXT NOT NULL, `def_sid` TEXT NOT NULL, PRIMARY KEY(`account`))");
        // An FTS4 virtual table using the unicode61 tokenizer. SQLite keeps its text in shadow
        // tables such as message_fts_content, which createInvalidationTracker maps back to this
        // name. Nothing in this schema ties its rows to the message table.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)");
        // room_master_table holds the schema identity. RoomOpenHelper compares the stored hash
        // with the ones passed to its constructor on each open, and fails on a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even when creation
        // runs again after a destructive drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd618f6b711d6340468678a1f4cdae29b')");
      }

      // Used when no migration path exists and destructive fallback is allowed. room_master_table
      // is not dropped; the later createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The nine tables dropped here are the same nine created above; a table added to one list
        // but not the other would survive a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `message_option`");
        _db.execSQL("DROP TABLE IF EXISTS `signature`");
        _db.execSQL("DROP TABLE IF EXISTS `signature_def`");
        _db.execSQL("DROP TABLE IF EXISTS `message_fts`");
        // mCallbacks is null when no callback was added while building the database, so the loop
        // is skipped in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables of a new file exist, so callbacks added while building the database
      // can seed data into them.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the tracker is initialised because the tracker and callbacks
      // run their statements against it. Callbacks run last, so they see a database whose writes
      // are already tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, this removes any FTS content-sync triggers named in Room's usual
      // pattern, so migrations that alter tables are not blocked by them. message_fts declares no
      // external content table, so there are normally none to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no sync triggers need rebuilding after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after creating tables and after running migrations. The tables
      // are checked in a fixed order and the first mismatch ends the check. A false result makes
      // RoomOpenHelper throw with the message, so the database does not open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. Each Column gives name, SQL type, NOT NULL,
        // position in the primary key (0 if outside it) and default value. For _id that reads
        // INTEGER, nullable, position 1 and no default, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(10);
        _columnsAccount.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("linkEmail", new TableInfo.Column("linkEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("pwd", new TableInfo.Column("pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("wb_mobile", new TableInfo.Column("wb_mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("wb_original_email", new TableInfo.Column("wb_original_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so a foreign key added to the table on disk alone causes a
        // mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        // Both indexes are unique and single-column with ASC order, mirroring the two CREATE
        // UNIQUE INDEX statements.
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(2);
        _indicesAccount.add(new TableInfo.Index("index_account_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_email", true, Arrays.asList("email"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          // The message names the table, the entity class, and both the expected and the found
          // description, so a failed migration shows which table differs and how.
          return new RoomOpenHelper.ValidationResult(false, "account(com.sina.mail.fmcore.database.entity.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Fifteen folder columns; imap_path is the only one besides _id with NOT NULL set to
        // false.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(15);
        _columnsFolder.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("imap_path", new TableInfo.Column("imap_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("standard_type", new TableInfo.Column("standard_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("msg_count", new TableInfo.Column("msg_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("flags", new TableInfo.Column("flags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("flag_color", new TableInfo.Column("flag_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        // Only the unique uuid index is expected; folder lookups by account have no index in this
        // schema.
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(1);
        _indicesFolder.add(new TableInfo.Index("index_folder_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.sina.mail.fmcore.database.entity.FolderEntity).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // Twenty-seven entries, one per column of the message CREATE statement; a column missing
        // here or there fails the check.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsMessage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sketch", new TableInfo.Column("sketch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("separately", new TableInfo.Column("separately", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("reply_to", new TableInfo.Column("reply_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("detail_loaded", new TableInfo.Column("detail_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("folder_uuid", new TableInfo.Column("folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("folder_standard_type", new TableInfo.Column("folder_standard_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("imap_folder_path", new TableInfo.Column("imap_folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("imap_uid", new TableInfo.Column("imap_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("mailTrack", new TableInfo.Column("mailTrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("mailTrackNotice", new TableInfo.Column("mailTrackNotice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("netDiskTrack", new TableInfo.Column("netDiskTrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sm_from", new TableInfo.Column("sm_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sm_to", new TableInfo.Column("sm_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("bcc", new TableInfo.Column("bcc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Seven indexes are expected: the unique uuid index and six non-unique ones.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(7);
        _indicesMessage.add(new TableInfo.Index("index_message_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account", false, Arrays.asList("account"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_folder_uuid", false, Arrays.asList("folder_uuid"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_folder_standard_type", false, Arrays.asList("folder_standard_type"), Arrays.asList("ASC")));
        // Column lists are ordered, so an index created as (account, mid, fid) would not match
        // this entry.
        _indicesMessage.add(new TableInfo.Index("index_message_account_fid_mid", false, Arrays.asList("account","fid","mid"), Arrays.asList("ASC","ASC","ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account_fid_imap_uid", false, Arrays.asList("account","fid","imap_uid"), Arrays.asList("ASC","ASC","ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account_folder_standard_type", false, Arrays.asList("account","folder_standard_type"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.sina.mail.fmcore.database.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Twenty attachment columns, all NOT NULL except _id.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(20);
        _columnsAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("att_type", new TableInfo.Column("att_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("file_length", new TableInfo.Column("file_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("inline", new TableInfo.Column("inline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("imap_part_id", new TableInfo.Column("imap_part_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("message_uuid", new TableInfo.Column("message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("folder_uuid", new TableInfo.Column("folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("message_date", new TableInfo.Column("message_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("track", new TableInfo.Column("track", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("need_pick_code", new TableInfo.Column("need_pick_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("share_status", new TableInfo.Column("share_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("sha1", new TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes: unique uuid, plus non-unique content_id and message_uuid.
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(3);
        _indicesAttachment.add(new TableInfo.Index("index_attachment_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesAttachment.add(new TableInfo.Index("index_attachment_content_id", false, Arrays.asList("content_id"), Arrays.asList("ASC")));
        _indicesAttachment.add(new TableInfo.Index("index_attachment_message_uuid", false, Arrays.asList("message_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.sina.mail.fmcore.database.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // Fourteen contact columns, all NOT NULL except _id.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(14);
        _columnsContact.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email2", new TableInfo.Column("email2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("job", new TableInfo.Column("job", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(2);
        _indicesContact.add(new TableInfo.Index("index_contact_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        // The composite unique index is checked with its column order, account first, then email.
        _indicesContact.add(new TableInfo.Index("index_contact_account_email", true, Arrays.asList("account","email"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.sina.mail.fmcore.database.entity.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // A HashMap is keyed by column name, so putting _id last, in line with the CREATE
        // statement, changes nothing in the comparison.
        final HashMap<String, TableInfo.Column> _columnsMessageOption = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageOption.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("message_uuid", new TableInfo.Column("message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("option", new TableInfo.Column("option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("target_folder_uuid", new TableInfo.Column("target_folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("force_delete", new TableInfo.Column("force_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary key position 1 marks _id as the key, even though it is the sixth column of the
        // table.
        _columnsMessageOption.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageOption = new HashSet<TableInfo.Index>(1);
        _indicesMessageOption.add(new TableInfo.Index("index_message_option_message_uuid", true, Arrays.asList("message_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoMessageOption = new TableInfo("message_option", _columnsMessageOption, _foreignKeysMessageOption, _indicesMessageOption);
        final TableInfo _existingMessageOption = TableInfo.read(_db, "message_option");
        if (! _infoMessageOption.equals(_existingMessageOption)) {
          return new RoomOpenHelper.ValidationResult(false, "message_option(com.sina.mail.fmcore.database.entity.MessageOptionEntity).\n"
                  + " Expected:\n" + _infoMessageOption + "\n"
                  + " Found:\n" + _existingMessageOption);
        }
        // Eight signature columns; type is TEXT here, while the account table's type column is
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(8);
        _columnsSignature.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("sid", new TableInfo.Column("sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(1);
        _indicesSignature.add(new TableInfo.Index("index_signature_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoSignature = new TableInfo("signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(_db, "signature");
        if (! _infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "signature(com.sina.mail.fmcore.database.entity.TSignature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        // Two columns only. account is both NOT NULL and primary key position 1, unlike the
        // nullable _id keys of the other tables.
        final HashMap<String, TableInfo.Column> _columnsSignatureDef = new HashMap<String, TableInfo.Column>(2);
        _columnsSignatureDef.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatureDef.put("def_sid", new TableInfo.Column("def_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignatureDef = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set: the primary key needs no CREATE INDEX of its own, and none is
        // created for this table.
        final HashSet<TableInfo.Index> _indicesSignatureDef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignatureDef = new TableInfo("signature_def", _columnsSignatureDef, _foreignKeysSignatureDef, _indicesSignatureDef);
        final TableInfo _existingSignatureDef = TableInfo.read(_db, "signature_def");
        if (! _infoSignatureDef.equals(_existingSignatureDef)) {
          return new RoomOpenHelper.ValidationResult(false, "signature_def(com.sina.mail.fmcore.database.entity.TSignatureDef).\n"
                  + " Expected:\n" + _infoSignatureDef + "\n"
                  + " Found:\n" + _existingSignatureDef);
        }
        // FTS tables are checked by name, column set and the options read from the CREATE
        // statement. Changing the tokenizer therefore fails the check even when the columns match.
        final HashSet<String> _columnsMessageFts = new HashSet<String>(5);
        _columnsMessageFts.add("address_fts");
        _columnsMessageFts.add("subject_fts");
        _columnsMessageFts.add("msg_body_fts");
        _columnsMessageFts.add("att_fts");
        final FtsTableInfo _infoMessageFts = new FtsTableInfo("message_fts", _columnsMessageFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)");
        // Reads the stored CREATE statement and column names of message_fts from the live database
        // for the comparison above.
        final FtsTableInfo _existingMessageFts = FtsTableInfo.read(_db, "message_fts");
        if (!_infoMessageFts.equals(_existingMessageFts)) {
          return new RoomOpenHelper.ValidationResult(false, "message_fts(com.sina.mail.fmcore.database.entity.TMessageFts).\n"
                  + " Expected:\n" + _infoMessageFts + "\n"
                  + " Found:\n" + _existingMessageFts);
        }
        // Reached only when all nine tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d618f6b711d6340468678a1f4cdae29b", "bd59e94373e2ed49a5173486bf68420f");
    // The file name comes from the DatabaseConfiguration. A null name makes
    // SupportSQLiteOpenHelper open an in-memory database that is lost when it closes.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the underlying SQLite implementation; the
    // RoomOpenHelper callback is what ties it to this schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists all nine tables so observers of any of them are notified of writes. Writes that SQLite
  // records in message_fts_content are reported as changes to message_fts through the shadow map;
  // there are no views to track.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("message_fts", "message_fts_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","folder","message","attachment","contact","message_option","signature","signature_def","message_fts");
  }

  // Throws when called on the main thread unless the database was built to allow main-thread
  // queries. Each delete runs inside one transaction, so observers see a single change. The schema
  // and room_master_table are kept.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction, rather than _db directly, lets the
      // invalidation tracker report all nine deletes once the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `message_option`");
      _db.execSQL("DELETE FROM `signature`");
      _db.execSQL("DELETE FROM `signature_def`");
      _db.execSQL("DELETE FROM `message_fts`");
      super.setTransactionSuccessful();
    } finally {
      // If a delete throws before setTransactionSuccessful, ending the transaction rolls every
      // delete back, and the checkpoint and vacuum still run.
      super.endTransaction();
      // A FULL checkpoint moves the write-ahead log into the main file; the query's cursor is
      // closed at once because only its side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller is still inside an
      // outer one; then the freed pages are not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO maps to an empty list, meaning none of them needs a TypeConverter class to be
  // supplied when the database is built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FolderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageOptionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignatureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageFtsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs, so the builder needs none registered.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are provided; moving the file from any older version to 6 depends
  // entirely on the migrations given when the database is built, or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked locking: the unlocked read returns quickly once the DAO exists. Otherwise the
  // null test is repeated under the lock on this database. If two threads both see null, the first
  // builds the DAO; the second then finds it set and returns the same instance.
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Same lazy pattern. The lock is this database object, so first creations of different DAOs wait
  // on each other, but cached reads take no lock.
  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  // Builds MessageDaoImpl on first use; later calls return that single instance.
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  // Builds AttachmentDaoImpl on first use under the shared lock.
  @Override
  public AttachmentDao getAttachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDaoImpl(this);
        }
        return _attachmentDao;
      }
    }
  }

  // Builds ContactDao_Impl once; every caller shares the result.
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Builds MessageOptionDaoImpl on first use; repeated calls return the cached object.
  @Override
  public MessageOptionDao getMessageOptionDao() {
    if (_messageOptionDao != null) {
      return _messageOptionDao;
    } else {
      synchronized(this) {
        if(_messageOptionDao == null) {
          _messageOptionDao = new MessageOptionDaoImpl(this);
        }
        return _messageOptionDao;
      }
    }
  }

  // Builds SignatureDao_Impl once under the shared lock.
  @Override
  public SignatureDao getSignatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }

  // Builds MessageFtsDao_Impl on first use. Writes it makes to message_fts are seen by observers
  // through the tracker's table list.
  @Override
  public MessageFtsDao getMessageFtsDao() {
    if (_messageFtsDao != null) {
      return _messageFtsDao;
    } else {
      synchronized(this) {
        if(_messageFtsDao == null) {
          _messageFtsDao = new MessageFtsDao_Impl(this);
        }
        return _messageFtsDao;
      }
    }
  }
}
