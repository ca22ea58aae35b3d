package com.sina.mail.view.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.free.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The camera screen opens on Robolectric's camera; a photo it took is previewed and, used, handed back as the picked image. */
@RunWith(RobolectricTestRunner::class)
class SMCameraPreviewActivityTest {

    @Test
    fun aTakenPhotoIsPreviewedAndHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(SMCustomerCameraActivity::class.java).setup().get()
        // where the camera screen writes what it took
        val photo = File(camera.getExternalFilesDir("customCameraActivity"), "1.jpg").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val preview = Robolectric.buildActivity(SMCameraPreviewActivity::class.java,
            Intent(camera, SMCameraPreviewActivity::class.java).putExtra("photoPath", photo.path)).setup().get()
        preview.findViewById<View>(R.id.usePhoto).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        val picked = shadowOf(preview).resultIntent.getParcelableExtra<MediaFile.Image>("resultMedia")!!
        assertEquals(listOf(Uri.fromFile(photo), photo.length()), listOf(picked.uri, picked.size))
    }
}
