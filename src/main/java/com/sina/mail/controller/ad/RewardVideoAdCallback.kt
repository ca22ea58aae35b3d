/*
 * Relays playback events of a shown rewarded video back to RewardVideoAdActivity. It records the
 * reward verification result and whether the user skipped. On close or playback error it ends the
 * page through the activity's onBackPressed, where the recorded result decides between scoring and
 * the error event.
 */
package com.sina.mail.controller.ad

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.sina.lib.common.util.SMLogger

class RewardVideoAdCallback(private val activity: RewardVideoAdActivity) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdClose() {
        SMLogger.getInstance().logDebug("rewardVideo", "onAdClose ->isClickSkipVideo: ${activity.isClickSkipVideo}")
        // Closing always goes through onBackPressed, which reads the isRewardVerified value stored
        // by onRewardVerify.
        activity.onBackPressed()
    }

    override fun onAdVideoBarClick() {

    }

    override fun onAdShow() {
        SMLogger.getInstance().logDebug("rewardVideo", "onAdShow")
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        // A later false report overwrites an earlier true one, so the last report decides.
        activity.isRewardVerified = rewardVerify
        SMLogger.getInstance().logDebug("rewardVideo", "onRewardVerify: rewardVerify :$rewardVerify  rewardAmount: $rewardAmount  rewardName: $rewardName errorCode: $errorCode errorMsg: $errorMsg")
    }

    override fun onSkippedVideo() {
        activity.isClickSkipVideo = true
        SMLogger.getInstance().logDebug("rewardVideo", "onSkippedVideo")
    }

    override fun onVideoComplete() {
        SMLogger.getInstance().logDebug("rewardVideo", "onVideoComplete")
    }

    override fun onVideoError() {
        // Posts the error event before closing, whatever isRewardVerified holds.
        activity.sendErrorMessage()
        activity.onBackPressed()
    }

}
