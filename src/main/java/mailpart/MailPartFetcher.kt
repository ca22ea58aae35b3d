package mailpart

import com.sun.mail.imap.IMAPMessage
import jakarta.mail.Message
import jakarta.mail.Multipart
import jakarta.mail.Part
import java.io.InputStream

/**
 * Fetches one MIME part of an IMAP message by its IMAP section number ("2", "1.3"), searched from
 * root (the message when null), and puts its decoded content stream in out[0]. A section that the
 * message doesn't have leaves out[0] null.
 */
object MailPartFetcher {

    fun fetchPart(message: IMAPMessage, root: Part?, partId: String, out: Array<InputStream?>) {
        var part: Part = root ?: message
        for (index in partId.split('.')) {
            var content = part.content
            if (content is Message) {
                part = content
                content = content.content
            }
            part = when {
                content is Multipart && index.toInt() in 1..content.count -> content.getBodyPart(index.toInt() - 1)
                content !is Multipart && index == "1" -> part
                else -> return
            }
        }
        out[0] = part.inputStream
    }
}
