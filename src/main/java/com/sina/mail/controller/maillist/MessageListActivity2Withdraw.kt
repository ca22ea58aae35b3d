/*
 * Forwards a withdrawal request to the activity's message view model.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.fmcore.FMMessage

suspend fun MessageListActivity2.withdrawMessage(fmMessage: FMMessage) {
    messageViewModel.messageWithdraw(fmMessage)
}
