/*
 * Builds and shows two alert dialogs that promote paid mail services. Both are filled through the
 * same builder and shown by the alert-dialog shower obtained from DialogHelper. The VIP dialog is
 * reachable without an instance and opens VIP email registration on confirm. The F-plus dialog is
 * called on an instance and opens the F-plus center on confirm. When the account list does not
 * hold exactly one entry, the user picks an account first.
 */
package com.sina.mail.controller.attachment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.register.RegisterVipEmailActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts

class FPlusVipDialogHelper {

    companion object {
        /**
         * JvmStatic lets Java callers write FPlusVipDialogHelper.showVipDialog without going
         * through Companion.
         */
        @JvmStatic
        fun showVipDialog(activity: FragmentActivity) {
            val builder = BaseAlertDialog.AlertDialogBuilder()
            builder.titleRes = R.string.open_vip_dialog_title
            builder.messageRes = R.string.open_vip_description
            builder.positiveRes = R.string.register_now
            builder.negativeRes = R.string.cancel
            builder.positiveCallback = {
                activity.startActivity(Intent(activity, RegisterVipEmailActivity::class.java))
            }
            DialogHelper().getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity, builder)
        }
    }

    fun showFPlusDialog(activity: FragmentActivity) {
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.titleRes = R.string.fplus_dialog_title
        builder.messageRes = R.string.vip_edit_description
        builder.positiveRes = R.string.buy_now
        builder.negativeRes = R.string.cancel
        // With exactly one account, its email builds the center intent directly. Otherwise the
        // user picks from a bottom-sheet selector, and the center opens only once a choice is
        // made. The alert is dismissed right after the launch or after the selector is shown, not
        // after the pick.
        builder.positiveCallback = {
            val accounts = getAccounts(false)
            if (accounts.size == 1) {
                activity.startActivity(FPlusCenterActivity.createDefaultIntent(activity, AuthKey.Auto(accounts[0].email)))
            } else {
                val shower = DialogHelper().getHelper(SMBottomSheetDialogHelper::class.java)
                shower.showAccountSelector(activity, R.string.select_email, accounts) {
                    activity.startActivity(FPlusCenterActivity.createDefaultIntent(activity, AuthKey.Auto(it.email)))
                }
            }
            it.dismiss()
        }
        DialogHelper().getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity, builder)
    }
}
