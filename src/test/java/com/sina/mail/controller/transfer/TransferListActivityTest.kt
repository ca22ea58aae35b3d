package com.sina.mail.controller.transfer

import android.os.Looper
import android.view.View
import app.transfer.upload.node.UploadCompleteNode
import app.upload.vdisk.VUState
import app.netdisk.NetDiskAuth
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.vdiskuploader.VDiskUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The transfer list's upload page shows a finished netdisk upload under the finished title. */
@RunWith(RobolectricTestRunner::class)
class TransferListActivityTest {

    @Test
    fun aFinishedUploadIsListed() {
        val email = RestServerRule.newAccount().email
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "agenda.txt").apply { writeText("agenda of the meeting") }
        val key = runBlocking(Dispatchers.IO) {
            MailCore.authorize(PasswordCredential(email, "secret"))
            VDiskUploader.startSync(email, file, "text/plain", NetDiskAuth().sha1OfFile(file), "/邮箱网盘/agenda.txt", false, false).key
        }
        for (i in 0 until 300) {
            if (runBlocking(Dispatchers.IO) { VDiskUploader.query(key) }?.state is VUState.Finished) break
            Thread.sleep(20)
        }
        val screen = Robolectric.buildActivity(TransferListActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.transferListUploadLayout).performClick()
        var shown: List<String> = emptyList()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = screen.uploadFragment?.adapter?.data.orEmpty().filterIsInstance<UploadCompleteNode>().map { it.fileName }
            if ("agenda.txt" in shown) break
            Thread.sleep(20)
        }
        assertTrue("shown: $shown", "agenda.txt" in shown)
    }
}
