package com.sina.mail.jmcore

import com.sina.mail.core.MailMessage
import com.sina.mail.jmcore.database.JMCoreDb

/**
 * Touches each message's row in one transaction, so that everything observing those messages reads
 * them again.
 */
internal class MessageNotifyTask(private val messages: List<MailMessage>) : Runnable {
    override fun run() {
        val messageDao = JMCoreDb.getInstance().getMessageDao()
        messages.forEach { m -> messageDao.getMessageByUuid(m.uuid)?.let { messageDao.update(it) } }
    }
}
