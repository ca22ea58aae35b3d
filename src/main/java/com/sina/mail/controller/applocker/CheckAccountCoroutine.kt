/*
 * Checks a typed password by authorizing the credential on the IO dispatcher. It then asks the
 * activity to dismiss its loading dialog, passing a success callback if authorization returned or
 * an error callback if it threw.
 */
package com.sina.mail.controller.applocker

import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckAccountCoroutine(
    private val activity: ForgetGesturePwdActivity,
    private val account: MailAccount,
    private val newConfig: PasswordCredential
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                // Signs the account in again with the typed password; a wrong one throws.
                MailCore.authorize(newConfig)
            }

            activity.dismissLoading(
                success = true,
                onResult = CheckAccountSuccessCallback(activity)
            )
        } catch (e: Throwable) {
            activity.dismissLoading(
                success = false,
                onResult = CheckAccountErrorCallback(activity, account, e)
            )
        }

    }
}
