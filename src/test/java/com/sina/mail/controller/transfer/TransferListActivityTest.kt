package com.sina.mail.controller.transfer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.account.AttachmentProxy
import app.download.DownloadState
import app.download.model.DownloadCompleteNode
import app.download.model.DownloadCompleteTitleNode
import app.download.model.DownloadIngContentNode
import app.transfer.upload.node.UploadCompleteNode
import app.transfer.upload.node.UploadIngContentNode
import app.upload.vdisk.VUState
import app.netdisk.NetDiskAuth
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.attachment.AttachmentViewModel
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.downloader.Downloader
import com.sina.mail.downloader.core.Engine
import com.sina.mail.downloader.db.DownloadDb
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dvo.FunctionZoneItem
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.vdiskuploader.VDiskUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.withLock

/** The transfer list: uploads and downloads of netdisk files, listed, paused, resumed and deleted as the user does it. */
@RunWith(RobolectricTestRunner::class)
class TransferListActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The downloader's store and the attachment proxy (with its older store) outlive a test's app, whose older store numbers its attachments from 1 again. */
    @Before
    fun forgetDownloads() {
        io { DownloadDb.INSTANCE.clearAllTables() }
        AttachmentProxy.instance = null
    }

    private fun signedIn(): String = RestServerRule.newAccount().email.also { io { MailCore.authorize(PasswordCredential(it, "secret")) } }

    /** The key of [name] that the app's uploader starts sending to the netdisk of [email]. */
    private fun startUpload(email: String, name: String, text: String): Long {
        val file = File(app.cacheDir, name).apply { writeText(text) }
        return io { VDiskUploader.startSync(email, file, "text/plain", NetDiskAuth().sha1OfFile(file), "/邮箱网盘/$name", false, false).key }
    }

    private fun uploaded(key: Long) = io { VDiskUploader.query(key) }?.state is VUState.Finished

    /** A netdisk file of a signed-in account, kept as an attachment of a mail in the older (greenDAO) store. */
    private fun netdiskPart(name: String, text: String): GDBodyPart {
        val email = signedIn()
        val key = startUpload(email, name, text)
        waitFor { uploaded(key) }
        val dao = MailApp.getInstance().daoSession
        val account = GDAccount().apply { this.email = email; operatorName = "sina" }.also { dao.gdAccountDao.insert(it) }
        val folder = GDFolder().apply { accountId = account.pkey; displayName = "INBOX" }.also { dao.gdFolderDao.insert(it) }
        val message = GDMessage().apply { folderId = folder.pkey }.also { dao.gdMessageDao.insert(it) }
        return GDBodyPart().apply {
            messageId = message.pkey; this.name = name; mimeType = "text/plain"; fileSize = text.length.toLong()
            relativePath = "att/${message.pkey}/$name"; typeFlag = GDBodyPart.BodyPartNetDiskFlag; netFilePath = "/邮箱网盘/$name"
        }.also { dao.gdBodyPartDao.insert(it) }
    }

    private fun downloadState(key: String) = io { Downloader.query(key) }?.state

    /** Whether the downloader's worker still runs [key] (a resume is taken only once it has let go). */
    private fun downloading(key: String): Boolean {
        val engine = Downloader::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(Downloader) as Engine
        return engine.lock.withLock { engine.runningTasks.containsKey(key) }
    }

    private fun uploading(key: Long) = VDiskUploader.engine.lock.withLock { VDiskUploader.engine.runningTasks.containsKey(key) }

    private fun open() = Robolectric.buildActivity(TransferListActivity::class.java).setup().get()

    /** The row of the [page]'s list at [position], laid out as the screen shows it. */
    private fun row(page: View, position: Int): SwipeLayout {
        val list = page.findViewById<RecyclerView>(com.sina.mail.R.id.downloadRv) ?: page.findViewById(com.sina.mail.R.id.uploadRv)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView as SwipeLayout
    }

    /** Taps the row as a user does, not within 300 ms of an earlier tap (the row lets taps through no faster). */
    private fun SwipeLayout.tap() {
        Thread.sleep(300)
        children.first { it is ConstraintLayout }.performClick()
    }

    private fun SwipeLayout.press(key: String) = buttonViews[buttonConfigs.indexOfFirst { it.key == key }].performClick()

    @Test
    fun aFinishedUploadIsListedOnce() {
        val key = startUpload(signedIn(), "agenda.txt", "agenda of the meeting")
        waitFor { uploaded(key) }
        val screen = open()
        screen.findViewById<View>(R.id.transferListUploadLayout).performClick()
        val rows = { screen.uploadFragment?.adapter?.data.orEmpty().filterIsInstance<UploadCompleteNode>().count { it.fileName == "agenda.txt" } }
        waitFor { rows() > 0 }
        assertEquals(1, rows())
    }

    /** A netdisk file kept as a mail's attachment downloads, as the attachment screens start it, for the signed-in account into its local path with the server's bytes. */
    @Test
    fun aNetdiskFileDownloadsWithTheServersBytes() {
        val part = netdiskPart("budget.txt", "budget of the year")
        AttachmentViewModel().downloadSinaFile(part, true)
        waitFor { downloadState(part.pkey.toString()) is DownloadState.CompletedState }
        assertEquals("budget of the year", File(part.absolutePath).readText())
    }

    /**
     * The download page: a tap pauses a running download (the server holds its address back meanwhile), another
     * resumes it, it moves among the finished, and the swipe's delete drops it from the store with its file.
     */
    @Test
    fun aDownloadIsPausedResumedAndDeletedFromTheList() {
        val part = netdiskPart("plan.txt", "plan of the week")
        val key = part.pkey.toString()
        lateinit var screen: TransferListActivity
        val rows = { screen.downloadFragment!!.downloadAdapter.data }
        val running = { rows().indexOfFirst { it is DownloadIngContentNode && it.data.pkey == part.pkey } }
        val done = { rows().indexOfFirst { it is DownloadCompleteNode && it.data.pkey == part.pkey } }
        synchronized(RestServerRule.server) {
            AttachmentViewModel().downloadSinaFile(part, true)
            waitFor { downloading(key) }
            screen = open()
            waitFor { running() >= 0 }
            row(screen.downloadFragment!!.requireView(), running()).tap()
            waitFor { downloadState(key) is DownloadState.CanceledState }
        }
        waitFor { !downloading(key) && (rows()[running()] as DownloadIngContentNode).progress is DownloadState.CanceledState }
        row(screen.downloadFragment!!.requireView(), running()).tap()
        waitFor { done() >= 0 }
        assertEquals("plan of the week", File(part.absolutePath).readText())

        row(screen.downloadFragment!!.requireView(), done()).press("complete_delete")
        tapAlert(screen, positive = true)
        waitFor { downloadState(key) == null && done() < 0 }
        assertFalse(File(part.absolutePath).exists())
    }

    /** The upload page: a tap pauses a running upload (the server holds it meanwhile), another resumes it, the title restarts a failed one, and the swipe's delete drops the finished one. */
    @Test
    fun anUploadIsPausedResumedAndDeletedFromTheList() {
        val screen = open()
        screen.findViewById<View>(R.id.transferListUploadLayout).performClick()
        waitFor { screen.uploadFragment?.view != null }
        val page = screen.uploadFragment!!
        val email = signedIn()
        var key = 0L
        val running = { page.adapter.data.indexOfFirst { it is UploadIngContentNode && it.data.key == key } }
        val done = { page.adapter.data.indexOfFirst { it is UploadCompleteNode && it.data.key == key } }
        synchronized(RestServerRule.server) {
            key = startUpload(email, "talk.txt", "talk of the day")
            waitFor { uploading(key) && running() >= 0 }
            row(page.requireView(), running()).tap()
            waitFor { io { VDiskUploader.query(key) }?.state is VUState.Paused }
        }
        waitFor { !uploading(key) }
        row(page.requireView(), running()).tap()
        waitFor { uploaded(key) && done() >= 0 }

        // With the service down a save fails; once it is back, the title's 重新上传 restarts it and the file arrives.
        val port = RestServerRule.server.baseUrl().trimEnd('/').substringAfterLast(':').toInt()
        var failed = 0L
        RestServerRule.server.stop()
        try {
            failed = startUpload(email, "notes.txt", "notes of the talk")
            waitFor { io { VDiskUploader.query(failed) }?.state is VUState.Failed }
        } finally {
            RestServerRule.server.start(port)
        }
        val title = { (row(page.requireView(), done()).parent as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.transferTitleAction) }
        waitFor { title().text == "重新上传" }
        title().performClick()
        waitFor { uploaded(failed) }

        row(page.requireView(), done()).press("upload_delete")
        tapAlert(screen, positive = true)
        waitFor { io { VDiskUploader.query(key) } == null && done() < 0 }
    }

    /** The next screen the app starts, which is to be [screen]. */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    private fun <T : Activity> next(screen: Class<T>): T = Robolectric.buildActivity(screen, started(screen)).setup().get()

    /**
     * From the launcher, an attachment downloaded in the reader and one downloaded from the attachment store
     * (MailCore's downloads) are listed under 下载完成 of the store's transfer list; a tap opens one, and the other,
     * deleted by its swipe, is gone with its file, also from the list opened again.
     */
    @Test
    fun theReadersAndTheStoresDownloadsAreListedOpenedAndDeleted() = with(MailListJobsTest) {
        fresh()
        val a = MailListJobsTest.signedIn()
        val b = RestServerRule.newAccount()
        send(b, a.email, "minutes", "minutes.txt" to "the minutes")
        send(b, a.email, "plan", "plan.txt" to "the plan")
        val list = start()
        waitFor { rows(list, a).size == 2 }
        for (subject in listOf("minutes", "plan")) { // each read; the reader's tap downloads the minutes
            list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).first { it.displaySubject.toString() == subject })
            val reader = next(ReadMailActivity::class.java)
            waitFor { reader.binding.rvReadMailAttList.childCount == 1 }
            if (subject == "minutes") {
                (reader.binding.rvReadMailAttList.getChildAt(0) as MessageCell).run { cellDelegate.onCellTapUp(this, MessageCell.ForeViewSide.Center) }
                next(MessageAttDownloadActivity::class.java).let { waitFor { it.isFinishing } }
            }
            inbox.pause().stop().restart().resume()
        }
        val nav = list.leftMenuFragment!!.accountNavAdapter!!
        nav.onItemClickListener!!.invoke(nav.items.first { (it as? FunctionZoneItem)?.identifier == FunctionZoneItem.ATTACHMENT })
        val store = next(AttachmentStoreActivity::class.java)
        waitFor { store.adapter!!.getAttachments().size == 2 }
        store.adapter!!.onItemClick!!.invoke(store.adapter!!.getAttachments().first { it.data.name == "plan.txt" })
        next(MessageAttDownloadActivity::class.java).let { waitFor { it.isFinishing } }
        shadowOf(store).clickMenuItem(R.id.menuTransferEntry)
        val screen = next(TransferListActivity::class.java)

        val done = { name: String -> screen.downloadFragment!!.downloadAdapter.data.indexOfFirst { it is DownloadCompleteNode && it.name == name } }
        waitFor { done("minutes.txt") >= 0 && done("plan.txt") >= 0 }
        row(screen.downloadFragment!!.requireView(), done("minutes.txt")).tap()
        assertEquals("the minutes", File(started(TxtViewerActivity::class.java).getStringExtra("path")!!).readText())
        val plan = io { DownloadManager.getTasks(setOf(TaskState.SUCCEED)) }.first { it.key.targetFilePath.endsWith("plan.txt") }.key
        assertTrue(File(plan.targetFilePath).exists())
        row(screen.downloadFragment!!.requireView(), done("plan.txt")).press("complete_delete")
        tapAlert(screen, positive = true)
        waitFor { done("plan.txt") < 0 && io { DownloadManager.getTasks(TaskState.entries.toSet()) }.none { it.key == plan } }
        assertFalse(File(plan.targetFilePath).exists())
        val again = open()
        val listed = { again.downloadFragment!!.downloadAdapter.data.filterIsInstance<DownloadCompleteNode>().map { it.name } }
        waitFor { "minutes.txt" in listed() }
        assertFalse("plan.txt" in listed())

        // 下载完成's 全部删除, confirmed, drops the completed rows with their tasks and files.
        val minutes = io { DownloadManager.getTasks(setOf(TaskState.SUCCEED)) }.first { it.key.targetFilePath.endsWith("minutes.txt") }.key
        val rows = again.downloadFragment!!.downloadAdapter.data
        (row(again.downloadFragment!!.requireView(), rows.indexOfFirst { it is DownloadCompleteNode }).parent as RecyclerView)
            .findViewHolderForAdapterPosition(rows.indexOfFirst { it is DownloadCompleteTitleNode })!!.itemView.findViewById<View>(R.id.transferTitleDelete).performClick()
        tapAlert(again, positive = true)
        waitFor { listed().isEmpty() && io { DownloadManager.getTasks(TaskState.entries.toSet()) }.none { it.key == minutes } }
        assertFalse(File(minutes.targetFilePath).exists())
    }
}
