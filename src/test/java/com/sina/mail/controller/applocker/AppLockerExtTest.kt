package com.sina.mail.controller.applocker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import com.github.ihsg.patternlocker.PatternLockerView
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.fmcore.rest.poll
import com.sina.mail.newcore.account.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf

/**
 * App lock: from the app's start, a gesture set on the lock screen covers the app on its return and on a
 * new start, unlocks it, and is forgotten by the mailbox's password.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockerExtTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** "Forget" offers the first mailbox of the store: only this test's, signed in; consent and guide are done, no splash ad. */
    @Before
    fun signedInStart() {
        RestServerRule.forgetSignIns()
        RestServerRule.freshOldApi()
        newProcess()
        val account = RestServerRule.newAccount() // signed in before the consent: a sign-in after it uploads the push token, which the consent screen readies
        RestServerRule.onIo { AccountViewModel().authNoThrow(PasswordCredential(account.email, "secret")).getOrThrow() }
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis())
    }

    /** A new process: the lock's state in memory starts unset (the tests of this JVM share it). */
    private fun newProcess() {
        ReflectionHelpers.getStaticField<Application.ActivityLifecycleCallbacks?>(AppLockerExt::class.java, "lifecycleWatcher")
            ?.let { app.unregisterActivityLifecycleCallbacks(it) }
        ReflectionHelpers.setStaticField(AppLockerExt::class.java, "lifecycleWatcher", null)
        AppLockerExt.isLocked = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen of class [cls] started (others started before it are passed over). */
    private fun started(cls: Class<*>): Intent? =
        poll { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }

    /** The launcher starts the app; its route opens the inbox. */
    private fun launch(): ActivityController<FreeEntryActivity> =
        Robolectric.buildActivity(FreeEntryActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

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
    fun gestureSetLocksOnReturnAndStartUnlocksAndIsForgotten() {
        val entry = launch()
        started(MessageListActivity2::class.java)

        val lockScreen = Robolectric.buildActivity(AppLockerActivity::class.java).setup()
        lockScreen.get().binding.switchItem1.toggle.performClick()
        val ask = shadowOf(lockScreen.get()).nextStartedActivityForResult.intent
        val setting = Robolectric.buildActivity(GestureLockerSettingActivity::class.java, ask).setup()
        draw(setting.get().binding.patternLocker, 0, 1, 2) // three cells are too few
        assertEquals(setting.get().state.message4, setting.get().binding.titleText.text)
        draw(setting.get().binding.patternLocker, 0, 1, 2, 5)
        draw(setting.get().binding.patternLocker, 0, 1, 2, 5)
        assertTrue(setting.get().isFinishing)
        shadowOf(lockScreen.get()).receiveResult(ask, Activity.RESULT_OK, null)
        assertTrue(AppLockerExt.isGestureLockerOpen())

        // the app goes to the background and comes back: its screen is covered by the check
        listOf(setting, lockScreen, entry).forEach { it.pause().stop() }
        shadowOf(app).clearNextStartedActivities()
        lockScreen.restart().resume()
        assertNotNull(started(GestureLockerCheckingActivity::class.java))

        // a new start from the launcher: the inbox it opens is covered; a wrong pattern is refused, the right one unlocks
        newProcess()
        launch()
        Robolectric.buildActivity(MessageListActivity2::class.java, started(MessageListActivity2::class.java)).setup()
        val check = started(GestureLockerCheckingActivity::class.java)!!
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
