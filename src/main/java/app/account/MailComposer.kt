/*
 * Builds outgoing reply and forward drafts from an existing GDMessage. buildRecipients works out
 * To and Cc lists from the original's sender and recipients, leaving out the account's own
 * address. Its map uses the same keys (0 for To, 1 for Cc) that buildForwardMail and
 * buildReplyMail read when they call addAddresses. Each builder creates the draft from the
 * original's folder, then sets the subject, recipients, HTML body and sketch. It persists the
 * draft through the DAO and then copies attachments onto it.
 */
package app.account

import app.util.common.CommonUtils
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAddress
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.proxy.AddressProxy
import java.io.File

/**
 * 邮件构造器, 根据现有邮件创建转发/回复邮件
 */
object MailComposer {

    /**
     * 建立收件人列表
     * @return Map, key["0": To, "1": Cc]
     */
    fun buildRecipients(mail: GDMessage, replyAll: Boolean): Map<Int, List<GDAddress>> {
        val map = mutableMapOf<Int, List<GDAddress>>()

        // Without a folder and account there is no own address to exclude, so an empty map is
        // returned and neither key is present.
        val sourceAccount = mail.folder?.account ?: return map

        val fromAddress = mail.from
        val toAddressList = mail.mailTo
        val ccAddressList = mail.cc

        val receiver = mutableListOf<GDAddress>()
        val copyReceiver = mutableListOf<GDAddress>()
        if (null != fromAddress) {
            // The sender goes into To only when it differs from the account's own email, so
            // replying to a mail you sent yourself does not address yourself.
            if (fromAddress.email != sourceAccount.email) { //排除来自于自己发的邮件
                receiver.add(fromAddress)
            }
        }
        if (!toAddressList.isNullOrEmpty()) {
            if (replyAll) {
                val exceptMe = mutableListOf<GDAddress>()
                toAddressList.forEach {
                    if (it.email != sourceAccount.email) {
                        exceptMe.add(it)
                    }
                }
                receiver.addAll(exceptMe)
            } else {
                // For a plain reply, To is taken from the original's To list only when the sender
                // was excluded; then the first entry that is not the account's own address is
                // used. Example: from self, To [self, a, b] gives To [a].
                if (receiver.isEmpty()) {
                    var result: GDAddress? = null
                    for (address in toAddressList) {
                        if (address.email != sourceAccount.email) {
                            result = address
                            break
                        }
                    }
                    if (null != result) {
                        receiver.add(result)
                    }
                }
            }
        }
        // If every candidate was excluded, the account's own address is used as the single To
        // entry, so key 0 always holds at least one address.
        if (receiver.isEmpty()) {
            val address: GDAddress = AddressProxy.getInstance()
                .getOrCreateAddress(sourceAccount.email, true, sourceAccount.displayName)
            receiver.add(address)
        }

        // Cc is filled only for reply-all, from the original's Cc minus the account's own address.
        if (replyAll && null != ccAddressList && ccAddressList.isNotEmpty()) {
            val exceptMe = mutableListOf<GDAddress>()
            ccAddressList.forEach {
                if (it.email != sourceAccount.email) {
                    exceptMe.add(it)
                }
            }
            copyReceiver.addAll(exceptMe)
        }
        map[0] = receiver
        // Key 1 is added only when reply-all produced a non-empty Cc list; otherwise callers get
        // null for it[1].
        if (replyAll && copyReceiver.isNotEmpty()) {
            map[1] = copyReceiver
        }
        return map
    }

    /**
     * @return 新建的待发送的邮件
     * @param recipients 收件人, 为null即创建转发邮件
     * @param sourceText 引用文字
     * @param attachments 附件列表, 为null则默认不转发附件
     * @param content 覆盖的正文
     */
    fun buildForwardMail(
        refMail: GDMessage,
        content: String? = null,
        replyAll: Boolean,
        recipients: Map<Int, List<GDAddress>>? = null,
        sourceText: String? = null,
        isForward: Boolean = false,
        attachments: List<GDBodyPart>? = null
    ): GDMessage {
        val imapSmtpMailProxy = ImapSmtpMailProxy.getInstance()
        val sendingMail = imapSmtpMailProxy.createMessageFromFolder(refMail)

        // A null recipients map means forward and gives a "转发：" prefix; any map gives "回复：". A
        // null original subject leaves just the prefix.
        val subject = String.format(if (recipients == null) "转发：%s" else "回复：%s", refMail.subject ?: "")
        sendingMail.subject = subject

        // Only forwarded calendar mails get this. flags is overwritten with MessageMeetingForward,
        // not combined with the existing bits.
        if (isForward && refMail.iCalendar != null) {
            sendingMail.flags = GDMessage.MessageMeetingForward
            sendingMail.setForwardMid(refMail.mid)
        }

        // Index 0 adds the To list and index 1 the Cc list; either entry may be null when
        // buildRecipients did not produce it.
        recipients?.let {
            imapSmtpMailProxy.addAddresses(
                sendingMail,
                it[0],
                0, false
            )
            imapSmtpMailProxy.addAddresses(
                sendingMail,
                it[1],
                1, false
            )
        }

        val finalBody: String
        // With no quoted text, the body comes from the compose.html template under the web base
        // path, with content replacing the placeholder comment. The !! means an unreadable
        // template throws here.
        if (sourceText == null || sourceText.isEmpty()) {
            // 建立新消息的bodyText
            val messageBody = content ?: ""
            finalBody = CommonUtils.readFileText(
                File(MailApp.webBasePath + File.separator + "compose.html"), "UTF-8"
            )!!.replace("<!--CON-TEN-T-->", messageBody)
        } else {
            finalBody = imapSmtpMailProxy.buildFullBody(
                sendingMail.sendByAccount, refMail, content ?: "", sourceText
            )
        }

        sendingMail.setBodyText(finalBody)

        // With quoted text, the sketch is that text with all whitespace removed and cut to 100
        // characters. For example, 130 non-space characters keep the first 100, and 40 keep all
        // 40. Without quoted text, the original's sketch is reused.
        val sketch = if (sourceText.isNullOrEmpty()) {
            refMail.sketch
        } else {
            sourceText.replace("\\s+".toRegex(), "").let {
                if (it.length > 100) it.substring(0, 100) else it
            }
        }
        sendingMail.sketch = sketch

        // 将新消息持久化
        MailApp.getInstance2().daoSession.gdMessageDao.update(sendingMail)

        //处理附件
        if (attachments.isNullOrEmpty()) {
            // With no attachments given, the draft is returned without copying any; copying
            // happens only after the DAO update above.
            return sendingMail
        } else {
            // The third argument is true for forward or plain reply and false for reply-all.
            AttachmentProxy.getInstance()
                .copyAttachments(attachments, sendingMail, !replyAll)
        }
        return sendingMail
    }

    /**
     * @return 新建的待发送的邮件
     * @param recipients 收件人, 为null即创建转发邮件
     * @param sourceText 引用文字
     */
    fun buildReplyMail(
        refMail: GDMessage,
        content: String?,
        replyAll: Boolean = false,
        recipients: Map<Int, List<GDAddress>>? = null,
        sourceText: String? = null,
        isForward: Boolean = false
    ): GDMessage {
        // Same steps as buildForwardMail, except that the no-quote body is built inline and
        // attachments always come from the original's bodyParts.
        val imapSmtpMailProxy = ImapSmtpMailProxy.getInstance()
        val sendingMail = imapSmtpMailProxy.createMessageFromFolder(refMail)

        if (isForward && refMail.iCalendar != null) {
            sendingMail.flags = GDMessage.MessageMeetingForward
            sendingMail.setForwardMid(refMail.mid)
        }

        // 为消息设置主题
        val subject = String.format(if (recipients == null) "转发：%s" else "回复：%s", refMail.subject ?: "")
        sendingMail.subject = subject

        // Reads the same keys as buildForwardMail: 0 for To, 1 for Cc.
        recipients?.let {
            imapSmtpMailProxy.addAddresses(
                sendingMail,
                it[0],
                0, false
            )
            imapSmtpMailProxy.addAddresses(
                sendingMail,
                it[1],
                1, false
            )
        }

        val finalBody: String
        if (sourceText == null || sourceText.isEmpty()) {
            // 建立新消息的bodyText
            val messageBody = content ?: ""
            // Blank lines, a "--" separator and empty sign and advert divs come first, followed by
            // the original quoted with the content by buildQuotedBody.
            finalBody = StringBuilder().apply {
                append("<div></br></br></div>\n")
                append("--<br/>\n");
                append("<div id=\"sign\"></div>\n")
                append("<div id=\"advert\"></div>")
                append(imapSmtpMailProxy.buildQuotedBody(refMail, messageBody));
            }.toString()
        } else {
            finalBody = imapSmtpMailProxy.buildFullBody(
                sendingMail.sendByAccount, refMail, content ?: "", sourceText
            )
        }

        sendingMail.setBodyText(finalBody)

        // Same sketch rule as buildForwardMail: whitespace stripped, at most 100 characters,
        // otherwise the original's sketch.
        val sketch = if (sourceText.isNullOrEmpty()) {
            refMail.sketch
        } else {
            sourceText.replace("\\s+".toRegex(), "").let {
                if (it.length > 100) it.substring(0, 100) else it
            }
        }
        sendingMail.sketch = sketch

        // 将新消息持久化
        MailApp.getInstance2().daoSession.gdMessageDao.update(sendingMail)

        //处理附件
        AttachmentProxy.getInstance()
            .copyAttachments(refMail.bodyParts, sendingMail, !replyAll)
        // By this point every body part of the original has been passed to copyAttachments, with
        // the flag set to !replyAll.
        return sendingMail
    }

}
