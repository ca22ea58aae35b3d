/*
 * Function object that applies substringAfterAt to the account's email only when invoked.
 */
package com.sina.mail.core

import com.sina.mail.core.utils.substringAfterAt

internal class SMAccountToSimpleAddress(private val account: MailAccount): () -> String {
    override fun invoke(): String = account.email.substringAfterAt()
}
