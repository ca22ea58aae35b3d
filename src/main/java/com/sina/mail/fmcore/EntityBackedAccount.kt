/*
 * Wraps a database Account as an FMAccount whose login credentials carry a password plus an
 * optional uid, mobile and original email.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.HasEmail
import com.sina.mail.fmcore.database.entity.Account

class EntityBackedAccount(tAccount: Account) : FMAccount(tAccount) {

    data class WbLoginCredentials(
        override val email: String,
        val pwd: String,
        val uid: String = "",
        val mobile: String = "",
        val originalEmail: String = ""
    ) : FMAccount.LoginCredentials(email, pwd) {

        override val password: String get() = pwd

        /**
         * The token comes from uid, which is empty when none is given.
         */
        override val token: String get() = uid
    }

    /**
     * Each read builds a new WbServerConfig from the current email, and writes are dropped, so the
     * config cannot drift from the account.
     */
    override var serverConfig: HasEmail
        get() = WbServerConfig(email)
        set(value) {}

    override fun updateServerConfig(config: HasEmail) {
    }

}
