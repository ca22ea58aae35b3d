/*
 * Handles the full-screen video load events for a FullScreenVideoAdLoader. The ad is shown only
 * from the cached callback that carries the ad; the load callback and the no-argument cached
 * callback do nothing. On show, the loader keeps the ad, a TtFullScreenVideoCallback is attached
 * for playback events, success is reported, and every later link in the chain is destroyed. An
 * error or a null ad reports failure and calls notifyLoadFailed.
 */
package com.sina.mail.controller.maillist.ad

import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.sina.lib.common.util.HttpLogger

class TtFullScreenLoadCallback(private val loader: FullScreenVideoAdLoader) :
    TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        HttpLogger.getInstance().logDebug("TTAdLoadError", "TTAd load error $message")
        AdMobClickAgentHelper.instance
            .onRequestResult(loader.adPosition, false, code.toString(), message, loader.codeId)
        loader.notifyLoadFailed()
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
    }

    override fun onFullScreenVideoCached() {
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        if (ad == null) {
            AdMobClickAgentHelper.instance
                .onRequestResult(loader.adPosition, false, errorMsg = "TTNativeExpressAd_Empty",
                    id = loader.codeId)
            loader.notifyLoadFailed()
            return
        }
        loader.fullScreenVideoAd = ad

        ad.apply {
            showFullScreenVideoAd(
                FullScreenVideoAdLoader.activityOf(loader),
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null
            )
            setFullScreenVideoAdInteractionListener(TtFullScreenVideoCallback(loader))
        }
        AdMobClickAgentHelper.instance
            .onRequestResult(loader.adPosition, true, id = loader.codeId)
        // Walking getNext until null destroys each remaining fallback, since this ad is already
        // showing.
        var next = loader.getNext()
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> destroyNext")
        HttpLogger.getInstance().logDebug(
            "TTInterstitialAdLoader",
            "TTInterstitialAdLoader -> onLoaderSuccess"
        )
    }
}
