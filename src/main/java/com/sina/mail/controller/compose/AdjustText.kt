/*
 * Switches the AI compose card into its adjust mode when the account may use AI, and otherwise
 * opens the quota dialog. The check runs on the IO dispatcher and combines the fetched quota with
 * the account's service setting. The view changes then run back on the caller's context.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.account.isFmEmail
import com.sina.mail.newcore.account.serviceStatusMatches
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ComposeAiCardDialog.adjustText() {
    // Returns without changing the screen when no address is set or it does not resolve to an
    // FMAccount.
    val email = accountEmail ?: return
    val account = accountViewModel.value.getAccount(email, false) as? FMAccount ?: return
    val canAiState = withContext(Dispatchers.IO) {
        val quotaInfo = messageViewModel.getAiQuota(email).getOrNull()
        // A failed quota fetch counts the same as a quota of exactly zero, and either one blocks
        // the adjust view.
        val hasQuota = quotaInfo != null && quotaInfo.quota != 0
        val fmAccount = accountViewModel.value.getAccount(email, false) as? FMAccount
        val setting = fmAccount?.getSetting()
        val serviceMatch = when {
            // Without a loaded setting the service check fails, whatever the quota.
            setting == null -> false
            // FM addresses must match the service named by their own VIP id.
            isFmEmail(email) -> setting.serviceStatusMatches(setting.vipServiceId)
            else -> if (setting.serviceStatusMatches("fplus")) {
                setting.serviceStatusMatches("fplus")
            } else true
        }
        hasQuota && serviceMatch
    }
    // Example: a quota of 3 with a matching service shows the adjust input prefilled with
    // originalText, while a quota of 0 opens the quota dialog for the account fetched above.
    if (canAiState){
        binding.apply {
            // Hides the input, result and quota widgets so that only the adjust views stay
            // visible.
            inputLayout.visibility = View.GONE
            inputTitle.visibility = View.GONE
            generateButton.visibility = View.GONE
            adjustLayout.visibility = View.VISIBLE
            adjustTitle.visibility = View.VISIBLE
            resultTitle.visibility = View.GONE
            resultActions.visibility = View.GONE
            resultLayout.visibility = View.GONE
            quotaTip.visibility = View.GONE
            quotaCount.visibility = View.GONE
            quotaUnit.visibility = View.GONE
            increaseQuotaButton.visibility = View.GONE
            adjustInput.visibility = View.VISIBLE
            adjustActions.visibility = View.VISIBLE
            adjustInput.setText(originalText)
            adjustConfirmButton.visibility = View.VISIBLE
        }
    } else aiDialogHelper.showAiQuotaDialog(this, account)
}
