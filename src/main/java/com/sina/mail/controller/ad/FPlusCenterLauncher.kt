/*
 * Works as a function on a mail account: calling it opens FPlusCenterActivity from the given
 * splash activity for that account.
 */
package com.sina.mail.controller.ad

import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.MailAccount

class FPlusCenterLauncher(private val activity: SplashAdActivity) : (
    MailAccount
) -> Unit {
    override fun invoke(accountInfo: MailAccount) {
        // Only the account's email, wrapped in AuthKey.Auto, is passed; the rest of the
        // MailAccount is not used.
        activity.startActivity(FPlusCenterActivity.createIntent(activity, AuthKey.Auto(accountInfo.email), true, false))
    }
}
