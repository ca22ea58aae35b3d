package com.sina.mail.controller.transfer.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import app.account.AttachmentProxy
import app.download.DownloadState
import app.download.DownloadTask
import app.download.model.DownloadCompleteNode
import app.download.model.DownloadCompleteTitleNode
import app.download.model.DownloadIngContentNode
import app.download.model.DownloadIngTitleNode
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.netdisk.download.findAttachment
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.transfer.download.DownloadTask.Key2
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.downloader.Downloader
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadViewModel : ViewModel() {
    /**
     * Replaced whole by each generateAllData: an empty list, or a 下载中 title node followed by a
     * completed title node, each present only when it has rows.
     */
    val downloadLiveData = MutableLiveData<List<BaseNode>>()

    /** MailCore's download tasks as the page listed them last; null until it first lists them. */
    var listedCoreTasks: List<DownloadTaskWithProgress>? = null

    /** The MailCore task and attachment that each listed MailCore row stands for: its body part only shows them, as in the attachment store. */
    var mailCoreTasks: Map<GDBodyPart, Key2> = emptyMap()
    var mailCoreAtts: Map<GDBodyPart, AttachmentEntity> = emptyMap()

    /**
     * 删除关联文件
     * */
    fun deleteFiles(list: List<GDBodyPart>) {
        // deleteRecursively also removes a directory's contents; paths with nothing on disk are
        // skipped.
        list.forEach { bodyPart ->
            val file = File(bodyPart.absolutePath)
            if (file.exists()) {
                file.deleteRecursively()
            }
        }
    }

    /*
        * 删除下载完成的文件和数据库
        * */
    fun deleteSelectedTasks(list: List<DownloadCompleteNode>) {
        val sinaAttIds = mutableListOf<String>()
        val imapAttIds = mutableListOf<String>()
        // MailCore's rows: DownloadManager drops the task, and its downloaded file goes as the older rows' files do.
        val (coreNodes, olderNodes) = list.partition { mailCoreTasks[it.data] != null }
        // getValue cannot miss here because partition already kept only nodes found in the map.
        coreNodes.map { mailCoreTasks.getValue(it.data) }.forEach { DownloadManager.delete(it); File(it.targetFilePath).delete() }
        olderNodes.forEach {
            if (it.isSinaAtt) {
                // The older rows' ids are their body part pkeys as strings, split by which
                // downloader owns them.
                sinaAttIds.add(it.data.pkey.toString())
            } else {
                imapAttIds.add(it.data.pkey.toString())
            }
        }
        Downloader.delete(sinaAttIds)
        ImapDownloader.delete(imapAttIds)
        // The records are deleted first; the body parts are then loaded by the same pkeys only to
        // reach their files' paths.
        val allIdList = (sinaAttIds + imapAttIds).map { it.toLong() }
        val list = AttachmentProxy.getInstance().loadByPkeys(allIdList)
        deleteFiles(list)

    }

    /** Deletes MailCore's listed downloads: the completed ones with their files, or the others. */
    fun deleteCoreTasks(completed: Boolean) = listedCoreTasks.orEmpty()
        .filter { (it.task.state == TaskState.SUCCEED) == completed && it.task.key in mailCoreTasks.values }
        .forEach { DownloadManager.delete(it.task.key); if (completed) File(it.task.key.targetFilePath).delete() }

    fun deleteAllDownloadCompleteTask(allIdList: MutableList<Long>) {
        // Only records in CompletedState are removed, and the keys of the removed records are
        // appended to the caller's list.
        val sinaDone = Downloader.getDao().getByStates(setOf(Downloader.getStateCode(DownloadState.CompletedState::class.java)))
        Downloader.delete(sinaDone.map { it.key })
        val sinaAttIds = sinaDone.map { it.key.toLong() }

        // ImapDownloader stores CompletedState as 3
        val imapDone = ImapDownloader.dao.findByStates(setOf(3.toByte()))
        ImapDownloader.delete(imapDone.map { it.key })
        val imapAttIds = imapDone.map { it.key.toLong() }

        // The lookup below uses the whole list, so files of ids the caller put in beforehand are
        // deleted as well.
        allIdList.addAll(sinaAttIds)
        allIdList.addAll(imapAttIds)
        val list = AttachmentProxy.getInstance().loadByPkeys(allIdList)
        deleteFiles(list)
    }

    /*
    * 生成下载数据源
    * */
    suspend fun generateAllData(coreTasks: List<DownloadTaskWithProgress>) {

        // Every record of both older downloaders is read, whatever its state.
        val sinaAllTasks = Downloader.toDownloadInfoList(
            Downloader.getDao().getAll()
        )
        val imapAllTasks = ImapDownloader.toTasks(
            ImapDownloader.dao.getAll()
        )

        // Keyed by the task key (the body part pkey as a string); the Boolean is true for
        // Downloader and false for ImapDownloader. IMAP records are added second, so on a shared
        // key they overwrite Downloader's entry.
        val downloading = LinkedHashMap<String, Pair<DownloadTask, Boolean>>()
        val downloadComplete = LinkedHashMap<String, Pair<DownloadTask, Boolean>>()

        sinaAllTasks.forEach { downloadTask: DownloadTask ->
            if (downloadTask.state is DownloadState.CompletedState) {
                downloadComplete[downloadTask.key] = Pair(downloadTask, true)
            } else {
                downloading[downloadTask.key] = Pair(downloadTask, true)
            }
        }

        imapAllTasks.forEach { downloadTask: DownloadTask ->
            if (downloadTask.state is DownloadState.CompletedState) {
                downloadComplete[downloadTask.key] = Pair(downloadTask, false)
            } else {
                downloading[downloadTask.key] = Pair(downloadTask, false)
            }
        }

        /*
        * 下载成功（文件存在并且下载表状态为完成）的附件
        * */
        val successAttList = mutableListOf<DownloadCompleteNode>()

        // A completed record whose file is no longer cached is removed from its downloader instead
        // of shown; a pkey with no entry in the map is treated as IMAP.
        AttachmentProxy.getInstance()
            .loadByPkeys(downloadComplete.map { it.key.toLong() })
            .forEach { bodyPart ->

                val pair = downloadComplete[bodyPart.pkey.toString()]
                val isSinaAtt = pair?.second ?: false
                if (bodyPart.isCached) {
                    successAttList.add(DownloadCompleteNode(bodyPart, isSinaAtt, pair?.first?.completeTime))
                } else {
                    SMLogger.getInstance().logDebug("DownloadViewModel", " 源文件被删除，删除下载记录：$bodyPart")
                    if (!isSinaAtt) {
                        ImapDownloader.delete(bodyPart.pkey.toString())
                    } else {
                        Downloader.delete(bodyPart.pkey.toString())
                    }
                }
            }

        val downloadingList = mutableListOf<DownloadIngContentNode>()
        var list: MutableList<DownloadIngContentNode>

        AttachmentProxy.getInstance()
            .loadByPkeys(downloading.map { it.key.toLong() })
            .forEach {
                val pair = downloading[it.pkey.toString()]
                // A record without a createTime gets the current time, so it sorts to the top of
                // the newest-first list.
                Pair(pair?.second ?: false, pair?.first?.createTime ?: System.currentTimeMillis()).also { (isSinaAtt, time) ->
                    downloadingList.add(DownloadIngContentNode(it, isSinaAtt, time).also {
                        // The row's progress is the record's own DownloadState.
                        it.progress = pair?.first?.state
                    })

                }
            }

        // MailCore's downloads (the attachment store's, the reader's, search's) are listed beside them; the reader's
        // inline pictures are no transfers.
        val coreKeys = HashMap<GDBodyPart, Key2>()
        val coreAtts = HashMap<GDBodyPart, AttachmentEntity>()
        for (taskWithProgress in coreTasks) {
            val task = taskWithProgress.task
            val att = findAttachment(task.key)
            // Skipped inline attachments do not advance coreKeys.size, so the numbering below
            // stays gapless.
            if (att?.isInline == true) continue
            val file = File(task.key.targetFilePath)
            // Its own pkey below 0, which no stored part has, tells the rows apart (the edit mode picks them by it).
            val part = GDBodyPart().apply { pkey = -1L - coreKeys.size; name = att?.name ?: file.name; mimeType = att?.mimeType.orEmpty(); fileSize = att?.size ?: task.remoteFileLength.coerceAtLeast(0) }
            coreKeys[part] = task.key
            if (att != null) coreAtts[part] = att
            // The refType of an IMAP mailbox's attachment is 3 (toDownloadKey); the others are the app's service's.
            if (task.state == TaskState.SUCCEED) {
                successAttList.add(DownloadCompleteNode(part, task.key.refType != 3, task.completeTime).apply {
                    cached = file.exists()
                    // A missing file keeps the node's default icon; images and videos show the
                    // file itself as thumbnail, other types the part's icon resource.
                    icon = if (!cached) icon else if (isImage || isVideo) file.absolutePath else part.iconRes
                })
            } else {
                // part.fileSize is the fallback total when MailCore does not yet know the remote
                // length.
                downloadingList.add(DownloadIngContentNode(part, task.key.refType != 3, task.createTime).also { it.progress = taskWithProgress.toDownloadState(part.fileSize) })
            }
        }
        // Both maps are swapped in whole after the loop, so the delete methods never see a
        // half-built listing.
        mailCoreTasks = coreKeys
        mailCoreAtts = coreAtts

        list = downloadingList
        val data = mutableListOf<BaseExpandNode>()
        // Sorting happens on this copy, not on downloadingList.
        list = list.toMutableList()
        if (list.isNotEmpty()) {
            if (list.size > 1) {
                // Newest first by uploadTime: rows at 100 and 200 come out 200 then 100.
                list.sortWith(TaskComparator())
            }
            data.add(DownloadIngTitleNode(list))
        }

        // Same list object as successAttList, sorted in place newest first by completeTime.
        val list2: MutableList<DownloadCompleteNode> = successAttList

        if (list2.isNotEmpty()) {
            if (list2.size > 1) {
                list2.sortWith(AttachmentComparator())
            }
            data.add(DownloadCompleteTitleNode(list2))
        }

        // LiveData.value must be set on the main thread, so the function suspends until the switch
        // completes.
        withContext(Dispatchers.Main) {
            downloadLiveData.value = data
        }
    }

    /*
    * 统计所有任务
    * */
    private fun obAllDownloadTask(sinaDownloadList: List<DownloadTask>, imapDownloadingList: List<DownloadTask>): List<DownloadTask> {

        // Downloader's tasks come before ImapDownloader's; the joined list is logged and returned
        // unchanged.
        val allTaskList = sinaDownloadList + imapDownloadingList
        SMLogger.getInstance().logDebug("DownloadViewModel", " obAllDownloadTask 传输: ${allTaskList.toTypedArray().contentToString()}")
        return allTaskList
    }

    class TaskComparator<T> : Comparator<T> {
        /**
         * The arguments are swapped to sort descending; an item that is not a
         * DownloadIngContentNode throws ClassCastException. compareValues ranks null lowest, so
         * after the swap rows with no time go last.
         */
        override fun compare(o: T, t1: T) = compareValues((t1 as DownloadIngContentNode).uploadTime, (o as DownloadIngContentNode).uploadTime)
    }

    class AttachmentComparator<T> : Comparator<T> {
        override fun compare(o: T, t1: T) = compareValues((t1 as DownloadCompleteNode).completeTime, (o as DownloadCompleteNode).completeTime)
    }
}

/** The older downloaders' state, which the page's rows and its 下载中 title read, of a MailCore task of [size] bytes. */
fun DownloadTaskWithProgress.toDownloadState(size: Long): DownloadState {
    // Every state built below carries the task's refId as its key.
    val key = task.key.refId
    // A known remote length wins; with remoteFileLength 0 and size 5000 the total is 5000.
    val total = if (task.remoteFileLength > 0) task.remoteFileLength else size
    return when (task.state) {
        TaskState.WAITING -> DownloadState.PendingState(key, progress, total)
        TaskState.RUNNING -> DownloadState.RunningState(key, progress, total)
        // A paused MailCore task is shown with the older downloaders' canceled state.
        TaskState.PAUSED -> DownloadState.CanceledState(key, progress, total)
        TaskState.FAILED -> DownloadState.FailedState(key, progress, total)
        TaskState.SUCCEED -> DownloadState.CompletedState(key, progress, total)
    }
}
