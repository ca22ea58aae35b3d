package com.sina.lib.common.util

import android.app.Application
import android.os.Build
import android.webkit.WebView

/**
 * Sets up WebView once the privacy protocol is accepted. A process other than the main one gets
 * its own WebView data directory, since two processes sharing one crash WebView on Android 9+.
 */
object WebViewCrashHelper {

    @JvmStatic
    fun install(app: Application) = init(app)

    @JvmStatic
    fun init(app: Application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val processName = ProcessUtil.getProcessName(app) ?: return
        if (processName != app.packageName) {
            try {
                WebView.setDataDirectorySuffix(processName.substringAfterLast(':'))
            } catch (e: IllegalStateException) {
                // A WebView already runs in this process: its directory is fixed.
            }
        }
    }
}
