/*
 * Turns the enabled state of one folder on or off for the matched account, then refreshes it,
 * returning a Result that holds null on success.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccount
import lists.AdListUtil

suspend fun MessageViewModel.disableFolder(accountEmail: String, fid: Int, enable: Boolean) =
    runCatching {
        val account =
            MailCore.accountRepo().findAccount(accountEmail) ?: throw UnauthorizedException(
                accountEmail
            )

        // Only FMAccount is handled.
        if (account is FMAccount) {
            val fids = AdListUtil.listOf(fid)
            account.setFoldersEnabled(fids, enable)
            account.refresh()
        }
        null
    }
