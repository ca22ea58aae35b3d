/*
 * Copies existing mail attachments, looked up by uuid, onto a draft. Each attachment is opened
 * against the draft, and downloaded normal ones that open as local draft attachments are marked
 * inline. The whole list is then added in one call, and any throwable is logged and returned as a
 * failure.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.TransferAttachment
import com.sina.mail.fmcore.FMNormalAttachment

internal class AppendAttFromRefLambda(
    private val attUuids: List<SMEntityUuid>,
    private val model: MessageComposeViewModel,
    private val draftUuid: String,
) {
    suspend operator fun invoke(): Result<List<TransferAttachment>> {
        return try {
            val sourceAtts = MailCore.attachmentRepo.findMailsByUuid(attUuids).map {
                // Already downloaded attachments are copied in as inner attachments
                val at = if (it is FMNormalAttachment && it.isDownloaded) {
                    // inline is set only when openStream returns a LocalDraftNormalAttachment; any
                    // other result passes through unchanged.
                    it.openStream(draftUuid).let { a -> if (a is LocalDraftNormalAttachment) a.copy(inline = true) else a }
                } else {
                    it.openStream(draftUuid)
                }
                at
            }
            // Nothing is added unless every openStream call has succeeded first.
            Result.success(model.draftRepo.addAttachments(draftUuid, sourceAtts))
        } catch (tr: Throwable) {
            SMLog.instance.errorThrowable(tr)
            Result.failure(tr)
        }
    }
}
