/*
 * Looks up a message by its load key and asks for its withdraw status. Every outcome comes back as
 * a Result: a status, a null status, or a converted error.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.rest.pojo.WithdrawStatus
import com.sina.mail.newcore.GlobalErrorHandler

/**
 * 首先根据 messageLoadKey 找到 message
 * 然后查询撤回状态 返回 [Result]
 */
suspend fun MessageViewModel.fetchMessageWithdrawStatus(messageLoadKey: MessageLoadKey): Result<WithdrawStatus?> {
    try {
        val message = findMessage(messageLoadKey) as? FMMessage
        // A key that finds no message, or one that is not an FMMessage, gives success with a null
        // status rather than a failure.
        if (message == null) {
            return Result.success(null)
        }
        val result = queryWithdrawStatus(message)
        return result
    } catch (e: Throwable) {
        // Errors thrown by the lookup or the query are logged, then converted by
        // GlobalErrorHandler before being returned.
        SMLog.e("getMessageWithdrawStatus failed", e)
        return Result.failure(GlobalErrorHandler.convert(e))
    }
}
