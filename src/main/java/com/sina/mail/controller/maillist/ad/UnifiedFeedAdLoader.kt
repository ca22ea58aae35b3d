/*
 * Requests one feed ad from RecyclerMixAdLoader for its psId and publishes the result through a
 * LiveData that starts in MoveLoading. Loaders are linked through next. On an SDK error, or when
 * no usable activity is left, this loader calls next.load() so the next one in the chain tries. On
 * success it wraps the first ad in a RecyclerAdModel and posts it. It then walks every later
 * loader, closing each and calling load(). The shared closed flag is what stops those later
 * loaders from sending their own requests.
 */
package com.sina.mail.controller.maillist.ad

import app.ad.feed.FeedAdModel
import app.ad.feed.RecyclerAdModel
import loadstate.AdLoadState
import loadstate.MoveLoading
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader
import com.meishu.sdk.core.utils.AdErrorInfo
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager
import java.lang.ref.WeakReference

class UnifiedFeedAdLoader(
    activity:Activity,
    private val key:String,
    private val psId: String,
    private val adPosition: Int,
    private val preload: Boolean,
) : FeedAdLoader, RecyclerAdEventListener {

    private val tag = "MsUnifiedFeedAdLoader"
    /**
     * Held weakly so the loader does not keep the activity alive; once it is collected, the
     * activity getter returns null and load() takes the failure path.
     */
    private val activityRef = WeakReference(activity)
    private var next: FeedAdLoader? = null

    override fun getNext(): FeedAdLoader? = next

    override fun setNext(next: FeedAdLoader?) {
        this.next = next
    }

    override fun getPsId(): String = psId

    /**
     * Set through setClosed by an earlier loader in the chain after that loader has posted an ad.
     */
    private var closed = false

    /**
     * Stays in MoveLoading until the SDK reports, the request cannot be sent or the loader is closed.
     */
    private val liveData: MutableLiveData<AdLoadState<FeedAdModel>> = MutableLiveData(
        MoveLoading()
    )
    override fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>> = liveData

    private val activity: Activity?
        get() = activityRef.get()
    override fun isClosed() = closed

    /**
     * Closing hands the LiveData to observeWithDefault; reopening sets the current value again so
     * observers receive it once more.
     */
    override fun setClosed(value: Boolean) {
        closed = value
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
        } else {
            liveData.setValueOnAnyThread(liveData.value)
        }
    }

    override fun load() {
        // A closed loader never sends a request. onAdReady relies on this when it calls
        // setClosed(true) and then load() on each later loader.
        if (closed) {
            LiveDataUtils.observeWithDefault(liveData)
            return
        }
        // Only an activity that is still reachable, not finishing and not destroyed is used;
        // otherwise the run block below handles the failure.
        activity?.takeUnless { it.isFinishing || it.isDestroyed }?.let {
            val adSlot = MsAdSlot.Builder()
                .setPid(psId)
                .setFetchCount(1)
                .build()
            // Passing this as the event listener routes the SDK's onAdError and onAdReady back to
            // this loader.
            val adLoader = RecyclerMixAdLoader(it, adSlot, this)
            adLoader.loadAd()
        } ?: run {
            // The request is recorded with a reason tag before falling over to the next loader.
            AdMobClickAgentHelper.instance.onRequestAd(key, "MsFeedAdLoader_ActivityEmpty", psId)
            LiveDataUtils.observeWithDefault(liveData)
            onLoaderFail(null)
        }
    }

    /**
     * Failover step: at the tail, next is null and nothing further is requested. code is null when
     * the failure was a missing activity rather than an SDK error.
     */
    private fun onLoaderFail(code:Int?){
        next?.load()
        SMLog.instance.infoWithTag(tag,"MS -> onLoaderFail ${code ?: ""}")
    }

    override fun onAdError(error: AdErrorInfo) {
        LiveDataUtils.observeWithDefault(liveData)
        AdMobClickAgentHelper.instance.onRequestResult(key, false, error.toString(), "", psId)
        onLoaderFail(error.code)
    }

    override fun onAdReady(ms: Any?) {
        // A null list returns without posting anything, and an empty list does the same through
        // firstOrNull, so liveData keeps its current value.
        val adDataList = ms as List<RecyclerAdData>? ?: return
        adDataList.firstOrNull()?.let {
            // The ad's exposure and clicks are reported as the other feed loaders report theirs.
            val adListener = object : RecylcerAdInteractionListener {
                override fun onAdExposure() {
                    AdMobClickAgentHelper.instance.onAdShow(key, null, psId)
                }

                override fun onAdClicked() {
                    AdMobClickAgentHelper.instance.onAdClick(key, id = psId)
                }
            }
            val mediaListener = object : RecyclerAdMediaListener {
                override fun onVideoLoaded() {}
                override fun onVideoStart() {}
                override fun onVideoPause() {}
                override fun onVideoCompleted() {}
                override fun onVideoError() {}
            }
            val showPersonalizedFlag = PushSettingsManager.isPersonalizedAdAllowed()
            // Only an interactionType of exactly 1 sets showDownloadAppFlag.
            val showDownloadAppFlag = it.interactionType == 1
            // The model is marked permanent exactly when this loader was built with preload set.
            liveData.setValueOnAnyThread(AdLoadState.success(
                RecyclerAdModel(
                    it,
                    adPosition,
                    permanent = preload,
                    adInteractionListener = adListener,
                    adMediaListener = mediaListener,
                    adKey = key,
                    psId = psId,
                    showPersonalizedFlag = showPersonalizedFlag,
                    showDownloadAppFlag = showDownloadAppFlag
                )
            ))
            AdMobClickAgentHelper.instance.onRequestResult(key, true, id = psId)
            // an ad is ready, so every following loader is closed
            var loaderNext = next
            while (loaderNext != null){
                loaderNext.setClosed(true)
                loaderNext.load()
                loaderNext = loaderNext.getNext()
            }
            HttpLogger.getInstance().logDebug(tag,"MS -> closeNextLoader")
            HttpLogger.getInstance().logDebug(tag,"MS -> onLoaderSuccess")
        }
    }

    override fun onDestroy() {
    }
}
