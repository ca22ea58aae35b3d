package app.core

import android.app.Application

/**
 * The app's start-up of the third-party SDKs (analytics, crash report, push, ads): MailApp,
 * AppLaunchedCmd and the privacy consent call it in their order, and each step runs once per
 * process. Not filled yet: the push registration and the served SDKs' init are still to come here.
 */
object AppInitializer {

    private var initialized = false
    private var coreSdksInitialized = false
    private var adSdkInitialized = false

    /** The process-wide start from MailApp.onCreate and AppLaunchedCmd. */
    @JvmStatic
    fun init(app: Application) {
        if (initialized) return
        initialized = true
    }

    /** The core SDKs, once the user has accepted the privacy protocol. */
    @JvmStatic
    fun initCoreSdks(app: Application) {
        init(app)
        if (coreSdksInitialized) return
        coreSdksInitialized = true
    }

    /** The ad SDKs, before the splash ad loads. */
    @JvmStatic
    fun initAdSdk(app: Application) {
        if (adSdkInitialized) return
        adSdkInitialized = true
    }
}
