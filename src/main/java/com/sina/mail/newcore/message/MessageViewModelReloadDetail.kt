/*
 * Caches the message, then fetches its body, capturing any error in the Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailMessage

internal suspend fun reloadDetail(message: MailMessage): Result<Unit> {
    return runCatching {
        message.saveToCache()
        message.fetchBody()
    }
}
