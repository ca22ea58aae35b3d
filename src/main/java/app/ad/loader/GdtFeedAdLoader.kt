/*
 * Loads one GDT native express ad for a list section and publishes it through LiveData as a
 * WorkState. refresh requests the ad, and the SDK answers through the NativeExpressADListener
 * callbacks in this class. On success the view is posted as a GDTFeedAdModel and every following
 * section in the nextLoader chain is closed. On failure or a dead activity only the next section
 * is refreshed, so the request falls through the chain. isClosed gates both refresh and late
 * onADLoaded results, which then post WorkStateEmpty instead.
 */
package app.ad.loader

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.maillist.item.GDTFeedAdModel
import app.maillist.item.PositionedListItem
import app.ad.loader.ListSection
import app.paging.state.WorkState
import app.paging.state.WorkStateEmpty
import app.paging.state.WorkStateSuccess
import com.sina.lib.common.ext.setValueOnAnyThread
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference

class GdtFeedAdLoader(
    activity: Activity,
    private val key: String,
    private val placementId: String,
    var listPosition: Int,
    var permanent: Boolean
) : ListSection, NativeExpressAD.NativeExpressADListener {

    /**
     * The reference is weak so a pending SDK request does not keep the activity alive; the
     * callbacks that need the activity recheck it.
     */
    private val activityRef = WeakReference<Activity>(activity)

    private val adData = MutableLiveData<WorkState<PositionedListItem>>()
    /**
     * Set through setLoading; true means this section shows nothing and skips ad requests.
     */
    private var isClosed = false

    var nextLoader: ListSection? = null

    private fun getActivity(): Activity? {
        return activityRef.get()
    }

    /**
     * Runs after this section gets an ad. Each later section gets setLoading(true) and then
     * refresh; for a GdtFeedAdLoader that posts WorkStateEmpty without making a request.
     */
    private fun closeNextLoader() {
        var current = nextLoader
        while (current != null) {
            current.setLoading(true)
            current.refresh()
            current = current.fork()
        }
        SMLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> closeNextLoader")
    }

    /**
     * Hands over to the next section only; with no next section the chain stops here.
     */
    private fun onLoaderFail() {
        nextLoader?.refresh()
        SMLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> onLoaderFail")
    }

    override fun fork(): ListSection? {
        return nextLoader
    }

    override fun attachChild(child: ListSection) {
        nextLoader = child
    }

    /**
     * Returns early when the flag already matches, so WorkStateEmpty is posted once, on the change
     * from false to true; reopening posts nothing.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isClosed == isLoading) return
        isClosed = isLoading
        if (isClosed) {
            adData.setValueOnAnyThread(WorkStateEmpty())
        }
    }

    override val stateLiveData: LiveData<WorkState<PositionedListItem>>
        get() = adData

    override fun refresh() {
        if (isClosed) {
            adData.setValueOnAnyThread(WorkStateEmpty())
            return
        }
        val activity = getActivity()

        // With no usable activity no SDK request is made; the attempt is still reported and the
        // next section is tried.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestAd(key, "GDTFeedAdLoader_ActivityEmpty", placementId)
            onLoaderFail()
            return
        }

        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        val nativeExpressAD = NativeExpressAD(activity, adSize, placementId, this)
        // Asks for one ad; the result comes back through onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1)

        AdMobClickAgentHelper.instance.onRequestAd(key, null, placementId)
    }

    override fun onNoAD(error: AdError) {
        // A previously loaded ad stays visible after a later failure; only a state that is not a
        // success becomes WorkStateEmpty.
        val value = adData.value
        adData.setValueOnAnyThread(
            if (value is WorkStateSuccess) value else WorkStateEmpty()
        )
        AdMobClickAgentHelper.instance.onRequestResult(key, false, null, error.errorMsg, placementId)

        onLoaderFail()
    }

    override fun onADLoaded(ads: List<NativeExpressADView>) {
        // The section may have been closed while the request was in flight, so the result is
        // dropped and reported as a failure.
        if (isClosed) {
            adData.setValueOnAnyThread(WorkStateEmpty())
            AdMobClickAgentHelper.instance.onRequestResult(key, false, null, "isClosed", placementId)
            return
        }
        val activity = getActivity()

        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestResult(key, false, null, "activityNullOrFinish", placementId)
            onLoaderFail()
            return
        }

        // Only the first view is used; an empty list returns without posting or reporting
        // anything.
        val adView = ads.getOrNull(0) ?: return
        MobclickAgent.onEvent(activity, "list_first_ad_onADLoaded", "列表页-第一条广告-加载成功")
        adView.isNestedScrollingEnabled = false
        adData.setValueOnAnyThread(WorkStateSuccess(GDTFeedAdModel(adView, listPosition, permanent, key, placementId), null))

        AdMobClickAgentHelper.instance.onRequestResult(key, true, null, null, placementId)

        // Later sections are closed only after this one has posted its ad and reported success.
        closeNextLoader()

        SMLogger.getInstance().logDebug("GDTFeedAdLoader", "GDT -> onLoaderSuccess")
    }

    override fun onRenderFail(ad: NativeExpressADView) {
        getActivity()?.let {
            MobclickAgent.onEvent(it, "list_first_ad_render_fail", "列表页-第一条广告-展现失败")
        }
    }

    override fun onRenderSuccess(ad: NativeExpressADView) {
        getActivity()?.let {
            MobclickAgent.onEvent(it, "list_first_ad_render_success", "列表页-第一条广告-展现成功")
        }
    }

    override fun onADExposure(ad: NativeExpressADView) {
        AdMobClickAgentHelper.instance.onAdShow(key, null, placementId)
    }

    override fun onADClicked(ad: NativeExpressADView) {
        getActivity()?.let {
            MobclickAgent.onEvent(it, "list_first_ad_click", "列表页-第一条广告-点击")
        }
        AdMobClickAgentHelper.instance.onAdClick(key, null, placementId)
    }

    override fun onADClosed(ad: NativeExpressADView) {
        getActivity()?.let { activity ->
            MobclickAgent.onEvent(activity, "list_first_ad_close", "列表页-第一条广告-关闭")
            SMLogger.getInstance().logDebug("adGdt", "onAdClose")
        }
    }

    override fun onADOpenOverlay(ad: NativeExpressADView) {

    }

    override fun onADCloseOverlay(ad: NativeExpressADView) {

    }

    override fun onADLeftApplication(ad: NativeExpressADView) {

    }

    override fun onDestroy() {

    }
}
