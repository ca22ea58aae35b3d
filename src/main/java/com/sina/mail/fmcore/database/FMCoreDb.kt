/*
 * Defines the encrypted Room database: the annotation lists the entities and the version, Room
 * implements the abstract DAO getters, and the companion holds the migrations that step an older
 * file up to version 6. The lazily built instance opens fm_core.db through SQLCipher with the key
 * from MailCore and registers all five migrations, so an older file is upgraded one step at a
 * time. Each migration must leave the tables matching the entity classes, because Room checks the
 * schema after migrating.
 */
package com.sina.mail.fmcore.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.fmcore.database.entity.Contact
import com.sina.mail.fmcore.database.entity.FolderEntity
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.MessageOptionEntity
import com.sina.mail.fmcore.database.entity.TMessageFts
import com.sina.mail.fmcore.database.entity.TSignature
import com.sina.mail.fmcore.database.entity.TSignatureDef
import com.sina.mail.fmcore.database.migrate.MsgFtsMigrateHelper
import mail.message.dao.AccountDao
import mail.message.dao.AttachmentDao
import mail.message.dao.ContactDao
import mail.message.dao.FolderDao
import mail.message.dao.MessageDao
import mail.message.dao.MessageFtsDao
import mail.message.dao.MessageOptionDao
import mail.message.dao.SignatureDao
import net.sqlcipher.database.SupportFactory
import java.io.File

/**
 * Raising the version needs a matching Migration in addMigrations below; with no path and no
 * destructive fallback, Room throws when it opens an older file.
 */
@Database(
    entities = [
        Account::class,
        FolderEntity::class,
        MessageEntity::class,
        Attachment::class,
        Contact::class,
        MessageOptionEntity::class,
        TSignature::class,
        TSignatureDef::class,
        TMessageFts::class
    ],
    version = 6,
    exportSchema = false
)
abstract class FMCoreDb : RoomDatabase() {
    /**
     * Room generates these getters; callers reach them through instance.
     */
    abstract val accountDao: AccountDao
    abstract val folderDao: FolderDao
    abstract val messageDao: MessageDao
    abstract val attachmentDao: AttachmentDao
    abstract val contactDao: ContactDao
    abstract val messageOptionDao: MessageOptionDao
    abstract val signatureDao: SignatureDao
    abstract val messageFtsDao: MessageFtsDao

    companion object {

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP INDEX index_message_account_imap_folder_path_imap_uid ")
                // Existing message rows take the default '[]' for tags.
                database.execSQL("ALTER TABLE message ADD COLUMN `tags` TEXT NOT NULL DEFAULT '[]'")

                // The old index has to go first because index names are shared across the whole
                // schema, and IF NOT EXISTS would otherwise skip creating it on folder_temp.
                database.execSQL("DROP INDEX index_folder_uuid ")
                // Rebuilds folder by copying it: the new columns carry defaults, imap_path becomes
                // nullable, and _id stays an INTEGER PRIMARY KEY, so copied ids are kept.
                database.execSQL("CREATE TABLE IF NOT EXISTS folder_temp (`_id` INTEGER, `uuid` TEXT NOT NULL, `account` TEXT NOT NULL, `fid` INTEGER NOT NULL, `name` TEXT NOT NULL," +
                        "`imap_path` TEXT DEFAULT '', `standard_type` TEXT NOT NULL, `sort` INTEGER NOT NULL, `msg_count` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, " +
                        "`size` INTEGER NOT NULL DEFAULT 0," +
                        "`hidden` INTEGER NOT NULL DEFAULT 0," +
                        "`flags` TEXT NOT NULL DEFAULT '{}',"+
                        "`flag_color` TEXT NOT NULL DEFAULT '',"+
                        "`enable` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`_id`))")
                // Only the old columns are copied, so each row gets size 0, hidden 0, flags '{}',
                // flag_color '' and enable 1, while a folder with _id 3 still has _id 3.
                database.execSQL("INSERT INTO folder_temp (`_id`,`uuid`,`account`,`fid`,`name`,`imap_path`,`standard_type`,`sort`,`msg_count`,`unread_count`) " +
                        "SELECT `_id`,`uuid`,`account`,`fid`,`name`,`imap_path`,`standard_type`,`sort`,`msg_count`,`unread_count` " +
                        "FROM folder")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_folder_uuid ON folder_temp (`uuid`)")
                // Dropping the old table before the rename frees the name folder, and the new
                // index moves with folder_temp through the rename.
                database.execSQL("DROP TABLE folder");
                database.execSQL("ALTER TABLE folder_temp RENAME TO `folder`")

            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE message ADD COLUMN `notification` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE message ADD COLUMN `sendTime` INTEGER NOT NULL DEFAULT 0")
                // There is no default, so existing accounts get NULL here.
                database.execSQL("ALTER TABLE account ADD COLUMN `linkEmail` TEXT ")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS signature (`_id` INTEGER, `uuid` TEXT NOT NULL, `sid` TEXT NOT NULL, `title` TEXT NOT NULL , `content` TEXT NOT NULL ," +
                        "`type` TEXT NOT NULL, `account` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_signature_uuid ON signature (`uuid`)")
                // The primary key is account, so each account keeps at most one default signature
                // id.
                database.execSQL("CREATE TABLE IF NOT EXISTS signature_def (`account` TEXT NOT NULL,`def_sid` TEXT NOT NULL, PRIMARY KEY(`account`))")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account` ON `message` (`account`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_standard_type` ON `message` (`folder_standard_type`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_folder_standard_type` ON `message` (`account`, `folder_standard_type`)")
                // The virtual table is created empty, and the unicode61 tokenizer splits words by
                // Unicode character classes.
                database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)")

                val migrateHelper = MsgFtsMigrateHelper()
                // Flag file marking that the full-text index still has to be filled
                val migrateFlagFile = File(MailCore.application.filesDir,"fm_msg_fts_need_mig")
                // The flag is written before the helper runs, so it stays on disk even if that
                // call throws and the schema changes roll back.
                if(!migrateFlagFile.exists()){
                    migrateFlagFile.createNewFile()
                }
                // The helper runs inside the migration on the thread that first opens the
                // database, so its cost delays that first access.
                migrateHelper.migrate(MailCore.application)
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE message ADD COLUMN `mailTrack` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE message ADD COLUMN `mailTrackNotice` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE message ADD COLUMN `netDiskTrack` INTEGER NOT NULL DEFAULT 0")
                // Existing attachments get an empty track, and the three new message columns start
                // at 0.
                database.execSQL("ALTER TABLE attachment ADD COLUMN `track` TEXT NOT NULL DEFAULT '' ")
            }
        }

        /**
         * by lazy is synchronized by default, so concurrent first calls still build only one
         * database.
         */
        val instance: FMCoreDb by lazy {
            Room.databaseBuilder(
                MailCore.application,
                FMCoreDb::class.java,
                "fm_core.db"
            )
                .openHelperFactory(SupportFactory(MailCore.dbEncryptedKey, null, false))
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .build()
        }

    }
}
