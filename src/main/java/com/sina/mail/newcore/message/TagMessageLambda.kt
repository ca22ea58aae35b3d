/*
 * Applies a list of tags to one loaded message and streams the result. It emits a single success
 * after the repo call, or, on any error, a normalized failure state, and the error is logged.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import loadstate.AdLoadState
import loadstate.AuthFailure

class TagMessageLambda(
    private val messageLoadKey: MessageLoadKey,
    private val model: MessageViewModel,
    private val tags: List<TagModelPojo>
) {

    operator fun invoke(): Flow<AdLoadState<*>> = flow {
        try {
            val email = messageLoadKey.email
            val message = model.loadMessage(messageLoadKey)
            // Only FM messages can be tagged; any other type throws, and the catch below turns
            // that into a failure state.
            when (message) {
                is FMMessage -> {
                    val authorizer = MailCore.getAuthorizerForEmail(email)
                    val messageRepo = authorizer.calendarSyncRepo as FMMessageRepo
                    messageRepo.tagMessage(message, tags)
                    // The emit is skipped once the collecting coroutine is no longer active, so a
                    // cancelled caller receives nothing.
                    if (currentCoroutineContext().isActive) {
                        emit(AdLoadState.success(null))
                    }
                }

                else -> throw IllegalArgumentException()
            }
        } catch (e: Throwable) {
            if (currentCoroutineContext().isActive) {
                val normalizeError = GlobalErrorHandler.normalizeError(e)
                emit(AuthFailure<Any?>(null, normalizeError))
            }
            // Logging still runs when cancellation has suppressed the emit, so the error is
            // recorded either way.
            SMLog.instance.errorWithThrowable("tag message failed", e)
        }
    }

}
