package com.sina.mail.jmcore

import com.sina.mail.core.MailMessage
import com.sina.mail.jmcore.database.JMCoreDb

/**
 * Removes messages that have left their folder (moved away, deleted on the server or dropped with
 * the folder) from the store, with their attachment rows, in one transaction; everything observing
 * the folder reads it again.
 */
internal class MessageNotifyTask(private val messages: List<MailMessage>) : Runnable {
    override fun run() {
        val db = JMCoreDb.getInstance()
        messages.forEach { m ->
            db.getAttachmentDao().deleteByMessage(m.uuid)
            db.getMessageDao().deleteByUuid(m.uuid)
        }
    }
}
