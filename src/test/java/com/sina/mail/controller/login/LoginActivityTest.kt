/*
 * Drives the login screen under Robolectric against accounts made by RestServerRule. The first
 * test walks the address checks: an empty field, a malformed address, then an address on another
 * host, each shown as the address field's error. It then signs a fresh account in, waits for the
 * inbox screen, and checks the toast and the stored account. Last, it checks that a second login
 * with the same address is refused. The second test submits a wrong password and waits for the
 * alert dialog's title and message.
 */
package com.sina.mail.controller.login

import android.os.Looper
import android.widget.TextView
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screen checks the address, then signs a mailbox of the app's own service in and opens its inbox. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun badAddressesGetTheirMessagesAndTheOwnServiceSignsInToTheInbox() {
        val account = RestServerRule.newAccount()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.binding
        b.loginCheckBox.isChecked = true

        // Both fields are still empty here, yet the error lands on the address field.
        b.btnLoginSubmit.performClick()
        assertEquals("请输入邮箱", b.tilLoginEmail.error)
        b.etLoginEmail.setText("not an address")
        b.btnLoginSubmit.performClick()
        assertEquals("请输入正确的邮箱", b.tilLoginEmail.error)
        b.etLoginEmail.setText("ann@othermail.example")
        b.etLoginPwd.setText("secret")
        b.btnLoginSubmit.performClick()
        assertEquals("暂不支持这款邮箱", b.tilLoginEmail.error)

        b.etLoginEmail.setText(account.email)
        b.btnLoginSubmit.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: String? = null
        // Up to 500 rounds, 20 ms apart (about 10 s). Each round idles the main looper so posted
        // work runs, and the elvis keeps a class name once one is seen.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            next = app.nextStartedActivity?.component?.className ?: next
            if (next != null) break
            Thread.sleep(20)
        }
        assertEquals("com.sina.mail.controller.maillist.MessageListActivity2", next)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // findAccount runs on the IO dispatcher; runBlocking holds the test until it returns.
        assertNotNull(runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(account.email) })

        // the address now signed in is refused the next time
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding
        again.loginCheckBox.isChecked = true
        again.etLoginEmail.setText(account.email)
        again.etLoginPwd.setText("secret")
        again.btnLoginSubmit.performClick()
        assertEquals("该邮箱已经登录过了", again.tilLoginEmail.error)
    }

    /** A wrong password ends in the failure dialog, which says why. */
    @Test
    fun aWrongPasswordEndsInTheFailureDialogWithItsExplanation() {
        val account = RestServerRule.newAccount()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The first test signs in with "secret", so "wrong" fails the check.
        login.binding.run { loginCheckBox.isChecked = true; etLoginEmail.setText(account.email); etLoginPwd.setText("wrong"); btnLoginSubmit.performClick() }
        // The lambda yields null until the fragment tagged BaseAlertDialog exists and has a view,
        // so the finds below run on an inflated dialog.
        val dialog = poll { (login.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as BaseAlertDialog?)?.view }!!
        assertEquals("账号登录失败", dialog.findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
        assertEquals("无法验证您的邮箱账户，可能是由于邮箱或密码输入错误，或者IMAP服务没有正常开启。", dialog.findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
    }
}
