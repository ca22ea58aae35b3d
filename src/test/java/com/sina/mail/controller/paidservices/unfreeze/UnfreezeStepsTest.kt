package com.sina.mail.controller.paidservices.unfreeze

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The steps after the login screen opens the unfreeze screen (UnfreezeTest): a request
 * already made shows its result; the free way checks the mailbox at the service (1/auth/active/status) and asks a mailbox with a bound phone for
 * that phone. The phone's check that follows is sealed with the service's key (see README).
 */
@RunWith(RobolectricTestRunner::class)
class UnfreezeStepsTest {

    /** The unfreeze screen as the login screen opens it for a frozen mailbox with a phone. */
    private fun unfreeze(submitted: Boolean): UnfreezeActivity {
        val account = RestServerRule.newAccount().apply { frozen = true; phone = "13800000000"; unfreezeSubmitted = submitted }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return start(UnfreezeActivity::class.java, UnfreezeActivity.newIntent(login, account.email, "secret", submitted))
    }

    private fun nav(screen: UnfreezeActivity) =
        (screen.supportFragmentManager.findFragmentById(R.id.unfreezeContainView) as NavHostFragment).navController

    @Test
    fun requestAlreadySubmittedShowsTheResultPage() {
        val screen = unfreeze(submitted = true)
        waitFor { nav(screen).currentDestination?.id == R.id.unfreezeResult }
        assertEquals("解冻申请已提交", screen.findViewById<TextView>(R.id.unfreezeResultSubmitted).text.toString())
    }

    @Test
    fun freeWayAsksAMailboxWithAPhoneForThatPhone() {
        val screen = unfreeze(submitted = false)
        screen.findViewById<View>(R.id.tabItemUnfreeze1).performClick()
        settle()
        screen.findViewById<View>(R.id.btnUnfreezeFreeStart).performClick()

        waitFor { nav(screen).currentDestination?.id == R.id.unfreezeVerifyPhone }
        assertEquals(1, nav(screen).currentBackStackEntry!!.arguments!!.getInt("verifyPhoneType"))
    }
}
