/*
 * Holds one account's IMAP and SMTP connection settings and its password. withPassword returns a
 * copy that differs only in password and leaves the original unchanged.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.HasEmail

data class JMServerConfig(
    override val email: String,
    val password: String,
    val imapHost: String,
    val imapPort: Int,
    val imapSsl: Boolean,
    val smtpHost: String,
    val smtpPort: Int,
    val smtpSsl: Boolean
) : HasEmail {
    companion object {
        fun withPassword(config: JMServerConfig, password: String) = config.copy(password = password)
    }
}
