package com.sina.mail.core

/**
 * Matches a sign-in key (MailCore.authorize hands it on) and, if it matches, signs it in off the
 * caller's thread.
 */
interface AuthProvider {
    fun matches(authKey: EmailIdentity): Boolean
    suspend fun process(authKey: EmailIdentity): MailAccount?
}
