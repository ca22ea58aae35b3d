/*
 * Immutable record of an ordinary attachment on a local draft, which exposes its copy task to the
 * transfer layer. The getters state, size, draftUuid and task forward to copyState, copyProgress,
 * localDraftUuid and refFileSource, so a progress update produces a new instance through copy().
 * New attachments come from Factory.create, which assigns the uuid and the starting task state.
 */
package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState

import java.io.File

/**
 * LocalDraft关联的附件
 */
data class LocalDraftNormalAttachment(
        override val uuid:String,
        override val filename:String,
        override val mimeType:String,
        /** 文件体积 */
        override val fileLength : Long,
        /**
         * 是否内联
         */
        override val inline:Boolean,
        override val contentId: String,
        /** 所引用的文件来源，没有则为null */
        override val refFileSource:FileSource?,

        override val copyState : TaskState,
        override val copyProgress : Long,

        override val localDraftUuid:String
) : SMDraftAttachment {

    override val state : TaskState
        get() = copyState

    override val size : Long
        get() = copyProgress

    /**
     * Recomputed on each access by the shared cache-file helper from this instance; the result is
     * never stored.
     */
    override val file: File
        get() = TransferAttachment.AttachmentFiles.getCacheFile(this, false)

    override val isDownloaded: Boolean
        get() = inline

    override val lastModified:Long
        get() = fileLength

    override val draftUuid: String
        get() = localDraftUuid

    override val task : FileSource?
        get() = refFileSource

    companion object Factory {

        /**
         * Assigns a freshly generated uuid and starts the copy as WAITING with zero progress;
         * callers supply only the file description and the owning draft's uuid.
         */
        fun create(filename:String,
                   mimeType:String,
                   fileLength:Long,
                   inline:Boolean,
                   contentId:String,
                   refFileSource:FileSource?,
                   localDraftUuid:String) : LocalDraftNormalAttachment =
                LocalDraftNormalAttachment(MailCore.generateUuid(),
                        filename,
                        mimeType,
                        fileLength,
                        inline,
                        contentId,
                        refFileSource,
                        TaskState.WAITING,
                        0,
                        localDraftUuid)

    }
}
