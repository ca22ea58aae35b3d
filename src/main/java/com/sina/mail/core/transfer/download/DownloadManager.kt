/*
 * Coordinates download tasks between the Room task table and the download engine. Public entry
 * points launch work on a lazily created IO scope, change a task's stored state, cancel matching
 * jobs in the engine queue and call engine start so WAITING rows get picked up. Deletion and
 * observation go through downloaders made by downloaderFactory, so it must be assigned before
 * those calls. Observers combine a DAO flow of rows with the shared progress StateFlow and produce
 * each task with its current byte length.
 */
package com.sina.mail.core.transfer.download

import androidx.room.withTransaction
import app.db.DownloadTaskEntity
import app.db.EntityMappers.toDownloadTask
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.TaskState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample

object DownloadManager {

    val log = SMLog(javaClass.simpleName)

    private val scope = lazy { CoroutineScope(Dispatchers.IO) }

    private val dao = lazy { SMCommonCoreDb.instance.downloadTaskDao }

    internal val engine = lazy { DownloadEngine() }

    /**
     * Sentinel pair with an empty key and zero bytes. It seeds globalProgress and is emitted first
     * by every observeTasks flow, so combine can produce output as soon as rows arrive, without
     * waiting for real progress.
     */
    private val globalProgressInitial = DownloadTask.Key2(0, "", "", "", "") to 0L

    /**
     * Holds only the latest key and byte-count pair across all tasks, so each observer filters it
     * by its own query.
     */
    val globalProgress = lazy { MutableStateFlow(globalProgressInitial) }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var downloaderFactory: DownloaderFactory

    private suspend fun doDeleteByState(states: Set<TaskState>) {
        val list = dao.value.findByStates(states.mapTo(LinkedHashSet()) { it.value })
        if (list.isEmpty()) return
        // Engine jobs are cancelled before the rows are removed, so those tasks stop being worked
        // on first.
        engine.value.cancelTasks(list.mapTo(LinkedHashSet()) { it.refId })
        val db = SMCommonCoreDb.instance
        // Because the exception is caught inside the transaction block, the first failing
        // deleteTask ends the loop, but the deletions already done still commit.
        db.withTransaction {
            // failures while deleting are ignored
            try {
                list.forEach { deleteTask(it) }
            } catch (e: Throwable) {
            }
        }
    }

    private fun deleteTask(it: DownloadTaskEntity) {
        // Rebuilds the key from the stored columns so the downloader is created for the same task
        // identity.
        val key = DownloadTask.Key2(it.refType, it.refId, it.account, it.targetFilePath, it.extInfo)
        // prepareFile runs on the task's key before the row is removed. If it throws, the row
        // stays.
        downloaderFactory.createDownloader(key).prepareFile(key)
        dao.value.delete(it)
    }

    fun deleteByRefIds(refIds: Set<String>) {
        if (refIds.isEmpty()) return
        // Nothing is caught here, so one failing deleteTask rolls back the whole batch inside the
        // transaction.
        scope.value.launch {
            engine.value.cancelTasks(refIds)
            val list = dao.value.findByRefIds(refIds)
            val db = SMCommonCoreDb.instance
            db.withTransaction {
                list.forEach { deleteTask(it) }
            }
        }
    }


    fun deleteByState(states: Set<TaskState>) {
        scope.value.launch {
            doDeleteByState(states)
        }
    }

    /**
     * Blocking DAO calls run on the caller's thread. A missing row or a succeeded task leaves
     * everything unchanged.
     */
    fun doPause(key: DownloadTask.Key2) {
        log.debug("doPause $key")
        val task = dao.value.load(key.refId) ?: return
        if (task.state == TaskState.SUCCEED.value) return
        // Only the first queued job with this refId is cancelled.
        engine.value.queue.firstOrNull { it.refId == key.refId }?.cancel()
        log.debug("update task $key to pause")
        dao.value.updateStateIfChanged(state = TaskState.PAUSED.value, refId = key.refId)
    }

    fun getTasks(states: Set<TaskState>): ArrayList<DownloadTask> {
        return dao.value.findByStates(states.mapTo(LinkedHashSet()) { it.value }).mapTo(ArrayList()) {
            it.toDownloadTask()
        }
    }

    /**
     * The toggle happens once per collection, before rows are streamed. Collecting the returned
     * flow twice toggles twice.
     */
    fun observeAndToggle(key: DownloadTask.Key2): Flow<List<DownloadTaskWithProgress>> {
        return flow<List<DownloadTaskWithProgress>> {
            val task = dao.value.load(key.refId)
            if (task == null) {
                // With no row yet, a new WAITING row is created. A SUCCEED row is left alone and
                // only observed.
                doStart(key, false)
            } else if (task.state != TaskState.SUCCEED.value) {
                if (task.state == TaskState.WAITING.value || task.state == TaskState.RUNNING.value) {
                    doPause(key)
                } else {
                    doStart(key, false)
                }
            }
            emitAll(observeTasks(DownloadTaskQuery.TaskIdsQuery(setOf(key.refId))))
        }.flowOn(Dispatchers.IO)
    }

    fun pauseAllRunning() {
        scope.value.launch {
            // Cancels the engine's job and every queued task, then has the DAO reset the states of
            // interrupted rows.
            engine.value.job?.cancel()
            engine.value.queue.forEach {
                it.cancel()
            }
            dao.value.resetInterruptedStates()
        }
    }

    fun start(key: DownloadTask.Key2, forceRestart: Boolean) {
        scope.value.launch {
            doStart(key, forceRestart)
        }
    }

    fun startAllFailed() {
        scope.value.launch {
            // Bulk-moves every FAILED row to WAITING, then starts the engine so it picks them up.
            dao.value.replaceState(TaskState.FAILED.value, TaskState.WAITING.value)
            engine.value.start()
        }
    }

    fun startAllPaused() {
        scope.value.launch {
            dao.value.replaceState(TaskState.PAUSED.value, TaskState.WAITING.value)
            engine.value.start()
        }
    }

    fun toggle(key: DownloadTask.Key2) {
        log.debug("call toggle $key")
        scope.value.launch {
            // Same decision as observeAndToggle, but fire-and-forget with no observation.
            val task = dao.value.load(key.refId) ?: run {
                doStart(key, false)
                return@launch
            }
            if (task.state == TaskState.SUCCEED.value) return@launch
            if (task.state == TaskState.WAITING.value || task.state == TaskState.RUNNING.value) {
                doPause(key)
            } else {
                doStart(key, false)
            }
        }
    }

    /**
     * delete task even it is running.
     */
    fun delete(key: DownloadTask.Key2) {
        scope.value.launch {
            val task = dao.value.load(key.refId) ?: return@launch
            // cancelAndJoin waits for the running job to end, so deleteTask only runs after that
            // job has finished.
            engine.value.queue.firstOrNull { it.refId == key.refId }?.cancelAndJoin()
            deleteTask(task)
        }
    }

    /**
     * Synchronized so the load-then-insert runs under this object's lock. Two concurrent starts
     * for one refId cannot both see null and insert twice.
     */
    @Synchronized
    internal fun doStart(key: DownloadTask.Key2, forceRestart: Boolean) {
        val currentTask = dao.value.load(key.refId)

        if (currentTask == null) {
            // New rows begin in WAITING so the engine will take them.
            val task = DownloadTaskEntity(
                null,
                key.refId,
                key.refType,
                key.account,
                key.targetFilePath,
                key.extInfo,
                -1L,
                TaskState.WAITING.value,
                System.currentTimeMillis(),
                0,
                -1L,
                "",
            )
            dao.value.insert(task)
        } else if (forceRestart && currentTask.state == TaskState.SUCCEED.value) {
            dao.value.updateStateIfChanged(
                refId = currentTask.refId,
                state = TaskState.WAITING.value
            )
        } else if (currentTask.state == TaskState.PAUSED.value || currentTask.state == TaskState.FAILED.value) {
            dao.value.updateStateIfChanged(
                refId = currentTask.refId,
                state = TaskState.WAITING.value
            )
        }
        log.debug("doStart $key")
        engine.value.start()
    }

    fun observe(
        key: DownloadTask.Key2,
        startOnObserved: Boolean
    ): Flow<List<DownloadTaskWithProgress>> {
        // When true, the restart runs on collection and re-queues even a finished task. When
        // false, start is launched right at call time, whether or not the flow is ever collected.
        if (startOnObserved) {
            return flow {
                doStart(key, true)
                emitAll(observeTasks(DownloadTaskQuery.TaskIdsQuery(setOf(key.refId))))
            }.flowOn(Dispatchers.IO)
        } else {
            val flow = observeTasks(DownloadTaskQuery.TaskIdsQuery(setOf(key.refId)))
            start(key, false)
            return flow
        }
    }

    @Synchronized
    internal fun observeTasks(filter: DownloadTaskQuery): Flow<List<DownloadTaskWithProgress>> {
        // An empty id set is rejected with IllegalArgumentException.
        if (filter is DownloadTaskQuery.TaskIdsQuery && filter.ids.isEmpty()) {
            throw IllegalArgumentException("Empty QueryFilter.Key")
        }
        val progress = globalProgress.value.filter {
            when (filter) {
                is DownloadTaskQuery.AllQuery -> true
                is DownloadTaskQuery.ByAccountQuery -> it.first.account == filter.account
                is DownloadTaskQuery.TaskIdsQuery -> it.first.refId in filter.ids
            }
        }.sample(1000).distinctUntilChanged().onStart {
            emit(
                globalProgressInitial
            )
        }.onEach {
            log.debug("send progress $it")
        }

        val taskEntitiesFlow = when (filter) {
            is DownloadTaskQuery.AllQuery -> dao.value.observeAll()
            is DownloadTaskQuery.ByAccountQuery -> dao.value.observeByAccount(filter.account)
            is DownloadTaskQuery.TaskIdsQuery -> dao.value.observeByRefIds(filter.ids)
        }

        // The progress value itself is ignored. Each progress tick or row change only triggers
        // re-reading every task's length.
        return taskEntitiesFlow.distinctUntilChanged().combine(
            progress
        ) { tasks, _ ->
            // extra tracing for one particular task
            if (tasks.firstOrNull { it.refId == "jaYD-qU8TbmWFQOJwQKF3A" } != null) {
                log.debug("combine $tasks")
            }
            tasks.map {
                val task = it.toDownloadTask()
                DownloadTaskWithProgress(
                    task,
                    if (task.state == TaskState.SUCCEED) {
                        // For succeeded tasks the size is read from the target file on disk.
                        // File.length returns 0 if the file is absent.
                        File(task.key.targetFilePath).length()
                    } else {
                        // Unfinished tasks ask their downloader for the current length.
                        downloaderFactory.createDownloader(task.key).fetchFileLength(task.key)
                    }
                )
            }

        }
    }
}
