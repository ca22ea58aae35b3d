/*
 * Notifies the folder of the changed messages, then deletes its tFolder record through syncDao.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.MailMessage

internal class JMMessageRemoveTask(val folder: JMFolder, val messages: List<MailMessage>) : Runnable {
    override fun run() {
        folder.notifyMessagesChanged(messages)

        val folders = arrayOf(folder.tFolder)
        folder.syncDao.delete(*folders)
    }
}
