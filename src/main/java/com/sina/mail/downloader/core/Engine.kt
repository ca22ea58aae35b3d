/*
 * Runs queued downloads one at a time on a single-thread executor whose priority queue puts the
 * newest entity first, and tracks the running task by key in runningTasks under lock. Each
 * RealDownloadTask registers itself, fetches the URL into a temporary file (resuming with a Range
 * request when a partial file exists and the ETag still matches), then verifies the file and
 * copies it to the provider's target. State changes are saved through the dao. cancelTask and
 * preemptTask set the task's cancelled flag and cancel its HTTP call, and handleFailure treats the
 * errors this causes as silent.
 */
package com.sina.mail.downloader.core

import app.download.DownloadState
import app.download.dao.DownloadEntity
import app.download.stream.ProgressSource
import app.util.common.writeToFile
import com.sina.mail.downloader.DownloadException
import com.sina.mail.downloader.Downloader
import com.sina.mail.downloader.db.DownloadDb
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.headersContentLength
import okio.buffer
import okio.source
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class Engine(httpLogInterceptor: Interceptor) {
    private val dao = DownloadDb.INSTANCE.dao()
    /**
     * PriorityBlockingQueue is unbounded, so MAX_TASK_COUNT is only its initial capacity and the
     * queue grows past it as needed.
     */
    private val threadPoolQueue = lazy { PriorityBlockingQueue<Runnable>(MAX_TASK_COUNT) }
    private val okHttpClient = lazy {
        OkHttpClient().newBuilder().apply {
            // Connect, read and write timeouts of 20 seconds each; a stalled read surfaces as an
            // IOException in fetch.
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            addInterceptor(httpLogInterceptor)
        }.build()
    }
    private val executor = lazy {
        // Core and maximum size are both 1, so at most one task runs and the rest wait in the
        // priority queue, ordered by RealDownloadTask.compareTo.
        ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS,
            threadPoolQueue.value,
        )
    }
    /**
     * Holds at most the task currently on the executor thread, keyed by entity key; read and
     * written only while holding lock.
     */
    internal val runningTasks = LinkedHashMap<String, RealDownloadTask>()
    internal val lock = ReentrantLock()

    fun getExecutor() = executor.value

    fun getThreadPoolQueue() = threadPoolQueue.value

    /**
     * 外界可以通过 taskKey 取消任务
     */
    fun cancelTask(taskKey: String): Boolean {
        // The running-map lookup and the queue scan happen under one lock so a task cannot move
        // from queue to running between them unseen.
        lock.withLock {
            val task = runningTasks[taskKey]
            if (task != null) {
                task.cancelled = true
                // Cancelling the call makes a blocked execute or body read throw IOException;
                // because cancelled is set first, handleFailure ignores it instead of marking the
                // entity failed.
                task.call?.let {
                    if (!it.isCanceled()) {
                        it.cancel()
                    }
                }
                return true
            } else {
                // 任务还在等待队列中，直接从线程池中移除
                val queuedTask = getThreadPoolQueue().firstOrNull {
                    (it as RealDownloadTask).entity.key == taskKey
                } as? RealDownloadTask
                // Returns false when the key is neither running nor queued.
                return if (queuedTask != null) getExecutor().remove(queuedTask) else false
            }
        }
    }

    /**
     * 抢占优先级更高的任务立即执行
     */
    fun preemptTask(task: RealDownloadTask) {
        lock.withLock {
            if (runningTasks.isEmpty()) return@withLock
            // sorted() uses compareTo, so newest createTime comes first and last() is the oldest
            // running task.
            val tasks = runningTasks.values.sorted()
            // 取出刚加入队列的任务的优先级（小于当前正在运行的任务，才进行抢占（先取消原任务，重新加入运行队列中执行））
            if (tasks.any { runningTask ->
                    runningTask > task
                }) {
                // 取出最后一个任务
                val it = tasks.last()
                // 手动取消当前任务(call不需要置空）
                it.cancelled = true
                it.call?.let {
                    if (!it.isCanceled()) {
                        it.cancel()
                    }
                }
                // Resets the preempted entity to state 0; its cancelled run ends in the silent
                // branch of handleFailure, so this state is not overwritten with 4.
                changeState(it.entity, 0)
                // 把取消的任务重新加入queue
                getExecutor().execute(RealDownloadTask(it.entity))
            }
        }
    }

    internal fun changeState(entity: DownloadEntity, state: Byte) {
        Downloader.logger?.info("Downloader", "changeState entity=$entity, state=$state")
        // No-op when the state is unchanged, so repeated calls cause no extra database writes.
        if (entity.state == state) {
            return
        }
        entity.state = state
        // 下载完成时记录完成时间
        if (state == 3.toByte()) {
            entity.completeTime = System.currentTimeMillis()
        }
        dao.update(entity)
    }

    internal inner class RealDownloadTask(
        val entity: DownloadEntity,
    ) : Runnable, Comparable<RealDownloadTask> {

        var call: Call? = null

        fun checkCancelled() {
            // Throws InterruptedException, which handleFailure logs at debug level without
            // changing state.
            if (cancelled) throw InterruptedException()
        }

        @Volatile
        var cancelled = false

        fun onFailure(entity: DownloadEntity, ex: Throwable) {
            Downloader.logger?.error("Downloader", "task fail", ex)
            changeState(entity, 4)
        }

        /**
         * 新请求优先级更高，排在队列前面
         */
        override fun compareTo(other: RealDownloadTask): Int {
            // Reversed comparison: createTime 200 sorts before 100, so the queue's head is the
            // newest task.
            return other.entity.createTime.compareTo(entity.createTime)
        }

        override fun equals(other: Any?): Boolean {
            // Equality and hash use only the key, so two task objects for the same entity key are
            // interchangeable for queue removal.
            return entity.key == (other as? RealDownloadTask)?.entity?.key
        }

        override fun hashCode(): Int {
            return entity.key.hashCode()
        }

        override fun run() {
            try {
                fetch()
                verifyAndMove()
            } catch (th: Throwable) {
                handleFailure(th)
            } finally {
                // Runs on success and on every failure, so a finished task never stays in
                // runningTasks.
                removeRunningTask()
            }
        }

        private fun removeRunningTask() {
            lock.lock()
            runningTasks.remove(entity.key)
            lock.unlock()
        }

        private fun fetch() {
            lock.lock()
            // Registers before any work so cancelTask finds and flags this task even during URL
            // lookup.
            runningTasks[entity.key] = this
            lock.unlock()
            Downloader.logger?.info("Downloader", "start entity=$entity")
            checkCancelled()
            if (entity.dataReady) {
                changeState(entity, 1)
            }
            val url = Downloader.infoProvider?.getDownloadUrl(entity.key)
            if (url.isNullOrEmpty()) {
                // A null provider or an empty URL both fail with code 1.
                throw DownloadException(1)
            }
            val requestBuilder = Request.Builder().url(url)
            // 数据检查与初始化
            val contentLength = entity.contentLength
            //检查本地缓存文件
            var rangeStart = when {
                // Resume only applies when earlier metadata exists and a positive length was
                // recorded; otherwise the download starts at 0.
                entity.dataReady && contentLength > 0 -> {// 进入续传逻辑
                    val file = Downloader.getFile(entity)
                    if (file.isFile) file.length() else 0L
                }
                else -> 0L
            }
            // 数据校验
            // 如果本地的文件长度及进度信息都有，且已下载文件大小超过文件长度，则重置文件，抛出错误
            if (rangeStart > 0) {
                // Example: recorded length 1000 and a 1200-byte file means the cache is corrupt,
                // so it is deleted and the run fails.
                if (rangeStart > contentLength) {
                    Downloader.getFile(entity).delete()
                    throw DownloadException(2)
                }
            }
            // 本地存在文件且长度大于等于文件总长度，则校验完毕
            if (rangeStart == 0L || rangeStart < contentLength) {
                if (rangeStart > 0) {
                    // 检查断点是否有效: 把本地已有缓存大小作为range起始
                    requestBuilder.addHeader("Range", "bytes=${rangeStart}-")
                }
                Downloader.infoProvider?.getHeaders(entity.key)?.let {
                    if (it.isNotEmpty()) {
                        for ((k, v) in it) {
                            requestBuilder.addHeader(k, v)
                        }
                    }
                }
                call = okHttpClient.value.newCall(requestBuilder.build())
                checkCancelled()
                val response = call!!.execute()
                if (!response.isSuccessful) {
                    response.close()
                    // The error carries the HTTP status code as its message.
                    throw DownloadException(2, response.code.toString())
                }
                val body = response.body ?: throw DownloadException(
                    2, "body null"
                )
                val eTag = response.header("ETag") ?: ""
                if (!entity.dataReady) {
                    // 本地无缓存策略
                    // 1.记录 eTag，充当唯一校验码
                    // 2.把文件总长度等相关数据关联到 entity，并持久化
                    entity.eTag = eTag
                    // headersContentLength is -1 when the response has no Content-Length, which
                    // later disables the size check.
                    entity.contentLength = response.headersContentLength()
                    // 3.生成文件存储名
                    val name = if (eTag.isNotEmpty()) {// eTag 有数据时，拼接 eTag 与 pkey 作为文件名
                        "${eTag}_${entity.pkey}"
                    } else {
                        "${entity.createTime}"
                    }
                    entity.uniqueName = name
                    entity.dataReady = true
                    entity.state = 1
                    // Persists the new metadata before any body bytes are read, so an interrupted
                    // download can resume next run.
                    dao.update(entity)
                } else {
                    // 存在本地记录
                    // 接口响应头 eTag 变化了，删除本地缓存并抛出错误
                    // 说明远端的数据与本地缓存的数据匹配失败，需要重新下载数据
                    if (entity.eTag != eTag) {
                        entity.dataReady = false
                        Downloader.getFile(entity).delete()
                        response.close()
                        throw DownloadException(3)
                    }
                    // 服务端未按 Range 返回（长度等于文件总长度或未知），则从头下载
                    if (contentLength == response.headersContentLength() || response.headersContentLength() == -1L) {
                        Downloader.logger?.debug(
                            "Downloader",
                            "entity.contentLength: $contentLength  rangeStart$rangeStart response.headersContentLength: ${response.headersContentLength()}"
                        )
                        Downloader.getFile(entity).delete()
                        rangeStart = 0
                    }
                }
                //下载进行时，仍然以上一次本地文件缓存的大小为进度起始
                var currentLength = rangeStart
                val file = Downloader.getFile(entity)
                val dir = file.parentFile!!
                dir.apply {
                    if (!exists()) mkdirs()
                }
                val total = entity.contentLength
                val progressSource = ProgressSource(body.source()) {
                    // Adds each positive chunk count to the running total and emits it with the
                    // stored total.
                    if (it > 0) {
                        currentLength += it
                        Downloader.globalRunningStateFlowLazy.value.tryEmit(
                            DownloadState.CompletedState(
                                entity.key, currentLength, total
                            )
                        )
                    }
                }
                // The flag is true only when resuming from the bytes already on disk.
                progressSource.writeToFile(file, rangeStart > 0)
                // Cleared after the body is consumed, so later cancellation has no call to cancel
                // and relies on checkCancelled.
                call = null
                checkCancelled()
                // The size check runs only when a positive total is known; a mismatch deletes the
                // file and fails with code 6.
                if ((total > 0) && (if (file.isFile) file.length() else 0L) != total) {
                    Downloader.logger?.error(
                        "Downloader", "cache:${if (file.isFile) file.length() else 0L}, contentLength:${total}", null
                    )
                    file.delete()
                    throw DownloadException(6)
                }
            }
        }

        private fun verifyAndMove() {
            val oFile = Downloader.getFile(entity)
            // A missing provider also counts as a failed verification, which deletes the file and
            // fails with code 5.
            if (Downloader.infoProvider?.verifyFile(oFile, entity.eTag) != true) {
                oFile.delete()
                throw DownloadException(5)
            }
            // 文件校验成功后，重命名文件
            val target = Downloader.infoProvider?.getFile(entity.key) ?: throw DownloadException(5)
            checkCancelled()
            // Copies the bytes to the provider's target and then deletes the temporary file.
            oFile.source().buffer().writeToFile(target, false)
            oFile.delete()
            changeState(entity, 3)
        }

        private fun handleFailure(th: Throwable) {
            // 取消旧的任务的时候，外界进行cancel call，有机率会抛出 IOException，此情况的异常忽略
            val ignoreIt = th is IOException && cancelled
            when {
                ignoreIt || th is InterruptedException || th is CancellationException -> {
                    if (th is InterruptedException || th is CancellationException) {
                        Downloader.logger?.debug("Downloader", "ignore Exception by intercepted", th)
                    } else {
                        // On cancellation any existing target file is deleted; errors from the
                        // provider here are only logged.
                        try {
                            val target = Downloader.infoProvider?.getFile(entity.key)
                            // 如果目标文件存在，删除文件
                            if (target != null && target.exists()) {
                                target.delete()
                            }
                        } catch (ignored: Throwable) {
                            Downloader.logger?.debug("Downloader", "getFile error:", ignored)
                        }
                        Downloader.logger?.debug("Downloader", "ignore IOException by intercepted", th)
                    }
                }
                th is DownloadException -> {
                    onFailure(entity, th)
                }
                else -> {
                    // Unexpected errors are wrapped with code -1 so onFailure always receives a
                    // DownloadException and moves the entity to state 4.
                    onFailure(entity, DownloadException(-1, th))
                }
            }
        }
    }

    companion object {

        const val MAX_TASK_COUNT = 100

    }
}
