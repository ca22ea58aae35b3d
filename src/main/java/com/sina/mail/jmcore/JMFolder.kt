/*
 * Represents a mail folder through two sources: a Room database row (FolderEntity) for locally
 * stored messages, and the matching IMAP folder, opened through JMSessionManager with the
 * account's server config. Local reads, such as the UID range and UID lists, go through the
 * message DAO. Remote calls open the IMAP folder and issue UID SEARCH or fetch commands in chunks.
 * New remote messages are inserted inside a database transaction, after which a background detail
 * sync starts. Flag updates merge the remote seen and flagged bits with bits that are kept
 * locally. Every change is reported through notifyMessagesChanged, which runs a MessageNotifyTask
 * in a transaction.
 */
package com.sina.mail.jmcore

import androidx.room.withTransaction
import app.db.MinMaxLong
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.core.uidmail.UidFolder
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.FolderEntity
import com.sina.mail.jmcore.database.entity.messageDbToJm
import imap.IdRangeFormatter
import imap.SeqOfUidCommand
import imap.UidSearchCommand
import jakarta.mail.FetchProfile
import jakarta.mail.Flags
import jakarta.mail.UIDFolder

/**
 * Equality and hashCode both depend only on tFolder, so two instances built from equal entities
 * are interchangeable as map keys.
 */
class JMFolder(
    val tFolder: FolderEntity,
) : UidFolder() {
    private val accountDao = JMCoreDb.getInstance().getAccountDao()
    internal val syncDao = JMCoreDb.getInstance().getFolderDao()
    internal val messageDao = JMCoreDb.getInstance().getMessageDao()
    /**
     * The entity uuid is both the folder id and the value each JMMessage.folderName must equal for
     * checkMessages to accept it.
     */
    val folderKey = tFolder.uuid
    override val name: String = tFolder.name
    val fullName = tFolder.standardType
    val accountEmail = tFolder.account
    private val flagHelper = DefJMFolderHandler(this)

    override val id: String get() = folderKey
    /**
     * Path is the account email, so moveMessages treats two folders with equal paths as belonging
     * to the same account.
     */
    override val path: String get() = accountEmail
    override val displayName: String get() = fullName

    /**
     * Throws on the first message that is not a JMMessage of this folder, before any remote work
     * is done by the callers.
     */
    fun checkMessages(messages: List<MailMessage>) {
        messages.forEach { m ->
            if (m !is JMMessage || m.folderName != folderKey) {
                throw IllegalArgumentException()
            }
        }
    }

    override fun refresh() {
        // All stored rows are loaded first, then removed in one transaction, and only then is the
        // cached file directory under path/id deleted.
        val oldMsg = messageDao.getMessagesByFolder(folderKey).map { it.messageDbToJm() }
        JMCoreDb.getInstance().runInTransaction(JMMessageRemoveTask(this, oldMsg))
        MessageCacheHelper.getFolderDir(path, id).deleteRecursively()
    }

    override suspend fun moveMessages(messages: List<MailMessage>, target: MailFolder) {
        if (messages.isEmpty()) return
        // Both IMAP folders are opened with this folder's serverConfig, which is why the target
        // must have the same account path.
        if (target !is JMFolder || target.path != accountEmail) throw IllegalArgumentException()
        checkMessages(messages)

        val serverConfig = account.serverConfig

        val sourceIf =
            JMSessionManager.getFolder2(tFolder.imapPath, serverConfig, createIfNotExist = false)
        val destIF =
            JMSessionManager.getFolder2(
                target.tFolder.imapPath,
                serverConfig,
                createIfNotExist = false
            )

        // Each chunk of at most 100 UIDs is copied, marked deleted and expunged on its own, so a
        // failure in a later chunk leaves earlier chunks already moved.
        messages.chunked(100)
            .forEach { chunk ->
                val messageIF = sourceIf.getMessagesByUID(chunk.map { (it as JMMessage).uid }.toLongArray())
                sourceIf.copyMessages(messageIF, destIF)
                // Marking the messages deleted and expunging them happens only after copyMessages
                // returns, so the source copies are cleared only after the copy has been issued.
                sourceIf.setFlags(messageIF, Flags(Flags.Flag.DELETED), true)
                sourceIf.expunge()
                notifyMessagesChanged(messages)
            }
    }

    override suspend fun delete() {
        TODO("Not yet implemented")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JMFolder) return false

        if (tFolder != other.tFolder) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return tFolder.hashCode()
    }

    override fun toString(): String {
        return "JMFolder(tFolder=$tFolder)"
    }

    /**
     * Upper end of the locally stored UID range for this account and folder, read fresh from the
     * DAO on each access.
     */
    override val lastUid: Long?
        get() = messageDao.getUidRange(accountEmail, folderKey).max

    override fun listUids(minUid: Long, maxUid: Long): List<Long> {
        return messageDao.getImapUidsInRange(minUid, maxUid, accountEmail, folderKey)
    }

    override val folderSpec: MinMaxLong
        get() = messageDao.getUidRange(accountEmail, folderKey)

    /**
     * Removes no rows itself: stored messages are looked up 100 UIDs at a time, and only those
     * found are passed on to notifyMessagesChanged. UIDs with no local row are skipped.
     */
    override fun deleteMessages(uids: List<Long>) {
        if (uids.isEmpty()) return

        uids.chunked(100).forEach { messageInChunk ->
            val msgList = messageDao.getMessagesByFolderAndUids(folderKey, messageInChunk).map { it.messageDbToJm() }
            if (msgList.isNotEmpty()) {
                notifyMessagesChanged(msgList)
            }
        }
    }

    override suspend fun onNewMsg(uids: List<Long>, chunkSize: Int) {
        if (uids.isEmpty()) return

        val serverConfig = account.serverConfig
        val folder = JMSessionManager.getFolder2(tFolder.imapPath, serverConfig, createIfNotExist = false)
        uids.chunked(chunkSize).forEach { uidInChunk ->
            val messages = folder.getMessagesByUID(uidInChunk.toLongArray())
            // UID, envelope and flags are requested together, so one fetch per chunk gives the
            // insert task what it reads.
            val fp = FetchProfile().apply {
                add(UIDFolder.FetchProfileItem.UID)
                add(FetchProfile.Item.ENVELOPE)
                add(FetchProfile.Item.FLAGS)
            }
            folder.fetch(messages, fp)

            // The return leaves only the current chunk, and the remaining chunks are still
            // fetched.
            if (messages.isEmpty()) return@forEach
            JMCoreDb.getInstance().runInTransaction(JMMessageInsertTask(messages, folder, this))
        }

        // Runs once after all chunks, even when every chunk was empty.
        MailCore.messageRepo.startSyncDetailInBg()
    }

    override suspend fun onUpdateMsg(uids: ArrayList<Long>) {
        if (uids.isEmpty()) return

        val serverConfig = account.serverConfig
        val folder = JMSessionManager.getFolder2(tFolder.imapPath, serverConfig, createIfNotExist = false)
        uids.chunked(100)
            .forEach {
                // Bit encoding example: a message that is seen and flagged maps to 1 or 2 = 3,
                // flagged alone maps to 2, and neither maps to 0.
                val remoteFlagMap: Map<Long, Int> = it.toLongArray()
                    .let { ids ->
                        if (ids.isNotEmpty()) folder.getMessagesByUID(ids) else arrayOf()
                    }.let { array ->
                        if (!array.isNullOrEmpty()) {
                            val fp = FetchProfile().apply {
                                add(FetchProfile.Item.FLAGS)
                            }
                            folder.fetch(array, fp)

                            array.associate { remote ->
                                val uid = folder.getUID(remote)
                                val flags = remote.flags
                                // seen -> 1, flagged -> 2
                                var remoteFlags = if (flags.contains(Flags.Flag.SEEN)) 1 else 0
                                remoteFlags =
                                    if (flags.contains(Flags.Flag.FLAGGED)) remoteFlags or 2 else remoteFlags and 2.inv()
                                uid to remoteFlags
                            }
                        } else {
                            emptyMap()
                        }
                    }

                if (remoteFlagMap.isEmpty()) return@forEach

                // One Room transaction per chunk, so the local flag writes of a chunk are applied
                // together.
                JMCoreDb.getInstance().withTransaction {
                    for ((uid, remoteFlags) in remoteFlagMap) {
                        // A remote UID with no local row is ignored rather than inserted.
                        val existing = messageDao.getMessageByImapUid(uid, folderKey) ?: continue
                        val localFlag = existing.flags

                        // bits 0x4 and 0x80 are taken from the local flags
                        var newLocalFlag = remoteFlags
                        // Example: remote 3 and local 0x85 give 3 or 4 or 0x80 = 0x87. Local bits
                        // other than 1, 2, 0x4 and 0x80 are not carried over.
                        if ((localFlag and 4) == 4) newLocalFlag =
                            newLocalFlag or 4
                        else newLocalFlag = newLocalFlag and 4.inv()

                        if ((localFlag and 0x80) == 0x80) newLocalFlag =
                            newLocalFlag or 0x80
                        else newLocalFlag = newLocalFlag and 0x80.inv()

                        val mailId = existing.uuid
                        // 只更新 flags
                        val c = messageDao.updateFlagsByFolder(newLocalFlag, mailId)
                        // The row is re-read and passed to update when the merged value differs or
                        // the flag update call returned a positive count.
                        if ((localFlag != newLocalFlag) || (c > 0)) {
                            messageDao.getMessageByUuid(mailId)?.let { messageDao.update(it) }
                        }
                    }
                }
            }
    }

    override suspend fun reqRemoteMsgUidBetween(minUid: Long, maxUid: Long): List<Long> {
        // Both bounds must be non-negative and ordered, and a range ending at 0 returns an empty
        // list without contacting the server.
        require(minUid >= 0 && maxUid >= 0 && minUid <= maxUid) {
            "invalid minUid=$minUid, maxUid=$maxUid"
        }

        if (maxUid < 1) return emptyList()

        val folder =
            JMSessionManager.getFolder2(tFolder.imapPath, account.serverConfig, createIfNotExist = true)

        folder.uidValidity // open

        // Example: minUid 5 and maxUid 20 give the command text UID SEARCH UID 5:20.
        val format = """UID SEARCH UID %s:%s""".format(minUid.toString(), maxUid.toString())
        val result =
            folder.doCommand(UidSearchCommand(format)) as List<Long>

        return result.toList()
    }

    override suspend fun reqRemoteMsgUidLargest(count: Int): List<Long> {
        val folder =
            JMSessionManager.getFolder2(tFolder.imapPath, account.serverConfig, createIfNotExist = true)

        val messageCount = folder.messageCount
        if (messageCount == 0) return emptyList()

        // Takes the newest count sequence numbers. Example: 50 messages and count 20 give
        // sequences 31..50, while count 100 is clamped to 1..50.
        val minSeq = (messageCount - count + 1).coerceAtLeast(1).toString()
        val maxSeq = messageCount.toString()

        val result =
            folder.doCommand(UidSearchCommand(IdRangeFormatter.format(minSeq, maxSeq))) as List<Long>

        return result.toList()
    }

    /**
     * Returns up to count remote UIDs no greater than from, located through sequence numbers.
     */
    override suspend fun reqRemoteMsgUidSmaller(from: Long, count: Int): List<Long> {
        if (from < 0) throw IllegalArgumentException("invalid from=$from")
        if (from < 1) return emptyList()


        val folder =
            JMSessionManager.getFolder2(tFolder.imapPath, account.serverConfig, createIfNotExist = true)

        folder.uidValidity // open

        // 获取 from uid 所对应的序号。
        // null if not exist
        val seqOfFrom = folder.doCommand(SeqOfUidCommand(from)) as Int?
        if (seqOfFrom != null) {
            // Example: from at sequence 40 with count 10 searches sequences 31..40, which includes
            // from itself.
            if (seqOfFrom <= 0) return emptyList()
            val minSeq = (seqOfFrom - count + 1).coerceAtLeast(1).toString()
            val maxSeq = seqOfFrom.toString()
            val result =
                folder.doCommand(UidSearchCommand(IdRangeFormatter.format(minSeq, maxSeq))) as List<Long>
            return result.toList()
        } else {
            // walk the folder in blocks of sequence numbers, newest block first
            val messageCount = folder.messageCount
            if (messageCount <= 0) return emptyList()

            // Example: 25000 messages give three blocks, visited as 20001..25000, then
            // 10001..20000, then 1..10000.
            val step = 10000

            val taskUidc = messageCount / step
            val taskUid =
                if ((messageCount % step) == 0) taskUidc else taskUidc + 1

            val list = mutableListOf<Long>()

            for (taskIdx in taskUid - 1 downTo 0) {
                val minSeqOfTask = taskIdx * step + 1
                val maxSeqOfTask = (taskIdx + 1) * step
                val minSeq = minSeqOfTask.toString()
                val maxSeq = maxSeqOfTask.coerceAtMost(messageCount).toString()

                @Suppress("UNCHECKED_CAST")
                val result =
                    folder.doCommand(UidSearchCommand(IdRangeFormatter.format(minSeq, maxSeq))) as List<Long>


                // A block is skipped when empty or when even its smallest UID is above from, since
                // nothing in it can qualify.
                if (result.isEmpty()) continue
                val lastUid = result.last()
                if (result.first() > from) continue
                if (lastUid == from) {
                    list += from
                    continue
                }


                // binarySearch needs the result in ascending order. When from is absent, -(it + 1)
                // is the index of the first UID above it. Example: [10, 20, 30] with from 25 gives
                // -3, so pos is 2, and at most count - list.size UIDs before index 2 are taken.
                result.binarySearch(from)
                    .let {
                        if (it >= 0) it + 1 else -(it + 1)
                    }.let { pos ->
                        list += result.subList(
                            fromIndex = (pos - (count - list.size)).coerceAtLeast(0),
                            toIndex = pos
                        )
                    }


                // UIDs from lower blocks are appended after those already collected, and the walk
                // stops once count entries are held.
                if (list.size == count) break
            }

            return list
        }
    }

    /**
     * Each read queries the account table and builds a new JMAccount. A missing account surfaces
     * as UnauthorizedException to every remote call.
     */
    val account: JMAccount
        get() {
            val a = accountDao.findByEmail(accountEmail) ?: throw UnauthorizedException(accountEmail)
            return JMAccount(a)
        }

    fun notifyMessagesChanged(messages: List<MailMessage>) {
        JMCoreDb.getInstance().runInTransaction(
            MessageNotifyTask(messages)
        )
    }

    suspend fun opMessagesFlag(messages: List<MailMessage>, flag: Int, enable: Boolean) {
        // Only messages whose flag state differs from enable are kept. When none remain, the call
        // returns before the flag check, even for an unsupported flag.
        val messages = messages.filter { m -> m.hasFlag(flag) != enable }
        if (messages.isEmpty()) return
        // 1 and 2 are the same bits onUpdateMsg uses for seen and flagged.
        when (flag) {
            1, 2 -> {}
            else -> throw IllegalArgumentException("Not support op flag $flag")
        }

        flagHelper.opMessagesFlag(messages, flag, enable)
    }
}
