package com.sina.mail.controller.applocker

import android.app.Activity
import com.sina.lib.common.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** App lock (job 4): a set gesture locks the app at launch and on return, and is checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppLockerExtTest {

    private val checking = "com.sina.mail.controller.applocker.GestureLockerCheckingActivity"

    @Test
    fun gestureLockCoversTheAppAtLaunchAndOnReturnUntilCleared() {
        AppLockerExt.saveGesturePattern("0124")
        AppLockerExt.saveGestureLocker(true)
        assertTrue(AppLockerExt.checkGesturePattern("0124"))
        assertFalse(AppLockerExt.checkGesturePattern("012"))

        AppLockerExt.onAppLaunch()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(checking, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // unlocked, then the app goes to the background and comes back
        AppLockerExt.isLocked = false
        controller.pause().stop()
        assertFalse(AppLockerExt.isLocked)
        controller.start().resume()
        assertTrue(AppLockerExt.isLocked)
        assertEquals(checking, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // the gesture forgotten: the mailbox verified, no lock stays
        AppLockerExt.clearAppLock()
        controller.pause().stop().start().resume()
        assertFalse(AppLockerExt.isLocked)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertFalse(AppLockerExt.checkGesturePattern("0124"))
    }
}
