/*
 * Builds attachment lists for the UI by pairing each attachment from the repository with its
 * matching download task, and starts, observes or deletes downloads through a key derived from the
 * attachment. The list, search and per-message flows each combine a repository flow with a
 * DownloadManager task flow, so a change on either side runs mergeWithDownloadState again and
 * emits a fresh list. Cloud status refreshes run on the IO dispatcher and return failures as a
 * Result instead of throwing.
 */
package com.sina.mail.newcore.attachment

import androidx.lifecycle.ViewModel
import com.sina.mail.controller.netdisk.download.toDownloadKey
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.SMAttachmentRepoImpl
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.fmcore.FMCore
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.toAttachment
import com.sina.mail.core.transfer.download.DownloadTaskQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

/**
 *
 * #### 附件逻辑 ViewModel
 *
 */
class AttachmentViewModel : ViewModel() {

    /**
     * Shared attachment repository from MailCore; every query flow below reads through it.
     */
    val repository: SMAttachmentRepoImpl = MailCore.attachmentRepo

    /**
     * Pairs each attachment with the task whose key refId equals its uuid, keeping the attachment
     * order and count, and sets keywords on every model. For example, attachments A and B with one
     * task for B give [A with null, B with B's task].
     */
    fun mergeWithDownloadState(
        keywords: String,
        attachments: List<AttachmentEntity>,
        activeTasks: List<DownloadTaskWithProgress>
    ): List<AttachmentModel> {
        if (attachments.isEmpty()) {
            return emptyList()
        }

        // 快速路径：没有活动下载任务，直接返回
        if (activeTasks.isEmpty()) {
            // Every model gets a null download state, the same result the lookup path would give
            // when no task matches.
            return attachments.map { AttachmentModel(it, null).apply { this.keywords = keywords } }
        }

        // 构建快速查找 Map: uuid -> DownloadTaskWithProgress
        val taskMap = activeTasks.associateBy { it.task.key.refId }

        // O(N) 合并附件列表与下载状态
        return attachments.map { attachment ->
            val progress = taskMap[attachment.uuid]
            // If two tasks share a refId, associateBy keeps the later one; an attachment with no
            // task gets null progress.
            AttachmentModel(attachment, progress).apply { this.keywords = keywords }
        }
    }

    //******************************* 下载 ************************************************************

    fun observeDownload(attachment: AttachmentEntity): Flow<DownloadTaskWithProgress> {
        // The same key identifies the task for observe, start and delete, so all three act on one
        // task per attachment.
        val downloader = attachment.toDownloadKey()
        // mapNotNull drops empty task lists, so nothing is emitted until a task exists, and after
        // that only the first task of each list is emitted.
        return DownloadManager.observe(downloader, false).mapNotNull { it.firstOrNull() }
    }

    fun startDownload(attachment: AttachmentEntity) {
        val downloader = attachment.toDownloadKey()
        DownloadManager.start(downloader, false)
    }

    fun cancelDownload(attachment: AttachmentEntity) {
        val downloader = attachment.toDownloadKey()
        // Cancelling deletes the task for this key; it does not pause it.
        DownloadManager.delete(downloader)
    }

    //******************************* Flow 查询 *******************************************************

    // 列表流 (Flow Combination)
    fun attachmentListFlow(filter: AttachmentListFilter): Flow<List<AttachmentModel>> {
        val repo = repository
        return when (filter) {
            // 全部模式：附件流与全部下载任务合并
            is AttachmentListFilter.All -> {
                // combine waits until both sources have emitted once before the first list
                // appears, then emits again whenever either one changes.
                combine(
                    repo.observeMailsByFolder(filter.keywords),
                    DownloadManager.observeTasks(DownloadTaskQuery.AllQuery)
                ) { attachments, activeTasks ->
                    mergeWithDownloadState(filter.keywords, attachments, activeTasks)
                }
            }
            // 账号模式：附件流与该账号的下载任务合并
            is AttachmentListFilter.Account -> {
                combine(
                    repo.observeMailsByAccount(filter.accountEmail, filter.keywords),
                    DownloadManager.observeTasks(DownloadTaskQuery.ByAccountQuery(filter.accountEmail))
                ) { attachments, activeTasks ->
                    mergeWithDownloadState(filter.keywords, attachments, activeTasks)
                }
            }
            // 联系人模式：附件流与该账号的下载任务合并
            is AttachmentListFilter.Contact -> {
                // This reuses the account-wide task query, so tasks for attachments outside this
                // contact find no matching uuid in the merge and are ignored.
                combine(
                    repo.observeMailsByLabel(filter.accountEmail, filter.contactEmail, filter.keywords),
                    DownloadManager.observeTasks(DownloadTaskQuery.ByAccountQuery(filter.accountEmail))
                ) { attachments, activeTasks ->
                    mergeWithDownloadState(filter.keywords, attachments, activeTasks)
                }
            }
        }
    }

    /**
     * 搜索附件 (Flow)
     */
    fun searchAttachments(filter: AttachmentListFilter, searchKey: String): Flow<List<AttachmentModel>> {
        // An empty key emits one empty list and never subscribes to the repository or the download
        // tasks.
        if (searchKey.isEmpty()) {
            return flowOf(emptyList())
        }

        val repo = repository
        // Same wiring as attachmentListFlow, except that searchKey replaces filter.keywords, both
        // as the repository filter and as the keywords set on each model.
        val originalFlow = when (filter) {
            is AttachmentListFilter.All -> {
                combine(
                    repo.observeMailsByFolder(searchKey),
                    DownloadManager.observeTasks(DownloadTaskQuery.AllQuery)
                ) { attachments, downloadTasks ->
                    mergeWithDownloadState(searchKey, attachments, downloadTasks)
                }
            }
            is AttachmentListFilter.Account -> {
                combine(
                    repo.observeMailsByAccount(filter.accountEmail, searchKey),
                    DownloadManager.observeTasks(DownloadTaskQuery.ByAccountQuery(filter.accountEmail))
                ) { attachments, downloadTasks ->
                    mergeWithDownloadState(searchKey, attachments, downloadTasks)
                }
            }
            is AttachmentListFilter.Contact -> {
                combine(
                    repo.observeMailsByLabel(filter.accountEmail, filter.contactEmail, searchKey),
                    DownloadManager.observeTasks(DownloadTaskQuery.ByAccountQuery(filter.accountEmail))
                ) { attachments, downloadTasks ->
                    mergeWithDownloadState(searchKey, attachments, downloadTasks)
                }
            }
        }

        return originalFlow
    }

    // 在 IO 线程加载指定附件
    suspend fun loadAttachment(accountEmail: String, attUuid: String): AttachmentEntity? {
        // The lookup runs on the IO dispatcher, and the nullable result is returned unchanged.
        return withContext(Dispatchers.IO) {
            repository.findMail(accountEmail, attUuid)
        }
    }

    // 根据邮件 UUID 获取附件列表（含下载状态）
    fun messageAttachmentsWithState(accountEmail: String, messageUuid: String): Flow<List<AttachmentModel>> {
        // 使用 flatMapLatest：先获取附件 ID，然后构建查询流，新的 ID 列表会取消旧的查询流
        return repository.observeMailIds(accountEmail, messageUuid)
            .flatMapLatest { attachmentIds ->
                if (attachmentIds.isEmpty()) {
                    // With no ids, the repository is not queried; one empty list is emitted for
                    // this id snapshot.
                    flowOf(emptyList())
                } else {
                    // flatMapLatest cancels this inner flow when the next id list arrives, so new
                    // ids apply at once.
                    val attachmentsFlow = repository.observeMailsByThread(accountEmail, messageUuid)
                    // Download tasks are limited to the current attachment ids; toSet removes
                    // duplicate ids.
                    val downloadQuery = DownloadTaskQuery.TaskIdsQuery(attachmentIds.toSet())
                    // Empty keywords are passed because this view has no search term.
                    combine(
                        attachmentsFlow,
                        DownloadManager.observeTasks(downloadQuery)
                    ) { attachments, downloadTasks ->
                        mergeWithDownloadState("", attachments, downloadTasks)
                    }
                }
            }
    }

    /**
     * 批量刷新全部附件的云空间状态（在 IO 线程执行）
     */
    suspend fun refreshAllCloudStatus(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // runCatching turns any exception from the FMCore repository into Result.failure, so
            // callers check the Result instead of catching.
            kotlin.runCatching {
                MailCore.getAuthorizerByClass(FMCore::class.java).attachmentRepo
                    .refreshCloudAttStatusAll()
            }
        }
    }

    /**
     * 批量刷新此账号下的所有附件的云空间状态（在 IO 线程执行）
     */
    suspend fun refreshCloudStatusByAccount(accountEmail: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val fmAttRepo = MailCore.getAuthorizerByClass(FMCore::class.java).attachmentRepo

                // The account's file attachments are read directly from the FMCore database and
                // converted before the refresh.
                val accountAtts = FMCoreDb.instance.attachmentDao.getFileAttachmentsByAccount(accountEmail).map { it.toAttachment() }

                // An account with no file attachments skips the repository call and still returns
                // success.
                if (accountAtts.isNotEmpty()) {
                    fmAttRepo.doRefreshCloudAttStatus(accountEmail, accountAtts)
                }
            }
        }
    }

    /**
     * 批量刷新指定邮件的云空间状态（在 IO 线程执行）
     */
    suspend fun refreshCloudStatusByMessage(messageUuid: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val fmAttRepo = MailCore.getAuthorizerByClass(FMCore::class.java).attachmentRepo

                // Attachments of the message are read from the FMCore database; an empty result
                // skips the refresh and still returns success.
                val accountAtts = FMCoreDb.instance.attachmentDao.getByMessage(messageUuid).map { it.toAttachment() }

                if (accountAtts.isNotEmpty()) {
                    fmAttRepo.doRefreshCloudAttStatus(accountAtts[0].localPath, accountAtts)
                }
            }
        }
    }
}
