package com.sina.mail.controller.search

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ad.feed.MailThreadItem
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.fresh
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.idleUntil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.rows
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.send
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.signedIn
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.start
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.free.R
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import com.sina.mail.lib.texttokenizer.TextTokenizerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.sina.mail.newcore.message.MessageListView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search the inbox opens, on a signed-in mailbox of the replacement REST server. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    @Before
    fun freshSingletons() = fresh()

    private fun started(): Intent {
        var next: Intent? = null
        idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * Issue 9 job 6: a keyword finds the mail, which opens in the reader, and stays in the history.
     * The word segmenter's service is bound as Android binds it in the app's process, which Robolectric leaves to the test.
     */
    @Test
    fun aKeywordFindsTheMailThatOpensInTheReaderAndStaysInTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TextTokenizerService::class.java),
            Robolectric.setupService(TextTokenizerService::class.java).onBind(null))
        val a = signedIn()
        val from = RestServerRule.newAccount()
        send(from, a.email, "Invoice 42")
        send(from, a.email, "Lunch on Friday")
        val inbox = start()
        idleUntil { rows(inbox, a).size == 2 }
        idleUntil { runBlocking(Dispatchers.IO) { FMCoreDb.instance.messageFtsDao.query("invoice*").isNotEmpty() } }
        shadowOf(inbox).clickMenuItem(R.id.action_search)
        val search = Robolectric.buildActivity(SearchActivity::class.java, started()).setup()
        val input = search.get().binding.containerSearchBar.etSearchBar
        input.setText("Invoice")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val all = search.get().supportFragmentManager.fragments.filterIsInstance<AllSearchFragment>().single()
        val list = all.requireView().findViewById<MessageListView>(R.id.messageListView)
        idleUntil { list.adapter.data.isNotEmpty() }
        val found = list.adapter.data.filterIsInstance<MailThreadItem>().single()
        list.adapter.onItemClick!!(found)
        assertEquals(ReadMailActivity::class.java.name, started().component!!.className)
        search.pause().stop().destroy()

        val again = Robolectric.buildActivity(SearchActivity::class.java, Intent()).setup().get()
        assertEquals(View.VISIBLE, again.binding.rlSearchHistory.visibility)
        assertEquals(listOf("Invoice"), again.binding.flowLayout.items.toList())
        TextTokenizerHelper.binderConnection = null
    }
}
