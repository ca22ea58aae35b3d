/*
 * Drives a GdtRewardVideoAdLoader from GDT reward video callbacks. The ad is shown only after its
 * video is cached, and errors go to the loader's notifyLoadFailed. The flag that onReward sets is
 * passed to the loader's callback when the ad closes.
 */
package com.sina.mail.controller.maillist.ad

import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.HttpLogger

class GDTRewardVideoAdListener(private val loader: GdtRewardVideoAdLoader) : RewardVideoADListener {
    override fun onADLoad() {
        //nothing
    }

    override fun onVideoCached() {
        // The ad is read back from the loader; if it is null, the request is reported as failed
        // and the loader is notified.
        val rewardVideoAd = loader.rewardVideoAd
        if (rewardVideoAd == null) {
            AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, false, errorMsg = "TTRewardVideo_Empty", id = loader.placementId)
            loader.notifyLoadFailed()
            return
        }
        rewardVideoAd.showAD()
        AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, true, id = loader.placementId)
        // After the ad is shown, each later loader in the chain gets onDestroy.
        var next =  loader.nextLoader
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("GDTRewardVideoAdLoader", "GDTRewardVideoAdLoader -> destroyNext")
        HttpLogger.getInstance().logDebug("GDTRewardVideoAdLoader", "GDTRewardVideoAdLoader -> onLoaderSuccess")
    }

    override fun onVideoComplete() {
        //nothing
    }

    override fun onError(adError: AdError?) {
        loader.notifyLoadFailed()
    }

    override fun onReward(map: MutableMap<String, Any>?) {
        //广告激励成功
        loader.rewarded = true
    }

    override fun onADShow() {
        //nothing
    }

    override fun onADExpose() {
        AdMobClickAgentHelper.instance.onAdShow(loader.eventId, null, loader.placementId)
    }

    override fun onADClick() {
        //nothing
    }

    override fun onADClose() {
        loader.callback?.onClosed(loader.rewarded)
    }
}
