/*
 * The contract for a draft attachment's file, transfer task and state. AttachmentFiles works out
 * where its cached copy lives.
 */
package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.MessageCacheHelper
import java.io.File

interface TransferAttachment {
    val uuid: String

    val draftUuid: String

    val filename: String

    val mimeType: String

    val size: Long

    val inline: Boolean

    val contentId: String

    val lastModified: Long

    val file: File

    val isDownloaded: Boolean

    val task: FileSource?

    val state: TaskState

    object AttachmentFiles {
        /**
         * Puts the filename inside the draft directory given by the draft uuid and download flag.
         * Two attachments with the same name in one draft get the same file.
         */
        fun getCacheFile(t: TransferAttachment, download: Boolean): File {
            return File(
                MessageCacheHelper.getDraftDir(t.draftUuid, download),
                t.filename
            )
        }
    }
}
