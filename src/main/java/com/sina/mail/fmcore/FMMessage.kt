package com.sina.mail.fmcore

import app.db.AddressBundleEntity
import com.sina.mail.core.Contact
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.utils.ICalendarParser
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.TMessageFts
import com.sina.mail.fmcore.database.entity.toAttachment
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.launch
import mail.message.dao.MessageDao
import org.jsoup.Jsoup
import java.io.File

/**
 * A message of the app's own mail service, read from its row in the FM store. [entity] is swapped
 * for a fresh row whenever the row changes (flags, tags), so a message equals only itself: the list a
 * store change brings is never taken for the one it replaces (the shared inbox flow drops equal lists).
 */
class FMMessage(var entity: MessageEntity) : MailMessage {

    val dao: MessageDao get() = FMCoreDb.instance.messageDao

    val id: Long? get() = entity.pkey

    val accountEmail: String get() = entity.account

    override val uuid: String get() = entity.uuid

    override val messageId: String get() = entity.mid

    /** Bit 0x80 marks a message deleted on the server. */
    override val isDeleted: Boolean get() = hasFlag(0x80)

    /** Whether the reading screen shows its tip line: the sender asked to be told when the mail is read. */
    val hasTip: Boolean get() = entity.mailTrackNotice

    override val date: Long get() = entity.date

    override val isDraft: Boolean get() = entity.folderStandardType == "drafts"

    override val isComplete: Boolean get() = entity.detailLoaded

    override val subject: String get() = entity.subject

    override val summary: String get() = entity.sketch

    override val flags: Int get() = entity.flags

    override fun hasFlag(flag: Int): Boolean = (entity.flags and flag) == flag

    override fun isFlagged(flagMask: Int): Boolean = hasFlag(flagMask)

    override val size: Long get() = cacheFile.length()

    /** The uuid of the folder the message is in. */
    override val folderName: String get() = entity.folderUuid

    override val sender: String get() = entity.addressBundle.from.firstOrNull()?.email ?: ""

    override val account: String get() = entity.account

    override val recipients: ArrayList<Contact>
        get() = ArrayList<Contact>().apply {
            addAll(entity.addressBundle.to)
            addAll(entity.addressBundle.cc)
            addAll(entity.addressBundle.bcc)
        }

    override val cacheFile: File get() = MessageCacheHelper.getMessageBodyFile(this, false)

    /**
     * Fetches the body with 1/getmessage into [cacheFile], its attachments into their table, marks the
     * row loaded (with the copies it names, which the list's envelope lacks) and, in the background,
     * puts its words in the full-text index that local search matches (message_fts).
     */
    override fun saveToCache() {
        val detail = kotlinx.coroutines.runBlocking {
            FMApiManager.mailApi.getMessage(
                EmailAuthUtil.authorizeEmail(entity.account), RequestKeyTag.UrlTag(entity.account),
                entity.fid, entity.mid
            ).parseBiz()
        }
        MessageCacheHelper.getMessageBodyFile(this, true).writeText(detail.content ?: "")
        val atts = detail.attachments.orEmpty().map {
            Attachment(null, "${entity.uuid}_${it.id}", it.name ?: "", 0, it.name ?: "", it.type ?: "",
                (it.size ?: 0f).toLong(), !it.cid.isNullOrEmpty(), it.cid ?: "", it.download ?: "", it.partId ?: "",
                entity.uuid, entity.folderUuid, entity.account, entity.date, "", Attachment.EMPTY)
        }
        FMCoreDb.instance.runInTransaction {
            FMCoreDb.instance.attachmentDao.deleteByMessage(entity.uuid)
            FMCoreDb.instance.attachmentDao.insert(atts)
        }
        // A meeting invite (an .ics part) is fetched and kept in the calendar store, which the reading screen shows.
        atts.firstOrNull { it.mimeType.startsWith("text/calendar") || it.name.endsWith(".ics", true) }?.let { ics ->
            val att = FMNormalAttachment(ics)
            FMApiManager.okHttpClient.newCall(okhttp3.Request.Builder().url(att.downloadSource.urL).build()).execute()
                .use { r -> att.getFile(false).apply { parentFile?.mkdirs() }.writeBytes(r.body!!.bytes()) }
            ICalendarParser.parseAICalData(att.getFile(false), entity.account, null)?.let {
                MailCore.calendarRepo.save(CalendarEventEntry(MailCore.generateUuid(), entity.uuid, ics.uuid, entity.account, it))
            }
        }
        dao.markDetailLoaded(entity.uuid)
        dao.getByUuid(entity.uuid)?.let { entity = it }
        detail.cc?.let { cc ->
            entity = entity.copy(addressBundle = entity.addressBundle.copy(cc = cc.map { it.toAddress() }))
            dao.update(entity)
        }
        val row = entity
        MailCore.globalScope.launch {
            runCatching {
                FMCoreDb.instance.messageFtsDao.insert(TMessageFts.createFtsEntity(row.pkey!!, row.addressBundle, row.subject,
                    Jsoup.parse(detail.content ?: "").body().text(), FMCoreDb.instance.attachmentDao.getByMessage(row.uuid)))
            }.onFailure { SMLog.instance.errorWithThrowable("fts msg ${row.subject} fail, pkey:${row.pkey}", it) }
        }
    }

    override val isEncrypted: Boolean get() = false

    /** The HTML body, once [saveToCache] has stored it. */
    override val contentType: String?
        get() = cacheFile.takeIf { it.exists() }?.readText()

    override val attachments: ArrayList<AttachmentEntity>
        get() = ArrayList<AttachmentEntity>(FMCoreDb.instance.attachmentDao.getByMessage(entity.uuid).map { it.toAttachment() })

    /** The account the message belongs to. */
    override val body: MailAccount?
        get() = MailCore.getAuthorizerByClass(FMCore::class.java).accountRepo.findAccount(entity.account)

    override val parts: AddressBundleEntity get() = entity.addressBundle

    override val folder: MailFolder?
        get() = FMCoreDb.instance.folderDao.load(entity.folderUuid)?.let { FMFolder(it) }

    override fun recentFetchFullMessage() {
        if (!entity.detailLoaded) saveToCache()
    }

    override suspend fun refreshRemoteFlag() {
        (folder as? FMFolder)?.onUpdateMsg(arrayListOf(entity.imapUid))
        dao.getByUuid(entity.uuid)?.let { entity = it }
    }

    override val isSynced: Boolean get() = entity.mid.isNotEmpty()

    override suspend fun delete() {
        (folder as? FMFolder)?.deleteMessages(listOf(this))
    }

    override fun toString(): String = "FMMessage(entity=$entity)"
}
