package converter

import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.JMSessionManager
import jakarta.activation.DataHandler
import jakarta.activation.FileDataSource
import jakarta.mail.Message
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import jakarta.mail.internet.MimeUtility
import java.util.Date

/**
 * Builds the MIME message that an IMAP/SMTP account sends or saves as a draft: the draft's HTML body,
 * then one part for each attachment whose file exists.
 */
object MessageConverter {

    private fun Contact.toInternetAddress() = InternetAddress(email, name, "UTF-8")

    fun toMimeMessage(account: JMAccount, localDraft: LocalDraft): MimeMessage {
        val meta = localDraft.meta
        return MimeMessage(JMSessionManager.createSmtpSession(account.serverConfig)).apply {
            setFrom(meta.from.toInternetAddress())
            meta.recipient.to.forEach { addRecipient(Message.RecipientType.TO, it.toInternetAddress()) }
            meta.recipient.cc.forEach { addRecipient(Message.RecipientType.CC, it.toInternetAddress()) }
            meta.recipient.bcc.forEach { addRecipient(Message.RecipientType.BCC, it.toInternetAddress()) }
            setSubject(meta.subject, "UTF-8")
            sentDate = Date()
            val multipart = MimeMultipart()
            multipart.addBodyPart(MimeBodyPart().apply { setContent(localDraft.body, "text/html;charset=UTF-8") })
            for (att in localDraft.attachments) {
                val file = att.file
                if (!file.exists()) continue
                multipart.addBodyPart(MimeBodyPart().apply {
                    dataHandler = DataHandler(FileDataSource(file))
                    fileName = MimeUtility.encodeText(att.filename, "UTF-8", "B")
                    // A picture put into the body by 插入正文 has no content id of its own: the body names it cid:<uuid>.
                    val cid = att.contentId.removePrefix("cid:").ifEmpty { if (att.inline) att.uuid else "" }
                    if (cid.isNotEmpty()) contentID = "<$cid>"
                    // The file name alone makes the part an attachment; the recipient's reader shows an inline one in the body.
                    if (att.inline) disposition = MimeBodyPart.INLINE
                })
            }
            setContent(multipart)
            saveChanges()
        }
    }
}
