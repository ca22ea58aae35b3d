/*
 * Logs the outcome of TT SDK initialization with its code and message; it changes no state,
 * including AdSdkState.
 */
package app.ad.loader

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sina.lib.common.util.SMLogger

class TtSdkInitCallback : TTAdSdk.InitCallback {

    override fun fail(code: Int, msg: String?) {
        SMLogger.getInstance().logDebug("TTSdk", "TT SDK init fail p0: $code p1: $msg")
    }

    override fun success() {
        SMLogger.getInstance().logDebug("TTSdk", "TT SDK init Success")
    }
}
