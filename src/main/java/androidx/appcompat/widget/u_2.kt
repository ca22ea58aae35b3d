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

// Runs one of several posted actions on [b], chosen by [a].
class u_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        if (a == 0) {
            (b as Toolbar).collapseActionView()
        } else if (a == 1) {
            ProfileInstaller.writeProfile(b as Context)
        } else if (a == 2) {
            (b as DeviceManagerActivity).loadDeviceList()
        } else if (a == 3) {
            b as SplashGDTActivity
            b.finishAd()
        } else if (a == 4) {
            // Each element is cast as it is reached. A non-MailMessage throws there, after earlier
            // items were already refreshed.
            b as List<*>
            b.forEach { item -> MailCore.globalScope.launch { (item as MailMessage).refreshRemoteFlag() } }
        } else {
            b as AppIconChangeActivity
            val intent = b.packageManager.getLaunchIntentForPackage(b.packageName)!!
            b.startActivity(Intent.makeRestartActivityTask(intent.component))
            // exit(0) ends this process right after the restart task is started, so nothing after
            // it runs.
            Runtime.getRuntime().exit(0)
        }

    }
}
