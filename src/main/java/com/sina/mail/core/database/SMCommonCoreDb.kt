/*
 * Defines the encrypted Room database for addresses, local drafts and their attachments, calendar
 * entries and download tasks, with one DAO per area. One instance is built lazily on first access,
 * using the application held by MailCore and a SQLCipher SupportFactory opened with MailCore's
 * key. When an older file is opened, Room runs the migrations in sequence to bring the schema from
 * version 1 to version 3 by adding columns to local_draft.
 */
package com.sina.mail.core.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.AddressDao
import app.dao.CalendarDao
import app.dao.DownloadTaskDao
import app.dao.LocalDraftAttDao
import app.dao.LocalDraftDao
import app.db.DownloadTaskEntity
import app.db.CalendarEntity
import app.db.LocalDraft
import app.db.LocalDraftAtt
import app.db.AddressEntity
import com.sina.mail.core.MailCore
import net.sqlcipher.database.SupportFactory

@Database(
        entities = [AddressEntity::class, LocalDraft::class, LocalDraftAtt::class, CalendarEntity::class, DownloadTaskEntity::class],
        version = 3,
        exportSchema = false
)
abstract class SMCommonCoreDb: RoomDatabase() {

    abstract val addressDao: AddressDao
    abstract val attachmentDao: LocalDraftAttDao
    abstract val syncDao: LocalDraftDao
    abstract val calendarDao: CalendarDao
    abstract val downloadTaskDao: DownloadTaskDao

    companion object {

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns are nullable and have no default, so existing drafts read back
                // null for stateText and sendTime.
                database.execSQL("ALTER TABLE local_draft ADD COLUMN `stateText` TEXT ")
                database.execSQL("ALTER TABLE local_draft ADD COLUMN `sendTime` INTEGER ")
            }
        }

        /**
         * SQLite needs a DEFAULT to add a NOT NULL column to an existing table, and the 0 fills
         * every existing draft row.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //默认不开启
                database.execSQL("ALTER TABLE local_draft ADD COLUMN `mailTrack` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE local_draft ADD COLUMN `mailTrackNotice` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE local_draft ADD COLUMN `netDiskTrack` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * lazy builds one shared instance on the first read of instance and synchronizes that
         * first build.
         */
        private val INSTANCE = lazy {
            Room.databaseBuilder(MailCore.application, SMCommonCoreDb::class.java, "sm_common_core.db")
                    .openHelperFactory(SupportFactory(MailCore.dbEncryptedKey, null, false))
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()
        }

        /**
         * Every read returns the same database, and the first read needs MailCore.application and
         * MailCore.dbEncryptedKey to be set already.
         */
        val instance: SMCommonCoreDb
            get() = INSTANCE.value
    }
}
