/*
 * Adapts an email-string callback into an account callback by passing along the selected account's
 * email.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.core.MailAccount

class AccountSelectCallback(private val unit: (String) -> Unit) : (MailAccount) -> Unit {
    override fun invoke(selectAccount: MailAccount) {
        unit(selectAccount.email)
    }
}
