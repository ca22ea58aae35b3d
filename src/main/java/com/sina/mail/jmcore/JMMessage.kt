package com.sina.mail.jmcore

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.Contact
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MessageNotExistsException
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.uidmail.FlaggedMessage
import com.sina.mail.core.utils.ICalendarParser
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.TMessageFts
import com.sina.mail.jmcore.database.entity.attachmentDbToSm
import com.sina.mail.jmcore.database.entity.folderDbToJm
import app.db.AddressBundleEntity
import com.sina.mail.core.MailCore
import jakarta.mail.Flags
import jakarta.mail.Multipart
import jakarta.mail.Part
import jakarta.mail.internet.MimePart
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

/**
 * A message of an IMAP/SMTP account: its row in JMCoreDb's message table. Flag bit 1 is \Seen and
 * bit 2 is \Flagged, as JMFolder stores them. The body is fetched from the server into [cacheFile]
 * by [saveToCache]; the attachment parts become rows of the attachment table, keyed by their IMAP
 * part number ("1", "2.1", ...).
 */
class JMMessage(var entity: MessageEntity) : FlaggedMessage() {

    /** The message's IMAP uid in its folder. */
    val uid: Long get() = entity.imapUid

    override val uuid: String get() = entity.uuid
    override val messageId: String get() = entity.messageId
    override val isDeleted: Boolean get() = entity.folderStandardType == "trash"
    override val date: Long get() = entity.date
    override val isDraft: Boolean get() = entity.folderStandardType == "drafts"
    override val isComplete: Boolean get() = entity.detailLoaded
    override val subject: String get() = entity.subject
    override val summary: String get() = entity.sketch
    override val flags: Int get() = entity.flags
    override val size: Long get() = cacheFile.length()

    /** The uuid of the folder the message is in, as JMFolder.folderKey. */
    override val folderName: String get() = entity.folderUuid
    override val sender: String
        get() = (entity.addressBundle.sender ?: entity.addressBundle.from.firstOrNull())?.email ?: ""
    override val account: String get() = entity.account
    override val recipients: ArrayList<Contact>
        get() = ArrayList<Contact>().apply {
            addAll(entity.addressBundle.to)
            addAll(entity.addressBundle.cc)
            addAll(entity.addressBundle.bcc)
        }
    override val isEncrypted: Boolean get() = false

    /** The stored html body, or null before [saveToCache] has run. */
    override val contentType: String?
        get() = cacheFile.takeIf { it.exists() }?.readText()

    override val attachments: ArrayList<AttachmentEntity>
        get() = JMCoreDb.getInstance().getAttachmentDao().getByMessage(entity.uuid)
            .mapTo(ArrayList()) { it.attachmentDbToSm() }

    override val body: MailAccount?
        get() = JMCoreDb.getInstance().getAccountDao().findByEmail(entity.account)?.let(::JMAccount)

    override val parts: AddressBundleEntity get() = entity.addressBundle

    override val folder: MailFolder?
        get() = JMCoreDb.getInstance().getFolderDao().load(entity.folderUuid)?.folderDbToJm()

    override val isSynced: Boolean get() = entity.detailLoaded

    override fun saveToCache() {
        val account = body as? JMAccount ?: throw UnauthorizedException(entity.account)
        val imapFolder = JMSessionManager.getFolder2(entity.imapFolderPath, account.serverConfig, false)
        val message = imapFolder.getMessageByUID(entity.imapUid) ?: throw MessageNotExistsException()
        val html = StringBuilder()
        val atts = ArrayList<Attachment>()
        collectParts(message, "", html, atts)
        cacheFile.parentFile?.mkdirs()
        cacheFile.writeText(html.toString())
        val db = JMCoreDb.getInstance()
        val text = Jsoup.parse(html.toString()).body().text()
        db.runInTransaction {
            db.getAttachmentDao().deleteByMessage(entity.uuid)
            if (atts.isNotEmpty()) db.getAttachmentDao().insert(atts)
            // From the stored row, so that flags set meanwhile are not written back over. The row's snippet is
            // the body's text cut to 100 characters, as a REST one; bit 4 marks a mail with attachments.
            db.getMessageDao().getMessageByUuid(entity.uuid)?.let {
                db.getMessageDao().update(it.copy(detailLoaded = true, sketch = text.take(100),
                    flags = if (atts.any { a -> !a.inline }) it.flags or 4 else it.flags))
            }
        }
        // A meeting invite (its text/calendar part) is kept in the calendar store, which the reading screen shows.
        val ics = MessageCacheHelper.getMessageDir(this, false).resolve("invite.ics")
        if (ics.exists()) ICalendarParser.parseAICalData(ics, entity.account, null)?.let {
            MailCore.calendarRepo.save(CalendarEventEntry(MailCore.generateUuid(), entity.uuid, "", entity.account, it))
        }
        // The words of the row, body and attachment names go to the full-text index that local search reads.
        val row = db.getMessageDao().getMessageByUuid(entity.uuid) ?: return
        MailCore.globalScope.launch {
            runCatching {
                db.getMessageFtsDao().insert(TMessageFts.create(row.pkey!!, row.addressBundle, row.subject,
                    text, db.getAttachmentDao().getByMessage(row.uuid)))
            }.onFailure { SMLog.instance.errorWithThrowable("fts msg ${row.subject} fail, pkey:${row.pkey}", it) }
        }
    }

    /** Whether the body gathered so far by [collectParts] is an escaped text/plain part. */
    private var plainBody = false

    /**
     * Walks the MIME tree: the first text/html part (or else the first text/plain one, escaped)
     * becomes the body; every part with a file name or an attachment disposition is listed.
     */
    private fun collectParts(part: Part, partId: String, html: StringBuilder, atts: ArrayList<Attachment>) {
        val content = part.content
        if (content is Multipart) {
            for (i in 0 until content.count) {
                val id = if (partId.isEmpty()) "${i + 1}" else "$partId.${i + 1}"
                collectParts(content.getBodyPart(i), id, html, atts)
            }
            return
        }
        if (part.isMimeType("text/calendar")) {
            MessageCacheHelper.getMessageDir(this, true).resolve("invite.ics").writeBytes(part.inputStream.readBytes())
        }
        val filename = part.fileName
        if (filename != null || Part.ATTACHMENT.equals(part.disposition, true)) {
            val name = filename ?: "attachment"
            atts += Attachment(
                null, MailCore.generateUuid(), name, name,
                part.contentType.substringBefore(';').trim().lowercase(),
                part.size.toLong().coerceAtLeast(0), Part.INLINE.equals(part.disposition, true),
                ((part as? MimePart)?.contentID ?: "").trim('<', '>'),
                "", "", partId.ifEmpty { "1" },
                entity.uuid, entity.folderUuid, entity.account, entity.date
            )
        } else if ((html.isEmpty() || plainBody) && part.isMimeType("text/html")) {
            html.setLength(0)
            plainBody = false
            html.append(content as String)
        } else if (html.isEmpty() && part.isMimeType("text/plain")) {
            plainBody = true
            html.append("<pre>")
                .append((content as String).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</pre>")
        }
    }

    override fun recentFetchFullMessage() {
        if (!isComplete || !cacheFile.exists()) saveToCache()
    }

    override suspend fun refreshRemoteFlag() {
        val holder = folder as? JMFolder ?: return
        holder.onUpdateMsg(arrayListOf(uid))
    }

    override suspend fun delete() {
        val holder = folder as? JMFolder ?: return
        // The server's copy is flagged \Deleted and expunged; deleteMessages drops only the stored row.
        JMSessionManager.getFolder2(holder.tFolder.imapPath, holder.account.serverConfig, false).apply {
            getMessageByUID(uid)?.let { setFlags(arrayOf(it), Flags(Flags.Flag.DELETED), true); expunge() }
        }
        holder.deleteMessages(listOf(uid))
    }

    override fun equals(other: Any?): Boolean = other is JMMessage && other.entity == entity

    override fun hashCode(): Int = entity.hashCode()

    override fun toString(): String = "JMMessage(entity=$entity)"
}
