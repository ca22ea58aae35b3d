/*
 * Drives MailCore's repositories and several screens (login, mail list, reader, account settings,
 * attachment store) against a GreenMail server shared through TestMailbox. Results are checked in
 * the app's local views and also on the server itself, through a separate read-only IMAP
 * connection opened by serverFolder. pointAppAtServer runs once for the class and
 * forgetImapAccounts after each test, while each test makes fresh users with TestMailbox.newUser.
 * Repository calls go through io() on Dispatchers.IO, and screen steps idle the Robolectric main
 * looper through until/poll or MailListJobsTest.idleUntil. Tests that open the mail list call
 * MailListJobsTest.fresh() at their start and end.
 */
package com.sina.mail.jmcore

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.NetDiskModel
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.newcore.account.hasServiceStatus
import com.sina.mail.vdiskuploader.VDiskUploader
import app.upload.vdisk.VUState
import org.robolectric.shadows.ShadowToast
import jakarta.activation.DataHandler
import jakarta.mail.util.ByteArrayDataSource
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.fmcore.rest.poll
import android.widget.TextView
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageListActivity2
import com.icegreen.greenmail.util.GreenMailUtil
import com.sina.mail.core.DuplicateAuthException
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.Recipients
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.transfer.download.DownloadTask
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.ServerConfigSettingActivity
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.newcore.setting.SettingsScreens
import com.sina.mail.jmcore.database.JMCoreDb
import jakarta.mail.Flags
import jakarta.mail.Folder
import jakarta.mail.Part
import jakarta.mail.UIDFolder
import com.sina.mail.controller.push.PushManager2
import jakarta.mail.Message
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.io.File
import java.time.Duration

/**
 * The IMAP/SMTP jobs through MailCore and JMCore as the app (FreeMailApp) sets them up,
 * against GreenMail on 127.0.0.1 (TestMailbox): add a mailbox, sync, flags/moves/deletes, send,
 * attachment download.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImapJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun pointAppAtServer() = TestMailbox.pointAppAtServer()
    }

    /**
     * Runs after every test, passed or failed, so the next test starts without the accounts added
     * here.
     */
    @After fun forgetAccounts() = forgetImapAccounts()

    // Room refuses the main thread, as the app's repositories run these calls off it.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * A getter, so TestMailbox.greenMail is read on every access instead of being captured when
     * the test instance is built.
     */
    private val greenMail get() = TestMailbox.greenMail

    /** A mailbox on the server with [folders] besides INBOX, added to the app by its address and password. */
    private fun addMailbox(vararg folders: String): JMAccount {
        val email = TestMailbox.newUser()
        val user = greenMail.userManager.getUser(email)
        // The folders are created directly in GreenMail's IMAP host manager, so they exist on the
        // server before the app adds the account.
        for (f in folders) greenMail.managers.imapHostManager.createMailbox(user, f)
        // The cast to JMAccount makes the helper fail with ClassCastException if authorize returns
        // an account of another core.
        return io { MailCore.authorize(PasswordCredential(email, "secret")) } as JMAccount
    }

    /**
     * Skips SMTP and drops the message straight into the recipient's server mailbox. Without an
     * attachment the body is one text part, "text of <subject>". With one, it is a multipart/mixed
     * of that text plus an application/octet-stream part named data.bin, marked as an attachment.
     * Later tests match on that name and that text.
     */
    private fun deliver(to: String, subject: String, attachment: ByteArray? = null) {
        val message = MimeMessage(GreenMailUtil.getSession(greenMail.smtps.serverSetup)).apply {
            setFrom(InternetAddress("bob@example.org", "Bob"))
            setRecipients(Message.RecipientType.TO, to)
            setSubject(subject)
            if (attachment == null) setText("text of $subject") else setContent(MimeMultipart().apply {
                addBodyPart(MimeBodyPart().apply { setText("text of $subject") })
                addBodyPart(MimeBodyPart().apply {
                    setContent(attachment, "application/octet-stream")
                    fileName = "data.bin"
                    disposition = MimeBodyPart.ATTACHMENT
                })
            })
        }
        greenMail.userManager.getUser(to).deliver(message)
    }

    /**
     * Matches on displayName ("inbox", "trash", "drafts", "other" and so on); first throws
     * NoSuchElementException when no folder has that name.
     */
    private fun folder(account: JMAccount, type: String) = account.listFolders().first { it.displayName == type } as JMFolder

    /**
     * Takes only the first value of the observed flow, which is a snapshot of the folder's local
     * messages at that moment.
     */
    private fun messagesOf(account: JMAccount, folder: JMFolder): List<MailMessage> = io {
        MailCore.messageRepo.observeMessages(MessageSelection(MessageRegion.FolderUuid(account.email, folder.id))).first()
    }

    /**
     * A separate IMAP login as the user with password "secret", opened read-only, so the
     * assertions see the server's state and not the app's database.
     */
    private fun serverFolder(email: String, name: String): Folder {
        val store = GreenMailUtil.getSession(greenMail.imaps.serverSetup).getStore("imaps")
        store.connect(email, "secret")
        return store.getFolder(name).apply { open(Folder.READ_ONLY) }
    }

    /** Idles the main looper until [next] gives a value, while the sign-in runs on other threads. */
    private fun <T : Any> until(next: () -> T?): T = poll(next) ?: throw AssertionError("timed out")

    /**
     * Ticks loginCheckBox, fills in the address and password and taps submit; it returns the
     * activity so the caller can look for the dialog it shows.
     */
    private fun signIn(email: String, password: String) =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            binding.loginCheckBox.isChecked = true
            binding.etLoginEmail.setText(email)
            binding.etLoginPwd.setText(password)
            binding.btnLoginSubmit.performClick()
        }

    @Test
    fun loginScreenAddsAMailboxWithItsFoldersAndRefusesAWrongPassword() {
        // The login screen offers the providers it lists; the setting points qq.com at the server.
        val email = TestMailbox.newUser(domain = "qq.com")
        val refused = signIn(email, "wrong")
        // The sign-in finishes off the main thread, so the dialog is polled for by its tag, and
        // then its view, which exists only once the dialog has been created.
        val error = until { refused.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as BaseAlertDialog? }
        assertEquals("账号登录失败", until { error.view }.findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
        // A refused login must leave no stored account for the address.
        assertNull(io { MailCore.accountRepo.findAccount(email) })

        signIn(email, "secret")
        val app = RuntimeEnvironment.getApplication()
        // nextStartedActivity takes the intent off the application's queue of started activities;
        // success is the start of MessageListActivity2.
        val next = until { shadowOf(app).nextStartedActivity }
        assertEquals(MessageListActivity2::class.java.name, next.component?.className)
        val stored = io { MailCore.accountRepo.findAccount(email) } as JMAccount
        // The stored account's inbox folder maps to the server path "INBOX".
        assertEquals("INBOX", io { folder(stored, "inbox") }.tFolder.imapPath)

        // Rules of adding: the same address twice, an address of a domain no core serves.
        val again = runCatching { io { MailCore.authorize(PasswordCredential(email, "secret")) } }.exceptionOrNull()
        assertTrue(again.toString(), again is DuplicateAuthException)
        val unserved = runCatching { io { MailCore.authorize(PasswordCredential("a@unserved.example", "secret")) } }.exceptionOrNull()
        assertTrue(unserved.toString(), unserved is UnsupportedOperationException)
    }

    @Test
    fun syncBringsMessagesAndSendsFlagsMovesAndDeletesToTheServer() {
        // Work is the folder that folder(account, "other") finds: the move below targets "other",
        // and the server check finds the message in Work.
        val account = addMailbox("Trash", "Work")
        deliver(account.email, "first")
        val inbox = io { folder(account, "inbox") }
        // After the refresh the delivered message is in the local list; the refresh of the second
        // delivery must add it without losing the first.
        io { inbox.refresh(20) }
        assertEquals(listOf("first"), messagesOf(account, inbox).map { it.subject })

        deliver(account.email, "second")
        io { inbox.refresh(20) }
        // Sorting by subject fixes the order, so the destructuring below yields "first" and then
        // "second".
        val messages = messagesOf(account, inbox).sortedBy { it.subject }
        assertEquals(listOf("first", "second"), messages.map { it.subject })

        // The refresh goes on syncing the list in the background; wait for it (or keep it from
        // starting), so that it doesn't write the server's flags over the ones set below.
        io { inbox.helper.lock2("SyncML${inbox.id}") }
        val (first, second) = messages
        // The two calls set values 1 and 2 on the same message; afterwards the local flags read 3
        // and the server shows SEEN and FLAGGED.
        io { MailCore.messageRepo.opMessagesFlag(listOf(first), 1, true) }
        // `first` is read from the list again, so the second call starts from a copy that already
        // carries the value the first call set.
        io { MailCore.messageRepo.opMessagesFlag(listOf(messagesOf(account, inbox).first { it.uuid == first.uuid }), 2, true) }
        // After the move the server's INBOX holds one message and Work holds "second".
        io { MailCore.messageRepo.moveMessages(listOf(second), folder(account, "other")) }
        val serverInbox = serverFolder(account.email, "INBOX")
        assertEquals(1, serverInbox.messageCount)
        assertTrue(serverInbox.getMessage(1).flags.contains(Flags(Flags.Flag.SEEN).apply { add(Flags.Flag.FLAGGED) }))
        assertEquals(listOf("second"), serverFolder(account.email, "Work").messages.map { it.subject })
        // Pairs each subject with its local flags: "first" with 3, the combination of 1 and 2.
        assertEquals(listOf("first" to 3), messagesOf(account, inbox).map { it.subject to it.flags })

        // The list's delete: the message leaves the list at once and reaches the server after the
        // undo delay; an undo within it brings the message back and leaves the server alone.
        val deletion = listOf(MessageOperation.DeleteOperation(MessageOperation.MessageKey(account.email, first.uuid)))
        // Delete with a 5000 ms delay; the message must be gone from the local list right away.
        io { MailCore.messageRepo.handleOptionsDelayed(deletion, 5000) }
        assertEquals(emptyList<MailMessage>(), messagesOf(account, inbox))
        // insertMessages with the same keys is the undo, made within the delay.
        io { MailCore.messageRepo.insertMessages(deletion.map { it.key }) }
        // Idling 6 s takes the main looper past the 5 s delay; the message is back locally and the
        // server still holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("first"), messagesOf(account, inbox).map { it.subject })
        assertEquals(1, serverFolder(account.email, "INBOX").messageCount)

        io { MailCore.messageRepo.handleOptionsDelayed(deletion, 5000) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The server side of the delete may end off the main looper, so the server is polled every
        // 100 ms for up to 10 s until INBOX is empty.
        io { withTimeout(10_000) { while (serverFolder(account.email, "INBOX").messageCount > 0) delay(100) } }
        // The deleted message is moved to the server's Trash folder, not removed.
        assertEquals(listOf("first"), serverFolder(account.email, "Trash").messages.map { it.subject })
        assertEquals(emptyList<MailMessage>(), messagesOf(account, inbox))

        // Deleted again from the trash, it leaves the server's trash for good.
        val trash = io { folder(account, "trash").also { it.refresh(20) } }
        io { MailCore.messageRepo.deleteMessages(messagesOf(account, trash), false) }
        assertEquals(0, serverFolder(account.email, "Trash").messageCount)
    }

    @Test
    fun sentMessageReachesTheRecipientAndACopyIsInSent() {
        // The Sent and Drafts folders are created first, because the test checks the copy in Sent
        // and the saved draft in Drafts.
        val account = addMailbox("Sent", "Drafts")
        val to = TestMailbox.newUser()
        io {
            val draft = MailCore.localDraftRepo.createNewDraft(account.email,
                Recipients(to = listOf(SimpleAddress(to, "To"))), "hello", "<p>body</p>")
            MailCore.localDraftRepo.sendDraft(draft)
        }
        // One send gives two results on the server: delivery into the recipient's INBOX and a copy
        // in the sender's Sent.
        assertEquals(listOf("hello"), serverFolder(to, "INBOX").messages.map { it.subject })
        assertEquals(listOf("hello"), serverFolder(account.email, "Sent").messages.map { it.subject })

        // A draft saved to the server, reopened from 草稿箱 and sent, leaves the server's Drafts.
        val drafts = io { folder(account, "drafts") }
        io {
            // remoteSaveDraft puts a second, new draft on the server; the refresh brings it into
            // the local Drafts list, and single() requires it to be the only message there.
            MailCore.localDraftRepo.remoteSaveDraft(MailCore.localDraftRepo.createNewDraft(account.email,
                Recipients(to = listOf(SimpleAddress(to, "To"))), "draft", "<p>body</p>"))
            drafts.refresh(20)
            // loadOrBuildDraft rebuilds an editable draft from the listed message; !! fails the
            // test if it gives null.
            MailCore.localDraftRepo.sendDraft(MailCore.localDraftRepo.loadOrBuildDraft(messagesOf(account, drafts).single())!!)
        }
        assertEquals(0, serverFolder(account.email, "Drafts").messageCount)
    }

    /** A picture put into the body by 插入正文 (inline, no content id of its own) is sent as the inline part that the body's cid:uuid names. */
    @Test
    fun aPictureInsertedIntoTheBodyIsSentAsThePartItsCidNames() {
        val account = addMailbox("Sent")
        val to = TestMailbox.newUser()
        val uuid = io {
            // The draft body is empty; the picture enters it only through convertDraftAttToInner
            // below.
            val draft = MailCore.localDraftRepo.createNewDraft(account.email, Recipients(to = listOf(SimpleAddress(to, "To"))), "picture", "")
            val picture = MailCore.localDraftRepo.addAttachments(draft.meta.uuid,
                listOf(LocalDraftNormalAttachment.create("p.png", "image/png", 3, false, "", null, draft.meta.uuid))).single()
            // Writes exactly the 3 bytes that the attachment was created with, making the parent
            // directories first.
            picture.file.apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
            // The 插入正文 step, run through the compose view model on the saved attachment.
            MessageComposeViewModel().convertDraftAttToInner(picture as LocalDraftNormalAttachment)
            MailCore.localDraftRepo.sendDraftByUuid(draft.meta.uuid)
            picture.uuid
        }
        // Part index 0 is the body and index 1 the picture; its Content-ID must be the
        // attachment's uuid in angle brackets.
        val sent = serverFolder(to, "INBOX").messages.single().content as MimeMultipart
        assertEquals("<$uuid>", sent.getBodyPart(1).getHeader("Content-ID").single())
        assertEquals(Part.INLINE, sent.getBodyPart(1).disposition) // the recipient's reader shows it in the body
    }

    @Test
    fun attachmentOfAnImapMessageDownloadsToAFile() {
        val account = addMailbox()
        // 5000 bytes cycling 0..250 (it % 251), so a lost or shifted byte anywhere changes the
        // comparison.
        val data = ByteArray(5000) { (it % 251).toByte() }
        deliver(account.email, "with file", data)
        val inbox = io { folder(account, "inbox") }
        io { inbox.refresh(20) }
        val message = messagesOf(account, inbox).single()
        // The sync fetches new messages' details in the background; the attachment rows come with them.
        io { withTimeout(20_000) { MailCore.messageRepo.observeMessage(account.email, message.uuid).first { it!!.isComplete } } }
        // single() requires exactly one attachment row for the message: the data.bin part.
        val att = io { JMCoreDb.getInstance().getAttachmentDao().getByMessage(message.uuid) }.single()
        assertEquals("data.bin", att.name)

        // The store's 转存至网盘 refuses the file until it is downloaded, then saves it to the F+ mailbox's netdisk.
        val fplus = RestServerRule.newAccount().email
        // Marking this order on the REST test server as paid is what gives the account the "fplus"
        // service that the next lines wait for.
        RestServerRule.server.paid.placeOrder(fplus, "fplus", "F+会员", "98", 1, 3).paid = true
        SettingsScreens.signIn(fplus)
        // until needs a non-null value; takeIf { it } turns false into null, so polling goes on
        // until the service shows.
        until { io { MailCore.accountRepo.getAccountSettingByEmail(fplus) }.hasServiceStatus("fplus").takeIf { it } }
        val store = Robolectric.buildActivity(AttachmentStoreActivity::class.java).setup().get()
        UploadAttachmentHelper().uploadAttachments(store, listOf(JMAttachment(att)), null)
        // Before the download, the upload only shows this toast for the file.
        assertEquals("data.bin:文件未缓存到本地", ShadowToast.getTextOfLatestToast())

        val target = JMAttachment(att).getFile(true) // where the app downloads it (toDownloadKey)
        // Downloads the attachment from the IMAP server into exactly the path that getFile(true)
        // returned.
        io { ImapAttDownloader(null).download(DownloadTask.Key2(0, att.uuid, account.email, target.path, ""), null) }
        assertTrue(data.contentEquals(target.readBytes()))
        // With the file present, the second upload starts the netdisk picker; its intent is taken
        // from the store's started activities.
        UploadAttachmentHelper().uploadAttachments(store, listOf(JMAttachment(att)), null)
        val picker = Robolectric.buildActivity(NetDiskFileListActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        // The picker's account loads asynchronously; saving before it is set would have no target.
        until { picker.account }
        picker.findViewById<View>(R.id.diskOperateSave).performClick()
        // Waits for a finished VDiskUploader entry of the F+ address.
        until { io { VDiskUploader.queryAll() }.firstOrNull { it.email == fplus && it.state is VUState.Finished } }
        val disk = Robolectric.buildActivity(NetDiskFileListActivity::class.java, NetDiskFileListActivity.createIntent(fplus, RuntimeEnvironment.getApplication())).setup().get()
        // The netdisk list must hold exactly one item, and the bytes at its URL must equal the
        // attachment's.
        assertTrue(data.contentEquals(java.net.URL(until { disk.adapter?.data?.singleOrNull() as NetDiskModel? }.data.url).readBytes()))
        RestServerRule.forgetSignIns()
    }

    @Test
    fun anInviteOfAnImapMessageIsStoredWithIt() {
        val account = addMailbox()
        // An iCalendar request with one event, later joined with CRLF line ends; its LOCATION line
        // is what the last assertion reads back.
        val ics = listOf("BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//test//EN", "METHOD:REQUEST", "BEGIN:VEVENT", "UID:m2",
            "DTSTAMP:20300101T090000Z", "DTSTART:20300101T090000Z", "DTEND:20300101T100000Z", "SUMMARY:review", "LOCATION:room 7",
            "ORGANIZER:mailto:bob@example.org", "ATTENDEE;PARTSTAT=NEEDS-ACTION:mailto:${account.email}", "END:VEVENT", "END:VCALENDAR")
        greenMail.userManager.getUser(account.email).deliver(MimeMessage(GreenMailUtil.getSession(greenMail.smtps.serverSetup)).apply {
            setFrom(InternetAddress("bob@example.org", "Bob"))
            setRecipients(Message.RecipientType.TO, account.email)
            setSubject("invite")
            setContent(MimeMultipart("alternative").apply {
                addBodyPart(MimeBodyPart().apply { setText("an invite") })
                // The invite travels as the text/calendar alternative with method=REQUEST, beside
                // a plain text part.
                addBodyPart(MimeBodyPart().apply { setContent(ics.joinToString("\r\n"), "text/calendar; method=REQUEST") })
            })
        })
        val inbox = io { folder(account, "inbox") }
        io { inbox.refresh(20) }
        val message = messagesOf(account, inbox).single()
        // The invite is stored in the background after the sync, so the calendar flow is awaited
        // for up to 20 s until it gives a non-null entry.
        val entry = io { withTimeout(20_000) { MailCore.calendarRepo.singleICalByMsgFlow(message.uuid).first { it != null } } }
        assertEquals("room 7", entry!!.data.location)
    }

    /** From the app's start, the inbox row of an IMAP mail carries its body's text and its attachment mark once the body is loaded, and keeps it once read. */
    @Test
    fun inboxRowOfAnImapMailShowsItsSnippetAndAttachmentMark() {
        MailListJobsTest.fresh()
        val account = addMailbox()
        // A 10-byte attachment is enough to give the message its attachment mark.
        deliver(account.email, "with file", ByteArray(10))
        val list = MailListJobsTest.start()
        // The row must show the text part's snippet, "text of with file" from deliver, and the
        // attachment mark together.
        MailListJobsTest.idleUntil {
            list.messageAdapter!!.messageItems.filterIsInstance<MessageEnvelopeModel>()
                .any { it.accountEmail == account.email && it.displaySketch.toString() == "text of with file" && it.hasAtt }
        }
        // The reader marks it read from the copy it held before the body load stored the mark; the row keeps it.
        val row = list.messageAdapter!!.messageItems.filterIsInstance<MessageEnvelopeModel>().single { it.accountEmail == account.email }
        MailListJobsTest.settled() // a list sync running meanwhile would write the server's unread over the mark read
        // Clears only the bit of value 4 from the stored flags and keeps the rest (6 becomes 2),
        // then marks that older-looking copy read.
        val held = (row.message as JMMessage).entity.let { JMMessage(it.copy(flags = it.flags and 4.inv())) }
        io { MailCore.messageRepo.opMessagesFlag(listOf(held), 1, true) }
        // The row must end up both read and still marked as having an attachment.
        MailListJobsTest.idleUntil {
            list.messageAdapter!!.messageItems.filterIsInstance<MessageEnvelopeModel>().any { it.accountEmail == account.email && it.hasRead && it.hasAtt }
        }
        MailListJobsTest.fresh()
    }

    /**
     * An IMAP mail whose body shows a picture (multipart/related, cid:, inside the
     * multipart/mixed that carries a file too) opens from the inbox with the picture downloaded: the reader's page asks for
     * cid:pic1 and is answered with the picture's local file; the file alone has an attachment row.
     */
    @Test
    fun anImapMailsInlinePictureShowsInTheReader() {
        MailListJobsTest.fresh()
        val account = addMailbox()
        // 300 bytes cycling 0..6, compared later with the bytes the reader serves for cid:pic1.
        val picture = ByteArray(300) { (it % 7).toByte() }
        greenMail.userManager.getUser(account.email).deliver(MimeMessage(GreenMailUtil.getSession(greenMail.smtps.serverSetup)).apply {
            setFrom(InternetAddress("bob@example.org", "Bob"))
            setRecipients(Message.RecipientType.TO, account.email)
            subject = "with a picture"
            setContent(MimeMultipart().apply {
                addBodyPart(MimeBodyPart().apply {
                    setContent(MimeMultipart("related").apply {
                        addBodyPart(MimeBodyPart().apply { setContent("<p>look</p><img src=\"cid:pic1\">", "text/html; charset=utf-8") })
                        addBodyPart(MimeBodyPart().apply {
                            dataHandler = DataHandler(ByteArrayDataSource(picture, "image/png"))
                            fileName = "pic.png"
                            disposition = MimeBodyPart.INLINE
                            contentID = "<pic1>"
                        })
                    })
                })
                // setText followed by fileName makes a named text part; it is the file that the
                // attachment list must show alone.
                addBodyPart(MimeBodyPart().apply { setText("a note"); fileName = "note.txt" })
            })
        })
        val list = MailListJobsTest.start()
        var row: MessageEnvelopeModel? = null
        // idleUntil takes a Boolean, so the found row is kept in a var outside the lambda.
        MailListJobsTest.idleUntil { row = list.messageAdapter!!.messageItems.filterIsInstance<MessageEnvelopeModel>().firstOrNull { it.accountEmail == account.email }; row != null }
        list.messageAdapter!!.onItemClick!!.invoke(row!!)
        // The reader is built from the intent that the row tap started, as the app would open it.
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }).setup().get()
        val page = reader.webView as WebView
        // Waits for the loaded attachments and for HTML that references cid:pic1; only then is the
        // interception below meaningful.
        MailListJobsTest.idleUntil { reader.currentMessage?.attachments?.isNotEmpty() == true && shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("cid:pic1") == true }
        // Calls the reader's WebViewClient directly with a minimal GET for cid:pic1; the
        // response's stream must hold the picture's bytes.
        val served = shadowOf(page).webViewClient.shouldInterceptRequest(page, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("cid:pic1")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(picture.contentEquals(served!!.data.readBytes()))
        // The inline picture gets no row in the attachment list, so the list shows one child,
        // note.txt.
        MailListJobsTest.idleUntil { reader.binding.rvReadMailAttList.childCount == 1 } // the note alone
        MailListJobsTest.fresh()
    }

    /** The tap on a new-mail push of an IMAP mailbox shows that mail. */
    @Test
    fun aPushedImapMailOpensInTheReader() {
        MailListJobsTest.fresh()
        val account = addMailbox()
        deliver(account.email, "pushed")
        // The message's UID is read from the server, since the push payload names the mail by
        // folder and UID.
        val uid = serverFolder(account.email, "INBOX").let { (it as UIDFolder).getUID(it.getMessage(1)) }
        // The payload list is ordered as action, folder, UID and account address.
        val tap = PushManager2.buildMessageIntent(RuntimeEnvironment.getApplication(), listOf("open_message", "INBOX", "$uid", account.email))
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, tap).setup().get()
        // The reader opens straight from the push intent; the subject field fills once the message
        // loads.
        MailListJobsTest.idleUntil { reader.binding.subjectInput.text.toString() == "pushed" }
        MailListJobsTest.fresh()
    }

    /** An IMAP mail sent as text and as HTML (multipart/alternative) shows its HTML version in the reader. */
    @Test
    fun anImapMailsHtmlVersionShowsInTheReader() {
        MailListJobsTest.fresh()
        val account = addMailbox()
        greenMail.userManager.getUser(account.email).deliver(MimeMessage(GreenMailUtil.getSession(greenMail.smtps.serverSetup)).apply {
            setFrom(InternetAddress("bob@example.org", "Bob"))
            setRecipients(Message.RecipientType.TO, account.email)
            subject = "two versions"
            setContent(MimeMultipart("alternative").apply {
                addBodyPart(MimeBodyPart().apply { setText("plain words") })
                addBodyPart(MimeBodyPart().apply { setContent("<p>rich words</p>", "text/html; charset=utf-8") })
            })
        })
        // The message is opened through the push intent as in the previous test, by its server
        // UID.
        val uid = serverFolder(account.email, "INBOX").let { (it as UIDFolder).getUID(it.getMessage(1)) }
        val tap = PushManager2.buildMessageIntent(RuntimeEnvironment.getApplication(), listOf("open_message", "INBOX", "$uid", account.email))
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, tap).setup().get()
        // "rich words" appears only in the HTML alternative, so finding it proves that the reader
        // chose that part over the plain one.
        MailListJobsTest.idleUntil { shadowOf(reader.webView as WebView).lastLoadDataWithBaseURL?.data?.contains("rich words") == true }
        MailListJobsTest.fresh()
    }

    /** Account settings -> server settings of an IMAP mailbox, saved with its right password, close. */
    @Test
    fun serverSettingsOfAnImapMailboxAreSaved() {
        val account = addMailbox()
        // The settings screen finds its account by the "email" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity::class.java).putExtra("email", account.email)
        val settings = SettingsScreens.start(AccountSettingActivity::class.java, intent)
        SettingsScreens.tapRow(settings.findViewById(R.id.setting_list), settings.getString(R.string.settings_server_config))
        val screen = SettingsScreens.next() as ServerConfigSettingActivity
        val list = screen.findViewById<RecyclerView>(R.id.setting_list)
        // Builds a MeasureSpec of an exact pixel size.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Each try measures and lays out the list at 1080×1920, which makes RecyclerView bind its
        // rows; polling ends once the adapter's cache holds a "pwd" entry.
        until { list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920); (list.adapter as SettingsAdapter).cache["pwd"] }
        shadowOf(screen).clickMenuItem(R.id.action_save)
        // takeIf turns false into null, so until keeps idling until the save has closed the
        // screen.
        until { screen.isFinishing.takeIf { it } }
    }
}
