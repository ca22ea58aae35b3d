/*
 * Follows a tapped push under Robolectric. VIVOPushReceiver gets the action string under
 * skipContent and starts VivoPushHandleActivity. Once that activity is set up, it hands the string
 * to SMPush.intentFactory and starts the intent it gets back. Here the factory records each
 * message and returns an intent with the action "open.mail". Its launch does nothing, so the start
 * the test sees is made by the hub itself.
 */
package com.sina.mail.lib.push

import android.app.Application
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.sina.mail.free.push.receiver.VivoPushHandleActivity
import com.sina.mail.lib.push.receiver.VIVOPushReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tapped push notification goes through the hub activity to the screen the message names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushClickTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun tappedVivoNotificationOpensTheMailItNames() {
        val messages = mutableListOf<String?>()
        // SMPush keeps these in shared fields, so each test sets the ones it relies on.
        SMPush.appContext = app
        SMPush.pushClass = VivoPushHandleActivity::class.java
        SMPush.intentFactory = object : SMPush.IntentFactory {
            override fun createIntent(context: Context, msg: String?): Intent? {
                messages += msg
                return Intent("open.mail").putExtra("act", msg)
            }

            override fun launch(context: Context, msg: String?, intent: Intent) {}
        }
        // The test only compares this string whole, so it checks that it reaches the factory and
        // the opened intent unchanged.
        val act = "open_message,INBOX,42,someone@sina.com"
        VIVOPushReceiver().onReceive(app, Intent().putExtra("skipContent", act))

        // nextStartedActivity removes the oldest recorded start, so this call yields the hub and
        // the later call yields the screen the hub opened.
        val hub = shadowOf(app).nextStartedActivity
        assertEquals(VivoPushHandleActivity::class.java.name, hub.component!!.className)
        // setup takes the hub through create, start and resume, where it handles its intent;
        // destroy then ends it.
        Robolectric.buildActivity(VivoPushHandleActivity::class.java, hub).setup().destroy()

        assertEquals(listOf<String?>(act), messages)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("open.mail", opened.action)
        assertEquals(act, opened.getStringExtra("act"))
        // The mask tests only this bit; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun hubWithoutMessageOpensNothing() {
        SMPush.appContext = app
        Robolectric.buildActivity(VivoPushHandleActivity::class.java, Intent(app, VivoPushHandleActivity::class.java)).setup().destroy()
        // Null means nothing was started at all, with no intent from the factory and no fallback
        // screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
