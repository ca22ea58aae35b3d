/*
 * Runs the withdraw-status fetch on the IO dispatcher so main-thread callers can await it; the
 * Result passes through unchanged.
 */
package com.sina.mail.newcore.message

import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.fmcore.rest.pojo.WithdrawStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取指定邮件的撤回状态
 */
suspend fun MessageViewModel.getMessageWithdrawStatus(messageLoadKey: MessageLoadKey): Result<WithdrawStatus?> {
    return withContext(Dispatchers.IO) { fetchMessageWithdrawStatus(messageLoadKey) }
}
