/*
 * Handles the confirm click of the VIP prompt dialog by sending the user to FPlusCenterActivity
 * for an account.
 */
package com.sina.mail.newcore.setting

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts

// 提示对话框的点击事件
class OpenVipDialogAction(private val activity: AppIconChangeActivity) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(dialog: BaseAlertDialog) {
        // Accounts are fetched with false. With exactly one account the intent is built directly.
        // Otherwise, including when there are zero accounts, a bottom-sheet picker passes the
        // choice to AccountSelectDialogAction.
        val accounts = getAccounts(false)
        // 账户处理，如果有1个账户直接跳转到FPlusCenterActivity
        when {
            // 当有1个账户的时候,直接跳转
            accounts.size == 1 -> {
                val intent = FPlusCenterActivity.IntentFactory.createIntent(
                    activity, AuthKey.Auto(accounts[0].email), true, false
                )
                activity.launchIntent(intent, null)
            }
            // 其他情况弹出账户选择窗口进行处理
            else -> {
                activity.dialogHelper
                    .getHelper(SMBottomSheetDialogHelper::class.java)
                    .showAccountPicker(activity, R.string.select_email, accounts, null, AccountSelectDialogAction(activity))
            }
        }
        // The prompt dialog is dismissed in both branches, after the navigation or the picker has
        // been started.
        dialog.dismiss()
    }
}
