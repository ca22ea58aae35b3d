/*
 * Renames a folder on the account found by email and returns a failure Result if no account is
 * found; a non-FMAccount succeeds without renaming, and an FMAccount is disconnected afterwards.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccount

internal suspend fun renameFolder(
    accountEmail: String,
    folderName: String,
    fid: Int,
): Result<Unit?> {
    return runCatching {
        val acc = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
        acc as? FMAccount ?: return@runCatching null
        acc.renameFolder(folderName, fid)
        acc.disconnect()
        null
    }
}
