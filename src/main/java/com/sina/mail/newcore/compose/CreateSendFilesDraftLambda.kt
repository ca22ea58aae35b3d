/*
 * Creates a blank draft with empty recipients for the account, adds each path as a normal
 * attachment tied to that draft's uuid, then returns the draft as read back from the repository.
 * Any throwable, including a null from getDraft hitting the non-null assertion, is logged and
 * returned as a failed Result.
 */
package com.sina.mail.newcore.compose

import mime.MimeTypes

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.Recipients
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.LocalDraft
import java.io.File

internal fun MessageComposeViewModel.createSendFilesDraft(
    accountEmail: String,
    paths: List<String>
): Result<LocalDraft> {
    return try {
        val draft = draftRepo.createBlankDraft(Recipients.EMPTY, accountEmail)
        val attachments = mutableListOf<TransferAttachment>()
        // An empty path list skips addAttachments, so the result is just the blank draft.
        if (paths.isNotEmpty()) {
            paths.forEach {
                    val file = File(it)
                    attachments += LocalDraftNormalAttachment.create(
                        file.name,
                        MimeTypes.getMimeType(file),
                        file.length(),
                        false,
                        "",
                        FileSource.Path(it, false),
                        draft.meta.uuid
                    )
                }
            draftRepo.addAttachments(draft.meta.uuid, attachments)
        }
        Result.success(draftRepo.getDraft(draft.meta.uuid)!!)
    } catch (e: Throwable) {
        SMLog.instance.errorThrowable(e)
        Result.failure(e)
    }
}
