package com.sina.mail.controller.fplus

import ch.qos.logback.classic.spi.b_2
import com.sina.mail.core.MailCore

/**
 * Keeps only accounts that b_2.t accepts, in getAccounts order.
 */
internal fun selectableAccounts() = MailCore.getAccountManager().getAccounts(true)
    .filter {
        b_2.t(it)
    }
