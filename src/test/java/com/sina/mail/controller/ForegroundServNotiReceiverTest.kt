/*
 * Robolectric tests start ForegroundService with a command and follow what it leads to: the
 * foreground notification's tap intent, the activities the application records as started, and the
 * draft stored for compose. The first test feeds the notification's own tap intent into a second
 * service instance. The second sends command 64 with no screen open, lets FreeEntryActivity route
 * it, and checks the new draft's mailbox.
 */
package com.sina.mail.controller

import android.content.Intent
import android.os.Looper
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.model.service.ForegroundService
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The foreground service shows its notification; a tap reaches the receiver, which opens the app. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServNotiReceiverTest {

    @Test
    fun notificationTapWithNoScreenOpenLaunchesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ForegroundService::class.java, Intent()).create().startCommand(0, 1).get()
        assertEquals(10086, shadowOf(service).lastForegroundNotificationId)
        // The pending intent's saved intent is exactly what a tap would send, so it is reused
        // rather than built by hand.
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(32, tap.getIntExtra("command", 0))

        // the tap starts the service with command 32; its broadcast reaches ForegroundServNotiReceiver
        Robolectric.buildService(ForegroundService::class.java, tap).create().startCommand(0, 2)
        // Queued main-thread work must run before a started activity can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val launched = shadowOf(app).nextStartedActivity
        // The screen launched must be the one the package manager names as the app's launch entry.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launched.component)
    }

    /** The notification's 写邮件 (command 64) with no screen open starts the app on a new mail of the signed-in mailbox. */
    @Test
    fun newMailButtonWithNoScreenOpenOpensComposeOnANewMailOfTheMailbox() {
        val app = RuntimeEnvironment.getApplication()
        // Sign-ins left by other tests in this JVM are dropped, so the draft can only belong to
        // this test's mailbox.
        RestServerRule.forgetSignIns()
        val a = MailListJobsTest.signedIn()
        // With consent and guide marked done, the entry route skips those screens.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis()) // no splash ad so soon after one
        val button = Intent(app, ForegroundService::class.java).putExtra("command", 64)
        Robolectric.buildService(ForegroundService::class.java, button).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The entry activity built from the started intent does the routing that leads to compose.
        Robolectric.buildActivity(FreeEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var compose: Intent? = null
        // Compose opens later, so the loop idles until some activity has been started.
        MailListJobsTest.idleUntil { compose = shadowOf(app).nextStartedActivity; compose != null }
        assertEquals(MessageComposeActivity::class.java.name, compose!!.component!!.className)
        // Loading the draft is a suspending read, run on IO and blocked on here.
        val draft = runBlocking(Dispatchers.IO) { MessageComposeViewModel().loadDraft(compose!!.getStringExtra("draftUuid")!!) }
        assertEquals(a.email, draft!!.meta.account)
    }
}
