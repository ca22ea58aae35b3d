package com.sina.mail.core.uidmail

import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import app.db.MinMaxLong
import jakarta.mail.MessagingException
import kotlinx.coroutines.launch

/**
 * 基于UID(文件夹)标识的邮件服务文件夹操作封装
 */
abstract class UidFolder : MailFolder {

    @JvmField
    val log = SMLog("UidFolder")

    /** Serializes refresh, load-more and list sync per folder (keys carry the folder id). */
    @JvmField
    val helper = CoroutineKeyLocker()

    /**
     * 在后台把本地UID列表与服务端同步, 删除服务端已不存在的邮件
     */
    internal fun launchSyncList(count: Int) {
        // Fire-and-forget on MailCore.globalScope, so refresh returns before this finishes and
        // errors here never reach its caller.
        MailCore.globalScope.launch { syncListBody(count) }
    }

    /** The smallest and largest stored uid of this folder. */
    internal fun localUidRange(): MinMaxLong = folderSpec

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
     * 更新标识
     * [uids] 需要更新标识的UID列表
     */
    @Throws(Throwable::class)
    abstract suspend fun onUpdateMsg(uids: ArrayList<Long>)

    /**
     * 增量添加新的邮件
     * [requestUids] 新邮件的UID列表, [pageSize] 每批拉取的数量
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

    override suspend fun loadMore(count: Int): Int = loadMoreBody(count)

    override suspend fun refresh(count: Int) = refreshBody(count)
}
