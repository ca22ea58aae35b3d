package com.sina.mail.core.transfer.download

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.TaskState
import kotlinx.coroutines.*
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CancellationException
import p7.DownloadRecord
import p7.TaskModel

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
         * Lazy, so nothing runs until start() admits the task to the queue and calls job.start().
         */
        val job = ioScope.launch(start = CoroutineStart.LAZY) {
            var downloader: Downloader? = null
            try {
                // A row deleted before the job runs ends the task without any state change.
                val record = taskDao.load(refId) ?: return@launch
                val task = TaskModel.from(record)
                val downloaderInfo = task.info

                val d = DownloadManager.downloaderFactory.create(downloaderInfo)
                downloader = d

                // Checked between steps so a cancelled task is not marked RUNNING or SUCCEED
                // afterwards.
                if (!isActive) return@launch

                taskDao.updateState(TaskState.RUNNING.value, refId)

                d.download(downloaderInfo) {
                    // tryEmit never suspends, so a slow collector cannot stall the download.
                    DownloadManager.progress.tryEmit(task.info to it)
                }

                if (!isActive) return@launch

                // Reloaded after the download; if the row is gone meanwhile, no SUCCEED is
                // written.
                val record2 = taskDao.load(refId) ?: return@launch
                val record3 = DownloadRecord.withState(record2, TaskState.SUCCEED.value, System.currentTimeMillis())
                taskDao.update(record3)
            } catch (e: Throwable) {
                logger.e("ExecuteTask get exception", e)

                when {
                    e is InterruptedException || e is CancellationException -> {
                        logger.b("Task $refId ignore Exception by canceled")
                    }
                    // An IOException after cancellation counts as cancellation, not failure.
                    e is IOException && !isActive -> {
                        logger.b("Task $refId ignore IOException by inactive")
                    }
                    else -> {
                        logger.b("Task $refId failed")
                        // Empty when the downloader was never created or gives no message.
                        val msg = downloader?.onError()?.invoke(e).orEmpty()
                        taskDao.updateStateAndError(TaskState.FAILED.value, refId, msg)
                    }
                }
            } finally {
                // Frees the queue slot on every outcome so the loop can put the next task.
                doOnFinally(this@ExecuteTask)
            }
        }

        @Synchronized
        fun cancel() {
            // A lazy job cancelled before starting never runs its finally, so the slot is freed
            // here instead.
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
     * Capacity one: put() in start() blocks until the running task's finally removes it, so
     * downloads run one at a time.
     */
    private val executingTasks = ArrayBlockingQueue<ExecuteTask>(1)

    private val doOnTaskFinally: (ExecuteTask) -> Unit = {
        val remove = executingTasks.remove(it)
        logger.b("queue remove ${it.refId} by callback success:${remove}")
    }

    suspend fun cancelTasks(refIds: Set<String>) {
        executingTasks.filter { refIds.contains(it.refId) }.forEach { it.cancelAndJoin() }
    }

    private var job: Job? = null

    @Synchronized
    fun start() {
        // Only one loop runs at a time.
        if (job?.isActive == true) return
        job = ioScope.launch {
            while (isActive) {
                // The loop ends when nothing is waiting; start() must be called again later.
                val waitingRecord = taskDao.firstByState(TaskState.WAITING.value) ?: break
                logger.b("start next waiting ${waitingRecord} queueSize:${executingTasks.size}")

                val executeTask = ExecuteTask(waitingRecord.refId, doOnTaskFinally)

                if (!isActive) {
                    executingTasks.clear()
                    logger.b("loop inactive 1")
                    break
                }

                try {
                    logger.b("queue put ${executeTask.refId}")
                    executingTasks.put(executeTask)
                } catch (e: InterruptedException) {
                    executingTasks.clear()
                    logger.b("loop inactive 2")
                    break
                }

                if (!isActive) {
                    executingTasks.clear()
                    logger.b("loop inactive 3")
                    break
                }

                taskDao.updateState(TaskState.RUNNING.value, waitingRecord.refId)

                if (!isActive) {
                    executingTasks.clear()
                    logger.b("loop inactive 4")
                    break
                }

                // Shares the task's lock with cancel(), so starting and cancelling never
                // interleave.
                synchronized(executeTask) {
                    executeTask.job.start()
                }
            }
        }
    }
}
