package com.sina.mail.newcore.migration

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount

/**
 * Every account is disconnected, and FM accounts with an empty password refresh auth, before any
 * settings are fetched. Per-account failures are logged, not rethrown.
 */
internal suspend fun refreshAfterSucceed(accounts: List<MailAccount>) {
    accounts.forEach { account ->
        try {
            account.disconnect()
            if (account is FMAccount && account.password.isEmpty()) {
                account.refreshAuthState()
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

    MailCore.contactRepo.refresh()
}
