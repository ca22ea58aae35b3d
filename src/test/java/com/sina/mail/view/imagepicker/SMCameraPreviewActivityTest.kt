/*
 * Follows compose's camera path end to end under Robolectric. A signed-in account gets an empty
 * draft, the compose activity opens it, and tapping the camera leads through the camera and
 * preview screens. Robolectric starts no activity by itself, so each start is read from the
 * starter's shadow and built by hand. Each result is passed back with receiveResult, first preview
 * to camera and then camera to compose. The draft is reloaded from storage until the attachment
 * shows up.
 */
package com.sina.mail.view.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Compose's camera opens on Robolectric's camera; a photo it took is previewed and, used, joins the draft as its attachment. */
@RunWith(RobolectricTestRunner::class)
class SMCameraPreviewActivityTest {

    /**
     * Runs a suspend call on an IO thread, blocking the test thread until it returns. This keeps
     * store work off the main looper, which idleUntil drives.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Clearing sign-ins both before and after keeps accounts from other tests out of compose's
     * account list.
     */
    @Before @After
    fun forgetSignIns() = RestServerRule.forgetSignIns()

    /**
     * Drains the paused main looper between checks and sleeps 20 ms so background work can
     * progress. It fails after 10 s.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aTakenPhotoIsPreviewedAndJoinsTheDraft() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val email = RestServerRule.newAccount().email.also { io { MailCore.authorize(PasswordCredential(it, "secret")) } }
        val draft = io { MessageComposeViewModel().createEmptyDraft(email).getOrThrow() }
        val compose = Robolectric.buildActivity(MessageComposeActivity::class.java, Intent(app, MessageComposeActivity::class.java)
            .putExtra("draftUuid", draft.meta.uuid).putExtra("action", "actionWriteNewMail")).setup().get()
        // The camera is used only after the editor's web view has loaded its content.
        idleUntil { compose.webView?.let { shadowOf(it as WebView).lastLoadDataWithBaseURL } != null }

        compose.bottomAttPicker.callback!!.onCameraClick()
        // The camera click requests the camera activity for a result, which the shadow records
        // instead of starting it.
        idleUntil { shadowOf(compose).peekNextStartedActivityForResult() != null }
        val cameraStart = shadowOf(compose).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(SMCustomerCameraActivity::class.java, cameraStart.intent).setup().get()
        // what the camera screen writes a taken picture to, and the preview it then starts
        val photo = File(camera.getExternalFilesDir("customCameraActivity"), "1.jpg").apply {
            // The photo is an 80 × 60 blank bitmap saved as JPEG at quality 90. Only the file name
            // matters to the final assertion.
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        @Suppress("UNCHECKED_CAST")
        val launcher = SMCustomerCameraActivity::class.java.getDeclaredField("resultLauncher").apply { isAccessible = true }.get(camera) as ActivityResultLauncher<Intent>
        launcher.launch(Intent(camera, SMCameraPreviewActivity::class.java).putExtra("photoPath", photo.absolutePath))
        val previewStart = shadowOf(camera).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(SMCameraPreviewActivity::class.java, previewStart.intent).setup().get()
        preview.findViewById<View>(R.id.usePhoto).performClick()
        // The preview's result code and intent, set by tapping usePhoto, are delivered to the
        // camera screen, which must then finish with RESULT_OK.
        shadowOf(camera).receiveResult(previewStart.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        shadowOf(compose).receiveResult(cameraStart.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        // The attachment joins the draft asynchronously, so the draft is reloaded until one
        // appears.
        idleUntil { io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.isNotEmpty() }
        assertEquals("1.jpg", io { MessageComposeViewModel().loadDraft(draft.meta.uuid) }!!.attachments.single().filename)
    }
}
