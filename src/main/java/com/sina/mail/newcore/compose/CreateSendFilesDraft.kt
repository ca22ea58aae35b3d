/*
 * Builds a blank draft for an account, attaches each given file path as a non-inline attachment,
 * and then reloads the stored draft. Every step runs inside runCatching, so a failure is logged
 * and returned rather than thrown.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.Recipients
import mime.MimeTypes
import java.io.File

class CreateSendFilesDraft(
    private val model: MessageComposeViewModel,
    private val accountEmail: String,
    private val paths: List<String>,
) {
    operator fun invoke(): Result<LocalDraft> = runCatching {
        val draft = model.draftRepo.createBlankDraft(Recipients.EMPTY, accountEmail)
        val attList = mutableListOf<LocalDraftNormalAttachment>()
        // With no paths, the draft is returned with no attachments and addAttachments is never
        // called.
        if (paths.isNotEmpty()) {
            paths.forEach {
                val path = it
                val file = File(path)
                attList.add(
                    LocalDraftNormalAttachment.create(
                        filename = file.name,
                        mimeType = MimeTypes.getMimeType(file),
                        fileLength = file.length(),
                        inline = false,
                        contentId = "",
                        refFileSource = FileSource.Path(path, false),
                        localDraftUuid = draft.meta.uuid,
                    )
                )
            }
            model.draftRepo.addAttachments(draft.meta.uuid, attList)
        }
        // The draft is read back so the result includes the attachments just added; if it is not
        // found, the exception goes to the failure branch.
        val newDraft = model.draftRepo.getDraft(draft.meta.uuid)!!
        newDraft
    }.onFailure {
        SMLog.instance.errorThrowable(it)
    }
}
