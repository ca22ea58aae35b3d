/*
 * Creates a draft with the given recipients, subject and body, then opens the compose screen in
 * write-new-mail mode.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.Contact
import com.sina.mail.core.Recipients
import com.sina.mail.free.R

internal suspend fun sendShareMailDraft(
    activity: MessageListActivity2,
    email: String,
    tos: List<Contact>,
    ccs: List<Contact>,
    subject: String,
    body: String,
) {
    val model = activity.composeViewModel

    val action = "actionWriteNewMail"
    val recipient = Recipients(tos, ccs)
    // Unlike the file and text share paths, a failed draft shows a toast before returning.
    val draft = model.createDraft(email, recipient, subject, body).getOrNull()
        ?: run { activity.showToast(activity.getString(R.string.draft_create_failed)); return }

    val draftUuid = draft.meta.uuid
    val intent = Intent(activity, MessageComposeActivity::class.java)
    intent.putExtra("draftUuid", draftUuid)
    intent.putExtra("action", action)

    // Started with request code 0 through launchActivity rather than the no-animation launcher.
    activity.launchActivity(intent, 0)
}
