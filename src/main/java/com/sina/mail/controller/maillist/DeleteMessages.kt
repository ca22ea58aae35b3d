/*
 * Deletes the messages behind the given envelopes and passes every emitted state to
 * DeleteResultCollector until the flow completes.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.newcore.message.MessageEnvelopeModel

suspend fun MessageListActivity2.deleteMessages(messageList: List<MessageEnvelopeModel>) {
    messageViewModel
        .delete(messageList.map {
            it.message
        }, true)
        .collect(DeleteResultCollector(this))
}
