/*
 * Forwards a list of message operations to the message view model's addMessageOptionDelay.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.MessageOperation

suspend fun MessageListActivity2.addMessageOptions(options: List<MessageOperation>) {
    messageViewModel.addMessageOptionDelay(options)
}
