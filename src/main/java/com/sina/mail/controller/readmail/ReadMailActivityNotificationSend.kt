/*
 * Creates a notification draft for a message and sends it, showing progress and a result under the
 * key "notificationSend"; on success it also updates the message's notification state in the
 * message view model.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.core.Recipients
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageDetailModel

internal suspend fun ReadMailActivity.notificationSend(message: MessageDetailModel, recipient: Recipients) {
    val viewModel = getComposeViewModel()
    val accountEmail = message.account.email
    
    val draft = viewModel.createNotificationDraft(accountEmail, message.message, recipient).getOrNull()
    // If draft creation fails, a toast is shown and the function returns before any progress
    // appears.
    if (draft == null) {
        showToast(getString(R.string.draft_create_failed))
        return
    }
    
    showProgress(true, "发送中", "notificationSend")
    
    val result = viewModel.sendDraft(draft)
    if (result.isSuccess) {
        showResult("notificationSend", true, getString(R.string.send_success))
        
        messageViewModel.updateMsgNotification(message.message)
    } else {
        showResult("notificationSend", false, getString(R.string.send_fail))
    }
}
