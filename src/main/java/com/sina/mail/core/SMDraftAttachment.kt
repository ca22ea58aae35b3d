package com.sina.mail.core

import com.sina.mail.core.transfer.TaskState

/**
 * 草稿附件
 */
interface SMDraftAttachment : TransferAttachment {
    val fileLength: Long
    val refFileSource: FileSource?
    val copyState: TaskState
    /**
     * Progress of the copy task, which the local-draft implementations also return as size.
     */
    val copyProgress: Long
    val localDraftUuid: String
}
