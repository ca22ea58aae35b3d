/*
 * Signs in a mailbox the replacement server marks frozen, with a phone and a request already
 * submitted, through the login screen, then confirms the offer and checks the intent that follows.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.view.View
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.free.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A frozen mailbox signing in is offered the unfreeze, which checks it and opens the unfreeze screen. */
@RunWith(RobolectricTestRunner::class)
class UnfreezeTest {

    @Test
    fun frozenMailboxSignInLeadsToTheUnfreezeScreen() {
        val account = RestServerRule.newAccount().apply { frozen = true; phone = "13800000000"; unfreezeSubmitted = true }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginCheckBox.isChecked = true
        login.binding.etLoginEmail.setText(account.email)
        login.binding.etLoginPwd.setText("secret")
        login.binding.btnLoginSubmit.performClick()

        // The dialog fragment can be found before its view exists, so takeIf keeps polling until
        // the view is there; the final !! fails the test if poll gives up.
        val dialog = poll { (login.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as? BaseAlertDialog)?.takeIf { it.view != null } }!!
        dialog.requireView().findViewById<View>(R.id.btnAlertDialogPositive).performClick()
        // The screen starts only after the confirm tap's check ends, so this polls the
        // application's started intents, and reading one consumes it.
        val next = poll { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(UnfreezeActivity::class.java.name, next.component!!.className)
        assertEquals(account.email, next.getStringExtra("k_email"))
        assertEquals(true, next.getBooleanExtra("k_need_result", false))
    }
}
