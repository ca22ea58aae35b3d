/*
 * Read-only view of an account's address, display name and optional signature.
 */
package com.sina.mail.core

interface AccountSetting {
    val email: String
    val displayName: String
    val signature: String?
}
