/*
 * Builds the TTAdConfig used to set up the ByteDance ad SDK, plugging in the app name, a
 * TtNoPermissionController and a personalised-ads flag. Each call creates a new config.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.qq.e.R

class TtAdConfigFactory{

    companion object {

        var initialized: Boolean = false

        /**
         * allowed becomes the personal_ads_type value in the JSON data string, e.g. false yields
         * [{"name":"personal_ads_type","value":"0"}].
         */
        fun buildConfig(context: Application, allowed: Boolean): TTAdConfig {
            val config = TTAdConfig.Builder()
                    .appId("YOUR_TT_APP_ID")
                    .appName(context.getString(R.string.app_name))
                    .titleBarTheme(0)
                    .allowShowNotify(true)
                    .debug(false)
                    .directDownloadNetworkType(2)
                    .supportMultiProcess(false)
                    .customController(TtNoPermissionController())
                    .data("[{\"name\":\"personal_ads_type\",\"value\":\"${if (allowed) 1 else 0}\"}]")
                    .build()
            return config
        }
    }
}
