/*
 * Opens a list item for editing. It fetches its draft from the server and, on success, starts the
 * compose screen with the draft uuid and the edit action. On failure it shows a toast.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import app.ad.feed.MailThreadItem
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageEnvelopeModel

internal class MessageClickCoroutine(private val activity: MessageListActivity2, private val message: MailThreadItem) {
    suspend fun start() {
        // The cast throws if the item is not a MessageEnvelopeModel, such as a feed ad item.
        val result = activity.composeViewModel.getDraftFromRemote((message as MessageEnvelopeModel).message)
        if (result.isSuccess) {
            val draftUuid = result.getOrThrow().meta.uuid
            val intent = Intent(activity, MessageComposeActivity::class.java)
            intent.putExtra("draftUuid", draftUuid)
            intent.putExtra("action", "actionEditMail")
            activity.launchIntentNoAnim(intent)
        } else {
            activity.showToast(activity.getString(R.string.draft_create_failed))
        }
    }

}
