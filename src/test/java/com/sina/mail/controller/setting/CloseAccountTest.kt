package com.sina.mail.controller.setting

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.setting.shutdown.bindphone.ShutdownBindPhoneActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsActivity
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.tapRow
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the account's settings, an account with a bound phone is closed at the service once the texted code is entered. */
@RunWith(RobolectricTestRunner::class)
class CloseAccountTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = RestServerRule.server

    @Test
    fun accountClosesAfterThePhoneCode() {
        val mailbox = RestServerRule.newAccount()
        mailbox.phone = "13800000000"
        close(mailbox, ShutdownBindPhoneActivity::class.java.name, mailbox.phone)
    }

    /** With the service asking for an up-link text, the text the phone sends stands for the code. */
    @Test
    fun accountClosesAfterAnUpLinkText() {
        val mailbox = RestServerRule.newAccount()
        mailbox.phone = "13800000002"
        server.uplinkNumber = "10690000"
        try {
            close(mailbox, ShutdownBindPhoneActivity::class.java.name, mailbox.phone)
        } finally {
            server.uplinkNumber = null
        }
    }

    /**
     * A mailbox without a bound phone is closed through a phone the user gives (ShutdownUnBindActivity);
     * with another account left, the closing's confirm opens the settings screen of MailCore's accounts.
     */
    @Test
    fun accountWithoutPhoneClosesThroughTheGivenPhone() {
        signIn(RestServerRule.newAccount().email)
        val steps = close(RestServerRule.newAccount(), "com.sina.mail.controller.setting.shutdown.unbindphone.ShutdownUnBindActivity", "13800000077")
        tapAlert(steps, positive = true)
        assertEquals(SettingsActivity::class.java.name, generateSequence { shadowOf(app).nextStartedActivity }.last().component!!.className)
    }

    /** Closes [mailbox] from its account settings, through the steps screen [stepsClass] and the code texted to [phone]. */
    private fun close(mailbox: RestMailServer.Account, stepsClass: String, phone: String): FragmentActivity {
        signIn(mailbox.email)
        // The device's id, which a phone has and Robolectric leaves unset: the closing request is signed with it.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61")

        val settings = start(AccountSettingActivity::class.java,
            Intent(app, AccountSettingActivity::class.java).putExtra("email", mailbox.email))
        shadowOf(settings).clickMenuItem(R.id.action_more)
        settle()
        val sheet = settings.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().last()
        tapRow(sheet.requireView().findViewById<RecyclerView>(R.id.ppbListRV), settings.getString(R.string.setting_shutdown_account))
        val first = next() as ShutdownAccountActivity

        first.findViewById<View>(R.id.shutdown_account_next).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val steps = next() as FragmentActivity
        assertEquals(stepsClass, steps.javaClass.name)

        steps.findViewById<EditText>(R.id.etRegEmailPrefix).setText(phone)
        steps.findViewById<View>(R.id.inputPhoneNext).performClick()
        waitFor { steps.findViewById<View>(R.id.etSmsCodeVerifyCode) != null || steps.findViewById<View>(R.id.upLink_Complete) != null }
        if (server.uplinkNumber != null) {
            // the phone texts the shown message to the service's number, then 开始验证
            server.receiveText(phone, server.textedCode(phone))
            steps.findViewById<View>(R.id.upLink_Complete).performClick()
        } else {
            steps.findViewById<EditText>(R.id.etSmsCodeVerifyCode).setText(server.textedCode(phone))
            steps.findViewById<View>(R.id.smsCodeNext).performClick()
        }
        waitFor { steps.findViewById<View>(R.id.shutdownAccountAgree) != null }
        steps.findViewById<View>(R.id.shutdownAccountAgree).performClick()

        waitFor { server.account(mailbox.email) == null }
        waitFor { runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(mailbox.email) } == null }
        return steps
    }
}
