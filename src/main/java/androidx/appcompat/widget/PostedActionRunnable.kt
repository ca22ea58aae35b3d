/*
 * Same dispatch as the appcompat runnable: the action code picks which cast and call run makes on
 * target, so whoever posts it must pair each code with the matching object type.
 */
package androidx.appcompat.widget

import android.content.Context
import android.content.Intent
import androidx.profileinstaller.ProfileInstaller
import com.sina.mail.controller.ad.SplashGDTActivity
import com.sina.mail.controller.setting.DeviceManagerActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import kotlinx.coroutines.launch
import com.sina.mail.newcore.setting.AppIconChangeActivity

// Runs one of several posted actions on [target], chosen by [action].
class PostedActionRunnable(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {
    override fun run() {
        if (action == 0) {
            (target as Toolbar).collapseActionView()
        } else if (action == 1) {
            ProfileInstaller.writeProfile(target as Context)
        } else if (action == 2) {
            (target as DeviceManagerActivity).loadDeviceList()
        } else if (action == 3) {
            target as SplashGDTActivity
            target.finishAd()
        } else if (action == 4) {
            // Each element is cast as it is reached. A non-MailMessage throws there, after earlier
            // items were already refreshed.
            target as List<*>
            // Each refresh runs in its own coroutine on MailCore.globalScope, so run returns
            // before any refresh finishes, in no fixed order.
            target.forEach { item -> MailCore.globalScope.launch { (item as MailMessage).refreshRemoteFlag() } }
        } else {
            target as AppIconChangeActivity
            // Any code outside 0..4 restarts the app by making the launcher intent's component the
            // root of a fresh task.
            val intent = target.packageManager.getLaunchIntentForPackage(target.packageName)!!
            target.startActivity(Intent.makeRestartActivityTask(intent.component))
            // The process exits right after startActivity, so the restarted task comes up in a new
            // process.
            Runtime.getRuntime().exit(0)
        }

    }
}
