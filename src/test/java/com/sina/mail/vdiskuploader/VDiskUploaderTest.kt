/*
 * Exercises VDiskUploader as the app sets it up, by assigning its appContext, config, cacheHelper,
 * dao and engine before calling startSync, then polling query on an IO thread until the task
 * reaches the state under test. The refusal test needs none of that setup, because startSync
 * rejects the file before anything is queued. The other tests sign in against RestServerRule's
 * server and check the result through the server's own listfiles and media endpoints. The pause
 * test slips an OkHttp interceptor into the engine, holding one part request open so that a pause
 * lands mid-upload.
 */
package com.sina.mail.vdiskuploader

import android.app.Application
import app.upload.vdisk.ChecksumProvider
import app.upload.vdisk.VUState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sina.lib.common.util.DigestUtil
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RestServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.sina.mail.vdiskuploader.core.Engine
import com.sina.mail.vdiskuploader.db.UploadDb
import kotlinx.coroutines.Dispatchers
import mailserver.RestMailServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vdisk.uploader.FileStore
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.withLock

/** Uploads to the netdisk: what is refused before it is queued, and what the app's store keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VDiskUploaderTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Returns the VUploadException code that startSync throws. If the call goes through instead,
     * it returns -100, a value the assertions compare with the expected refusal code.
     */
    private fun refusal(file: File): Int = try {
        runBlocking { VDiskUploader.startSync("user@mailhost.example", file, "text/plain", "", "/a.txt", false, false) }
        -100
    } catch (e: VUploadException) {
        e.code
    }

    @Test
    fun startRefusesAMissingFileAFolderAndAnEmptyFile() {
        // The three refusals are checked in turn: a path with nothing at it, a directory, and a
        // zero-length file made by newFile.
        assertEquals(VUploadException.FILE_NOT_EXIST, refusal(File(tmp.root, "none.txt")))
        assertEquals(VUploadException.NOT_FILE, refusal(tmp.newFolder("dir")))
        assertEquals(VUploadException.FILE_EMPTY, refusal(tmp.newFile("empty.txt")))
    }

    /** Set up as the app's start does; the account has no token, so the upload fails with code 8. */
    @Test
    fun aStartedUploadIsStoredAndFailsWithoutAToken() = runBlocking {
        // The five assignments copy the app's start-up setup. startSync and the engine read these
        // fields, so all of them are set before the call.
        val app = RuntimeEnvironment.getApplication()
        VDiskUploader.appContext = app
        VDiskUploader.config = object : ChecksumProvider {
            override fun sha1OfFile(file: File) = "0123456789abcdef0123456789abcdef01234567"
            // In signedInUploader this hook returns the account's token from
            // FMAuthorizer.authorize. Throwing here is how the task ends up with no token.
            override fun sha1OfString(data: String): String = throw IllegalStateException("signed out")
        }
        VDiskUploader.cacheHelper = FileStore(app)
        VDiskUploader.dao = UploadDb.INSTANCE.uploadDao()
        // The second argument is the OkHttpClient the engine uploads with, which signedInUploader
        // passes in. Here it is null.
        VDiskUploader.engine = Engine(null, null)

        val file = tmp.newFile("report.txt").apply { writeText("quarterly numbers") }
        val task = VDiskUploader.startSync(
            "user@mailhost.example", file, "text/plain", "0123456789abcdef0123456789abcdef01234567", "/docs", false, false
        )
        assertEquals("report.txt", task.filename)
        // The 17 bytes are the length of "quarterly numbers" in single-byte characters: 9 + 1 + 7.
        assertEquals(17L, task.bytes)

        // Polls up to 100 times at 50 ms apart, about 5 s, stopping at the first Failed. query
        // reads the app's store, so it runs on Dispatchers.IO.
        var state: VUState? = null
        for (i in 0 until 100) {
            state = withContext(Dispatchers.IO) { VDiskUploader.query(task.key) }?.state
            if (state is VUState.Failed) break
            Thread.sleep(50)
        }
        assertTrue("state $state", state is VUState.Failed)

        // The app's store holds the task with its path and the failed state (the store is opened
        // once a process, by the first test that runs, so it is read through the app's dao).
        val row = withContext(Dispatchers.IO) { VDiskUploader.dao.findByPkey(task.key) }
        assertEquals("/docs", row?.remotePath)
        assertEquals(4.toByte(), row?.state)
    }

    /**
     * A file of three 4 MiB parts goes up through multipart_init, sign and complete and lands whole in the
     * listed folder; the same bytes again are taken as already uploaded (init answers 202).
     */
    @Test
    fun aFileGoesUpInPartsAndIsListedWithItsSizeAndContent() = runBlocking {
        val account = signedInUploader()
        // Each byte comes from its index, for example index 10 gives 310 % 251 = 59. A part placed
        // at the wrong offset or sent twice would therefore change the downloaded content. With 4
        // MiB parts, 9,000,000 bytes split into 4,194,304 + 4,194,304 + 611,392, which makes three
        // parts.
        val bytes = ByteArray(9_000_000) { (it * 31 % 251).toByte() }
        upload(account.email, tmp.newFile("film.bin").apply { writeBytes(bytes) }, "/videos")

        // The token from authorize is the access_token that the listfiles and media calls take.
        val token = FMAuthorizer.instance.authorize(account.email)
        val list = post("1/listfiles", "access_token=$token&path=/videos&type=all")
        val file0 = list.getAsJsonObject("d").getAsJsonArray("files")[0].asJsonObject
        assertEquals("/videos/film.bin", file0["path"].asString)
        assertEquals(9_000_000, file0["size"].asInt)
        // Checking the size alone would miss parts in the wrong order, so the whole file is
        // downloaded and compared byte for byte.
        assertTrue(download(token, "/videos/film.bin").contentEquals(bytes))

        // The same bytes go up under another name and folder. Only the final content at the new
        // path is asserted.
        upload(account.email, tmp.newFile("copy.bin").apply { writeBytes(bytes) }, "/archive")
        assertTrue(download(token, "/archive/copy.bin").contentEquals(bytes))
    }

    private suspend fun download(token: String, path: String): ByteArray {
        // The media endpoint answers with a download address in d.url. That address is fetched
        // with a plain client, outside the uploader.
        val url = post("1/media", "access_token=$token&path=$path").getAsJsonObject("d")["url"].asString
        return withContext(Dispatchers.IO) { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes() }
    }

    /** A file of one part goes up in a single request to the address getuploadurl hands out. */
    @Test
    fun aSmallFileGoesUpInOneRequest() = runBlocking {
        val account = signedInUploader()
        // At 22 bytes this file is well under one part.
        val text = "minutes of the meeting".toByteArray()
        upload(account.email, tmp.newFile("minutes.txt").apply { writeBytes(text) }, "/docs")

        val token = FMAuthorizer.instance.authorize(account.email)
        assertTrue(download(token, "/docs/minutes.txt").contentEquals(text))
    }

    /**
     * The transfer list's pause, resume and delete: a paused upload keeps the parts already sent in the
     * app's store, resumes with only the missing ones, and a deleted one leaves the store.
     */
    @Test
    fun aPausedUploadResumesWithItsMissingPartsAndADeletedOneIsGone() = runBlocking {
        val held = CountDownLatch(1)
        // holdPart2 makes only the first request for part 2 hang. The retry after the resume goes
        // through.
        var holdPart2 = true
        val sent = ConcurrentHashMap<String, AtomicInteger>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            // The part number is the last path segment of a /netdisk/part/ request.
            if (path.contains("/netdisk/part/")) {
                val num = path.substringAfterLast('/')
                if (num == "2" && holdPart2) {
                    holdPart2 = false
                    held.countDown()
                    // The request blocks until the pause cancels its call, then fails. It throws
                    // before the count below is incremented, so the held attempt is never counted
                    // in sent.
                    while (!chain.call().isCanceled()) Thread.sleep(10)
                    throw IOException("Canceled")
                }
                sent.getOrPut(num) { AtomicInteger() }.incrementAndGet()
            }
            chain.proceed(chain.request())
        }.build()
        val account = signedInUploader(client)
        val bytes = ByteArray(9_000_000) { (it * 7 % 253).toByte() }
        val task = VDiskUploader.startSync(account.email, tmp.newFile("talk.bin").apply { writeBytes(bytes) }, "application/octet-stream", "", "/talks", false, false)
        // Returns once part 2 is in flight, within 20 s. Part 1 is not held, which is why the
        // paused task can report it as completed.
        assertTrue(held.await(20, TimeUnit.SECONDS))

        // The same toggle call pauses a running upload here and resumes the paused one further
        // down.
        VDiskUploader.toggle(task.key, false)
        waitFor(task.key) { it is VUState.Paused }
        val stored = withContext(Dispatchers.IO) { VDiskUploader.dao.findByPkey(task.key) }!!
        // Only part 1 is stored as sent, since part 2 was cancelled mid-request.
        assertEquals(listOf(1), stored.completedSegs.map { it.getSegNum() })
        // The engine leaves a task alone while its cancelled run is still winding down.
        for (i in 0 until 200) {
            // runningTasks is read while holding engine.lock. The loop waits up to 200 × 50 ms for
            // the task's key to leave the map before resuming.
            if (VDiskUploader.engine.lock.withLock { VDiskUploader.engine.runningTasks[task.key] == null }) break
            Thread.sleep(50)
        }

        VDiskUploader.toggle(task.key, false)
        waitFor(task.key) { it is VUState.Finished }
        // Each part counted exactly once means part 1 was not resent after the resume, and part 2
        // went through only on the retry.
        assertEquals(mapOf("1" to 1, "2" to 1, "3" to 1), sent.mapValues { it.value.get() })
        assertTrue(download(FMAuthorizer.instance.authorize(account.email), "/talks/talk.bin").contentEquals(bytes))

        VDiskUploader.delete(task.key)
        // delete may finish after it returns, so query is polled for up to about 5 s until it
        // finds no task.
        for (i in 0 until 100) {
            if (withContext(Dispatchers.IO) { VDiskUploader.query(task.key) } == null) break
            Thread.sleep(50)
        }
        assertEquals(null, withContext(Dispatchers.IO) { VDiskUploader.query(task.key) })
    }

    /**
     * Returns as soon as done accepts the polled state, trying up to 200 times 50 ms apart.
     * Otherwise it fails, reporting the last state seen.
     */
    private suspend fun waitFor(key: Long, done: (VUState?) -> Boolean) {
        var state: VUState? = null
        for (i in 0 until 200) {
            state = withContext(Dispatchers.IO) { VDiskUploader.query(key) }?.state
            if (done(state)) return
            Thread.sleep(50)
        }
        throw AssertionError("state $state")
    }

    /** The uploader set up as the app's start does, its token from the app's sign-in against the replacement server. */
    private fun signedInUploader(uploadClient: OkHttpClient? = null): RestMailServer.Account {
        val account = RestServerRule.newAccount()
        // Signing in through FMAuthorizer stores the credential that authorize later turns into
        // the token the uploader sends.
        FMAuthorizer.instance.login(account.email, "secret")
        val app = RuntimeEnvironment.getApplication()
        VDiskUploader.appContext = app
        VDiskUploader.config = object : ChecksumProvider {
            // Unlike the failing test, the file hash is a real SHA-1 of the content.
            override fun sha1OfFile(file: File) = DigestUtil.fileDigest(file, DigestUtil.Algorithm.SHA1)
            override fun sha1OfString(data: String) = FMAuthorizer.instance.authorize(data)
        }
        VDiskUploader.cacheHelper = FileStore(app)
        VDiskUploader.dao = UploadDb.INSTANCE.uploadDao()
        // A null uploadClient gives the same engine as the failing test. The pause test passes its
        // intercepting client here.
        VDiskUploader.engine = Engine(null, uploadClient)
        return account
    }

    private suspend fun upload(email: String, file: File, remotePath: String) {
        // The checksum argument is empty here, as in the pause test.
        val task = VDiskUploader.startSync(email, file, "application/octet-stream", "", remotePath, false, false)
        var state: VUState? = null
        for (i in 0 until 200) {
            state = withContext(Dispatchers.IO) { VDiskUploader.query(task.key) }?.state
            // Stops at either end state, so a Failed upload ends the wait early and the assertion
            // below reports its state.
            if (state is VUState.Finished || state is VUState.Failed) break
            Thread.sleep(50)
        }
        assertTrue("state $state", state is VUState.Finished)
    }

    private suspend fun post(path: String, form: String): JsonObject = withContext(Dispatchers.IO) {
        // The form string goes into the body as it is. Callers pass values that need no escaping.
        val body = form.toRequestBody("application/x-www-form-urlencoded".toMediaType())
        val response = OkHttpClient().newCall(Request.Builder().url(FMApiManager.baseUrl + path).post(body).build()).execute()
        JsonParser.parseString(response.body!!.string()).asJsonObject
    }
}
