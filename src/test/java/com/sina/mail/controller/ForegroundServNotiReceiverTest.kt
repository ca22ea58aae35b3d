package com.sina.mail.controller

import android.content.Intent
import android.os.Looper
import com.sina.mail.model.service.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push job 4: the foreground service shows its notification; a tap reaches the receiver, which opens the app. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServNotiReceiverTest {

    @Test
    fun notificationTapWithNoScreenOpenLaunchesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ForegroundService::class.java, Intent()).create().startCommand(0, 1).get()
        assertEquals(10086, shadowOf(service).lastForegroundNotificationId)
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(32, tap.getIntExtra("command", 0))

        // the tap starts the service with command 32; its broadcast reaches ForegroundServNotiReceiver
        Robolectric.buildService(ForegroundService::class.java, tap).create().startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val launched = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launched.component)
    }
}
