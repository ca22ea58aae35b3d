/*
 * Decides what to offer when the user closes an ad, based on the signed-in accounts.
 * onAdCloseClick reads every account from AccountProxy and keeps those that MailDomainChecker
 * reports as own-domain addresses. If at least one such account exists, it shows a purchase dialog
 * that leads to FPlusPayActivity for a chosen account. Otherwise it shows a dialog offering
 * registration through RegisterCharacterEmailActivity. The helper holds no state, and both dialogs
 * are shown through the activity's dialog manager.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.controller.register.RegisterCharacterEmailActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.AccountProxy

class AdCloseClickHelper {

    fun onAdCloseClick(context: SMBaseActivity) {
        val accounts = AccountProxy.getInstance().getAccounts()
        val pureAccounts = mutableListOf<GDAccount>()
        // With no accounts at all, nothing is shown, not even the registration dialog.
        if (accounts.isEmpty()) {
            return
        }
        accounts.forEach {
            if (MailDomainChecker.isOwnDomainEmail(it.email)) {
                pureAccounts.add(it)
            }
        }
        if (pureAccounts.size > 0) {
            showPureAdDialog(context, pureAccounts)
        } else {
            showVipDialog(context)
        }
    }

    private fun showVipDialog(activity: SMBaseActivity) {
        activity.getDialogManager().get(BaseAlertDialog.Helper::class.java).show(activity, BaseAlertDialog.Builder().also {
            it.titleRes(R.string.tips)
            it.messageRes(R.string.vip_account_description)
            it.positiveBtnTextRes(R.string.register_now)
            it.negativeBtnTextRes(R.string.cancel)
            it.positiveBtnClick {
                val intent = Intent(activity, RegisterCharacterEmailActivity::class.java)
                activity.launchActivity(intent, 0)
            }
        })
    }

    private fun showPureAdDialog(activity: SMBaseActivity, pureAccounts: MutableList<GDAccount>) {
        val accountEmails = mutableListOf<String>()
        pureAccounts.forEach {
            accountEmails.add(it.email)
        }

        val red = ContextCompat.getColor(activity, ThemeUtils.getResIdByAttr(activity.theme, androidx.appcompat.R.attr.colorError))
        // Masking with 0xFFFFFF drops the alpha byte so that %06X gives exactly six hex digits;
        // for example, 0xFFB00020 becomes "#B00020", which is then the format argument of the HTML
        // message below.
        val hex = "#%06X".format(red and 0xFFFFFF)

        activity.getDialogManager().get(BaseAlertDialog.Helper::class.java).show(activity, BaseAlertDialog.Builder().also {
            it.titleRes(R.string.pure_account)
            it.message(HtmlCompat.fromHtml(activity.getString(R.string.pure_account_description, hex), HtmlCompat.FROM_HTML_MODE_COMPACT))
            it.positiveBtnTextRes(R.string.bug_now)
            it.negativeBtnTextRes(R.string.cancel)
            it.positiveBtnClick {
                // A single eligible account goes straight to the pay page; with several, a
                // bottom-sheet picker asks which one to recharge.
                if (pureAccounts.size == 1) {
                    openRechargePage(activity, pureAccounts[0])
                } else {
                    activity.getDialogManager().get(SMBottomSheetDialogHelper::class.java).showPicker(activity, R.string.pick_account_to_recharge, pureAccounts) { account ->
                        openRechargePage(activity, account)
                    }
                }
            }
        })
    }

    private fun openRechargePage(activity: SMBaseActivity, account: GDAccount) {
        val email = account.email
        // The account must have a pkey, because !! throws NullPointerException when it is null.
        val pkey = account.pkey!!
        val intent: Intent = FPlusPayActivity.createIntent(activity, email, pkey, AccountProxy.getInstance().getAccountExtra(email))
        activity.launchActivity(intent, 0)
    }

}
