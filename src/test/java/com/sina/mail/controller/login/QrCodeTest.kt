package com.sina.mail.controller.login

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import android.content.Intent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import com.sina.scanner.ScanCodeActivity
import com.sina.scanner.ScanCodeActivityTest
import com.sina.scanner.Scanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Codes scanned with the app's scanner sign the service's web page in with the account, or open a mailbox's activation. */
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The screen of [cls] the app started last (other screens it started on the way are passed over). */
    private fun <T : Activity> opened(cls: Class<T>): T {
        var intent: Intent? = null
        waitFor {
            intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return start(cls, intent!!)
    }

    /** The scanner reads [text] (its camera is a device: the decoded text is handed on as the camera's decoder does). */
    private fun scan(text: String) = Scanner.sendResult(opened(ScanCodeActivity::class.java), Result(text, null, null, BarcodeFormat.QR_CODE))

    @Test
    fun loginCodeScannedInTheInboxSignsTheServicesPageInWithTheAccountsToken() {
        MailListJobsTest.fresh()
        val account = RestServerRule.newAccount()
        signIn(account.email)
        val inbox = MailListJobsTest.start()
        shadowOf(inbox).clickMenuItem(R.id.action_scan)
        scan("https://mail.example/client/mobile/auth/confirm.php?code=c0de42")

        val page = opened(QrCodeLoginActivity::class.java)
        val web = shadowOf(CommonWebViewManager.INSTANCE.webView)
        // the shared web view may still hold an earlier page's address: wait for this account's
        val signedLink = RestServerRule.server.baseUrl().replace("http:", "https:") + "authLink?code=c0de42&token=" +
            FMAuthorizer.instance.getToken(account.email) + "&clientId=freemail-android"
        waitFor { web.lastLoadedUrl == signedLink }

        // The page reports the sign-in through the bridge, as its script does (window.WebViewJavascriptBridge).
        val bridge = web.getJavascriptInterface("AndroidJsBridge")
        bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "onQrCodeAuthResult", "{\"action\":\"auth_success\",\"msg\":\"已授权登录\"}", "cb0")
        waitFor { page.isFinishing }
        assertEquals("已授权登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun activationCodeScannedOnTheLoginScreenOpensTheMailboxsActivation() {
        val mailbox = RestServerRule.newAccount()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val login = start(LoginActivity::class.java)
        login.binding.btnLoginScan.performClick()
        scan("{\"params\":{\"email\":\"${mailbox.email}\",\"url\":\"${RestServerRule.server.baseUrl()}activate\"}}")

        val activation = opened(QRCodeActivateActivity::class.java)
        assertEquals(mailbox.email, activation.findViewById<TextView>(R.id.qrCodeActivate_email).text.toString())
    }

    /** The scanner's gallery button: the gallery hands back [picture] (as its content uri), as a user picks it. */
    private fun pickFromGallery(scanner: ScanCodeActivity, picture: File) {
        ArrayList<View>().also { scanner.window.decorView.findViewsWithText(it, "相册", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        settle()
        val gallery = shadowOf(scanner).nextStartedActivityForResult
        val uri = FileProvider.getUriForFile(app, MailApp.getInstance().fileProviderAuthority(), picture)
        shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun alertShows(scanner: ScanCodeActivity, text: String) = scanner.supportFragmentManager.fragments.filterIsInstance<BaseAlertDialog>().any { alert ->
        ArrayList<View>().also { (alert.dialog?.window?.decorView ?: alert.view)?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    /** Scan from the inbox with a picture from the gallery: none in it is told so, plain text is shown, a login code opens the sign-in page. */
    @Test
    fun codesInPicturesFromTheGalleryAreDecoded() {
        MailListJobsTest.fresh()
        signIn(RestServerRule.newAccount().email)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(MailListJobsTest.start()).clickMenuItem(R.id.action_scan)
        val scanner = opened(ScanCodeActivity::class.java)

        pickFromGallery(scanner, ScanCodeActivityTest.picture(null))
        waitFor { alertShows(scanner, "未找到图片中的二维码") }
        tapAlert(scanner, positive = true)
        pickFromGallery(scanner, ScanCodeActivityTest.picture("see you at noon"))
        waitFor { alertShows(scanner, "see you at noon") }
        tapAlert(scanner, positive = false)
        pickFromGallery(scanner, ScanCodeActivityTest.picture("https://mail.example/client/mobile/auth/confirm.php?code=c0de42"))
        opened(QrCodeLoginActivity::class.java)
    }
}
