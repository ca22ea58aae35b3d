package com.sina.mail.controller.applocker

import com.sina.mail.core.AccountConfig
import com.sina.mail.core.MailAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAuthorizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckAccountCoroutine(
    private val activity: ForgetGesturePwdActivity,
    private val account: MailAccount,
    private val newConfig: AccountConfig
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                account.applyConfig(newConfig)
                account.saveConfig(newConfig)
                if (account is FMAccount) {
                    FMAuthorizer.invalidate(account.multiClient)
                    account.verifyLogin()
                }
            }

            activity.dismissLoading(
                success = true,
                onDismiss = CheckAccountSuccessCallback(activity)
            )
        } catch (e: Throwable) {
            activity.dismissLoading(
                success = false,
                onDismiss = CheckAccountErrorCallback(activity, account, e)
            )
        }

    }
}
