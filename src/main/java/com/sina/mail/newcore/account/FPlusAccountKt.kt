package com.sina.mail.newcore.account

import com.sina.mail.core.MailAccount

/** F+ is open to free mailboxes only: an FM account outside the VIP domains, of a Sina domain. */
val MailAccount.isFPlusAccount: Boolean
    get() = isNonVipFMAccount && email.isSinaDomainEmail()
