package com.sina.mail.controller.readmail

import com.sina.mail.fmcore.FMMessage

// Withdraws the message and refreshes the view only when the view model reports success.
internal suspend fun ReadMailActivity.withdrawMessage(fmMessage: FMMessage) {
    val result = messageViewModel.messageWithdraw(fmMessage)
    // A failed result is neither reported nor refreshed here.
    if (result.isSuccess) {
        refreshWithdrawnStatus(messageLoadKey)
    }
}
