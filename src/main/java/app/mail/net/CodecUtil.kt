package app.mail.net

import com.sina.lib.common.BaseApp

/** The app's own version, as the in-app web pages send it in their user agent. */
object CodecUtil {

    /** The installed package's versionName; empty when the package manager has none. */
    @JvmStatic
    fun getVersionName(): String = BaseApp.instance.run {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
