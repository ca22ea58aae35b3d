package com.sina.mail.controller.readmail

import com.sina.mail.newcore.message.MessageDetailModel

/**
 * Notify the system to cancel the notification related to this message
 */

internal suspend fun cancelNotification(activity: ReadMailActivity, message: MessageDetailModel) {
    // Passes the underlying message, not the detail model, to the view model.
    activity.messageViewModel.updateMsgNotification(message.message)
}
