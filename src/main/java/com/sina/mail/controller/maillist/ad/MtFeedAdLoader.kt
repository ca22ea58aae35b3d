/*
 * Requests one native feed ad for a list slot and takes part in a chain of feed loaders linked
 * through setNext and getNext. load does one of three things: it stops at once on a closed loader,
 * it passes the request down the chain when there is no usable activity, or it starts a fetch
 * whose answer comes back to this object as the SDK listener. A successful ad is wrapped in an
 * MTFeedModel and posted to liveData, which the list observes through getLiveData. Every later
 * loader is then closed and loaded, so the slot keeps this one ad. onDestroy releases the held
 * advert.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.ad.feed.FeedAdModel
import app.ad.feed.MTFeedModel
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener
import cn.evvitra.ad.inland.core.config.EvvitraAdError
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig
import cn.evvitra.ad.inland.core.natives.EvvitraNativeADListener
import cn.evvitra.ad.inland.core.natives.EvvitraNativeAd
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.mail.model.proxy.PushSettingsManager
import loadstate.AdLoadState
import loadstate.MoveLoading
import java.lang.ref.WeakReference

/**
 * The feed loader of the Evvitra platform ("agc007"), one link of a chain like the other feed
 * loaders: on failure the request passes to the next loader, on an ad every later loader closes.
 */
class MtFeedAdLoader(
    activity: Activity,
    private val key: String,
    private val psId: String,
    private val adPosition: Int,
    private val permanent: Boolean,
) : FeedAdLoader, EvvitraNativeADListener {

    /**
     * Held weakly so a pending request does not keep the screen alive; load checks it again on
     * each call.
     */
    private val activityRef = WeakReference(activity)
    /**
     * The loader that is tried when this one cannot deliver; null ends the chain.
     */
    private var next: FeedAdLoader? = null
    /**
     * Set through setClosed, by onAdLoadSuccess of an earlier loader among others; while it is
     * true, load never fetches.
     */
    private var closed = false
    /**
     * Starts in MoveLoading and stays there until a success or the default state of
     * observeWithDefault replaces it.
     */
    private val liveData: MutableLiveData<AdLoadState<FeedAdModel>> = MutableLiveData(MoveLoading())
    /**
     * Kept only so that onDestroy can release it.
     */
    private var advert: EvvitraNativeAdvert? = null

    override fun getNext(): FeedAdLoader? = next

    override fun setNext(next: FeedAdLoader?) {
        this.next = next
    }

    override fun getPsId(): String = psId

    override fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>> = liveData

    override fun isClosed() = closed

    override fun setClosed(closed: Boolean) {
        this.closed = closed
        // Closing hands liveData to observeWithDefault, the same step a failure takes. Reopening
        // sets liveData to its own current value again, so its observers are notified once more.
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
        } else {
            liveData.setValueOnAnyThread(liveData.value)
        }
    }

    override fun load() {
        // A closed loader neither fetches nor forwards to next. This is what lets onAdLoadSuccess
        // load every later loader without any of them starting a request.
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
            return
        }
        // A finishing or destroyed activity is treated the same as one that was already collected.
        val activity = activityRef.get()?.takeUnless { it.isFinishing || it.isDestroyed }
        if (activity == null) {
            // The missing activity is reported as its own request reason before the next loader
            // gets the turn.
            AdMobClickAgentHelper.instance.onRequestAd(key, "MtFeedAdLoader_ActivityEmpty", psId)
            next?.load()
            return
        }
        val slotConfig = EvvitraSlotConfig.Builder().setSlotID(psId).build()
        // The answer arrives through onAdLoadSuccess or onAdLoadFailure of this same object.
        EvvitraNativeAd.fetchFeedsAd(activity, slotConfig, this)
    }

    override fun onAdLoadSuccess(advert: EvvitraNativeAdvert) {
        this.advert = advert
        // The model also carries whether personalized ads are allowed, read from the push settings
        // at the moment the ad arrives.
        liveData.setValueOnAnyThread(
            AdLoadState.success(
                MTFeedModel(
                    advert,
                    adPosition,
                    permanent,
                    MailAdInteractionListener(key, psId),
                    MailAdMediaListener(),
                    key,
                    psId,
                    PushSettingsManager.isPersonalizedAdAllowed(),
                    advert.evvitraNativeAdData.interactionType == 2,
                )
            )
        )
        // The success is reported before the rest of the chain is closed.
        AdMobClickAgentHelper.instance.onRequestResult(key, true, id = psId)
        // Walks every later loader, not only next. Each one is closed first, so its load returns
        // at once without forwarding, and getNext moves the walk on by hand.
        var loaderNext = next
        while (loaderNext != null) {
            loaderNext.setClosed(true)
            loaderNext.load()
            loaderNext = loaderNext.getNext()
        }
    }

    override fun onAdLoadFailure(error: EvvitraAdError) {
        // A failure leaves this slot in the same default state as closing does, then lets the next
        // loader try. With no next loader the chain ends here.
        LiveDataUtils.observeWithDefault(liveData)
        AdMobClickAgentHelper.instance.onRequestResult(key, false, error.desc, "", psId)
        next?.load()
    }

    override fun onDestroy() {
        // Released and dropped so that a second onDestroy does nothing.
        advert?.destroy()
        advert = null
    }

    /** Reports the shown ad's exposure and clicks as the other feed loaders do. */
    class MailAdInteractionListener(private val key: String, private val psId: String) : EvvitraNativeADEventListener {
        /**
         * Clicks are reported with this loader's key and psId, like its requests.
         */
        override fun onClick() {
            AdMobClickAgentHelper.instance.onAdClick(key, id = psId)
        }

        override fun onClose() = Unit

        /**
         * An exposure counts as a show of the ad for key and psId.
         */
        override fun onExposure() {
            AdMobClickAgentHelper.instance.onAdShow(key, null, psId)
        }
    }

    /** The video events of a video ad; the list does not react to them. */
    class MailAdMediaListener : EvvitraNativesAdVideoListener {
        override fun onAdVideoPlayError(errorMsg: String?) = Unit
        override fun onProgressUpdate(current: Int, total: Int) = Unit
        override fun onVideoAdComplete() = Unit
        override fun onVideoAdContinuePlay() = Unit
        override fun onVideoAdPaused() = Unit
        override fun onVideoAdStartPlay() = Unit
        override fun onVideoError(errorCode: Int, extraCode: Int) = Unit
    }
}
