/*
 * Runs a single-threaded upload queue that sends cached files to the upload service, either as one
 * PUT or as resumable numbered parts, and records progress in the upload database. submit wraps an
 * entity in a RealUploadTask and hands it to the executor, whose priority queue orders tasks by
 * entity createTime. run validates the cache file, fills in the SHA-1, then chooses directUpload
 * or segmentUpload. Both paths store the in-flight Call in the task so cancelTask and
 * preemptLowerPriority can abort it. All access to runningTasks and the queue is done while
 * holding lock.
 */
package com.sina.mail.vdiskuploader.core

import vdisk.uploader.FileRequestBody
import vdisk.uploader.InitInfo
import vdisk.uploader.Succeed
import vdisk.uploader.RangedFileBody
import vdisk.uploader.SegGroup
import vdisk.uploader.UploadApi
import vdisk.uploader.UploadInfo
import app.upload.dao.UploadDao
import app.upload.dao.UploadEntity
import app.upload.dao.UploadEntity.ApiInfo
import com.google.gson.Gson
import com.sina.mail.fmcore.rest.FMApiManager
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.sina.mail.vdiskuploader.VDiskUploader
import com.sina.mail.vdiskuploader.VUploadApiException
import com.sina.mail.vdiskuploader.VUploadException
import com.sina.mail.vdiskuploader.db.UploadDb
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

/**
 * Null clients fall back to defaults: httpClient gets a new client with 20-second connect, write
 * and read timeouts, and uploadHttpClient reuses whichever httpClient results.
 */
class Engine(httpClient: OkHttpClient?, uploadHttpClient: OkHttpClient?) {

    val dao: UploadDao = UploadDb.INSTANCE.uploadDao()
    val httpClient: OkHttpClient = httpClient ?: OkHttpClient().newBuilder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
    val uploadHttpClient: OkHttpClient = uploadHttpClient ?: this.httpClient

    /**
     * The constructor argument is only an initial capacity, so the queue is unbounded and execute
     * never rejects for lack of space.
     */
    private val threadPoolQueue by lazy{ PriorityBlockingQueue<Runnable>(100) }
    internal val queue: PriorityBlockingQueue<Runnable>
        get() = threadPoolQueue

    private val gson: Gson = Gson()
    val uploadApi = UploadApi(gson)

    /**
     * One core thread and one maximum thread over the priority queue means at most one upload runs
     * while the rest wait in createTime order. execute places the task object itself in the queue,
     * which is why queue entries can be cast to RealUploadTask.
     */
    private val executor by lazy {
        ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue)
    }
    /**
     * Maps entity pkey to the task currently running for it. Reads and writes happen under lock.
     * Insertion order makes last() the most recently started task.
     */
    internal val runningTasks = LinkedHashMap<Long, RealUploadTask>()
    internal val lock = ReentrantLock()

    /**
     * An entity without a pkey fails here with NullPointerException. cancelled is volatile because
     * cancelTask and preemptLowerPriority set it from other threads, while the worker reads it in
     * checkCancelled.
     */
    inner class RealUploadTask(val entity: UploadEntity) : Runnable, Comparable<RealUploadTask> {
        private val entityId = entity.pkey!!
        @Volatile var cancelled = false
        var call: Call? = null

        // The comparison is reversed, so the task with the larger createTime sorts first in the
        // min-ordered queue. For example, a task created at 200 compared with one created at 100
        // yields negative and runs earlier.
        override fun compareTo(other: RealUploadTask): Int {
            return other.entity.createTime.compareTo(entity.createTime)
        }

        // Registers itself as running before any work and removes itself in finally, so a task
        // that fails or is cancelled no longer blocks a resubmit of the same entity.
        override fun run() {
            try {
                lock.withLock { runningTasks[entityId] = this }
                VDiskUploader.logger?.logInfo(TAG_Engine, "start entity=$entity")
                checkCancelled()
                val cacheHelper = VDiskUploader.cacheHelper
                val cacheFile = cacheHelper.resolveFile(entity)
                if (!cacheFile.exists()) {
                    throw VUploadException(2)
                }
                if (!cacheFile.isFile) {
                    throw VUploadException(1)
                }
                // Checks run in order: missing, not a regular file, then zero length. Each has its
                // own VUploadException code.
                if (cacheFile.length() <= 0) {
                    throw VUploadException(3)
                }
                // The SHA-1 is computed once and persisted, so a resumed upload does not hash the
                // file again.
                if (entity.sha1.isEmpty()) {
                    entity.sha1 = VDiskUploader.config.sha1OfFile(cacheFile)
                    dao.update(entity)
                }

                if (entity.segCount <= 1) {
                    directUpload()
                } else {
                    segmentUpload()
                }
            } catch (exception: Throwable) {
                // A cancelled Call surfaces as IOException and checkCancelled throws
                // InterruptedException. Both are logged and dropped without changing state. Any
                // other error moves the entity to state 4, with non-VUploadException errors
                // wrapped under code -1.
                if (exception is IOException && cancelled) {
                    VDiskUploader.logger?.logDebug(TAG_Engine, "ignore IOException by intercepted", exception)
                } else
                    if (exception is InterruptedException || exception is CancellationException) {
                        VDiskUploader.logger?.logDebug(TAG_Engine, "ignore Exception by intercepted", exception)
                    } else if (exception is VUploadException) {
                        onFailure(entity, exception)
                    } else {
                        onFailure(entity, VUploadException(-1, exception))
                    }
            } finally {
                lock.withLock { runningTasks.remove(entityId) }
            }
        }

        private fun checkCancelled() {
            if (cancelled) throw InterruptedException()
        }

        private fun onFailure(uploadEntity: UploadEntity, e: Throwable) {
            VDiskUploader.logger?.logError(TAG_Engine, "task fail", e)
            setState(uploadEntity, 4)
        }

        // Returns the part numbers still to send. With no stored ApiInfo it calls multipart_init
        // first. A status 200 stores uploadId and uploadKey and returns every part from 1 to
        // segCount. A status 202 throws FlashUploadSucceed so segmentUpload can finish without
        // sending parts. Any other status throws VUploadApiException.
        fun pickSegNums(): List<Int> {
            val numList: List<Int>
            if (entity.apiInfo == ApiInfo.EMPTY) {
                val access_token = try {
                    VDiskUploader.config.sha1OfString(entity.email)
                } catch (exception: Throwable) {
                    throw VUploadException(8, exception)
                }
                if (access_token.isNullOrEmpty()) {
                    throw VUploadException(8)
                }
                val postBody = FormBody.Builder().run {
                    add("access_token", access_token)
                    if (entity.remotePath.isNotEmpty()) {
                        add("path", entity.remotePath)
                    }
                    add("name", entity.filename)
                    add("hash", entity.sha1)
                    add("size", entity.bytes.toString())
                    add("partnum", entity.segCount.toString())
                    build()
                }
                val request = Request.Builder()
                    .url(FMApiManager.baseUrl + "1/multipart_init")
                    .post(postBody)
                    .build()
                val call = httpClient.newCall(request)
                // Publishing the call before execute lets cancelTask abort the blocking request.
                this.call = call
                val response = call.execute()
                val info: UploadInfo = response.use {
                    if (!response.isSuccessful) {
                        throw VUploadException(4, "${response.code}")
                    }
                    val body: ResponseBody = response.body ?: throw VUploadException(4, "body null")
                    try {
                        // Expects a body of the form {"d":{"status":..,"fileinfo":..}}, and the
                        // status decides which type fileinfo is parsed into.
                        val d = gson.fromJson(body.charStream(), JsonObject::class.java).get("d").asJsonObject
                        val state = d["status"].asInt
                        when (state) {
                            200 -> gson.fromJson(d["fileinfo"], InitInfo::class.java)
                            202 -> gson.fromJson(d["fileinfo"], Succeed::class.java)
                            else -> throw VUploadApiException(state)
                        }
                    } catch (exception: JsonParseException) {
                        throw VUploadException(7, exception)
                    }
                }
                when (info) {
                    is InitInfo -> {
                        // 设置 uploadId, uploadKey
                        entity.apiInfo = ApiInfo(info.uploadId, info.uploadKey)
                        // The ids are persisted before any part is sent, so a later run takes the
                        // resume branch below instead of initialising again.
                        dao.update(entity)
                        numList = (1..entity.segCount).toList()
                    }
                    is Succeed -> {
                        // 秒传成功
                        throw FlashUploadSucceed(info)
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
            } else {
                if (entity.completedSegs.size == entity.segCount) {
                    numList = emptyList()
                } else {
                    // Resume case example: with segCount 5 and completed parts 1 and 3, the result
                    // is [2, 4, 5].
                    val completed = entity.completedSegs.mapTo(LinkedHashSet()) { it.getSegNum() }
                    numList = (1..entity.segCount).filter { !completed.contains(it) }
                }
            }
            return numList
        }

        // Requests an upload key for the single filename from getuploadurl, then PUTs the whole
        // cache file to it. The local MD5 is compared with the one in the response before the
        // entity moves to state 3.
        fun directUpload() {
            val tokenForUploadFileApi = resolveToken(entity.email)
            val remoteNames = setOf(entity.filename)
            val fileMap: Map<String, String> = if (remoteNames.isEmpty()) {
                emptyMap()
            } else {
                run {
                    val postBody = FormBody.Builder().apply {
                        add("access_token", tokenForUploadFileApi)
                        if (entity.remotePath.isNotEmpty()) {
                            add("path", entity.remotePath)
                        }
                        for (n in remoteNames) {
                            val encodeName = URLEncoder.encode(n, "UTF-8")
                            add("name[]", encodeName)
                        }
                    }.build()
                    val request = Request.Builder()
                        .url(FMApiManager.baseUrl + "1/getuploadurl")
                        .post(postBody)
                        .build()
                    val call = httpClient.newCall(request)
                    this.call = call
                    val response = call.execute()
                    response.use {
                        if (!response.isSuccessful) {
                            throw VUploadException(4, "${response.code}")
                        }
                        val body: ResponseBody = response.body ?: throw VUploadException(4, "body null")
                        try {
                            val map = gson.fromJson(body.charStream(), JsonObject::class.java)
                                    .get("d").asJsonObject.let {
                                gson.fromJson<Map<String, String>>(JsonTreeReader(it), object : TypeToken<Map<String, String>>() {}.type)
                            }
                            // The response map must have exactly one entry per requested name,
                            // otherwise it is treated as a parse error with code 7.
                            if (map.size != remoteNames.size) {
                                throw VUploadException(7)
                            }
                            map
                        } catch (exception: JsonParseException) {
                            throw VUploadException(7, exception)
                        }
                    }
                }
            }

            val uploadKey = fileMap[entity.filename]!!

            checkCancelled()
            // State 1 is written only after the upload key is obtained and the cancel check
            // passes.
            setState(entity, 1)
            val requestBody = FileRequestBody(
                    VDiskUploader.cacheHelper.resolveFile(entity),
                    entity.mimeType.toMediaType()
            )
            // The callback hands over the PUT's Call so it can be cancelled mid-transfer.
            val response = uploadApi.putPart(uploadHttpClient, uploadKey, requestBody) { this.call = it }
            response.use {
                val md5 = requestBody.md5
                if (!response.isSuccessful) {
                    throw VUploadException(4, "${response.code}")
                }
                val body: ResponseBody = response.body ?: throw VUploadException(4, "body null")
                try {
                    val result = gson.fromJson(body.charStream(), Succeed::class.java)
                    if (result.md5 != md5) {
                        throw VUploadException(5, "local = $md5, remote = ${result.md5}")
                    }
                    entity.completeTime = System.currentTimeMillis()
                    entity.completedRemotePath = result.path
                    setState(entity, 3)
                } catch (exception: JsonParseException) {
                    throw VUploadException(7)
                }
            }
            // Deleting the cache file happens after state 3 is stored. Its errors are swallowed so
            // a completed upload is not turned into a failure.
            try {
                VDiskUploader.cacheHelper.deleteFile(entity)
            } catch (throwable: Throwable) {
            }
        }

        // Derives the access token from the email through the configured SHA-1 helper. A helper
        // error or an empty result becomes VUploadException code 8.
        private fun resolveToken(email: String): String {
            val token = try {
                VDiskUploader.config.sha1OfString(email)
            } catch (exception: Throwable) {
                throw VUploadException(8, exception)
            }
            if (token.isNullOrEmpty()) {
                throw VUploadException(8)
            }
            return token
        }

        // For each pending part it signs the part, PUTs its byte range, checks the ETag against
        // the local MD5, and persists the completed list. Then it calls completeUpload with the
        // part MD5s. A FlashUploadSucceed from pickSegNums skips all of this and its Succeed
        // supplies the remote path.
        fun segmentUpload() {
            val uploadedFile = try {
                val numList = pickSegNums()
                checkCancelled()
                setState(entity, 1)
                numList.forEach {
                    val tokenForUploadFileApi = resolveToken(entity.email)
                    // The token is resolved again for every part, and the signed SegGroup is used
                    // only for that part's URL.
                    val shards = uploadApi.signParts(
                            httpClient,
                            tokenForUploadFileApi, entity.apiInfo.uploadId, entity.apiInfo.uploadKey, it) { this.call = it }
                    val requestBody = createSegmentBody(entity, it)
                    checkCancelled()
                    val response = uploadApi.putPart(uploadHttpClient, buildSegmentUrl(shards, it), requestBody) { this.call = it }
                    val md5Local = requestBody.md5
                    // A missing ETag header counts as a match by falling back to the local MD5, so
                    // only a differing ETag fails with code 5.
                    val md5Remote = response.use { it.headers["ETag"] } ?: md5Local
                    if (md5Remote != md5Local) {
                        throw VUploadException(5, "local = $md5Local, remote = $md5Remote")
                    }
                    // A new sorted list is assigned and saved after each part, so an interrupted
                    // upload resumes from the parts recorded here.
                    entity.completedSegs.toMutableList().run {
                        add(UploadEntity.CompletedSeg(it, md5Remote))
                        sort()
                        entity.completedSegs = this
                    }
                    dao.update(entity)
                }
                checkCancelled()
                // MD5s are joined with commas in the order the completed list was sorted into.
                uploadApi.completeUpload(httpClient, resolveToken(entity.email),
                        entity.apiInfo.uploadId, entity.apiInfo.uploadKey,
                        entity.filename,
                        entity.completedSegs.joinToString(",") { it.getMd5() },
                        entity.remotePath)
            } catch (e: FlashUploadSucceed) {
                e.pojo
            }
            entity.completeTime = System.currentTimeMillis()
            entity.completedRemotePath = uploadedFile.path
            setState(entity, 3)
            try {
                VDiskUploader.cacheHelper.deleteFile(entity)
            } catch (throwable: Throwable) {
            }
        }

        private fun buildSegmentUrl(segGroup: SegGroup, num: Int) : String {
            val seg = segGroup.segments[num] ?: throw IllegalArgumentException("num $num not in $segGroup")
            return "${FMApiManager.baseUrl.substringBefore("://")}://${segGroup.s3Server}${seg.uri}"
        }

        /**
         * 第几个分项
         * @param num 从1(含)到N(含)
         * @exception IllegalArgumentException num越界
         */
        fun createSegmentBody(entity: UploadEntity, num: Int): RangedFileBody {
            // Parts are 1-based. For example, with bytes 10 and segBytes 4: part 3 starts at
            // offset 8 and sends 2 bytes, part 4 gives a byteCount of -2, and part 0 gives an
            // offset of -4. Both of those throw.
            val offset = (num - 1) * entity.segBytes
            if (offset < 0L) {
                throw IllegalArgumentException("invalid num $num")
            }
            val byteCount = min(entity.segBytes, entity.bytes - offset)
            if (byteCount <= 0) {
                throw IllegalArgumentException("invalid byteCount $byteCount")
            }
            return RangedFileBody(VDiskUploader.cacheHelper.resolveFile(entity), offset, byteCount)
        }

        // Equality by pkey lets queue searches and executor.remove match any task object for the
        // same entity.
        override fun equals(other: Any?): Boolean {
            val o = other as? RealUploadTask
            return o != null && entityId == o.entityId
        }

        override fun hashCode(): Int {
            return entityId.hashCode()
        }
    }

    companion object {
        const val TAG_Engine = "VDiskUploader"

        /**
         * Does nothing if the entity is already running or already waiting in the queue. Otherwise
         * it sets state 0, enqueues the task, and may preempt a running upload.
         * preemptLowerPriority takes the same ReentrantLock again, which is allowed because it is
         * reentrant.
         */
        @JvmStatic
        fun submit(engine: Engine, entity: UploadEntity, preempt: Boolean, priority: Byte, maxRetry: Int) {
            val entityId = entity.pkey
            engine.lock.withLock {
                if (engine.runningTasks[entityId] == null) {
                    /* 未在运行 */
                    // 查找下等待队列是否有相同任务
                    val existTask = engine.queue.firstOrNull { (it as RealUploadTask).entity.pkey == entityId } as? RealUploadTask
                    if (existTask != null) {
                        // 有相同任务，取消提交，不修改任务
                        return@withLock
                    }
                    val task = engine.RealUploadTask(entity)
                    engine.run {
                        setState(task.entity, 0)
                        executor.execute(task)
                        if (preempt) {
                            preemptLowerPriority(task)
                        }
                    }
                }
            }
        }
    }

    /**
     * A running task is only flagged and has its Call cancelled, so it stops at its next network
     * error or cancel check, and true is returned. A queued task is removed from the executor, and
     * the return value reports whether removal happened.
     */
    fun cancelTask(entityId: Long): Boolean {
        lock.withLock {
            val task = runningTasks[entityId]
            if (task != null) {
                task.cancelled = true
                task.call?.apply {
                    if (!isCanceled()) {
                        cancel()
                    }
                }
                return true
            }

            val futureTask = queue.firstOrNull { (it as RealUploadTask).entity.pkey == entityId } as? RealUploadTask
            if (futureTask != null) {
                return executor.remove(futureTask)
            }
            return false
        }
    }

    /**
     * Logs every request but writes to the database only when the state actually changes.
     */
    private fun setState(entity: UploadEntity, state: Byte) {
        VDiskUploader.logger?.logDebug(TAG_Engine, "changeState entity=$entity, state=${state.toInt()}", null)
        if (entity.state == state) {
            return
        }
        entity.state = state
        dao.update(entity)
    }

    /**
     * If any running task is older than the new one, the most recently started running task is
     * cancelled, reset to state 0 and re-enqueued as a fresh task. Because the queue orders by
     * createTime, the newer task then runs first.
     */
    private fun preemptLowerPriority(task: RealUploadTask) {
        lock.withLock {
            if (runningTasks.isNotEmpty()) {
                val runningList = runningTasks.values.toList()
                val preempted = runningList.any { it.compareTo(task) > 0 }
                if (preempted) {
                    runningList.last().let {
                        it.cancelled = true
                        it.call?.apply {
                            if (!isCanceled()) {
                                cancel()
                            }
                        }
                        setState(it.entity, 0)
                        // The re-enqueued copy can sit in the queue while the cancelled original
                        // is still in runningTasks until its finally block runs.
                        executor.execute(RealUploadTask(it.entity))
                    }
                }
            }
        }
    }
}
