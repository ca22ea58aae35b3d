package com.sina.mail.newcore.compose

import android.net.Uri
import com.sina.lib.common.util.FileUtils
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.controller.netdisk.download.toDownloadKey
import com.sina.mail.core.AttachmentNotExistsException
import com.sina.mail.core.DraftAttNotExistsException
import com.sina.mail.core.MailCore
import com.sina.mail.core.FileSource
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.repo.KeyValueWriteTask
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.utils.ProgressForwardingSource
import com.sina.mail.core.utils.writeToFile
import com.sina.mail.fmcore.CloudAttachment
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedHashMap
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okio.source

object SMLocalDraftAttFileHandler {
    private val LOG = SMLog("DraftAttFileHandler")

    private val draftRepo = MailCore.localDraftRepo

    /**
     * Seed value, because a MutableStateFlow needs an initial value; the background fold receives
     * it like any other trigger.
     */
    private val emptyTrigger = ProgressTrigger("", "", 0)

    /**
     * A state flow keeps only its newest value, so triggers emitted faster than the fold takes
     * them are conflated, and a trigger equal to the current one is not delivered again. Only the
     * latest progress per attachment is stored, so nothing needed is lost. tryEmit on it never
     * fails, which lets the non-suspending copiers report progress.
     */
    private val progressTriggerFlow = lazy {
        MutableStateFlow(emptyTrigger)
    }
    /**
     * Per-key lock, used only by copyRefFile.
     */
    private val keyedLock = CoroutineKeyLocker()

    /**
     * Starts on first use of the object. It folds each trigger into one shared map keyed by
     * attachment uuid, keeping the latest progress, and each second writes the collected entries
     * in one database transaction. For example, triggers A=100, A=300 and B=50 within one second
     * produce a single write of {A=300, B=50}.
     */
    init {
        // Guards the shared map: sample collects the fold in its own coroutine, so folding and the
        // periodic write can run at the same time.
        val mapMutex = Mutex()
        MailCore.globalScope.launch {
            // runningFold hands on the same map instance at every step, so the collector reads the
            // live map, not a snapshot.
            progressTriggerFlow.value.runningFold(LinkedHashMap<String, Number>()) { acc, trigger ->
                mapMutex.lock()
                acc[trigger.attUuid] = trigger.progress
                mapMutex.unlock()
                acc
            }.sample(1.seconds).collect {
                mapMutex.lock()
                // Copying and clearing under the lock lets the database write run unlocked. It
                // also means each write carries only the attachments updated since the previous
                // one.
                val temp = LinkedHashMap(it)
                it.clear()
                mapMutex.unlock()
                temp.apply {
                    SMCommonCoreDb.instance.runInTransaction(KeyValueWriteTask(this, draftRepo))
                    clear()
                }
            }

        }
    }



    /**
     * The fold reads only attUuid and progress.
     */
    data class ProgressTrigger(val draftUuid: String, val attUuid: String, val progress: Long)

    /**
     * Loads the draft attachment and returns with no change when it has no source task. When its
     * file already exists, it is marked SUCCEED without copying; otherwise the copier for the
     * source kind runs. Any throwable from the load or a copier, including a missing draft
     * attachment, is caught and the copy state set to FAILED. The finally block releases the lock
     * on every path inside try, the early return included.
     */
    suspend fun copyRefFile(draftAttUuid: String) {
        SMLog.instance.infoWithTag("cpRef", "invoke copyRefFile $draftAttUuid ${Thread.currentThread()}")
        val key = "copyRefFile$draftAttUuid"
        // Only one copy of the same draft attachment runs at a time
        keyedLock.lock2(key)
        SMLog.instance
            .infoWithTag("cpRef", "copyRefFile start $draftAttUuid ${Thread.currentThread()}")
        try {
            val ta =
                draftRepo.getDraftAttachment(draftAttUuid) ?: throw DraftAttNotExistsException()
            val source = ta.task ?: return
            val file = ta.file
            if (file.exists()) {
                draftRepo.updateAttState(draftAttUuid, TaskState.SUCCEED, ta.lastModified, null)
            } else {
                when (source) {
                    is FileSource.Path -> doCopyRefFilePath(ta, file)
                    is FileSource.Url -> doCopyRefFileUrl(ta, file)
                    is FileSource.Attachment -> doCopyRefFileAttachment(ta, file)
                }
                SMLog.instance
                    .infoWithTag("cpRef", "copyRefFile end $draftAttUuid ${Thread.currentThread()}")
            }
        } catch (e: Throwable) {
            draftRepo.draftAttDao.updateCopyState(TaskState.FAILED.value, draftAttUuid)
            LOG.errorWithThrowable("copyRefFile $draftAttUuid", e)
        } finally {
            keyedLock.unlock(key)
        }
    }

    /**
     * Copies another mail's attachment file; cloud attachments are marked SUCCEED with no local
     * copy. When the source file is not on disk yet, it waits on DownloadManager's state for the
     * attachment's download key until the first entry is SUCCEED or FAILED, throws on FAILED, and
     * then copies.
     */
    private suspend fun doCopyRefFileAttachment(ta: TransferAttachment, target: File) {
        val task = ta.task as FileSource.Attachment
        val att =
            MailCore.attachmentRepo.findMail(task.account, task.refAttUuid) ?: throw AttachmentNotExistsException()
        if (att is CloudAttachment) {
            draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, ta.lastModified, null)
            return
        }

        val src = att.getFile(false)
        val temp = File(target.parentFile, target.name + ".tmp")
        if (temp.exists()) {
            temp.delete()
        }
        // Marked RUNNING before any download wait or copy begins.
        draftRepo.updateAttState(ta.uuid, TaskState.RUNNING, 0L, null)
        // Progress emitted during the download is 90% of the download's progress: a download
        // progress of 1000 is reported as 900.
        var downloadProgress = 0L;
        if (!src.exists()) {
            DownloadManager.observe(att.toDownloadKey(), true).distinctUntilChanged()
                .onEach {
                    // An empty list is skipped, and only RUNNING entries report progress.
                    val st = it.firstOrNull() ?: return@onEach
                    if (st.task.state == TaskState.RUNNING) {
                        downloadProgress = st.progress
                        progressTriggerFlow.value.tryEmit(
                            ProgressTrigger(
                                ta.draftUuid, ta.uuid, (downloadProgress * 0.9).toLong()
                            )
                        )
                    }
                }.first {
                    // Suspends until a list whose first entry has ended; an empty list or a null
                    // state keeps it waiting.
                    it.firstOrNull()?.task?.state?.let { state ->
                        return@first state == TaskState.SUCCEED || state == TaskState.FAILED
                    } ?: return@first false
                }.run {
                    // Here first() is the list's first entry, the one the predicate checked.
                    if (first().task.state == TaskState.FAILED) {
                        throw SimpleMsgException("att download failed")
                    }
                }
        }

        // A download can end as SUCCEED and still leave no file; that case is treated as a missing
        // file.
        if (!src.exists()) throw FileNotFoundException()

        var copyProgress = 0L;
        ProgressForwardingSource(src.source()) {
            if (it > 0) {
                // After a download, each positive callback value adds only 5% of itself, and the
                // total is added to the raw download progress: download progress 1000 and then a
                // value of 200 give 1000 + 10 = 1010. Without a download, the values are summed
                // unchanged.
                copyProgress += if (downloadProgress > 0) {
                    (it * 0.05).toLong()
                } else {
                    it
                }
                progressTriggerFlow.value.tryEmit(
                    ProgressTrigger(
                        ta.draftUuid, ta.uuid, downloadProgress + copyProgress
                    )
                )
            }
        }.writeToFile(temp)
        // The target only appears after the copy completes, so an interrupted copy leaves just the
        // .tmp file, which the next attempt deletes first.
        temp.renameTo(target)
        draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, ta.lastModified, null)
    }

    private fun doCopyRefFileUrl(ta: TransferAttachment, target: File) {
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFileUrl start ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        draftRepo.updateAttState(ta.uuid, TaskState.RUNNING, 0L, null)
        var progress = 0L;
        val task = ta.task as FileSource.Url
        val url = task.url
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFileUrl open inputStream ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        if (!url.startsWith("content://")) {
            LOG.error("unsupported url:${url}")
            throw UnsupportedOperationException()
        }
        val input = MailApp.getInstance().contentResolver.openInputStream(Uri.parse(url))!!
        val temp = File(target.parentFile, target.name + ".tmp")
        if (temp.exists()) {
            temp.delete()
        }
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFileUrl begin io ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        // use closes the stream after the copy, also when writing throws.
        input.use { stream ->
            ProgressForwardingSource(stream.source()) {
                if (it > 0) {
                    progress += it
                    progressTriggerFlow.value.tryEmit(
                        ProgressTrigger(
                            ta.draftUuid, ta.uuid, progress
                        )
                    )
                }
            }.writeToFile(temp)
        }
        // Compressed images go from the temp file straight to the target. The state update then
        // gets the target's new length as both size arguments, not ta.lastModified and null.
        if (mime.MimeTypes.isImage(ta.mimeType) && task.isCompress) {
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFileUrl begin compress ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            FileUtils.compressImage(temp.absolutePath, target.absolutePath)
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFileUrl begin delete temp ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            temp.delete()
            val l = target.length()
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFileUrl begin update state ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, l, l)
        } else {
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFileUrl begin rename ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            temp.renameTo(target)
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFileUrl begin update state ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, ta.lastModified, null)
        }
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFilePath end ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
    }

    /**
     * Copies a local file and requires the path to exist and be a regular file. Then the same
     * temp-file, compress-or-rename and state steps as the URL copier follow.
     */
    private fun doCopyRefFilePath(ta: TransferAttachment, target: File) {
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFilePath start ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        draftRepo.updateAttState(ta.uuid, TaskState.RUNNING, 0L, null)
        var progress = 0L;
        val task = ta.task as FileSource.Path
        val src = File(task.absPath)
        if (!src.exists()) {
            throw FileNotFoundException()
        }
        if (!src.isFile) {
            throw SimpleMsgException("not file")
        }

        val temp = File(target.parentFile, target.name + ".tmp")
        if (temp.exists()) {
            temp.delete()
        }
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFilePath begin io ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        ProgressForwardingSource(src.source()) {
            if (it > 0) {
                progress += it
                progressTriggerFlow.value.tryEmit(
                    ProgressTrigger(
                        ta.draftUuid, ta.uuid, progress
                    )
                )
            }
        }.writeToFile(temp)

        if (mime.MimeTypes.isImage(ta.mimeType) && task.isCompress) {
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath begin compress ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            FileUtils.compressImage(temp.absolutePath, target.absolutePath)
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath begin delete temp ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            temp.delete()
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath begin update state ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            val l = target.length()
            draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, l, l)
        } else {
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath begin rename ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            temp.renameTo(target)
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath begin update state ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
            draftRepo.updateAttState(ta.uuid, TaskState.SUCCEED, ta.lastModified, null)
        }
        // A move deletes the source only after the target is in place and marked SUCCEED, so a
        // failure in any earlier step leaves the source intact.
        if (task.isJustMove) {
            src.delete()
            SMLog.instance
                .infoWithTag("cpRef", "doCopyRefFilePath remove source ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
        }
        SMLog.instance
            .infoWithTag("cpRef", "doCopyRefFilePath end ${ta.uuid}|${ta.filename} ${Thread.currentThread()}")
    }
}
