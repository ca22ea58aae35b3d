package com.sina.mail.jmcore

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.jmcore.database.entity.Attachment

/**
 * Adapts a stored Attachment row to AttachmentEntity. Each property is read from tAttachment once,
 * when this object is built.
 */
data class JMAttachment(val tAttachment: Attachment) : AttachmentEntity {

    override val uuid  = tAttachment.uuid
    override val name = tAttachment.name
    override val fileName = tAttachment.fileName
    override val mimeType = tAttachment.mimeType
    override val size  = tAttachment.fileLength
    override val isInline = tAttachment.isInline
    override val contentId = tAttachment.contentId
    override val messageUuid = tAttachment.messageUuid
    override val accountEmail = tAttachment.accountEmail
    override val partId = tAttachment.partId
    override val lastModified = tAttachment.lastModified

    /**
     * Pairs the core NAME with the row uuid, so ids from different cores cannot collide.
     */
    override val entityUuid  = SMEntityUuid(JMCore.NAME, uuid)

    /**
     * Checks the file system on every read. The result is not cached.
     */
    override val isDownloaded: Boolean
        get() = getFile(false).exists()

    /**
     * The draft refers back to this attachment by message uuid and attachment uuid, not by a file
     * path.
     */
    override fun toLocalDraftAttachment(localDraftUuid: String): LocalDraftAttachment {
        return LocalDraftNormalAttachment.create(
            fileName,
            mimeType,
            size,
            isInline,
            contentId,
            FileSource.Entity(messageUuid, uuid),
            localDraftUuid
        )
    }

    override fun release() {}
}
