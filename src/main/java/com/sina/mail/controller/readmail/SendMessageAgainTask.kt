/*
 * Resends a message by copying it into a new draft, opening the compose progress screen for that
 * draft, then sending the draft.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.ComposeProgressActivity
import com.sina.mail.core.MailMessage

internal suspend fun ReadMailActivity.sendMessageAgainTask(message: MailMessage) {
    // If the copy cannot be created, nothing is opened or sent.
    val result =
        getComposeViewModel().createSameDraft(message, false).getOrNull()
            ?: return
    val intent = Intent(this, ComposeProgressActivity::class.java)
    intent.putExtra("keyMessageKey", result.meta.uuid)
    // For example, a message with two attachments passes true here and to the send call.
    intent.putExtra("keyNeedCopyAtt", result.attachments.isNotEmpty())
    startActivity(intent)
    // The copy goes out as compose sends; the progress screen shows its outcome.
    getComposeViewModel().sendNoResult(result.meta.uuid, result.attachments.isNotEmpty())
}
