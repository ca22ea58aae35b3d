/*
 * Looks up the withdraw status of a sent message through its account's FMMessageRepo, returning
 * failures mapped by GlobalErrorHandler.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.WithdrawStatus
import com.sina.mail.newcore.GlobalErrorHandler

suspend fun MessageViewModel.getMessageWithdrawStatus(message: FMMessage): Result<WithdrawStatus?> {
    return runCatching {
        val account = MailCore.accountOf(message.email)
        // The cast throws if the repository is not an FMMessageRepo, which becomes a failed
        // Result.
        val repo = account.messageRepository() as FMMessageRepo

        // Non-sent messages succeed with null, skipping the repository.
        if (message.meta.folderType == "sent") {
            repo.getWithdrawStatus(message)
        } else null

    }.onFailure { e ->
        SMLog.e("messageWithdraw failed", e)
    }.fold(
        onSuccess = { Result.success(it) },
        onFailure = { Result.failure(GlobalErrorHandler.mapError(it)) }
    )
}
