/*
 * Picks an account credential by the email's domain. outlook.com and hotmail.com addresses get
 * JMAuthenticatorMsalImpl, and all of them share one lazily created MsalAuthHelper. Every other
 * address gets a password credential.
 */
package com.sina.mail.controller.login

import com.sina.mail.jmcore.JMAccountCredential
import com.sina.mail.jmcore.JMPasswordCredential
import java.util.Locale

class JMAuthenticatorFactoryImpl : JMAccountCredential.Factory {

    private val msalAuthor by lazy { MsalAuthHelper() }

    override fun createAuthenticator(email: String, defPwd: String): JMAccountCredential {
        // With no "@", substringAfter returns the whole string: "Bob" gives "bob", which falls
        // through to the password branch.
        val domain = email.substringAfter("@", email).lowercase(Locale.ROOT)
        return when(domain) {
            "outlook.com", "hotmail.com" -> JMAuthenticatorMsalImpl(email, msalAuthor)
            else -> JMPasswordCredential(email, defPwd)
        }
    }
}
