package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.MessageCacheHelper
import java.io.File

interface TransferAttachment {
    fun getUuid(): String

    fun getDraftUuid(): String

    fun getFilename(): String

    fun getMimeType(): String

    fun getSize(): Long

    fun getContentId(): String

    fun getLastModified(): Long

    fun getFile(): File

    fun isDownloaded(): Boolean

    fun getTask(): FileSource?

    fun getState(): TaskState

    object AttachmentFiles {
        /**
         * Joins the draft's cache directory, chosen by the download flag, with the filename. Two
         * attachments with the same name in one draft map to one file.
         */
        fun getCacheFile(t: TransferAttachment, download: Boolean): File {
            return File(
                MessageCacheHelper.getDraftDir(t.getDraftUuid(), download),
                t.getFilename()
            )
        }
    }
}
