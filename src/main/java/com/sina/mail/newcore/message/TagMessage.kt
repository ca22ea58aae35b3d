/*
 * Applies tags to a locally loaded message through the account's repository, then emits a state
 * event; any failure emits a handled error event and is logged.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.MessageTagDto
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import state.ErrorEvent
import state.MessageEvent

internal suspend fun FlowCollector<MessageEvent<*>>.tagMessage(
    messageLoadKey: MessageLoadKey,
    viewModel: MessageViewModel,
    tags: List<MessageTagDto>,
) {
    try {
        val email = messageLoadKey.email
        val localMessage = viewModel.loadMessage(messageLoadKey)
        // Only FMMessage instances can be tagged; anything else throws, so the catch block reports
        // the error.
        if (localMessage is FMMessage) {
            val repo = MailCore.account(email).repo as FMMessageRepo
            repo.tagMessage(localMessage, tags)
            // Emitting is skipped once the coroutine is no longer active, so a cancelled collector
            // receives nothing.
            if (currentCoroutineContext().isActive) {
                emit(MessageEvent.wrapState(null))
            }
        } else throw IllegalArgumentException()
    } catch (e: Throwable) {
        if (currentCoroutineContext().isActive) {
            emit(ErrorEvent(GlobalErrorHandler.handle(e), null))
        }
        // Logging happens even when the error event was not emitted.
        SMLog.instance.errorWithThrowable("tag message failed", e)
    }
}
