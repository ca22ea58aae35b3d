/*
 * Handles bytedance reward video load callbacks for a TTRewardVideoAdLoader. Errors and a null
 * cached ad go to the loader's failLoad. A cached ad is stored on the loader, shown on the
 * loader's activity and given an interaction listener, and it ends the fallback chain.
 */
package com.sina.mail.controller.maillist.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.sina.lib.common.util.HttpLogger

class TTRewardVideoAdListener(private val loader: TTRewardVideoAdLoader) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String) {
        AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, false, code.toString(), message, loader.ps)
        loader.failLoad()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        //nothing
    }

    override fun onRewardVideoCached() {
        //nothing
    }

    override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
        if (rewardVideoAd == null) {
            AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, false, errorMsg = "TTRewardVideo_Empty", id = loader.ps)
            loader.failLoad()
            return
        }
        loader.rewardVideoAd = rewardVideoAd
        val activity = loader.activity
        // With no usable activity this returns with the ad stored but not shown; no result is
        // reported and failLoad is not called.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        rewardVideoAd.showRewardVideoAd(activity)
        rewardVideoAd.setRewardAdInteractionListener(RewardVideoListener(loader))
        AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, true, id = loader.ps)
        // Success walks the rest of the chain and calls onDestroy on each later loader.
        var next = loader.getNext()
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("TTRewardVideoAdLoader", "TTRewardVideoAdLoader -> destroyNext")
        HttpLogger.getInstance().logDebug("TTRewardVideoAdLoader", "TTRewardVideoAdLoader -> onLoaderSuccess")
    }
}
