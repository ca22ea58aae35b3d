/*
 * Declares an account's email and passphrase, plus an empty Provider type.
 */
package com.sina.mail.jmcore

interface AccountCredential {
    val email: String
    val passphrase: String

    interface Provider
}
