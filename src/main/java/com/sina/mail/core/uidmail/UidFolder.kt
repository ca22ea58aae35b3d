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
            val remoteUids = reqRemoteMsgUidLargest(count)
            // An empty server list deletes nothing, so a blank reply never wipes the local copy.
            if (remoteUids.isEmpty()) return@launch
            // Only local UIDs inside the remote min..max window are compared; e.g. remote 5..9
            // leaves local 3 and 12 untouched.
            val localUids = listUids(remoteUids.minOf { it }, remoteUids.maxOf { it })
            val removed = localUids.filterNot { it in remoteUids }
            if (removed.isNotEmpty()) {
                deleteMessages(removed)
            }
        }
    }

    /**
     * 当前最新的UID
     */
    abstract val lastUid: Long?

    /**
     * 获取当前文件夹的UID列表
     */
    @Throws(MessagingException::class)
    abstract suspend fun reqRemoteMsgUidLargest(limit: Int): List<Long>

    /**
     * 查找 uid range 段内的UID列表
     */
    @Throws(MessagingException::class)
    abstract suspend fun reqRemoteMsgUidBetween(minUid: Long, maxUid: Long): List<Long>

    /**
     * 本地 uid range 段内的UID列表
     */
    abstract fun listUids(minUid: Long, maxUid: Long): List<Long>

    /**
     * 增量添加新的邮件
     */
    @Throws(Throwable::class)
    abstract suspend fun onUpdateMsg(uids: ArrayList<Long>)

    /**
     * 更新标识
     * [uids] 需要更新的UID列表
     * [flags] 更新标识位置
     */
    @Throws(Throwable::class)
    abstract suspend fun onNewMsg(requestUids: List<Long>, pageSize: Int)

    /**
     *  完全删除相关邮件
     */
    @Throws(Throwable::class)
    abstract fun deleteMessages(uids: List<Long>): Unit?

    abstract val folderSpec: MinMaxLong

    @Throws(MessagingException::class)
    abstract suspend fun reqRemoteMsgUidSmaller(from: Long, limit: Int): List<Long>

    @Throws(Throwable::class)
    abstract override suspend fun delete()

    override suspend fun loadMore(count: Int): Int =
            withContext(MailCore.scope.coroutineContext) {
                // With no local UID there is nothing to page from, so 0 messages are added.
                val lastUid = lastUid ?: return@withContext 0
                val uids = reqRemoteMsgUidSmaller(lastUid, count)
                addMessages(ArrayList(uids))
            }

    override suspend fun refresh(count: Int) {
        withContext(MailCore.scope.coroutineContext) {
            val uids = reqRemoteMsgUidLargest(count)
            // New messages are stored before pruning starts; syncList fetches the UID list again
            // on its own.
            addMessages(ArrayList(uids))
            syncList(count)
        }
    }
}
