package com.sina.mail.command

import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import app.task.TaskManager
import com.sina.mail.MailApp
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.fmcore.rest.RestServerRule
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    @Before
    fun fresh() {
        MailListJobsTest.fresh()
        // As AdJobsTest: the old API's client and task queue outlive a test's app (a check queued by an
        // earlier start holds this one's, same key), and this install registered its device before.
        FreeMailService.instance = null
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "dev-installed")
        TaskManager.instance = null
        TaskManager.getInstance().currentAccountGetter = MailApp.AccountGetterImpl()
        // The check runs once a process; earlier tests' inboxes ran it already.
        UpgradeAppCommand::class.java.getDeclaredField("executed").apply { isAccessible = true }.setBoolean(null, false)
    }

    @After
    fun latestIsThisBuild() {
        RestServerRule.server.latestVersionCode = 1
    }

    @Test
    fun inboxOffersTheNewerVersionTheServerNames() {
        RestServerRule.server.latestVersionCode = 9_000_000
        MailListJobsTest.signedIn()
        val inbox = MailListJobsTest.start()
        MailListJobsTest.idleUntil { inbox.dialog?.titleView?.text?.toString() == "发现新版本 9000000" }
    }
}
