package com.sina.mail.controller.document

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import com.sina.mail.free.R
import com.sina.mail.lib.reader.PdfView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/** The PDF viewer opens its viewer page, which the app ships with the pdf.js build it loads, and hands it a file made here through the app's asset host; a page that fails opens the document viewer on the same file, which shows it by name. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest {

    @Test
    fun aPdfIsServedToTheViewerPageAndAFailedPageOpensTheDocumentViewer() {
        val app = RuntimeEnvironment.getApplication()
        val bytes = "%PDF-1.4\n% made here\n%%EOF\n".toByteArray()
        // A name with + # & reaches the page whole.
        val file = File(app.filesDir, "docs/Q&A #12 C++.pdf").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val screen = Robolectric.buildActivity(PdfViewerActivity::class.java, PdfViewerActivity.createIntent(app, file.path, null)).setup().get()
        val pdfView = screen.findViewById<FrameLayout>(R.id.flPdfView).getChildAt(0) as PdfView
        val page = shadowOf(pdfView).lastLoadedUrl
        assertEquals(file.name, screen.supportActionBar!!.title)
        val fileUrl = Uri.parse(Uri.parse(page).getQueryParameter("file")) // as the page reads it
        val serve = { url: String -> shadowOf(pdfView).webViewClient.shouldInterceptRequest(pdfView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })!!.data }
        assertEquals(bytes.toList(), serve(fileUrl.toString()).readBytes().toList())
        // The viewer page is served, and so is the pdf.js build it loads beside it.
        val viewer = serve(page.substringBefore("?")).reader().readText()
        val scripts = Regex("\"(\\.\\./build/[^\"]+)\"").findAll(viewer).map { it.groupValues[1] }.toList()
        assertEquals(2, scripts.size)
        for (script in scripts) assertNotNull(serve(URI(page).resolve(script).toString()))

        shadowOf(pdfView).webChromeClient.onConsoleMessage(ConsoleMessage("no pdf", fileUrl.toString(), 1, ConsoleMessage.MessageLevel.ERROR))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DocumentViewActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("k_path"))
        // The document viewer opens on it (its reader needs the browser core that a phone downloads, so it stays hidden here).
        assertEquals(file.name, Robolectric.buildActivity(DocumentViewActivity::class.java, next).setup().get().supportActionBar!!.title)
    }
}
