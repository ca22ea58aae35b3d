/*
 * Starts the web screen under Robolectric with a title and an address, and checks that the shared
 * web view was asked to load that address. It then hands the screen a link carrying rt=go:vipup
 * and expects the link to be taken and VipCenterActivity to be started.
 */
package com.sina.mail.controller.webview

import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.newcore.setting.SettingsScreens.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An in-app web page opens the address it is given, and an app link goes to its screen. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun pageOpensItsAddressAndAppLinksOpenTheirScreen() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://help.mailhost.example/faq"
        val screen = start(CommonWebViewActivity::class.java, CommonWebViewActivity.createIntent(app, "Help", url, -2L, false))
        val webView = CommonWebViewManager.INSTANCE.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        assertTrue(screen.onUrlIntercepted(webView, "https://portal.example/m?rt=go:vipup"))
        // Robolectric records started intents instead of running them, and nextStartedActivity
        // takes the oldest one, which is the intent the intercepted link sent.
        assertEquals(VipCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
