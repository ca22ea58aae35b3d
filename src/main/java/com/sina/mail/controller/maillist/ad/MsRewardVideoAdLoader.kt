/*
 * Loads a Meishu reward video for the attachment reward screen as one node of an AdLoaderNode
 * chain. release() builds a muted slot for placementId, which must be set first. The
 * MsRewardAdEventListener reports back into rewardAd, rewarded and notifyLoadFailed. Failure moves
 * to the next node, or at the tail to callback.onNext.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.ad.reward.RewardVideoLoader
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.attachment.AttRewardActivity
import java.lang.ref.WeakReference

class MsRewardVideoAdLoader(activity: AttRewardActivity) : AdLoaderNode {

    private val activityRef = WeakReference<Activity>(activity)
    private val activity get() = activityRef.get()
    lateinit var placementId: String
    var eventId: String = "002023"
    var rewarded = false

    var callback: AdLoaderNode.AdLoaderCallback? = null
    var rewardAd: RewardVideoAd? = null

    var nextLoader: AdLoaderNode? = null

    override fun setNext(next: AdLoaderNode?) {
        nextLoader = next
    }

    fun notifyLoadFailed() {
        // release() returns Unit, so callback.onNext runs only at the tail of the chain.
        nextLoader?.release() ?: callback?.onNext()
        HttpLogger.getInstance().logDebug(TAG, "$TAG -> onLoaderFail")
    }

    override fun release() {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            notifyLoadFailed()
            AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
            return
        }

        // Reset only once a request will be made; a gone activity leaves it unchanged.
        rewarded = false

        val msAdSlot = MsAdSlot.Builder().setPid(placementId).setVideoMute(true).build()

        RewardVideoLoader(activity, msAdSlot, MsRewardAdEventListener(this)).loadAd()
    }

    override fun getNext(): AdLoaderNode? {
        return nextLoader
    }

    override fun onDestroy() {

    }

    private companion object {
        const val TAG = "MSRewardVideoAdLoader"
    }

}
