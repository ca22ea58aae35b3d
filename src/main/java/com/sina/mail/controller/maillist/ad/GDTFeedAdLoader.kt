/*
 * Loads one GDT native express feed ad as a link in a chain of FeedAdLoader fallbacks, and
 * publishes it through a LiveData that starts in a loading state. load() starts the request with
 * this object as the SDK listener, and the result comes back through onADLoaded or onNoAD. On a
 * failure, or when the activity is gone, failLoad passes control to the next loader. On success,
 * every later loader is closed so that it sends no request.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.lib.common.util.HttpLogger
import com.umeng.analytics.MobclickAgent
import app.ad.feed.FeedAdModel
import app.ad.feed.GdtFeedAdModel
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import java.lang.ref.WeakReference

class GDTFeedAdLoader(
    activity: Activity,
    private val key: String,
    private val psId: String,
    private val position: Int,
    private val adFlag: Boolean,
) : FeedAdLoader, NativeExpressAD.NativeExpressADListener {
    /**
     * Held weakly so a pending request does not keep the activity alive; the getter below returns
     * null once it is collected.
     */
    private val activityRef = WeakReference(activity)
    private val activity: Activity?
        get() = activityRef.get()
    private val liveData =  MutableLiveData<AdLoadState<FeedAdModel>>(AdLoadLoading())
    /**
     * Set from outside, for example by an earlier loader that succeeded; a closed loader neither
     * requests nor publishes an ad.
     */
    private var closed = false
    private var next: FeedAdLoader? = null
    override fun getNext(): FeedAdLoader? = next
    override fun setNext(next: FeedAdLoader?) {
        this.next = next
    }
    override fun getPsId(): String = psId
    override fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>> = liveData
    override fun load() {
        // A closed loader sends no request and does not fall through to the next loader.
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
            return
        }
        val activity = activity
        // A missing, finishing or destroyed activity counts as a failed load, so the chain moves
        // to the next loader at once.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestAd(key, "GDTFeedAdLoader_ActivityEmpty", psId)
            failLoad()
            return
        }
        // Full width with auto height lets the SDK size the view; loadAD(1) asks for a single ad.
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        val nativeExpressAD = NativeExpressAD(activity, adSize, psId, this)
        nativeExpressAD.loadAD(1)
        AdMobClickAgentHelper.instance.onRequestAd(key, id = psId)
    }

    override fun isClosed(): Boolean {
        return closed
    }
    override fun setClosed(closed: Boolean) {
        this.closed = closed
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
        } else {
            // Reopening re-sets the current value unchanged instead of leaving the LiveData
            // untouched.
            liveData.setValueOnAnyThread(liveData.value)
        }
    }
    override fun onADClicked(nativeExpressADView: NativeExpressADView) {
        activity?.also {
            MobclickAgent.onEvent(it, "list_first_ad_click", "列表页-第一条广告-点击")
        }
        AdMobClickAgentHelper.instance.onAdClick(key, id = psId)
    }
    override fun onADClosed(nativeExpressADView: NativeExpressADView) {
        activity?.also {
            MobclickAgent.onEvent(it, "list_first_ad_close", "列表页-第一条广告-关闭")
            HttpLogger.getInstance().logDebug("adGdt", "onAdClose")
        }
    }
    override fun onADExposure(nativeExpressADView: NativeExpressADView) {
        AdMobClickAgentHelper.instance.onAdShow(key, null, psId)
    }
    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
        //nothing
    }
    override fun onADLoaded(adList: MutableList<NativeExpressADView>) {
        // A result that arrives after this loader was closed is reported as failed and dropped,
        // and the next loader is not started.
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
            AdMobClickAgentHelper.instance.onRequestResult(key, false, errorMsg = "isClosed", id = psId)
            return
        }
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestResult(key, false, errorMsg = "activityNullOrFinish", id = psId)
            failLoad()
            return
        }
        // With an empty list this returns with nothing published and no fallback started.
        val adView = adList.getOrNull(0) ?: return
        MobclickAgent.onEvent(activity, "list_first_ad_onADLoaded", "列表页-第一条广告-加载成功")
        adView.isNestedScrollingEnabled = false
        liveData.setValueOnAnyThread(AdLoadState.success(GdtFeedAdModel(adView, position, adFlag, key, psId)))
        AdMobClickAgentHelper.instance.onRequestResult(key, true, id = psId)
        // Each later loader is closed and then asked to load, and because it is now closed its
        // load() stops before any request. Example: in a chain A→B→C where A succeeds, both B and
        // C end up closed.
        var next = this.next
        while (next != null) {
            next.setClosed(true)
            next.load()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> closeNextLoader")
        HttpLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> onLoaderSuccess")
    }

    override fun onDestroy() {
        //nothing
    }
    override fun onNoAD(adError: AdError?) {
        // When the SDK has no ad, the failure is reported and the next loader is started.
        LiveDataUtils.observeWithDefault(liveData)
        AdMobClickAgentHelper.instance.onRequestResult(key, false, errorMsg = adError?.errorMsg, id = psId)
        failLoad()
    }
    override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
        activity?.also {
            MobclickAgent.onEvent(it, "list_first_ad_render_fail", "列表页-第一条广告-展现失败")
        }
    }
    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
        activity?.also {
            MobclickAgent.onEvent(it, "list_first_ad_render_success", "列表页-第一条广告-展现成功")
        }
    }

    /**
     * Changes only the chain, not this loader's LiveData; with no next loader the chain ends after
     * the log line.
     */
    private fun failLoad() {
        val next = this.next
        if (next != null) {
            next.load()
        }
        HttpLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> onLoaderFail")
    }
}
