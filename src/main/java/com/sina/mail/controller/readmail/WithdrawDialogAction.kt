/*
 * Handles confirming a message withdrawal from a dialog. An eligible account sees the
 * withdrawn-message screen while the withdrawal runs in the activity's lifecycle scope. Any other
 * account gets a VIP-required dialog.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.maillist.MessageWithdrawnDialogHelper
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.newcore.account.hasFeature
import com.sina.mail.newcore.account.isVipAccount
import kotlinx.coroutines.launch

internal class WithdrawDialogAction(
    private val message: FMMessage,
    private val accountSetting: FMAccountSetting,
    private val activity: ReadMailActivity,
    private val helper: MessageWithdrawnDialogHelper,
) : (BaseAlertDialog) -> Unit {

    override fun invoke(it: BaseAlertDialog) {
        // Withdrawal is only available to VIP accounts or accounts with the "fplus" feature
        if (isVipAccount(message.accountEmail) || hasFeature(
                accountSetting,
                "fplus"
            )
        ) {
            // The screen is shown first, and the withdrawal is launched afterwards, so the click
            // handler does not wait for the result.
            helper.showMessageWithdrawnFragment(activity, false)

            // Running in lifecycleScope cancels the withdrawal if the activity is destroyed before
            // it finishes.
            activity.lifecycleScope.launch {
                activity.withdrawMessageTask(message)
            }
        } else {
            // Here nothing is withdrawn; the dialog only names the account that lacks access.
            MessageWithdrawnDialogHelper.showNeedVipDialog(activity, message.accountEmail)
        }
    }
}
