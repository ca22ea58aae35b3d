/*
 * Creates a named folder on the account matched by email and refreshes it, wrapping the outcome in
 * a Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccount

suspend fun MessageViewModel.createFolder(
    accountEmail: String,
    folderName: String
) = runCatching {
    val account =
        MailCore.accountRepo().findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)

    // Other account types yield success with nothing done.
    if (account is FMAccount) {
        account.createFolder(folderName)
        account.refresh()
    }
    null
}
