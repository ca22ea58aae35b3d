package com.sina.mail.newcore.compose

import mime.MimeTypes

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.AttachmentFactory
import com.sina.mail.core.AttachmentSource
import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.LocalDraft
import java.io.File

/**
 * Creates an empty draft for the account, then attaches every path to it. Any throwable is logged
 * and returned as a failed Result instead of being thrown.
 */
internal fun MessageComposeViewModel.createSendFilesDraft(
    accountEmail: String,
    paths: List<String>
): Result<LocalDraft> {
    return try {
        val draft = draftRepo.createDraft(accountEmail)
        val attachments = mutableListOf<DraftAttachment>()
        if (paths.isNotEmpty()) {
            paths.forEach {
                    val file = File(it)
                    attachments += AttachmentFactory.AttachmentBuilder.create(
                        file.name,
                        MimeTypes.getMimeType(file),
                        file.length(),
                        false,
                        "",
                        AttachmentSource.FileSource(it, false),
                        draft.header.id
                    )
                }
            draftRepo.addAttachments(draft.header.id, attachments)
        }
        // Reads the draft again so the result includes the attachments just added. A null here
        // throws, and that ends up as a failure too.
        Result.success(draftRepo.getDraft(draft.header.id)!!)
    } catch (e: Throwable) {
        SMLog.instance.errorThrowable(e)
        Result.failure(e)
    }
}
