/*
 * Creates a new draft for the loaded message's account with the given recipients, subject and
 * body, then opens the compose screen on that draft; if creation fails, it only shows a toast.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.Contact
import com.sina.mail.core.Recipients
import com.sina.mail.free.R

internal suspend fun ReadMailActivity.createDraftAndCompose(
    messageLoadKey: MessageLoadKey.Uuid,
    tos: List<Contact>,
    ccs: List<Contact>,
    subject: String,
    body: String
) {
    val vm = getComposeViewModel()
    // getOrNull turns any failed result from createDraft into null, so the single null check below
    // covers every failure.
    val draft = vm.createDraft(
        messageLoadKey.email,
        Recipients(tos, ccs),
        subject,
        body
    ).getOrNull()

    if (draft == null) {
        showToast(getString(R.string.draft_create_failed))
        return
    }

    // Only the new draft's uuid is passed to the compose screen, not its recipients or text.
    val draftUuid = draft.meta.uuid
    Intent(this, MessageComposeActivity::class.java).apply {
        putExtra("draftUuid", draftUuid)
        putExtra("action", "actionWriteNewMail")
        launchActivity(this, 0)
    }
}
