package com.sina.mail.jmcore

import com.sina.mail.jmcore.database.entity.MessageEntity

internal class JMMessageRemoveTask(val folder: JMFolder, val messages:List<MessageEntity>) : Runnable {
    override fun run() {
        // Listeners are notified before the folder's sync row is deleted.
        folder.notifyMessagesChanged(messages)

        val folders = arrayOf(folder.folderEntity)
        folder.syncDao.delete(*folders)
    }
}
