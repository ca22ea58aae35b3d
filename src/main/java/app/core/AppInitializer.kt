package app.core

import android.app.Application
import app.ad.loader.gromore.GromoreSdkInitializer
import com.sina.mail.controller.maillist.ad.TTAdManagerHelper
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.free.push.receiver.AppPushHandleActivity
import com.sina.mail.lib.push.PushControllerFactory
import com.sina.mail.lib.push.SMPush
import com.sina.mail.model.proxy.PushSettingsManager
import e.q.b.j.push.PushHolder

/**
 * The app's start-up of the third-party SDKs (analytics, crash report, push, ads): MailApp,
 * AppLaunchedCmd and the privacy consent call it in their order, and each step runs once per
 * process. The core step registers for push.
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
        // A later start, after the consent, starts the core SDKs at once.
        if (PushSettingsManager.isPrivacyProtocolAccepted()) {
            initCoreSdks(app)
        }
    }

    /** The core SDKs, once the user has accepted the privacy protocol. */
    @JvmStatic
    fun initCoreSdks(app: Application) {
        init(app)
        if (coreSdksInitialized) return
        coreSdksInitialized = true
        // Push: the controller of this device's vendor gets a token, and PushManager2 reports it
        // with the notify settings; a tapped message opens through PushManager2.pushHandler.
        SMPush.appContext = app
        SMPush.messageListener = PushManager2.tokenListener
        SMPush.errorListener = PushManager2.errorListener
        SMPush.intentFactory = PushManager2.pushHandler
        // A message of the app's own push client shows a notification that opens this hub screen.
        SMPush.pushClass = AppPushHandleActivity::class.java
        val controller = PushControllerFactory.selectController(PushManager2.pushChannels)
        PushControllerFactory.controller = controller
        PushHolder.current = controller
        controller.initPlatform()
    }

    /** The ad SDKs, before the splash ad loads: Pangle, whose manager the loaders take, and the GroMore mediation, whose loaders wait for its config. */
    @JvmStatic
    fun initAdSdk(app: Application) {
        if (adSdkInitialized) return
        adSdkInitialized = true
        TTAdManagerHelper.init(app)
        GromoreSdkInitializer.init(app)
    }
}
