/*
 * Runs the inbox's search against a GreenMail IMAP mailbox, reusing the mail-list helpers of
 * MailListJobsTest and the search helpers of SearchJobsTest. The class-level setup starts the REST
 * server and points the app at GreenMail once. Before each test the singletons are refreshed, and
 * after it the tokenizer's binding is dropped and IMAP accounts are forgotten. The single test
 * delivers one mail into the store, waits until its body reaches the full-text index, then
 * searches for a body word.
 */
package com.sina.mail.controller.search

import com.icegreen.greenmail.util.GreenMailUtil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.fresh
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.idleUntil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.start
import com.sina.mail.controller.search.SearchJobsTest.Companion.bindTokenizer
import com.sina.mail.controller.search.SearchJobsTest.Companion.found
import com.sina.mail.controller.search.SearchJobsTest.Companion.search
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.jmcore.TestMailbox
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.forgetImapAccounts
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import com.sina.mail.newcore.message.MessageEnvelopeModel
import jakarta.mail.Message
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The search the inbox opens, on a mailbox of GreenMail (IMAP), which needs the JVM's own TLS as in ImapJobsTest. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImapSearchJobsTest {

    companion object {
        /** Both servers run before the app is created, which reads their addresses then. */
        @JvmStatic @BeforeClass fun servers() {
            // The property is read only to start the server.
            RestServerRule.server
            TestMailbox.pointAppAtServer()
        }
    }

    @Before
    fun freshSingletons() = fresh()

    @After
    fun forget() {
        TextTokenizerHelper.binderConnection = null
        // The IMAP account is forgotten so the next test does not start with it.
        forgetImapAccounts()
    }

    /** A word of an IMAP mail's body, which goes to the full-text index when the body is fetched, finds the mail. */
    @Test
    fun aWordOfAnImapMailsBodyFindsIt() {
        bindTokenizer()
        val email = TestMailbox.newUser()
        // Signing in runs on the IO dispatcher, blocking the test until it finishes.
        runBlocking(Dispatchers.IO) { MailCore.authorize(PasswordCredential(email, "secret")) }
        val greenMail = TestMailbox.greenMail
        // The message is delivered straight into the user's GreenMail store, so no SMTP sending is
        // involved.
        greenMail.userManager.getUser(email).deliver(MimeMessage(GreenMailUtil.getSession(greenMail.smtps.serverSetup)).apply {
            setFrom(InternetAddress("bob@example.org", "Bob"))
            setRecipients(Message.RecipientType.TO, email)
            subject = "Quarterly report"
            setText("the figures of the zeppelin hangar")
        })
        val inbox = start()
        // The prefix query is polled until the body has been fetched and indexed, so the search
        // runs on an indexed mail.
        idleUntil { runBlocking(Dispatchers.IO) { JMCoreDb.getInstance().getMessageFtsDao().query("zeppelin*").isNotEmpty() } }
        // found waits until the combined page lists something. Only the mail items are kept.
        val (_, found) = found(search(inbox, "zeppelin").get())
        assertEquals(listOf("Quarterly report"), found.map { (it as MessageEnvelopeModel).displaySubject.toString() })
    }
}
