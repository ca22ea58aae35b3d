package com.sina.mail.controller.fplus

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.MailAccount

internal class AccountSelectHandler : (MailAccount) -> Unit {
    private val activity: SMBaseActivity
    private val authKey: AuthKey

    constructor(authKey: AuthKey, activity: SMBaseActivity) {
        this.authKey = authKey
        this.activity = activity
    }

    override fun invoke(selectAccount: MailAccount) {
        // Builds a new key for the chosen address. A password key keeps its password; any other
        // kind becomes Auto, carrying over only prefix and suffix.
        val key = if (authKey is AuthKey.TempTokenByPwd) {
            AuthKey.TempTokenByPwd(
                selectAccount.email,
                authKey.pwd,
                authKey.prefix,
                authKey.suffix
            )
        } else {
            AuthKey.Auto(
                selectAccount.email,
                authKey.prefix,
                authKey.suffix
            )
        }
        activity.startActivity(FPlusCenterActivity.createDefaultIntent(activity, key))
    }
}
