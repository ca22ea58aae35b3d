/*
 * The contract for a stored mail message: identity, header values, flags, a cache file and related
 * folder data. Members marked WorkerThread may do blocking work, so callers must keep them off the
 * main thread.
 */
package com.sina.mail.core

import androidx.annotation.WorkerThread
import app.db.AddressBundleEntity
import jakarta.mail.MessagingException
import java.io.File

interface MailMessage {
    val uuid: String

    val messageId: String

    val isDeleted: Boolean

    val date: Long

    val isDraft: Boolean

    val isComplete: Boolean

    val subject: String

    /** The short text shown under the subject in lists. */
    val summary: String

    val flags: Int

    fun hasFlag(flag: Int): Boolean

    val size: Long

    val folderName: String

    val sender: String

    val account: String

    @get:WorkerThread
    val recipients: ArrayList<Contact>

    /**
     * saveToCache writes to this file.
     */
    val cacheFile: File

    @WorkerThread
    fun saveToCache()

    val isEncrypted: Boolean

    @get:WorkerThread
    val contentType: String?

    @get:WorkerThread
    val attachments: ArrayList<AttachmentEntity>

    @get:WorkerThread
    val body: MailAccount?

    val parts: AddressBundleEntity

    @get:WorkerThread
    val folder: MailFolder?

    @WorkerThread
    fun recentFetchFullMessage()

    fun isFlagged(flagMask: Int): Boolean

    @WorkerThread
    suspend fun refreshRemoteFlag()
    val isSynced: Boolean
    /**
     * Besides suspending, delete can throw MessagingException, which callers must handle.
     */
    @Throws(MessagingException::class)
    suspend fun delete()

    companion object {
        // The flag value 0.
        const val defaultFlag: Int = 0
    }
}
