package com.sina.mail.controller.setting

import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 4: the feedback screen sends its text to the service (1/feedback). */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Test
    fun feedbackTextReachesTheService() {
        val server = RestServerRule.server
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
    }
}
