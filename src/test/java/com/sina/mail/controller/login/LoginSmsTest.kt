package com.sina.mail.controller.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.common.CommonUtils
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.newcore.setting.SettingsScreens
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A sign-in that the server holds for the phone check opens it; a texted code passes
 * it and the sign-in goes on to the inbox; an up-link text passes it too.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSmsTest {

    /** Types [phone] on the phone check screen; the screen that asks for the code or the up-link text opens. */
    private fun askForCode(verifyIntent: Intent, phone: String): Pair<LoginVerifyPhoneActivity, Intent> {
        val verify = Robolectric.buildActivity(LoginVerifyPhoneActivity::class.java, verifyIntent).setup().get()
        verify.findViewById<EditText>(R.id.etUnRegEmailPrefix).setText(phone)
        verify.findViewById<View>(R.id.btnVerify).performClick()
        // the inbox of an earlier sign-in may also stand among the screens started for a result
        return verify to poll {
            generateSequence { shadowOf(verify).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className?.startsWith("com.sina.mail.controller.login.") == true }
        }!!
    }

    /** 0086's ▼ lists the countries; a pick sets the code and the number rule that 下一步 checks. */
    @Test
    fun aCountryPickedOnThePhoneCheckSetsItsCodeAndNumberRule() {
        val account = RestServerRule.newAccount().apply { phoneCheck = true }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.run { loginCheckBox.isChecked = true; etLoginEmail.setText(account.email); etLoginPwd.setText("secret"); btnLoginSubmit.performClick() }
        val check = poll { shadowOf(login).nextStartedActivityForResult }!!.intent
        val verify = Robolectric.buildActivity(LoginVerifyPhoneActivity::class.java, check).setup().get()
        verify.findViewById<View>(R.id.iv_phone_code).performClick()
        val sheet = poll { (verify.supportFragmentManager.findFragmentByTag("phoneCodeDialog") as? BaseBottomSheetDialog)?.view }!!
        SettingsScreens.tapRow(sheet.findViewById(R.id.ppbListRV), "中国香港")
        assertEquals("00852", verify.findViewById<TextView>(R.id.tv_phone_code).text.toString())
        // a Hong Kong number passes the rule and is texted its code
        verify.findViewById<EditText>(R.id.etUnRegEmailPrefix).setText("91234567")
        verify.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals("85291234567", poll { shadowOf(verify).nextStartedActivityForResult }!!.intent.getStringExtra("phoneNumber"))
    }

    /** The progress that 下一步 shows on the phone check ends once the code is asked for. */
    @Test
    fun phoneCheckProgressEndsOnceTheCodeIsAskedFor() {
        val account = RestServerRule.newAccount().apply { phoneCheck = true }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.run { loginCheckBox.isChecked = true; etLoginEmail.setText(account.email); etLoginPwd.setText("secret"); btnLoginSubmit.performClick() }
        val (verify, _) = askForCode(poll { shadowOf(login).nextStartedActivityForResult }!!.intent, "13800000005")
        assertNotNull(poll { Unit.takeIf { verify.supportFragmentManager.findFragmentByTag(BaseActivity.FTAG_DEFAULT_PROGRESS) == null } })
    }

    /** A resend countdown that runs out while the code screen is away gives its button back when the screen returns. */
    @Test
    fun aCountdownThatEndsWhileTheScreenIsAwayGivesTheButtonBack() {
        val account = RestServerRule.newAccount().apply { phoneCheck = true }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.run { loginCheckBox.isChecked = true; etLoginEmail.setText(account.email); etLoginPwd.setText("secret"); btnLoginSubmit.performClick() }
        val (_, smsIntent) = askForCode(poll { shadowOf(login).nextStartedActivityForResult }!!.intent, "13800000006")
        val sms = Robolectric.buildActivity(LoginSmsVerifyActivity::class.java, smsIntent).setup()
        val button = sms.get().findViewById<TextView>(R.id.smsCodeSendVerify)
        assertEquals(false, button.isEnabled)
        sms.pause()
        // the countdown's 60 s, which started at the stored click time, run out while the screen is away
        CommonUtils.putPreference("VerifyCodeLastClick", "lastClickKey", System.currentTimeMillis() - 61_000).commit()
        sms.resume()
        assertEquals(true, button.isEnabled)
        assertEquals(sms.get().getString(R.string.resend), button.text.toString())
    }

    @Test
    fun phoneCheckPassesByTextedCodeOrUpLinkText() {
        val server = RestServerRule.server
        val account = RestServerRule.newAccount().apply { phoneCheck = true }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginCheckBox.isChecked = true
        login.binding.etLoginEmail.setText(account.email)
        login.binding.etLoginPwd.setText("secret")
        login.binding.btnLoginSubmit.performClick()
        val check = poll { shadowOf(login).nextStartedActivityForResult }!!.intent
        assertEquals(false, check.getBooleanExtra("kHasBinding", true))

        val (verify, smsIntent) = askForCode(check, "13800000003")
        val sms = Robolectric.buildActivity(LoginSmsVerifyActivity::class.java, smsIntent).setup().get()
        val code = server.textedCode("8613800000003")!!
        // A code with one digit changed is refused, and the screen says so.
        sms.findViewById<EditText>(R.id.etSmsCodeVerifyCode).setText(code.dropLast(1) + (code.last().digitToInt() + 1) % 10)
        sms.findViewById<View>(R.id.smsCodeNext).performClick()
        poll { ShadowToast.getTextOfLatestToast()?.takeIf { it == "验证码错误，请重新输入验证码" } }
        sms.findViewById<EditText>(R.id.etSmsCodeVerifyCode).setText(code)
        sms.findViewById<View>(R.id.smsCodeNext).performClick()
        poll { sms.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
        shadowOf(verify).receiveResult(smsIntent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // the passed check signs in again, to the inbox
        shadowOf(login).receiveResult(check, Activity.RESULT_OK, null)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val inbox = "com.sina.mail.controller.maillist.MessageListActivity2"
        assertEquals(inbox, poll { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == inbox } }?.component?.className)

        server.uplinkNumber = "10690000"
        try {
            val (_, intent) = askForCode(check, "13800000004")
            assertEquals(LoginUpLinkSmsActivity::class.java.name, intent.component!!.className)
            val upLink = Robolectric.buildActivity(LoginUpLinkSmsActivity::class.java, intent).setup().get()
            server.receiveText("8613800000004", intent.getStringExtra("msg")!!)
            upLink.findViewById<View>(R.id.sendMsg).performClick()
            poll { upLink.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(upLink).resultCode)
        } finally {
            server.uplinkNumber = null
        }
    }
}
