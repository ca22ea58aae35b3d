package com.sina.mail.newcore.setting

import android.graphics.Color
import app.account.hasPaidAccount
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.setting.SettingsScreens.alert
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.tapRow
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import fontscale.FontScaleHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A choice made on a settings screen is stored and read where the app reads it. */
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

    /** The three privacy rows, and 关于's 服务条款 and 隐私政策, open pages that the app ships. */
    @Test
    fun privacyRowsAndAboutsTermsOpenPagesTheAppShips() {
        // Each row is tapped on the settings as they show again (a screen starts one screen until it resumes).
        val tapInSettings = { row: Int -> start(SettingsActivity::class.java).let { tapRow(it.findViewById(R.id.setting_list), it.getString(row)) } }
        val opened = { next(); shadowOf(CommonWebViewManager.INSTANCE.webView).lastLoadedUrl }
        val pages = listOf(R.string.settings_privacy_abstract, R.string.settings_personal_privacy_list, R.string.settings_third_privacy_list)
            .map { tapInSettings(it); opened() }.toMutableList()
        tapInSettings(R.string.settings_about)
        val about = next()
        for (button in listOf(R.id.btn_about_tos, R.id.btn_about_personal_privacy)) {
            about.findViewById<View>(button).performClick()
            pages += opened()
        }
        assertEquals(5, pages.distinct().size)
        for (page in pages) about.assets.open(page.removePrefix("file:///android_asset/")).close()
    }

    /** The subject [subject]'s text size on a row of [list], [a]'s mail. */
    private fun subjectSize(list: MessageListActivity2, a: RestMailServer.Account, subject: String): Float {
        MailListJobsTest.idleUntil { MailListJobsTest.rows(list, a).isNotEmpty() }
        val rows = list.findViewById<RecyclerView>(R.id.swipe_target).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return ArrayList<View>().also { rows.findViewsWithText(it, subject, View.FIND_VIEWS_WITH_TEXT) }
            .map { it as TextView }.first { it.text.toString() == subject }.textSize
    }

    /**
     * The text size: the size picked is stored once the screen's restart is confirmed, the restarted list's text
     * is larger by its measure, and the size is checked when the screen opens again.
     */
    @Test
    fun textSizePickedIsStoredAndMakesTheListsTextLargerAfterTheRestart() {
        MailListJobsTest.fresh()
        val a = MailListJobsTest.signedIn()
        MailListJobsTest.send(RestServerRule.newAccount(), a.email, "large")
        val standard = subjectSize(MailListJobsTest.start(), a, "large")
        val settings = start(SettingsActivity::class.java)
        tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), settings.getString(R.string.settings_text_size))
        val screen = next() as TextSizeScaleActivity
        try {
            ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "特大", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            screen.onBackPressed()
            tapAlert(screen, positive = true)
            assertEquals(standard * 1.4f, subjectSize(next() as MessageListActivity2, a, "large"), 0.5f) // a text size is whole pixels
            FontScaleHelper.cachedScale = -1 // as the restarted app does, the level is read from the store
            assertTrue(start(TextSizeScaleActivity::class.java).findViewById<MaterialButton>(R.id.extraLargeButton).isChecked)
        } finally {
            // The store and the level outlive a test's app: back to the default size for the tests that follow.
            DSUtil.removeSync(MailApp.getInstance(), "app_pref_common", FontScaleHelper.scaleKey)
            FontScaleHelper.cachedScale = -1
        }
    }

    /** 暗色模式 picked on the display-mode sheet gives the screens opened after it a dark background. */
    @Test
    fun nightModePickedGivesTheScreensADarkBackground() {
        // Earlier tests' activities in this JVM are still registered with AppCompat, which would recreate them too.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        val settings = start(SettingsActivity::class.java)
        try {
            tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), settings.getString(R.string.night_mode))
            val sheet = settings.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().last()
            var choice: View = ArrayList<View>().also { sheet.requireView().findViewsWithText(it, settings.getString(R.string.night_mode), View.FIND_VIEWS_WITH_TEXT) }.first()
            while (!choice.isClickable) choice = choice.parent as View
            choice.performClick()
            settle()
            val background = TypedValue().also { start(SettingsActivity::class.java).theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
            assertTrue(Color.luminance(background) < 0.2f)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** The settings with a mailbox of the app's service signed in, their row [title] tapped. */
    private fun settingsWithAMailboxTapping(title: Int): SettingsActivity {
        RestServerRule.forgetSignIns()
        signIn(RestServerRule.newAccount().email)
        val settings = start(SettingsActivity::class.java)
        tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), settings.getString(title))
        return settings
    }

    private fun fromSettingsWithAMailbox(title: Int): android.app.Activity = settingsWithAMailboxTapping(title).let { next() }

    /** An account's new-mail reminder shows its title, switch and options, and its switch turned off hides the options. */
    @Test
    fun newMailReminderShowsItsWordsAndHidesItsOptionsWhenOff() {
        RestServerRule.forgetSignIns()
        val email = RestServerRule.newAccount().email
        signIn(email)
        val settings = start(SettingsActivity::class.java)
        tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), email)
        val account = next()
        tapRow(account.findViewById<RecyclerView>(R.id.setting_list), account.getString(R.string.settings_alert_account_enable))
        val screen = next() as NewEmailReminderActivity
        assertEquals(screen.getString(R.string.settings_alert_account_enable), screen.toolbar!!.title)
        assertEquals(screen.getString(R.string.settings_alert_account_enable), screen.binding.reminderSwitch.text)
        assertTrue(screen.binding.secondRadio.isShown)
        assertEquals(screen.getString(R.string.settings_alert_account_inbox), screen.binding.secondRadio.text)

        screen.binding.reminderSwitch.performClick()
        assertFalse(PushSettingsManager.getBooleanPref(email, "alertEnabledKey"))
        assertFalse(screen.binding.firstRow.isShown || screen.binding.secondRow.isShown)
    }

    /** Other functions, turning AI on with a mailbox signed in asks for the AI consent; given, AI is on. */
    @Test
    fun aiIsTurnedOnWithTheConsent() {
        val screen = fromSettingsWithAMailbox(R.string.settings_other_func_management) as OtherFuncManagerActivity
        screen.binding.switchItem.toggle.performClick()
        settle()
        tapAlert(screen, positive = true)
        assertTrue(screen.binding.switchItem.toggle.isChecked)
    }

    /** The VIP app icon, applied by a mailbox without a paid service, asks to open VIP first. */
    @Test
    fun vipIconAsksAnUnpaidMailboxToOpenVip() {
        val screen = fromSettingsWithAMailbox(R.string.app_icon) as AppIconChangeActivity
        screen.binding.option2Root.performClick()
        screen.binding.doneBtn.performClick()
        assertEquals(screen.getString(R.string.vip_open_app_icon_tip), alert(screen).findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
    }

    /** With the VIP icon in use, the app-icon row tells a mailbox without a paid service that its VIP has ended. */
    @Test
    fun appIconRowTellsThatVipHasEnded() {
        runBlocking { saveAppEntry(true) }
        try {
            val settings = settingsWithAMailboxTapping(R.string.app_icon)
            assertEquals(settings.getString(R.string.vip_expired_app_icon_tip), alert(settings).findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        } finally {
            runBlocking { saveAppEntry(false) }
        }
    }

    /** The VIP icon applied on the icon screen (by a mailbox with F+) is the one the settings' app-icon row reads. */
    @Test
    fun appliedVipIconIsTheOneTheAppIconRowReads() {
        val paid = RestServerRule.newAccount()
        // Bought (the server has the payment), as the pay tests do.
        RestServerRule.server.paid.placeOrder(paid.email, "fplus", "F+会员", "98", 1, 3).paid = true
        RestServerRule.forgetSignIns()
        signIn(paid.email)
        SettingsScreens.waitFor { runBlocking(kotlinx.coroutines.Dispatchers.IO) { hasPaidAccount() } } // the sign-in's settings fetch runs on after it
        try {
            val settings = start(SettingsActivity::class.java)
            tapRow(settings.findViewById<RecyclerView>(R.id.setting_list), settings.getString(R.string.app_icon))
            val screen = next() as AppIconChangeActivity
            screen.binding.option2Root.performClick()
            screen.binding.doneBtn.performClick()
            tapAlert(screen, positive = true)
            // A mailbox without F+ is told by the row that its VIP has ended.
            val again = settingsWithAMailboxTapping(R.string.app_icon)
            assertEquals(again.getString(R.string.vip_expired_app_icon_tip), alert(again).findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        } finally {
            runBlocking { saveAppEntry(false) }
        }
    }
}
