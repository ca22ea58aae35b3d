/*
 * Builds and checks the SQLite schema behind JMCoreDb and hands out its DAOs. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates the nine tables and their indexes on a new file,
 * drops them on a destructive rebuild, and on each open compares every table with the layout it
 * expects before the database is used. onOpen stores the connection and starts the invalidation
 * tracker, which createInvalidationTracker sets to watch the same nine tables, with the FTS
 * content table reported as message_fts. The DAO getters build each DAO once per database object,
 * and clearAllTables empties every table in one transaction.
 */
package com.sina.mail.jmcore.database;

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
import database.dao.AccountDao;
import database.dao.AccountDaoImpl;
import database.dao.AttachmentDao;
import database.dao.AttachmentDaoImpl;
import database.dao.ContactDao;
import database.dao.ContactDao_Impl;
import database.dao.FolderDao;
import database.dao.FolderDaoImpl;
import database.dao.MessageDao;
import database.dao.MessageDaoImpl;
import database.dao.MessageFtsDao;
import database.dao.MessageSearchDaoImpl;
import database.dao.MessageOptionDao;
import database.dao.MessageOptionDaoImpl;
import database.dao.SignatureDao;
import database.dao.SignatureDao_Impl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room 2.4 implementation of JMCoreDb: the schema of its entities (created, and checked on every open), the invalidation tracker and the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JMCoreDb_Impl extends JMCoreDb {
  // Each DAO field starts null and is filled by its getter on first use; volatile lets the
  // unlocked first check in that getter see an instance another thread finished building under the
  // lock, not a half-built one.
  private volatile AccountDao _accountDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile ContactDao _contactDao;

  private volatile FolderDao _folderDao;

  private volatile MessageDao _messageDao;

  // Held as the MessageFtsDao interface but filled with a MessageSearchDaoImpl, as
  // getMessageFtsDao shows.
  private volatile MessageFtsDao _messageFtsDao;

  private volatile MessageOptionDao _messageOptionDao;

  private volatile SignatureDao _signatureDao;

  // Room calls this once while setting up the database; the helper it returns opens the file named
  // in configuration and runs the delegate below when the file is created, upgraded or opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the delegate is the schema version; a file at a lower version has to be
    // upgraded before onValidateSchema accepts it, and onPreMigrate and onPostMigrate run around
    // that upgrade.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs on a file without these tables; IF NOT EXISTS keeps a second run from failing. Every
      // table, column and index name here must match onValidateSchema exactly, or each later open
      // is refused.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `_id` is INTEGER PRIMARY KEY without NOT NULL, so it aliases the SQLite rowid and an
        // insert with a null id gets the next free number; the other columns are NOT NULL, so a
        // null there makes the insert fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`_id` INTEGER, `uuid` TEXT NOT NULL, `email` TEXT NOT NULL, `pwd` TEXT NOT NULL, `imap_host` TEXT NOT NULL, `imap_port` INTEGER NOT NULL, `imap_ssl` INTEGER NOT NULL, `smtp_host` TEXT NOT NULL, `smtp_port` INTEGER NOT NULL, `smtp_ssl` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_uuid` ON `account` (`uuid`)");
        // Both uuid and email are unique: saving the same address a second time under a new uuid
        // breaks index_account_email instead of adding a row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_email` ON `account` (`email`)");
        // Folders are unique only by uuid; nothing in the schema stops two rows of one account
        // with the same imap_path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`_id` INTEGER, `uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `name` TEXT NOT NULL, `imap_path` TEXT NOT NULL, `imap_flag` TEXT NOT NULL, `imap_uid_next` INTEGER NOT NULL, `imap_uid_validity` INTEGER NOT NULL, `standard_type` TEXT NOT NULL, `sort` INTEGER NOT NULL, `msg_count` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_uuid` ON `folder` (`uuid`)");
        // Twenty columns; sender is the only one besides _id that may be null, while sm_from,
        // sm_to, cc and bcc always hold some text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`_id` INTEGER, `uuid` TEXT NOT NULL, `subject` TEXT NOT NULL, `sketch` TEXT NOT NULL, `date` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `separately` INTEGER NOT NULL, `detail_loaded` INTEGER NOT NULL, `account` TEXT NOT NULL, `folder_uuid` TEXT NOT NULL, `folder_standard_type` TEXT NOT NULL, `imap_folder_path` TEXT NOT NULL, `imap_uid` INTEGER NOT NULL, `message_id` TEXT NOT NULL, `sequence_number` INTEGER NOT NULL, `sender` TEXT, `sm_from` TEXT NOT NULL, `sm_to` TEXT NOT NULL, `cc` TEXT NOT NULL, `bcc` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_uuid` ON `message` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account` ON `message` (`account`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_standard_type` ON `message` (`folder_standard_type`)");
        // Serves lookups such as folder_uuid = ? AND imap_uid = ?; a query on folder_uuid alone,
        // its leftmost column, can use it too.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_uuid_imap_uid` ON `message` (`folder_uuid`, `imap_uid`)");
        // Lets a message be found by account, IMAP folder path and uid together, e.g. the uid of
        // one account's INBOX, without going through the folder's uuid.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_imap_folder_path_imap_uid` ON `message` (`account`, `imap_folder_path`, `imap_uid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_folder_standard_type` ON `message` (`account`, `folder_standard_type`)");
        // Attachments point to their message only by message_uuid; no foreign key ties them, so
        // deleting a message row leaves its attachment rows in place unless they are deleted as
        // well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`_id` INTEGER, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `filename` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `file_length` INTEGER NOT NULL, `inline` INTEGER NOT NULL, `content_id` TEXT NOT NULL, `encoding` TEXT NOT NULL, `charset` TEXT NOT NULL, `part_id` TEXT NOT NULL, `message_uuid` TEXT NOT NULL, `folder_uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `message_date` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attachment_uuid` ON `attachment` (`uuid`)");
        // Not unique, as one message has many attachments; it keeps deleting or listing them by
        // message_uuid from scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_message_uuid` ON `attachment` (`message_uuid`)");
        // contact has no index besides its primary key, so any lookup by account or email reads
        // the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`_id` INTEGER, `uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `email2` TEXT NOT NULL, `description` TEXT NOT NULL, `mobile` TEXT NOT NULL, `company` TEXT NOT NULL, `job` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `address` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // `_id` comes last here, unlike the other tables; only names are compared on validation,
        // so the order has no effect.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_option` (`account` TEXT NOT NULL, `message_uuid` TEXT NOT NULL, `option` INTEGER NOT NULL, `target_folder_uuid` TEXT NOT NULL, `force_delete` INTEGER NOT NULL, `_id` INTEGER, PRIMARY KEY(`_id`))");
        // Unique on message_uuid: a message has at most one pending option, and a second insert
        // for the same message conflicts with the first.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_option_message_uuid` ON `message_option` (`message_uuid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signature` (`_id` INTEGER, `uuid` TEXT NOT NULL, `sid` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `account` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signature_uuid` ON `signature` (`uuid`)");
        // Keyed by account, so each account has at most one default signature id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signature_def` (`account` TEXT NOT NULL, `def_sid` TEXT NOT NULL, PRIMARY KEY(`account`))");
        // An FTS4 table with the unicode61 tokenizer over four text columns; it declares no key of
        // its own, so a row is found again only by its rowid.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)");
        // room_master_table holds one row with the identity hash; Room compares it on later opens
        // with the hash given to RoomOpenHelper below, so both strings must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0fea69ee78e4f4fd8ad9e68b61432d0')");
      }

      // Runs when Room rebuilds the file instead of migrating it: every table is dropped,
      // callbacks hear of it through onDestructiveMigration, and createAllTables then makes the
      // tables again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `message_option`");
        _db.execSQL("DROP TABLE IF EXISTS `signature`");
        _db.execSQL("DROP TABLE IF EXISTS `signature_def`");
        // room_master_table is not dropped; the INSERT OR REPLACE in createAllTables overwrites
        // its row.
        _db.execSQL("DROP TABLE IF EXISTS `message_fts`");
        // mCallbacks is null when no callback was added to the builder, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so a callback can seed rows into tables that
      // already exist.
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
        // mDatabase is set before the tracker starts, as the tracker works on this connection;
        // callbacks run last, on a database that is already tracked.
        mDatabase = _db;
        // Prepares the tracking through which Room tells observers which of the tables listed in
        // createInvalidationTracker have changed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers in the file before the migrations run, so the migrations
        // change tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing more is done once the migrations have run.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in a fixed order and returns at the first that differs, so a wrong
      // message table hides any mismatch in the tables after it. A failed result carries the
      // expected and found layouts, and Room refuses to use the database with that text.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, NOT NULL, position in the primary key (0 for none) and
        // default; e.g. _id is nullable at position 1, uuid is NOT NULL at position 0. The map's
        // capacity of 12 is the column count.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(12);
        _columnsAccount.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("pwd", new TableInfo.Column("pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imap_host", new TableInfo.Column("imap_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imap_port", new TableInfo.Column("imap_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("imap_ssl", new TableInfo.Column("imap_ssl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtp_host", new TableInfo.Column("smtp_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtp_port", new TableInfo.Column("smtp_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("smtp_ssl", new TableInfo.Column("smtp_ssl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares a foreign key, so each of these sets stays empty and the file must
        // hold none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(2);
        // true marks a unique index; the two lists give the indexed columns and one sort order per
        // column.
        _indicesAccount.add(new TableInfo.Index("index_account_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_email", true, Arrays.asList("email"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // TableInfo.read reads the live file, so a column added by hand or a changed NOT NULL
        // makes the two sides unequal.
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          // The text names the table and its entity class, then prints both layouts, which is what
          // a failed open reports.
          return new RoomOpenHelper.ValidationResult(false, "account(com.sina.mail.jmcore.database.entity.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(12);
        _columnsFolder.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("imap_path", new TableInfo.Column("imap_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("imap_flag", new TableInfo.Column("imap_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("imap_uid_next", new TableInfo.Column("imap_uid_next", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("imap_uid_validity", new TableInfo.Column("imap_uid_validity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("standard_type", new TableInfo.Column("standard_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("msg_count", new TableInfo.Column("msg_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(1);
        _indicesFolder.add(new TableInfo.Index("index_folder_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.sina.mail.jmcore.database.entity.FolderEntity).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // If the file's message table lacked sequence_number, the 20 expected columns would meet
        // 19 read ones, equals would be false, and the result would name message(...MessageEntity)
        // with both layouts.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(20);
        _columnsMessage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sketch", new TableInfo.Column("sketch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("separately", new TableInfo.Column("separately", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("detail_loaded", new TableInfo.Column("detail_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("folder_uuid", new TableInfo.Column("folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("folder_standard_type", new TableInfo.Column("folder_standard_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("imap_folder_path", new TableInfo.Column("imap_folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("imap_uid", new TableInfo.Column("imap_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sm_from", new TableInfo.Column("sm_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sm_to", new TableInfo.Column("sm_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("bcc", new TableInfo.Column("bcc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Six indexes, as in createAllTables; only index_message_uuid is unique, so many rows may
        // share account, folder or uid values.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(6);
        _indicesMessage.add(new TableInfo.Index("index_message_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account", false, Arrays.asList("account"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_folder_standard_type", false, Arrays.asList("folder_standard_type"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_folder_uuid_imap_uid", false, Arrays.asList("folder_uuid","imap_uid"), Arrays.asList("ASC","ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account_imap_folder_path_imap_uid", false, Arrays.asList("account","imap_folder_path","imap_uid"), Arrays.asList("ASC","ASC","ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_account_folder_standard_type", false, Arrays.asList("account","folder_standard_type"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.sina.mail.jmcore.database.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Fifteen columns, matching the CREATE TABLE for attachment; all but _id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(15);
        _columnsAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("file_length", new TableInfo.Column("file_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("inline", new TableInfo.Column("inline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("encoding", new TableInfo.Column("encoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("charset", new TableInfo.Column("charset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("part_id", new TableInfo.Column("part_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("message_uuid", new TableInfo.Column("message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("folder_uuid", new TableInfo.Column("folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("message_date", new TableInfo.Column("message_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(2);
        _indicesAttachment.add(new TableInfo.Index("index_attachment_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        _indicesAttachment.add(new TableInfo.Index("index_attachment_message_uuid", false, Arrays.asList("message_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.sina.mail.jmcore.database.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(13);
        _columnsContact.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        // An empty index set: the file must hold no index on contact for validation to pass.
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.sina.mail.jmcore.database.entity.ContactEntity).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Keyed by name, so _id being the last entry, as in the CREATE statement, changes nothing;
        // column order is never compared.
        final HashMap<String, TableInfo.Column> _columnsMessageOption = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageOption.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("message_uuid", new TableInfo.Column("message_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("option", new TableInfo.Column("option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("target_folder_uuid", new TableInfo.Column("target_folder_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("force_delete", new TableInfo.Column("force_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageOption.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageOption = new HashSet<TableInfo.Index>(1);
        _indicesMessageOption.add(new TableInfo.Index("index_message_option_message_uuid", true, Arrays.asList("message_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoMessageOption = new TableInfo("message_option", _columnsMessageOption, _foreignKeysMessageOption, _indicesMessageOption);
        final TableInfo _existingMessageOption = TableInfo.read(_db, "message_option");
        if (! _infoMessageOption.equals(_existingMessageOption)) {
          return new RoomOpenHelper.ValidationResult(false, "message_option(com.sina.mail.jmcore.database.entity.MessageOptionEntity).\n"
                  + " Expected:\n" + _infoMessageOption + "\n"
                  + " Found:\n" + _existingMessageOption);
        }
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
          return new RoomOpenHelper.ValidationResult(false, "signature(com.sina.mail.jmcore.database.entity.SignatureEntity).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        final HashMap<String, TableInfo.Column> _columnsSignatureDef = new HashMap<String, TableInfo.Column>(2);
        // account is the primary key at position 1 and NOT NULL; being TEXT it does not alias the
        // rowid as the _id columns do.
        _columnsSignatureDef.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatureDef.put("def_sid", new TableInfo.Column("def_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignatureDef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignatureDef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignatureDef = new TableInfo("signature_def", _columnsSignatureDef, _foreignKeysSignatureDef, _indicesSignatureDef);
        final TableInfo _existingSignatureDef = TableInfo.read(_db, "signature_def");
        if (! _infoSignatureDef.equals(_existingSignatureDef)) {
          return new RoomOpenHelper.ValidationResult(false, "signature_def(database.dao.SignatureDefEntity).\n"
                  + " Expected:\n" + _infoSignatureDef + "\n"
                  + " Found:\n" + _existingSignatureDef);
        }
        // The FTS table is checked by its column names and by its CREATE statement, from which
        // Room reads options such as the tokenizer, not by column types; this string must equal
        // the one in createAllTables.
        final HashSet<String> _columnsMessageFts = new HashSet<String>(5);
        _columnsMessageFts.add("address_fts");
        _columnsMessageFts.add("subject_fts");
        _columnsMessageFts.add("msg_body_fts");
        _columnsMessageFts.add("att_fts");
        final FtsTableInfo _infoMessageFts = new FtsTableInfo("message_fts", _columnsMessageFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)");
        final FtsTableInfo _existingMessageFts = FtsTableInfo.read(_db, "message_fts");
        if (!_infoMessageFts.equals(_existingMessageFts)) {
          return new RoomOpenHelper.ValidationResult(false, "message_fts(com.sina.mail.jmcore.database.entity.TMessageFts).\n"
                  + " Expected:\n" + _infoMessageFts + "\n"
                  + " Found:\n" + _existingMessageFts);
        }
        // Reached only when all nine tables match what is expected.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0fea69ee78e4f4fd8ad9e68b61432d0", "d4da4c39b33c2b482ad526c3c3018bd0");
    // The helper's configuration takes the file name from configuration; a null name gives a
    // database held only in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in configuration builds the actual helper, which calls back into
    // _openCallback when the file is opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // message_fts keeps its text in the shadow table message_fts_content; mapping it makes a write
    // seen only on that table count as a change to message_fts.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("message_fts", "message_fts_content");
    // The schema has no views, so no view maps to underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only these nine names; a change to any other table notifies nobody.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","folder","message","attachment","contact","message_option","signature","signature_def","message_fts");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since emptying every table and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: either every table is emptied, or, if one delete
      // throws, endTransaction rolls back and none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `message_option`");
      _db.execSQL("DELETE FROM `signature`");
      _db.execSQL("DELETE FROM `signature_def`");
      // Deleting from message_fts clears its shadow tables as well.
      _db.execSQL("DELETE FROM `message_fts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; the FULL checkpoint
      // then writes the log back into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was nested in a
      // caller's transaction. room_master_table is not in the list above, so its row survives.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // None of the eight DAOs needs a type converter supplied when building the database; each gets
  // an empty list.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FolderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageFtsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageOptionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignatureDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared; upgrading a file below version 3 depends on migrations
    // given to the database builder.
    return Arrays.asList();
  }

  @Override
  public AccountDao getAccountDao() {
    // Once the DAO exists this returns without taking the lock. If two threads both see null, the
    // second to enter the lock finds the field set and returns the same instance. The getters
    // below follow the same pattern.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          // The DAO is built with this database object, so it runs its queries on this object's
          // connection.
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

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

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          // ContactDao and SignatureDao are served by ContactDao_Impl and SignatureDao_Impl, not
          // by classes named in the *DaoImpl form the others use.
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDaoImpl(this);
        }
        return _folderDao;
      }
    }
  }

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

  @Override
  public MessageFtsDao getMessageFtsDao() {
    if (_messageFtsDao != null) {
      return _messageFtsDao;
    } else {
      synchronized(this) {
        if(_messageFtsDao == null) {
          // getMessageFtsDao returns a MessageSearchDaoImpl, which must implement MessageFtsDao
          // for this assignment to hold.
          _messageFtsDao = new MessageSearchDaoImpl(this);
        }
        return _messageFtsDao;
      }
    }
  }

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
}
