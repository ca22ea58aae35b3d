/*
 * Supplies Jakarta Mail with the wrapped account's email and passphrase whenever a session asks
 * for a login.
 */
package com.sina.mail.jmcore

import jakarta.mail.Authenticator
import jakarta.mail.PasswordAuthentication

class AccountAuthenticator(
    private val account: AccountCredential
): Authenticator() {

    override fun getPasswordAuthentication(): PasswordAuthentication {
        return PasswordAuthentication(account.email, account.passphrase)
    }

}
