/*
 * Loads a single GroMore feed ad for a mail list and publishes it as a WorkState through
 * stateLiveData, as one ListSection in a chain linked by attachChild and fork. refresh checks the
 * closed flag and the weakly held activity. It then either loads at once or registers
 * configCallback when the mediation config is not ready; loadGromoreAd builds the slot and issues
 * the request. A loaded ad becomes a GMFeedAdModel inside a WorkStateSuccess and closes every
 * later section. A failure publishes an empty state, or keeps an earlier success, releases this
 * section's ads and refreshes the next section.
 */
package app.ad.loader.gromore

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ad.loader.ListSection
import app.maillist.item.PositionedListItem
import app.maillist.item.GMFeedAdModel
import app.paging.state.WorkState
import app.paging.state.WorkStateEmpty
import app.paging.state.WorkStateSuccess
import com.sina.lib.common.ext.setValueOnAnyThread
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class GromoreFeedAdLoader(
    sourceActivity: Activity,
    private val key: String,
    private val psId: String,
    private var listPosition: Int,
    private var permanent: Boolean,
) : ListSection {

    private val activityRef = WeakReference(sourceActivity)
    private val currentActivity: Activity? get() = activityRef.get()

    private var nextLoader: ListSection? = null
    override fun fork(): ListSection? = nextLoader
    override fun attachChild(child: ListSection) { nextLoader = child }

    private val liveData = MutableLiveData<WorkState<PositionedListItem>>()
    override val stateLiveData: LiveData<WorkState<PositionedListItem>>
        get() = liveData

    /**
     * Becomes true after setLoading(true); while it is set, refresh, loadGromoreAd and a late
     * onAdLoaded all publish WorkStateEmpty instead of an ad.
     */
    private var isClosed = false
    private var nativeAd: GMNativeAd? = null
    private var unifiedAd: GMUnifiedNativeAd? = null
    /**
     * Registered by refresh when the mediation config has not loaded yet, and unregistered in both
     * fail and onDestroy.
     */
    private val configCallback = InterstitialConfigLoadCallback(this)

    private val loadCallback = object : GMNativeAdLoadCallback {
        override fun onAdLoaded(ads: List<GMNativeAd>) {
            // A response that arrives after the section was closed is dropped and reported as a
            // failed request.
            if (isClosed) {
                liveData.setValueOnAnyThread(WorkStateEmpty())
                AdMobClickAgentHelper.instance.onRequestResult(key, false, null, "isClosed", psId)
                return
            }
            currentActivity?.also { ac ->
                if (ac.isFinishing || ac.isDestroyed) {
                    fail()
                    AdMobClickAgentHelper.instance.onRequestResult(key, false, null, "activityNullOrFinish", psId)
                    return
                }
                // Only the first ad is used; an empty list publishes nothing and does not call
                // fail.
                ads.firstOrNull()?.also { ad ->
                    nativeAd = ad
                    val adModel = GMFeedAdModel(ad, listPosition, permanent, adListener, key, psId)
                    liveData.setValueOnAnyThread(WorkStateSuccess(adModel, null))
                    AdMobClickAgentHelper.instance.onRequestResult(key, true, null, null, psId)
                    // Closes each later section: setLoading(true) sets its isClosed, so the
                    // refresh that follows publishes WorkStateEmpty and returns without requesting
                    // an ad.
                    var loader = nextLoader
                    while (loader != null) {
                        loader.setLoading(true)
                        loader.refresh()
                        loader = loader.fork()
                    }
                    SMLogger.getInstance().logDebug("GMFeedAdLoader", "GM -> closeNextLoader")
                    SMLogger.getInstance().logDebug("GMFeedAdLoader", "GM -> onLoaderSuccess")
                }
            } ?: run {
                fail()
                AdMobClickAgentHelper.instance.onRequestResult(key, false, null, "activityNullOrFinish", psId)
            }
        }

        override fun onAdLoadedFail(adError: AdError) {
            "加载失败 onAdLoadedFail： $adError ".also {
                val oldValue = liveData.value
                // A section that already shows an ad keeps that WorkStateSuccess; otherwise the
                // list receives WorkStateEmpty.
                val errorValue: WorkState<PositionedListItem> = if (oldValue is WorkStateSuccess) oldValue else WorkStateEmpty()
                liveData.setValueOnAnyThread(errorValue)
                AdMobClickAgentHelper.instance.onRequestResult(key, false, adError.code.toString(), adError.toString(), psId)
            }
            fail()
        }
    }

    private val adListener: GMNativeAdListener = object : GMNativeAdListener {
        override fun onAdClick() {
            AdMobClickAgentHelper.instance.onAdClick(key, id = psId)
        }

        override fun onAdShow() {
            AdMobClickAgentHelper.instance.onAdShow(key, id = psId)
        }
    }

    override fun setLoading(loading: Boolean) {
        // Repeated calls with the same value are ignored; setLoading(false) reopens the section
        // without publishing anything, so a later refresh is needed to load again.
        if (isClosed == loading) return
        isClosed = loading
        if (loading) liveData.setValueOnAnyThread(WorkStateEmpty())
    }

    override fun refresh() {
        if (isClosed) {
            liveData.setValueOnAnyThread(WorkStateEmpty())
            return
        }
        currentActivity?.also { ac ->
            if (ac.isFinishing || ac.isDestroyed) {
                fail()
                AdMobClickAgentHelper.instance.onRequestAd(key, "GMFeedAdLoader_ActivityEmpty", psId)
                liveData.setValueOnAnyThread(WorkStateEmpty())
                return
            }

            // configLoadSuccess decides whether to request now or to wait on configCallback.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadGromoreAd()
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback)
            }

        } ?: run {
            fail()
            AdMobClickAgentHelper.instance.onRequestAd(key, "GMFeedAdLoader_ActivityEmpty", psId)
            liveData.setValueOnAnyThread(WorkStateEmpty())
        }
    }

    fun loadGromoreAd() {
        if (isClosed) {
            liveData.setValueOnAnyThread(WorkStateEmpty())
            return
        }
        currentActivity?.also { ac ->
            if (ac.isFinishing || ac.isDestroyed) {
                fail()
                AdMobClickAgentHelper.instance.onRequestAd(key, "GMFeedAdLoader_ActivityEmpty", psId)
                liveData.setValueOnAnyThread(WorkStateEmpty())
                return
            }

            val gdt = GMAdOptionUtil.getGMAdSlotGDTOption()
            // Requests exactly one ad, with the image size given as 100 by 72.
            val gmAdSlotNative: GMAdSlotNative = GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(gdt.build())
                .setDownloadType(1)
                .setAdStyleType(2)
                .setImageAdSize(100, 72)
                .setAdCount(1)
                .build()
            val gmNativeAd = GMUnifiedNativeAd(ac, psId)
            // Kept so fail and onDestroy can destroy the request object; both clear it afterwards.
            unifiedAd = gmNativeAd
            gmNativeAd.loadAd(gmAdSlotNative, loadCallback)
            AdMobClickAgentHelper.instance.onRequestAd(key, id = psId)
        } ?: run {
            fail()
            AdMobClickAgentHelper.instance.onRequestAd(key, "GMFeedAdLoader_ActivityEmpty", psId)
            liveData.setValueOnAnyThread(WorkStateEmpty())
        }
    }

    fun fail() {
        // Runs the same cleanup as onDestroy and then refreshes only the immediately following
        // section.
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        nativeAd?.destroy()
        unifiedAd?.destroy()
        unifiedAd = null
        nextLoader?.refresh()
        SMLogger.getInstance().logDebug("GMFeedAdLoader", "GM -> onLoaderFail")
    }

    override fun onDestroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        nativeAd?.destroy()
        unifiedAd?.destroy()
        unifiedAd = null
    }

}
