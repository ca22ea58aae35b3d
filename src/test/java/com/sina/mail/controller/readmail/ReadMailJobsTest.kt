package com.sina.mail.controller.readmail

import android.webkit.WebView
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.fresh
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.idleUntil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.rows
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.send
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.signedIn
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.start
import com.sina.mail.fmcore.rest.RestServerRule
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mail opened from the inbox of a signed-in account of the replacement REST server. */
@RunWith(RobolectricTestRunner::class)
class ReadMailJobsTest {

    @Before
    fun freshSingletons() = fresh()

    /** The inbox of a new account holding one mail from another, and that mail opened from the list. */
    private fun openFromInbox(subject: String): Pair<RestMailServer.Account, ReadMailActivity> {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, subject)
        val list = start()
        idleUntil { rows(list, a).isNotEmpty() }
        list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).first())
        var intent: android.content.Intent? = null
        idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(ReadMailActivity::class.java.name, intent!!.component!!.className)
        return a to Robolectric.buildActivity(ReadMailActivity::class.java, intent).setup().get()
    }

    @Test
    fun readingShowsTheMailAndMarksItReadOnTheServer() {
        val (a, activity) = openFromInbox("hello")
        idleUntil { activity.binding.subjectInput.text.toString() == "hello" }
        idleUntil { shadowOf(activity.webView as WebView).lastLoadDataWithBaseURL?.data?.contains("body of hello") == true }
        idleUntil { a.folder(RestMailServer.INBOX).messages().single().read }
    }
}
