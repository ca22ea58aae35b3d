package com.sina.mail.core.repo

import com.sina.mail.core.MailMessage

/**
 * Sim Mail Message
 */
interface MessageStore : MessageRepo {
    /**
     * Finds a message by its id, account email and uuid, or `null` if there is none.
     * @param accountEmail Account email belongs to message
     */
    fun findMessageByKey(id: Long, accountEmail: String, messageUuid: String): MailMessage?
}
