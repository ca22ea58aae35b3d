/*
 * Writes one row of each kind through JMCoreDb's DAOs on a worker thread, then opens a second
 * instance of the database with secondStart and reads each row back by its key. The worker puts
 * pairs of expected and read values into results, and any throwable into failure. The test thread
 * joins the worker, rethrows any failure and asserts each pair, so every assertion runs on the
 * JUnit thread.
 */
package com.sina.mail.jmcore.database

import app.db.AddressBundleEntity
import app.dao.secondStart
import com.sina.mail.core.SimpleAddress
import com.sina.mail.jmcore.database.entity.Account
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.jmcore.database.entity.ContactEntity
import com.sina.mail.jmcore.database.entity.FolderEntity
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.SignatureEntity
import org.junit.Assert.assertEquals
import com.sina.mail.jmcore.forgetImapAccounts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/**
 * An IMAP account, its inbox, a message with its addresses and attachment, a contact
 * and a signature, written through the
 * IMAP database's DAOs, read back from the file by the database that the app's next start opens.
 */
@RunWith(RobolectricTestRunner::class)
class JMCoreDbTest {

    /**
     * Runs whether the test passes or fails, so the account inserted here is gone before the next
     * test's app looks for stored accounts.
     */
    @After fun forgetAccounts() = forgetImapAccounts()

    @Test
    fun accountFolderAndMessageReadBackAfterReopen() {
        val email = "alice@example.com"
        // Its uuid "f1" is the key load reads it back by, and the message and attachment name it
        // as their folder.
        val folder = FolderEntity(null, "f1", email, "Inbox", "INBOX", "", 7, 99, "inbox", 0, 1, 1)
        val addresses = AddressBundleEntity(null, listOf(SimpleAddress("bob@example.com", "Bob")),
            listOf(SimpleAddress(email, "Alice")), emptyList(), emptyList())
        // The address bundle is part of the message, so the equality check on the read-back
        // message also covers the bundle's round trip through storage.
        val message = MessageEntity(null, "m1", "Hi", "body", 1_700_000_000_000, 1, addresses, false, true,
            email, "f1", "inbox", "INBOX", 6, "<m1@example.com>", 3)

        val contact = ContactEntity(null, "c1", email, "Bob", "bob@example.com", "", "", "", "", "", "", "", 0)
        val signature = SignatureEntity(null, "s1", "sid1", "Work", "<p>Alice</p>", "html", email, 0)

        var results: List<Any?> = emptyList()
        var failure: Throwable? = null
        // Room refuses the main thread, as the app's repositories run these calls off it.
        thread {
            try {
                val db = JMCoreDb.getInstance()
                val accountId = db.getAccountDao().insert(Account(null, "u1", email, "secret",
                    "imap.example.com", 993, true, "smtp.example.com", 465, true, 1, 0))
                val folderId = db.getFolderDao().insert(folder)
                val messageId = db.getMessageDao().insert(message)
                db.getAttachmentDao().insert(Attachment(null, "a1", "a.txt", "a.txt", "text/plain", 3, false, "", "", "",
                    "2", "m1", "f1", email, 1_700_000_000_000))
                val contactId = db.getContactDao().insert(contact)
                // This insert returns a list of keys; single() fails unless exactly one came back.
                val signatureId = db.getSignatureDao().insert(signature).single()
                // A second database on the same file, as the next app start opens it, so the reads
                // below come from what was stored and not from the first instance.
                val next = secondStart(db, JMCoreDb::class.java)
                // Each pair puts the expected value first. Only the account's id is compared, and
                // only three attachment fields joined into one string, e.g. "a.txt 2 m1" for name,
                // partId and messageUuid. A missing row reads as null and fails its pair.
                results = listOf(
                    accountId to next.getAccountDao().findByEmail(email)?.id,
                    folder.copy(pkey = folderId) to next.getFolderDao().load("f1"),
                    message.copy(pkey = messageId) to next.getMessageDao().getMessageByUuid("m1"),
                    "a.txt 2 m1" to next.getAttachmentDao().load("a1")?.run { "$name $partId $messageUuid" },
                    contact.copy(pkey = contactId) to next.getContactDao().load("c1"),
                    signature.copy(pkey = signatureId) to next.getSignatureDao().getByUuid("s1"))
                next.close()
            } catch (t: Throwable) {
                failure = t
            }
        }.join()
        // Rethrown here so that an error inside the worker fails the test instead of ending only
        // that thread with results left empty.
        failure?.let { throw it }

        // The count is checked first, so an empty list left by an early stop cannot pass the loop
        // below with nothing compared.
        assertEquals(6, results.size)
        results.forEach { (it as Pair<*, *>).let { (expected, actual) -> assertEquals(expected, actual) } }
    }
}
