/*
 * Fills the quota row of the AI card for one account: the tip, the remaining count, the action
 * button's text or visibility, and the dialog's quotaState. Which branch runs depends first on
 * b_2.s(email) and then on the account's plan.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.rest.pojo.AiQuota
import com.sina.mail.free.R
import com.sina.mail.newcore.account.hasPlan

internal class SetAiQuotaUiAction(private val dialog: ComposeAiCardDialog,
                                private val email: String) {

    suspend operator fun invoke()  {
        val account = dialog.accountViewModel.value.getAccount(email, false) as? FMAccount ?: return
        // If the fetch fails, a default AiQuota is used so the count field is still written.
        val quota: AiQuota = dialog.composeViewModel().fetchAiQuota(email).getOrNull() ?: AiQuota()
        val setting = account.setting()
        if (ch.qos.logback.classic.spi.b_2.s(email)) {
            dialog.binding().quotaTip.text = dialog.getString(R.string.ai_quota_tip)
            // When the plan check fails, the count shows 0 no matter what quota was fetched.
            if (!setting.hasPlan(setting.plan)) {
                dialog.binding().quotaAction.text = dialog.getString(R.string.re_pay) // 重新支付
                dialog.binding().quotaCount.text = "0"
                dialog.quotaState = 11
            } else {
                // For "zhizun" and "zungui" the action is hidden and quotaState is left unchanged;
                // any other plan keeps the action with an increase-quota label.
                when (setting.plan) {
                    "zhizun", "zungui" -> {
                        dialog.binding().quotaCount.text = quota.quota().toString()
                        dialog.binding().quotaAction.visibility = View.GONE
                    }
                    else -> {
                        dialog.binding().quotaCount.text = quota.quota().toString()
                        dialog.binding().quotaAction.text = dialog.getString(R.string.ai_increase_quota)
                        dialog.quotaState = 9
                    }
                }
            }

        } else {
            // Only the branches that hide quotaAction touch its visibility; the others set its
            // text but never make it visible again.
            if (setting.hasPlan("fplus")) {
                dialog.binding().quotaTip.text = dialog.getString(R.string.ai_quota_tip)
                dialog.binding().quotaCount.text = quota.quota().toString()
                dialog.binding().quotaAction.visibility = View.GONE
            } else {
                dialog.binding().quotaTip.text = dialog.getString(R.string.ai_free_quota_tip) // 免费额度
                dialog.binding().quotaCount.text = quota.quota().toString()
                dialog.binding().quotaAction.text = dialog.getString(R.string.ai_f_plus_increase_quota)
                dialog.quotaState = 7
            }

        }
    }

}
