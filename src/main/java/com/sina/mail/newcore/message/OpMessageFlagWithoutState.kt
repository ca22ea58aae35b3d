/*
 * Adds or removes a flag on a batch of messages through the message repository and turns the
 * outcome into message events. The work runs inside a cold flow that is shared with stateIn, so it
 * starts lazily when the collect at the end subscribes. The shared state begins as loading and
 * then moves to idle on success or to an error event on failure.
 */
package com.sina.mail.newcore.message

import androidx.lifecycle.viewModelScope
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.plus

internal suspend fun MessageViewModel.opMessageFlagWithoutState(messages: List<MailMessage>, flag: Int, add: Boolean) {
    flow {
        // An empty list returns before touching the repository, so no event is emitted and the
        // state stays at its initial loading value.
        if (messages.isEmpty()) {
            return@flow
        }
        try {
            messageRepo.updateFlag(messages, flag, add)
            if (currentCoroutineContext().isActive) {
                emit(MessageEvent.idle(null))
            }
        } catch (e: Throwable) {
            if (currentCoroutineContext().isActive) {
                emit(ErrorEvent(e, null))
            }
            SMLog.e("delete message failed", e)
        }
    }.stateIn(
        this.viewModelScope + Dispatchers.IO,
        SharingStarted.Lazily,
        MessageEvent.loading()
    ).collect()
}
