/*
 * Fills the quota section of the AI compose card for one address: the remaining count, the tip
 * text and the increase button. It fetches the quota and reads the account setting. FM addresses
 * branch on whether their VIP service matches and then on its id, while other addresses branch on
 * whether "fplus" matches. Some branches also set retryCount.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.rest.pojo.QuotaInfo
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isFmEmail
import com.sina.mail.newcore.account.serviceStatusMatches

suspend fun ComposeAiCardDialog.setAiQuotaUI(email: String) {
    // Leaves the card untouched when the address has no FMAccount.
    val account = accountViewModel.value.getAccount(email, false) as? FMAccount ?: return
    // A failed quota fetch falls back to a default QuotaInfo, so a count is still shown.
    val quotaInfo = messageViewModel.getAiQuota(email).getOrNull() ?: QuotaInfo()
    val setting = account.getSetting()
    if (isFmEmail(email)){
        binding.quotaTip.text = getString(R.string.ai_quota_tip)
        // When the VIP service does not match, the count is forced to "0" regardless of the
        // fetched quota.
        if (!setting.serviceStatusMatches(setting.vipServiceId)){
            binding.increaseQuotaButton.text = getString(R.string.re_pay)
            binding.quotaCount.text = "0"
            retryCount = 11
        }else {
            // These two ids hide the increase button, and any other id offers to raise the quota.
            when(setting.vipServiceId){
                "zhizun", "zungui" -> {
                    binding.quotaCount.text = quotaInfo.quota.toString()
                    binding.increaseQuotaButton.visibility = View.GONE
                }
                else -> {
                    binding.quotaCount.text = quotaInfo.quota.toString()
                    binding.increaseQuotaButton.text = getString(R.string.ai_increase_quota)
                    retryCount = 9
                }
            }
        }
    }else{
        // When "fplus" matches, the button is hidden; otherwise the free-quota tip and an upgrade
        // label are shown.
        if (setting.serviceStatusMatches("fplus")) {
            binding.quotaTip.text = getString(R.string.ai_quota_tip)
            binding.quotaCount.text = quotaInfo.quota.toString()
            binding.increaseQuotaButton.visibility = View.GONE
        }else{
            binding.quotaTip.text = getString(R.string.ai_free_quota_tip)
            binding.quotaCount.text = quotaInfo.quota.toString()
            binding.increaseQuotaButton.text = getString(R.string.ai_f_plus_increase_quota)
            retryCount = 7
        }
    }
}
