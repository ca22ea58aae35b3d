package com.sina.mail.controller.readmail

import com.sina.mail.newcore.message.MessageDetailModel

internal suspend fun ReadMailActivity.runDeleteSingleMsg(model: MessageDetailModel) {
    val state = messageViewModel.delete(listOf(model.message), false)
    // Suspends until the delete flow completes, and each emitted state updates the UI.
    state.collect(DeleteSingleMsgCollector(this, model))
}
