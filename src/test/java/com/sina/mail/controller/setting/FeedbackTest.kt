package com.sina.mail.controller.setting

import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import app.task.TaskManager
import com.sina.lib.common.async.ATManager
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feedback screen sends its text to the service (1/feedback). */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** The task queues outlive a test's app: a task an earlier test left running holds its queue. */
    @Before
    fun freshTaskQueues() {
        ATManager.instance = null
        TaskManager.instance = null
    }

    @Test
    fun feedbackTextReachesTheServiceFromTheSignedInMailbox() {
        val server = RestServerRule.server
        // A mailbox signed in through MailCore, as the login screen does.
        RestServerRule.forgetSignIns()
        val email = RestServerRule.newAccount().email
        RestServerRule.onIo { MailCore.authorize(PasswordCredential(email, "secret")) }
        val screen = start(FeedbackActivity::class.java)
        screen.etContent.setText("The inbox does not refresh")
        screen.etEmail.setText("reader@mailhost.example")
        shadowOf(screen).clickMenuItem(R.id.action_submit_feedback)
        // Without the run log.
        tapAlert(screen, positive = false)
        repeat(200) { if (server.feedback.isEmpty()) settle() }

        // The text goes with the contact address the user gave under it.
        val sent = server.feedback.single()["content"] as String
        assertTrue(sent.startsWith("The inbox does not refresh") && sent.contains("reader@mailhost.example"))
        assertEquals(email, server.feedback.single()["email"])
    }
}
