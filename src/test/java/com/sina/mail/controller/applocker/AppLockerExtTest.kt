package com.sina.mail.controller.applocker

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import com.github.ihsg.patternlocker.PatternLockerView
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.newcore.account.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App lock (account job 4): a gesture set on the lock screen locks the app on return, unlocks it, and is forgotten by the mailbox's password. */
@RunWith(RobolectricTestRunner::class)
class AppLockerExtTest {

    /** "Forget" offers the first mailbox of the store: only this test's. */
    @Before
    fun forgetSignIns() = RestServerRule.forgetSignIns()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Draws a pattern across [cells] of the pad, as a finger would. */
    private fun draw(pad: PatternLockerView, vararg cells: Int) {
        pad.layout(0, 0, 300, 300)
        val c = pad.cells
        cells.forEachIndexed { i, id ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, c[id].x, c[id].y, 0))
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c[cells.last()].x, c[cells.last()].y, 0))
        idle()
    }

    @Test
    fun gestureSetLocksOnReturnUnlocksAndIsForgotten() {
        val account = RestServerRule.newAccount()
        RestServerRule.onIo { AccountViewModel().authNoThrow(PasswordCredential(account.email, "secret")).getOrThrow() }

        val lockScreen = Robolectric.buildActivity(AppLockerActivity::class.java).setup().get()
        lockScreen.binding.switchItem1.toggle.performClick()
        val ask = shadowOf(lockScreen).nextStartedActivityForResult.intent
        val setting = Robolectric.buildActivity(GestureLockerSettingActivity::class.java, ask).setup().get()
        draw(setting.binding.patternLocker, 0, 1, 2, 5)
        draw(setting.binding.patternLocker, 0, 1, 2, 5)
        assertTrue(setting.isFinishing)
        shadowOf(lockScreen).receiveResult(ask, Activity.RESULT_OK, null)
        assertTrue(AppLockerExt.isGestureLockerOpen())

        // the app comes back: its screen is covered by the check
        AppLockerExt.onAppLaunch()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val check = shadowOf(controller.get()).nextStartedActivity
        assertEquals(GestureLockerCheckingActivity::class.java.name, check.component!!.className)
        val checking = Robolectric.buildActivity(GestureLockerCheckingActivity::class.java, check).setup().get()
        draw(checking.binding.patternLocker, 0, 1, 2)
        assertFalse(checking.isFinishing)
        draw(checking.binding.patternLocker, 0, 1, 2, 5)
        assertTrue(checking.isFinishing)
        assertFalse(AppLockerExt.isLocked)

        // forgotten: the mailbox's password clears the lock
        val again = Robolectric.buildActivity(GestureLockerCheckingActivity::class.java, check).setup().get()
        again.binding.secondTextView.performClick()
        val forgetIntent = shadowOf(again).nextStartedActivityForResult.intent
        val forget = Robolectric.buildActivity(ForgetGesturePwdActivity::class.java, forgetIntent).setup().get()
        repeat(250) { if (forget.binding.messageText.text.isNullOrEmpty()) { idle(); Thread.sleep(20) } }
        forget.binding.passwordInput.setText("secret")
        forget.binding.submitButton.performClick()
        repeat(250) { if (!forget.isFinishing) { idle(); Thread.sleep(20) } }
        assertEquals(Activity.RESULT_OK, shadowOf(forget).resultCode)
        shadowOf(again).receiveResult(forgetIntent, Activity.RESULT_OK, null)
        assertFalse(AppLockerExt.isGestureLockerOpen())
        assertTrue(again.isFinishing)
    }
}
