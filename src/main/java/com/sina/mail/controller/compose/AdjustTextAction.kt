/*
 * Runs when the user asks to adjust generated text: it looks up the current account and checks
 * quota and plan off the main thread. It then either rearranges the card's views or opens the
 * quota dialog. Nothing happens when there is no current email or the account is not an FMAccount.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.fmcore.FMAccount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the AI quota of the current account, then either switches the card to the
 * adjust-text views or hands the account to [AiDialogHelper].
 */
internal class AdjustTextAction(private val dialog: ComposeAiCardDialog) {

    suspend operator fun invoke() {
        val email = dialog.currentEmail() ?: return
        val account = dialog.accountViewModel.value.getAccount(email, false) as? FMAccount ?: return

        // QuotaCheckAction suspends on a quota fetch, so it runs on the IO dispatcher; the view
        // changes below resume on the caller's context.
        val hasAgain = withContext(Dispatchers.IO) {
            QuotaCheckAction(dialog, email).run()
        }
        if (hasAgain) {
            dialog.binding().run {
                promptLayout.visibility = View.GONE
                resultLayout.visibility = View.GONE
                actionLayout.visibility = View.GONE
                adjustLayout.visibility = View.VISIBLE
                adjustTitle.visibility = View.VISIBLE
                resultActionLayout.visibility = View.GONE
                resultTipView.visibility = View.GONE
                bottomLayout.visibility = View.GONE
                quotaTip.visibility = View.GONE
                quotaCount.visibility = View.GONE
                quotaUnit.visibility = View.GONE
                quotaAction.visibility = View.GONE
                adjustTip.visibility = View.VISIBLE
                adjustInput.visibility = View.VISIBLE
                adjustTip.text = dialog.aiTipText
                adjustButton.visibility = View.VISIBLE
            }
        } else {
            // A false result, from zero quota, a failed fetch or a failed plan check, leaves the
            // card's views unchanged.
            dialog.aiDialogHelper.value.showAiQuotaDialog(dialog, account)
        }
    }
}
