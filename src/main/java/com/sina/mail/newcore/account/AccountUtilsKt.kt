package com.sina.mail.newcore.account

import account.AccountInfo
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.utils.MailDomainChecker
import java.util.Locale

/** Returns the lowercase part of this email after "@", or "" when there is none. */
internal fun String.normalizeEmail(): String {
    return if (isEmpty()) "" else substringAfter("@", "").lowercase(Locale.getDefault())
}

/** Whether this email has an active "fplus" service, or is a VIP domain email with an active VIP service. */
fun String.isFPlusUser(): Boolean {
    val status = MailCore.accountRepo.getAccountSetting(this)
    if (status !is FMAccountSetting) return false

    val hasFPlusService = status.isServiceActive("fplus")
    val hasVipService = isVipDomainEmail() && status.isServiceActive(status.vipServiceId)
    return hasFPlusService || hasVipService
}

/** Whether the domain of this email is in the Sina domain list. */
internal fun String.isSinaDomainEmail(): Boolean = normalizeEmail().let {
    MailDomainChecker.OWN_DOMAINS.contains(it)
}

/** Whether the domain of this account is in the VIP domain list. */
val MailAccount.isVipDomainAccount: Boolean
    get() = MailDomainChecker.VIP_DOMAINS.contains(this.domain)

/** Whether the domain of this email is in the VIP domain list. */
internal fun String.isVipDomainEmail(): Boolean = isNotEmpty() && normalizeEmail().let {
    MailDomainChecker.VIP_DOMAINS.contains(it)
}

internal val MailAccount.isNonVipFMAccount: Boolean
    get() = this is FMAccount && !this.isVipDomainAccount

internal val MailAccount.accountInfo: AccountInfo
    get() = AccountInfo(this)
