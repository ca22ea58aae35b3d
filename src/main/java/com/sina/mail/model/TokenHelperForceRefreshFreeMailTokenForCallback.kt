/*
 * Forces a token refresh for the account and delivers the result to the callback on the main
 * dispatcher: the new token on success, the thrown error on failure.
 */
package com.sina.mail.model

import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 强制刷新凭证 */
internal suspend fun forceRefreshFreeMailTokenForCallback(accountEmail: String, callback: (Any) -> Unit) {
    try {
        // A profile that is missing or is not an FMAuthorizer throws here, so it reaches the
        // callback as a failure.
        val authorizer = MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer
            ?: throw IllegalArgumentException()
        val v = authorizer.forceRefreshToken(accountEmail)
        withContext(Dispatchers.Main) {
            notifyTokenRefreshed(callback, v)
        }
    } catch (err: Throwable) {
        withContext(Dispatchers.Main) {
            notifyTokenRefreshFailed(callback, err)
        }
    }
}
