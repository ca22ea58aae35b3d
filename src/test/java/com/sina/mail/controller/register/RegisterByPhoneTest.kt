/*
 * Robolectric tests walk a phone number through registration and through the success screen's
 * links, all against the shared RestServerRule server. The first two tests launch performLogin for
 * an unknown phone, poll for the offer dialog and accept it. They then build each following screen
 * from the intent that the previous one started, taken in order by nextScreen. The server's
 * uplinkNumber decides the path: when it is set, the user texts a message up; when it is null, a
 * code is texted down. The first test sets it and clears it in finally, so later tests on the same
 * server take the code path. The last two tests build RegisterSuccessActivity directly from
 * newIntent with a RegisterModel and check where its buttons lead.
 */
package com.sina.mail.controller.register

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseApp
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.login.BindMailMessageUploadActivity
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.login.performLogin
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A phone without a mailbox signing in is offered one (1/register/check_phonemail), sends
 * the up-link text (1/register/verify_phone), opens it (1/register/register_freemail) and ends on the
 * success screen with the mailbox signed in.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterByPhoneTest {

    /**
     * nextStartedActivity hands out each started intent once, so successive calls return the
     * screens in the order they were started. The !! fails the test if poll never yields one.
     */
    private fun nextScreen(): Intent = poll { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!

    @Test
    fun phoneOpensAMailboxAndEntersIt() {
        val server = RestServerRule.server
        // The eight digits are nanoTime modulo 100,000,000, left-padded with zeros. For example,
        // 4321 becomes "13900004321", an 11-digit number that differs between runs.
        val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // A non-null up-link number makes the server offer the text-up path. The finally block
        // sets it back to null.
        server.uplinkNumber = "10690000"
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // performLogin suspends, so it is launched in the activity's scope and not awaited.
            // The test polls for the dialog it leads to.
            login.lifecycleScope.launch { login.performLogin(phone, "secret1") }
            // takeIf waits until the dialog has created its view, since the positive button is
            // looked up in that view.
            val offer = poll { (login.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as? BaseAlertDialog)?.takeIf { it.view != null } }!!
            offer.requireView().findViewById<View>(R.id.btnAlertDialogPositive).performClick()

            // Each screen is built from the intent its predecessor started, so that intent's
            // extras reach it.
            val verify = Robolectric.buildActivity(BindMailVerifyPhoneActivity::class.java, nextScreen()).setup().get()
            verify.findViewById<View>(R.id.btnRegSendVerify).performClick()
            val upload = Robolectric.buildActivity(BindMailMessageUploadActivity::class.java, nextScreen()).setup().get()
            // the user texts the shown message to the shown number
            server.receiveText(phone, upload.registerModel!!.upload_mesage)
            upload.findViewById<View>(R.id.messageVerificationComplete).performClick()

            // The new mailbox's address is the phone number at the server's registration domain.
            val email = "$phone@${RestMailServer.REGISTER_DOMAIN}"
            val success = Robolectric.buildActivity(RegisterSuccessActivity::class.java, nextScreen()).setup().get()
            // The test waits on the IO dispatcher until the account repository holds the new
            // account, before pressing enter.
            poll { runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(email) } }
            success.findViewById<View>(R.id.registerSuccess_enter).performClick()
            // The message list is matched by class name as a string.
            assertEquals("com.sina.mail.controller.maillist.MessageListActivity2", nextScreen().component!!.className)
            assertNotNull(server.account(email))
        } finally {
            server.uplinkNumber = null
        }
    }

    /** Without an up-link number the phone is texted a code; the code opens the mailbox on the success screen. */
    @Test
    fun aTextedCodeOpensTheMailboxOnTheSuccessScreen() {
        val server = RestServerRule.server
        // The "138" prefix keeps this number apart from the up-link test's "139" numbers. It is
        // built the same way.
        val phone = "138" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.lifecycleScope.launch { login.performLogin(phone, "secret1") }
        val offer = poll { (login.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as? BaseAlertDialog)?.takeIf { it.view != null } }!!
        offer.requireView().findViewById<View>(R.id.btnAlertDialogPositive).performClick()

        val verify = Robolectric.buildActivity(BindMailVerifyPhoneActivity::class.java, nextScreen()).setup().get()
        verify.findViewById<View>(R.id.btnRegSendVerify).performClick()
        // poll waits until the server has recorded a code texted to this phone, then types that
        // code.
        verify.findViewById<EditText>(R.id.etRegVerifyCode).setText(poll { server.textedCode(phone) }!!)
        verify.findViewById<View>(R.id.verificationCodeNext).performClick()
        // A correct code leads straight to the success screen, with no upload step.
        assertEquals(RegisterSuccessActivity::class.java.name, nextScreen().component!!.className)
        assertNotNull(server.account("$phone@${RestMailServer.REGISTER_DOMAIN}"))
    }

    /** A VIP combo's new mailbox, signed in on its success screen, pays in the VIP centre (立即支付). */
    @Test
    fun aVipComboMailboxsPayNowOpensTheVipCentreForIt() {
        // The account already exists on the server. The model's VIP combo fields are what the
        // success screen is given for paying.
        val email = RestServerRule.newAccount().email
        val model = RegisterModel(2).apply { this.email = email; password = "secret"; vipComboName = "VIP"; vipComboFee = 12; vipMailType = 5 }
        val success = Robolectric.buildActivity(RegisterSuccessActivity::class.java,
            RegisterSuccessActivity.newIntent(RuntimeEnvironment.getApplication(), model)).setup().get()
        // Pay-now is pressed only once the account is in the repository.
        poll { runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(email) } }
        success.findViewById<View>(R.id.registerSuccess_vipPayNow).performClick()
        // The VIP centre's "authKey" extra is an Auto key carrying the new mailbox's address.
        assertEquals(email, nextScreen().getParcelableExtra<VipCenterActivity.AuthKey.Auto>("authKey")!!.email)
    }

    /** An activated mailbox's 开通F+会员 waits for its settings, then enters the mailbox, which opens F+ for it. */
    @Test
    fun anActivatedMailboxsFPlusLinkEntersTheMailboxToOpenFPlus() {
        val email = RestServerRule.newAccount().email
        // The model type here is 3, with only an address and a password.
        val success = Robolectric.buildActivity(RegisterSuccessActivity::class.java, RegisterSuccessActivity.newIntent(
            RuntimeEnvironment.getApplication(), RegisterModel(3).apply { this.email = email; password = "secret" })).setup().get()
        success.findViewById<View>(R.id.registerSuccess_gotoFPlus).performClick()
        assertEquals("com.sina.mail.controller.maillist.MessageListActivity2", nextScreen().component!!.className)
        // The address is passed to the message list through the app's one-shot bundle, under
        // "kOpenFPlusFromRegister".
        assertEquals(email, BaseApp.instance.oneShotBundle.bundle.getString("kOpenFPlusFromRegister"))
    }
}
