package com.sina.mail.jmcore

import androidx.room.withTransaction
import com.sina.mail.core.MailMessage
import com.sina.mail.jmcore.database.JMCoreDb

/**
 * Sets or clears a flag (1 read, 2 starred) on messages of one folder: first in the store, then on
 * the server.
 */
internal class DefJMFolderHandler(private val folder: JMFolder) {

    suspend fun opMessagesFlag(messages: List<MailMessage>, flag: Int, enable: Boolean) {
        JMCoreDb.getInstance().withTransaction {
            for (m in messages) {
                // From the stored row, so that bits set meanwhile (4, the body load's attachment mark) are not written back over.
                val stored = folder.messageDao.getMessageByUuid(m.uuid)?.flags ?: continue
                val flags = if (enable) stored or flag else stored and flag.inv()
                folder.messageDao.updateFlagsByFolder(flags, m.uuid)
            }
        }
        updateRemoteFlags(JMFolderHolder(folder), flag, messages, enable)
    }
}
