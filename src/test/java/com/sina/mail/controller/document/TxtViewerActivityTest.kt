/*
 * A 201-line text file is written to the cache directory and opened in the TXT viewer. The test
 * polls until the reader view turns visible, then checks that view and the file name label.
 */
package com.sina.mail.controller.document

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The TXT viewer opens a text file made here and shows it under its name. */
@RunWith(RobolectricTestRunner::class)
class TxtViewerActivityTest {

    @Test
    fun aTextFileIsLoadedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "notes.txt").apply { writeText("第一章\n" + "a line of the notes\n".repeat(200)) }
        val screen = Robolectric.buildActivity(TxtViewerActivity::class.java, TxtViewerActivity.createIntent(app, file.path, null))
            .setup().visible().get()
        // Each round advances the main looper by 50 ms and sleeps 20 ms of real time, for at most
        // 100 rounds, and stops as soon as the reader is visible.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (screen.binding.hwTxtPlayReaderView.visibility == View.VISIBLE) break
            Thread.sleep(20)
        }
        // The loop can end without the reader becoming visible, so its visibility is asserted
        // again here.
        assertEquals(View.VISIBLE, screen.binding.hwTxtPlayReaderView.visibility)
        assertEquals("notes.txt", screen.binding.tvFileName.text.toString())
    }
}
