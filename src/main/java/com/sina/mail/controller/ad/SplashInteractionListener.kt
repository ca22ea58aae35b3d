/*
 * Reports clicks on a shown splash ad and tears the chain down when the ad closes.
 */
package com.sina.mail.controller.ad

import com.meishu.sdk.core.loader.InteractionListener
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper

class SplashInteractionListener(private val loader: MsSplashAdLoader) : InteractionListener {

    override fun onAdExposure() {}
    override fun onAdClicked() {
        AdMobClickAgentHelper.instance.onAdClick("0020219", id = loader.ps)
    }

    override fun onAdClosed() {
        // Same teardown as ActionRunnable2 code 0. Destroying the loader clears its handler, so
        // the pending 5.5 s timeout does not close the flow a second time.
        loader.run {
            onCloseAdListener.onClose()
            var next = getNext()
            while (next != null) {
                next.onDestroy()
                next = next.getNext()
            }
            HttpLogger.getInstance().logDebug("TTSplashAdLoader", "MS_SP -> destroyNext")
            onDestroy()
        }
    }
}
