/*
 * Click handler for a dialog button that first logs an analytics event. It then opens the F+
 * center directly for a single account, or shows an account picker when there are several.
 */
package com.sina.mail.controller.maillist.ad

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class PureAdRechargeClickAction(
    private val activity: SMBaseActivity,
    private val accounts: List<FMAccount>,
    private val closeClickHelper: AdCloseClickHelper
) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(p1: BaseAlertDialog) {
        MobclickAgent.onEvent(
            activity,
            "closeAD_buyF+_btn_click",
            "关闭广告_弹窗购买F+会员btn_点击次数"
        )
        // Only exactly one account opens directly. An empty list or several accounts both go to
        // the picker, which casts the chosen account back to FMAccount.
        if (accounts.size == 1) {
            closeClickHelper.openFPlusCenter(activity, accounts[0])
        } else {
            activity.dialogHelper
                .getHelper(SMBottomSheetDialogHelper::class.java)
                .showAccountPicker(activity, R.string.pick_account_to_recharge, accounts) { account: MailAccount ->
                    closeClickHelper.openFPlusCenter(activity, account as FMAccount)
                }
        }
    }
}
