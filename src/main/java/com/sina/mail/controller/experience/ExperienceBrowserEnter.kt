package com.sina.mail.controller.experience

import android.content.Context
import android.content.Intent
import ch.qos.logback.classic.spi.b_2
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.fplus.FPLusAccountActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy

class ExperienceBrowserEnter {

    fun createIntent(context: Context): Intent? {
        val accounts = AccountProxy.getAllAccounts()
            .filterIsInstance<FMAccount>()
            .filter { b_2.t(it) }

        if (accounts.isEmpty()) {
            return FPLusAccountActivity.createIntent(context, "typeFPlusShowDefault", 0)
        }

        // An account whose setting is unavailable (getOrNull gives null) counts as not
        // experience-enabled.
        val firstExperienceAccounts = accounts.filter { it.getAccountSetting().getOrNull()?.experienceEnabled == true }

        // Branch order matters: one experience-enabled account opens directly even when several
        // accounts exist. With several, experience-enabled ones are offered first.
        val selectList = when {
            firstExperienceAccounts.size == 1 -> {
                return FPlusCenterActivity.createIntent(context, AuthKey.Auto(firstExperienceAccounts[0].email), openInNewTaskAndClearTop = true, syncCookie = false)
            }
            accounts.size == 1 -> {
                return FPlusCenterActivity.createIntent(context, AuthKey.Auto(accounts[0].email), openInNewTaskAndClearTop = true, syncCookie = false)
            }

            firstExperienceAccounts.size > 1 -> firstExperienceAccounts
            accounts.size > 1 -> accounts
            else -> emptyList()
        }

        // A non-activity context cannot show the dialog and falls through to the default intent.
        val activity = (context as? SMBaseActivity)
        if (activity != null && selectList.isNotEmpty()) {
            activity.getMultiDialogHelperCreator()
                .obtain(SMBottomSheetDialogHelper::class.java).showSelectAccountDialog(activity, R.string.please_select_account_number, selectList, null) {
                    activity.startActivity(FPlusCenterActivity.createDefaultIntent(activity, AuthKey.Auto(it.email)))
                }
            // Null means the dialog handles navigation; the caller must not start anything.
            return null
        }

        return FPLusAccountActivity.createIntent(context, "typeFPlusShowDefault", 0)
    }
}
