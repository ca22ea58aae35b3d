/*
 * Forwards the keys of pending message operations to the view model so it removes them.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.MessageOperation

suspend fun MessageListActivity2.removeMessageOptions(optionKeys: List<MessageOperation.MessageKey>) {
    messageViewModel.removeMessageOption(optionKeys)
}
