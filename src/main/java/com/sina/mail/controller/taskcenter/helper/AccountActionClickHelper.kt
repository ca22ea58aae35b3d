/*
 * Handles two account-dependent actions started from an SMBaseActivity: signing in and opening the
 * member center. Both click handlers read the accounts from getAccounts(false) and branch three
 * ways. With no accounts, they show an alert whose positive button launches LoginActivity in
 * add-account mode. With exactly one account, they act on it directly. With several, they show a
 * bottom-sheet account picker and act on the chosen account. openMemberCenter sits in the
 * companion object, so it can be called without an instance; it picks the member-center screen
 * from the account type.
 */
package com.sina.mail.controller.taskcenter.helper

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.command.SignInDialogCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.newcore.account.isVipDomainAccount

class AccountActionClickHelper {


    fun onSignClick(baseActivity: SMBaseActivity) {
        val accounts = getAccounts(false)
        if(accounts.isEmpty()){
            val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                message = "绑定新浪邮箱后才能签到哦，现在去绑定吗？"
                positiveText = "绑定"
                negativeText = "取消"
                // Only the positive button gets a listener; it opens login to add an account, and
                // nothing signs in automatically afterwards.
                positiveListener = {
                    val intent = LoginActivity.createIntent(baseActivity, isAddAccount = true)
                    baseActivity.launchActivity(intent, null)
                }
            }
            baseActivity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(baseActivity, builder)
        }else{
           // A single account skips the picker, so one bound account goes straight to its sign-in
           // dialog.
           if(accounts.size == 1){
               val account = accounts[0]
               SignInDialogCommand(baseActivity, account.email).execute()
           }else{
               // Each pick runs a new SignInDialogCommand for the selected account's email.
               baseActivity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(baseActivity, R.string.sign_in_choose_account_title, accounts, null) {
                   SignInDialogCommand(baseActivity, it.email).execute()
               }
           }
        }
    }


    fun onToMemberCenterClick(baseActivity: SMBaseActivity) {
        val accounts = getAccounts(false)
        if(accounts.isEmpty()){
            val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                message = "绑定新浪邮箱后才能访问会员中心哦，现在去绑定吗？"
                positiveText = "绑定"
                negativeText = "取消"
                positiveListener = {
                    val intent = LoginActivity.createIntent(baseActivity, isAddAccount = true)
                    baseActivity.launchActivity(intent, null)
                }
            }
            baseActivity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(baseActivity, builder)
        }else{
            // Same three-way branching as onSignClick, but it ends in openMemberCenter instead of
            // the sign-in dialog.
            if (accounts.size == 1) {
                openMemberCenter(baseActivity, accounts[0])
            }else{
                baseActivity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java)
                    .showAccountPicker(baseActivity, R.string.task_center_choose_account_title, accounts, null){
                        // The picked item is cast to FMAccount because openMemberCenter requires
                        // that type; an item of any other type would throw ClassCastException.
                        openMemberCenter(baseActivity, it as FMAccount)
                    }
            }
        }
    }

    companion object{
        fun openMemberCenter(baseActivity: SMBaseActivity, account: FMAccount){
            // Both screens receive the same AuthKey.Auto, built only from the account email.
            val authKey = AuthKey.Auto(
                account.email
            )
            // VIP accounts open VipCenterActivity; all other accounts open FPlusCenterActivity
            // with account switching allowed.
            val useNewMemberCenter =
                account.isVipDomainAccount

            if(useNewMemberCenter){
                baseActivity.launchActivity(
                    VipCenterActivity.createIntent(baseActivity, authKey),
                    null
                )
            }else{
                // The suppression covers the deprecated FPlusCenterActivity intent factory; its
                // two booleans are passed by position.
                @Suppress("Deprecation")
                baseActivity.launchActivity(
                    FPlusCenterActivity.IntentFactory.createIntent(
                        baseActivity,
                        authKey,
                        true,
                        false
                    ),
                    null
                )
            }
        }

    }

}
