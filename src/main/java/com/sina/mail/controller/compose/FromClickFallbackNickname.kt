package com.sina.mail.controller.compose

import com.sina.mail.core.MailAccount

/**
 * Gives the part of the account email before "@" as a nickname fallback.
 */
class FromClickFallbackNickname(
    private val account: MailAccount
) : Function0<String> {

    override fun invoke(): String {
        val email = account.email
        // With no "@", the whole email is returned.
        return email.substringBefore("@", email)
    }
}
