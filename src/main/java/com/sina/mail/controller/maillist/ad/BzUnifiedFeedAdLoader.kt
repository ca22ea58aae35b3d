/*
 * Loads a native unified feed ad as one link in a FeedAdLoader chain and publishes the outcome
 * through a LiveData that starts in the loading state. The first link whose ad arrives wraps the
 * response in a BzFeedAdModel and posts it as a success. It then marks every later link closed and
 * calls load on each, so those links take their closed branch instead of sending a request. A
 * failure or a missing activity hands over to nextLoader. The closed flag is checked both before
 * requesting and when a response arrives, so a link closed mid-request drops its result.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.beizi.fusion.NativeUnifiedAd
import com.beizi.fusion.NativeUnifiedAdListener
import com.beizi.fusion.NativeUnifiedAdResponse
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.model.proxy.PushSettingsManager
import app.ad.feed.BzFeedAdModel
import app.ad.feed.FeedAdModel
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import java.lang.ref.WeakReference

class BzUnifiedFeedAdLoader(
    activity: Activity,
    private val key: String,
    private val psId: String,
    private val adCount: Int,
    private val preferVideo: Boolean,
) : FeedAdLoader, NativeUnifiedAdListener {
    private val logTag = "BzUnifiedFeedAdLoader"

    private var nextLoader: FeedAdLoader? = null
    private var nativeAd: NativeUnifiedAd? = null
    private var closed = false

    /**
     * Held weakly so the loader does not keep the activity alive; both load and onAdLoaded check
     * it for null, finishing and destroyed before use.
     */
    private val activityRef = WeakReference(activity)
    private fun getActivity(): Activity? = activityRef.get()

    /**
     * Observers see AdLoadLoading until a success is posted or the LiveData is passed to
     * LiveDataUtils.
     */
    private val resultLiveData = MutableLiveData<AdLoadState<FeedAdModel>>(AdLoadLoading())

    override fun getNext() = nextLoader
    override fun setNext(next: FeedAdLoader?) {
        nextLoader = next
    }
    override fun getPsId() = psId
    override fun getLiveData() = resultLiveData

    override fun setClosed(closed: Boolean) {
        this.closed = closed
        // Reopening reposts the current value so observers see it again; closing passes the
        // LiveData to LiveDataUtils.observeWithDefault.
        resultLiveData.apply {
            if (closed) LiveDataUtils.observeWithDefault(this)
            else this.setValueOnAnyThread(value)
        }
    }

    override fun isClosed() = closed

    override fun load() {
        if (closed) {
            LiveDataUtils.observeWithDefault(resultLiveData)
            return
        }
        val activity = getActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance
                .onRequestAd(key, "BzFeedAdLoader_ActivityEmpty", psId)
            onLoaderFailed(null)
            return
        }
        NativeUnifiedAd(activity, this.psId, this, 5000, 3).apply {
            nativeAd = this
            loadAd()
        }
        AdMobClickAgentHelper.instance
            .onRequestAd(key, id = psId)
    }

    override fun onAdLoaded(data: NativeUnifiedAdResponse?) {
        if (closed) {
            LiveDataUtils.observeWithDefault(resultLiveData)
            AdMobClickAgentHelper.instance
                .onRequestResult(key, false, errorMsg = "isClosed", id = psId)
            return
        }
        val activity = getActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            onLoaderFailed(null)
            AdMobClickAgentHelper.instance
                .onRequestResult(key, false, errorMsg = "activityNullOrFinish", id = psId)
            return
        }
        // A null response stops here without posting a result or moving on to the next loader.
        data ?: return

        val infoStr = "onAdLoaded imageUrl:${data.imageUrl};\n" +
                "IconUrl:${data.iconUrl};\n" +
                "getTitle:${data.title};\n" +
                "getDescription:${data.description};\n" +
                "getActionText:${data.actionText};\n" +
                "getMaterialType:${data.materialType};\n" +
                "isVideo:${data.isVideo}"
        LogUtils.debug(logTag, infoStr)

        // The model captures the personalized-ad setting as it is at load time, so a later change
        // to that setting does not alter this result.
        resultLiveData.setValueOnAnyThread(
            AdLoadState.success(
                BzFeedAdModel(
                    data,
                    adCount,
                    preferVideo,
                    key,
                    psId,
                    PushSettingsManager.isPersonalizedAdAllowed()
                )
            )
        )
        AdMobClickAgentHelper.instance
            .onRequestResult(
                key,
                true,
                id = psId
            )

        // Setting closed before calling load makes each later link of this class take its closed
        // branch, so none of them sends its own request.
        var next = nextLoader
        while (next != null) {
            next.setClosed(true)
            next.load()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug(logTag, "BZ -> closeNextLoader")
        HttpLogger.getInstance().logDebug(logTag, "BZ -> onLoaderSuccess")
    }

    override fun onAdFailed(error: Int) {
        // Unlike the missing-activity path in load, the SDK failure path also passes
        // resultLiveData to LiveDataUtils before failing over.
        LiveDataUtils.observeWithDefault(resultLiveData)
        AdMobClickAgentHelper.instance
            .onRequestResult(key, false, error.toString(), "", psId)
        onLoaderFailed(error)
    }

    override fun onAdShown() {
        LogUtils.debug(logTag, "onAdShown")
    }

    override fun onAdClick() {
        LogUtils.debug(logTag, "onAdClick")
    }

    override fun onDestroy() {
        nativeAd?.destroy()
    }

    fun onLoaderFailed(error: Int?) {
        // Only starts the next link; this loader's own LiveData is left unchanged, and when there
        // is no next link nothing further happens.
        nextLoader?.let { it.load(); }
        SMLog.getInstance().infoWithTag(logTag, "BZ -> onLoaderFail ${error?.let { error }  ?: ""}")
    }
}
