package app.badge

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.SettingsScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The inbox the app opens puts its unread count on the launcher badge; removing the last account clears it. */
@RunWith(RobolectricTestRunner::class)
class BadgeManagerTest {

    @Test
    fun inboxUnreadCountGoesToTheLauncherAndClearsWithTheLastAccount() {
        // The test expects badge counts only as broadcasts with the action counts() filters on,
        // which it gets with the brand set to vivo.
        ShadowBuild.setBrand("vivo")
        val app = RuntimeEnvironment.getApplication()
        // Every count sent so far, oldest first; a broadcast without the extra reads as -1.
        fun counts() = shadowOf(app).broadcastIntents.filter { it.action == "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM" }
            .map { it.getIntExtra("notificationNum", -1) }
        MailListJobsTest.fresh()
        val a = RestServerRule.newAccount()
        val b = RestServerRule.newAccount()
        MailListJobsTest.send(b, a.email, "one")
        MailListJobsTest.send(b, a.email, "two")
        MailListJobsTest.signedIn(a)
        MailListJobsTest.start()
        // b sent two mails to a, so a's inbox reports 2 unread.
        MailListJobsTest.idleUntil { counts().lastOrNull() == 2 }

        val screen = SettingsScreens.start(AccountSettingActivity::class.java,
            Intent(app, AccountSettingActivity::class.java).putExtra("email", a.email))
        SettingsScreens.tapRow(screen.findViewById<RecyclerView>(R.id.setting_list), screen.getString(R.string.settings_removeaccount))
        SettingsScreens.tapAlert(screen, positive = true)
        // the inbox, still open, sends 0 as soon as the folders go; the settings' own clearing runs just before login opens
        MailListJobsTest.idleUntil { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        // counts() may hold more than one 0 by now, so only the last one is checked.
        assertEquals(0, counts().last())
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.last().getStringExtra("packageName"))
    }
}
