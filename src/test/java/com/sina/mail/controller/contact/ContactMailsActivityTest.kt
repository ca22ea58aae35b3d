/*
 * Mails flow from b and c to a, and from a to b, through the REST test server; the test then opens
 * a's inbox and Sent folder so the store holds both directions. A contact of a for b's address is
 * then stored, and its detail's write-mail action opens ContactMailsActivity. That screen first
 * lists only the mails b sent, so the mail from c is left out, and its sent button switches to the
 * mails sent to b. Sign-ins and MailListJobsTest state are reset around each test.
 */
package com.sina.mail.controller.contact

import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.core.MailCore
import com.sina.mail.newcore.account.AccountModel
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.ContactEntity
import com.sina.mail.newcore.contact.ContactMailsActivity
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageListView
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A contact's detail opens the mails exchanged with it: those it sent, then those sent to it. */
@RunWith(RobolectricTestRunner::class)
class ContactMailsActivityTest {

    /**
     * Runs both before and after the test, so no sign-in or stored mail leaks into or out of this
     * test.
     */
    @Before @After
    fun forget() {
        RestServerRule.forgetSignIns()
        MailListJobsTest.fresh()
    }

    @Test
    fun theMailsFromAndToAContactAreListedFromItsDetail() = with(MailListJobsTest) {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val c = RestServerRule.newAccount()
        send(b, a.email, "from b")
        send(c, a.email, "from c")
        send(a, b.email, "to b")
        val inbox = start()
        // a's inbox holds the two mails sent to it, from b and from c.
        idleUntil { rows(inbox, a).size == 2 }
        // a's Sent folder opened from the left menu and pulled, so the store holds the sent mail too
        val nav = inbox.leftMenuFragment!!.accountNavAdapter!!
        nav.onItemClickListener!!.invoke(nav.items.first { it is AccountModel })
        // Clicking the account item makes its folders appear in the menu, and only then can the
        // sent folder be selected.
        idleUntil { nav.items.any { it is FolderModel && it.folder.displayName == "sent" } }
        nav.select(nav.items.filterIsInstance<FolderModel>().first { it.folder.displayName == "sent" }, true)
        idleUntil { (inbox.currentAction as? MessageListCondition.Folder)?.folderStandardType == "sent" }
        // The pull fetches the sent folder, so the mail to b reaches the store the contact screen
        // reads.
        inbox.onRefresh(inbox.ptrFeed)
        idleUntil { rows(inbox, a).any { it.displaySubject.toString() == "to b" } }
        val detail = contactDetail(a.email, b.email)
        detail.onWriteMail()
        val mails = Robolectric.buildActivity(ContactMailsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val list = mails.findViewById<MessageListView>(R.id.messageList)
        val subjects = { list.adapter.messageItems.filterIsInstance<MessageEnvelopeModel>().map { it.displaySubject.toString() } }
        // Waits for the first load, so the assertion below sees the finished list and not an empty
        // one.
        idleUntil { subjects().isNotEmpty() }
        assertEquals(listOf("from b"), subjects())

        mails.findViewById<View>(R.id.sentButton).performClick()
        // Right after the click the old list may still show, so the wait lasts until the rows
        // differ from the incoming list.
        idleUntil { subjects().let { it.isNotEmpty() && it != listOf("from b") } }
        assertEquals(listOf("to b"), subjects())
    }

    companion object {
        /** [owner]'s contact "c-b" for [address], stored, and its detail screen opened. */
        fun contactDetail(owner: String, address: String): ContactDetailActivity = with(MailListJobsTest) {
            runBlocking(Dispatchers.IO) {
                JMCoreDb.getInstance().getContactDao().insert(ContactEntity(null, "c-b", owner, "B", address, "", "", "", "", "", "", "", 0))
            }
            // Waits until the repository lists the contact for owner before the detail screen is
            // opened on uuid "c-b".
            idleUntil { MailCore.contactRepo.getContactsForAccount(owner).any { it.uuid == "c-b" } }
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildActivity(ContactDetailActivity::class.java, ContactDetailActivity.createIntent(app, owner, "c-b")).setup().get()
                .also { detail -> idleUntil { detail.supportActionBar?.title?.isNotEmpty() == true } }
        }
    }
}
