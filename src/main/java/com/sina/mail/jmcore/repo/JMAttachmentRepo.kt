/*
 * Serves attachment records from the JMCoreDb attachment DAO through the MailRepo interface,
 * converting each database row with attachmentDbToSm before returning it. The observe methods wrap
 * DAO flows and convert each emitted list, so callers get a new converted list whenever the DAO
 * flow emits. Methods that take a keyword run an unfiltered query when it is empty and a keyword
 * query otherwise. Bulk lookups split the uuids into chunks of CHUNK_SIZE and join the results.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.jmcore.JMAttachment
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.attachmentDbToSm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class JMAttachmentRepo : MailRepo {

    /**
     * Taken once from the JMCoreDb singleton when the repo is constructed, and shared by every
     * method.
     */
    private val attachmentDao = JMCoreDb.getInstance().getAttachmentDao()

    override fun findMail(accountEmail: String, attUuid: String): AttachmentEntity? {
        // Returns null when the DAO finds no row for attUuid.
        return attachmentDao.load(attUuid)?.attachmentDbToSm()
    }

    override fun observeMailIds(accountEmail: String, messageUuid: String): Flow<List<String>> {
        return attachmentDao.observeUuidsByMessage(messageUuid)
    }

    override fun observeMailsByFolder(keyword: String): Flow<List<JMAttachment>> {
        // An empty keyword means no filter, so every attachment is observed.
        return if (keyword.isEmpty()) {
            attachmentDao.observeAll().map { list ->
                list.map { it.attachmentDbToSm() }
            }
        } else {
            attachmentDao.observeByKeyword(keyword).map { list ->
                list.map { it.attachmentDbToSm() }
            }
        }
    }

    override fun observeMailsByThread(accountEmail: String, messageUuid: String): Flow<List<JMAttachment>> {
        return attachmentDao.observeByMessage(messageUuid).map { list ->
            list.map { it.attachmentDbToSm() }
        }
    }

    // Loads the attachments in sub-lists of uuids
    override fun findMailsByUuid(uuids: List<SMEntityUuid>): List<JMAttachment> {
        // For example, 1200 uuids give chunks of 500, 500 and 200, so three queries run and their
        // results are joined in chunk order; an empty list runs no query and returns an empty
        // list.
        return uuids.chunked(CHUNK_SIZE).flatMap { subUuids ->
            attachmentDao.getByUuids(subUuids.map { it.uuid }).map { it.attachmentDbToSm() }
        }
    }

    override fun observeMailsByAccount(accountEmail: String, keyword: String): Flow<List<AttachmentEntity>> {
        return if (keyword.isEmpty()) {
            attachmentDao.observeByAccount(accountEmail).map { list -> list.map { it.attachmentDbToSm() } }
        } else {
            attachmentDao.observeByAccountKeyword(accountEmail, keyword).map { list -> list.map { it.attachmentDbToSm() } }
        }
    }

    override fun observeMailsByLabel(
        accountEmail: String, contactEmail: String, keyword: String
    ): Flow<List<AttachmentEntity>> {
        return if (keyword.isEmpty()) {
            // An empty keyword observes all attachments for the account and contact pair.
            attachmentDao.observeByAccountContact(accountEmail, contactEmail).map { list -> list.map { it.attachmentDbToSm() } }
        } else {
            attachmentDao.observeByAccountContactKeyword(accountEmail, contactEmail, keyword).map { list -> list.map { it.attachmentDbToSm() } }
        }
    }

    override fun findMailsByIds(accountEmail: String, uuidList: List<String>): List<JMAttachment> {
        // Same chunking as findMailsByUuid, but the caller passes raw uuid strings.
        return uuidList.chunked(CHUNK_SIZE).flatMap { subList ->
            attachmentDao.getByUuids(subList).map { it.attachmentDbToSm() }
        }
    }

    companion object {
        /** Uuids per query, below SQLite's limit of 999 bound values. */
        private const val CHUNK_SIZE = 500
    }
}
