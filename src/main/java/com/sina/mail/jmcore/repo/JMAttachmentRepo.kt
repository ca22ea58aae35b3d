package com.sina.mail.jmcore.repo

import b2.AdListUtil
import com.sina.mail.core.Attachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.jmcore.JMAttachment
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.toJMAttachment
import com.sina.mail.jmcore.database.entity.convertList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class JMAttachmentRepo : AttachmentRepo {

    /**
     * The DAO is fetched once from the shared database instance when the repo is built.
     */
    private val attachmentDao = JMCoreDb.getInstance().getAttachmentDao()

    override fun getAttachment(accountEmail: String, attUuid: String): Attachment? {
        // The row is looked up by uuid alone, so accountEmail plays no part here; a missing row
        // gives null.
        return attachmentDao.load(attUuid)?.toJMAttachment()
    }

    override fun getAttachmentUuids(accountEmail: String, messageUuid: String): Flow<List<String>> {
        return attachmentDao.getUuidsByMessage(messageUuid)
    }

    override fun getAllAttachments(keyword: String): Flow<List<JMAttachment>> {
        // An empty keyword selects the unfiltered query; any other value, even whitespace, goes to
        // the search query.
        return if (keyword.isEmpty()) {
            attachmentDao.getAll().map { list ->
                list.map { it.toJMAttachment() }
            }
        } else {
            attachmentDao.searchAll(keyword).map { list ->
                list.map { it.toJMAttachment() }
            }
        }
    }

    override fun getMessageAttachments(accountEmail: String, messageUuid: String): Flow<List<JMAttachment>> {
        // The conversion reruns on every emission, so each list the DAO flow sends arrives already
        // converted.
        return attachmentDao.getByMessage(messageUuid).map { list ->
            list.map { it.toJMAttachment() }
        }
    }

    // Loads the attachments in sub-lists of uuids
    override fun getAttachmentsByEntityUuids(uuids: List<SMEntityUuid>): List<JMAttachment> {
        // Only the block value of each SMEntityUuid is passed to the DAO as the key.
        return AdListUtil.batchMap(uuids) { subUuids ->
            attachmentDao.getByUuids(subUuids.map { it.block }).map { it.toJMAttachment() }
        }
    }

    override fun getAttachmentsByAccount(accountEmail: String, keyword: String): Flow<List<Attachment>> {
        return if (keyword.isEmpty()) {
            attachmentDao.getByAccount(accountEmail).map { convertList(it) }
        } else {
            attachmentDao.searchByAccount(accountEmail, keyword).map { convertList(it) }
        }
    }

    override fun getAttachmentsByContact(
        accountEmail: String, contactEmail: String, keyword: String
    ): Flow<List<Attachment>> {
        return if (keyword.isEmpty()) {
            attachmentDao.getByContact(accountEmail, contactEmail).map { convertList(it) }
        } else {
            attachmentDao.searchByContact(accountEmail, contactEmail, keyword).map { convertList(it) }
        }
    }

    override fun getAttachmentsByUuids(accountEmail: String, uuidList: List<String>): List<JMAttachment> {
        return AdListUtil.batchMap(uuidList) { subList ->
            attachmentDao.getByUuids(subList).map { it.toJMAttachment() }
        }
    }
}
