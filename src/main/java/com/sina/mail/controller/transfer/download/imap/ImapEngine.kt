/*
 * Runs IMAP attachment downloads one at a time and keeps each download's state in its
 * ImapDownloadEntity row. Tasks go to a one-thread executor whose PriorityBlockingQueue orders
 * waiting tasks by compareTo, so the newest entity is taken first. A task registers itself in
 * runningTasks when it starts and removes itself in finally, and every access to that map happens
 * under lock. A running task is cancelled through its volatile cancelled flag and a waiting one
 * through executor.remove. Preemption cancels the running task and queues a fresh task for the
 * same entity, which can start only after the current run returns.
 */
package com.sina.mail.controller.transfer.download.imap

import app.mail.net.ImapSessionManager
import app.transfer.download.imap.command.ImapBodyFetchCommand
import app.util.MediaFileUtils
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.room.RoomDb
import com.sina.mail.model.room.entity.ImapDownloadEntity
import com.sun.mail.imap.IMAPFolder
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ImapEngine internal constructor() {

    private val imapDownloadDao = RoomDb.instance.imapDownloadDao()
    internal val threadPoolQueue: PriorityBlockingQueue<Runnable> by lazy {
        PriorityBlockingQueue<Runnable>(100)
    }
    internal val executor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, threadPoolQueue
        )
    }
    internal val runningTasks = mutableMapOf<String, RealDownloadTask>()
    internal val lock = ReentrantLock()

    /**
     * Returns true for a running task once its flag is set, although it stops only when it next
     * checks the flag; for a waiting task the result is whether the executor removed it from the
     * queue.
     */
    internal fun cancelTask(key: String): Boolean {
        lock.withLock {
            var task = runningTasks[key]
            if (task == null) {
                task = threadPoolQueue.firstOrNull {
                    it as RealDownloadTask
                    it.entity.key == key
                } as RealDownloadTask?
                return if (task != null) {
                    executor.remove(task)
                } else {
                    false
                }
            } else {
                task.cancelled = true
                return true
            }
        }

    }


    /**
     * Lets [task] run next: a running download created before it is cancelled and queued again
     * (state 0), so the single worker takes the newer [task] first.
     */
    internal fun moveToFirst(task: RealDownloadTask) {
        lock.withLock {
            // it > task holds when task is newer: with a running createTime of 100 and a task
            // createTime of 200, compareTo gives 200.compareTo(100) = 1, so the running download
            // is cancelled and requeued.
            val running = runningTasks.values.firstOrNull { it > task } ?: return
            running.cancelled = true
            changeState(running.entity, 0)
            executor.execute(RealDownloadTask(running.entity))
        }
    }

    fun changeState(entity: ImapDownloadEntity, state: Byte) {
        "changeState entity=${entity}, state=${state}"
        // Skipping an unchanged state avoids a database update.
        if (entity.state == state) {
            return
        }
        entity.state = state
        // state 3: download finished
        if (state == 3.toByte()) {
            entity.completeTime = System.currentTimeMillis()
        }
        imapDownloadDao.update(entity)
    }

    /**
     * 检查是否还有优先级更高的任务，有则尝试排挤
     */
    fun startNextTask(currentTask: RealDownloadTask) {
        lock.withLock {
            if (runningTasks.isNotEmpty()) {
                val sortedTasks = runningTasks.values.toMutableList()
                var bigger = false
                // bigger becomes true when currentTask has a later createTime than any running
                // task; the task then cancelled is the last value in the map, not necessarily the
                // one that matched.
                for (task in sortedTasks) {
                    if (task.compareTo(currentTask) > 0) {
                        bigger = true
                    }
                }
                if (bigger) {
                    val task = sortedTasks.last()
                    task.cancelled = true
                    // state 0: queued again
                    changeState(task.entity, 0)
                    executor.execute(RealDownloadTask(task.entity))
                }
            }
        }
    }

    inner class RealDownloadTask(val entity: ImapDownloadEntity) : Runnable,
        Comparable<RealDownloadTask> {
        @Volatile
        var cancelled = false
        lateinit var bodyPart: GDBodyPart
        lateinit var messageDir: String
        lateinit var bodyFile: File
        lateinit var mTempFile: File
        lateinit var decodedFile: File
        var fileSize = 0
        lateinit var encoding: String
        var uid: Long = 0
        var pkey: Long = 0
        lateinit var mFolderPath: String
        lateinit var tempFileName: String
        lateinit var account: GDAccount
        var partId: String? = null

        // Newer entities come first
        override fun compareTo(other: RealDownloadTask): Int {
            // The comparison is reversed: a later createTime compares as smaller, and the priority
            // queue takes smaller elements first.
            return other.entity.createTime.compareTo(entity.createTime)
        }

        fun prepare() {

            bodyPart = MailApp.getInstance2().daoSession.gdBodyPartDao.load(entity.key.toLong())
                ?: throw Exception("找不到相关附件")
            uid = bodyPart.message.uid.toLong()
            account = bodyPart.message.folder.account ?: bodyPart.message.sendByAccount
            ?: throw Exception(
                "账号获取异常"
            )
            pkey = bodyPart.pkey.toLong()
            bodyFile = File(bodyPart.absolutePath)
            messageDir =
                MailApp.getInstance2().getStoragePath(true) + File.separator + bodyPart.message.relativePath
            decodedFile = File(messageDir + File.separator + bodyPart.partId + "_decoded")
            fileSize = bodyPart.fileSize.toInt()
            encoding = bodyPart!!.encoding ?: ""
            partId = bodyPart!!.partId
            val path = bodyPart!!.message.folder.path
            if (!path.isNullOrEmpty()) {
                mFolderPath = path
            }

            // Only the first preparation picks a new temp name and content length; a requeued
            // entity keeps its stored uniqueName and contentLength.
            if (!entity.dataReady) {
                tempFileName = "${bodyPart!!.partId}_${System.currentTimeMillis()}"
                entity.contentLength = bodyPart.fileSize
                entity.dataReady = true
                entity.uniqueName = tempFileName
            }

            mTempFile = ImapDownloader.getFile(entity)
            // An existing temp file at least as long as the part is discarded. With fileSize 1000,
            // a 1000-byte file is deleted and recreated empty, while a 400-byte file is kept,
            // since createNewFile does not replace an existing file.
            val fileLength = if (mTempFile.isFile) mTempFile.length() else 0
            if (fileLength >= fileSize) mTempFile.delete()
            MediaFileUtils.createParentDirs(mTempFile)
            mTempFile.createNewFile()
            // state 1: prepared
            changeState(entity, 1)
        }

        fun checkCancelled() {
            if (cancelled) {
                throw InterruptedException()
            }
        }

        /**
         * Equality by entity key lets queue lookups and executor.remove match a different task
         * instance for the same download.
         */
        override fun equals(other: Any?): Boolean {
            return entity.key == (other as? RealDownloadTask)?.entity?.key
        }

        override fun hashCode(): Int {
            return entity.key.hashCode()
        }

        override fun run() {

            try {
                lock.withLock {
                    // Registering before prepare lets cancelTask set the flag instead of searching
                    // the queue while preparation runs.
                    runningTasks[entity.key] = this@RealDownloadTask
                }
                prepare()
                "start entity=${entity}"
                checkCancelled()

                val folder: IMAPFolder = ImapSessionManager.getInstance().openFolder(
                    mFolderPath, account, false
                )
                val bodyFetchCommand =
                    ImapBodyFetchCommand(
                        this,
                        folder
                    )
                folder.doCommand(bodyFetchCommand)
                changeState(entity, 3)
            } catch (th: Throwable) {
                // An I/O error after cancellation drops the partial temp file. Interruption and
                // cancellation exceptions leave the state as it was, so a requeued entity stays at
                // 0, and every other error marks the entity failed.
                if (th is IOException && cancelled) {
                    if (mTempFile.exists()) {
                        mTempFile.delete()
                    }
                } else {
                    when (th) {
                        is InterruptedException, is CancellationException -> {}
                        else -> {
                            // state 4: failed
                            changeState(entity, 4)
                        }
                    }
                }
            } finally {
                lock.withLock {
                    runningTasks.remove(entity.key)
                }
            }
        }
    }

}
