/*
 * Prepares and then reloads a message, returning any failure as a Result.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailMessage

internal suspend fun MailMessage.reloadDetail() = runCatching {
    this.prepare()
    this.reload()
}
