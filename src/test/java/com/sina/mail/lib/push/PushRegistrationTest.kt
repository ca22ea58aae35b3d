/*
 * Checks what happens to tokens that vendor push registration hands back. setUp installs listeners
 * on SMPush that collect each reported token with its platform, and each error. The first test
 * makes MiPushController current, registers and drains the main looper. It then expects the token
 * and platform in the sm_push preferences and one matching listener call. The second test gives
 * VIVOPushReceiver an empty regId and expects a PushTokenError, nothing saved and no token
 * reported.
 */
package com.sina.mail.lib.push

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sina.mail.lib.push.error.PushTokenError
import com.sina.mail.lib.push.receiver.VIVOPushReceiver
import e.q.b.j.push.MiPushController
import e.q.b.j.push.PushHolder
import e.q.b.j.push.VivoPushController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app registers with a vendor's push and keeps the token it is handed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRegistrationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val tokens = mutableListOf<Pair<SMPush.Platform, String>>()
    private val errors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        SMPush.appContext = app
        SMPush.messageListener = object : SMPush.MessageListener {
            override fun onMessage(platform: SMPush.Platform, title: String?, msg: String?) {
                // Tokens reach the app as msg, so a null here fails the test through the !!.
                tokens += platform to msg!!
            }
        }
        SMPush.errorListener = object : SMPush.ErrorListener {
            override fun onError(platform: SMPush.Platform?, error: Throwable) {
                errors += error
            }
        }
    }

    @Test
    fun miRegisterResultReachesTheReceiverAndTheTokenIsSaved() {
        val controller = MiPushController(SMPush.AppIdKeyConfig("mi-app", "mi-key"))
        // Made current before registering, so any code that looks up PushHolder.current while it
        // handles the result finds this controller.
        PushHolder.current = controller
        controller.initPlatform()
        // Runs what registration queued on the main looper; without this, the token below may not
        // be written yet.
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = app.getSharedPreferences("sm_push", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)!!
        // Only the mi- prefix of the token is known, so the token is read from the preferences and
        // the listener call is compared against it.
        assertTrue(token.startsWith("mi-"))
        assertEquals("MI", prefs.getString("platform", null))
        assertEquals(listOf(SMPush.Platform.MI to token), tokens)
    }

    @Test
    fun emptyVivoRegIdIsReportedAndNotSaved() {
        PushHolder.current = VivoPushController()
        // An empty string, not a missing extra, is the case under test.
        VIVOPushReceiver().onReceive(app, Intent().putExtra("regId", ""))

        assertNull(app.getSharedPreferences("sm_push", Context.MODE_PRIVATE).getString("token", null))
        // single() also fails if more than one error was reported.
        assertTrue(errors.single() is PushTokenError)
        assertTrue(tokens.isEmpty())
    }
}
