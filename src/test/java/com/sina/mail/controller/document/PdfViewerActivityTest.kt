package com.sina.mail.controller.document

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import com.sina.mail.free.R
import com.sina.mail.lib.reader.PdfView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The PDF viewer hands a file made here to its viewer page through the app's asset host; a page that fails opens the document viewer on the same file, which shows it by name. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest {

    @Test
    fun aPdfIsServedToTheViewerPageAndAFailedPageOpensTheDocumentViewer() {
        val app = RuntimeEnvironment.getApplication()
        val bytes = "%PDF-1.4\n% made here\n%%EOF\n".toByteArray()
        val file = File(app.filesDir, "docs/report.pdf").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val screen = Robolectric.buildActivity(PdfViewerActivity::class.java, PdfViewerActivity.createIntent(app, file.path, null)).setup().get()
        val pdfView = screen.findViewById<FrameLayout>(R.id.flPdfView).getChildAt(0) as PdfView
        val page = shadowOf(pdfView).lastLoadedUrl
        assertEquals("report.pdf", screen.supportActionBar!!.title)
        val fileUrl = Uri.parse(page.substringAfter("viewer.html?file="))
        val served = shadowOf(pdfView).webViewClient.shouldInterceptRequest(pdfView, object : WebResourceRequest {
            override fun getUrl() = fileUrl
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertEquals(bytes.toList(), served!!.data.readBytes().toList())

        shadowOf(pdfView).webChromeClient.onConsoleMessage(ConsoleMessage("no pdf", fileUrl.toString(), 1, ConsoleMessage.MessageLevel.ERROR))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DocumentViewActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("k_path"))
        // The document viewer opens on it (its reader needs the browser core that a phone downloads, so it stays hidden here).
        assertEquals("report.pdf", Robolectric.buildActivity(DocumentViewActivity::class.java, next).setup().get().supportActionBar!!.title)
    }
}
