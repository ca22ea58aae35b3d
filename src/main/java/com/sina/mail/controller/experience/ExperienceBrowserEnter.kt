/*
 * Chooses where entering the F+ experience leads. With no F+ accounts it opens the default
 * FPLusAccountActivity screen, and with one chosen account it opens that account's F+ center
 * directly. With several it shows an account picker on the calling activity and returns null.
 * Accounts whose loaded setting has fPlusExperience set are preferred over the full F+ list.
 */
package com.sina.mail.controller.experience

import android.content.Context
import android.content.Intent
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.fplus.FPLusAccountActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.account.isFPlusAccount

class ExperienceBrowserEnter {

    fun createIntent(context: Context): Intent? {
        val accounts = AccountProxy.getAllAccounts()
            .filterIsInstance<FMAccount>()
            .filter { it.isFPlusAccount }

        if (accounts.isEmpty()) {
            return FPLusAccountActivity.createIntent(context, "typeFPlusShowDefault", 0)
        }

        // A setting that fails to load counts as not experienced, because getOrNull gives null.
        val firstExperienceAccounts = accounts.filter { it.loadSetting().getOrNull()?.fPlusExperience == true }

        // Branch order matters. For example, three F+ accounts with one experienced open that one
        // directly, before the picker is considered.
        val selectList = when {
            firstExperienceAccounts.size == 1 -> {
                return FPlusCenterActivity.createDefaultIntent(context, AuthKey.Auto(firstExperienceAccounts[0].email))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            accounts.size == 1 -> {
                return FPlusCenterActivity.createDefaultIntent(context, AuthKey.Auto(accounts[0].email))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            firstExperienceAccounts.size > 1 -> firstExperienceAccounts
            accounts.size > 1 -> accounts
            else -> emptyList()
        }

        // The picker needs an SMBaseActivity; a plain Context falls through to the default intent.
        // A null return means the picker's callback starts the F+ center itself.
        val activity = (context as? SMBaseActivity)
        if (activity != null && selectList.isNotEmpty()) {
            activity.dialogHelper
                .getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(activity, R.string.please_select_account_number, selectList, null) {
                    activity.startActivity(FPlusCenterActivity.createDefaultIntent(activity, AuthKey.Auto(it.email)))
                }
            return null
        }

        return FPLusAccountActivity.createIntent(context, "typeFPlusShowDefault", 0)
    }
}
