/*
 * Sets or clears one IMAP flag on a batch of messages in a folder's remote mailbox, looking the
 * messages up by their stored UIDs; any failure is logged and swallowed.
 */
package com.sina.mail.jmcore

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailMessage

/**
 * 批量修改多个邮件的远程标记
 */
fun updateRemoteFlags(holder: JMFolderHolder, flag: Int, msgs: List<MailMessage>, add: Boolean) {
    SMLog.instance.infoWithTag( "opFlag", "JMFolder ${holder.jmFolder.folderKey} start update remote flag:$flag msgSize:${msgs.size} "+Thread.currentThread())
    try {
        val jmFolder = holder.jmFolder
        val folder = JMSessionManager
            .getFolder2(jmFolder.tFolder.imapPath, jmFolder.account.serverConfig, createIfNotExist = false)

        val flags = jakarta.mail.Flags().apply {
            // A flag of 1 maps to SEEN; every other value, such as 0 or 2, maps to FLAGGED.
            when (flag) {
                1 -> add(jakarta.mail.Flags.Flag.SEEN)
                else -> add(jakarta.mail.Flags.Flag.FLAGGED)
            }
        }

        val uidList = msgs.map { (it as JMMessage).entity.imapUid }

        // When add is true the flag is set, and when it is false the flag is cleared, on all the
        // fetched messages in one call.
        folder.setFlags(folder.getMessagesByUID(uidList.toLongArray()), flags, add)
    } catch (e: Throwable) {
        SMLog.instance.errorWithTagAndThrowable("opMessagesFlag", "req update", e)
    }
}
