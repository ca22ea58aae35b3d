package com.sina.mail.core

import androidx.annotation.WorkerThread
import app.db.AddressBundleEntity
import jakarta.mail.MessagingException
import java.io.File

interface MailMessage {
    fun getUuid(): String

    fun getMessageId(): String

    fun isDeleted(): Boolean

    fun getDate(): Long

    fun isDraft(): Boolean

    fun isComplete(): Boolean

    fun getSubject(): String

    fun getFlags(): Int

    fun hasFlag(flag: Int): Boolean

    fun getSize(): Long

    fun getFolderName(): String

    fun getSender(): String

    fun getAccount(): String

    /**
     * Methods marked WorkerThread may block and must not run on the main thread.
     */
    @WorkerThread
    fun getRecipients(): ArrayList<Contact>

    fun getCacheFile(): File

    @WorkerThread
    fun saveToCache()

    fun isEncrypted(): Boolean

    @WorkerThread
    fun getContentType(): String?

    @WorkerThread
    fun getAttachments(): ArrayList<TransferAttachment>

    @WorkerThread
    fun getBody(): MailAccount?

    fun getParts(): AddressBundleEntity

    @WorkerThread
    fun getFolder(): MailFolder?

    @WorkerThread
    fun recentFetchFullMessage()

    fun hasAnyFlag(flags: Int): Boolean

    @WorkerThread
    suspend fun refreshRemoteFlag()
    fun isSynced(): Boolean
    /**
     * Throws declares MessagingException for Java callers, since Kotlin has no checked exceptions.
     */
    @Throws(MessagingException::class)
    suspend fun delete()

    companion object {
        // Zero means no flag bits are set.
        const val defaultFlag: Int = 0
    }
}
