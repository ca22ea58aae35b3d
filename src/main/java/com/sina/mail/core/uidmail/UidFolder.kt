package com.sina.mail.core.uidmail

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import app.db.MinMaxLong
import jakarta.mail.MessagingException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 基于UID(文件夹)标识的邮件服务文件夹操作封装
 */
abstract class UidFolder : MailFolder {

    @JvmField
    val log = SMLog("UidFolder")

    /**
     * 在后台把本地UID列表与服务端同步, 删除服务端已不存在的邮件
     */
    private fun syncList(count: Int) {
        // Fire-and-forget on MailCore.scope, so refresh returns before this finishes and errors
        // here never reach its caller.
        MailCore.scope.launch {
            val remoteUids = fetchUids(count)
            // An empty server list deletes nothing, so a blank reply never wipes the local copy.
            if (remoteUids.isEmpty()) return@launch
            // Only local UIDs inside the remote min..max window are compared; e.g. remote 5..9
            // leaves local 3 and 12 untouched.
            val localUids = getLocalUidsBetween(remoteUids.minOf { it }, remoteUids.maxOf { it })
            val removed = localUids.filterNot { it in remoteUids }
            if (removed.isNotEmpty()) {
                deleteMessages(removed)
            }
        }
    }

    /**
     * 当前最新的UID
     */
    abstract fun getLastUid(): Long?

    /**
     * 获取当前文件夹的UID列表
     */
    @Throws(MessagingException::class)
    abstract suspend fun fetchUids(count: Int): List<Long>

    /**
     * 查找 uid range 段内的UID列表
     */
    @Throws(MessagingException::class)
    abstract suspend fun findUidsBetween(start: Long, end: Long): List<Long>

    /**
     * 本地 uid range 段内的UID列表
     */
    abstract fun getLocalUidsBetween(start: Long, end: Long): List<Long>

    /**
     * 增量添加新的邮件
     */
    @Throws(Throwable::class)
    abstract suspend fun addMessages(uids: ArrayList<Long>): Int

    /**
     * 更新标识
     * [uids] 需要更新的UID列表
     * [flags] 更新标识位置
     */
    @Throws(Throwable::class)
    abstract suspend fun updateFlags(uids: List<Long>, flags: Int)

    /**
     *  完全删除相关邮件
     */
    @Throws(Throwable::class)
    abstract fun deleteMessages(uids: List<Long>): Unit?

    abstract val folderSpec: MinMaxLong

    @Throws(MessagingException::class)
    abstract suspend fun fetchUidsFrom(min: Long, count: Int): List<Long>

    @Throws(Throwable::class)
    abstract override suspend fun delete()

    override suspend fun loadMore(count: Int): Int =
            withContext(MailCore.scope.coroutineContext) {
                // With no local UID there is nothing to page from, so 0 messages are added.
                val lastUid = getLastUid() ?: return@withContext 0
                val uids = fetchUidsFrom(lastUid, count)
                addMessages(ArrayList(uids))
            }

    override suspend fun refresh(count: Int) {
        withContext(MailCore.scope.coroutineContext) {
            val uids = fetchUids(count)
            // New messages are stored before pruning starts; syncList fetches the UID list again
            // on its own.
            addMessages(ArrayList(uids))
            syncList(count)
        }
    }
}
