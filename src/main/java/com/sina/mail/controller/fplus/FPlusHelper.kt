/*
 * Routes the user into the FPlus center for one mail account. When exactly one eligible account
 * exists, it builds or starts the center intent for that account directly. Otherwise it falls back
 * to an account list activity or a bottom-sheet picker. Eligible accounts come from
 * MailCore.accountRepo filtered by isFPlusAccount, except when createAccountSelectIntent is asked
 * for all selectable accounts. The caller's path suffix is carried into a new AuthKey built around
 * the chosen account's email.
 */
package com.sina.mail.controller.fplus

import android.content.Context
import android.content.Intent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.MailCore
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isFPlusAccount
import com.sina.mail.newcore.account.isSupportedEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FPlusHelper {

    companion object {

        fun createAccountSelectIntent(
            context: Context,
            showValidAccountOnly: Boolean,
            typePath: String = "typeFPlusShowDefault"
        ): Intent {
            // runBlocking on Dispatchers.IO blocks the calling thread until selectableAccounts
            // returns, while the other branch reads the repository directly on the caller's
            // thread.
            val accounts = if (showValidAccountOnly) {
                MailCore.accountRepo.loadAll().filter { it.isFPlusAccount }
            } else {
                runBlocking(Dispatchers.IO) { selectableAccounts() }
            }
            // Zero accounts and several accounts both take the list activity branch, so the method
            // always returns an intent, even for an empty list.
            return if (accounts.size == 1) {
                val acc = accounts[0]
                // The default view opens the center itself, anything else goes straight to checkout
                val suffix = if (typePath == "typeFPlusShowDefault") null else "/checkout"
                FPlusCenterActivity.IntentFactory.createIntent(context, AuthKey.Auto(acc.email, suffix), true, false)
            } else {
                FPLusAccountActivity.createIntent(context, typePath, 0)
            }
        }

        fun openWithAccountCheck(
            key: AuthKey.Auto,
            context: SMBaseActivity,
        ) {
            // An unsupported address stops here with a toast, before any account is loaded.
            if (!key.email.isSupportedEmail()) {
                context.showToast("暂不支持该邮箱")
                return
            }

            val accounts = MailCore.accountRepo.loadAll().filter {
                it.isFPlusAccount
            }
            // When no FPlus account exists, only an informational dialog is shown and no activity
            // is started.
            if (accounts.isEmpty()) {
                context.dialogHelper.getHelper(BaseAlertDialog.ShowDialogEvent::class.java).show(context, BaseAlertDialog.AlertDialogBuilder().apply {
                    titleRes = R.string.tips
                    messageRes = R.string.vip_click_fplus_link_tips
                    positiveRes = R.string.got_it
                })
            } else {
                if (accounts.size == 1) {
                    // The single account's email replaces the key's email, and the prefix and
                    // suffix are kept, so a link to a sub-path opens the same page for that
                    // account.
                    val suffix = key.suffix
                    val prefix = key.prefix
                    val newKey = when (key) {
                        is AuthKey.TempTokenByPwd -> {
                            AuthKey.TempTokenByPwd(accounts[0].email, key.pwd, prefix = prefix, suffix = suffix)
                        }
                        else -> {
                            AuthKey.Auto(accounts[0].email, prefix = prefix, suffix = suffix)
                        }
                    }
                    context.startActivity(FPlusCenterActivity.IntentFactory.createIntent(context, newKey, true, false))
                } else {
                    // With several accounts, the picker lists them and passes the original key and
                    // the activity to AccountSelectHandler for the user's choice.
                    context.dialogHelper
                        .getHelper(SMBottomSheetDialogHelper::class.java)
                        .showAccountPicker(
                            context,
                            R.string.select_free_email,
                            accounts,
                            null,
                            AccountSelectHandler(key, context)
                        )
                }
            }
        }
    }
}
