package com.sina.mail.controller.attachment

import android.content.Intent
import android.os.Looper
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.newcore.attachment.AttachmentListFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The attachment store, opened as the drawer opens it, lists the attachments of the stored mail (MailCore's). */
@RunWith(RobolectricTestRunner::class)
class AttachmentStoreActivityTest {
    private val email = "store@example.com"
    private val dao get() = JMCoreDb.getInstance().getAttachmentDao()

    @After fun forget() { runBlocking(Dispatchers.IO) { dao.deleteByAccount(email) } }

    @Test
    fun theAttachmentsOfStoredMailAreListed() {
        runBlocking(Dispatchers.IO) {
            for (name in listOf("contract.docx", "photo.jpg")) dao.insert(Attachment(null, "u-$name", name, name,
                "application/octet-stream", 4096, false, "", "", "", "2", "m1", "f1", email, 1_700_000_000_000))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AttachmentStoreActivity::class.java)
            .putExtra("filter", AttachmentListFilter.All()).putExtra("pickup", false)
        val screen = Robolectric.buildActivity(AttachmentStoreActivity::class.java, intent).setup().get()
        val shown = { screen.adapter!!.getAttachments().map { it.data.name }.toSet() }
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown().isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(setOf("contract.docx", "photo.jpg"), shown())
    }
}
