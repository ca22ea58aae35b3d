/*
 * Deletes the folder with the given id from the matched account, then refreshes it; errors land in
 * the returned Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccount

suspend fun MessageViewModel.deleteFolder(
    accountEmail: String,
    fid: Int
) = runCatching {
    val account =
        MailCore.accountRepo().findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)

    // Non-FMAccount accounts succeed as no-ops.
    if (account is FMAccount) {
        account.deleteFolder(fid)
        account.refresh()
    }
    null
}
