/*
 * Sets or clears one flag on a list of messages through messageRepo and reports the outcome as a
 * flow of load states; an empty list emits nothing.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailMessage
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import loadstate.AdLoadState
import loadstate.AuthFailure

internal fun MessageViewModel.opMessageFlag(
    messages: List<MailMessage>,
    flag: Int,
    add: Boolean,
): Flow<AdLoadState<*>> = flow {
    if(messages.isEmpty()) return@flow
    try {
        messageRepo.opMessagesFlag(messages, flag, add)
        if(currentCoroutineContext().isActive) emit(AdLoadState.success(null))
    }catch (e: Throwable) {
        // Any throwable, cancellation included, is caught and emitted as AuthFailure rather than
        // rethrown to the collector.
        if(currentCoroutineContext().isActive) emit(AuthFailure<Any>(null, e))
        SMLog.instance.errorWithThrowable("delete message failed", e)
    }
}
