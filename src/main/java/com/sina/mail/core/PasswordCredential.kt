/*
 * Open identity pairing an email address with its password in pwd.
 */
package com.sina.mail.core

open class PasswordCredential(override val email: String,
                         val pwd: String) : EmailIdentity
