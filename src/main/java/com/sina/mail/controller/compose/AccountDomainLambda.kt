package com.sina.mail.controller.compose

import com.sina.mail.core.MailAccount

class AccountDomainLambda(
    private val account: MailAccount
) : Function0<String> {

    override fun invoke(): String {
        val email = account.email
        // Part after "@", or the whole address if it has none.
        return email.substringAfter("@", email)
    }
}
