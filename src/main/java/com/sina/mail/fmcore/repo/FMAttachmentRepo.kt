package com.sina.mail.fmcore.repo

import androidx.room.withTransaction
import listutil.AdListUtil
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DateFormatUtils
import app.push.client.Logger2
import com.sina.mail.core.Attachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.fmcore.FMAttachment
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.fmcore.database.entity.toAttachment
import com.sina.mail.fmcore.database.entity.attachmentListDbToSmMapper
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.FMRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Attachment
 */
class FMAttachmentRepo : MailRepo {

    private val logger by lazy { SMLog("FMAttRepo") }

    private val attachmentDao = FMCoreDb.instance.attachmentDao

    override fun findMail(
        accountEmail: String,
        attUuid: String
    ): Attachment? {
        return attachmentDao.load(attUuid)?.toAttachment()
    }

    override fun observeMailIds(
        accountEmail: String,
        messageUuid: String
    ): Flow<List<String>> {
        return attachmentDao.observeUuidsByMessage(messageUuid)
    }

    override fun observeMailsByFolder(keyword: String): Flow<List<FMAttachment>> {
        // An empty keyword means no filtering, so every attachment is observed.
        val filterKw = keyword.isEmpty()
        return (if (filterKw) attachmentDao.observeAll()
            else attachmentDao.observeByKeyword(keyword))
            .map(attachmentListDbToSmMapper)
    }

    override fun observeMailsByThread(
        accountEmail: String,
        messageUuid: String
    ): Flow<List<FMAttachment>> {
        return attachmentDao.observeByMessage(messageUuid)
            .map { it.map { att -> att.toAttachment() } }
    }

    override fun findMailsByUuid(uuids: List<SMEntityUuid>): List<FMAttachment> {
        return AdListUtil.processInChunks(uuids) { chunkList ->
            attachmentDao
                .findByUuids(uuids = chunkList.map { it.uuid } )
                .map { it.toAttachment() }
        }
    }

    override fun observeMailsByAccount(
        accountEmail: String,
        keyword: String
    ): Flow<List<Attachment>> {
        // Same rule: an empty keyword lists the whole account, and any other keyword runs a
        // search.
        val filterKw = keyword.isEmpty()

        return if (filterKw) {
            attachmentDao.observeByAccount(
                accountEmail = accountEmail
            ).map(attachmentListDbToSmMapper)
        } else {
            attachmentDao.searchByAccount(
                accountEmail = accountEmail,
                keyword = keyword,
            ).map(attachmentListDbToSmMapper)
        }
    }

    override fun observeMailsByLabel(
        accountEmail: String,
        contactEmail: String,
        keyword: String
    ): Flow<List<Attachment>> {

        val filterKw = keyword.isEmpty()

        return if (filterKw)
            attachmentDao.observeByContact(
                accountEmail = accountEmail,
                contactEmail = contactEmail
            ).map(attachmentListDbToSmMapper) else
            attachmentDao.searchByContact(
                accountEmail = accountEmail,
                contactEmail = contactEmail,
                keyword = keyword
            ).map(attachmentListDbToSmMapper)
    }

    override fun findMailsByIds(
        accountEmail: String,
        uuidList: List<String>
    ): List<FMAttachment> {
        return AdListUtil.processInChunks(uuidList) { uuids ->
            attachmentDao.findByUuids(uuids = uuids).map { it.toAttachment() }
        }
    }

    internal suspend fun doRefreshCloudAttStatus(
        accountEmail: String,
        entities: List<AttachmentEntity>
    ) {
        // Uuids go to the server as one comma-joined string, e.g. uuids a, b, c become "a,b,c".
        val uuidListText = entities.joinToString(separator = ",") { it.uuid }
        val resp = FMApiManager.api.fetchAttStatus(
            Logger2.encode(accountEmail),
            FMRequests.FolderListRequest(
                accountEmail = accountEmail
            ),
            uuidListText
        )

        val statusList = resp.data.list

        // A missing or empty list from the server leaves every local row unchanged.
        if (statusList.isNullOrEmpty()) {
            return
        }

        // One transaction per response, so an exception partway through rolls back every status
        // update from that response.
        FMCoreDb.get().withTransaction {

            for (info in statusList) {
                val remoteInfo = info.info
                val remoteStatus = info.status

                // Each entry updates only the fields the server sent: both fields give a full
                // update, info alone sets time and code, status alone sets status, and an entry
                // with neither is skipped.
                if (remoteInfo != null && remoteStatus != null) {
                    attachmentDao.updateCloudStatus(
                        status = remoteStatus,
                        uuid = info.uuid,
                        statusCode = remoteInfo.statusCode(),
                        statusTime = DateFormatUtils.toMillis(remoteInfo.dateString())
                    )
                }
                else if (remoteInfo != null) {
                    attachmentDao.updateStatus(
                        uuid = info.uuid,
                        statusTime = DateFormatUtils.toMillis(remoteInfo.dateString()),
                        statusCode = remoteInfo.statusCode()
                    )
                } else if (remoteStatus != null) {
                    attachmentDao.updateStatusById(uuid = info.uuid, status = remoteStatus)
                }
            }
        }
    }

    suspend fun refreshCloudAttStatusAll() {
        val attachments = attachmentDao.getAll()
        // With no stored attachments, no request is made.
        if (attachments.isEmpty()) {
            return
        }

        // Grouping by account means one status request per account, carrying all of that account's
        // attachment uuids.
        val groups = attachments.groupBy { it.accountEmail }

        for (group in groups) {
            // Failures are caught per account, so one failing request or write only logs and the
            // remaining accounts are still refreshed.
            try {
                doRefreshCloudAttStatus(group.key, group.value)
            } catch (e: Throwable) {
                logger.e("[refreshCloudAttStatusAll] fail ${group.key}", e)
            }
        }

    }

}
