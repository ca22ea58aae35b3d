/*
 * Creates a copy of a message as a new draft and opens the compose screen with its uuid and the
 * forward action. On failure it shows a toast.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailMessage
import com.sina.mail.free.R

internal class PopUpMessageEditCoroutine(
        private val activity: MessageListActivity2, private val message: MailMessage
) {

    suspend fun start() {

        val result = activity.composeViewModel.createSameDraft(message, false)
        if (result.isSuccess) {
            // A successful but null result returns with no screen and no toast.
            val newDraft = result.getOrNull() ?: return
            val draftUuid = newDraft.meta.uuid
            val intent = Intent(activity, MessageComposeActivity::class.java)

            intent.putExtra("draftUuid", draftUuid)
            intent.putExtra("action", "actionForward")

            activity.launchActivity(intent, 0)
        } else {
            activity.showToast(activity.getString(R.string.draft_create_failed))
        }

    }

}
