/*
 * Updates and applies server settings on the account registered under the config's email, and
 * returns any thrown error, including a missing account, as a failed Result.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.core.AccountConfig
import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException

fun saveServerConfig(config: AccountConfig): kotlin.Result<Unit?> {
    return try {
        MailCore.accountManager[config.email]?.also {
            it.updateServerConfig(config)
            it.applyConfig(config)
        } ?: throw UnauthorizedException(config.email)

        kotlin.Result.success(null)
    } catch (e: Throwable) {
        kotlin.Result.failure(e)
    }
}
