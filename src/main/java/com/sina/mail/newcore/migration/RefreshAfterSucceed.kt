/*
 * Refreshes freshly migrated accounts in two passes. In the first pass each account is
 * disconnected, and FM accounts stored with an empty password get their token refreshed. In the
 * second pass every account fetches its settings. A failure on one account is logged and does not
 * stop the others, and contacts are cleared at the end.
 */
package com.sina.mail.newcore.migration

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAuthorizer

internal suspend fun refreshAfterSucceed(accounts: List<MailAccount>) {
    accounts.forEach { account ->
        try {
            account.disconnect()
            if (account is FMAccount && account.accountEntity.pwd.isEmpty()) {
                FMAuthorizer.instance.refreshToken(account.email)
            }
        } catch (e: Throwable) {
            SMLog.instance.errorThrowable(e)
        }
    }

    accounts.forEach { account ->
        try {
            account.fetchSetting()
        } catch (e: Throwable) {
            SMLog.instance.errorThrowable(e)
        }
    }

    // clearContacts fetches every account's contacts anew from its server.
    MailCore.contactRepo.clearContacts()
}
