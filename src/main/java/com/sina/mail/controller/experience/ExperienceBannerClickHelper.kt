/*
 * Opens the paid-service center for one mail account when the experience banner is clicked. The
 * account is the current email if it qualifies, else the only stored account, else one the user
 * picks from a bottom sheet. Each of these paths ends in openRechargePage.
 */
package com.sina.mail.controller.experience

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts

class ExperienceBannerClickHelper {
    fun onBannerClick(activity: MessageListActivity2, emailList: List<String>, currentEmail: String) {
        // The current email wins only if it is non-empty and present in emailList; otherwise the
        // accounts from getAccounts decide.
        if (currentEmail.isNotEmpty() && emailList.contains(currentEmail)) {
            openRechargePage(activity, currentEmail)
        } else {
            val accounts = getAccounts(false)
            // One account opens directly, several show a picker, and none shows a toast.
            if (accounts.size == 1) {
                openRechargePage(activity, accounts.get(0).email)
            } else if (accounts.size > 1) {
                activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                    activity,
                    R.string.pick_account_to_recharge,
                    accounts, null,
                ) { account ->
                    // The picker calls back only when an account is chosen.
                    openRechargePage(activity, account.email)
                }
            } else {

                activity.showToast("暂未找到示例域账号")
            }
        }
    }

    companion object {
        private fun openRechargePage(activity: SMBaseActivity, email: String) {
            // Launches the center for a result, using request code 0.
            activity.launchForResult(
                FPlusCenterActivity.IntentFactory.createIntent(
                    activity,
                    AuthKey.Auto(email), true, false
                ),
                0
            )
        }

    }
}
