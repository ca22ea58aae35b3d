/*
 * Asks the account's repository to restore mails; any exception, including a failed repository
 * cast, becomes a failure Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.repo.FMMessageRepo

internal suspend fun restoreOverSpaceMail(accountEmail: String): Result<Unit> {
    return runCatching {
        val repo = MailCore.account(accountEmail).repo as FMMessageRepo
        val searchResult = repo.restoreMails(accountEmail)
    }
}
