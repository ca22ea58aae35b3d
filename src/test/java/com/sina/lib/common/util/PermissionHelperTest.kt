/*
 * Shows the denied-permission tip on a plain BaseActivity, checks its message, and checks that
 * confirming it starts the system's details page for this package.
 */
package com.sina.lib.common.util

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shell's tip after a denied permission leads to this app's page of the system settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHelperTest {

    @Test
    fun deniedTipShowsItsTextAndOpensTheAppSettings() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The tip is a fragment tagged "permissionDeniedTip", committed once the looper idles.
        PermissionHelper.showDeniedTip(activity, R.string.permission_to_settings)
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.supportFragmentManager.findFragmentByTag("permissionDeniedTip")!!.requireView()
        // The message comes from the resource passed in above, read here as 去设置.
        assertEquals("去设置", root.requireViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        root.requireViewById<View>(R.id.btnAlertDialogPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records the started intent rather than opening the settings.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + activity.packageName, intent.data.toString())
    }
}
