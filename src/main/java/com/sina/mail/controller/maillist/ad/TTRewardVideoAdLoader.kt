/*
 * Requests a bytedance reward video ad as one AdLoaderNode in a fallback chain. release() starts
 * the request with a TTRewardVideoAdListener. That listener stores the cached ad in rewardVideoAd
 * and calls failLoad on errors. ps must be set before release() runs, or the lateinit access
 * throws.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.attachment.AttRewardActivity
import java.lang.ref.WeakReference

class TTRewardVideoAdLoader(activity: AttRewardActivity) : AdLoaderNode {
    var eventId = "002018"

    /**
     * Held weakly so the loader does not keep the activity alive.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    val activity: Activity?
        get() = activityRef.get()

    var rewardVideoAd: TTRewardVideoAd? = null

    var closed = false


    private var next: AdLoaderNode? = null

    override fun setNext(next: AdLoaderNode?) {
        this.next = next
    }

    /**
     * Drops any held ad and then starts the next node; at the end of the chain, the callback's
     * onNext is called instead.
     */
    fun failLoad() {
        onDestroy()
        val next = this.next
        if (next != null) {
            next.release()
        } else {
            callback?.onNext()
        }
        HttpLogger.getInstance().logDebug("TTRewardVideoAdLoader", "TTRewardVideoAdLoader -> onLoaderFail")
    }

    override fun getNext(): AdLoaderNode? = next

    override fun release() {
        val activity = activity
        // A missing, finishing or destroyed activity takes the failure path at once and moves on
        // to the next node.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", ps)
            failLoad()
            return
        }
        closed = false
        val adManager: TTAdManager = TTAdSdk.getAdManager()
        adNative = adManager.createAdNative(activity)
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(ps).setAdLoadType(TTAdLoadType.LOAD).build()
        adNative?.loadRewardVideoAd(adSlot, TTRewardVideoAdListener(this))
    }

    override fun onDestroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null
        }
    }

    var adNative: TTAdNative? = null

    lateinit var ps: String
    var callback: AdLoaderNode.AdLoaderCallback? = null
}
