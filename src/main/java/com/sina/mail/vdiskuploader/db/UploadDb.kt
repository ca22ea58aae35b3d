/*
 * Room database for UploadEntity rows, reached through uploadDao and kept as one lazily built
 * instance stored in sm_vdisk_uploader.db.
 */
package com.sina.mail.vdiskuploader.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.upload.dao.UploadDao
import app.upload.dao.UploadEntity
import com.sina.mail.vdiskuploader.VDiskUploader

@Database(entities = [UploadEntity::class],version = 1,exportSchema = false)
abstract class UploadDb :RoomDatabase(){
    companion object{
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls share one build.
         */
        val INSTANCE by lazy {
            Room.databaseBuilder(VDiskUploader.appContext,UploadDb::class.java,"sm_vdisk_uploader.db").build()
        }
    }

    abstract fun uploadDao():UploadDao
}
