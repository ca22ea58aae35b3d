package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.Signature
import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Attachment
 */
interface AttachmentRepo {
    /**
     * insertAttachment a [Signature.SignatureEditor] to database and return a [Signature] instance
     */
    @WorkerThread
    @Throws(IOException::class)
    fun insertAttachment(item: Signature.SignatureEditor): Signature

    /**
     * Gets attachment list by [messageUuid] in database
     *
     * @param [messageUuid] associated mail message uuid
     */
    @WorkerThread
    fun loadAttachments(messageUuid: String): List<Signature>

    /**
     * Returns a Flow of attachment list of a message.
     */
    fun observeAttachments(messageUuid: String): Flow<List<Signature>>

    /**
     * Finds a single [Signature], return `null` if not found in database.
     *
     * @param attUuid [Signature.uuid]
     */
    @WorkerThread
    fun findAttachment(attUuid: String): Signature?

    /**
     * Finds a single [Signature], return `null` if not found in database.
     *
     * @param messageUuid [MailMessage.uuid]
     */
    @WorkerThread
    fun findAttachmentByKey(messageUuid: String, localKey: String): Signature?

    /**
     * Sets the state of an attachment.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun setAttachmentState(messageUuid: String, attUuid: String, state: Boolean)

    /**
     * Deletes an attachment.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun delete(messageUuid: String, attUuid: String)

    /**
     * Update an [Signature.SignatureEditor] in database
     */
    @WorkerThread
    @Throws(IOException::class)
    fun update(item: Signature.SignatureEditor): Signature

    /**
     * Removes all attachments of the message.
     */
    fun clearAttachments(messageUuid: String)
}
