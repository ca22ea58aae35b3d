package com.sina.mail.jmcore

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.TransferAttachment
import java.io.File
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
    /** The file name. */
    override val previewUrl = tAttachment.filename
    override val mimeType = tAttachment.mimeType
    override val size  = tAttachment.fileLength
    override val isInline = tAttachment.inline
    override val contentId = tAttachment.contentId
    /** The uuid of the message. */
    override val path = tAttachment.messageUuid
    /** The account's email. */
    override val localPath = tAttachment.account
    /** The uuid of the message's folder. */
    override val storagePath = tAttachment.folderUuid
    val partId = tAttachment.partId
    override val lastModified = tAttachment.messageDate

    /** Shared (saved to the netdisk, sent on) once its file is on the device, as a REST mailbox's attachment. */
    override val isShared: Boolean
        get() = getFile(false).exists()

    override fun getFile(cache: Boolean): File = AttachmentEntity.CacheFiles.getCacheFile(this, cache)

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
    override fun openStream(localDraftUuid: String): TransferAttachment {
        return LocalDraftNormalAttachment.create(
            previewUrl,
            mimeType,
            size,
            isInline,
            contentId,
            FileSource.Attachment(localPath, uuid),
            localDraftUuid
        )
    }

    override fun release() {}
}
