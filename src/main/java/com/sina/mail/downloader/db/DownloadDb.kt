/*
 * Room database over the download_entity table at schema version 2, opened once through the lazy
 * INSTANCE as sm_downloader.db. Upgrading from version 1 runs MIGRATION_1_2, which rebuilds the
 * table by way of a temp table and recreates the unique index on key.
 */
package com.sina.mail.downloader.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.download.dao.DownloadDao
import app.download.dao.DownloadEntity
import com.sina.mail.downloader.Downloader

@Database(entities = [DownloadEntity::class], version = 2, exportSchema = false)
abstract class DownloadDb : RoomDatabase() {

    abstract fun dao(): DownloadDao

    companion object {
        private val MIGRATION_1_2 = object : Migration(1, 2){
            override fun migrate(database: SupportSQLiteDatabase) {

                val TEMP = "download_entity_temp"
                val INDEX = "index_download_entity_key"

                // The index is dropped first because SQLite index names are schema-wide: if the
                // old index were still present, the IF NOT EXISTS create below would do nothing,
                // and the key index would then vanish with the old table.
                database.execSQL("DROP INDEX $INDEX ")

                database.execSQL("CREATE TABLE IF NOT EXISTS $TEMP (`_id` INTEGER, `key` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `complete_time` INTEGER, `data_ready` INTEGER NOT NULL, `unique_name` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `e_tag` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`_id`))")

                // complete_time is not in the copied column list, so every migrated row holds NULL
                // there.
                database.execSQL("INSERT INTO $TEMP (`_id`,`key`,`create_time`,`data_ready`,`unique_name`,`content_length`,`e_tag`,`state`) SELECT `_id`,`key`,`create_time`,`data_ready`,`unique_name`,`content_length`,`e_tag`,`state` FROM download_entity")

                database.execSQL(StringBuilder()
                    .append("CREATE UNIQUE INDEX IF NOT EXISTS ")
                    .append(INDEX).append(" ON ")
                    .append(TEMP).append(" (`key`)")
                    .toString())

                database.execSQL("DROP TABLE download_entity")

                database.execSQL("ALTER TABLE $TEMP RENAME TO `download_entity`")

            }

        }


        /**
         * The first read throws IllegalStateException if Downloader.appContext is still null, and
         * a lazy initializer that fails is tried again on the next read.
         */
        val INSTANCE : DownloadDb by lazy {

            Room
                .databaseBuilder(
                    Downloader.appContext ?: throw IllegalStateException("Downloader not init"),
                    DownloadDb::class.java,
                    "sm_downloader.db")
                .addMigrations(MIGRATION_1_2)
                .build()

        }


    }
}
