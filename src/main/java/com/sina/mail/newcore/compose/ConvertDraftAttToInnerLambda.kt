/*
 * Marks one draft attachment as inline by saving a copy with inline = true through the draft
 * repository. Success carries null, and an error comes back as a failed Result without being
 * logged.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraftNormalAttachment

internal class ConvertDraftAttToInnerLambda(
    private val draftAtt: LocalDraftNormalAttachment,
    private val model: MessageComposeViewModel
) {
    suspend operator fun invoke(): Result<Any?> {
        return try {
            model.draftRepo.updateDraftAtt(draftAtt.copy(inline = true))
            Result.success(null)
        } catch (tr: Throwable) {
            Result.failure(tr)
        }
    }
}
