/*
 * Rows are written straight into the Room stores and read back through MailCore's repositories:
 * JMCoreDb holds the account, folder and messages, and SMCommonCoreDb holds the draft. Each read
 * takes the first value its flow emits. The stores can hold rows from other tests, so each test
 * works under a fresh address from TestMailbox.newUser and keys or filters its reads by that
 * address. The server address is set once for the class, and the IMAP accounts are forgotten after
 * each test.
 */
package com.sina.mail.core.repo

import app.db.AddressBundleEntity
import app.db.LocalDraft
import app.db.LocalDraftAtt
import app.db.LocalDraftWithAtt
import com.sina.mail.core.FlagFilter
import com.sina.mail.core.MailCore
import com.sina.mail.core.MessageFilter
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.jmcore.TestMailbox
import com.sina.mail.jmcore.forgetImapAccounts
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Account
import com.sina.mail.jmcore.database.entity.FolderEntity
import com.sina.mail.jmcore.database.entity.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The repositories' queries that the screens use, through MailCore's repositories
 * over stored rows: a folder's list with the unread filter, newest first; the inbox selection with the
 * same filter; unread counts; search by key; drafts with their attachments; an account's contacts.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the app's server setting points example.com at the tests' GreenMail
class RepoQueriesTest {

    companion object {
        @BeforeClass @JvmStatic fun pointAppAtServer() = TestMailbox.pointAppAtServer()
    }

    @After fun forgetAccounts() = forgetImapAccounts()

    // Room refuses the main thread, as the app's repositories run these calls off it.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun screensQueriesReturnTheStoredRowsInTheirOrder() {
        val email = TestMailbox.newUser()
        val box = AddressBundleEntity(null, listOf(SimpleAddress("bob@example.org", "Bob")),
            listOf(SimpleAddress(email, "Me")), emptyList(), emptyList())
        // Only uuid, subject, date and flags differ between messages, all of them sit in folder
        // $email/f, and date fills two of the fields.
        fun message(uuid: String, subject: String, date: Long, flags: Int) = MessageEntity(null, uuid, subject, "", date,
            flags, box, false, true, email, "$email/f", "inbox", "INBOX", date, "<$uuid@example.org>", 0)
        io {
            val db = JMCoreDb.getInstance()
            db.getAccountDao().insert(Account(null, "u-$email", email, "secret", "imap.example.com", 993, true,
                "smtp.example.com", 465, true, 0, 0))
            db.getFolderDao().insert(FolderEntity(null, "$email/f", email, "Inbox", "INBOX", "", 4, 1, "inbox", 3, 2, 1))
            db.getMessageDao().insert(message("$email/old", "old unread", 1, 0))
            db.getMessageDao().insert(message("$email/read", "read", 2, 1))
            db.getMessageDao().insert(message("$email/new", "new unread invoice", 3, 0))
        }
        // Messages with bit 1 of their flags set are left out. Of old (flags 0, date 1), read
        // (flags 1, date 2) and new (flags 0, date 3), read drops and the rest come newest first:
        // new, then old.
        val unread = FlagFilter(noFlags = 1)
        val inFolder = MessageRegion.FolderUuid(email, "$email/f")

        val folderList = io { MailCore.messageRepo.observeMessages(MessageSelection(inFolder, unread, MessageFilter.EMPTY)).first() }
        assertEquals(listOf("new unread invoice", "old unread"), folderList.map { it.subject })
        // The inbox selection covers the inboxes of every account in the store, so first waits for
        // an emission that holds this account's rows, and the check ignores their order.
        val inboxList = io {
            MailCore.messageRepo.observeMessages(MessageSelection(MessageRegion.FolderType.INBOX, unread, MessageFilter.EMPTY))
                .first { list -> list.any { it.account == email } }
        }
        assertEquals(setOf("new unread invoice", "old unread"), inboxList.filter { it.account == email }.map { it.subject }.toSet())
        val counts = io { MailCore.messageRepo.observeMessageSummaries().first { list -> list.any { it.folderUuid == "$email/f" } } }
        // The two rows stored with flags 0 make the count 2.
        assertEquals(2, counts.single { it.folderUuid == "$email/f" }.unreadCount)
        // Of the three subjects, only "new unread invoice" holds the key.
        val found = io { MailCore.messageRepo.searchMessages(inFolder, MsgSearchKey("invoice", null)).first() }
        assertEquals(listOf("$email/new"), found.map { it.uuid })

        val draft = LocalDraft("$email/d", 5, email, SimpleAddress(email, "Me"), listOf(SimpleAddress("bob@example.org", "Bob")),
            emptyList(), emptyList(), false, "draft", "", 0, null, 0, "", 0, "", null, true, false, false)
        // The attachment carries the draft's uuid $email/d, and both go in together as one
        // LocalDraftWithAtt.
        val att = LocalDraftAtt("$email/a", 0, "a.txt", "text/plain", 3, false, "", null, 0, 0, "$email/d", LocalDraftAtt.EMPTY)
        io { SMCommonCoreDb.instance.syncDao.insert(LocalDraftWithAtt(draft, listOf(att))) }
        val drafts = io { MailCore.localDraftRepo.draftWithAttFlow(0).first() }.filter { it.meta.account == email }
        assertEquals(listOf("a.txt"), drafts.single().attachments.map { it.filename })

        // Inside apply a local name wins over the receiver's member, so this.email is needed to
        // set the Editor's address rather than the test's val.
        io { MailCore.contactRepo.addContact(email, SMContact.Editor().apply { name = "Carol"; this.email = "carol@example.org" }) }
        val contacts = io { MailCore.contactRepo.observeContacts(email).first() }
        assertEquals(listOf("carol@example.org"), contacts.map { it.email })
    }
}
