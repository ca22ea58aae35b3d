package com.sina.mail.controller.maillist.ad

import app.ad.loader.AdDialogHelper
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount

/**
 * "Buy F+" in the ad-close dialog: one payable account opens its payment page, several let the
 * user pick the account first.
 */
class PureAdPositiveListener(
    private val accounts: List<GDAccount>,
    private val dialogHelper: AdDialogHelper,
    private val activity: SMBaseActivity
) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(dialog: BaseAlertDialog) {
        if (accounts.size == 1) {
            dialogHelper.showFPlusDialog(activity, accounts[0])
        } else {
            activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java)
                .showAccountPicker(activity, R.string.pick_account_to_recharge, accounts) { account ->
                    dialogHelper.showFPlusDialog(activity, account)
                }
        }
    }
}
