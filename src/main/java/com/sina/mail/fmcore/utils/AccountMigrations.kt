/*
 * Nests a data class that bundles login credentials with an optional token and refresh token.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.fmcore.FMAccount

class AccountMigrations {
    data class AccountMigrateData(
        val meta: FMAccount.LoginCredentials,
        val token: String?,
        val refreshToken: String?
    )

}
