/*
 * Opens the VIP center for one of the stored accounts that pass isVipDomainAccount. With no such
 * account, a tip dialog is shown and nothing opens. With exactly one, an AuthKey is rebuilt for
 * that account's email and VipCenterActivity is started directly. With several, an account picker
 * is shown, and OpenWithAccountCheckAction receives the original auto and activity.
 */
package com.sina.mail.controller.paidservices.vipcenter

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.core.MailCore
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isVipDomainAccount

object VipCenterClickHelper {

    fun openWithAccountCheck(auto: AuthKey.Auto, activity: SMBaseActivity) {
        val accountList = MailCore.accountRepo.loadAll().filter { it.isVipDomainAccount }

        if (accountList.isEmpty()) {
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                messageRes = R.string.normal_click_vip_link_tips
                positiveRes = R.string.got_it
            }.let {
                activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity, it)
            }
            // Returning here keeps the later branches from running when the list is empty.
            return
        }

        if (accountList.size == 1) {
            val isTempTokenByPwd = auto is AuthKey.TempTokenByPwd
            val action = auto.suffix
            val source = auto.prefix

            // The rebuilt key keeps the subtype of auto, so a TempTokenByPwd carries its pwd over.
            // Only the email is replaced, and prefix and suffix are passed on as source and
            // action.
            val authKey: AuthKey = if (isTempTokenByPwd) AuthKey.TempTokenByPwd(
                accountList.first().email,
                (auto as AuthKey.TempTokenByPwd).pwd,
                source,
                action
            ) else AuthKey.Auto(accountList.first().email, source, action)
            activity.startActivity(VipCenterActivity.createIntent(activity, authKey))
            return
        }
        activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java)
            .showAccountPicker(activity, R.string.select_vip_email, accountList, null, OpenWithAccountCheckAction(auto, activity))
    }

}
