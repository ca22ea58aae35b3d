package com.sina.mail.newcore.account

import com.sina.mail.core.AccountSetting
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.utils.MailDomainChecker

/** The paid services of an account as its settings report them (see isServiceActive). */
fun FMAccountSetting.hasService(serviceId: String): Boolean = isServiceActive(serviceId)

@JvmName("hasServiceOf")
fun hasService(setting: FMAccountSetting, serviceId: String): Boolean = setting.hasService(serviceId)

/** Settings of other account kinds, or none, hold no service. */
fun AccountSetting?.hasServiceStatus(serviceId: String): Boolean =
    (this as? FMAccountSetting)?.hasService(serviceId) == true

fun hasFeature(setting: AccountSetting?, serviceId: String): Boolean = setting.hasServiceStatus(serviceId)

/** A VIP mailbox: an address of a VIP domain, its VIP service active or run out (F+ is another service). */
fun isVipAccount(email: String): Boolean = email.isVipDomainEmail()

fun isVipAccount(account: MailAccount): Boolean = account.isVipDomainAccount

fun FMAccount.isVipAccount(): Boolean = isVipDomainAccount

/** An address of the app's own mail service, whose features need no paid service. */
fun isSinaEmail(email: String): Boolean = MailDomainChecker.isOwnDomainEmail(email)

fun String.isSupportedEmail(): Boolean = isSinaEmail(this)

fun MailAccount.isSinaAccount(): Boolean = isSinaEmail(email)

@JvmName("isSinaAccountOf")
fun isSinaAccount(account: MailAccount): Boolean = account.isSinaAccount()

/** An enterprise (VIP-domain) address. */
fun isEntEmail(email: String): Boolean = email.isVipDomainEmail()

fun FMAccount.isEntAccount(): Boolean = isVipDomainAccount

fun MailFolder.getDisplayName(): String = localizedFolderName()

object AccountVipStatus {
    /** Whether the account of [email] has the VIP centre's services (see isVipAccount). */
    @JvmStatic
    fun isVipOrAbove(email: String): Boolean = isVipAccount(email)
}
