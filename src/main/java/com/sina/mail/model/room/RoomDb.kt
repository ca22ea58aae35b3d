/*
 * Declares the Room database holding the IMAP download and net-disk upload tables, and exposes one
 * process-wide instance built from the application context.
 */
package com.sina.mail.model.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.mail.dao.ImapDownloadDao
import app.mail.dao.NetDiskUploadDao
import com.sina.mail.MailApp
import com.sina.mail.model.room.entity.ImapDownloadEntity
import com.sina.mail.model.room.entity.NetDiskUploadEntity

@Database(entities = [ImapDownloadEntity::class, NetDiskUploadEntity::class],version = 1,exportSchema = false)
abstract class RoomDb:RoomDatabase() {
    abstract fun imapDownloadDao(): ImapDownloadDao
    abstract fun netDiskUploadDao():NetDiskUploadDao
    companion object {
    /**
     * Created on first access to the companion, so MailApp.getInstance() must already return the
     * application by then.
     */
    val instance=Room.databaseBuilder(MailApp.getInstance(), RoomDb::class.java,"sina_room.db").build()
    }
}
