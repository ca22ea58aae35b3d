/*
 * Keeps IMAP download records in a Room DAO, turns each stored state byte (0 to 4) into a
 * DownloadState, and passes start, pause and delete requests to an ImapEngine from coroutines
 * launched on an IO scope. obTask builds one shared flow per filter and caches it: the flow joins
 * the table observation with running-state events and rebuilds the task list from the stored rows
 * and the file sizes on disk. Start and batch-delete take engine.lock while they check the
 * engine's running tasks and executor queue, so a key that is already running or queued is not
 * queued again. Downloaded bytes are kept at downloadDir/uniqueName/uniqueName.
 */
package com.sina.mail.controller.transfer.download.imap

import app.download.DownloadKey
import app.download.DownloadState
import app.download.DownloadTask
import com.sina.mail.model.room.RoomDb
import com.sina.mail.model.room.entity.ImapDownloadEntity
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object ImapDownloader {

    internal val dao = RoomDb.instance.imapDownloadDao()

    private val engine = ImapEngine()

    /**
     * Cache of shared flows keyed by filter, so a DownloadKey that compares equal gets the same
     * flow back.
     */
    private val flowsByFilter: MutableMap<DownloadKey, Flow<List<DownloadTask>>> = mutableMapOf()

    /**
     * With no replay, events sent while nobody collects are lost. With one extra buffer slot and
     * DROP_LATEST, a slow collector keeps the older buffered event and the newest one is dropped.
     */
    internal val globalRunningStateFlow by lazy {
        MutableSharedFlow<DownloadState>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )
    }

    private val scope: CoroutineScope =
        GlobalScope + (CoroutineName("ImapDownloaderScope") + Dispatchers.IO)

    var downloadDir: File? = null

    fun getFile(entity: ImapDownloadEntity): File {
        // Example: uniqueName "abc" gives downloadDir/abc/abc. deleteFiles removes the whole
        // downloadDir/abc directory.
        return File(downloadDir, "${entity.uniqueName}/${entity.uniqueName}")
    }

    fun getFileLength(entity: ImapDownloadEntity): Long {
        val file = getFile(entity)
        // A missing file or a directory reports 0, so a task that has not started yet shows zero
        // progress.
        return if (file.isFile) {
            file.length()
        } else {
            0
        }
    }

    fun obTask(filter: DownloadKey): Flow<List<DownloadTask>> {
        // An empty key set is rejected here rather than run as a query on no keys.
        if (filter is DownloadKey.KeySet && filter.keys.isEmpty()) {
            throw IllegalArgumentException(
                "Empty key set in $filter"
            )
        }
        // Cached
        val cached = flowsByFilter[filter]
        if (cached != null) {
            return cached
        }
        // Create & cache
        val runningStateFlow =
            globalRunningStateFlow
                .filter {
                    // EmptyKey lets every event through; KeySet passes only the events whose key
                    // it contains.
                    when (filter) {
                        is DownloadKey.EmptyKey -> true
                        is DownloadKey.KeySet -> filter.keys.contains(it.key)
                    }
                }
                .distinctUntilChanged()
                .sample(1000)
                .onEach {
                    "obTask: running onEach ${it::class.simpleName}@${it.hashCode()}$it"
                }
        // The Room observation emits the matching rows again after each change to the table.
        val totalFlow = when (filter) {
            is DownloadKey.EmptyKey -> dao.observeAll()
            is DownloadKey.KeySet -> dao.observeByKeySet(filter.keys)
        }
        // combine waits until both flows have emitted, then runs again each time either one emits.
        // The running event only sets the timing: toTasks reads the file lengths again, so
        // progress changes without any database write.
        val lastFlow = totalFlow.onEach {
            it.hashCode()
            it.joinToString(prefix = "[", postfix = "]")
        }.combine(runningStateFlow) { total, running ->
            total.hashCode()
            running::class.simpleName
            running.hashCode()
            toTasks(total)
        }.onEach {
            "obTask: total onEach ${it.joinToString(prefix = "[", postfix = "]")}"
        }.onStart {
            // combine stays silent until the first running-state event arrives, so this one-off
            // query gives collectors the current list straight away.
            val initList = when (filter) {
                is DownloadKey.EmptyKey -> dao.getAll()
                is DownloadKey.KeySet -> dao.findByKeySet(filter.keys)
            }
            emit(toTasks(initList))
        }
        // Lazily starts the upstream at the first subscriber and never stops it. A replay of 1
        // gives late subscribers the latest list.
        val sharedFlow = lastFlow.shareIn(scope, SharingStarted.Lazily, 1)
        flowsByFilter[filter] = sharedFlow
        return sharedFlow
    }

    fun toTasks(list: List<ImapDownloadEntity>): List<DownloadTask> {
        return list.map {
            toTask(it)
        }
    }

    fun query(key: String): DownloadTask? {
        return dao.findByKey(key)?.let { toTask(it) }
    }

    fun toTask(entity: ImapDownloadEntity): DownloadTask {
        // The inverse of entityState. Completed tasks report contentLength as their progress
        // instead of the file size, and an unknown byte throws.
        val state = when (entity.state.toInt()) {
            0 -> DownloadState.PendingState(
                key = entity.key,
                progress = getFileLength(entity),
                total = entity.contentLength
            )
            1 -> DownloadState.RunningState(
                key = entity.key,
                progress = getFileLength(entity),
                total = entity.contentLength
            )
            2 -> DownloadState.CanceledState(
                key = entity.key,
                progress = getFileLength(entity),
                total = entity.contentLength
            )
            3 -> DownloadState.CompletedState(
                key = entity.key,
                progress = entity.contentLength,
                total = entity.contentLength
            )
            4 -> DownloadState.FailedState(
                key = entity.key,
                progress = getFileLength(entity),
                total = entity.contentLength
            )
            else -> throw IllegalStateException()
        }
        // eTag is always empty for IMAP tasks.
        return DownloadTask(
            key = entity.key,
            eTag = "",
            createTime = entity.createTime,
            completeTime = entity.completeTime,
            state = state
        )
    }

    fun toggle(key: String, goFirst: Boolean = false) {
        scope.launch {
            val entity = dao.findByKey(key)
            if (entity == null) {
                startInternal(key, goFirst)
            } else {
                // States 0 and 1 are paused. States 2 and 4 are restarted.
                when (entity.state.toInt()) {
                    // state 3 (CompletedState) is left as it is
                    3 -> {
                    }
                    0, 1 -> pauseInternal(
                        key
                    )
                    else -> startInternal(key, goFirst)
                }
            }
        }
    }

    fun start(key: String, goFirst: Boolean = false) {
        scope.launch {
            startInternal(key, goFirst)
        }
    }

    /**
     * Blocking DAO calls run on the caller's thread. Every public entry point calls this from a
     * coroutine on the IO scope.
     */
    private fun startInternal(key: String, goFirst: Boolean) {
        val existed = dao.findByKey(key)
        val entity = existed ?: run {
            // A new row starts in state 0 with an empty uniqueName and zero length. Room assigns
            // primaryKey, which is why the row is read back by key after the insert.
            val newEntity = ImapDownloadEntity(
                primaryKey = null,
                key = key,
                createTime = System.currentTimeMillis(),
                completeTime = 0,
                dataReady = false,
                uniqueName = "",
                contentLength = 0,
                state = 0
            )
            dao.insert(newEntity)
            dao.findByKey(key)!!
        }
        // Completed entities are never enqueued again.
        if (entity.state.toInt() != 3) {
            engine.lock.lock()
            try {
                // only enqueue when the key is neither running nor already queued
                if (engine.runningTasks[entity.key] == null) {
                    // Every queued runnable is treated as a RealDownloadTask and matched by entity
                    // key.
                    val queued = engine.threadPoolQueue.firstOrNull {
                        (it as ImapEngine.RealDownloadTask).entity.key == entity.key
                    } as? ImapEngine.RealDownloadTask
                    if (queued == null) {
                        val task = engine.RealDownloadTask(entity)
                        // The state is set to 0 before the task is handed to the executor.
                        // moveToFirst runs after execute, once the task is already in the queue.
                        engine.changeState(task.entity, 0)
                        engine.executor.execute(task)
                        if (goFirst) {
                            engine.moveToFirst(task)
                        }
                    }
                }
            } finally {
                engine.lock.unlock()
            }
        }
    }

    fun pause(key: String) {
        scope.launch {
            pauseInternal(key)
        }
    }

    private fun pauseInternal(key: String) {
        dao.findByKey(key)?.let { entity ->
            when (entity.state.toInt()) {
                // state 3 (CompletedState) is left as it is
                3 -> {}
                else -> {
                    // The engine task is cancelled first, then the row is set to 2. This covers
                    // states 0, 1 and 4, and a row already at 2 is not written again.
                    engine.cancelTask(key)
                    if (entity.state.toInt() != 2) {
                        entity.state = 2
                        dao.update(entity)
                    }
                }
            }
        }
    }

    fun delete(key: String) {
        scope.launch {
            dao.findByKey(key)?.let { entity ->
                engine.cancelTask(key)
                dao.delete(entity)
                deleteFiles(listOf(entity))
            }
        }
    }

    fun delete(keys: List<String>) {
        scope.launch {
            // Each chunk of up to 200 keys gets one row lookup, is cancelled under the lock, and
            // then has its rows and files deleted. cancelTask is called even for keys that have no
            // row.
            keys.chunked(200).forEach { keysChunk ->
                dao.findByKeyList(keysChunk.toMutableList()).let { list ->
                    engine.lock.lock()
                    try {
                        keysChunk.forEach {
                            engine.cancelTask(it)
                        }
                    } finally {
                        engine.lock.unlock()
                    }
                    dao.delete(list)
                    deleteFiles(list)
                }
            }
        }
    }

    fun deleteByState(states: Set<Class<out DownloadState>>) {
        scope.launch {
            // Unknown state classes throw inside entityState.
            val typeSet = states.map { it.entityState() }.toSet()
            val keys = dao.findByStates(typeSet).map { it.key }
            // delete(keys) launches its own coroutine, so this one returns before the deletion is
            // done.
            delete(keys)
        }
    }

    fun pauseAllRunning() {
        scope.launch {
            val runningStates = setOf<Byte>(0, 1)
            val keys = dao.findByStates(runningStates).map { it.key }
            keys.forEach {
                // pause launches one coroutine per key, so the pauses may finish in any order.
                pause(it)
            }
        }
    }

    fun startAllFailed() {
        scope.launch {
            val failedStates = setOf<Byte>(4)
            // Keys are started in the reverse of the DAO's order and added to the back of the
            // queue.
            val keys = dao.findByStates(failedStates).reversed().map { it.key }
            keys.forEach {
                startInternal(it, false)
            }
        }
    }

    fun startAllPaused() {
        scope.launch {
            // The set holds state 2, the CanceledState value that pausing writes.
            val failedStates = setOf<Byte>(2)

            val keys = dao.findByStates(failedStates).reversed().map { it.key }
            keys.forEach {
                startInternal(it, false)
            }
        }
    }

    private fun deleteFiles(entities: List<ImapDownloadEntity>) {
        entities.forEach {
            // File(downloadDir, "") would point at downloadDir itself, so rows with an empty
            // uniqueName are skipped. Otherwise the whole download directory would be deleted.
            if (it.uniqueName.isNotEmpty()) {
                File(downloadDir, it.uniqueName).deleteRecursively()
            }
        }
    }

    // Maps a state class to the value stored in ImapDownloadEntity.state
    fun Class<out DownloadState>.entityState(): Byte {
        // These are the same byte values that toTask decodes. Any other class throws.
        return (when (this) {
            DownloadState.PendingState::class.java -> 0
            DownloadState.RunningState::class.java -> 1
            DownloadState.CanceledState::class.java -> 2
            DownloadState.CompletedState::class.java -> 3
            DownloadState.FailedState::class.java -> 4
            else -> {
                throw RuntimeException("should not happen")
            }
        }).toByte()
    }

}
