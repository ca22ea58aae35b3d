/*
 * Robolectric tests of SearchActivity opened from the inbox, on mailboxes of the REST test server.
 * The companion helpers bindTokenizer, started, search and found are also used by
 * ImapSearchJobsTest. A typical test signs in mailboxes, sends mails, starts the inbox and waits
 * with idleUntil until the rows and the full-text index hold them. It then types a keyword and
 * checks the combined page and the pager's other pages. The tests reach the pages by index: 0 is
 * the combined page, 1 mails, 2 files and 3 contacts. Filters are picked through the spinner's
 * latest popup window with SettingsScreens.tapRow.
 */
package com.sina.mail.controller.search

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.ad.feed.MailThreadItem
import app.ad.feed.PlaceholderItem
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.fresh
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.idleUntil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.openFolder
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.rows
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.send
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.signedIn
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.start
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.free.R
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import com.sina.mail.lib.texttokenizer.TextTokenizerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageListView
import com.sina.mail.newcore.setting.SettingsScreens
import mailserver.RestMailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search the inbox opens, on a signed-in mailbox of the replacement REST server. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    companion object {
        /** The word segmenter's service is bound as Android binds it in the app's process, which Robolectric leaves to the test. */
        fun bindTokenizer() {
            // Robolectric does not bind services itself, so the binder returned by the set-up
            // service's onBind is registered for its component name, and bindService then receives
            // it.
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TextTokenizerService::class.java),
                Robolectric.setupService(TextTokenizerService::class.java).onBind(null))
        }

        fun started(): Intent {
            // next keeps the last intent polled. Each read of nextStartedActivity consumes that
            // intent, so the loop stops on the first one.
            var next: Intent? = null
            idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
            return next!!
        }

        /** The search screen that the inbox's search button opens, with [keyword] searched in it. */
        fun search(inbox: Activity, keyword: String): ActivityController<SearchActivity> {
            // The menu click starts SearchActivity, and the activity is built from the started
            // intent, so whatever the inbox put in it reaches search.
            shadowOf(inbox).clickMenuItem(R.id.action_search)
            val search = Robolectric.buildActivity(SearchActivity::class.java, started()).setup()
            val input = search.get().binding.containerSearchBar.etSearchBar
            input.setText(keyword)
            // The search action submits the text the same way the keyboard's search key does.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The controller is returned, not the activity, so callers can get() it or pause, stop
            // and destroy it later.
            return search
        }

        /** The mails that the combined page of [search] lists, once it lists some. */
        fun found(search: SearchActivity): Pair<MessageListView, List<MailThreadItem>> {
            // single() fails the test if there is no AllSearchFragment or more than one.
            val all = search.supportFragmentManager.fragments.filterIsInstance<AllSearchFragment>().single()
            val list = all.requireView().findViewById<MessageListView>(R.id.messageListView)
            // The wait means found returns only after the page has loaded data.
            idleUntil { list.adapter.data.isNotEmpty() }
            // Only MailThreadItem entries are returned, and the adapter's other item types are
            // dropped. The list itself is returned as well, for its click handler.
            return list to list.adapter.data.filterIsInstance<MailThreadItem>()
        }
    }

    @Before
    fun freshSingletons() = fresh()

    @After
    fun unbindTokenizer() {
        // The binding is cleared so that each test binds the tokenizer again for itself.
        TextTokenizerHelper.binderConnection = null
    }

    /** A keyword finds the mail, which opens in the reader, and stays in the history. */
    @Test
    fun aKeywordFindsTheMailThatOpensInTheReaderAndStaysInTheHistory() {
        bindTokenizer()
        val a = signedIn()
        val from = RestServerRule.newAccount()
        send(from, a.email, "Invoice 42")
        send(from, a.email, "Lunch on Friday")
        val inbox = start()
        // The inbox has to show both mails before the index is checked.
        idleUntil { rows(inbox, a).size == 2 }
        // "invoice*" is a prefix match in the index. Waiting for it ensures the keyword search
        // runs on an indexed mail.
        idleUntil { runBlocking(Dispatchers.IO) { FMCoreDb.instance.messageFtsDao.query("invoice*").isNotEmpty() } }
        val search = search(inbox, "Invoice")
        val (list, found) = found(search.get())
        // The list's click handler is called directly. single() also proves that only one of the
        // two mails matched.
        list.adapter.onItemClick!!(found.single())
        assertEquals(ReadMailActivity::class.java.name, started().component!!.className)
        // The first search screen is torn down before a new one is built with an empty intent,
        // which must show "Invoice" in its history.
        search.pause().stop().destroy()

        val again = Robolectric.buildActivity(SearchActivity::class.java, Intent()).setup().get()
        assertEquals(View.VISIBLE, again.binding.rlSearchHistory.visibility)
        assertEquals(listOf("Invoice"), again.binding.flowLayout.items.toList())
        // A word that matches nothing shows the combined page's 没有数据.
        val none = Robolectric.buildActivity(SearchActivity::class.java, search.get().intent).setup().get()
        none.binding.containerSearchBar.etSearchBar.run { setText("zebra"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val page = none.supportFragmentManager.fragments.filterIsInstance<AllSearchFragment>().single()
        idleUntil { page.requireView().findViewById<View>(R.id.groupEmpty).visibility == View.VISIBLE }
    }

    /**
     * With a contact in the mailbox, search opens and its combined page shows the contact beside the mail.
     * The contact's capitalised name, typed with its capital, finds the contact there and on the 通讯录 tab,
     * and the 邮件 tab lists the contact's mails (his address holds no part of the name).
     */
    @Test
    fun withAContactInTheMailboxTheSearchShowsTheContactBesideTheMail() {
        bindTokenizer()
        val a = signedIn()
        val desk = RestServerRule.newAccount()
        // The contact is added on the server for mailbox a. Its address is desk's, and desk sends
        // the mails below.
        a.contacts.add(mapOf("cid" to 1, "name" to "Invoice Desk", "email" to desk.email))
        val b = signedIn()
        b.contacts.add(mapOf("cid" to 2, "name" to "Invoice Bureau", "email" to "bureau@example.com"))
        MailCore.contactRepo.clearContacts() // the contact sync from each mailbox's server
        // Each mailbox contributes one contact, so two in total.
        idleUntil { MailCore.contactRepo.getCurrentContacts().size == 2 }
        send(desk, a.email, "Invoice 42")
        send(desk, a.email, "Lunch on Friday")
        val inbox = start()
        idleUntil { rows(inbox, a).size == 2 }
        idleUntil { runBlocking(Dispatchers.IO) { FMCoreDb.instance.messageFtsDao.query("invoice*").isNotEmpty() } }
        val search = search(inbox, "Invoice").get()
        // Only "Invoice 42" holds the word, so the combined page lists one mail.
        assertEquals(1, found(search).second.size)
        // The helper waits until row 0 has a view holder bound, then reads that row's name.
        fun firstName(contacts: RecyclerView): String {
            idleUntil { contacts.findViewHolderForAdapterPosition(0) != null }
            return (contacts.findViewHolderForAdapterPosition(0) as SearchContactAdapter.ContactItemHolder).binding.primaryText.text.toString()
        }
        val contactSection = search.findViewById<RecyclerView>(R.id.contactRecyclerView)
        // This call is made only for its wait, so the rows are bound before every position is
        // read.
        firstName(contactSection)
        // The names are compared as a set, so their order does not matter.
        assertEquals(setOf("Invoice Desk", "Invoice Bureau"), (0 until contactSection.adapter!!.itemCount).map {
            (contactSection.findViewHolderForAdapterPosition(it) as SearchContactAdapter.ContactItemHolder).binding.primaryText.text.toString() }.toSet())
        search.binding.viewPager.currentItem = 1
        var mails: List<String> = emptyList()
        idleUntil {
            mails = search.supportFragmentManager.fragments.filterIsInstance<MailSearchFragment>().singleOrNull()?.binding?.messageList?.adapter?.data
                ?.filterIsInstance<MessageEnvelopeModel>()?.map { it.displaySubject.toString() }.orEmpty()
            // Both of desk's mails are expected, including "Lunch on Friday", whose subject lacks
            // the word.
            mails.size == 2
        }
        assertEquals(setOf("Invoice 42", "Lunch on Friday"), mails.toSet())
        // The contact section's 更多 opens the 通讯录 tab, whose filter opens its list; a mailbox picked there keeps its contacts only.
        search.binding.viewPager.currentItem = 0
        search.findViewById<View>(R.id.contactSearchTitle).findViewById<View>(R.id.tvMore).performClick()
        // The contact section's more link moves the pager to page 3.
        assertEquals(3, search.binding.viewPager.currentItem)
        var tab: ContactSearchFragment? = null
        idleUntil { tab = search.supportFragmentManager.fragments.filterIsInstance<ContactSearchFragment>().singleOrNull(); tab?.view != null }
        val contacts = tab!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { contacts.adapter!!.itemCount == 2 }
        tab!!.requireView().findViewById<View>(R.id.spinner).performClick()
        // The latest popup window is the list that the filter spinner just opened.
        val filter = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(true, filter.isShowing)
        // Picking mailbox b leaves only b's contact, "Invoice Bureau".
        SettingsScreens.tapRow(filter.contentView.findViewById(R.id.recyclerview), b.email)
        idleUntil { contacts.adapter!!.itemCount == 1 }
        assertEquals("Invoice Bureau", firstName(contacts))
        // The filter stays once its list has closed, to be picked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, tab!!.requireView().findViewById<View>(R.id.spinner).visibility)
    }

    /**
     * On the 文件 tab a mailbox picked lists its files that hold the word, the filter stays, and all mailboxes list all again.
     * Opened from one mailbox's inbox, the combined page's file section lists that mailbox's files that hold the word.
     * There the 邮件 tab lists that inbox's mail that holds the word; its filter marks the mailbox, and a mailbox picked lists its own.
     */
    @Test
    fun theFileTabListsThePickedMailboxsFilesThatHoldTheWord() {
        bindTokenizer()
        val a = signedIn()
        val b = signedIn()
        val from = RestServerRule.newAccount()
        send(from, a.email, "Invoice A")
        send(from, b.email, "Invoice B")
        runBlocking(Dispatchers.IO) { // the stored attachments of read mail
            // Three stored attachments: a gets "invoice-a.txt" and "notes.txt", b gets
            // "invoice-b.txt". Only the two "invoice" names hold the word.
            for ((box, name) in listOf(a to "invoice-a.txt", b to "invoice-b.txt", a to "notes.txt")) FMCoreDb.instance.attachmentDao.insert(
                Attachment(null, "u-$name", name, 0, name, "text/plain", 10, false, "", "", "", "m-$name", "f", box.email, 1_700_000_000_000, "", Attachment.EMPTY))
        }
        val inbox = start()
        openFolder(inbox, "inbox")
        // Which of a and b owns the opened inbox is read back from the list's condition, and the
        // expected names and subjects below are derived from it.
        val box = (inbox.currentAction as MessageListCondition.Folder).folderAccount
        val search = search(inbox, "invoice").get()
        val section = search.findViewById<RecyclerView>(R.id.fileRecyclerView).adapter as AllSearchAttAdapter
        idleUntil { section.data.isNotEmpty() }
        // The combined page's file section lists only the opened mailbox's file that holds the
        // word. For example, if box is a, it lists just "invoice-a.txt".
        assertEquals(listOf(if (box == a.email) "invoice-a.txt" else "invoice-b.txt"), section.data.map { (it as AttachmentModel).name })
        search.binding.viewPager.currentItem = 2
        var tab: FileSearchFragment? = null
        idleUntil { tab = search.supportFragmentManager.fragments.filterIsInstance<FileSearchFragment>().singleOrNull(); tab?.view != null }
        fun files() = tab!!.adapter!!.data.map { (it as AttachmentModel).name }.toSet()
        // The file tab starts with both mailboxes' invoice files.
        idleUntil { files() == setOf("invoice-a.txt", "invoice-b.txt") }
        val spinner = tab!!.requireView().findViewById<View>(R.id.spinner)
        // The first pick narrows the list to a's file. The second pick, the row labelled with the
        // file string, lists both files again.
        for ((pick, listed) in listOf(a.email to setOf("invoice-a.txt"), search.getString(R.string.file) to setOf("invoice-a.txt", "invoice-b.txt"))) {
            spinner.performClick()
            SettingsScreens.tapRow(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recyclerview), pick)
            idleUntil { files() == listed }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(View.VISIBLE, spinner.visibility)
        }
        search.binding.viewPager.currentItem = 1
        fun page() = search.supportFragmentManager.fragments.filterIsInstance<MailSearchFragment>().singleOrNull()?.binding
        fun mails() = page()?.messageList?.adapter?.data?.filterIsInstance<MessageEnvelopeModel>()?.map { it.displaySubject.toString() }
        fun subject(box: String) = if (box == a.email) "Invoice A" else "Invoice B"
        // The mail tab first lists only the opened inbox's matching mail.
        idleUntil { mails() == listOf(subject(box)) }
        // The current mailbox's row is labelled with its address plus a suffix, and picking the
        // other mailbox lists that mailbox's own subject.
        for ((pick, listed) in listOf("$box(当前邮箱)" to subject(box), (if (box == a.email) b.email else a.email).let { it to subject(it) })) {
            page()!!.spinner.performClick()
            SettingsScreens.tapRow(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recyclerview), pick)
            idleUntil { mails() == listOf(listed) }
        }
    }

    /** The mail page's search on the server lists the server's mails that hold the keyword, and one opens in the reader. */
    @Test
    fun theSearchOnTheServerListsTheMailsThatHoldTheKeywordAndOneOpensInTheReader() {
        val a = signedIn()
        val from = RestServerRule.newAccount()
        send(from, a.email, "Invoice 42")
        send(from, a.email, "Lunch on Friday")
        val inbox = start()
        idleUntil { rows(inbox, a).size == 2 }
        val search = search(inbox, "invoice").get()
        search.binding.viewPager.currentItem = 1
        var mails: MessageListView? = null
        idleUntil {
            mails = search.supportFragmentManager.fragments.filterIsInstance<MailSearchFragment>().singleOrNull()?.binding?.messageList
            // The wait ends once a PlaceholderItem appears. Clicking that item starts the search
            // on the server.
            mails?.adapter?.data?.any { it is PlaceholderItem } == true
        }
        mails!!.adapter.onRemoteSearchClick!!(mails!!.adapter.data.filterIsInstance<PlaceholderItem>().single())
        // The server search screen is built from the intent the placeholder click started.
        val server = Robolectric.buildActivity(SearchMailFromServerActivity::class.java, started()).setup().get()
        val results = server.findViewById<RecyclerView>(R.id.resultList).adapter as ServerMailAdapter
        idleUntil { results.data.isNotEmpty() }
        // Of the server's two mails, only "Invoice 42" holds the keyword.
        assertEquals(listOf("Invoice 42"), results.data.map { it.subject })
        results.clickListener!!.onMailClick(results.data.single())
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, started()).setup().get()
        idleUntil { reader.binding.subjectInput.text.toString() == "Invoice 42" }
    }

    /** A draft that the search on the server finds opens in the composer with its text. */
    @Test
    fun aDraftThatTheSearchOnTheServerFindsOpensInTheComposerWithItsText() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "Invoice 7")
        val inbox = start()
        idleUntil { rows(inbox, a).size == 1 }
        // The inbox mail is also put into the drafts folder, so the server search finds two hits,
        // one in each folder.
        a.folder(RestMailServer.DRAFTS).messages().add(a.folder(RestMailServer.INBOX).messages().single())
        val search = search(inbox, "invoice").get()
        search.binding.viewPager.currentItem = 1
        var mails: MessageListView? = null
        idleUntil {
            mails = search.supportFragmentManager.fragments.filterIsInstance<MailSearchFragment>().singleOrNull()?.binding?.messageList
            mails?.adapter?.data?.any { it is PlaceholderItem } == true
        }
        mails!!.adapter.onRemoteSearchClick!!(mails!!.adapter.data.filterIsInstance<PlaceholderItem>().single())
        val server = Robolectric.buildActivity(SearchMailFromServerActivity::class.java, started()).setup().get()
        val results = server.findViewById<RecyclerView>(R.id.resultList).adapter as ServerMailAdapter
        idleUntil { results.data.size == 2 }
        // The hit whose folder id is DRAFTS is opened, and that leads to the composer, not the
        // reader.
        results.clickListener!!.onMailClick(results.data.single { it.envelope.fid == RestMailServer.DRAFTS })
        val compose = started()
        assertEquals(MessageComposeActivity::class.java.name, compose.component!!.className)
        // The composer's intent names the draft by its "draftUuid". The draft is loaded on the IO
        // dispatcher, and the !! fails if none is found.
        val draft = runBlocking(Dispatchers.IO) { MailCore.localDraftRepo.getDraft(compose.getStringExtra("draftUuid")!!) }!!
        // The draft's body must hold the text that send gave the mail.
        assertTrue(draft.body.contains("body of Invoice 7"))
    }

    /** The mail page lists the mails that the combined page finds, and each filter keeps only its mail. */
    @Test
    fun theMailPageListsTheMailsThatTheCombinedPageFindsAndItsFiltersNarrowThem() {
        bindTokenizer()
        val a = signedIn()
        val from = RestServerRule.newAccount()
        // Only "Invoice 3" gets an attachment, a file "a.txt" with content "file".
        listOf("Invoice 1", "Invoice 2", "Invoice 3", "Lunch").forEach { send(from, a.email, it, if (it == "Invoice 3") "a.txt" to "file" else null) }
        // Invoice 1 is unread, Invoice 2 starred, Invoice 3 has the file.
        a.folder(RestMailServer.INBOX).messages().forEach { it.read = it.subject != "Invoice 1"; it.star = it.subject == "Invoice 2" }
        val inbox = start()
        idleUntil { rows(inbox, a).size == 4 }
        // Three of the four subjects hold the word, so the index must return three matches.
        idleUntil { runBlocking(Dispatchers.IO) { FMCoreDb.instance.messageFtsDao.query("invoice*").size == 3 } }
        val search = search(inbox, "Invoice").get()
        assertEquals(3, found(search).second.size)
        search.binding.viewPager.currentItem = 1
        fun page() = search.supportFragmentManager.fragments.filterIsInstance<MailSearchFragment>().single().binding!!
        fun listed() = page().messageList.adapter.data.filterIsInstance<MessageEnvelopeModel>().map { it.displaySubject.toString() }
        idleUntil { listed().size == 3 }
        // Each radio button replaces the previous filter in the group, and each one leaves exactly
        // one mail: unread gives Invoice 1, starred gives Invoice 2, and attachment gives Invoice
        // 3.
        for ((filter, subject) in listOf(R.id.rbMsgFilterUnread to "Invoice 1", R.id.rbMsgFilterStar to "Invoice 2", R.id.rbMsgFilterAtt to "Invoice 3")) {
            page().radioGroup.check(filter)
            idleUntil { listed() == listOf(subject) }
        }
    }
}
