/*
 * Creates an empty draft for the current account. On success it opens the compose screen without
 * animation, passing the draft uuid and a new-mail action; otherwise it shows a draft-failure
 * toast.
 */
package com.sina.mail.controller.maillist

import android.content.Intent

import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel

suspend fun MessageListActivity2.skipToCompose(composeViewModel: MessageComposeViewModel) {
    composeViewModel.createEmptyDraft(currentEmail).apply {
        if (isSuccess) {
            val intent = Intent(
                this@skipToCompose,
                MessageComposeActivity::class.java
            ).apply {
                // This cannot throw here, because this branch runs only when isSuccess is true.
                val draftUuid = getOrThrow().meta.uuid
                putExtra("draftUuid", draftUuid)
                putExtra("action", "actionWriteNewMail")
            }
            launchIntentNoAnim(intent)
        } else
            showToast(getString(R.string.draft_create_failed))
    }
}
