/*
 * Immutable record of a network-drive attachment on a local draft. It holds the copy-tracking
 * fields of an ordinary draft attachment plus sharing metadata (SHA-1, download page URL, expiry
 * time, shared status). The transfer-facing properties are getters that forward to constructor
 * fields, so updating progress or state means building a new instance with copy().
 */
package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState

import java.io.File

/**
 * 本地草稿的网盘附件
 */
data class LocalDraftNetHubAttachment(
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

        override val localDraftUuid:String,
        val needPickCode: Boolean,
        val sha1: String,
        val downloadPageUrl: String,
        val expireTime: Long,
        val sharedStatus: Int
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
}
