/*
 * Decides whether the AI action may go ahead. It returns true only when a quota was fetched with a
 * non-zero count and the account's plan check passes.
 */
package com.sina.mail.controller.compose

import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.newcore.account.hasPlan

internal class QuotaCheckAction(private val dialog: ComposeAiCardDialog, private val accountEmail: String) {

    suspend fun run(): Boolean {
        val composeViewModel = dialog.composeViewModel()
        val quota = composeViewModel.fetchAiQuota(accountEmail).getOrNull()
        // A failed fetch gives null, which counts as no quota; a negative count would still pass
        // this test.
        val hasQuota = quota != null && quota.quota() != 0

        val account = dialog.accountViewModel.value.getAccount(accountEmail, false) as? FMAccount
        val setting: FMAccountSetting? = account?.setting()

        // A missing account or setting makes the plan check fail.
        val accountPlanEnough = if (setting != null) {
            if (ch.qos.logback.classic.spi.b_2.s(accountEmail)) {
                setting.hasPlan(setting.plan)
            } else if (setting.hasPlan("fplus")) {
                setting.hasPlan("fplus")
            } else {
                true
            }
        } else false

        return hasQuota && accountPlanEnough
    }

}
