/*
 * Relays a reward video's events back to its TTRewardVideoAdLoader. A verified reward marks the
 * owner closed, and show and bar-click events are reported with the owner's eventId and ps.
 * Closing hands owner.closed to the owner's callback, so closed is true at close time only if a
 * verified reward arrived first.
 */
package com.sina.mail.controller.maillist.ad

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardVideoListener(private val owner: TTRewardVideoAdLoader) : TTRewardVideoAd.RewardAdInteractionListener {



    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {

    }

    override fun onSkippedVideo() {

    }

    override fun onVideoComplete() {

    }

    override fun onVideoError() {

    }

    /**
     * An unverified reward leaves closed unchanged rather than setting it to false.
     */
    override fun onRewardArrived(rewardVerify: Boolean, rewardType: Int, bundle: Bundle?) {
        // Received the ad reward.
        if (rewardVerify) owner.closed = true
    }

    override fun onAdShow() {

        AdMobClickAgentHelper.instance.onAdShow(owner.eventId, null, owner.ps)

        val activity = owner.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        }
    }

    override fun onAdVideoBarClick() {  // Tapped the ad bar/button.
        AdMobClickAgentHelper.instance.onAdClick(owner.eventId, id = owner.ps)

    }

    override fun onAdClose() {

        // With no callback set, closing reports nothing.
        owner.callback?.apply {
            this.onClosed(owner.closed)

        }
    }

}
