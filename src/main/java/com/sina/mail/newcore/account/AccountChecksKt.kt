package com.sina.mail.newcore.account

import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount

/** Whether this address belongs to a free mail (FM) account of the app. */
fun isSinaMail(email: String): Boolean = MailCore.accountRepo.findAccount(email) is FMAccount

/** An FM account whose address lies in a Sina mail domain. */
fun MailAccount.isSinaAccount(): Boolean = this is FMAccount && email.isSinaDomainEmail()

/** Whether the address lies in a VIP mail domain. */
fun isVipAccount(email: String): Boolean = email.isVipDomainEmail()

/** Group send with separate display: FM accounts of a Sina domain, or with the fplus service. */
fun isAddressSeparatelyAvailable(email: String): Boolean {
    val account = MailCore.accountRepo.findAccount(email) as? FMAccount ?: return false
    return account.isSinaAccount() || email.isFPlusUser()
}
