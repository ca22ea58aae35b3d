/*
 * Deletes messages through the repository and reports the outcome to a flow collector as an idle
 * success or an error event.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailMessage
import event.ErrorEvent
import event.MessageEvent
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

suspend fun MessageViewModel.delete(
    collector: FlowCollector<MessageEvent>,
    messages: List<MailMessage>,
    force: Boolean
) {
    // An empty list returns at once, emitting nothing.
    if (messages.isEmpty()) return

    runCatching {
        messageRepo.delete(messages = messages, deleteWithRecalling = force)

        // Emitting is skipped once the coroutine is cancelled, so nothing is sent to a collector
        // that stopped.
        if (currentCoroutineContext().isActive) {
            collector.emit(MessageEvent.IDLE.success(null))
        }
    }.onFailure { e ->
        if (currentCoroutineContext().isActive) {
            collector.emit(
                ErrorEvent(e, null)
            )
        }

        SMLog.instance.errorWithThrowable("delete message failed", e)
    }
}
