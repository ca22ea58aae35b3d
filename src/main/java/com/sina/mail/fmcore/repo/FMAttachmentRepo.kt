/*
 * Serves locally stored attachments through the mail repository interface: lookups and observable
 * queries read from the attachment DAO and convert the rows to attachment entities. Where a
 * keyword is given, an empty keyword picks the unfiltered query. Cloud sharing status is refreshed
 * by grouping file attachments by account, fetching each group's status from the server, and
 * writing the returned fields back in one transaction per account. A failure for one account is
 * logged and the remaining accounts are still processed.
 */
package com.sina.mail.fmcore.repo

import androidx.room.withTransaction
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.fmcore.FMAttachment
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.fmcore.database.entity.toAttachment
import com.sina.mail.fmcore.database.entity.attachmentListDbToSmMapper
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Attachment
 */
class FMAttachmentRepo : MailRepo {

    private val logger by lazy { SMLog("FMAttRepo") }

    /**
     * Taken from the database singleton when the repo is constructed, so every query here goes to
     * that one database.
     */
    private val attachmentDao = FMCoreDb.instance.attachmentDao

    override fun findMail(
        accountEmail: String,
        attUuid: String
    ): AttachmentEntity? {
        // Looks up by attachment uuid only and ignores accountEmail; returns null when no row
        // matches.
        return attachmentDao.load(attUuid)?.toAttachment()
    }

    override fun observeMailIds(
        accountEmail: String,
        messageUuid: String
    ): Flow<List<String>> {
        return attachmentDao.observeUuidsByMessage(messageUuid)
    }

    override fun observeMailsByFolder(keyword: String): Flow<List<FMAttachment>> {
        // True when the keyword is empty, which selects the query over all attachments; any other
        // keyword goes to the keyword query.
        val filterKw = keyword.isEmpty()
        return (if (filterKw) attachmentDao.observeAll()
            else attachmentDao.observeByKeyword(keyword))
            .map(attachmentListDbToSmMapper)
    }

    override fun observeMailsByThread(
        accountEmail: String,
        messageUuid: String
    ): Flow<List<FMAttachment>> {
        return attachmentDao.observeByMessageUuid(messageUuid)
            .map { it.map { att -> att.toAttachment() } }
    }

    override fun findMailsByUuid(uuids: List<SMEntityUuid>): List<FMAttachment> {
        // Queries in chunks of 500 uuids so each DAO call gets a bounded list. For example, 1,200
        // uuids make three calls (500, 500, 200), and the results are joined in chunk order. An
        // empty list makes no call.
        return uuids.chunked(500).flatMap { chunkList ->
            attachmentDao
                .getByUuids(attUuidList = chunkList.map { it.uuid } )
                .map { it.toAttachment() }
        }
    }

    override fun observeMailsByAccount(
        accountEmail: String,
        keyword: String
    ): Flow<List<AttachmentEntity>> {
        val filterKw = keyword.isEmpty()

        return if (filterKw) {
            attachmentDao.observeByAccount(
                accountEmail = accountEmail
            ).map(attachmentListDbToSmMapper)
        } else {
            attachmentDao.observeByAccountAndKeyword(
                accountEmail = accountEmail,
                keyWord = keyword,
            ).map(attachmentListDbToSmMapper)
        }
    }

    override fun observeMailsByLabel(
        accountEmail: String,
        contactEmail: String,
        keyword: String
    ): Flow<List<AttachmentEntity>> {

        val filterKw = keyword.isEmpty()

        return if (filterKw)
            attachmentDao.observeByContact(
                accountEmail = accountEmail,
                contactEmail = contactEmail
            ).map(attachmentListDbToSmMapper) else
            attachmentDao.observeByContactAndKeyword(
                accountEmail = accountEmail,
                contactEmail = contactEmail,
                keyWord = keyword
            ).map(attachmentListDbToSmMapper)
    }

    override fun findMailsByIds(
        accountEmail: String,
        uuidList: List<String>
    ): List<FMAttachment> {
        // Same 500-item chunking as findMailsByUuid; accountEmail is not used in the query.
        return uuidList.chunked(500).flatMap { uuids ->
            attachmentDao.getByUuids(attUuidList = uuids).map { it.toAttachment() }
        }
    }

    internal suspend fun doRefreshCloudAttStatus(
        accountEmail: String,
        entities: List<AttachmentEntity>
    ) {
        // All uuids go in one request as a single comma-separated value, e.g. "a,b,c".
        val uuidListText = entities.joinToString(separator = ",") { it.uuid }
        val resp = FMApiManager.api.fetchAttStatus(
            EmailAuthUtil.authorizeEmail(accountEmail),
            RequestKeyTag.UrlTag(
                accountEmail
            ),
            uuidListText
        )

        // The authorization and URL tag are built from accountEmail, so every entity passed in
        // belongs to that one account.
        val statusList = resp.data.getFileList()

        // A null or empty reply returns before any transaction is opened, leaving stored rows
        // unchanged.
        if (statusList.isNullOrEmpty()) {
            return
        }

        // Wrapping the loop in one transaction commits every update for this account together.
        FMCoreDb.instance.withTransaction {

            for (info in statusList) {
                val remoteInfo = info.cloudAtt
                val remoteStatus = info.sharedStatus

                // The present fields decide the update. Both present write status, expiry and
                // pick-code; cloud info alone writes expiry and pick-code; status alone writes
                // only the status. An entry with neither is skipped.
                if (remoteInfo != null && remoteStatus != null) {
                    attachmentDao.updateShareInfo(
                        sharedStatus = remoteStatus,
                        contentId = info.id,
                        needPickCode = remoteInfo.isPickCode(),
                        expireTime = DateTimeUtils.parseTime(remoteInfo.getExpireTime() ?: "")
                    )
                }
                else if (remoteInfo != null) {
                    attachmentDao.updateExpireAndPickCode(
                        contentId = info.id,
                        expireTime = DateTimeUtils.parseTime(remoteInfo.getExpireTime() ?: ""),
                        needPickCode = remoteInfo.isPickCode()
                    )
                } else if (remoteStatus != null) {
                    attachmentDao.updateShareStatus(sharedStatus = remoteStatus, contentId = info.id)
                }
            }
        }
    }

    suspend fun refreshCloudAttStatusAll() {
        // Only rows returned by getFileAttachments are refreshed; none means no request is sent.
        val attachments = attachmentDao.getFileAttachments()
        if (attachments.isEmpty()) {
            return
        }

        // Grouping by account gives one request per account, because each request is authorized
        // for a single account.
        val groups = attachments.groupBy { it.account }

        for (group in groups) {
            // Catching per group keeps one account's network or parse error from stopping the
            // refresh of the others.
            try {
                doRefreshCloudAttStatus(group.key, group.value.map { it.toAttachment() })
            } catch (e: Throwable) {
                logger.errorWithThrowable("[refreshCloudAttStatusAll] fail ${group.key}", e)
            }
        }

    }

}
