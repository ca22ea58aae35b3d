/*
 * Builds a fixed GMAdConfig with Pangle options and a privacy config, then passes it to
 * GMMediationAdSdk.initialize; the initialized flag turns every later call into a no-op.
 */
package app.ad.loader.gromore

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig

/**
 * Initializes the GroMore mediation SDK once per process.
 */
object GromoreSdkInitializer {
    /**
     * Set only after initialize returns, so if initialize throws, the flag stays false and a later
     * call tries again.
     */
    private var initialized = false
    private val privacyConfig = object : GMPrivacyConfig() {
        // Tells the SDK that phone state may not be used.
        override fun isCanUsePhoneState(): Boolean = false
    }

    fun init(context: Context) {
        if (initialized) return
        val config = GMAdConfig.Builder()
            .setAppId("YOUR_GROMORE_APP_ID")
            .setAppName("示例应用")
            .setDebug(false)
            .setOpenAdnTest(false)
            .setPangleOption(
                GMPangleOption.Builder()
                    .setIsPaid(false)
                    .setTitleBarTheme(1)
                    .setAllowShowNotify(true)
                    .setAllowShowPageWhenScreenLock(true)
                    .setDirectDownloadNetworkType(4, 3)
                    .setIsUseTextureView(true)
                    .setNeedClearTaskReset()
                    .setKeywords("")
                    .build()
            )
            .setPrivacyConfig(privacyConfig)
            .build()
        // The context is handed to the SDK as given, and the flag is set only after this call.
        GMMediationAdSdk.initialize(context, config)
        initialized = true
    }
}
