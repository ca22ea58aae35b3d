package com.sina.mail.controller.attachment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import com.sina.mail.free.R
import me.minetsh.imaging.view.IMGView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The image editor turns a picture made here a quarter turn and saves the edited picture. */
@RunWith(RobolectricTestRunner::class)
class AttImageEditActivityTest {

    @Test
    fun aTurnedPictureIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val uri = Uri.fromFile(picture)
        val screen = Robolectric.buildActivity(AttImageEditActivity::class.java,
            android.content.Intent(app, AttImageEditActivity::class.java).putExtra(AttImageEditActivity.EXTRA_IMAGE_URI, uri)).setup().get()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.findViewById<IMGView>(R.id.imageCanvas)?.b?.a != null) break
            Thread.sleep(20)
        }
        for (id in listOf(R.id.btnImageCropRotate, R.id.btnImageRotate, R.id.btnSure, R.id.btnSure)) {
            screen.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val saved = File(app.getExternalFilesDir(null), "customerEditPhoto").listFiles()!!.single()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(listOf(100, 200), listOf(bounds.outWidth, bounds.outHeight))
    }
}
