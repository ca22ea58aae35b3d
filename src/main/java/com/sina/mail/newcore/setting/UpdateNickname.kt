/*
 * Sets the nickname on the account registered under the given email; a missing account or any
 * thrown error is returned as a failed Result.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException

suspend fun updateNickname(email: String, nickname: String): kotlin.Result<Unit?> {
    return try {
        MailCore.accountManager[email]?.also {
            it.updateNickname(nickname)
        } ?: throw UnauthorizedException(email)

        kotlin.Result.success(null)
    } catch (e: Throwable) {
        kotlin.Result.failure(e)
    }
}
