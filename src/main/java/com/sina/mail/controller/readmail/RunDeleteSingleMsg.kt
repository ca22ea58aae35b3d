package com.sina.mail.controller.readmail

import com.sina.mail.newcore.message.MessageDetailModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun ReadMailActivity.runDeleteSingleMsg(model: MessageDetailModel) {
    // The delete writes the store, which is not done on the main thread.
    val state = messageViewModel.delete(listOf(model.message), false).flowOn(Dispatchers.IO)
    // Suspends until the delete flow completes, and each emitted state updates the UI.
    state.collect(DeleteSingleMsgCollector(this, model))
}
