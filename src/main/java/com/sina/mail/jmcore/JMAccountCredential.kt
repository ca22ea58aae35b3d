package com.sina.mail.jmcore

/**
 * Not a data class, so two instances are equal only if they are the same object.
 */
open class JMAccountCredential(
    override val email: String,
    override val passphrase: String
): AccountCredential {

    /**
     * Set as JMAuthorizer.authenticatorFactory to choose the credential that signs in an address.
     */
    interface Factory {
        fun createAuthenticator(email: String, defPwd: String): JMAccountCredential
    }
}
