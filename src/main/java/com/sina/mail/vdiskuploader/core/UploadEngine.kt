/*
 * Runs queued uploads one at a time in the background. start() launches a loop that takes the next
 * waiting record from the database, wraps it in an ExecuteTask and blocks on a one-slot queue
 * until the previous task frees the slot in its finally block. Each task hashes the local file if
 * needed, then either opens a multipart session or resumes from saved segment progress. For each
 * missing segment it gets a signed URL, streams the file slice while computing its MD5, checks
 * that against the ETag, saves progress, and finally completes the upload and deletes the cached
 * file.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sina.mail.vdiskuploader.VDiskUploader
import com.sina.mail.vdiskuploader.VUploadApiException
import com.sina.mail.vdiskuploader.VUploadException
import com.sina.mail.vdiskuploader.db.UploadDb
import com.sina.mail.vdiskuploader.db.UploadEntity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.HashingSource
import okio.Source
import okio.Timeout
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CancellationException

internal class UploadEngine(
    private val normalClient: OkHttpClient,
    private val uploadClient: OkHttpClient
) {

    companion object {
        /**
         * One scope is shared by every engine. SupervisorJob keeps a failing task from cancelling
         * its siblings or the loop, and Dispatchers.IO suits the blocking file, database and
         * execute() calls made inside.
         */
        private val uploadScope: CoroutineScope =
            CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("VDiskUploadEngine"))
    }

    /**
     * start() checks this so that no second loop is launched while one is still active; it is null
     * until the first start().
     */
    var loopJob: Job? = null

    private val uploadApi = UploadApi(Gson())
    private val dao = UploadDb.INSTANCE.uploadDao

    /**
     * With capacity 1, put() blocks while a task holds the slot, so at most one ExecuteTask runs
     * at once. cancelTask and cancelTasks only search here.
     */
    private val waitingQueue = ArrayBlockingQueue<ExecuteTask>(1)
    /**
     * Frees the slot so the loop's pending put() can proceed. It runs from the job's finally
     * block, or from cancel() when the job never started.
     */
    private val doOnFinally: (ExecuteTask) -> Unit = { task -> waitingQueue.remove(task) }

    /**
     * Carries the server's existing-file result out of pickSegNums to runUpload's catch, skipping
     * segment uploads and completeMultipart.
     */
    class FlashUploadSucceed(val pojo: UploadedFile) : RuntimeException()

    /**
     * Streams byteCount bytes of file starting at offset. digestHex is only filled in by writeTo,
     * so it is read after putFile has sent the body.
     */
    class SegmentRequestBody(private val file: File, private val offset: Long, private val byteCount: Long) : RequestBody() {

        private val listener: ((Long) -> Unit)? = null

        /**
         * Empty until the body is written; each writeTo call recomputes it.
         */
        var digestHex: String = ""
            private set

        override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

        override fun contentLength(): Long = byteCount

        override fun writeTo(sink: BufferedSink) {
            // The MD5 is taken over exactly the bytes sent. use closes the file channel after
            // writeAll, and the hash is read only once every byte has been consumed.
            HashingSource.md5(FileChannelSource(file, offset, byteCount, listener)).use {
                sink.writeAll(it)
                digestHex = it.hash.hex()
            }
        }
    }

    /**
     * An okio Source over one region of a file, using FileChannel.transferTo into the Buffer,
     * which is a WritableByteChannel. The listener receives cumulative bytes read.
     */
    class FileChannelSource(file: File, private var position: Long, byteCount: Long, private val listener: ((Long) -> Unit)?) : Source {

        private val totalBytes = byteCount
        private var remaining = byteCount

        private val timeout = Timeout()
        /**
         * Each source opens its own read-only channel, seeked to the start offset; close()
         * releases it.
         */
        private val channel: FileChannel = RandomAccessFile(file, "r").getChannel().apply {
            this.position(this@FileChannelSource.position)
        }

        override fun read(sink: Buffer, byteCount: Long): Long {
            if (!channel.isOpen) throw IOException("channel closed")
            if (position == channel.size()) return -1L
            // r ends up as the smaller of remaining and byteCount. For example, remaining 100 with
            // a request of 8192 gives 100, so the read never crosses the region end.
            var r = remaining
            if (byteCount > r) r = r
            else r = byteCount
            val transferredCount = channel.transferTo(position, r, sink)
            // Once remaining is 0, transferTo moves nothing, and that ends the source.
            if (transferredCount <= 0L) return -1L
            remaining -= transferredCount
            position += transferredCount
            // Reports progress within the region: a 1000-byte region with 400 remaining reports
            // 600.
            listener?.invoke(totalBytes - remaining)
            return transferredCount
        }

        override fun timeout(): Timeout = timeout

        override fun close() = channel.close()
    }

    /**
     * Synchronized so that concurrent calls cannot launch two loops. When no waiting record is
     * left the loop ends, and a later start() launches a new one.
     */
    @Synchronized
    fun start() {
        loopJob.takeIf { it?.isActive == true } ?: run {
            loopJob = uploadScope.launch {
                while (isActive) {

                    val nextTask = dao.nextWaiting()
                    if (nextTask == null) break

                    VDiskUploader.listener?.d("start next waiting $nextTask")

                    // pkey!! requires a persisted record. The job is lazy, so nothing runs until
                    // job.start() below.
                    val task = ExecuteTask(nextTask.pkey!!, doOnFinally)
                    if (!isActive) {
                        waitingQueue.clear()
                        break
                    }

                    try {
                        // Blocks this IO thread until the previous task's doOnFinally empties the
                        // slot. On interrupt the loop clears the queue and stops.
                        waitingQueue.put(task)
                    } catch (e: InterruptedException) {
                        waitingQueue.clear()
                        break
                    }

                    if (!isActive) {
                        waitingQueue.clear()
                        break
                    }
                    // The record's state is set to 1 as soon as the task holds the slot, before
                    // its job runs.
                    dao.updateState(nextTask.pkey, 1)

                    if (!isActive) {
                        waitingQueue.clear()
                        break
                    }
                    synchronized(task) {
                        task.job.start()
                    }
                }
            }
        }
    }

    /**
     * Only the task currently in the queue can be found; an unknown id does nothing.
     */
    suspend fun cancelTask(taskId: Long) {
        waitingQueue.find { it.taskId == taskId }?.cancel()
    }

    suspend fun cancelTasks(taskId: Set<Long>) {
        waitingQueue.filter { taskId.contains(it.taskId) }.forEach { it.cancel() }
    }

    /**
     * Keeps the in-memory entity and the stored row in step.
     */
    private fun updateStatus(entity: UploadEntity, state: Byte) {
        entity.state = state
        dao.updateState(entity.pkey!!, state)
    }

    /**
     * Provider failures, null results and empty results all become VUploadException(8). It is
     * called before each API request, so the key is fetched again for every segment.
     */
    private fun getAccessToken(email: String) = try {
        VDiskUploader.infoProvider.findUploadKey(email)
    } catch (e: Throwable) {
        throw VUploadException(8, e)
    }.takeIf { !it.isNullOrEmpty() } ?: throw VUploadException(8)

    /**
     * Segment numbers are 1-based. With bytes 10 and segBytes 4, num 3 gives offset 8 and
     * byteCount min(4, 2) = 2. num 0 gives offset -4 and throws; num 4 gives byteCount -2 and
     * throws.
     */
    private fun createSegmentBody(entity: UploadEntity, num: Int): SegmentRequestBody {
        val offset = entity.segBytes * (num - 1)
        if (offset < 0) throw IllegalArgumentException("invalid num $num")

        val byteCount = minOf(entity.segBytes, entity.bytes - offset)
        if (byteCount <= 0) throw IllegalArgumentException("invalid byteCount $byteCount")

        return SegmentRequestBody(VDiskUploader.cacheHelper.entityFile(entity), offset, byteCount)
    }

    private fun segmentUrl(group: SegmentGroup, num: Int): String {
        val segment = group.segments[num] ?: throw IllegalArgumentException("num $num not in $group")
        val s = StringBuilder().run {
            append("https://").append(group.s3Server).append(segment.uri)
            toString()
        }
        return s
    }

    /**
     * One upload attempt for record taskId. call always holds the latest OkHttp call, so cancel()
     * can abort a blocking request.
     */
    inner class ExecuteTask(val taskId: Long, val doOnFinally: (ExecuteTask) -> Unit) {

        private var call: Call? = null
        private val dao = UploadDb.INSTANCE.uploadDao

        /**
         * Cancellation is ignored, and so is an IOException raised after the job went inactive.
         * Any other failure logs and writes state 4. finally always frees the queue slot.
         */
        val job = uploadScope.launch(start = CoroutineStart.LAZY) {
            try {
                // A record deleted in the meantime ends the job quietly; finally still runs.
                val entity = dao.getTask(taskId) ?: return@launch

                updateStatus(entity, 1)

                if (!isActive) return@launch
                val file = VDiskUploader.cacheHelper.entityFile(entity)
                if (!file.exists()) throw VUploadException(2)
                if (!file.isFile) throw VUploadException(1)
                if (file.length() <= 0) throw VUploadException(3)

                // The sha1 is stored on the record, so a resumed task does not rehash the file.
                if (entity.sha1.isEmpty()) {
                    entity.sha1 = VDiskUploader.infoProvider.computeHash(file)
                    dao.update(entity)
                }

                runUpload(entity, this)
                if (!isActive) return@launch
                entity.completeTime = System.currentTimeMillis()
                dao.update(entity)
            } catch (e: Throwable) {
                // On the JVM, kotlinx CancellationException is an alias of this
                // java.util.concurrent type, so coroutine cancellation is caught here.
                if (e is InterruptedException || e is CancellationException) {
                    VDiskUploader.listener?.d("Task $taskId ignore Exception by canceled")
                    return@launch
                }

                if (e is IOException && !isActive) {
                    VDiskUploader.listener?.d("Task $taskId ignore IOException by inactive")
                    return@launch
                }

                VDiskUploader.listener?.e("Task $taskId failed", e)
                dao.updateState(taskId, 4)
            } finally {
                doOnFinally(this@ExecuteTask)
            }
        }

        /**
         * Blocking. The isActive checks between steps stop a cancelled job at the next boundary,
         * leaving the stored state as it was.
         */
        private fun runUpload(entity: UploadEntity, scope: CoroutineScope) {
            val pojo: UploadedFile = try {
                val list = pickSegNums(entity)

                //正常：返回 complete 方法的响应对象
                //秒传：抛出 FlashUploadSucceed 异常，携带响应对象
                if (!scope.isActive) return

                updateStatus(entity, 1)

                // Progress is saved after every segment, so a restarted task resumes through
                // pickSegNums with only the missing numbers.
                for (segNum in list) {
                    //requestMultipartSign
                    val segGroup = uploadApi.requestMultipartSign(
                        normalClient,
                        getAccessToken(entity.email),
                        entity.apiInfo.uploadId,
                        entity.apiInfo.uploadKey,
                        segNum,
                        outputCall = { call = it }
                    )

                    val body = createSegmentBody(entity, segNum)

                    //putFile
                    if (!scope.isActive) return
                    val remoteUrl = segmentUrl(segGroup, segNum)
                    val putResponse = uploadApi.putFile(uploadClient, remoteUrl, body, outputCall = { call = it })
                    val localMd5 = body.digestHex
                    // use closes the response. With no ETag header the local MD5 is used, so the
                    // comparison passes.
                    val remoteMd5 = putResponse.use { it.header("ETag") } ?: localMd5

                    if (remoteMd5 != localMd5) {
                        throw VUploadException(5, "local = $localMd5, remote = $remoteMd5")
                    }

                    //update db
                    entity.completedSegs = mutableListOf<UploadEntity.CompletedSeg>().apply {
                        addAll(entity.completedSegs)
                        add(UploadEntity.CompletedSeg(segNum, remoteMd5))
                        if (size > 1) sort()
                    }
                    dao.update(entity)
                }

                if (!scope.isActive) return
                // The MD5s are joined with commas in completedSegs order.
                uploadApi.completeMultipart(
                    normalClient,
                    getAccessToken(entity.email),
                    entity.apiInfo.uploadId,
                    entity.apiInfo.uploadKey,
                    entity.filename,
                    entity.completedSegs.joinToString(separator = ",") { it.md5 },
                    entity.remotePath,
                )
            } catch (e: FlashUploadSucceed) {
                e.pojo
            }

            // The normal and flash paths both arrive here. The remote path is stored before state
            // 3 is written.
            entity.completeTime = System.currentTimeMillis()
            entity.completedRemotePath = pojo.path
            entity.completedRemotePath = pojo.path
            this@UploadEngine.dao.updateRemotePath(entity.pkey!!, pojo.path)

            updateStatus(entity, 3)

            //删除缓存文件
            runCatching {
                // runCatching means a failed cache delete does not turn a finished upload into a
                // failure.
                VDiskUploader.cacheHelper.deleteEntityFiles(entity)
            }
        }

        private fun updateStatus(entity: UploadEntity, state: Byte) = this@UploadEngine.updateStatus(entity, state)

        /**
         * An EMPTY apiInfo means no session exists yet. multipart_init with status 200 opens one
         * and returns every number from 1 to segCount, and status 202 signals an existing file.
         * Otherwise the saved session is resumed: segCount 5 with segments 1 and 3 done gives [2,
         * 4, 5].
         */
        private fun pickSegNums(entity: UploadEntity): List<Int> {
            val segCount = entity.segCount
            if (entity.apiInfo == UploadEntity.ApiInfo.EMPTY) {
                val pojo = run {
                    val accessToken = getAccessToken(entity.email)

                    val gson = uploadApi.gson
                    val body = FormBody.Builder().run {
                        add("access_token", accessToken)
                        entity.remotePath.takeIf { it.isNotEmpty() }?.let {
                            add("path", it)
                        }
                        add("name", entity.filename)
                        add("hash", entity.sha1)
                        add("size", entity.bytes.toString())
                        add("partnum", segCount.toString())
                        build()
                    }
                    val call = normalClient.newCall(okhttp3.Request.Builder().run {
                        url("https://api.mailservice.example/1/multipart_init")
                        post(body)
                        build()
                    }).also { this@ExecuteTask.call = it }

                    // A non-2xx response or a null body throws VUploadException(4), and a JSON
                    // parse failure throws VUploadException(7). Any other status code becomes
                    // VUploadApiException.
                    call.execute().use { response ->
                    if (!response.isSuccessful) throw VUploadException(4, response.code.toString())

                    val bodyString = response.body?.charStream() ?: throw VUploadException(4, "body null")
                    try {
                        val json = gson.fromJson(bodyString, JsonObject::class.java).get("d").asJsonObject
                        when (val status = json.get("status").asInt) {
                            200 -> {
                                gson.fromJson(json.get("fileinfo"), InitInfo::class.java)
                            }
                            202 -> {
                                gson.fromJson(json.get("fileinfo"), UploadedFile::class.java)
                            }
                            else -> {
                                throw VUploadApiException(status)
                            }
                        }
                    } catch (e: JsonParseException) {
                        throw VUploadException(7, e)
                    }
                    }
                }

                when (pojo) {
                    is UploadedFile -> {
                        //秒传成功
                        throw FlashUploadSucceed(pojo)
                    }
                    is InitInfo -> {
                        // The session is persisted right away so that a later run takes the resume
                        // branch.
                        entity.apiInfo = UploadEntity.ApiInfo(pojo.uploadId, pojo.uploadKey)
                        dao.update(entity)
                        return mutableListOf<Int>().apply {
                            for (segNum in (1..segCount)) {
                                add(segNum)
                            }
                        }
                    }
                    else -> throw IllegalStateException()
                }
            } else {
                // When every segment is done, runUpload skips the loop and goes straight to
                // completeMultipart.
                if (entity.completedSegs.size == segCount) return emptyList()

                return mutableListOf<Int>().apply {
                    val completedNumSet = mutableSetOf<Int>().apply {
                        for (seg in entity.completedSegs) {
                            add(seg.segNum)
                        }
                    }
                    for (segNum in (1..segCount)) {
                        if (segNum in completedNumSet) continue
                        this += segNum
                    }
                }
            }
        }

        private fun getAccessToken(email: String) = this@UploadEngine.getAccessToken(email)

        private fun createSegmentBody(entity: UploadEntity, num: Int): SegmentRequestBody = this@UploadEngine.createSegmentBody(entity, num)

        private fun segmentUrl(group: SegmentGroup, num: Int): String = this@UploadEngine.segmentUrl(group, num)

        suspend fun cancel() {
            // A lazy job that never started is neither active, cancelled nor completed. Cancelling
            // it does not run its finally block, so the slot is freed here instead.
            if (!(job.isActive || job.isCancelled || job.isCompleted)) doOnFinally(this)
            job.cancel()
            // Cancelling the in-flight call makes a blocking execute return early with an
            // IOException instead of waiting for the network; the job is already inactive, so
            // that counts as a cancel, not a failure.
            call?.takeIf { !it.isCanceled() }?.cancel()
            // Waits until the job's finally block has run, so the slot is free when cancel()
            // returns.
            job.join()
        }
    }
}
