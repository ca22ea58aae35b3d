/*
 * Copies a batch of IMAP messages into the local database, skipping any whose UID already has a
 * row in this folder. For each new message it builds a MessageEntity from the headers, flags and
 * recipients, then inserts it through the folder's messageDao. Afterwards it collects that
 * message's addresses and writes them to the common address repository.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.AddressBundle
import com.sina.mail.core.MailCore
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.orDefault
import com.sina.mail.jmcore.database.entity.INTERNET_ADDRESS_TO_SIMPLE_MAPPER
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.internetAddressToSimple
import app.db.AddressBundleEntity
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPMessage
import jakarta.mail.Flags
import jakarta.mail.Message
import jakarta.mail.internet.InternetAddress

internal class JMMessageInsertTask(
    val imapMessages: Array<Message>,
    val imapFolder: IMAPFolder,
    val folder: JMFolder
) : Runnable {
    override fun run() {for(imapMessage in imapMessages) {

        // Looks up an existing row by the message's IMAP UID within folder.folderKey.
        val number = imapFolder.getUID(imapMessage).let{
            folder.messageDao.getIdByAccountAndImapUid(it,folder.folderKey)
        }
        // A null or non-positive id means no row yet. A positive id skips the message, so a batch
        // run twice does not duplicate rows.
        if (number == null || number <= 0) {
            // A message that is not an IMAPMessage throws here, which stops the loop for the rest
            // of the batch.
            imapMessage as IMAPMessage

            val uid = imapFolder.getUID(imapMessage)

            // A sender that is not an InternetAddress becomes null, and missing From, To, Cc or
            // Bcc headers become empty lists.
            val mess = MessageEntity(
                null,
                MailCore.generateUuid(),
                imapMessage.subject.orDefault(""),
                "",
                imapMessage.receivedDate.time,
                imapMessage.flags.let {
                    // The result is always in 0..3. Both flags present gives 3, only Flags.Flag.FLAGGED
                    // gives 2, and neither gives 0.
                    var flags = 0

                    // bit 1 and bit 2 mirror two of the IMAP system flags
                    if (it.contains(Flags.Flag.SEEN))
                        // Only Flags.Flag.SEEN gives 1.
                        flags = flags or 1
                    else
                        flags = flags and 1.inv()

                    if (it.contains(Flags.Flag.FLAGGED))
                        flags = flags or 2
                    else
                        flags = flags and 2.inv()

                   flags
                },

                AddressBundleEntity(
                                    sender = (imapMessage.sender as? InternetAddress)?.internetAddressToSimple(),
                                    from = imapMessage.from?.map(INTERNET_ADDRESS_TO_SIMPLE_MAPPER).orEmpty(),
                                    to = imapMessage.getRecipients(Message.RecipientType.TO)
                                        ?.map(INTERNET_ADDRESS_TO_SIMPLE_MAPPER).orEmpty(),
                                    cc = imapMessage.getRecipients(Message.RecipientType.CC)
                                        ?.map(INTERNET_ADDRESS_TO_SIMPLE_MAPPER).orEmpty(),
                                    bcc = imapMessage.getRecipients(Message.RecipientType.BCC)
                                        ?.map(INTERNET_ADDRESS_TO_SIMPLE_MAPPER).orEmpty()
                                ),
                false,
                false,
                folder.accountEmail,
                folder.folderKey,
                folder.fullName,
                folder.tFolder.imapPath,
                uid,
                imapMessage.messageID.orDefault(""),
                imapMessage.messageNumber
            )

            // The row is inserted first. The addresses are then taken from the entity's own
            // addressBundle.
            folder.messageDao.insert(mess)
            val addressRepo = MailCore.addressRepo
            val addresses = AddressBundle.Collector.collectAddresses(mess.addressBundle)
            // All of one message's addresses are written in one transaction on the common
            // database, separate from the message insert.
            SMCommonCoreDb.instance.runInTransaction { addressRepo.insertAddresses(addresses) }
        }
    } }
}
