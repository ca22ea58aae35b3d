/*
 * Reduces the task lists of several downloaders and uploaders to flags that say whether anything
 * is still unfinished. obAllDownload and obAllUpload combine live task flows into LiveData
 * delivered on the main dispatcher. obHistoryTransferState reads the stored tasks once on IO and
 * sets a single download/upload pair. The download side checks Downloader, ImapDownloader and
 * MailCore's DownloadManager. The upload side treats a VDiskUploader or NetDiskUploader task as
 * unfinished whenever its state is not VUState.Finished.
 */
package com.sina.mail.controller.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.sina.mail.controller.netdisk.download.findAttachment
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.transfer.download.DownloadTaskQuery
import com.sina.mail.downloader.Downloader
import com.sina.mail.vdiskuploader.VDiskUploader
import app.download.DownloadKey
import app.download.DownloadState
import app.upload.vdisk.VUEvent
import app.upload.vdisk.VUState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description  listen transfer state
 */
class TransferStateViewModel : ViewModel() {

    /**
     * True while either downloader, or MailCore's DownloadManager, holds a task whose state is anything
     * but completed; only completed tasks are ignored, and empty lists give false.
     */
    fun obAllDownload(): LiveData<Boolean> {
        val d1 = Downloader.observeTasks(DownloadKey.EmptyKey.EMPTY)
        val d2 = ImapDownloader.obTask(DownloadKey.EmptyKey.EMPTY)
        // MailCore's downloads count too, but for the reader's inline pictures, which are no transfers.
        val d3 = DownloadManager.observeTasks(DownloadTaskQuery.AllQuery)
            .map { tasks -> tasks.any { it.task.state != TaskState.SUCCEED && findAttachment(it.task.key)?.isInline != true } }
            .flowOn(Dispatchers.IO)

        // combine emits nothing until all flows have emitted once, then re-evaluates on every
        // emission from any. asLiveData collects only while the LiveData has an active
        // observer.
        return combine(d1, d2, d3) { d1, d2, coreRunning ->
            var result = coreRunning
            // Starts from the MailCore result, so a true there skips both loops; each loop stops
            // at the first unfinished task, e.g. all Downloader tasks completed and one IMAP task
            // paused gives true.
            for (task in d1) {
                if (task.state !is DownloadState.CompletedState) {
                    result = true
                    break
                }
            }
            // The IMAP list is scanned only when nothing unfinished has been found yet.
            if (!result) {
                for (task in d2) {
                    if (task.state !is DownloadState.CompletedState) {
                        result = true
                        break
                    }
                }
            }
            return@combine result
        }.asLiveData(Dispatchers.Main)
    }

    /**
     * True while either uploader holds a task whose state is not VUState.Finished; when both lists
     * are empty the flag is false. Like obAllDownload, nothing is emitted until both flows have
     * emitted once.
     */
    fun obAllUpload(): LiveData<Boolean> {
        val d1 = VDiskUploader.obTask(VUEvent.Reset)
        val d2 = NetDiskUploader.obTask(VUEvent.Reset)

        // e.g. every VDisk task Finished and one NetDisk task still running gives true.
        return combine(d1, d2) { d1, d2 ->
            var result = false

            for (task in d1) {
                if (task.state !is VUState.Finished) {
                    result = true
                    break
                }
            }

            if (!result) {
                for (task in d2) {
                    if (task.state !is VUState.Finished) {
                        result = true
                        break
                    }
                }
            }
            return@combine result
        }.asLiveData(Dispatchers.Main)
    }

    /**
     * Returns a fresh, empty MutableLiveData at once and fills it later; first of the pair is the
     * download flag, second the upload flag, each worked out like its live counterpart but from a
     * single read of stored tasks.
     */
    fun obHistoryTransferState(): LiveData<Pair<Boolean, Boolean>> {
        val result = MutableLiveData<Pair<Boolean, Boolean>>()
        viewModelScope.launch(Dispatchers.IO) {
            // MailCore's unfinished downloads count, as in obAllDownload, the reader's inline pictures aside.
            var downloadRunning = DownloadManager.getTasks(TaskState.entries.toSet() - TaskState.SUCCEED)
                .any { findAttachment(it.key)?.isInline != true }
            // Reads every stored row through the DAO and converts it to download info, so the
            // result reflects persisted state rather than a live flow.
            val downTasks = Downloader.run {
                val list1 = getDao().getAll()
                val list2 = toDownloadInfoList(list1)
                list2
            }
            val downImapTasks = ImapDownloader.run { toTasks(dao.getAll()) }
            // Concatenating the lists lets one loop cover both downloaders, and it breaks at the
            // first task that is not CompletedState.
            val totalDown = downTasks + downImapTasks
            for (item in totalDown) {
                if (item.state !is DownloadState.CompletedState){
                    downloadRunning = true
                    break
                }
            }

            var uploadRunning = false
            val vDiskList = VDiskUploader.queryAll()
            val netDiskList = NetDiskUploader.run { toTasks(taskDao.getAll()) }
            for (item in vDiskList){
                if (item.state !is VUState.Finished){
                    uploadRunning = true
                    break
                }
            }
            // The NetDisk list is scanned only when no unfinished VDisk task was found.
            if (!uploadRunning){
                for (item in netDiskList){
                    if (item.state !is VUState.Finished){
                        uploadRunning = true
                        break
                    }
                }
            }

            // setValue must run on the main thread, so the result is switched there before being
            // set, once per call.
            withContext(Dispatchers.Main) {
                result.value = Pair(downloadRunning, uploadRunning)
            }
        }

        return result
    }

}
