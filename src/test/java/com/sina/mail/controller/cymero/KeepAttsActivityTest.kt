package com.sina.mail.controller.cymero

import app.account.AttachmentProxy
import com.sina.mail.model.dao.GDBodyPart
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Keep-attachments (no screen of the app opens it) lists the collected attachments; un-collecting one takes it off the list and out of the collection. */
@RunWith(RobolectricTestRunner::class)
class KeepAttsActivityTest {
    private val dao get() = AttachmentProxy.getInstance().getBodyPartDao()
    private val parts = mutableListOf<GDBodyPart>()

    /** The proxy outlives a test's app and keeps that app's older store. */
    @Before fun proxy() { AttachmentProxy.instance = null }

    @After fun forget() = parts.forEach { dao.delete(it) }

    private fun part(name: String, collected: Boolean) = GDBodyPart().apply {
        this.name = name
        mimeType = "application/pdf"
        fileSize = 2048L
        this.collected = collected
        dao.insert(this)
        parts += this
    }

    @Test
    fun collectedAttachmentsAreListedAndOneIsUncollected() {
        val report = part("report.pdf", true)
        part("invoice.pdf", true)
        part("draft.pdf", false)

        val screen = Robolectric.buildActivity(KeepAttsActivity::class.java).setup().get()
        val shown = { screen.attachmentAdapter.itemList.currentItems!!.map { (it as GDBodyPart).name } }
        assertEquals(listOf("invoice.pdf", "report.pdf"), shown())

        screen.handleMenuClick(report, "important")
        assertEquals(listOf("invoice.pdf"), shown())
        assertEquals(false, dao.load(report.pkey).collected)
    }
}
