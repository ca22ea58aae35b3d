/*
 * Receives the TTAdSdk initialisation outcome and only logs it under the TTSdk tag. Neither method
 * retries or changes any state.
 */
package com.sina.mail.controller.maillist.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sina.lib.common.util.HttpLogger

class TtSdkInitCallback : TTAdSdk.Callback {
    override fun success() {
        HttpLogger.getInstance().logDebug("TTSdk", "TT SDK init Success")
    }

    override fun fail(code: Int, message: String?) {
        HttpLogger.getInstance().logDebug("TTSdk", "TT SDK init fail p0: $code p1: $message")
    }
}
