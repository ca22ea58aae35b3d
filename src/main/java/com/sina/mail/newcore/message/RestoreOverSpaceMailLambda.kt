/*
 * Asks the account's FM message repo to restore over-space mail and reports the outcome as a
 * Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.repo.FMMessageRepo

class RestoreOverSpaceMailLambda(private val accountEmail: String) {

    suspend operator fun invoke(): Result<Unit> {
        return runCatching {
            val authorizer = MailCore.getAuthorizerForEmail(accountEmail)
            // A failed cast here becomes a failed Result rather than a crash.
            val messageRepo = authorizer.getMessageRepo() as FMMessageRepo
            messageRepo.restoreOverSpaceMail(accountEmail)
            Unit
        }
    }
}
