package com.sina.mail.controller.netdisk

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import app.upload.vdisk.VUState
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.vdiskuploader.VDiskUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The netdisk screen of a signed-in account against the replacement server: its folder is listed, a new folder appears in it, a search finds it. */
@RunWith(RobolectricTestRunner::class)
class NetDiskFileListActivityTest {

    private fun signedIn(): String = RestServerRule.newAccount().email.also { email ->
        runBlocking(Dispatchers.IO) { MailCore.authorize(PasswordCredential(email, "secret")) }
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(NetDiskFileListActivity::class.java, intent).setup().get()

    private fun names(screen: NetDiskFileListActivity) = screen.adapter!!.data.map { (it as NetDiskModel).data.path }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun foldersAreListedMadeAndSearched() {
        val email = signedIn()
        val screen = open(NetDiskFileListActivity.createIntent(email, RuntimeEnvironment.getApplication(), firstPath = "/"))
        waitFor { screen.account != null && names(screen).isNotEmpty() }
        assertEquals(listOf("/邮箱网盘"), names(screen))

        screen.netDiskViewModel.createFolder(screen.account!!, "/", "plans")
        waitFor { names(screen).contains("/plans") }
        assertEquals(listOf("/plans", "/邮箱网盘"), names(screen).sorted())

        screen.netDiskViewModel.searchNetDiskFile(screen.account!!, "plan", "/", "all")
        waitFor { names(screen) == listOf("/plans") }
        assertEquals(listOf("/plans"), names(screen))
    }

    /** Saves [files] of the device to the netdisk of [email] as the image editor hands them on (into the folder shown), until all are uploaded. */
    private fun saveHere(email: String, vararg files: File) {
        val app = RuntimeEnvironment.getApplication()
        val bean = SaveAttFixedBean(mutableListOf(), mutableMapOf(), mutableMapOf(email to files.map { it.path }.toMutableList()))
        val picker = open(NetDiskFileListActivity.createIntent(email, app, isFolderMode = true, fileListType = "folder", attFixedBean = bean, onlyUploadFile = true))
        waitFor { picker.account != null }
        picker.findViewById<View>(com.sina.mail.free.R.id.diskOperateSave).performClick()
        waitFor { runBlocking(Dispatchers.IO) { VDiskUploader.queryAll() }.count { it.email == email && it.state is VUState.Finished } == files.size }
    }

    /** Saving a file of the device to the netdisk (as the image editor hands it on) uploads it into the folder shown, where it is listed with its size. */
    @Test
    fun aFileSavedHereIsUploadedAndListedWithItsSize() {
        val email = signedIn()
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "notes.txt").apply { writeText("notes of the meeting") }
        saveHere(email, file)
        val screen = open(NetDiskFileListActivity.createIntent(email, app))
        waitFor { screen.account != null && names(screen).isNotEmpty() }
        assertEquals(listOf("/邮箱网盘/notes.txt"), names(screen))
        assertEquals(file.length().toInt(), (screen.adapter!!.data[0] as NetDiskModel).data.size)
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), (screen.adapter!!.data[0] as NetDiskModel).modifiedTime)
    }

    /** The search box (which asks for files): of two uploaded files, a word of one name finds that file alone. */
    @Test
    fun aWordOfAFileNameFindsThatFile() {
        val email = signedIn()
        val app = RuntimeEnvironment.getApplication()
        saveHere(email, File(app.cacheDir, "minutes.txt").apply { writeText("minutes") }, File(app.cacheDir, "budget.txt").apply { writeText("budget") })
        val folder = open(NetDiskFileListActivity.createIntent(email, app))
        waitFor { folder.account != null && names(folder).size == 2 }
        folder.binding.netDiskSearchLayout.performClick()
        val screen = open(shadowOf(folder).nextStartedActivity)
        waitFor { screen.account != null }
        screen.binding.netDiskSearchSearchEt.setText("budget")
        screen.binding.netDiskSearchSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { names(screen) == listOf("/邮箱网盘/budget.txt") }
        assertEquals(listOf("/邮箱网盘/budget.txt"), names(screen))
    }
}
