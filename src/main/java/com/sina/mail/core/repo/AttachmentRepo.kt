package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.ContentItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Attachment
 */
interface AttachmentRepo {
    /**
     * insertAttachment a [ContentItem.EditableContentItem] to database and return a [ContentItem] instance
     */
    @WorkerThread
    @Throws(IOException::class)
    fun insertAttachment(item: ContentItem.EditableContentItem): ContentItem

    /**
     * Gets attachment list by [messageUuid] in database
     *
     * @param [messageUuid] associated mail message uuid
     */
    @WorkerThread
    fun loadAttachments(messageUuid: String): List<ContentItem>

    /**
     * Returns a Flow of attachment list of a message.
     */
    fun observeAttachments(messageUuid: String): Flow<List<ContentItem>>

    /**
     * Finds a single [ContentItem], return `null` if not found in database.
     *
     * @param attUuid [ContentItem.uuid]
     */
    @WorkerThread
    fun findAttachment(attUuid: String): ContentItem?

    /**
     * Finds a single [ContentItem], return `null` if not found in database.
     *
     * @param messageUuid [MailMessage.uuid]
     */
    @WorkerThread
    fun findAttachmentByKey(messageUuid: String, localKey: String): ContentItem?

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
     * Update an [ContentItem.EditableContentItem] in database
     */
    @WorkerThread
    @Throws(IOException::class)
    fun update(item: ContentItem.EditableContentItem): ContentItem

    /**
     * Removes all attachments of the message.
     */
    fun clearAttachments(messageUuid: String)
}
