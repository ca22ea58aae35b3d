/*
 * Decides whether an account may use the AI quota: the quota lookup must succeed with a nonzero
 * quota, and the account's service check must pass.
 */
package com.sina.mail.controller.compose

import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.account.AccountViewModel

suspend fun MessageComposeActivity.checkQuota(
    accountEmail: String
): Boolean {

    /* Quota 检查 */
    val hasQuota = messageComposeViewModel.getAiQuota(accountEmail)
        .getOrNull()?.let { it.quota() != 0 } ?: false

    // 服务检查
    val account = AccountViewModel.getAccount(accountEmail, false) as? FMAccount

    // VIP accounts need their vipServiceId active and other accounts pass; a missing FMAccount or
    // setting makes this false.
    val hasService = account?.getSetting()?.let { setting ->
        if (isVipAccount(accountEmail)) {
            setting.isServiceActive(setting.vipServiceId)
        } else if (setting.isServiceActive("fplus")) {
            setting.isServiceActive("fplus")
        } else {
            true
        }
    } ?: false

    // For example, a quota of 5 with no account found still gives false.
    return hasQuota && hasService
}
