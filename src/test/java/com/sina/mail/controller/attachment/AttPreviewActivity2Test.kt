/*
 * Writes a 60×40 PNG into the app's cache, starts the preview screen on it through the screen's
 * own intent builder, and asserts that the preview image view ends up holding a bitmap.
 */
package com.sina.mail.controller.attachment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import com.sina.mail.free.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The attachment preview shows a picture of the device (a file made here). */
@RunWith(RobolectricTestRunner::class)
class AttPreviewActivity2Test {

    @Test
    fun aPictureIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "view.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // setup() runs the screen through create, start and resume before polling starts.
        val screen = Robolectric.buildActivity(AttPreviewActivity2::class.java,
            AttPreviewActivity2.createIntent(app, AttPreviewFragment.PathKey(picture.path, false))).setup().get()
        var shown: Bitmap? = null
        // Up to 300 rounds of idle then a 20 ms sleep, about six seconds, give off-main-thread
        // loading time to post back; each idle runs whatever has been posted so far.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The safe-call chain yields null while the view is missing, has no drawable or holds
            // a non-bitmap drawable, so the loop keeps waiting instead of throwing.
            shown = (screen.findViewById<ImageView>(R.id.pv_att_preview_image)?.drawable as? BitmapDrawable)?.bitmap
            if (shown != null) break
            Thread.sleep(20)
        }
        assertNotNull(shown)
    }
}
