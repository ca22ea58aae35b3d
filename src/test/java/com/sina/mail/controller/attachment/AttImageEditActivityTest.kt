package com.sina.mail.controller.attachment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens
import me.minetsh.imaging.view.IMGView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.sina.mail.core.MailCore
import com.sina.mail.newcore.account.hasServiceStatus

/** The image editor turns a picture made here a quarter turn and saves the edited picture. */
@RunWith(RobolectricTestRunner::class)
class AttImageEditActivityTest {

    /** The editor on a picture made here, once the picture shows. */
    private fun editor(): AttImageEditActivity {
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
        return screen
    }

    /** The editor on a picture made here, turned a quarter turn and saved (its share sheet then shows). */
    private fun turnedAndSaved(): AttImageEditActivity {
        val screen = editor()
        for (id in listOf(R.id.btnImageCropRotate, R.id.btnImageRotate, R.id.btnSure, R.id.btnSure)) {
            screen.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return screen
    }

    @Test
    fun aTurnedPictureIsSaved() {
        turnedAndSaved()
        val saved = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "customerEditPhoto").listFiles()!!.single()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(listOf(100, 200), listOf(bounds.outWidth, bounds.outHeight))
    }

    /** 还原全部 drops the undone mosaic strokes too: redo is off and brings none back. */
    @Test
    fun restartingAllLeavesNothingToRedo() {
        val screen = editor()
        val canvas = screen.findViewById<IMGView>(R.id.imageCanvas)
        val click = { id: Int -> screen.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        click(R.id.btnImageMosaic)
        repeat(2) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
                canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + it * 20, 10f + it * 20, 0))
            }
        }
        click(R.id.btnMosaicUndo)
        click(R.id.btnSure)
        click(R.id.btnUnDo)
        click(R.id.btnImageMosaic)
        assertFalse(screen.findViewById<View>(R.id.btnRedo).isEnabled)
        click(R.id.btnRedo)
        assertTrue(canvas.b.x.isEmpty())
    }

    /**
     * With a mailbox of the app's service signed in, the saved picture's 网盘 opens its netdisk and 邮件 a new
     * mail. The mailbox is an F+ member, so 网盘 offers no F+ first.
     */
    @Test
    fun theSavedPictureGoesToTheNetDiskAndToANewMail() {
        MailListJobsTest.fresh()
        val a = RestServerRule.newAccount()
        RestServerRule.server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        SettingsScreens.signIn(a.email)
        // the sign-in's settings fetch, which tells the F+ that 网盘 reads, runs on after the sign-in
        SettingsScreens.waitFor { kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { MailCore.accountRepo.getAccountSettingByEmail(a.email).hasServiceStatus("fplus") } }
        for ((title, next) in listOf("网盘" to NetDiskFileListActivity::class.java, "邮件" to MessageComposeActivity::class.java)) {
            val screen = turnedAndSaved()
            val sheet = screen.supportFragmentManager.findFragmentByTag("ATTACHMENT_ATT_SHARE_BOTTOM")!!
            SettingsScreens.tapRow(sheet.requireView().findViewById<RecyclerView>(R.id.addGridView), title)
            var started: android.content.Intent? = null
            MailListJobsTest.idleUntil { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
            assertEquals(next.name, started!!.component!!.className)
        }
    }
}
