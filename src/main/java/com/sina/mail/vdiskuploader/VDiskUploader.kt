/*
 * VDiskUploader keeps an upload queue as database rows, each with a byte state code, hands rows to
 * an engine for the transfer, and turns rows into task objects for callers. Every lateinit field
 * must be assigned before any method runs. Methods that change state launch on the shared IO scope
 * and return at once; each re-reads its row by key before acting, so a row deleted in the meantime
 * is silently skipped. The query methods run on the caller's thread. Only startSync creates rows:
 * it checks the file, inserts the row, stages a copy in the cache and submits it to the engine.
 */
package com.sina.mail.vdiskuploader

import android.app.Application
import android.util.Log
import app.upload.vdisk.ChecksumProvider
import app.upload.vdisk.VUEvent
import app.upload.vdisk.VUState
import app.upload.vdisk.VUTask
import vdisk.uploader.FileStore
import app.upload.dao.UploadDao
import app.upload.dao.UploadEntity
import com.sina.mail.vdiskuploader.core.Engine
import java.io.File
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object VDiskUploader {

    lateinit var dao: UploadDao

    lateinit var engine: Engine

    lateinit var config: ChecksumProvider

    lateinit var appContext: Application

    lateinit var cacheHelper: FileStore

    // No Job in the context, so a failing task does not cancel the whole scope
    val scope: CoroutineScope = GlobalScope + (CoroutineName("VdiskUploadScope") + Dispatchers.IO)

    /**
     * Nullable so callers can replace or clear it; the default forwards each call to
     * android.util.Log with the same tag.
     */
    var logger: Logger? = object : Logger {
        override fun logDebug(tag: String, msg: String, t: Throwable?) {
            Log.d(tag, msg, t)
        }

        override fun logError(tag: String, msg: String, t: Throwable?) {
            Log.e(tag, msg, t)
        }

        override fun logInfo(tag: String, msg: String) {
            Log.i(tag, msg)
        }
    }

    interface Logger {
        fun logDebug(tag: String, msg: String, t: Throwable?)
        fun logError(tag: String, msg: String, t: Throwable?)
        fun logInfo(tag: String, msg: String)
    }

    // Stored state codes: 0 waiting, 1 running, 2 paused, 3 finished, 4 failed
    fun deleteByState(states: Set<Class<out VUState>>) {
        // Each state class becomes its stored code, so {Paused, Failed} queries codes {2, 4}.
        // Matching keys go to the batched list delete. A state class not listed here throws inside
        // the coroutine, and nothing is deleted.
        scope.launch {
            val list = dao.findByStates(states.map {
                when (it) {
                    VUState.Waiting::class.java -> 0
                    VUState.Running::class.java -> 1
                    VUState.Paused::class.java -> 2
                    VUState.Finished::class.java -> 3
                    VUState.Failed::class.java -> 4
                    else -> throw RuntimeException("should not happen")
                }.toByte()
            }.toSet())
                .map { it.pkey!! }

            delete(list)
        }
    }

    /**
     * A Key filter throws. Any other filter observes every row, and each emitted list is converted
     * into tasks.
     */
    fun obTask(filter: VUEvent): Flow<List<VUTask>> = when (filter) {
        is VUEvent.Key -> throw NullPointerException()
        else -> dao.observeAll().map(::toTasks)
    }

    /**
     * Finished rows (3) are left alone, waiting or running rows (0, 1) are paused, and paused or
     * failed rows are restarted. The chosen call launches its own coroutine and reads the row
     * again.
     */
    fun toggle(key: Long, goFirst: Boolean) {
        scope.launch {
            val entity = dao.findByPkey(key) ?: return@launch
            when (entity.state.toInt()) {
                3 -> {}
                0, 1 -> pause(key)
                else -> reStart(key, goFirst)
            }
        }
    }

    /**
     * The engine is cancelled before the state is written. The write happens only if the row is
     * not already paused, so a repeated pause causes no extra update.
     */
    fun pause(key: Long) {
        scope.launch {
            val entity = dao.findByPkey(key) ?: return@launch
            if (entity.state.toInt() == 3) return@launch
            engine.cancelTask(key)
            if (entity.state.toInt() != 2) {
                entity.state = 2
                dao.update(entity)
            }
        }
    }

    /**
     * The stored state is not changed here. The row goes back to the engine with goFirst and zeros
     * for the last two arguments, the same call startSync makes for a new upload.
     */
    fun reStart(key: Long, goFirst: Boolean) {
        scope.launch {
            val entity = dao.findByPkey(key) ?: return@launch
            if (entity.state.toInt() == 3) return@launch
            Engine.submit(engine, entity, goFirst, 0, 0)
        }
    }

    /**
     * The engine is cancelled first so the transfer stops before its row and cached file are
     * removed.
     */
    fun delete(key: Long) {
        scope.launch {
            val entity = dao.findByPkey(key) ?: return@launch
            engine.cancelTask(key)
            dao.delete(entity)
            cacheHelper.deleteFile(entity)
        }
    }

    /**
     * Returns null when no row has this key.
     */
    fun query(key: Long): VUTask? {
        val entity = dao.findByPkey(key) ?: return null

        return toTask(entity)
    }

    fun query(keys: Set<Long>): List<VUTask> {
        val entities = dao.findByPkeys(keys)
        return toTasks(entities)
    }

    fun queryAll(): List<VUTask> {
        val entities = dao.getAll()
        return toTasks(entities)
    }

    /**
     * Keys are handled in chunks of 200, so 450 keys give batches of 200, 200 and 50. A key with
     * no row is still cancelled, but only rows that were found are deleted.
     */
    fun delete(keys: List<Long>) {
        scope.launch {
            keys.chunked(200).forEach { chunkedKeys ->
                val list = dao.findListByPkeys(chunkedKeys)
                // All cancellations in a chunk happen while holding engine.lock, so they run as
                // one step with respect to other code that takes that lock.
                engine.lock.withLock {
                    chunkedKeys.forEach {
                        engine.cancelTask(it)
                    }
                }
                dao.delete(list)
                val helper = cacheHelper
                list.forEach {
                    helper.deleteFile(it)
                }
            }
        }
    }

    /**
     * Waiting rows are paused as well as running ones. Each pause runs in its own coroutine and
     * checks its row again.
     */
    fun pauseAllRunning() {
        scope.launch {
            dao.findByStates(setOf<Byte>(1, 0))
                .map { it.pkey!! }.forEach {
                    pause(it)
                }
        }
    }

    /**
     * Failed rows (4) are resubmitted without priority.
     */
    fun startAllField() {
        scope.launch {
            dao.findByStates(setOf<Byte>(4))
                .map { it.pkey!! }.forEach {
                    reStart(it, false)
                }
        }
    }

    /**
     * Paused rows (2) are resubmitted without priority.
     */
    fun startAllPaused() {
        scope.launch {
            dao.findByStates(setOf<Byte>(2))
                .map { it.pkey!! }.forEach {
                    reStart(it, false)
                }
        }
    }

    /**
     * Runs on the uploader scope's context and throws VUploadException with code 2 for a missing
     * path, 1 for a path that is not a regular file, and 3 for an empty file.
     */
    suspend fun startSync(
        email: String,
        file: File,
        mimeType: String,
        sha1: String,
        remotePath: String,
        goFirst: Boolean,
        moveFile: Boolean
    ): VUTask = withContext(scope.coroutineContext) {
        if (!file.exists()) throw VUploadException(2)
        if (!file.isFile) throw VUploadException(1)
        val fileSize = file.length()
        if (fileSize <= 0) throw VUploadException(3)

        val filename = file.name
        val created = System.currentTimeMillis()
        val bytes = fileSize
        // Files are uploaded in 4 MiB segments
        val segLength = 4194304L
        // Rounds up, so a 10485760-byte file gives 2.5 and becomes 3 segments.
        val segCount = ceil(bytes.toDouble() / segLength).toInt()
        val apiMsg: UploadEntity.ApiInfo = UploadEntity.ApiInfo.EMPTY
        val completedSegs: List<UploadEntity.CompletedSeg> = emptyList()
        val state = 0

        val entity = UploadEntity(
            pkey = null,
            email = email,
            filename = filename,
            mimeType = mimeType,
            bytes = bytes,
            sha1 = sha1,
            remotePath = remotePath,
            createTime = created,
            segCount = segCount,
            segBytes = segLength,
            apiInfo = apiMsg,
            completedSegs = completedSegs,
            state = state.toByte(),
            completeTime = 0L,
            completedRemotePath = "",
            completedRemoteId = ""
        )

        // The row is read back after insert so it carries its new pkey, which the cache path and
        // the task need.
        val keyNum = dao.insert(entity)
        val entity2 = dao.findByPkey(keyNum) ?: throw VUploadException(0, "insert db failed")
        val cacheFile = cacheHelper.resolveFile(entity2)

        // A leftover file at the resolved cache path is removed before staging, and missing parent
        // folders are created.
        if (cacheFile.exists()) cacheFile.delete()

        val parent = cacheFile.parentFile!!

        if (!parent.exists()) parent.mkdirs()

        try {
            val result =
                if (moveFile) {
                    // Move mode tries a rename first. If the rename fails, the file is copied and
                    // then the source is deleted.
                    file.renameTo(cacheFile).let {
                        if (it) return@let true
                        else {
                            cacheHelper.copyFile(file, cacheFile)
                            file.delete()
                            return@let true
                        }
                    }
                } else {
                    cacheHelper.copyFile(file, cacheFile)
                    true
                }

            if (result) Engine.submit(engine, entity2, goFirst, 0, 0)
            else {
                dao.delete(entity2)
                throw VUploadException(0, "copy file failed")
            }

            toTask(entity2)
        } catch (e: Throwable) {
            dao.delete(entity2)
            throw VUploadException(0, e)
        }
    }

    private fun toTasks(list: List<UploadEntity>): List<VUTask> = list.map(::toTask)

    /**
     * Progress is completed segments times segment length, capped at the file size because the
     * last segment is shorter. For a 10485760-byte file with 3 segments done, 12582912 is capped
     * to 10485760. Finished rows report the full size. An unknown state code throws.
     */
    private fun toTask(entity: UploadEntity) = VUTask(
        key = entity.pkey!!,
        email = entity.email,
        filename = entity.filename,
        mimeType = entity.mimeType,
        bytes = entity.bytes,
        sha1 = entity.sha1,
        createTime = entity.createTime,
        completedTime = entity.completeTime,
        remotePath = entity.remotePath,
        state = when (entity.state.toInt()) {
            0 -> VUState.Waiting(
                key = entity.pkey!!,
                progress = min(entity.completedSegs.size * entity.segBytes, entity.bytes),
                total = entity.bytes
            )

            1 -> VUState.Running(
                key = entity.pkey!!,
                progress = min(entity.completedSegs.size * entity.segBytes, entity.bytes),
                total = entity.bytes
            )

            2 -> VUState.Paused(
                key = entity.pkey!!,
                progress = min(entity.completedSegs.size * entity.segBytes, entity.bytes),
                total = entity.bytes
            )

            3 -> VUState.Finished(
                key = entity.pkey!!,
                progress = entity.bytes,
                total = entity.bytes
            )

            4 -> VUState.Failed(
                key = entity.pkey!!,
                progress = min(entity.completedSegs.size * entity.segBytes, entity.bytes),
                total = entity.bytes
            )

            else -> throw IllegalStateException()
        }
    )
}
