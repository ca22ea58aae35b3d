package com.sina.mail.controller

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import com.sina.mail.controller.ad.SplashAdActivity
import com.sina.mail.controller.ad.SplashPromotionActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.FreeMailApp
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.privacy.PrivacyProtocolActivity
import com.sina.mail.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the app's start, from FreeMailApp and the launcher screen through consent and guide. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** The app's singletons outlive a test's app: each test starts from this app's own store. */
    @Before
    fun freshSingletons() {
        AccountManager.instance = null
        SettingsMenuBuilder.instance = null
        SplashAdActivity.launched = false
        SplashPromotionActivity.launched = false
        // MailCore's store outlives a test's app too: accounts other tests signed in are removed.
        runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll().forEach { it.connect() } }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen started; the route by accounts goes on after a read on another thread. */
    private fun nextScreen(): String? {
        repeat(500) {
            idle()
            shadowOf(app).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    private fun alert(activity: AppCompatActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as BaseAlertDialog

    private fun click(dialog: BaseAlertDialog, id: Int) {
        dialog.requireView().requireViewById<View>(id).performClick()
        idle()
    }

    private fun launcher() = Robolectric.buildActivity(
        FreeEntryActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().also { idle() }

    @Test
    fun firstStartAsksConsentThenShowsGuideThenLogin() {
        assertTrue(app is FreeMailApp)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
        val entry = launcher()
        assertEquals(PrivacyProtocolActivity::class.java.name, nextScreen())

        val consent = Robolectric.buildActivity(PrivacyProtocolActivity::class.java).setup().get()
        idle()
        click(alert(consent, "privacyDialogTag"), R.id.btnAlertDialogPositive)
        assertTrue(SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted)
        consent.findViewById<View>(R.id.personalPrivacyAgree).performClick()
        idle()
        assertTrue(consent.isFinishing)

        entry.pause().resume()
        idle()
        assertEquals(GuideActivity::class.java.name, nextScreen())
        entry.pause().resume()
        idle()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun laterStartSkipsConsentAndGuide() {
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
        launcher()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }
}
