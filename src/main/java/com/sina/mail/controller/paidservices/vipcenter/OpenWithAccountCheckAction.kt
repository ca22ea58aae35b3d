/*
 * Acts as an account-picker callback: it rebuilds the stored auth key around the chosen account's
 * email and opens the VIP center with that key.
 */
package com.sina.mail.controller.paidservices.vipcenter

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.core.MailAccount

internal class OpenWithAccountCheckAction(val authKey: AuthKey, val activity: SMBaseActivity) :
    Function1<MailAccount, Unit> {
    override fun invoke(selectAccount: MailAccount) {
        // Only a TempTokenByPwd key keeps its password; every other kind becomes Auto. Prefix and
        // suffix are carried over in both cases.
        val key = when (authKey) {
            is AuthKey.TempTokenByPwd -> AuthKey.TempTokenByPwd(
                email = selectAccount.email,
                pwd = authKey.pwd,
                prefix = authKey.prefix,
                suffix = authKey.suffix
            )
            else -> AuthKey.Auto(
                email = selectAccount.email,
                prefix = authKey.prefix,
                suffix = authKey.suffix
            )
        }
        activity.launchActivity(VipCenterActivity.createIntent(activity, key), null)
    }
}
