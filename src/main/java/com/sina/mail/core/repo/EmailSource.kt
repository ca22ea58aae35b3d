/*
 * Models where an email address comes from: an account, a folder whose path serves as the email,
 * or a bare string, each exposing it as email.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailFolder

sealed interface EmailSource {

    val email: String

    class AccountEmailSource(val account: MailAccount) : EmailSource {
        override val email = account.email
    }

    class ProfileEmailSource(val profile: MailFolder) :
        EmailSource {
        override val email = profile.path
    }

    class PlainEmailSource(override val email: String) : EmailSource

}
