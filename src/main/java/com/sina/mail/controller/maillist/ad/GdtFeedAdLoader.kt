/*
 * Requests one GDT unified native feed ad and publishes it as an AdLoadState through a LiveData,
 * as one node of a FeedAdLoader chain. load() creates the SDK request with this object as
 * listener, so results come back in onADLoaded or onNoAD. A failure, or a missing or finishing
 * activity, hands over to the next loader. A success posts the ad model, then closes and loads
 * each following loader so they make no request. A closed loader does not request and only passes
 * its LiveData to LiveDataUtils.observeWithDefault.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.model.proxy.PushSettingsManager
import com.umeng.analytics.MobclickAgent
import app.ad.feed.FeedAdModel
import app.ad.feed.GdtUnifiedFeedAdModel
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import loadstate.MoveSucceeded
import java.lang.ref.WeakReference

/**
 * 广点通FeedAd加载器
 */
class GdtFeedAdLoader(
    activity: Activity,
    private val adKey: String,
    private val psId: String,
    private val position: Int,
    private val showClose: Boolean
) : FeedAdLoader, NativeADUnifiedListener {

    /**
     * Held weakly so a pending SDK callback does not keep the activity alive; each use checks for
     * null, finishing or destroyed.
     */
    private val activityRef = WeakReference(activity)
    private val activity get() = activityRef.get()

    private var nativeAd: NativeUnifiedADData? = null
    /**
     * Starts as AdLoadLoading until a result is posted.
     */
    private val liveData = MutableLiveData<AdLoadState<FeedAdModel>>(AdLoadLoading())

    override fun getPsId(): String = psId

    override fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>> = liveData

    private var isClosed = false
        /**
         * Setting false re-posts the current value so observers get it again; setting true hands
         * the LiveData to LiveDataUtils.observeWithDefault.
         */
        @JvmName("updateClosed") set(value) {
            field = value
            if (value) {
                LiveDataUtils.observeWithDefault(liveData)
            } else {
                liveData.setValueOnAnyThread(liveData.value)
            }
        }
    private var nextLoader: FeedAdLoader? = null

    override fun isClosed(): Boolean = isClosed

    override fun setClosed(closed: Boolean) {
        isClosed = closed
    }

    override fun getNext(): FeedAdLoader? {
        return nextLoader
    }

    override fun setNext(next: FeedAdLoader?) {
        nextLoader = next
    }

    /**
     * Only the next loader is asked; with no next loader the LiveData keeps its current state.
     */
    private fun notifyLoadFailed() {
        nextLoader?.load()
        HttpLogger.getInstance().logDebug(TAG, "GDT -> onLoaderFail")
    }

    override fun load() {
        // Closed loaders make no request, which is how a successful earlier loader silences this
        // one.
        if (isClosed) {
            LiveDataUtils.observeWithDefault(liveData)
            return
        }

        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestAd(adKey, "GDTFeedAdLoader_ActivityEmpty", psId)
            notifyLoadFailed()
            return
        }

        val ad = NativeUnifiedAD(activity, psId, this)
        // Asks the SDK for exactly one ad.
        ad.loadData(1)

        AdMobClickAgentHelper.instance.onRequestAd(adKey, id = psId)
    }

    /**
     * Closed state and activity are checked again because either can change while the request is
     * in flight.
     */
    override fun onADLoaded(list: MutableList<NativeUnifiedADData>) {
        if (isClosed) {
            LiveDataUtils.observeWithDefault(liveData)
            AdMobClickAgentHelper.instance.onRequestResult(adKey, false, errorMsg = "isClosed", id = psId)
            return
        }

        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestResult(adKey, false, errorMsg = "activityNullOrFinish", id = psId)
            notifyLoadFailed()
            return
        }


        // 一次只能加载一个
        nativeAd = list.getOrNull(0) ?: return

        MobclickAgent.onEvent(activity, "list_first_ad_onADLoaded", "列表页-第八条广告-加载成功")

        val listener = FeedAdEventListener(adKey, psId)

        // Non-null here because the line above returns when the list is empty.
        val isAdDataModel = nativeAd!!.isAppAd
        // Personalization consent is read when the ad arrives and is stored in the model.
        val isPersonalizedAd = PushSettingsManager.isPersonalizedAdAllowed()

        val ad = GdtUnifiedFeedAdModel(
            nativeAd!!,
            position,
            showClose,
            listener,
            adKey,
            psId,
            isPersonalizedAd,
            isAdDataModel
        )

        liveData.setValueOnAnyThread(AdLoadState.success(ad))

        AdMobClickAgentHelper.instance.onRequestResult(adKey, true, id = psId)

        // 关闭并通知后续加载器
        var loader = nextLoader
        // Each following loader is closed before load(), so its load() takes the closed branch
        // instead of requesting; the walk then follows getNext to the tail.
        while (loader != null) {
            loader.setClosed(true)
            loader.load()
            loader = loader.getNext()
        }
        HttpLogger.getInstance().logDebug(TAG, "GDT -> closeNextLoader")

        HttpLogger.getInstance().logDebug(TAG, "GDT -> onLoaderSuccess")
    }

    override fun onNoAD(adError: AdError) {
        val value = liveData.value
        // A MoveSucceeded state is kept; anything else goes back to loading while the next loader
        // is tried.
        liveData.setValueOnAnyThread(if(value is MoveSucceeded) value else AdLoadLoading())

        AdMobClickAgentHelper.instance.onRequestResult(adKey, false, errorMsg = adError.errorMsg, id = psId)
        notifyLoadFailed()
    }

    override fun onDestroy() {
        // Frees only the loaded SDK ad data; following loaders are not destroyed here.
        nativeAd?.destroy()
    }

    /**
     * Reports exposure and clicks for the adKey and psId pair; render errors are counted only as
     * an analytics event.
     */
    class FeedAdEventListener(
        private val adKey: String,
        private val psId: String
    ) : NativeADEventListener {

        override fun onADExposed() {
            AdMobClickAgentHelper.instance.onAdShow(adKey, null, psId)
        }

        override fun onADStatusChanged() {

        }

        override fun onADError(e: AdError?) {
            MobclickAgent.onEvent(MailApp.getInstance(), "list_first_ad_render_fail", "列表页-第八条广告-展现失败")
        }

        override fun onADClicked() {
            MobclickAgent.onEvent(MailApp.getInstance(), "list_first_ad_click", "列表页-第八条广告-点击")
            AdMobClickAgentHelper.instance.onAdClick(adKey, id = psId)
        }

    }

    companion object {
        private const val TAG = "GDTFeedAdLoader"
    }

}
