package com.sina.mail.controller.maillist

import android.content.Intent
import com.sina.mail.controller.compose.ComposeProgressActivity
import com.sina.mail.core.MailMessage
import com.sina.mail.free.R

internal class PopUpMessageSendAgainCoroutine(private val activity: MessageListActivity2, private val message: MailMessage) {

    suspend fun start() {
        val result = activity.composeViewModel.createSameDraft(message, false)
        if (result.isSuccess) {
            // A success carrying null ends here without any toast.
            val newDraft = result.getOrNull() ?: return
            // The attachments are copied before the send only when the new draft has any.
            val needCopyAtt = newDraft.attachments.isNotEmpty()
            val draftUuid = newDraft.meta.uuid
            val intent = Intent(activity, ComposeProgressActivity::class.java)
            // The draft uuid travels under "keyMessageKey", not "draftUuid" as in the compose
            // screens.
            intent.putExtra("keyMessageKey", draftUuid)
            intent.putExtra("keyNeedCopyAtt", needCopyAtt)
            activity.startActivity(intent)
            // The copy goes out as compose sends; the progress screen shows its outcome.
            activity.composeViewModel.sendNoResult(draftUuid, needCopyAtt)
        } else {
            activity.showToast(activity.getString(R.string.draft_create_failed))
        }
    }

}
