package com.sina.mail.controller.readmail

import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.transfer.TaskState

// True once the list is non-empty and every attachment has finished transferring, successfully or not.
internal suspend fun List<TransferAttachment>.draftAttachmentsFinished(): Boolean {
    // Any state other than SUCCEED or FAILED keeps the result false.
    return isNotEmpty() && all { it.state == TaskState.SUCCEED || it.state == TaskState.FAILED }
}
