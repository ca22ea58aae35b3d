package com.sina.mail.controller.paidservices.unfreeze

import android.view.View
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
 * Account job 5, the steps after the login screen opens the unfreeze screen (UnfreezeTest): the free
 * way checks the mailbox at the service (1/auth/active/status) and asks a mailbox with a bound phone for
 * that phone. The phone's check that follows is sealed with the service's key (see README).
 */
@RunWith(RobolectricTestRunner::class)
class UnfreezeStepsTest {

    @Test
    fun freeWayAsksAMailboxWithAPhoneForThatPhone() {
        val account = RestServerRule.newAccount().apply { frozen = true; phone = "13800000000" }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val screen = start(UnfreezeActivity::class.java, UnfreezeActivity.newIntent(login, account.email, "secret", false))
        screen.findViewById<View>(R.id.tabItemUnfreeze1).performClick()
        settle()
        screen.findViewById<View>(R.id.btnUnfreezeFreeStart).performClick()

        val nav = (screen.supportFragmentManager.findFragmentById(R.id.unfreezeContainView) as NavHostFragment).navController
        waitFor { nav.currentDestination?.id == R.id.unfreezeVerifyPhone }
        assertEquals(1, nav.currentBackStackEntry!!.arguments!!.getInt("verifyPhoneType"))
    }
}
