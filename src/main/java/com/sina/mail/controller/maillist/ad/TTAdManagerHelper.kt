/*
 * Sets up the ad SDK once and gives lazy access to its manager. The init method passes the built
 * config to TTAdSdk.init only on its first call; later calls do nothing.
 */
package com.sina.mail.controller.maillist.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHelper {

    private var initialized = false

    /**
     * The manager is fetched from TTAdSdk on the first read of sdkManager and then reused; reading
     * it does not call init.
     */
    private val sdkManagerDelegate: Lazy<TTAdManager> = lazy { TTAdSdk.getAdManager() }

    private fun createConfig(): TTAdConfig {
        return TTAdConfig.Builder()
                .appId("YOUR_TT_AD_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("示例应用")
                .titleBarTheme(0) // 落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false) //是否支持多进程，true支持
                .needClearTaskReset()
                .httpStack(AdHttpStack()) //自定义网络库
                .build()
    }

    fun init(context: Context) {
        if (!initialized) {
            // The config is built only here, so its settings, including the custom AdHttpStack
            // network layer, are applied once.
            TTAdSdk.init(context, this.createConfig())
            initialized = true
        }
    }

    val sdkManager: TTAdManager
        get() = sdkManagerDelegate.value

}
