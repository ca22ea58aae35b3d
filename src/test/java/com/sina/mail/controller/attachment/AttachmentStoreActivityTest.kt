/*
 * Robolectric tests drive the attachment store screen from four entry points: a direct intent with
 * an All filter, a contact's detail, compose's attachment source, and the drawer. Data comes
 * either from rows inserted straight into the attachment DAO, or from mails sent through the REST
 * test server and opened in the reader by readEach. Each step waits with
 * MailListJobsTest.idleUntil. The tests chain screens by taking the next started intent with
 * nextStarted and building that activity, and results travel back through receiveResult. Sign-ins
 * and stores are cleared before and after every test.
 */
package com.sina.mail.controller.attachment

import android.Manifest
import android.content.Intent
import app.upload.vdisk.VUState
import com.sina.mail.vdiskuploader.VDiskUploader
import com.sina.mail.model.dvo.FunctionZoneItem
import com.sina.mail.databinding.ItemAttachmentStoreBinding
import com.sina.mail.controller.maillist.MessageListActivity2
import mailserver.RestMailServer
import com.sina.mail.controller.netdisk.NetDiskModel
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.core.view.children
import android.widget.CompoundButton
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens
import android.os.Looper
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.contact.ContactMailsActivityTest
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.controller.readmail.ReadMailActivity
import android.webkit.WebView
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The attachment store lists the attachments of the stored mail (MailCore's). */
@RunWith(RobolectricTestRunner::class)
class AttachmentStoreActivityTest {
    /**
     * A getter, so each use asks JMCoreDb.getInstance() again instead of keeping the instance from
     * construction.
     */
    private val dao get() = JMCoreDb.getInstance().getAttachmentDao()

    /** The stores and sign-ins outlive a test's app. */
    @Before @After fun forget() {
        RestServerRule.forgetSignIns()
        MailListJobsTest.fresh()
    }

    /** Both mailboxes' stored attachments are listed; a mailbox picked in the title's picker narrows them to its own. */
    @Test
    fun theAttachmentsOfStoredMailAreListed() = with(MailListJobsTest) {
        // Two separate signed-in accounts; the pair is only built to destructure it into a and b.
        val (a, b) = signedIn() to signedIn()
        // The inserts block on Dispatchers.IO until done, so both rows exist before the screen
        // opens.
        runBlocking(Dispatchers.IO) {
            // One row per mailbox: contract.docx under a, photo.jpg under b. The uid is "u-" plus
            // the name, so the two rows differ.
            for ((box, name) in listOf(a to "contract.docx", b to "photo.jpg")) dao.insert(Attachment(null, "u-$name", name, name,
                "application/octet-stream", 4096, false, "", "", "", "2", "m1", "f1", box.email, 1_700_000_000_000))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AttachmentStoreActivity::class.java)
            .putExtra("filter", AttachmentListFilter.All()).putExtra("pickup", false)
        val screen = Robolectric.buildActivity(AttachmentStoreActivity::class.java, intent).setup().get()
        // Re-reads the adapter on every call; the set ignores row order.
        val shown = { screen.adapter!!.getAttachments().map { it.data.name }.toSet() }
        // Stops at the first non-empty list, so the assertion below needs both rows to arrive in
        // the same load.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown().isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(setOf("contract.docx", "photo.jpg"), shown())
        // The title's click opens the picker tagged "accountPicker".
        screen.toolbar.performClick()
        var picker: BaseBottomSheetDialog? = null
        // Waits for the fragment and also for its view, since the tap below needs the picker's
        // list view to exist.
        idleUntil { picker = screen.supportFragmentManager.findFragmentByTag("accountPicker") as? BaseBottomSheetDialog; picker?.view != null }
        SettingsScreens.tapRow(picker!!.requireView().findViewById(R.id.ppbListRV), a.email)
        // Only a's row left means the pick reloaded the list with a's filter.
        idleUntil { shown() == setOf("contract.docx") }
        // The loading spinner, shown again by the pick, closes once the list is shown.
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(BaseActivity.FTAG_DEFAULT_PROGRESS))
    }

    /** Opens each of the inbox's mails of these subjects in the reader and comes back: a mail's attachments are stored once it is read. */
    private fun readEach(list: MessageListActivity2, a: RestMailServer.Account, vararg subjects: String) = with(MailListJobsTest) {
        for (subject in subjects) {
            // Picks the row by its shown subject; first throws if no row carries it.
            list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).first { it.displaySubject.toString() == subject })
            val reader = Robolectric.buildActivity(ReadMailActivity::class.java, nextStarted(ReadMailActivity::class.java)).setup().get()
            // Each sent mail carries exactly one file, so one child in the reader's attachment
            // list means its attachments have loaded.
            idleUntil { reader.binding.rvReadMailAttList.childCount == 1 }
            inbox.pause().stop().restart().resume() // back to the inbox from the reader
        }
    }

    /** The next screen the app starts, which is to be [screen]. */
    private fun nextStarted(screen: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call consumes one start, and
        // calls in sequence walk through the screens in the order they were started.
        MailListJobsTest.idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // The started intent's component must name the expected class, otherwise the chain has
        // gone elsewhere.
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    /**
     * Opened from a contact's detail, the store lists the attachments of the mail from that contact alone (the
     * signed-in account's, MailCore's); a tap downloads and opens one, and sending it starts a draft that carries it.
     */
    @Test
    fun aContactsAttachmentsAreListedOpenedAndSentFromItsDetail() = with(MailListJobsTest) {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        send(b, a.email, "from b", "b.txt" to "the note of b")
        // A third account also sends a text file to a, so the store must leave that file out.
        send(RestServerRule.newAccount(), a.email, "from c", "c.txt" to "the note of c")
        val list = start()
        idleUntil { rows(list, a).size == 2 }
        // Both mails are read so that both attachments are stored; the store must then filter to
        // b's.
        readEach(list, a, "from b", "from c")
        val detail = ContactMailsActivityTest.contactDetail(a.email, b.email)
        // The detail starts the store; the intent is picked up by nextStarted below.
        detail.onViewAttachments()

        val storeScreen = Robolectric.buildActivity(AttachmentStoreActivity::class.java, nextStarted(AttachmentStoreActivity::class.java)).setup()
        val store = storeScreen.get()
        idleUntil { store.adapter!!.getAttachments().isNotEmpty() }
        // single() fails if c.txt were listed too, so it checks the contact filter.
        val row = store.adapter!!.getAttachments().single()
        assertEquals("b.txt", row.data.name)
        // The tap starts the download screen, which is run here until it finishes.
        store.adapter!!.onItemClick!!.invoke(row)
        val download = nextStarted(MessageAttDownloadActivity::class.java)
        val screen = Robolectric.buildActivity(MessageAttDownloadActivity::class.java, download).setup().get()
        idleUntil { screen.isFinishing }
        // The download's result code is handed back to the store with no data; the store then
        // starts the text viewer with the downloaded file's "path".
        shadowOf(store).receiveResult(download, shadowOf(screen).resultCode, null)
        assertEquals("the note of b", File(nextStarted(TxtViewerActivity::class.java).getStringExtra("path")!!).readText())

        storeScreen.pause().stop().restart().resume() // back to the store from the viewer
        // The null second argument is passed as is. Compose starts on a new draft whose uuid is
        // checked for the one attachment.
        store.sendAttachments(listOf(row.data), null)
        val draftUuid = nextStarted(MessageComposeActivity::class.java).getStringExtra("draftUuid")!!
        assertEquals("b.txt", runBlocking(Dispatchers.IO) { MessageComposeViewModel().loadDraft(draftUuid) }!!.attachments.single().filename)
    }

    /** Compose's mail-attachment source opens the store to pick from; the row dragged right there is picked and joins the draft. */
    @Test
    fun anAttachmentPickedInTheStoreJoinsTheDraft() = with(MailListJobsTest) {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "with a note", "note.txt" to "the note")
        val list = start()
        idleUntil { rows(list, a).size == 1 }
        list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).single())
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, nextStarted(ReadMailActivity::class.java)).setup().get()
        // The mail is read first so that its attachment is stored for the store to list.
        idleUntil { reader.binding.rvReadMailAttList.childCount == 1 }
        // The empty draft is created directly, and compose is opened on it in write-new mode.
        val draft = runBlocking(Dispatchers.IO) { MessageComposeViewModel().createEmptyDraft(a.email).getOrThrow() }
        val compose = Robolectric.buildActivity(MessageComposeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity::class.java)
            .putExtra("draftUuid", draft.meta.uuid).putExtra("action", "actionWriteNewMail")).setup().get()
        // Compose is ready once its web view has been given its page.
        idleUntil { compose.webView?.let { shadowOf(it as WebView).lastLoadDataWithBaseURL } != null }

        // Option 0 is the mail-attachment source, which starts the store for a result.
        compose.bottomAttPicker.callback!!.onAddAttachmentClick(compose.settingsViewModel.getAttachmentOptions(a.email)[0])
        // peek waits without consuming; the next line takes the request.
        idleUntil { shadowOf(compose).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(compose).nextStartedActivityForResult
        val store = Robolectric.buildActivity(AttachmentStoreActivity::class.java, pick.intent).setup().get()
        idleUntil { store.adapter!!.getAttachments().isNotEmpty() }
        // The list creates its children only after measure and layout, so it is sized to exactly
        // 1080×1920 first; the first child's binding gives the swipe item.
        val row = store.findViewById<RecyclerView>(R.id.rvAttachmentStore).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            DataBindingUtil.getBinding<ItemAttachmentStoreBinding>(getChildAt(0))!!.swipeMessageItem
        }
        // Five points 20 ms apart along the row's vertical middle: index 0 is ACTION_DOWN at x=10,
        // indexes 1–3 are moves to 60, 200 and 400, and index 4 is ACTION_UP at 400. Each event is
        // recycled after dispatch.
        for ((i, x) in listOf(10f, 60f, 200f, 400f, 400f).withIndex()) // a finger's drag to the right
            MotionEvent.obtain(0, 20L * i, if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, x, row.height / 2f, 0)
                .also { row.dispatchTouchEvent(it) }.recycle()
        // The dragged row is picked, which shows the bottom menu bar.
        idleUntil { store.bottomMenuBar!!.isShown }
        // Accepting the bar's first item makes the store finish with the pick as its result.
        store.bottomMenuBar!!.clickListener!!.accept(store.bottomMenuBar!!.getItem(0)!!)
        // The store's result code and intent go back to compose under the original request.
        shadowOf(compose).receiveResult(pick.intent, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        idleUntil { runBlocking(Dispatchers.IO) { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.isNotEmpty() }
        assertEquals("note.txt", runBlocking(Dispatchers.IO) { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.single().filename)
    }

    /**
     * A stored picture tapped in the store shows in its preview, whose netdisk button is on with a mailbox of the
     * app's service signed in, and whose 编辑 asks that mailbox, unpaid, for F+ first.
     */
    @Test
    fun aStoredPictureIsPreviewedAndItsEditAsksForFPlus() = with(MailListJobsTest) {
        // An account is signed in, while the stored row names a different mailbox address.
        signedIn()
        val mailbox = "pictures@qq.com"
        runBlocking(Dispatchers.IO) {
            dao.insert(Attachment(null, "u-pic", "pic.png", "pic.png", "image/png", 100, false, "", "", "", "2", "m1", "f1", mailbox, 1_700_000_000_000))
            // Writes a real PNG into the file the repository resolves for this row, so the preview
            // has something to decode.
            MailCore.attachmentRepo.findMail(mailbox, "u-pic")!!.getFile(true).outputStream()
                .use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AttachmentStoreActivity::class.java)
            .putExtra("filter", AttachmentListFilter.All()).putExtra("pickup", false)
        val store = Robolectric.buildActivity(AttachmentStoreActivity::class.java, intent).setup().get()
        idleUntil { store.adapter!!.getAttachments().isNotEmpty() }
        store.adapter!!.onItemClick!!.invoke(store.adapter!!.getAttachments().single())
        val preview = Robolectric.buildActivity(AttPreviewActivity2::class.java, nextStarted(AttPreviewActivity2::class.java)).setup().get()
        // Waits until the preview has decoded the file into a bitmap.
        idleUntil { preview.findViewById<ImageView>(R.id.pv_att_preview_image).drawable is BitmapDrawable }
        assertTrue(preview.findViewById<View>(R.id.btn_att_preview_forward_net_disk).isEnabled)
        preview.findViewById<View>(R.id.btn_att_preview_forward).performClick()
        var sheet: BaseBottomSheetDialog? = null
        // Waits for the sheet's view too, because tapRow needs its list.
        idleUntil { sheet = preview.supportFragmentManager.findFragmentByTag("forward") as? BaseBottomSheetDialog; sheet?.view != null }
        SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), "编辑")
        // The tapped row raises the F+ prompt, recognised by its title string.
        assertEquals(preview.getString(R.string.fplus_dialog_title),
            SettingsScreens.alert(preview).findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
    }

    /**
     * The store opened from the drawer shows its rows with their swipe buttons; in select mode two ticked
     * rows are both selected; a row tapped after a refresh downloads, its swiped share shows the share sheet, and its
     * swiped save-to-netdisk button saves it to the netdisk of the mailbox, an F+ member (unasked).
     */
    @Test
    fun twoRowsAreSelectedAndARowTappedAfterARefreshOpensAndItsSwipedNetDiskButtonSavesItToTheNetDisk() = with(MailListJobsTest) {
        val a = RestServerRule.newAccount()
        // The order is placed and marked paid before sign-in, and saving to the netdisk below runs
        // without any F+ prompt.
        RestServerRule.server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        SettingsScreens.signIn(a.email)
        val b = RestServerRule.newAccount()
        send(b, a.email, "minutes", "minutes.txt" to "the minutes")
        send(b, a.email, "plan", "plan.txt" to "the plan")
        val list = start()
        idleUntil { rows(list, a).size == 2 }
        readEach(list, a, "minutes", "plan")
        val nav = list.leftMenuFragment!!.accountNavAdapter!!
        // The safe cast skips drawer items that are not function-zone items; first throws if there
        // is no attachment entry.
        nav.onItemClickListener!!.invoke(nav.items.first { (it as? FunctionZoneItem)?.identifier == FunctionZoneItem.ATTACHMENT })
        val storeScreen = Robolectric.buildActivity(AttachmentStoreActivity::class.java, nextStarted(AttachmentStoreActivity::class.java)).setup()
        val store = storeScreen.get()
        idleUntil { store.adapter!!.getAttachments().size == 2 }
        // The rows as the list lays them out on a phone's screen.
        fun row(name: String): ItemAttachmentStoreBinding = store.findViewById<RecyclerView>(R.id.rvAttachmentStore).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            children.mapNotNull { DataBindingUtil.getBinding<ItemAttachmentStoreBinding>(it) }.first { it.attachment!!.data.name == name }
        }

        store.adapter!!.setEditMode(true)
        // In edit mode, child 0 of the swipe item is the tick box; performClick toggles it.
        for (name in listOf("minutes.txt", "plan.txt")) (row(name).swipeMessageItem.getChildAt(0) as CompoundButton).performClick()
        assertEquals(setOf("minutes.txt", "plan.txt"), store.adapter!!.getSelectedBodyParts().map { it.name }.toSet())
        store.adapter!!.setEditMode(false)
        row("minutes.txt") // the rows are laid out again out of select mode

        // Pulled to refresh, the list is loaded again; a tapped row downloads and opens its attachment.
        val shown = store.adapter!!.getAttachments()
        // Asks the view model to load the All list again.
        store.attachmentViewModel.getAttachmentList(AttachmentListFilter.All())
        // Compared by identity: the wait ends only when no current row is the same object as any
        // earlier one, so the adapter holds a fresh list and not merely equal rows.
        idleUntil { store.adapter!!.getAttachments().none { row -> shown.any { it === row } } }
        // Uses the reloaded row's own click handler and bound attachment.
        row("minutes.txt").run { onItemClick!!(attachment!!) }
        val download = nextStarted(MessageAttDownloadActivity::class.java)
        val screen = Robolectric.buildActivity(MessageAttDownloadActivity::class.java, download).setup().get()
        idleUntil { screen.isFinishing }
        shadowOf(store).receiveResult(download, shadowOf(screen).resultCode, null)
        nextStarted(TxtViewerActivity::class.java)
        storeScreen.pause().stop().restart().resume() // back to the store from the viewer
        // Write permission is granted before the swipe buttons are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val swiped = row("minutes.txt").swipeMessageItem
        // Buttons are found by their config key, with buttonConfigs and buttonViews indexed alike.
        swiped.buttonViews[swiped.buttonConfigs.indexOfFirst { it.key == "share" }].performClick() // its share sheet shows
        idleUntil { store.supportFragmentManager.findFragmentByTag("shareDialog") != null }
        swiped.buttonViews[swiped.buttonConfigs.indexOfFirst { it.key == "netDisk" }].performClick()
        val picker = Robolectric.buildActivity(NetDiskFileListActivity::class.java, nextStarted(NetDiskFileListActivity::class.java)).setup().get()
        // Waits for the picker to load its account before saving.
        idleUntil { picker.account != null }
        picker.findViewById<View>(R.id.diskOperateSave).performClick()
        // Polls the uploader's records until one of a's uploads is Finished.
        idleUntil { runBlocking(Dispatchers.IO) { VDiskUploader.queryAll() }.any { it.email == a.email && it.state is VUState.Finished } }
        val disk = Robolectric.buildActivity(NetDiskFileListActivity::class.java, NetDiskFileListActivity.createIntent(a.email, RuntimeEnvironment.getApplication())).setup().get()
        idleUntil { disk.account != null && disk.adapter!!.data.isNotEmpty() }
        // Exactly one entry, so only minutes.txt was saved, under that folder.
        assertEquals(listOf("/邮箱网盘/minutes.txt"), disk.adapter!!.data.map { (it as NetDiskModel).data.path })
    }
}
