/*
 * Handles the load results of the rewarded video requested in RewardVideoAdActivity.initActivity.
 * A loaded ad is stored on the activity and given a RewardVideoAdCallback. Once the video is
 * cached it is shown and the stored reference cleared. A load error or a missing ad turns the
 * progress dialog into a failure message, and when that finishes the error event is posted and the
 * page closes.
 */
package com.sina.mail.controller.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.free.R

class RewardVideoLoadListener(private val activity: RewardVideoAdActivity) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String?) {
        SMLogger.getInstance().logDebug("rewardVideo", "onError: p0: $code, p1: $message")
        activity.setProgressResultDefault(success = false, message = activity.getString(R.string.task_center_video_loading_error)) {
            activity.sendErrorMessage()
            activity.onBackPressed()
        }
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // May store null, in which case onRewardVideoCached takes the failure branch.
        activity.mttRewardVideoAd = ad
        ad?.setRewardAdInteractionListener(RewardVideoAdCallback(activity))
    }

    override fun onRewardVideoCached() {
        SMLogger.getInstance().logDebug("rewardVideo", "onRewardVideoCached -> 调用展示视频 mttRewardVideoAd != null: ${activity.mttRewardVideoAd != null}")
        if (activity.mttRewardVideoAd != null) {
            activity.setProgressResultDefault()
            activity.mttRewardVideoAd!!.showRewardVideoAd(activity)
            // Cleared after showing, so a repeated cache callback takes the failure branch instead
            // of showing the same ad again.
            activity.mttRewardVideoAd = null
        } else {
            activity.setProgressResultDefault(success = false, message = activity.getString(R.string.task_center_video_loading_error)) {
                activity.sendErrorMessage()
                activity.onBackPressed()
            }
        }
    }

    /**
     * Left empty; showing is driven by the overload without arguments.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {

    }

}
