/*
 * Loads one feed ad for a placement id and publishes its state through liveData, which starts as
 * loading. Loaders are linked through nextLoader. requestFeedAd starts an asynchronous load in the
 * host activity's lifecycle scope. onAdLoaded then either wraps the response in a SinaFeedAdItem
 * as a success or reports failure. A success closes every loader further down the chain, and a
 * closed loader answers later requests or late responses without publishing an ad.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.ext.safeSetValue
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.fmcore.rest.pojo.FeedAdResponse
import com.sina.mail.fmcore.utils.SinaAdHelper
import feedad.FeedAdItem
import feedad.SinaFeedAdItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import loadstate.AdLoadLoading
import loadstate.AdLoadState

class SinaFeedAdLoader(
    activity: Activity,
    private val key: String,
    override val psId: String,
    private val adCount: Int,
    private val flag: Boolean
) : FeedAdLoader {

    companion object {
        /**
         * This is a private extension in the companion, so it can read the loader's private
         * activity. It runs when the coroutine resumes, so isClosed is checked again here: a
         * loader ahead in the chain may have closed this one while the request was in flight.
         */
        private fun SinaFeedAdLoader.onAdLoaded(response: FeedAdResponse) {
            if (isClosed) {
                LiveDataUtils.observeWithDefault(liveData)
                AdMobClickAgentHelper.instance
                    .onRequestResult(adType = key, adReback = false, errorMsg = "isClosed", id = psId)
            }else {
                val activity = activity
                // The activity is held weakly and may have been collected or finished during the
                // load, so an ad is only published for a live activity.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    liveData.safeSetValue(
                        AdLoadState.success(
                            SinaFeedAdItem(
                                element = response,
                                adCount = adCount,
                                flag = flag,
                                adKey = key,
                                psId = psId
                            )
                        )
                    )
                    AdMobClickAgentHelper.instance.onRequestResult(adType = key, adReback = true, id = psId)
                    // An ad has been loaded, so every following loader in the chain is closed
                    nextLoader?.let {
                        var l = it
                        while (true) {
                            l.isClosed = true
                            // Because isClosed was just set, this call returns at its first check
                            // without starting a load.
                            l.requestFeedAd()
                            l.nextLoader?.let {
                                l = it
                            } ?: break
                        }
                    }
                    HttpLogger.getInstance().logDebug("SinaFeedAdLoader", "SINA_AD -> closeNextLoader")
                    HttpLogger.getInstance().logDebug("SinaFeedAdLoader", "SINA_AD -> onLoaderSuccess")
                } else {
                    HttpLogger.getInstance().logDebug("SinaFeedAdLoader", "SINA_AD -> onLoaderFail")
                    AdMobClickAgentHelper.instance
                        .onRequestResult(adType = key, adReback = false, errorMsg = "activityNullOrFinish",id = psId)
                }
            }
        }
    }

    /**
     * A weak reference keeps a pending ad request from holding the activity alive.
     */
    private val activityRef = WeakReference(activity)

    override val liveData: MutableLiveData<AdLoadState<FeedAdItem>> =
        MutableLiveData(AdLoadLoading())

    /**
     * Setting true runs the default handling on liveData; setting false re-posts the current value
     * so observers receive it again.
     */
    override var isClosed = false
        set(value) {
            field = value
            if (value)
                LiveDataUtils.observeWithDefault(liveData)
            else
                liveData.safeSetValue(liveData.value)
        }

    override var nextLoader: FeedAdLoader? = null

    private val activity: Activity?
        get() = activityRef.get()

    override fun requestFeedAd() {
        if (isClosed) {
            LiveDataUtils.observeWithDefault(liveData)
            return
        }
        // A host that is not an SMBaseActivity takes the same failure path as a missing or
        // finished activity.
        val activity = activityRef.get() as? SMBaseActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // The coroutine is tied to the activity's lifecycle, so it is cancelled if the
            // activity is destroyed before the load finishes.
            activity.lifecycleScope.launch {
                val result = SinaAdHelper().loadFeedAd(psId)
                val response = result.getOrNull()
                if (response != null) {
                    onAdLoaded(response)
                } else {
                    val e = result.exceptionOrNull()
                    if (e != null) {
                        LiveDataUtils.observeWithDefault(liveData)
                        AdMobClickAgentHelper.instance.onRequestResult(adType = key, adReback = false, errorMsg = e.message,id = psId)
                        HttpLogger.getInstance().logDebug("SinaFeedAdLoader", "SINA_AD -> onLoaderFail")
                    } else {
                        LiveDataUtils.observeWithDefault(liveData)
                    }
                }
            }
            // The request is reported once the coroutine is launched, whatever the outcome of the
            // load.
            AdMobClickAgentHelper.instance.onRequestAd(adType = key, id = psId)
        } else {
            LiveDataUtils.observeWithDefault(liveData)
            HttpLogger.getInstance().logDebug("SinaFeedAdLoader", "SINA_AD -> onLoaderFail")
            AdMobClickAgentHelper.instance
                .onRequestAd(key, "TTFeedAdLoader_ActivityEmpty", psId)
        }
    }

    override fun onDestroy() {
    }
}
