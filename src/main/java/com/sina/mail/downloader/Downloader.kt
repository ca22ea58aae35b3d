/*
 * Keeps one database record per download key, with its state stored as a byte code, and hands the
 * actual transfers to Engine. Public calls such as start, pause, toggle and delete launch on an IO
 * scope and go through startTask or pauseTask, which read and write the DAO before queuing or
 * cancelling work in the engine. observeTasks joins the DAO's list flow with the shared
 * running-state flow and caches one shared flow per filter. init must run first, or getRootDir,
 * getEngine and getInfoProvider throw IllegalStateException.
 */
package com.sina.mail.downloader

import android.app.Application
import android.util.Log
import app.download.DownloadKey
import app.download.DownloadService
import app.download.DownloadState
import app.download.DownloadTask
import app.download.dao.DownloadDao
import app.download.dao.DownloadEntity
import com.sina.mail.downloader.core.Engine
import com.sina.mail.downloader.db.DownloadDb
import java.io.File
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineName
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
import okhttp3.Interceptor

@Suppress("unused")
object Downloader {

    private const val TAG = "Downloader"

    // 数据库中保存的任务状态码
    private const val STATE_PENDING: Byte = 0
    private const val STATE_RUNNING: Byte = 1
    private const val STATE_PAUSED: Byte = 2
    private const val STATE_COMPLETED: Byte = 3
    private const val STATE_FAILED: Byte = 4

    /**
     * Besides holding the context, a non-null value marks that init has run, so a second init
     * returns early.
     */
    internal var appContext: Application? = null

    // 不带 Job 的作用域，单个任务出错不会取消其它任务
    private val scope = GlobalScope + (CoroutineName("DownloaderScope") + Dispatchers.IO)

    private var rootDir: File? = null

    private val daoLazy = lazy { DownloadDb.INSTANCE.dao() }

    private var engine: Engine? = null

    /**
     * With one extra buffer slot and DROP_LATEST, emitters never suspend; when the slot is full,
     * the newest state is dropped.
     */
    internal val globalRunningStateFlowLazy = lazy {
        MutableSharedFlow<DownloadState>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )
    }

    /**
     * Forwards to android.util.Log; setting this to null silences all logging, since every call
     * site uses ?.
     */
    internal var logger: Logger? = object : Logger {
        override fun debug(tag: String, msg: String, t: Throwable?) {
            Log.d(tag, msg, t)
        }

        override fun info(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun error(tag: String, msg: String, t: Throwable?) {
            Log.e(tag, msg, t)
        }
    }

    internal var infoProvider: DownloadService? = null

    /**
     * 删除相关任务对应的文件
     */
    private fun deleteFiles(list: List<DownloadEntity>) {
        // The file lives at rootDir/uniqueName/uniqueName, so the whole uniqueName directory is
        // removed; rows with an empty name are skipped.
        list.forEach { entity ->
            if (entity.uniqueName.isNotEmpty()) {
                File(getRootDir(), entity.uniqueName).deleteRecursively()
            }
        }
    }

    /**
     * 暂停相关下载任务
     */
    private fun pauseTask(key: String) {
        // An unknown key does nothing.
        getDao().getByKey(key)?.let { entity ->
            // 已完成的任务不可暂停
            if (entity.state != STATE_COMPLETED) {
                // Cancel runs even when the row is already paused; the DAO write happens only on a
                // real state change, which avoids an extra database update.
                getEngine().cancelTask(key)
                if (entity.state != STATE_PAUSED) {
                    entity.state = STATE_PAUSED
                    getDao().update(entity)
                }
            }
        }
    }

    /**
     * 开启相关下载任务
     */
    private fun startTask(key: String, goFirst: Boolean) {
        // A missing row is inserted as pending and then read back, so later steps use the stored
        // row rather than the local object built with a null first argument.
        val entity = getDao().getByKey(key) ?: run {
            val entity = DownloadEntity(
                null,
                key,
                System.currentTimeMillis(),
                0L,
                false,
                "",
                0L,
                "",
                STATE_PENDING,
            )
            getDao().insert(entity)
            getDao().getByKey(key)!!
        }
        // 已完成的下载任务就不必再下载了，直接返回
        if (entity.state == STATE_COMPLETED) {
            return
        }
        val engine = getEngine()
        // The lock makes the check-then-queue step atomic against other starts and against
        // delete(keys), which cancels under the same lock.
        engine.lock.withLock {
            // 正在运行或已在等待队列中的任务不重复添加
            if (engine.runningTasks[entity.key] != null) {
                return
            }
            // Every queued item is cast to RealDownloadTask, so the executor queue is expected to
            // hold only these tasks.
            val queued = engine.getThreadPoolQueue().firstOrNull {
                (it as Engine.RealDownloadTask).entity.key == entity.key
            } as? Engine.RealDownloadTask
            if (queued != null) {
                return
            }
            engine.RealDownloadTask(entity).also { task ->
                engine.changeState(task.entity, STATE_PENDING)
                engine.getExecutor().execute(task)
                if (goFirst) {
                    engine.preemptTask(task)
                }
            }
        }
    }

    /**
     * 获取存储的根目录 {app_files}/sm-downloader
     */
    fun getRootDir(): File {
        return rootDir ?: throw IllegalStateException("Downloader not init")
    }

    fun getFile(entity: DownloadEntity): File {
        // For a uniqueName of "abc", this gives rootDir/abc/abc.
        return File(getRootDir(), entity.uniqueName + "/" + entity.uniqueName)
    }

    private fun getInfoProvider(): DownloadService {
        return infoProvider ?: throw IllegalStateException("Downloader not init")
    }

    /**
     * 获取数据库对象
     */
    internal fun getDao(): DownloadDao {
        return daoLazy.value
    }

    /**
     * 获取下载引擎，负责具体实施该模块框架中的下载动作
     */
    private fun getEngine(): Engine {
        return engine ?: throw IllegalStateException("Downloader not init")
    }

    fun getDownloadedBytes(entity: DownloadEntity): Long {
        val f = getFile(entity)
        // Progress is read from the file size on disk, not from the database; a missing file or a
        // directory yields 0.
        return if (f.isFile) f.length() else 0
    }

    fun init(
        appContext: Application,
        httpLogInterceptor: Interceptor,
        dInfoProvider: DownloadService,
    ) {
        // Any later call is ignored, even one with different arguments.
        if (this.appContext !== null) {
            return
        }
        logger?.info(TAG, "init")
        this.appContext = appContext
        this.infoProvider = dInfoProvider
        this.rootDir = File(appContext.filesDir, "sm-downloader")
        getRootDir().mkdirs()
        this.engine = Engine(httpLogInterceptor)
    }

    /**
     * Equal filters share one flow; entries are never removed.
     */
    private val flowCache = linkedMapOf<DownloadKey, Flow<List<DownloadTask>>>()

    /**
     * 一直观察某些 key 对应的任务状态, 如果只想知道一次，就用 runBlock { obtask(key).first() }
     * 可接受空 [DownloadKey.EmptyKey] 和非空key集对象 [DownloadKey.KeySet]
     */
    fun observeTasks(filter: DownloadKey): Flow<List<DownloadTask>> {
        // An empty key set is rejected before any flow is built or cached.
        if (filter is DownloadKey.KeySet && filter.keys.isEmpty()) {
            throw IllegalArgumentException("Empty key set in $filter")
        }
        flowCache[filter]?.let {
            return it
        }
        // Repeated states are dropped, sample(1000) passes at most one state per second, and
        // IdleState at start gives combine an initial value, so database lists can flow before any
        // running state arrives.
        val runningStateFlow = when (filter) {
            is DownloadKey.EmptyKey -> globalRunningStateFlowLazy.value
                .filter { true }

            is DownloadKey.KeySet -> globalRunningStateFlowLazy.value
                .filter { filter.keys.contains(it.key) }
        }.distinctUntilChanged()
            .sample(1000)
            .onEach {
                logger?.debug(TAG, "obTask: running onEach ${it::class.simpleName}@${it.hashCode()}$it")
            }
            .onStart {
                emit(DownloadState.IdleState())
            }

        val infoFlow = when (filter) {
            is DownloadKey.EmptyKey -> getDao().observeAll()
            is DownloadKey.KeySet -> getDao().observeByKeys(filter.keys)
        }.onEach{
            logger?.debug(TAG, "obTask: db onEach List<DownloadEntity>@${it.hashCode()} " +
                    it.joinToString(prefix = "[", postfix = "]"))
        }.combine(runningStateFlow) { list, state ->
            logger?.debug(TAG,
                "obTask: combine List<DownloadEntity>@${list.hashCode()}, ${state::class.simpleName}@${state.hashCode()}")
            // The state value is not used here; each running-state emission only forces a rebuild,
            // which re-reads downloaded bytes from the files.
            toDownloadInfoList(list)
        }.onEach {
            logger?.debug(TAG, "obTask: total onEach ${it.joinToString(prefix = "[", postfix = "]")}")
        }.onStart {
            logger?.debug(TAG, "obTask: onStart emit")
            // A snapshot read straight from the DAO, so subscribers get a list at once, before the
            // database flow emits.
            emit(
                toDownloadInfoList(
                    when (filter) {
                        is DownloadKey.EmptyKey -> getDao().getAll()
                        is DownloadKey.KeySet -> getDao().getByKeys(filter.keys)
                    }
                )
            )
        }.shareIn(scope, SharingStarted.Lazily, 1)
        // shareIn with Lazily and replay 1 starts the upstream on the first subscriber and keeps
        // it alive in scope; later subscribers get the last list.
        flowCache[filter] = infoFlow
        return infoFlow
    }

    /**
     * 开始key对应的下载任务，goFirst 为 true 时优先执行
     */
    fun start(key: String, goFirst: Boolean) {
        // Returns at once; the database and engine work runs on Dispatchers.IO.
        scope.launch {
            startTask(key, goFirst)
        }
    }

    /**
     * 暂停key对应的下载任务
     */
    fun pause(key: String) {
        scope.launch {
            pauseTask(key)
        }
    }

    /**
     * 暂停所有下载中的任务
     */
    fun pauseAllRunning() {
        scope.launch {
            // Pending rows are included, so queued tasks are paused too.
            getDao().getByStates(setOf(STATE_RUNNING, STATE_PENDING))
                .map { it.key }.forEach { pauseTask(it) }
        }
    }

    /**
     * 下载所有失败的任务
     */
    fun startAllFailed() {
        scope.launch {
            getDao().getByStates(setOf(STATE_FAILED))
                .map { it.key }.forEach {
                    startTask(it, false)
                }
        }
    }

    /**
     * 下载所有暂停的任务
     */
    fun startAllPaused() {
        scope.launch {
            getDao().getByStates(setOf(STATE_PAUSED))
                .map { it.key }.forEach {
                    startTask(it, false)
                }
        }
    }

    /**
     * 将任务对象转化成信息对象
     */
    private fun toDownloadInfo(entity: DownloadEntity): DownloadTask {
        val contentLength = entity.contentLength
        val key = entity.key
        val eTag = entity.eTag
        val createTime = entity.createTime
        val completeTime = entity.completeTime
        // Completed rows report contentLength for both values without touching the file; any
        // unknown code throws.
        val state = when (entity.state) {
            STATE_PENDING -> {
                DownloadState.PendingState(key, getDownloadedBytes(entity), contentLength)
            }

            STATE_RUNNING -> {
                DownloadState.RunningState(key, getDownloadedBytes(entity), contentLength)
            }

            STATE_PAUSED -> {
                DownloadState.CanceledState(key, getDownloadedBytes(entity), contentLength)
            }

            STATE_COMPLETED -> {
                DownloadState.CompletedState(key, contentLength, contentLength)
            }

            STATE_FAILED -> {
                DownloadState.FailedState(key, getDownloadedBytes(entity), contentLength)
            }

            else -> {
                throw IllegalStateException()
            }
        }
        return DownloadTask(key, eTag, createTime, completeTime, state)
    }

    internal fun toDownloadInfoList(list: List<DownloadEntity>): List<DownloadTask> {
        return list.map { toDownloadInfo(it) }
    }

    /**
     * Only exact class matches are mapped; any other class throws.
     */
    internal fun getStateCode(clazz: Class<out DownloadState>): Byte {
        return when (clazz) {
            DownloadState.PendingState::class.java -> STATE_PENDING
            DownloadState.RunningState::class.java -> STATE_RUNNING
            DownloadState.CanceledState::class.java -> STATE_PAUSED
            DownloadState.CompletedState::class.java -> STATE_COMPLETED
            DownloadState.FailedState::class.java -> STATE_FAILED
            else -> throw RuntimeException("should not happen")
        }
    }

    /**
     * 查询所有匹配指定类型 [stateClassSet] 的下载任务并删除
     */
    fun deleteByState(stateClassSet: Set<Class<out DownloadState>>) {
        scope.launch {
            // The classes are turned into codes, and the matching keys go to delete(keys), which
            // launches its own coroutine.
            delete(getDao().getByStates(stateClassSet.mapTo(mutableSetOf(), Downloader::getStateCode))
                .map { it.key })
        }
    }

    /**
     * 启动或暂停相关任务
     */
    fun toggle(key: String, goFirst: Boolean) {
        scope.launch {
            val entity = getDao().getByKey(key)
            // No row starts a new task, completed rows are left alone, running or pending rows are
            // paused, and paused or failed rows are restarted.
            when (entity?.state) {
                null -> startTask(key, goFirst)
                STATE_COMPLETED -> {}
                STATE_RUNNING,
                STATE_PENDING -> pauseTask(key)
                else -> startTask(key, goFirst)
            }
        }
    }

    /**
     * 获取下载任务信息
     */
    fun query(key: String): DownloadTask? {
        // Runs the DAO read on the caller's thread.
        return getDao().getByKey(key)?.let { toDownloadInfo(it) }
    }

    /**
     * 删除相关任务
     */
    fun delete(key: String) {
        scope.launch {
            // The engine work is cancelled before the row and its files are removed.
            getDao().getByKey(key)?.let { e ->
                getEngine().cancelTask(key)
                getDao().delete(e)
                deleteFiles(listOf(e))
            }
        }
    }

    /**
     * 删除相关任务
     */
    fun delete(keys: List<String>) {
        scope.launch {
            // Keys are handled in chunks of 200, so 450 keys give chunks of 200, 200 and 50; every
            // key in a chunk is cancelled, even one with no row.
            keys.chunked(200).forEach { keyChunk ->
                getDao().getByKeyList(keyChunk).let { list ->
                    getEngine().lock.withLock {
                        for (key in keyChunk) {
                            getEngine().cancelTask(key)
                        }
                    }
                    getDao().delete(list)
                    deleteFiles(list)
                }
            }

        }
    }

    /**
     * Synchronous; keys with no row are missing from the result.
     */
    fun query(keys: Set<String>): List<DownloadTask> {
        return getDao().getByKeys(keys).let {
            toDownloadInfoList(it)
        }
    }

    /**
     * Lets the host replace the default Log-based logger; debug and error accept an optional
     * Throwable.
     */
    interface Logger {
        fun debug(tag: String, msg: String, t: Throwable? = null)
        fun info(tag: String, msg: String)
        fun error(tag: String, msg: String, t: Throwable? = null)
    }
}
