package app.badge

import android.app.Application
import android.os.Build
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Job 3: the launcher badge shows the unread count and clears. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeManagerTest {

    @Test
    fun vivoLauncherGetsTheCountThenZero() {
        ShadowBuild.setBrand("vivo")
        val app: Application = RuntimeEnvironment.getApplication()

        BadgeManager().setCount(app, 7)
        BadgeManager().setCount(app, 0)

        val sent = shadowOf(app).broadcastIntents.filter { it.action == "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM" }
        assertEquals(listOf(7, 0), sent.map { it.getIntExtra("notificationNum", -1) })
        assertEquals(app.packageName, sent[0].getStringExtra("packageName"))
    }
}
