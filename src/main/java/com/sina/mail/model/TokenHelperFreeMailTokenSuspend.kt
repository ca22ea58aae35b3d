/*
 * Suspends to fetch the account's FMAuthorizer token, refreshing it first when forceRefresh is
 * true; a missing or non-FMAuthorizer profile throws IllegalArgumentException.
 */
package com.sina.mail.model

import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer

internal suspend fun freeMailTokenSuspend(accountEmail: String, forceRefresh: Boolean): String {
    val authorizer = MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer
        ?: throw IllegalArgumentException()
    return if (forceRefresh) authorizer.forceRefreshToken(accountEmail) else authorizer.getToken(accountEmail)
}
