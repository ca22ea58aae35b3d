package com.sina.mail.newcore.setting

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.free.R
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapRow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: a choice made on a settings screen is stored and read where the app reads it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun personalisedAdSwitch(screen: PersonalizedSettingActivity): SwitchCompat =
        screen.findViewById<View>(R.id.firstSwitch).findViewById(R.id.switchSettings)

    @Test
    fun personalisedAdChoiceIsStoredAndShownAgain() {
        val settings = start(SettingsActivity::class.java)
        tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), settings.getString(R.string.settings_personalized))
        val screen = next() as PersonalizedSettingActivity
        val toggle = personalisedAdSwitch(screen)
        assertTrue(toggle.isChecked)

        toggle.performClick()
        assertFalse(PushSettingsManager.isPersonalizedAdAllowed())
        assertFalse(personalisedAdSwitch(start(PersonalizedSettingActivity::class.java)).isChecked)
    }
}
