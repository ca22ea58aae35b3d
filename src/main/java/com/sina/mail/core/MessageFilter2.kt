package com.sina.mail.core

/**
 * Matches an incoming message and, if it matches, processes it off the caller's thread.
 */
interface MessageFilter2 {
    fun matches(message: EmailIdentity): Boolean
    suspend fun process(message: EmailIdentity): MailAccount?
}
