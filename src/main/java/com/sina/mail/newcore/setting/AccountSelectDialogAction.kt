/*
 * Callback for the account picker: opens the default FPlusCenterActivity intent for the chosen
 * account, keyed by its email, through the icon activity.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.MailAccount

class AccountSelectDialogAction(private val activity: AppIconChangeActivity) : Function1<MailAccount, Unit> {
    override fun invoke(selectAccount: MailAccount) {
        activity.launchIntent(FPlusCenterActivity.IntentFactory.createDefaultIntent(activity, AuthKey.Auto(selectAccount.email)), null)
    }
}
