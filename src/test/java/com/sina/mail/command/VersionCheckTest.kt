package com.sina.mail.command

import app.event.SimpleEvent
import com.sina.lib.common.command.CommandRegistry
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.model.dvo.gson.SinaMailAPPVersion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rest 6.5: the inbox asks the server (1/check_client_version) for the latest build and offers a newer one. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {

    companion object {
        /** The app reads the server's address when it is created, before any test body (as AdJobsTest). */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            RestServerRule.server
        }
    }

    /** The server's answer as the app's settings handler hands it on. */
    private var answer: SimpleEvent? = null

    @Subscribe
    fun onCheckAnswered(event: SimpleEvent) {
        if (event.eventName == "checkUpdateRequestCompleted") answer = event
    }

    @Before
    fun fresh() {
        MailListJobsTest.fresh()
        RestServerRule.freshOldApi()
        // The check runs once a process, and its command stays registered while its offer is open:
        // earlier tests' inboxes ran it (the first test here leaves its offer open).
        CommandRegistry.instance = null
        UpgradeAppCommand::class.java.getDeclaredField("executed").apply { isAccessible = true }.setBoolean(null, false)
        EventBus.getDefault().register(this)
    }

    @After
    fun latestIsThisBuild() {
        EventBus.getDefault().unregister(this)
        RestServerRule.server.latestVersionCode = 1
    }

    /** The app's start to the inbox with the server naming [latest]; returns once the answer is handled. */
    private fun inboxWhenLatestIs(latest: Int): MessageListActivity2 {
        RestServerRule.server.latestVersionCode = latest
        MailListJobsTest.signedIn()
        val inbox = MailListJobsTest.start()
        MailListJobsTest.idleUntil { answer != null }
        assertEquals(latest, (answer!!.data as SinaMailAPPVersion).versionCode)
        return inbox
    }

    @Test
    fun inboxOffersTheNewerVersionTheServerNames() {
        val inbox = inboxWhenLatestIs(9_000_000)
        MailListJobsTest.idleUntil { inbox.dialog?.titleView?.text?.toString() == "发现新版本 9000000" }
    }

    @Test
    fun thisVersionIsNotOffered() {
        val app = RuntimeEnvironment.getApplication()
        val inbox = inboxWhenLatestIs(app.packageManager.getPackageInfo(app.packageName, 0).versionCode)
        assertNull(inbox.dialog)
    }
}
