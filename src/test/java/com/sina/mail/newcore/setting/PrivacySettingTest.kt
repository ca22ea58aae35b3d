/*
 * Opens PrivacyProtocolSettingActivity, clicks its reset text and confirms the alert with the
 * positive button. It then polls until Robolectric's ActivityManager shadow reports that the app's
 * user data was cleared.
 */
package com.sina.mail.newcore.setting

import android.app.ActivityManager
import android.content.Context
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Resetting the privacy protocol, once confirmed, wipes the app's data. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingTest {

    @Test
    fun confirmedResetClearsTheAppData() {
        val screen = start(PrivacyProtocolSettingActivity::class.java)
        screen.findViewById<android.view.View>(R.id.resetText).performClick()
        tapAlert(screen, positive = true)
        val am = screen.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        SettingsScreens.waitFor { shadowOf(am).isApplicationUserDataCleared }
    }
}
