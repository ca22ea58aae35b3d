/*
 * Creates a reply draft with replyAll false and opens it in MessageComposeActivity. The draft's
 * uuid and the actionReply action are passed as extras.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.message.MessageDetailModel
import com.sina.mail.free.R

internal suspend fun ReadMailActivity.reply(
    message: MailMessage,
    carryAtts: Boolean,
    quickReplyText: String?,
    msgModel: MessageDetailModel,
) {
    val draftViewModel = getComposeViewModel()

    val res = draftViewModel.createReplayDraftWithFlags(
        message = message,
        replyAll = false,
        carryAtts = carryAtts,
        initBody = quickReplyText,
    )

    if (res.isSuccess) {
        val draft = res.getOrThrow()
        // Fewer attachments on the draft than on the message means some were dropped while
        // building it. For example, 3 on the message and 2 on the draft show a toast, but the
        // composer still opens.
        if (carryAtts && msgModel.attachments.size > draft.attachments.size) {
            showToast("已过滤失效的附件")
        }

        val intent = Intent(
            this,
            MessageComposeActivity::class.java
        ).apply {
            putExtra("draftUuid", draft.meta.uuid)
            putExtra("action", "actionReply")
        }
        launchActivity(intent, 0)
        // Passing 0 for both animations turns off the screen transition.
        overridePendingTransition(0, 0)
    } else {
        showToast(getString(R.string.draft_create_failed))
    }
}
