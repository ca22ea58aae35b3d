/*
 * Immutable record of an attachment on a locally stored draft, holding file metadata, the source
 * it was referenced from, and the state and progress of copying it in. The factory starts each
 * record as TaskState.WAITING with zero progress, and createForCurrentUser also draws the uuid
 * from MailCore. Being a data class of vals, a changed state means a new instance, such as one
 * made with copy.
 */
package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState

import java.io.File

data class LocalDraftAttachment(override val uuid: String,
                       override val filename: String,
                       override val mimeType: String,
                       override val fileLength: Long,
                       override val inline: Boolean,
                       override val contentId: String,
                       override val refFileSource: FileSource?,
                       override val copyState: TaskState,
                       override val copyProgress: Long,
                       override val localDraftUuid: String,
                       val needPickCode: Boolean,
                       val sha1: String,
                       val downloadPageUrl: String,
                       val sharedStatus: Int

) : SMDraftAttachment {

    companion object Factory {
        /**
         * Takes only an attachment reference or null as source, narrower than the constructor's
         * FileSource, so path and URL sources cannot come in through the factory.
         */
        fun create(uuid: String,
                   filename: String,
                   mimeType: String,
                   fileLength: Long,
                   inline: Boolean,
                   contentId: String,
                   refFileSource: FileSource.Attachment?,
                   localDraftUuid: String,
                   needPickCode: Boolean,
                   sha1: String,
                   downloadPageUrl: String,
                   sharedStatus: Int): LocalDraftAttachment {
            // Arguments are positional, so their order must match the constructor:
            // TaskState.WAITING and 0L fill copyState and copyProgress between refFileSource and
            // localDraftUuid.
            return LocalDraftAttachment(uuid,
                filename,
                mimeType,
                fileLength, inline,
                contentId,
                refFileSource,
                TaskState.WAITING,
                0L,
                localDraftUuid,
                needPickCode,
                sha1,
                downloadPageUrl,
                sharedStatus)
        }

        /**
         * Same as create, except that the uuid comes from MailCore.generateUuid() on each call.
         */
        fun createForCurrentUser(
            filename: String,
            mimeType: String,
            fileLength: Long,
            inline: Boolean,
            contentId: String,
            refFileSource: FileSource.Attachment?,
            localDraftUuid: String,
            needPickCode: Boolean,
            sha1: String,
            downloadPageUrl: String,
            sharedStatus: Int
                                  ): LocalDraftAttachment {
            return create(uuid = MailCore.generateUuid(),
                filename = filename,
                mimeType = mimeType,
                fileLength = fileLength,
                inline = inline,
                contentId = contentId,
                refFileSource = refFileSource,
                localDraftUuid = localDraftUuid,
                needPickCode = needPickCode,
                sha1 = sha1,
                downloadPageUrl = downloadPageUrl,
                sharedStatus = sharedStatus)
        }
    }

    override val size: Long
        get() = copyProgress
    override val isDownloaded: Boolean
        get() = inline


    /**
     * Computed on each access by passing false as the cache flag to
     * TransferAttachment.AttachmentFiles.getCacheFile.
     */
    override val file: File
        get() = TransferAttachment.AttachmentFiles.getCacheFile(this, false)

    override val lastModified: Long
        get() = fileLength

    /**
     * These overrides map directly onto constructor fields: draftUuid to localDraftUuid, task to
     * refFileSource, and state to copyState.
     */
    override val draftUuid: String
        get() = localDraftUuid

    override val task: FileSource?
        get() = refFileSource

    override val state: TaskState
        get() = copyState
}
