/*
 * Follows the single-reply path with replyAll set to true. It builds the draft, warns when
 * attachments were filtered out, and opens MessageComposeActivity with the draft uuid and the
 * actionReplyAll action.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.message.MessageDetailModel
import com.sina.mail.free.R

internal suspend fun ReadMailActivity.replyAll(
    message: MailMessage,
    carryAtts: Boolean,
    quickReplyText: String?,
    msgModel: MessageDetailModel,
) {
    val draftViewModel = getComposeViewModel()

    val draft = draftViewModel.createReplayDraftWithFlags(
        message = message,
        replyAll = true,
        carryAtts = carryAtts,
        initBody = quickReplyText,
    )

    if (draft.isSuccess) {
        // This draft shadows the Result of the same name; from here on, draft is the created draft
        // itself.
        val draft = draft.getOrThrow()
        if (carryAtts && msgModel.attachments.size > draft.attachments.size) {
            showToast("已过滤失效的附件")
        }

        val intent = Intent(
            this,
            MessageComposeActivity::class.java
        ).apply {
            putExtra("draftUuid", draft.meta.uuid)
            putExtra("action", "actionReplyAll")
        }
        launchActivity(intent, 0)
        overridePendingTransition(0, 0)
    } else {
        // On failure no screen opens; only the toast appears.
        showToast(getString(R.string.draft_create_failed))
    }
}
