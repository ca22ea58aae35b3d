/*
 * Runs WAITING download tasks from the database one at a time. start launches a loop that wraps
 * the first WAITING record in a lazily started ExecuteTask, puts it in a one-slot queue, marks it
 * RUNNING and starts it. The task downloads, stores SUCCEED or FAILED, then removes itself from
 * the queue, freeing the slot the loop's next put waits on.
 */
package com.sina.mail.core.transfer.download

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.TaskState
import kotlinx.coroutines.*
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CancellationException
import app.db.EntityMappers.toDownloadTask

@Suppress("OPT_IN_USAGE")
class DownloadEngine {

    companion object {
        val logger = SMLog("DownloadEngine")
        val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("DownloadEngine"))
    }

    class ExecuteTask(
        val refId: String,
        private val doOnFinally: (ExecuteTask) -> Unit,
    ) {
        private val taskDao = SMCommonCoreDb.instance.downloadTaskDao

        /**
         * Lazy, so nothing runs until the loop starts it after queueing; isActive checks let a
         * cancelled task return without writing SUCCEED.
         */
        val job = ioScope.launch(start = CoroutineStart.LAZY) {
            var downloader: Downloader? = null
            try {
                // A missing record ends the task early, but finally still removes it from the
                // queue.
                val record = taskDao.load(refId) ?: return@launch
                val task = record.toDownloadTask()
                val downloaderInfo = task.key

                val d = DownloadManager.downloaderFactory.createDownloader(downloaderInfo)
                downloader = d

                if (!isActive) return@launch

                taskDao.updateStateIfChanged(TaskState.RUNNING.value, refId)

                d.download(downloaderInfo) {
                    DownloadManager.globalProgress.value.tryEmit(task.key to it)
                }

                if (!isActive) return@launch

                // Reloads the record so fields changed during the download are kept; only state
                // and completeTime are overwritten.
                val record2 = taskDao.load(refId) ?: return@launch
                val record3 = record2.copy(state = TaskState.SUCCEED.value, completeTime = System.currentTimeMillis())
                taskDao.update(record3)
            } catch (e: Throwable) {
                logger.errorWithThrowable("ExecuteTask get exception", e)

                when {
                    // Cancellation is not stored as FAILED, so the record keeps its current state.
                    e is InterruptedException || e is CancellationException -> {
                        logger.info("Task $refId ignore Exception by canceled")
                    }
                    // An IOException after cancellation is taken as a result of the cancel, not a
                    // failure.
                    e is IOException && !isActive -> {
                        logger.info("Task $refId ignore IOException by inactive")
                    }
                    else -> {
                        logger.info("Task $refId failed")
                        // Empty message when the downloader was never created or has no
                        // errorMapper.
                        val msg = downloader?.errorMapper?.invoke(e).orEmpty()
                        taskDao.updateStateAndError(TaskState.FAILED.value, msg, refId)
                    }
                }
            } finally {
                // Frees the queue's single slot so the loop can put the next task.
                doOnFinally(this@ExecuteTask)
            }
        }

        @Synchronized
        fun cancel() {
            // A lazy job that was never started is neither active, cancelled nor completed;
            // cancelling it never runs its body or finally, so the queue entry is removed here.
            if (!job.isActive && !job.isCancelled && !job.isCompleted)  {
                doOnFinally(this)
            }
            job.cancel()
        }

        suspend fun cancelAndJoin() {
            if (!job.isActive && !job.isCancelled && !job.isCompleted)  {
                doOnFinally(this)
            }
            job.cancelAndJoin()
        }
    }

    private val taskDao = SMCommonCoreDb.instance.downloadTaskDao
    /**
     * Capacity 1: put blocks until the previous task's finally removes it.
     */
    internal val queue = ArrayBlockingQueue<ExecuteTask>(1)

    private val doOnTaskFinally: (ExecuteTask) -> Unit = {
        val remove = queue.remove(it)
        logger.info("queue remove ${it.refId} by callback success:${remove}")
    }

    suspend fun cancelTasks(refIds: Set<String>) {
        // cancelAndJoin waits until each matching job has finished.
        queue.filter { refIds.contains(it.refId) }.forEach { it.cancelAndJoin() }
    }

    internal var job: Job? = null

    @Synchronized
    fun start() {
        // Keeps a second loop from running alongside an active one.
        if (job?.isActive == true) return
        job = ioScope.launch {
            while (isActive) {
                // No WAITING record ends the loop; start must be called again for later tasks.
                val waitingRecord = taskDao.findFirstByState(TaskState.WAITING.value) ?: break
                logger.info("start next waiting ${waitingRecord} queueSize:${queue.size}")

                val executeTask = ExecuteTask(waitingRecord.refId, doOnTaskFinally)

                if (!isActive) {
                    queue.clear()
                    logger.info("loop inactive 1")
                    break
                }

                try {
                    logger.info("queue put ${executeTask.refId}")
                    // Blocks this IO thread while another task holds the slot.
                    queue.put(executeTask)
                } catch (e: InterruptedException) {
                    queue.clear()
                    logger.info("loop inactive 2")
                    break
                }

                if (!isActive) {
                    queue.clear()
                    logger.info("loop inactive 3")
                    break
                }

                taskDao.updateStateIfChanged(TaskState.RUNNING.value, waitingRecord.refId)

                if (!isActive) {
                    queue.clear()
                    logger.info("loop inactive 4")
                    break
                }

                // Same monitor as the @Synchronized cancel, so a start cannot interleave with a
                // cancel of this task.
                synchronized(executeTask) {
                    executeTask.job.start()
                }
            }
        }
    }
}
