package com.sina.mail.controller

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.account.SettingsMenuBuilder
import com.sina.mail.controller.privacy.PrivacyProtocolActivity
import com.sina.mail.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: the first launch asks for the privacy consent, and once it is given goes on to the guide. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstLaunchAsksForConsentThenShowsTheGuide() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val entry = Robolectric.buildActivity(FreeEntryActivity::class.java).setup()
        val consent = app.nextStartedActivity
        assertEquals(PrivacyProtocolActivity::class.java.name, consent.component!!.className)
        assertFalse(SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted)

        val privacy = Robolectric.buildActivity(PrivacyProtocolActivity::class.java, consent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = privacy.supportFragmentManager.findFragmentByTag("privacyDialogTag") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnAlertDialogPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted)

        entry.pause().resume()
        assertEquals(GuideActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
