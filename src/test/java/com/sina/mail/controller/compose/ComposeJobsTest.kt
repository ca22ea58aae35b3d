package com.sina.mail.controller.compose

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.newcore.account.hasServiceStatus
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import app.task.TaskKey
import com.sina.mail.model.asyncTransaction.http.ExperienceCardJoinFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.FreeMailProxy
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMSignature
import com.sina.mail.newcore.setting.SignatureListDialogFragment
import com.sina.mail.newcore.setting.SignatureViewModel
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Calendar

/** The compose screen as the app starts it: a signed-in account on the replacement REST server, a draft, the screen on it. */
@RunWith(RobolectricTestRunner::class)
class ComposeJobsTest {

    private val server = RestServerRule.server

    // Room refuses the main thread: sign-ins and store reads run as the app runs them, off it.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun forgetSignIns() {
        MailListJobsTest.emptyMainThreadPoster()
        RestServerRule.forgetSignIns()
    }

    /** The inbox and reader a test opened are closed before the stores they observe are emptied. */
    @After
    fun closeScreensAndForgetSignIns() {
        opened?.run { controller.pause().stop().destroy(); MailListJobsTest.inbox.pause().stop().destroy() }
        forgetSignIns()
    }

    private fun signedIn(): RestMailServer.Account = RestServerRule.newAccount().also {
        io { MailCore.authorize(PasswordCredential(it.email, "secret")) }
    }

    private fun open(draftUuid: String, action: String = "actionWriteNewMail"): ActivityController<MessageComposeActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity::class.java)
            .putExtra("draftUuid", draftUuid).putExtra("action", action)
        // Ready once the draft's page is in the editor, the fields filled before it.
        return Robolectric.buildActivity(MessageComposeActivity::class.java, intent).setup()
            .also { c -> idleUntil { c.get().webView?.let { shadowOf(it as WebView).lastLoadDataWithBaseURL } != null } }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The editor's body comes from its page script; the test answers the script call as the page would. */
    private fun answerBody(activity: MessageComposeActivity, html: String) {
        idleUntil { shadowOf(activity.webView as WebView).lastEvaluatedJavascript == "javascript:getBodyHtml()" }
        shadowOf(activity.webView as WebView).lastEvaluatedJavascriptCallback.onReceiveValue("\"$html\"")
    }

    /** Taps [button] of the alert tagged [tag] once it shows, after [fill] ran on its view. */
    private fun tapDialog(activity: MessageComposeActivity, tag: String, button: Int, fill: View.() -> Unit = {}) {
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().run {
            fill()
            findViewById<View>(button).performClick()
        }
    }

    private fun type(activity: MessageComposeActivity, tagLayoutId: Int, text: String) {
        activity.findViewById<AddressTagLayout>(tagLayoutId).run {
            editText.setText(text)
            commitInputAddresses()
        }
    }

    @Test
    fun composeAndSendGoesToRecipientAndSentAndRefusesAnInvalidAddress() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val activity = open(draft.meta.uuid).get()
        // The arrow beside 收件人 shows the 抄送 row.
        val cc = activity.findViewById<View>(R.id.rl_compose_cc)
        assertEquals(View.GONE, cc.visibility)
        activity.findViewById<View>(R.id.ivRecipientTagLayoutArrow).performClick()
        assertEquals(View.VISIBLE, cc.visibility)

        type(activity, R.id.tag_compose_recipient, "not-an-address")
        assertFalse(activity.btnSend.isEnabled)
        type(activity, R.id.tag_compose_recipient, b.email)
        assertTrue(activity.btnSend.isEnabled)
        // The address's chip, just before the input, shows its name.
        val chips = activity.findViewById<AddressTagLayout>(R.id.tag_compose_recipient)
        assertEquals(b.email.substringBefore("@"), (chips.getChildAt(chips.childCount - 2) as TextView).text.toString())
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("hello")

        activity.btnSend.performClick()
        // The mailbox has no sender name yet: the screen asks for one, and the user sends without.
        tapDialog(activity, "emptyNickName", R.id.btnAlertDialogNegative)
        answerBody(activity, "<p>body</p>")
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        assertEquals("hello", b.folder(RestMailServer.INBOX).messages().single().subject)
        assertEquals("hello", a.folder(RestMailServer.SENT).messages().single().subject)
    }

    /** A mail with a signature and a quote goes with the separator and the signature after its text, above the quote. */
    @Test
    fun theSignatureGoesBetweenTheTextAndTheQuote() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("hello")
        activity.btnSend.performClick()
        tapDialog(activity, "emptyNickName", R.id.btnAlertDialogNegative)
        answerBody(activity, "<div id='writemail-body'>MyWords</div><div id='writemail-signature'><div class='text'>MyRegards</div></div><div id='writemail-quote'>OldMail</div>")
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        val body = b.folder(RestMailServer.INBOX).messages().single().body
        val at = listOf("MyWords", "--------", "MyRegards", "OldMail").map { body.indexOf(it) }
        assertTrue(body, at.zipWithNext().all { (x, y) -> x in 0 until y })
    }

    /** A draft whose mailbox was removed meanwhile closes compose with a notice instead of crashing it. */
    @Test
    fun aDraftWhoseMailboxWasRemovedClosesComposeWithANotice() {
        val draft = io { MessageComposeViewModel().createEmptyDraft(signedIn().email).getOrThrow() }
        forgetSignIns()
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity::class.java)
            .putExtra("draftUuid", draft.meta.uuid).putExtra("action", "actionEditMail")
        val activity = Robolectric.buildActivity(MessageComposeActivity::class.java, intent).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals("发件人不可用，请重新选择", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** The subject typed into the empty-subject prompt goes out as the mail's subject. */
    @Test
    fun theSubjectTypedIntoTheEmptySubjectPromptIsSent() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.btnSend.performClick()
        tapDialog(activity, "emptySubject", R.id.btnAlertDialogPositive) { findViewById<EditText>(R.id.etAlertDialog).setText("typed") }
        tapDialog(activity, "emptyNickName", R.id.btnAlertDialogNegative)
        answerBody(activity, "<p>body</p>")
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        assertEquals("typed", b.folder(RestMailServer.INBOX).messages().single().subject)
    }

    /** The draft, saved to the server, reopens from 草稿箱 with 发送 (no schedule) and sends untracked. */
    @Test
    fun leavingComposeSavesTheDraftThatReopensWithItsFieldsAndDeletes() {
        MailListJobsTest.fresh()
        val a = signedIn()
        val vm = MessageComposeViewModel()
        val draft = io { vm.createEmptyDraft(a.email).getOrThrow() }
        val controller = open(draft.meta.uuid)
        val activity = controller.get()
        type(activity, R.id.tag_compose_recipient, "friend@mailhost.example")
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("kept")

        controller.pause()
        answerBody(activity, "<p>draft body</p>")
        idleUntil { io { vm.loadDraft(draft.meta.uuid) }?.let { it.meta.subject == "kept" && it.body == "<p>draft body</p>" } == true }
        controller.stop().destroy()

        val saved = io { vm.loadDraft(draft.meta.uuid) }!!
        assertEquals(listOf("friend@mailhost.example"), saved.meta.recipient.to.map { it.email })
        assertEquals("<p>draft body</p>", saved.body)

        val reopened = open(draft.meta.uuid, "actionEditMail").get()
        assertEquals("kept", reopened.findViewById<EditText>(R.id.et_compose_subject).text.toString())
        assertEquals(listOf("friend@mailhost.example"),
            reopened.findViewById<AddressTagLayout>(R.id.tag_compose_recipient).allGdAddress.map { it.email })

        assertTrue(io { vm.deleteDraft(draft.meta.uuid) }.isSuccess)
        assertNull(io { vm.loadDraft(draft.meta.uuid) })

        io { vm.remoteSave(saved) }
        val list = MailListJobsTest.start()
        MailListJobsTest.openFolder(list, "drafts")
        idleUntil { MailListJobsTest.rows(list, a).isNotEmpty() }
        list.messageAdapter!!.onItemClick!!.invoke(MailListJobsTest.rows(list, a).single())
        val uuid = started().getStringExtra("draftUuid")!!
        val fromDrafts = open(uuid, "actionEditMail").get()
        idleUntil { fromDrafts.traceNum != -1 }
        assertEquals(View.VISIBLE, fromDrafts.btnSend.visibility)
        fromDrafts.btnSend.performClick()
        answerBody(fromDrafts, "<p>draft body</p>")
        // Sent once the app, having the server's answer, drops its copy.
        idleUntil { a.folder(RestMailServer.SENT).messages().isNotEmpty() && io { vm.loadDraft(uuid) } == null }
        assertNull(server.extras.tracked[a.email])
        MailListJobsTest.inbox.pause().stop().destroy()
    }
    @Test
    fun timedSendStoresItsTimeAndTheMailGoesAtThatTime() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val activity = open(draft.meta.uuid).get()
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("later")

        val at = System.currentTimeMillis() + 6000
        SendTimeListener(activity).onDateSelected(Calendar.getInstance().apply { timeInMillis = at })
        assertEquals(View.VISIBLE, activity.btnTimeSend.visibility)
        activity.btnTimeSend.performClick()
        answerBody(activity, "<p>later</p>")
        idleUntil { a.folder(RestMailServer.DRAFTS).messages().any { it.subject == "later" && it.scheduleTime != 0L } }
        assertEquals(at, a.folder(RestMailServer.DRAFTS).messages().single().scheduleTime)
        assertTrue(b.folder(RestMailServer.INBOX).messages().isEmpty())
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(DraftTimeSendActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        assertTrue(System.currentTimeMillis() >= at)
        assertEquals("later", a.folder(RestMailServer.SENT).messages().single().subject)
    }

    /** The attach button's document source runs the file picker, and the document picker hands back [file]. */
    private fun pickDocument(activity: MessageComposeActivity, email: String, file: java.io.File) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*"),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "docs"; name = "docs.Pick" } })
        activity.bottomAttPicker.callback!!.onAddAttachmentClick(activity.settingsViewModel.getAttachmentOptions(email)[1])
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** The attach button's document source runs the file picker; the picked file joins the draft. */
    @Test
    fun theFilePickerPicksADocumentIntoTheDraft() {
        val a = signedIn()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val activity = open(draft.meta.uuid).get()
        pickDocument(activity, a.email, java.io.File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("notes") })
        idleUntil { io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.isNotEmpty() }
        assertEquals("notes.txt", io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.single().filename)
        // The document's result is the file picker's alone; the photo bar takes none of it.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("无法发送空文件，请重新选择"))
    }

    /** An F+ member's 网盘附件 uploads the picked file to the netdisk, byte for byte, and its card becomes that netdisk attachment. */
    @Test
    fun theNetDiskButtonTurnsAPickedFileIntoANetDiskAttachment() {
        val a = RestServerRule.newAccount()
        server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        com.sina.mail.newcore.setting.SettingsScreens.signIn(a.email)
        idleUntil { io { MailCore.accountRepo.getAccountSettingByEmail(a.email).hasServiceStatus("fplus") } }
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        pickDocument(activity, a.email, java.io.File(RuntimeEnvironment.getApplication().cacheDir, "plan.bin").apply { writeBytes(bytes) })
        idleUntil { activity.attCardAdapter.all.singleOrNull()?.draftAtt?.file?.exists() == true }
        activity.findViewById<View>(R.id.convertAttachments).performClick()
        idleUntil { activity.attCardAdapter.all.single().draftAtt is LocalDraftAttachment }
        assertEquals(bytes.toList(), java.net.URL((activity.attCardAdapter.all.single().draftAtt as LocalDraftAttachment).downloadPageUrl).readBytes().toList())
        // The converted card shows its file's size and the netdisk mark.
        activity.rvAttCard.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 400) }
        assertEquals("2.93 网盘附件", activity.rvAttCard.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_att_card_file_size).text.toString())
    }

    /** Two files picked into a new mail are copied into the draft, listed, and arrive byte for byte. */
    @Test
    fun twoPickedFilesArriveWithTheMailByteForByte() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val files = mapOf("one.txt" to "first file".toByteArray(), "two.bin" to ByteArray(3000) { (it * 7).toByte() })
        files.forEach { (name, bytes) -> pickDocument(activity, a.email, java.io.File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }) }
        idleUntil { activity.attCardAdapter.all.size == 2 && activity.attCardAdapter.all.all { it.draftAtt.file.exists() } }
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("files")
        activity.btnSend.performClick()
        tapDialog(activity, "emptyNickName", R.id.btnAlertDialogNegative)
        answerBody(activity, "<p>files</p>")
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        assertEquals(files.mapValues { it.value.toList() }, b.folder(RestMailServer.INBOX).messages().single().attachments
            .associate { it["name"] to java.util.Base64.getDecoder().decode(it["content"] as String).toList() })
    }

    /** A picture's 插入正文 (its card's menu) asks the page to put it into the body, and it reaches the recipient inline; one taken out of the body (the page's deleteInlineImg) leaves the draft. */
    @Test
    fun aPictureInsertedIntoTheBodyReachesTheRecipientInlineAndOneDeletedFromItLeavesTheDraft() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val activity = open(draft.meta.uuid).get()
        val web = shadowOf(activity.webView as WebView)
        val names = listOf("kept.png", "dropped.png")
        names.forEach { pickDocument(activity, a.email, java.io.File(RuntimeEnvironment.getApplication().cacheDir, it).apply { writeBytes(byteArrayOf(1, 2, 3)) }) }
        idleUntil { activity.attCardAdapter.all.size == 2 && activity.attCardAdapter.all.all { it.draftAtt.file.exists() } }
        val cards = activity.attCardAdapter.all.associateBy { it.draftAtt.filename }
        for (name in names) {
            activity.attCardAdapter.onItemClickListener.showAttachmentMenu(cards.getValue(name))
            idleUntil { (activity.supportFragmentManager.findFragmentByTag("READ_MAIL_ATT_BOTTOM") as? DialogFragment)?.isResumed == true }
            val menu = activity.supportFragmentManager.findFragmentByTag("READ_MAIL_ATT_BOTTOM")!!.requireView()
                .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView)
            idleUntil { menu.childCount > 0 }
            (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text.toString() == "插入正文" }.performClick()
            // Compose makes the card inline, then asks the page at once; a later call of compose's (its caret, its save) may follow.
            idleUntil { web.lastEvaluatedJavascript == "postImage('${cards.getValue(name).draftAtt.uuid}')" ||
                io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.single { it.filename == name }.inline }
            // and the menu is gone before the next card's opens (the wait above can end before its dismissal runs).
            idleUntil { activity.supportFragmentManager.findFragmentByTag("READ_MAIL_ATT_BOTTOM") == null }
        }
        assertTrue(io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.all { it.inline })
        val bridge = web.getJavascriptInterface("android")
        bridge.javaClass.getMethod("deleteInlineImg", String::class.java).invoke(bridge, "cid:${cards.getValue("dropped.png").draftAtt.uuid}")
        idleUntil { io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.map { it.filename } == listOf("kept.png") }

        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("picture")
        activity.btnSend.performClick()
        tapDialog(activity, "emptyNickName", R.id.btnAlertDialogNegative)
        answerBody(activity, "<div id='writemail-body'>见图<img src='cid:${cards.getValue("kept.png").draftAtt.uuid}'></div>")
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        val mail = b.folder(RestMailServer.INBOX).messages().single()
        val picture = mail.attachments.single()
        assertEquals("kept.png", picture["name"])
        assertTrue(mail.body.contains("<img src=\"cid:${picture["id"]}\">"))
    }

    /** A mail from b to a and c, opened from a's inbox as the list opens it; compose opened from its reading screen. */
    private inner class Reading(val a: RestMailServer.Account, val b: RestMailServer.Account, val c: RestMailServer.Account) {
        val controller: ActivityController<ReadMailActivity> = MailListJobsTest.run {
            send(b, "${a.email},${c.email}", "hello")
            val list = start()
            idleUntil { rows(list, a).isNotEmpty() }
            list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).first())
            Robolectric.buildActivity(ReadMailActivity::class.java, started()).setup()
                .also { r -> idleUntil { r.get().currentMessage?.body?.contains("body of hello") == true } }
        }
        val reader get() = controller.get()
    }

    private var opened: Reading? = null

    private fun reading() = MailListJobsTest.fresh().let { Reading(signedIn(), RestServerRule.newAccount(), RestServerRule.newAccount()) }
        .also { opened = it }

    private fun started(): Intent {
        var next: Intent? = null
        idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    private fun composeFrom(reading: Reading, button: Int): MessageComposeActivity {
        reading.reader.findViewById<View>(button).performClick()
        val intent = started()
        reading.controller.pause().stop().restart().resume() // compose opened over the reader, and back
        assertEquals(MessageComposeActivity::class.java.name, intent.component!!.className)
        return open(intent.getStringExtra("draftUuid")!!, intent.getStringExtra("action")!!).get()
    }

    private fun MessageComposeActivity.field(id: Int) = findViewById<AddressTagLayout>(id).allGdAddress.map { it.email }

    /** Reply, reply-all and forward open compose with recipients, subject and the quoted mail. */
    @Test
    fun replyReplyAllAndForwardFromTheReaderOpenComposePrefilled() {
        val r = reading()
        assertTrue(r.reader.binding.bottomToolbar.isShown) // the transfer state hid the row
        val reply = composeFrom(r, R.id.btnReadMailReply)
        assertEquals(listOf(r.b.email), reply.field(R.id.tag_compose_recipient))
        assertEquals(emptyList<String>(), reply.field(R.id.tag_compose_cc))
        assertEquals("回复：hello", reply.findViewById<EditText>(R.id.et_compose_subject).text.toString())
        assertTrue(shadowOf(reply.webView as WebView).lastLoadDataWithBaseURL.data.contains("body of hello"))

        val all = composeFrom(r, R.id.btnReadMailReplyAll)
        assertEquals(listOf(r.b.email), all.field(R.id.tag_compose_recipient))
        assertEquals(listOf(r.c.email), all.field(R.id.tag_compose_cc))

        val forward = composeFrom(r, R.id.btnReadMailQuickForward)
        assertEquals(emptyList<String>(), forward.field(R.id.tag_compose_recipient))
        assertEquals("转发：hello", forward.findViewById<EditText>(R.id.et_compose_subject).text.toString())
        assertTrue(shadowOf(forward.webView as WebView).lastLoadDataWithBaseURL.data.contains("body of hello"))
    }

    /** The quick reply's text goes to the sender as a reply, without compose. */
    @Test
    fun quickReplyFromTheReaderSendsTheTextToTheSender() {
        val r = reading()
        r.reader.binding.btnReadMailOpenQuickReplyDialog.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = r.reader.supportFragmentManager.findFragmentByTag("quickReply") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.etQuickReplyContent).setText("thanks")
        dialog.requireView().findViewById<View>(R.id.btnQuickReplySend).performClick()
        idleUntil { r.b.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        val sent = r.b.folder(RestMailServer.INBOX).messages().single()
        assertEquals("回复：hello", sent.subject)
        assertTrue(sent.body.contains("thanks"))
    }

    /** The settings' default signature is in a new mail and another is picked there; a template is previewed and put in. */
    @Test
    fun signaturesAsTheSettingsSayAndATemplateFromItsPreview() {
        val a = signedIn()
        val sigs = SignatureViewModel()
        io { sigs.saveSignatureNoThrow(FMSignature.FMSignatureDraft("work", "Regards from work", a.email, null, true)) }
        val home = io { sigs.saveSignatureNoThrow(FMSignature.FMSignatureDraft("home", "Cheers from home", a.email, null, false)) }.getOrThrow()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val web = shadowOf(activity.webView as WebView)
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("Regards from work"))

        // The page's change-signature button calls the app's script interface, as the page's script does.
        web.getJavascriptInterface("android").let { it.javaClass.getMethod("onWriteMailSignatureChangeHandle").invoke(it) }
        idleUntil { activity.supportFragmentManager.findFragmentByTag("tagSig") != null }
        (activity.supportFragmentManager.findFragmentByTag("tagSig") as SignatureListDialogFragment).onSelectRequested(home)
        assertTrue(web.lastEvaluatedJavascript.startsWith("javascript:changeSigHtml") && web.lastEvaluatedJavascript.contains("Cheers from home"))

        server.templates["Thanks"] = linkedMapOf("Thank you" to "<p>Thank you for your letter</p>")
        activity.bottomAttPicker.callback!!.onMailTemplateClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val list = Robolectric.buildActivity(MailTemplateActivity::class.java, pick.intent).setup().get()
        var grid: androidx.recyclerview.widget.RecyclerView? = null
        idleUntil { grid = list.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.recyclerview); grid?.adapter != null }
        grid!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val show = shadowOf(list).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(MailTemplatePreviewActivity::class.java, show.intent).setup().get()
        assertTrue(shadowOf(preview.binding.containerMailTemplateWeb.getChildAt(0) as WebView).lastLoadDataWithBaseURL.data.contains("Thank you for your letter"))
        shadowOf(preview).clickMenuItem(R.id.action_use_mail_template)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(preview).resultCode)
        shadowOf(list).receiveResult(show.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).resultCode)
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, null)
        assertEquals("appendContent(\"<p>Thank you for your letter<\\/p>\")", web.lastEvaluatedJavascript)
    }

    /** The device's photos as MediaStore lists them to the strip under the editor: beach.jpg, then pier.jpg. */
    class Photos : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            android.database.MatrixCursor(projection).apply {
                addRow(arrayOf<Any>(7L, "beach.jpg", 2048L, 1_700_000_000L, "image/jpeg"))
                addRow(arrayOf<Any>(8L, "pier.jpg", 1024L, 1_600_000_000L, "image/jpeg"))
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Compose on [email]'s new draft; the strip's photos at [picked] picked, its photo at [tapped] tapped; the preview it starts (request 1008). */
    private fun previewFromTheStrip(email: String, draftUuid: String, tapped: Int = 1, picked: List<Int> = emptyList()): Pair<MessageComposeActivity, Intent> {
        Robolectric.setupContentProvider(Photos::class.java, "media")
        val activity = open(draftUuid).get()
        val strip = activity.bottomAttPicker.binding.itemsRecyclerView
        // A pick redraws the strip: each cell is looked up once it is laid out again.
        fun cell(position: Int): View { idleUntil { strip.findViewHolderForAdapterPosition(position) != null }; return strip.findViewHolderForAdapterPosition(position)!!.itemView }
        for (i in picked) cell(i).findViewById<View>(R.id.selectButton).performClick()
        cell(tapped).findViewById<View>(R.id.thumbnail).performClick()
        val start = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1008, start.requestCode)
        return activity to start.intent
    }

    /** A photo tapped in the strip opens its preview, whose 编辑 asks an unpaid mailbox for F+; checked there and sent, it joins the draft. */
    @Test
    fun aPhotoTappedInTheStripIsPreviewedAndSentIntoTheDraft() {
        val a = signedIn()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val (activity, intent) = previewFromTheStrip(a.email, draft.meta.uuid)
        val preview = Robolectric.buildActivity(com.sina.mail.newcore.editor.MediaPreviewActivity::class.java, intent).setup().get()
        preview.findViewById<View>(R.id.cancelButton).performClick()
        assertEquals(preview.getString(R.string.fplus_dialog_title),
            com.sina.mail.newcore.setting.SettingsScreens.alert(preview).findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
        com.sina.mail.newcore.setting.SettingsScreens.tapAlert(preview, positive = false)
        preview.findViewById<View>(R.id.previewButton).performClick()
        preview.findViewById<View>(R.id.sendButton).performClick()
        shadowOf(activity).receiveResult(intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        idleUntil { io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.isNotEmpty() }
        assertEquals("beach.jpg", io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.single().filename)
    }

    /** Both photos picked in the strip, the second tapped: its preview shows it 选中, with 完成(2). */
    @Test
    fun thePreviewOpenedOnTheSecondPickedPhotoShowsItTicked() {
        val a = signedIn()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val (_, intent) = previewFromTheStrip(a.email, draft.meta.uuid, tapped = 2, picked = listOf(1, 2))
        val preview = Robolectric.buildActivity(com.sina.mail.newcore.editor.MediaPreviewActivity::class.java, intent).setup().get()
        assertEquals(1, preview.vpMediaPreviewImage.currentItem)
        assertTrue(preview.binding.bottomBar.previewButton.isChecked)
        assertEquals(preview.getString(R.string.done) + "(2)", preview.binding.sendButton.text.toString())
    }

    /** With F+ (bought on the server), 编辑 opens the editor, whose edited photo takes the page's place, checked. */
    @Test
    fun aPaidMailboxsEditOpensTheEditorWhosePhotoIsTheOneSent() {
        val a = RestServerRule.newAccount()
        server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        com.sina.mail.newcore.setting.SettingsScreens.signIn(a.email)
        val (_, intent) = previewFromTheStrip(a.email, io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid)
        val preview = Robolectric.buildActivity(com.sina.mail.newcore.editor.MediaPreviewActivity::class.java, intent).setup().get()
        preview.findViewById<View>(R.id.cancelButton).performClick()
        val edit = shadowOf(preview).nextStartedActivityForResult
        assertEquals(com.ypx.imagepicker.activity.edit.ImagePickerEditActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(1014, edit.requestCode)
        val edited = android.net.Uri.parse("file:///edited/beach.jpg")
        shadowOf(preview).receiveResult(edit.intent, android.app.Activity.RESULT_OK, Intent().putExtra("IMAGE_URI", edited))
        preview.findViewById<View>(R.id.sendButton).performClick()
        assertEquals(listOf(edited), shadowOf(preview).resultIntent
            .getParcelableArrayListExtra<com.sina.mail.common.entity.MediaFile>("selectedMedias")!!.map { it.uri })
    }

    /** 群发单显 on a mailbox in its F+ trial sends one mail to two recipients; each copy shows only its own address. */
    /** Compose on a new draft of [a] in its F+ trial (joined as the inbox's F+ card joins it), 群发单显 switched on in the picker, on the main thread. */
    private fun composeSeparately(a: RestMailServer.Account): MessageComposeActivity {
        RestServerRule.freshOldApi()
        val proxy = FreeMailProxy.getInstance()
        proxy.startTransaction(ExperienceCardJoinFMAT(TaskKey("CATEGORY_JOIN_EXPERIENCE", a.email), GDAccount().apply { email = a.email }, proxy))
        idleUntil { io { MailCore.accountRepo.findAccount(a.email)!!.fetchSetting() as FMAccountSetting }.fPlusExperience }
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        activity.bottomAttPicker.binding.addressSeparatelyToggle.performClick()
        idleUntil { activity.isAddressSeparatelyChecked() }
        return activity
    }

    @Test
    fun addressSeparatelyWithFPlusGivesEachRecipientACopyShowingOnlyTheirOwnAddress() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val c = RestServerRule.newAccount()
        // 收件人 reads 群发单显 and the 抄送 row stays hidden.
        val activity = composeSeparately(a)
        assertEquals(activity.getString(R.string.address_separately), activity.findViewById<TextView>(R.id.tvRecipientTagLayoutName).text.toString())
        activity.findViewById<View>(R.id.ivRecipientTagLayoutArrow).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_compose_cc).visibility)

        type(activity, R.id.tag_compose_recipient, b.email)
        type(activity, R.id.tag_compose_recipient, c.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("each alone")
        activity.btnSend.performClick()
        answerBody(activity, "<p>body</p>")
        idleUntil { c.folder(RestMailServer.INBOX).messages().isNotEmpty() }
        assertEquals(listOf(b.email), b.folder(RestMailServer.INBOX).messages().single().to)
        assertEquals(listOf(c.email), c.folder(RestMailServer.INBOX).messages().single().to)
        assertEquals(listOf(b.email, c.email), a.folder(RestMailServer.SENT).messages().single().to)
    }

    /** A draft saved with 群发单显 on (To two recipients) reopens from 草稿箱 with the switch on and 收件人 reading 群发单显. */
    @Test
    fun aDraftSavedWithAddressSeparatelyReopensFromTheDraftsWithItOn() {
        MailListJobsTest.fresh()
        val a = signedIn()
        val activity = composeSeparately(a)
        type(activity, R.id.tag_compose_recipient, RestServerRule.newAccount().email)
        type(activity, R.id.tag_compose_recipient, RestServerRule.newAccount().email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("apart")
        activity.onBackPressed()
        tapDialog(activity, "messageChanged", R.id.btnAlertDialogPositive)
        answerBody(activity, "<p>apart</p>")
        idleUntil { a.folder(RestMailServer.DRAFTS).messages().isNotEmpty() }

        val list = MailListJobsTest.start()
        MailListJobsTest.openFolder(list, "drafts")
        idleUntil { MailListJobsTest.rows(list, a).isNotEmpty() }
        list.messageAdapter!!.onItemClick!!.invoke(MailListJobsTest.rows(list, a).single())
        val reopened = open(started().getStringExtra("draftUuid")!!, "actionEditMail").get()
        assertTrue(reopened.isAddressSeparatelyChecked())
        assertEquals(reopened.getString(R.string.address_separately), reopened.findViewById<TextView>(R.id.tvRecipientTagLayoutName).text.toString())
        MailListJobsTest.inbox.pause().stop().destroy()
    }

    /** The AI functions off, as 设置 → 其他功能管理 leaves them; the page's bridge (its script interface), as the page calls it. */
    private fun aiOffAndBridge(activity: MessageComposeActivity): Any {
        setAiPrivacy(false)
        idleUntil { !io { getAiPrivacy() } }
        return shadowOf(activity.webView as WebView).getJavascriptInterface("android")
    }

    /** Like idleUntil, with the main looper's clock running, so that the card's waits between its asks pass. */
    private fun idleUntilLater(condition: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        condition()
    }

    /** Compose's AI card, AI off: the privacy dialog first; a topic typed into the card comes back written, 追加 puts it into the mail, the quota goes down by one. */
    @Test
    fun theAiCardWritesTheTypedTopicAndAppendPutsItIntoTheMail() {
        val a = signedIn()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val web = shadowOf(activity.webView as WebView)
        val bridge = aiOffAndBridge(activity)
        activity.findViewById<View>(R.id.ivAiCard).performClick()
        assertEquals("getContentText()", web.lastEvaluatedJavascript)
        bridge.javaClass.getMethod("onDocumentContentGot", String::class.java, String::class.java).invoke(bridge, "", "")
        tapDialog(activity, "BaseAlertDialog", R.id.btnAlertDialogPositive)
        idleUntil { web.lastEvaluatedJavascript == "isContentEmpty()" }
        web.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        val card = Robolectric.buildActivity(ComposeAiCardDialog::class.java, request.intent).setup().get()
        idleUntil { card.binding.tvAiNum.text.toString() == "20" }

        card.binding.aiInput.setText("下周三开项目会议；请带上季度报表")
        card.binding.btnCreateAi.performClick()
        // 追加 is on in the layout until the card, its quota read, turns it off just before it asks; the spent ask comes after that
        idleUntil { server.ai.quota[a.email] == 19 }
        idleUntilLater { card.binding.btnAppendContent.isEnabled }
        assertTrue(card.binding.tvAiContent.text.contains("下周三开项目会议；请带上季度报表"))
        idleUntil { card.binding.tvAiNum.text.toString() == "19" }

        card.binding.btnAppendContent.performClick()
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, shadowOf(card).resultIntent)
        assertTrue(web.lastEvaluatedJavascript.startsWith("appendContent(`"))
        assertTrue(web.lastEvaluatedJavascript.contains("下周三开项目会议；请带上季度报表") && web.lastEvaluatedJavascript.endsWith("`,false)"))
    }

    /** With the AI quota spent, the page's thanks choice (after the privacy dialog) shows the quota dialog, not the card. */
    @Test
    fun withTheAiQuotaSpentTheQuotaDialogShows() {
        val a = signedIn()
        server.ai.quota[a.email] = 0
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val bridge = aiOffAndBridge(activity)
        bridge.javaClass.getMethod("aiThanks", String::class.java).invoke(bridge, "会议纪要已发出")
        tapDialog(activity, "BaseAlertDialog", R.id.btnAlertDialogPositive)
        val quotaTitle = activity.getString(R.string.title_ai_quota)
        idleUntil {
            (activity.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as? DialogFragment)?.view
                ?.findViewById<TextView>(R.id.tvAlertDialogTitle)?.text?.toString() == quotaTitle
        }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        // with a request left, the same choice opens the card on its thanks scene (no privacy dialog now)
        server.ai.quota[a.email] = 1
        idleUntil { io { getAiPrivacy() } }
        bridge.javaClass.getMethod("aiThanks", String::class.java).invoke(bridge, "会议纪要已发出")
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(13, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra("scene", -1))
    }

    /** An F+ mailbox with one tracking left this month, signed in as the login screen does, with its settings. */
    private fun fPlusMailboxWithOneTracking(): RestMailServer.Account = RestServerRule.newAccount().also { a ->
        server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        server.extras.trackQuota[a.email] = 1
        io { MailCore.authorize(PasswordCredential(a.email, "secret"))!!.fetchSetting() }
    }

    /** Opens 追踪's settings of [activity]'s F+ mailbox once its quota came from the server. */
    private fun readTrace(activity: MessageComposeActivity): ReadTraceVipDialog {
        idleUntil { activity.traceNum != -1 }
        activity.bottomAttPicker.callback!!.onReadTraceClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("vipReadTrace")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("vipReadTrace") as ReadTraceVipDialog
    }

    /** 追踪 of an F+ mailbox shows the server's quota; the tracked send reaches the server with its flags and spends one; with none left tracking stays off. */
    @Test
    fun aTrackedSendSpendsOneOfTheMailboxsTrackingQuota() {
        val a = fPlusMailboxWithOneTracking()
        val b = RestServerRule.newAccount()
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        val trace = readTrace(activity)
        assertEquals("本月剩余追踪次数1次", trace.requireView().findViewById<TextView>(R.id.descriptionText).text.toString())
        trace.requireView().findViewById<View>(R.id.switchOne).performClick()
        trace.requireView().findViewById<View>(R.id.switchThree).performClick()
        trace.dismiss()
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("tracked")
        activity.btnSend.performClick()
        answerBody(activity, "<p>tracked</p>")
        // The server keeps the tracking just after it delivers the mail.
        idleUntil { b.folder(RestMailServer.INBOX).messages().isNotEmpty() && server.extras.tracked[a.email] != null }
        val mid = a.folder(RestMailServer.SENT).messages().single().mid
        assertEquals(listOf(mapOf("mid" to mid, "mail_track_notice" to true, "netdisk_track" to false)), server.extras.tracked[a.email])
        assertEquals(0, server.extras.trackQuotaLeft(a.email))

        // None left: the next mail's 追踪 says so, and its switch stays off.
        val next = readTrace(open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()).requireView()
        assertEquals("本月剩余追踪次数0次", next.findViewById<TextView>(R.id.descriptionText).text.toString())
        next.findViewById<View>(R.id.switchOne).performClick()
        assertFalse((next.findViewById<View>(R.id.switchOne) as android.widget.Checkable).isChecked)
    }
    /** Two contacts ticked in the list that 收件人's + opens become its chips. */
    @Test
    fun twoContactsPickedThroughTheRecipientsPlusBecomeItsChips() {
        val a = signedIn()
        val (b, c) = RestServerRule.newAccount() to RestServerRule.newAccount()
        a.contacts.add(mapOf("cid" to 1, "name" to "Bea", "email" to b.email))
        a.contacts.add(mapOf("cid" to 2, "name" to "Cal", "email" to c.email))
        MailCore.contactRepo.clearContacts() // the contact sync from each mailbox's server
        idleUntil { MailCore.contactRepo.getCurrentContacts().count { it.account == a.email } == 2 }
        val activity = open(io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }.meta.uuid).get()
        activity.findViewById<View>(R.id.iv_compose_recipient_add).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val list = Robolectric.buildActivity(com.sina.mail.controller.contact.ContactListActivity::class.java, pick.intent).setup().get()
        var rows: List<com.sina.mail.databinding.ContactListItemBinding> = emptyList()
        idleUntil {
            val view = list.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contact_recycler_view)
            rows = (0 until (view?.childCount ?: 0)).mapNotNull { androidx.databinding.DataBindingUtil.getBinding(view!!.getChildAt(it)) }
            rows.count { it.data?.email in listOf(b.email, c.email) } == 2
        }
        rows.filter { it.data?.email in listOf(b.email, c.email) }.forEach { it.swipeMessageItem.setChecked(true) }
        list.findViewById<View>(R.id.multi_edit_right_btn).performClick()
        shadowOf(activity).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        idleUntil { activity.field(R.id.tag_compose_recipient).size == 2 }
        assertEquals(setOf(b.email, c.email), activity.field(R.id.tag_compose_recipient).toSet())
        assertTrue(activity.btnSend.isEnabled)
    }

    /** A send the server refuses (tracked, with no tracking left) shows the refusal's own text on the progress screen. */
    @Test
    fun aRefusedSendShowsTheRefusalsText() {
        val a = fPlusMailboxWithOneTracking()
        val b = RestServerRule.newAccount()
        val draft = io { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val activity = open(draft.meta.uuid).get()
        readTrace(activity).run { requireView().findViewById<View>(R.id.switchOne).performClick(); dismiss() }
        server.extras.trackQuota[a.email] = 0 // spent meanwhile
        type(activity, R.id.tag_compose_recipient, b.email)
        activity.findViewById<EditText>(R.id.et_compose_subject).setText("refused")
        activity.btnSend.performClick()
        answerBody(activity, "<p>refused</p>")
        // The progress screen compose opens, once the refusal is back.
        idleUntil { io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }?.meta?.state == 2 }
        val progress = Robolectric.buildActivity(ComposeProgressActivity::class.java, started()).setup().get()
        idleUntil { progress.supportFragmentManager.findFragmentByTag("BaseAlertDialog")?.view != null }
        val alert = com.sina.mail.newcore.setting.SettingsScreens.alert(progress)
        assertEquals(progress.getString(R.string.send_fail), alert.findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
        assertEquals("阅读追踪次数已用完", alert.findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        assertTrue(b.folder(RestMailServer.INBOX).messages().isEmpty())
    }
}
