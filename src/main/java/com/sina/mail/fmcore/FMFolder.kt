/*
 * Links one stored folder row to the mail server's REST API and to the local Room message table.
 * Remote calls go through FMApiManager.mailApi and are authorized with EmailAuthUtil for the
 * folder's account value. Replies are written back through MessageDao, mostly inside a
 * transaction. Batch operations split their input into chunks of 100 (or the caller's page size)
 * and send one request per chunk, each followed by the local insert or delete for that chunk, so a
 * failure midway leaves earlier chunks already applied. Message arguments are checked by
 * verifyMessages: each must be an FMMessage whose folderName equals this folder's id.
 */
package com.sina.mail.fmcore

import androidx.room.withTransaction
import com.google.gson.Gson
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.uidmail.UidFolder
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.core.utils.ToStringDiffCallback
import com.sina.mail.core.utils.diffLists
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.FolderEntity
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.toMessage
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.FolderFlagsPojo
import com.sina.mail.fmcore.rest.pojo.MailListResponse
import com.sina.mail.fmcore.rest.pojo.MailListWithCounts
import com.sina.mail.fmcore.rest.pojo.MailSummary
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import mail.message.dao.AccountDao
import mail.message.dao.FolderDao
import mail.message.dao.MessageDao
import kotlinx.coroutines.launch
import app.db.AddressBundleEntity
import app.db.IdFlagsRow
import app.db.MinMaxLong

/**
 * Equality and hashing depend only on folderEntity, so two instances that wrap equal entities
 * count as the same folder, for example as map keys.
 */
class FMFolder(val folderEntity: FolderEntity) : UidFolder() {

    /**
     * Taken from the shared FMCoreDb singleton once, when the folder is constructed.
     */
    val accountDao: AccountDao = FMCoreDb.instance.accountDao
    val fileDao: FolderDao = FMCoreDb.instance.folderDao
    val messageDao: MessageDao = FMCoreDb.instance.messageDao

    override val id: String = folderEntity.uuid
    override val name: String = folderEntity.name
    override val displayName: String = folderEntity.standardType
    /**
     * path holds the entity's account value and is passed as accountEmail to DAO queries and to
     * EmailAuthUtil.
     */
    override val path: String = folderEntity.account
    /**
     * accountId holds the entity's fid and is the folder key passed as fid to every API call and
     * DAO query below.
     */
    val accountId = folderEntity.fid
    val localizedName = folderEntity.flagColor
    val selectable = folderEntity.enable
    val folderType = folderEntity.msgCount
    val lastUpdateTime = folderEntity.size
    /**
     * Both values parse folderEntity.flags with a new Gson at construction, so flags JSON that
     * Gson cannot parse makes the constructor throw.
     */
    val subscribed = Gson().fromJson<FolderFlagsPojo>(folderEntity.flags, FolderFlagsPojo::class.java).user
    val writable = Gson().fromJson<FolderFlagsPojo>(folderEntity.flags, FolderFlagsPojo::class.java).sys


    /**
     * Drops every locally stored message of this folder, then its cached files on disk. Nothing is
     * sent to the server.
     */
    override fun refresh() {
        val list = messageDao.getByAccountAndFolder(accountId, path).map { it.toMessage() }
        // The rows are loaded and converted with toMessage first, because deleteLocalMessages
        // casts each item to FMMessage and deletes by its uuid.
        FMCoreDb.instance.runInTransaction { deleteLocalMessages(list) }
        MessageCacheHelper.getFolderDir(path, id).deleteRecursively()
    }

    /**
     * Moves messages on the server to another folder, then removes them locally. This method
     * writes no rows for the target folder.
     */
    override suspend fun moveMessages(messages: List<MailMessage>, target: MailFolder) {
        if (messages.isEmpty()) {
            return
        }
        // The target must be an FMFolder with the same path value. Anything else is rejected
        // before any request is sent.
        if (target !is FMFolder || target.path != path) {
            throw IllegalArgumentException()
        }
        verifyMessages(messages)
        // 250 messages become requests of 100, 100 and 50, each followed by a local delete. If a
        // later request throws, the earlier chunks are already moved and deleted locally.
        for (chunk in messages.chunked(100)) {
            FMApiManager.mailApi.moveMessages(
                EmailAuthUtil.authorizeEmail(path),
                RequestKeyTag.UrlTag(path),
                accountId,
                target.accountId,
                chunk.map { (it as FMMessage).entity.mid }
            )
            deleteLocalMessages(chunk)
        }
    }

    /**
     * Deletes rows by each message's uuid in a single transaction. A non-FMMessage item makes the
     * cast throw, and the transaction then rolls back.
     */
    fun deleteLocalMessages(messages: List<MailMessage>) {
        FMCoreDb.instance.runInTransaction {
            val dao = FMCoreDb.instance.messageDao
            messages.forEach { dao.deleteByUuid((it as FMMessage).uuid) }
        }
    }

    override suspend fun delete() {
        TODO("Not yet implemented")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMFolder) return false

        if (folderEntity != other.folderEntity) return false

        return true
    }

    override fun hashCode(): Int {
        return folderEntity.hashCode()
    }

    override fun toString(): String {
        return "FMFolder(tFolder=$folderEntity)"
    }

    /**
     * Throws on the first message that is not an FMMessage or whose folderName differs from this
     * folder's id. This happens before any network call. An empty list passes.
     */
    private fun verifyMessages(messages: List<MailMessage>) {
        messages.forEach {
            if (it !is FMMessage || it.folderName != id) {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Uses the same chunked request-then-local-delete pattern as moveMessages, but calls the
     * server delete endpoint.
     */
    suspend fun deleteMessages(messages: List<MailMessage>) {
        if (messages.isEmpty()) return

        verifyMessages(messages)

        for (chunk in messages.chunked(100)) {
            FMApiManager.mailApi.deleteMessages(
                EmailAuthUtil.authorizeEmail(path),
                RequestKeyTag.UrlTag(path),
                accountId,
                chunk.map { (it as FMMessage).entity.mid }
            )

            deleteLocalMessages(chunk)
        }
    }

    /**
     * Removes local rows only, looking up the given uids 100 at a time. Uids with no stored row
     * are skipped, and no server request is made. Both paths return Unit, never null.
     */
    override fun deleteMessages(midList: List<Long>): Unit? {
        if (midList.isEmpty()) {
            return Unit
        }

        for (chunk in midList.chunked(100)) {
            val list = messageDao.getByUidList(accountId, folderEntity.account, chunk)
            if (list.isNotEmpty()) {
                deleteLocalMessages(list.map { it.toMessage() })
            }
        }
        return Unit
    }

    /**
     * Queried from the local table on every read. The value is not cached and may be null.
     */
    override val lastUid: Long?
        get() = messageDao.getMinImapUid(accountId, folderEntity.account)

    /**
     * Reads only the local table, with this folder's fid and account. No request is made.
     */
    override fun listUids(minUid: Long, maxUid: Long): List<Long> {
        return messageDao.getUidsInRange(
            accountEmail = folderEntity.account, fid = this.accountId,
            min = minUid,
            max = maxUid
        )
    }

    /**
     * Recomputed from the local table each time it is accessed.
     */
    override val folderSpec: MinMaxLong
        get() = messageDao.getUidRange(folderEntity.fid, folderEntity.account)

    /**
     * An empty list returns an empty response without a request, so callers can pass an empty
     * chunk.
     */
    private suspend fun reqEnvelopListByUid(requestUids: List<Long>): MailListResponse {
        if (requestUids.isEmpty()) {
            return MailListResponse()
        }

        val res = FMApiManager.mailApi.fetchMessagesByLongIds(
            EmailAuthUtil.authorizeEmail(folderEntity.account),
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            requestUids,
            true
        )

        return res.parseBiz()
    }

    /**
     * Fetches flags and tags by uid. onUpdateMsg uses this path, which does not load full
     * envelopes.
     */
    private suspend fun reqFlagListByUid(requestUids: List<Long>): MailListWithCounts {
        if (requestUids.isEmpty()) {
            return MailListWithCounts()
        }

        val res = FMApiManager.mailApi.fetchFlagsByUids(
            EmailAuthUtil.authorizeEmail(folderEntity.account),
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            requestUids,
            true
        )

        return res.parseBiz()
    }

    /**
     * Fetches envelopes by string mid rather than by uid. insertServerMail uses this method.
     */
    private suspend fun reqEnvelopListByMid(requestMids: List<String>): MailListResponse {
        if (requestMids.isEmpty()) {
            return MailListResponse()
        }

        val res = FMApiManager.mailApi.fetchMessagesByIds(
            EmailAuthUtil.authorizeEmail(folderEntity.account),
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            requestMids,
            true
        )

        return res.parseBiz()
    }

    /**
     * Fetches envelopes for new uids one page at a time and inserts only mails whose mid has no
     * local row, using one transaction per page. For example, 250 uids with pageSize 100 make
     * three requests: 100, 100 and 50.
     */
    override suspend fun onNewMsg(requestUids: List<Long>, pageSize: Int) {
        if (requestUids.isEmpty()) {
            return
        }

        // chunked requires pageSize greater than 0. Otherwise it throws IllegalArgumentException
        // before any request is sent.
        for (chunk in requestUids.chunked(pageSize)) {
            val remoteEnvelopeList = reqEnvelopListByUid(chunk).mails
            if (!remoteEnvelopeList.isNullOrEmpty()) {
                FMCoreDb.instance.withTransaction {
                    remoteEnvelopeList.forEach { resE ->
                        // Only insert messages that are not stored locally yet.
                        val localId = messageDao.getIdByMid(
                            fid = accountId,
                            accountEmail = path,
                            mid = resE.mid
                        )
                        // The check runs once per envelope inside the transaction, so it also sees
                        // rows inserted earlier in the same page. A null or non-positive id means
                        // the mail is not stored.
                        if (localId == null || localId <= 0L) {
                            messageDao.insert(convertEnvelope(resE))
                        }
                    }
                }
            }
        }

        // Runs after all pages whenever the input was non-empty, even if nothing was inserted.
        MailCore.messageRepo.startSyncDetailInBg()
    }

    /**
     * Refreshes the tags and flags of stored messages from the server in chunks of 100. Remote
     * entries whose mid has no local row are skipped, and nothing is inserted.
     */
    override suspend fun onUpdateMsg(uids: ArrayList<Long>) {
        if (uids.isEmpty()) {
            return
        }

        for (chunk in uids.chunked(100)) {
            val remoteFlagList = reqFlagListByUid(chunk).mails
            if (remoteFlagList.isNullOrEmpty()) {
                continue
            }

            FMCoreDb.instance.withTransaction {
                val dao = FMCoreDb.instance.messageDao
                remoteFlagList.forEach { resM ->
                    val now = messageDao.getByAccountFolderAndMid(accountId, path, resM.mid) ?: return@forEach
                    val entityUid = now.uuid

                    // tags
                    val tags = resM.tags

                    // Local tags are overwritten only when the server sends a tag list. A null
                    // list keeps them as they are.
                    if (tags != null) {
                        val tagsJson = Gson().toJson(tags)

                        val up = dao.updateTags(tags = tagsJson, uuid = entityUid)
                        if (now.tags != now.tags || up > 0) {
                            dao.getByUuid(entityUid)
                        }
                    }

                    // flags: bits 0x4 and 0x80 are kept from the local entity
                    var flagsI = resM.flags.toFlags()
                    // Server flags are taken as they are, except bits 0x4 and 0x80, which keep
                    // their local values. Example: local 0x84 with server 0x03 gives 0x87, and
                    // local 0x00 with server 0x87 gives 0x03.
                    val mask = now.flags

                    flagsI = if ((mask and 4) == 4) {
                        flagsI or 4
                    } else {
                        flagsI and 4.inv()
                    }

                    flagsI = if ((mask and 0x80) == 0x80) {
                        flagsI or 0x80
                    } else {
                        flagsI and 0x80.inv()
                    }

                    val up = dao.updateFlags(flagsI, entityUid)
                    if (mask != flagsI || up > 0) {
                        dao.getByUuid(entityUid)
                    }
                }
            }
        }
    }

    /**
     * Collects the remote uids between minUid and maxUid by requesting pages with order asc and a
     * limit of 10000. Each new page starts one past the last uid received. Negative bounds, or
     * minUid greater than maxUid, throw. A maxUid of 0 returns an empty list without a request.
     */
    override suspend fun reqRemoteMsgUidBetween(minUid: Long, maxUid: Long): List<Long> {
        if (minUid < 0 || maxUid < 0 || minUid > maxUid) {
            throw IllegalArgumentException("invalid minUid=$minUid, maxUid=$maxUid")
        }

        if (maxUid < 1) {
            return emptyList()
        }

        val from = EmailAuthUtil.authorizeEmail(folderEntity.account)
        val mids = mutableListOf<Long>()
        var requestMinUid = minUid

        var res = FMApiManager.mailApi.listMessageIds(
            from = from,
            key = RequestKeyTag.UrlTag(folderEntity.account),
            fid = accountId,
            minUid = requestMinUid,
            maxUid = maxUid,
            limit = 10000,
            order = "asc",
            reverse = true
        )

        while (true) {
            val result = res.parseBiz()

            val resMids = result.mids
            if (resMids.isNullOrEmpty()) {
                break
            }

            val pageMids = resMids.toList()

            // The page's last uid is used for both the stop test and the next page's lower bound.
            val requestMaxUid = pageMids.last()

            val serverMaxUid = result.maxUid

            // Each page is inserted in front of the earlier ones, and each page keeps its own
            // order. Pages [1,2] then [3,4] give [3,4,1,2].
            mids.addAll(0, pageMids)

            // Because && binds tighter than ||, a null serverMaxUid leaves only the maxUid test.
            // Example: with maxUid 500, a page ending at 500 stops the loop, and so does a page
            // ending at 300 when serverMaxUid is 300.
            if (serverMaxUid != null && requestMaxUid >= serverMaxUid || requestMaxUid >= maxUid) {
                break
            }

            requestMinUid = requestMaxUid + 1L

            res = FMApiManager.mailApi.listMessageIds(
                from = from,
                key = RequestKeyTag.UrlTag(folderEntity.account),
                fid = accountId,
                minUid = requestMinUid,
                maxUid = maxUid,
                limit = 10000,
                order = "asc",
                reverse = true
            )
        }

        return mids
    }

    /**
     * Passes null as the anchor, so up to limit uids are requested with no upper bound. A reply
     * without mids gives an empty list.
     */
    override suspend fun reqRemoteMsgUidLargest(limit: Int): List<Long> {
        val from = EmailAuthUtil.authorizeEmail(folderEntity.account)
        val res = FMApiManager.mailApi.listMessageIdsBefore(
            from,
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            null,
            limit
        )
        return res.parseBiz().mids.orEmpty()
    }

    /**
     * Sends the same request anchored at from. A negative from throws, and 0 returns an empty list
     * without a request.
     */
    override suspend fun reqRemoteMsgUidSmaller(from: Long, limit: Int): List<Long> {
        if (from < 0) {
            throw IllegalArgumentException("invalid from=$from")
        }
        if (from < 1) {
            return emptyList()
        }

        val emailFrom = EmailAuthUtil.authorizeEmail(folderEntity.account)
        val res = FMApiManager.mailApi.listMessageIdsBefore(
            emailFrom,
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            from,
            limit
        )
        return res.parseBiz().mids.orEmpty()
    }

    /**
     * Sets or clears flag 1 or 2, updating local rows at once and sending the server request in
     * the background. Messages already in the wanted state are filtered out first. If none remain,
     * the call returns before the flag value is even checked.
     */
    fun opMessagesFlag(list: List<MailMessage>, flag: Int, add: Boolean): Unit? {
        val msgs = list.filter { it.isFlagged(flag) != add }
        if (msgs.isEmpty()) {
            return Unit
        }
        // Only flags 1 and 2 can be changed on the server.
        if (flag != 1 && flag != 2) {
            throw IllegalArgumentException("Not support op flag $flag")
        }

        verifyMessages(msgs)

        // Example: flags 0b101 with flag 2 added give 0b111, and removing flag 1 from 0b111 gives
        // 0b110. Rows are written by message id.
        messageDao.updateEntities(
            msgs.mapTo(ArrayList()) {
                it as FMMessage
                val nowFlag = it.flags
                val newFlag = if (add) {
                    nowFlag or flag
                } else {
                    nowFlag and flag.inv()
                }
                IdFlagsRow(newFlag, it.id)
            }
        )

        // Reloads each message's entity in a coroutine that is not awaited. Right after this
        // returns, callers may still read the old entity, including its flags.
        MailCore.globalScope.launch {
            msgs.forEach {
                it as FMMessage
                val e = it.dao.getByUuid(it.uuid) ?: return@forEach
                it.entity = e
            }
        }

        // Runs independently of the reload above. Any failure is only logged, so the local flags
        // stay changed even if the server request fails.
        MailCore.globalScope.launch {
            try {
                val from = EmailAuthUtil.authorizeEmail(folderEntity.account)
                val mid2 = msgs.map { (it as FMMessage).entity.mid }
                // Flag 1 (seen) maps to "read" and flag 2 (flagged) to "star" on the server.
                if (flag == 1) {
                    FMApiManager.mailApi.flagMessages(
                        from,
                        RequestKeyTag.UrlTag(folderEntity.account),
                        accountId,
                        seen = add,
                        mids = mid2
                    )
                } else {
                    FMApiManager.mailApi.flagMessages(
                        from,
                        RequestKeyTag.UrlTag(folderEntity.account),
                        accountId,
                        flagged = add,
                        mids = mid2
                    )
                }
            } catch (e: Throwable) {
                SMLog.instance.errorWithTagAndThrowable("opMessagesFlag", "req update", e)
            }
        }

        // Both return paths give Unit, never null.
        return Unit
    }

    /**
     * Fetches one envelope by mid and inserts it unless a local row with that mid exists. The
     * existence check uses the argument's mid, but the inserted data comes from the last mail in
     * the reply.
     */
    suspend fun insertServerMail(envelope: MailSummary) {
        val mids = listOf(envelope.mid)
        val res = reqEnvelopListByMid(mids)
        val remoteEnvelopeList = res.mails
        if (remoteEnvelopeList.isNullOrEmpty()) {
            return
        }

        FMCoreDb.instance.withTransaction {
            val localId = messageDao.getIdByMid(
                fid = accountId,
                accountEmail = path,
                mid = envelope.mid
            )
            if (localId == null || localId <= 0L) {
                messageDao.insert(convertEnvelope(remoteEnvelopeList.last()))
            }
        }
    }

    /**
     * Reports every compared pair of strings as modified.
     */
    class StringEqualityCallback : ToStringDiffCallback<String>() {
        override fun isModified(left: String, right: String): Boolean {
            return true
        }
    }

    /**
     * Diffs the old and new tag fids as strings and sends only the added and removed ids. It then
     * stores the full new list locally and reloads the entity. A message from another folder
     * throws, and nothing is sent when the diff has no additions or removals.
     */
    suspend fun tagMessages(message: FMMessage, tags: List<TagModelPojo>) {
        if (message.entity.folderUuid != id) {
            throw IllegalArgumentException()
        }

        val oldTags = message.entity.tags.map { it.fid.toString() }
        val newTags = tags.map { it.fid.toString() }

        val diff = diffLists(oldTags, newTags, StringEqualityCallback())

        if (diff.added.isNullOrEmpty() && diff.removed.isNullOrEmpty()) {
            return
        }

        // The local write happens only after this call returns, so a request that throws leaves
        // the local tags unchanged.
        FMApiManager.mailApi.tagMessages(
            EmailAuthUtil.authorizeEmail(folderEntity.account),
            RequestKeyTag.UrlTag(folderEntity.account),
            accountId,
            listOf(message.entity.mid),
            diff.added,
            diff.removed,
            null
        )

        val tagsJson = Gson().toJson(tags)
        FMCoreDb.instance.runInTransaction {
            val dao = FMCoreDb.instance.messageDao
            dao.updateTags(tags = tagsJson, uuid = message.entity.uuid)
            dao.getByUuid(message.entity.uuid)?.let { message.entity = it }
        }
    }

    /**
     * Builds a new, unsaved row from a server summary, with a null key and a fresh uuid. A missing
     * subject or summary becomes an empty string. The sender and To recipients fill the address
     * bundle, and the other two address lists stay empty.
     */
    private fun convertEnvelope(value: MailSummary): MessageEntity {
        var snippet = value.summary ?: ""
        // For example, a 250-character summary keeps only characters 0 to 99.
        if (snippet.length > 100) {
            snippet = snippet.substring(0, 100)
        }

        val sender = value.from
        val addresses = AddressBundleEntity(
            null,
            if (sender != null) listOf(sender.toAddress()) else emptyList(),
            value.to?.map { it.toAddress() } ?: emptyList(),
            emptyList(),
            emptyList()
        )

        // The folder fields come from this object: path as the account, id as the folder uuid,
        // displayName and accountId. A date of 5 seconds is stored as 5000.
        return MessageEntity(
            null,
            MailCore.generateUuid(),
            value.mid,
            value.subject ?: "",
            snippet,
            // the server date is in seconds
            1000L * value.date,
            value.flags.toFlags(),
            addresses,
            value.separately ?: false,
            emptyList(),
            false,
            path,
            id,
            displayName,
            accountId,
            folderEntity.imapPath ?: "",
            value.uid,
            value.tags ?: emptyList(),
            false,
            value.sendTime,
            false,
            false,
            false
        )
    }
}
