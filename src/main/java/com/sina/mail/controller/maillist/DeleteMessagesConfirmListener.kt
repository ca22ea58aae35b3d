/*
 * Confirm-button callback that deletes the captured message list.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.lifecycleScope

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.newcore.message.MessageEnvelopeModel

class DeleteMessagesConfirmListener(
    private val activity: MessageListActivity2,
    private val messageList: List<MessageEnvelopeModel>,
) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        // launchWhenStarted holds the deletion until the activity is at least STARTED and suspends
        // it while it is below that state.
        activity.lifecycleScope.launchWhenStarted {
            activity.deleteMessages(messageList)
        }
    }
}
