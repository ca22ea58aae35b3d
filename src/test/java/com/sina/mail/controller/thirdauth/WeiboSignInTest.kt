package com.sina.mail.controller.thirdauth

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.event.TextEvent
import com.google.gson.Gson
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.command.WeiboAuthBindAccountCommand
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.login.MsalAuthHelper
import com.sina.mail.controller.login.MsalAuthImplActivity
import com.sina.mail.controller.login.performLogin
import com.sina.mail.free.R
import com.sina.mail.lib.msal.MsalAuthActivity
import com.sina.mail.model.dvo.gson.FMThirdConnectResponse
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.sina.weibo.sdk.WbSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login screen's Weibo button asks the Weibo app, whose cancel and refusal end the
 * sign-in with their messages; a Microsoft sign-in left on its page, or refused with an error, ends in the failure dialog.
 */
@RunWith(RobolectricTestRunner::class)
class WeiboSignInTest {

    private fun answer(login: LoginActivity, resultCode: Int, data: Intent?): WBAuthActivity {
        login.binding.btnLoginWeibo.performClick()
        val auth = Robolectric.buildActivity(WBAuthActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val sso = shadowOf(auth).nextStartedActivityForResult.intent
        assertEquals(WbSdk.WEIBO_PACKAGE, sso.`package`)
        shadowOf(auth).receiveResult(sso, resultCode, data)
        shadowOf(Looper.getMainLooper()).idle()
        return auth
    }

    @Test
    fun cancelAndRefusalEndTheWeiboSignIn() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = WbSdk.WEIBO_PACKAGE })
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginCheckBox.isChecked = true

        val cancelled = answer(login, Activity.RESULT_CANCELED, null)
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast())
        assertTrue(cancelled.isFinishing)

        val refused = answer(login, Activity.RESULT_OK, Intent().putExtra("error", "access_denied").putExtra("error_code", "21330"))
        assertEquals("access_denied", ShadowToast.getTextOfLatestToast())
        assertTrue(refused.isFinishing)
    }

    /** The answer for a Weibo account with no mailbox, while no screen of the app shows, ends the sign-in. */
    @Test
    fun anUnboundAnswerWithNoScreenShownEndsTheSignIn() {
        MailApp.getInstance2().currentActivity = null
        val command = WeiboAuthBindAccountCommand("token", 0, null)
        EventBus.getDefault().register(command)
        val answer = Gson().fromJson("{\"binding\":false,\"email\":\"ann@sina.cn\"}", FMThirdConnectResponse::class.java)
        EventBus.getDefault().post(TextEvent("requestThirdConnectWeibo", null, true, answer))
        assertFalse(EventBus.getDefault().isRegistered(command))
    }

    /** A page of an earlier test that Robolectric finished but never destroyed holds the sign-in open. */
    @Before
    fun noPendingMicrosoftSignIn() {
        MsalAuthActivity.pendingContinuation = null
    }

    /** Opens the Microsoft page for an outlook.com address from [login], as its sign-in does. */
    private fun microsoftPage(login: LoginActivity): MsalAuthImplActivity {
        login.lifecycleScope.launch { login.performLogin("ann@outlook.com", "") }
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(MsalAuthImplActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    private fun assertFailureDialog(login: LoginActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = login.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as BaseAlertDialog
        assertEquals("账号登录失败", dialog.requireView().findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
    }

    @Test
    fun microsoftPageLeftEndsInTheFailureDialog() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        microsoftPage(login).finish()
        assertFailureDialog(login)
    }

    /** The page comes back to the app's redirect address with an error: the page shows it and closes, and the sign-in fails. */
    @Test
    fun microsoftErrorRedirectShowsTheErrorAndEndsInTheFailureDialog() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val page = microsoftPage(login)
        val web = page.getContainerLayout().getChildAt(0) as WebView
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, MsalAuthHelper.CONFIG.signupRedirectUri + "?error=server_error"))
        assertEquals("server_error", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertFailureDialog(login)
    }
}
