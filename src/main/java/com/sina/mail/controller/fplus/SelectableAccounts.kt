package com.sina.mail.controller.fplus

import com.sina.mail.core.MailCore
import com.sina.mail.newcore.account.isFPlusAccount

/**
 * Keeps only the accounts F+ is open to, in loadAll order.
 */
internal fun selectableAccounts() = MailCore.accountRepo.loadAll()
    .filter {
        it.isFPlusAccount
    }
