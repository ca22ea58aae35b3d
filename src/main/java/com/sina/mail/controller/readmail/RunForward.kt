/*
 * Builds a forward draft from the message, optionally with its attachments and quick reply text,
 * and opens the compose screen on it with no transition animation; if the draft fails, it shows a
 * toast.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailMessage
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageDetailModel

internal suspend fun ReadMailActivity.runForward(
    message: MailMessage,
    withAttachment: Boolean,
    quickRelyText: String,
    msgModel: MessageDetailModel
) {
    val vm = getComposeViewModel()
    val result = vm.createForwardDraft(message, withAttachment, quickRelyText)
    if (result.isSuccess) {
        val draft = result.getOrThrow()
        // Fewer attachments in the draft than in the model, for example 3 shown but 2 copied,
        // means some were dropped, so the user is told.
        if (withAttachment && msgModel.attachments.size > draft.attachments.size) {
            showToast("已过滤失效的附件")
        }

        val draftUuid = draft.meta.uuid
        Intent(this, MessageComposeActivity::class.java).apply {
            putExtra("draftUuid", draftUuid)
            putExtra("action", "actionForward")
            launchActivity(this, 0)
        }
        overridePendingTransition(0, 0)
    } else {
        showToast(getString(R.string.draft_create_failed))
    }
}
