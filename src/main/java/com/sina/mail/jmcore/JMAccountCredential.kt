package com.sina.mail.jmcore

/**
 * Not a data class, so two instances are equal only if they are the same object.
 */
class JMAccountCredential(
    override val email: String,
    override val passphrase: String
): AccountCredential
