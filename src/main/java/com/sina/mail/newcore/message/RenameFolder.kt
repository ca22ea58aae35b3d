/*
 * Renames an account's folder by its fid and then syncs the account. Only FMAccount instances act
 * on it. An unknown account comes back as a failed Result, and success yields null.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccount

internal suspend fun MessageViewModel.renameFolder(accountEmail: String, folderName: String, fid: Int) = runCatching {
    val account = MailCore.accountManager().findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
    if (account is FMAccount) {
        account.renameFolder(folderName, fid)
        account.sync()
    }
    null
}
