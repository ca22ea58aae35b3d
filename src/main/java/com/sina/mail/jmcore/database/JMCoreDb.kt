/*
 * Defines the app's encrypted Room database of accounts, folders, messages, attachments, contacts,
 * message options, signatures and a message full-text table, and hands out one DAO per area. A
 * single instance is built lazily on the first getInstance call and opened through SQLCipher with
 * the key held by MailCore. Older files are brought up to schema version 3 by two chained
 * migrations: the first adds the signature tables, and the second adds message indexes, creates
 * the FTS4 table and starts a separate migration helper.
 */
package com.sina.mail.jmcore.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sina.mail.core.MailCore
import com.sina.mail.jmcore.database.entity.Account
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.jmcore.database.entity.ContactEntity
import com.sina.mail.jmcore.database.entity.FolderEntity
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.MessageOptionEntity
import com.sina.mail.jmcore.database.entity.SignatureEntity
import com.sina.mail.jmcore.database.entity.TMessageFts
import com.sina.mail.jmcore.database.migrate.MsgFtsMigrateHelper
import database.dao.AccountDao
import database.dao.AttachmentDao
import database.dao.ContactDao
import database.dao.FolderDao
import database.dao.MessageDao
import database.dao.MessageFtsDao
import database.dao.MessageOptionDao
import database.dao.SignatureDao
import database.dao.SignatureDefEntity
import net.sqlcipher.database.SupportFactory
import java.io.File

/**
 * Room runs MIGRATION_1_2 and then MIGRATION_2_3 for a version 1 file; as no destructive fallback
 * is set, a version with no migration path makes opening fail.
 */
@Database(entities = [
    Account::class, FolderEntity::class, MessageEntity::class, Attachment::class, ContactEntity::class,
    MessageOptionEntity::class,
    SignatureEntity::class, SignatureDefEntity::class, TMessageFts::class],
    version = 3,
    exportSchema = false
)
abstract class JMCoreDb : RoomDatabase()  {

    abstract fun getAccountDao(): AccountDao

    abstract fun getAttachmentDao(): AttachmentDao

    abstract fun getContactDao(): ContactDao

    abstract fun getFolderDao(): FolderDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getMessageFtsDao(): MessageFtsDao

    abstract fun getMessageOptionDao(): MessageOptionDao

    abstract fun getSignatureDao(): SignatureDao

    companion object {

        /**
         * The lazy block runs once, on first access, so MailCore.application and
         * MailCore.dbEncryptedKey must already be set by then.
         */
        private val INSTANCE_LAZY = lazy {
            // SupportFactory gets no hook and false for clearing the passphrase, so the key array
            // is left as it is after opening.
            Room.databaseBuilder(MailCore.application, JMCoreDb::class.java, "jm_core.db")
                .openHelperFactory(SupportFactory(MailCore.dbEncryptedKey, null, false))
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }

        fun getInstance() : JMCoreDb  {
            return INSTANCE_LAZY.value
        }

        val MIGRATION_1_2 = object: Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Every statement uses IF NOT EXISTS, so running this migration again against
                // tables that already exist does not fail.
                database.execSQL("CREATE TABLE IF NOT EXISTS signature (`_id` INTEGER, `uuid` TEXT NOT NULL, `sid` TEXT NOT NULL, `title` TEXT NOT NULL , `content` TEXT NOT NULL ,`type` TEXT NOT NULL, `account` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_signature_uuid ON signature (`uuid`)")
                // With account as the primary key, each account holds at most one def_sid row.
                database.execSQL("CREATE TABLE IF NOT EXISTS signature_def (`account` TEXT NOT NULL,`def_sid` TEXT NOT NULL, PRIMARY KEY(`account`))")
            }

        }

        val MIGRATION_2_3 = object: Migration(2, 3) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // index on account/folder
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account` ON `message` (`account`)")
                // Three indexes serve lookups by account, by folder_standard_type, and by both
                // together.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_folder_standard_type` ON `message` (`folder_standard_type`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_account_folder_standard_type` ON `message` (`account`, `folder_standard_type`)")

                // fts creation
                database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`address_fts` TEXT NOT NULL, `subject_fts` TEXT NOT NULL, `msg_body_fts` TEXT NOT NULL, `att_fts` TEXT NOT NULL, tokenize=unicode61)")
                val helper = MsgFtsMigrateHelper()
                // An empty marker file is created in the app's files directory, and an existing
                // one is left untouched, before the helper starts; this migration never reads the
                // file.
                File(MailCore.application.filesDir, "jm_msg_fts_need_mig").also { if (!it.exists()) it.createNewFile() }
                // The helper is started here inside the migration, so it runs while Room is
                // opening the database.
                helper.startMigration(MailCore.application)
            }

        }

    }

}
