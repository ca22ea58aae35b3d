/*
 * Copies the given message into a new draft and opens the compose screen on it with the forward
 * action; if the draft can't be made, it returns without any message.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailMessage

internal suspend fun ReadMailActivity.runEditMessageAgain(message: MailMessage) {
    val vm = getComposeViewModel()
    val draft = vm.createSameDraft(message, true).getOrNull() ?: return
    val draftUuid = draft.meta.uuid
    Intent(this, MessageComposeActivity::class.java).apply {
        putExtra("draftUuid", draftUuid)
        putExtra("action", "actionForward")
        launchActivity(this, 0)
    }
}
