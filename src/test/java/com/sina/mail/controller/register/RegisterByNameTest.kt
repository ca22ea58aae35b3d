/*
 * Robolectric tests drive registering by a chosen name, starting from the login screen's register
 * button and using the SettingsScreens helpers. start opens a screen, next() returns the activity
 * that the last click started, and settle lets the click's work finish first. The first test
 * checks the local name check, then follows the VIP mailbox's navigation graph to its password
 * step. The second test starts from a fresh old-API server and polls until the refusal dialog has
 * a view.
 */
package com.sina.mail.controller.register

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Registering by a chosen name and as a VIP mailbox, as far as the code goes here: the name's check at
 * the service (1/register/check_email) is sealed with the service's key (see README), so the service refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterByNameTest {

    @Test
    fun loginScreenOpensTheNameStepAndTheVipMailboxLeadsToItsName() {
        // The register button starts the name step, which next() then returns, cast to its
        // activity type.
        start(LoginActivity::class.java).binding.btnLoginRegister.performClick()
        val byName = next() as RegisterCharacterEmailActivity
        // Two characters are too short. The error is read straight after the click, so the check
        // has already run by then and put its text on the TextInputLayout.
        byName.findViewById<EditText>(R.id.etRegEmailPrefix).setText("ab")
        byName.findViewById<View>(R.id.character_next).performClick()
        assertEquals("邮箱名太短", byName.findViewById<TextInputLayout>(R.id.tilRegEmail).error.toString())

        byName.findViewById<View>(R.id.character_register_vipEmail).performClick()
        // The click's pending work is settled before next() picks up the VIP screen.
        settle()
        val vip = next() as RegisterVipEmailActivity
        // The terms box is ticked before next is pressed, and the assertion below then finds the
        // graph on register_character.
        vip.findViewById<CheckBox>(R.id.cbRegTos).isChecked = true
        vip.findViewById<View>(R.id.vipChooseCombo_next).performClick()
        settle()
        // The nav controller belongs to the NavHostFragment in mainBlankFragment. The !! fails the
        // test if that host is absent.
        val nav = NavHostFragment.findNavController(vip.supportFragmentManager.findFragmentById(R.id.mainBlankFragment)!!)
        assertEquals(R.id.register_character, nav.currentDestination!!.id)
        // A name that passes its check leads to the password step, which offers no step that registers nothing.
        nav.navigate(R.id.vipNextToPassword, Bundle().apply { putParcelable("k_register", RegisterModel(2).apply { email = "abcdef@vip.sina.com" }) })
        settle()
        assertEquals(View.GONE, vip.findViewById<View>(R.id.password_up).visibility)
    }

    @Test
    fun aRefusedNameCheckShowsTheRefusalsMessage() {
        // The old API server is reset so the name check below goes to a fresh instance.
        RestServerRule.freshOldApi()
        start(LoginActivity::class.java).binding.btnLoginRegister.performClick()
        val byName = next() as RegisterCharacterEmailActivity
        byName.findViewById<EditText>(R.id.etRegEmailPrefix).setText("abcdef")
        byName.findViewById<View>(R.id.character_next).performClick()
        // poll retries the block until the dialog tagged "BaseAlertDialog" has a view. The !!
        // fails the test if it never does.
        val refusal = poll {
            (byName.supportFragmentManager.findFragmentByTag("BaseAlertDialog") as? BaseAlertDialog)?.view
        }!!
        // The whole text is compared, with the code appearing twice, exactly as the dialog shows
        // it.
        assertEquals("发生错误啦（10520）（10520）", refusal.findViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
    }
}
