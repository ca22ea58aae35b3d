/*
 * Loads one feed ad from the ByteDance ad SDK for a mail-list slot and publishes it on two
 * LiveData streams, one for the list-section chain and one for the feed-ad chain. refresh() sends
 * the request with this object as listener, and the SDK answers in onFeedAdLoad or onError.
 * Success posts the ad on both streams, then closes and reloads every downstream loader in both
 * chains. Failure, an empty result or a gone activity posts empty and hands the slot to the next
 * loader instead. A single closed flag, shared by both chains, makes later requests and late
 * results post empty.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ad.feed.FeedAdModel
import app.ad.loader.ListSection
import app.maillist.item.PositionedListItem
import app.maillist.item.TTFeedAdModel
import app.paging.state.WorkState
import app.paging.state.WorkStateEmpty
import app.paging.state.WorkStateSuccess
import app.util.common.CommonUtils
import com.sina.lib.common.ext.setValueOnAnyThread
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.proxy.PushSettingsManager
import loadstate.AdLoadState
import loadstate.MoveLoading
import java.lang.ref.WeakReference

class TTFeedAdLoader(
    activity: Activity,
    private val key: String,
    private val psId: String,
    private var listPosition: Int,
    private var permanent: Boolean
) : ListSection, FeedAdLoader, TTAdNative.FeedAdListener, TTNativeAd.AdInteractionListener {

    /**
     * Held weakly so the loader does not keep the screen alive; it is checked for null, finishing
     * or destroyed before each request and again when the ad arrives.
     */
    private val activityRef = WeakReference(activity)
    private val activity: Activity?
        get() = activityRef.get()

    /**
     * True once an upstream loader has taken the slot; refresh() and onFeedAdLoad() then post
     * empty instead of showing an ad.
     */
    private var closed: Boolean = false
    /**
     * Single child in the list-section chain, set by attachChild(); it is refreshed when this
     * loader fails and closed when it succeeds.
     */
    private var nextLoader: ListSection? = null
    private val resultLiveData = MutableLiveData<WorkState<PositionedListItem>>()

    override fun fork(): ListSection? = nextLoader

    // The same loader as a link of the mail list's chain (PromotionAdLoader), which takes feed ad
    // models in AdLoadState.
    private var next2: FeedAdLoader? = null
    private val liveData2 = MutableLiveData<AdLoadState<FeedAdModel>>(MoveLoading())

    override fun getNext(): FeedAdLoader? = next2

    override fun setNext(next: FeedAdLoader?) {
        next2 = next
    }

    override fun getPsId(): String = psId

    override fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>> = liveData2

    override fun load() = refresh()

    override fun isClosed(): Boolean = closed

    /**
     * Routed through setLoading(), so closing from either chain sets the same flag.
     */
    override fun setClosed(closed: Boolean) = setLoading(closed)

    override fun attachChild(child: ListSection) {
        nextLoader = child
    }

    /**
     * Here true means closed; an unchanged value returns early so repeated closes do not repost
     * empty, and reopening only clears the flag without posting anything.
     */
    override fun setLoading(loading: Boolean) {
        if(closed == loading) return

        closed = loading

        if (closed) {
            resultLiveData.setValueOnAnyThread(WorkStateEmpty())
            LiveDataUtils.observeWithDefault(liveData2)
        }
    }

    override val stateLiveData: LiveData<WorkState<PositionedListItem>>
        get() = resultLiveData

    /**
     * Passes the slot on in both chains: the list child is refreshed and the feed-ad successor is
     * loaded.
     */
    fun notifyLoaderFail() {
        nextLoader?.refresh()
        next2?.load()
        SMLogger.getInstance().logDebug("TTFeedAdLoader", "TT -> onLoaderFail")
    }

    override fun refresh() {
        if (closed) {
            resultLiveData.setValueOnAnyThread(WorkStateEmpty())
            LiveDataUtils.observeWithDefault(liveData2)
            return
        }

        val activity = activity
        if (activity == null || activity?.isFinishing!! || activity?.isDestroyed!!) {
            notifyLoaderFail()
            AdMobClickAgentHelper.instance
                .onRequestAd(key, "TTFeedAdLoader_ActivityEmpty", psId)
            return
        }

        //loadAd
        var adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(psId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(456, 300)
            .build()

        // Asks for one ad with code id psId, deep links supported and a 456x300 image; the result
        // comes back asynchronously in onFeedAdLoad() or onError().
        ttAdNative.loadFeedAd(adSlot, this)

        // Reported as soon as the request is sent, before any result is known.
        AdMobClickAgentHelper.instance.onRequestAd(key, null, psId)

    }

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        AdMobClickAgentHelper.instance
            .onAdClick(key, ad?.interactionType, psId)
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        AdMobClickAgentHelper.instance
            .onAdClick(key, ad?.interactionType, psId)
    }

    override fun onAdShow(ad: TTNativeAd?) {
        // Falls back to an empty string when the extra info, the key or a String value is missing.
        var requestId: String = (ad?.mediaExtraInfo?.get("request_id") as? String ?: "")
        AdMobClickAgentHelper.instance
            .onAdShow(key, requestId, psId)
    }

    override fun onError(code: Int, message: String?) {
        // Keep an already loaded ad, otherwise report empty
        var postValue: WorkState<PositionedListItem> =
            if (resultLiveData.value is WorkStateSuccess<*>) resultLiveData.value!! else WorkStateEmpty()
        resultLiveData.setValueOnAnyThread(postValue)

        AdMobClickAgentHelper.instance.onRequestResult(key,
            false, code.toString(), message, psId)
        // The failure is recorded with the code as text before the slot is handed on.
        notifyLoaderFail()
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // The slot was closed while the request was pending, so the ad is dropped and nothing is
        // handed on.
        if (closed) {
            resultLiveData.setValueOnAnyThread(WorkStateEmpty())
            AdMobClickAgentHelper.instance.onRequestResult(key,
                false, null, "isClosed", psId)
            return
        }

        val activity = activity
        if (activity == null || activity?.isFinishing!! || activity?.isDestroyed!!) {
            notifyLoaderFail()
            AdMobClickAgentHelper.instance.onRequestResult(key,
                false, null, "activityNullOrFinish", psId)
            return
        }
        // A null or empty ad list posts an empty state and hands off to the next loader.
        var ad = ads?.firstOrNull() ?: run {
            resultLiveData.setValueOnAnyThread(WorkStateEmpty())
            notifyLoaderFail()
            return
        }
        ad.setActivityForDownloadApp(activity)
        // Two models wrap the same ad: one for the list chain, and one for the feed-ad chain that
        // also carries the personalized-ad setting and whether the ad is an app download.
        var feedAd = TTFeedAdModel(ad, listPosition, permanent,
            this@TTFeedAdLoader, key, psId)

        resultLiveData.setValueOnAnyThread(WorkStateSuccess(feedAd, null)
        )
        liveData2.setValueOnAnyThread(
            AdLoadState.success(
                app.ad.feed.TTFeedAdModel(
                    ad, listPosition, permanent, this, key, psId,
                    PushSettingsManager.isPersonalizedAdAllowed(),
                    ad.interactionType == 4, // the SDK's interaction type of an app download
                )
            )
        )

        AdMobClickAgentHelper.instance.onRequestResult(key,
            true, null, null, psId)

        // Every downstream list loader is closed and then refreshed, following fork(). For
        // example, if A succeeds in A, B, C, then B and C are each closed; for a loader of this
        // class, refresh() then posts empty.
        var next = nextLoader
        while (next != null) {
            next.setLoading(true)  //Close next loader
            next.refresh()
            next = next.fork()
        }
        // The same sweep is made over the feed-ad chain through setClosed(), load() and getNext().
        var link = next2
        while (link != null) {
            link.setClosed(true)
            link.load()
            link = link.getNext()
        }
        SMLogger.getInstance().logDebug("TTFeedAdLoader", "TT -> closeNextLoader")

        SMLogger.getInstance().logDebug("TTFeedAdLoader", "TT -> onLoaderSuccess")
    }

    override fun onDestroy() {
    }

    companion object {
        /**
         * One instance is shared by all loaders; it is created on first use from the application
         * object rather than an activity.
         */
        val ttAdNative: TTAdNative by lazy {
            val adManager: TTAdManager = TTAdSdk.getAdManager()
            adManager.createAdNative(MailApp.getInstance2())
        }
    }
}
