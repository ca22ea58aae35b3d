/*
 * Receives Meishu reward video load results for an MsRewardVideoAdLoader and writes them back to
 * it. An error or an empty ad reports failure and lets the owner move to the next node. A ready ad
 * is stored and shown at once, and every later node is destroyed.
 */
package com.sina.mail.controller.maillist.ad

import com.meishu.sdk.core.ad.reward.RewardAdEventListener
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.utils.AdErrorInfo
import com.sina.lib.common.util.HttpLogger

class MsRewardAdEventListener(
    private val owner: MsRewardVideoAdLoader
) : RewardAdEventListener {
    override fun onAdError(adErrorInfo: AdErrorInfo?) {

        adErrorInfo?.code
        adErrorInfo?.message

        val errMsg = adErrorInfo?.message
        val errShortMsg = adErrorInfo?.toString()

        // Logs the error's toString as the short message and its message text as the detail.
        AdMobClickAgentHelper.instance.onRequestResult(owner.eventId, false, errShortMsg, errMsg, owner.placementId)

        owner.notifyLoadFailed()

    }

    override fun onAdReady(rewardVideoAd: Any?) {
        val ad = rewardVideoAd as RewardVideoAd?
        if (ad == null) {
            AdMobClickAgentHelper.instance.onRequestResult(owner.eventId, false, errorMsg = "MSRewardVideo_Empty", id = owner.placementId)

            owner.notifyLoadFailed()
            return
        }

        // The interaction listener is set before showAd so the close event reaches owner.callback.
        ad.setInteractionListener(RewardInteractionListener(owner))
        owner.rewardAd = ad
        ad.showAd()

        AdMobClickAgentHelper.instance.onRequestResult(owner.eventId, true, id = owner.placementId)

        var nextLoader = owner.nextLoader
        while (nextLoader != null) {
            // Each later node is destroyed because this ad has already been shown.
            nextLoader.onDestroy()
            nextLoader = nextLoader.getNext()
        }
        HttpLogger.getInstance().logDebug(TAG, "$TAG -> destroyNext")
        HttpLogger.getInstance().logDebug(TAG, "$TAG -> onLoaderSuccess")
    }

    override fun onVideoCached(rewardVideoAd: RewardVideoAd?) {

    }

    override fun onReward(map: MutableMap<String, Any>?) {
        // Read when the ad closes to tell the callback whether the reward was earned.
        owner.rewarded = true
    }

    private companion object {
        const val TAG = "MSRewardVideoAdLoader"
    }

}
