package com.sina.mail.fmcore.rest

import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import app.task.TaskManager
import com.sina.mail.MailApp
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.jmcore.database.JMCoreDb
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import org.robolectric.Shadows.shadowOf

/**
 * One replacement REST server on 127.0.0.1 for the tests of this JVM; the app's API address setting
 * points at it before the API client is first built.
 */
object RestServerRule {
    val server: RestMailServer by lazy {
        RestMailServer().start(0).also { System.setProperty(FMApiManager.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    private var n = 0

    /** A fresh mailbox on the server, so that tests don't see each other's mail. */
    fun newAccount(password: String = "secret"): RestMailServer.Account =
        server.addAccount("user${++n}_${System.nanoTime()}@mailhost.example", password)

    /**
     * The old API's singletons outlive a test's app: a fresh store, client (built for this server's address)
     * and task queue (a task an earlier start left queued holds one of the same key); this install
     * registered its device before (1/active_client).
     */
    fun freshOldApi() {
        AccountManager.instance = null
        SettingsMenuBuilder.instance = null
        server
        FreeMailService.instance = null
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "dev-installed")
        TaskManager.instance = null
        TaskManager.getInstance().currentAccountGetter = MailApp.AccountGetterImpl()
    }

    /** Drops the mailboxes that earlier tests signed in: the app's stores outlive a test's app. */
    fun forgetSignIns() = runBlocking(Dispatchers.IO) {
        FMCoreDb.instance.clearAllTables()
        JMCoreDb.getInstance().clearAllTables()
    }

    /** Runs [block] on the IO threads while the main looper runs what they hand to it (a sign-in does). */
    fun <T> onIo(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 30_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(job.isCompleted) { "still running after 30 s" }
        return runBlocking { job.await() }
    }
}

/** Idles the main looper until [get] gives a value (bounded: 10 s); null if it never does. */
fun <T> poll(get: () -> T?): T? {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(20)
    }
    return null
}
