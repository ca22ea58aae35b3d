/*
 * Loads a GDT reward video for the attachment reward screen as one node of an AdLoaderNode chain.
 * release() starts the request for placementId, which must be set first, and results go to a
 * GDTRewardVideoAdListener built on this loader. On failure notifyLoadFailed passes the turn to
 * the next node, or at the tail to callback.onNext.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.attachment.AttRewardActivity
import java.lang.ref.WeakReference

class GdtRewardVideoAdLoader(activity: AttRewardActivity) : AdLoaderNode {

    private val activityRef = WeakReference<Activity>(activity)
    private val activity get() = activityRef.get()
    lateinit var placementId: String
    var eventId: String = "002023"
    var rewarded = false

    var callback: AdLoaderNode.AdLoaderCallback? = null
    var rewardVideoAd: RewardVideoAD? = null

    var nextLoader: AdLoaderNode? = null

    override fun setNext(next: AdLoaderNode?) {
        nextLoader = next
    }

    fun notifyLoadFailed() {
        rewardVideoAd = null
        // release() returns Unit, so callback.onNext runs only when there is no next node.
        nextLoader?.release() ?: callback?.onNext()
        HttpLogger.getInstance().logDebug("GDTRewardVideoAdLoader", "GDTRewardVideoAdLoader -> onLoaderFail")
    }

    override fun release() {
        val activity = activity
        // Cleared on every call, even when the activity is gone.
        rewarded = false
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            notifyLoadFailed()
            AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
            return
        }

        rewardVideoAd = RewardVideoAD(activity, placementId, GDTRewardVideoAdListener(this), false)
        rewardVideoAd?.loadAD()
    }

    override fun getNext(): AdLoaderNode? {
        return nextLoader
    }

    override fun onDestroy() {
        rewardVideoAd = null
    }
}
