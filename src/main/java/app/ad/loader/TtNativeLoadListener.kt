/*
 * Receives the TT express ad load result for a TtInterstitialAdLoader. Errors and empty results
 * are reported and passed to loader.fail(). Otherwise the first ad is stored, given a
 * TtInteractionListener and rendered, and every later chain node is destroyed.
 */
package app.ad.loader

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper

class TtNativeLoadListener(val loader: TtInterstitialAdLoader) :
    TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String) {
        SMLogger.getInstance().logDebug("TTAdLoadError", "TTAd load error $message")
        AdMobClickAgentHelper.instance.onRequestResult(loader.adPosition, false, code.toString(), message, loader.placementId)
        loader.fail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list counts as a failure, just like onError.
        if (ads.isNullOrEmpty()) {
            AdMobClickAgentHelper.instance.onRequestResult(loader.adPosition, false, null, "TTNativeExpressAd_Empty", loader.placementId)
            loader.fail()
            return
        }

        loader.ttAd = ads[0]
        loader.ttAd?.setExpressInteractionListener(TtInteractionListener(loader))
        // This call only renders; showing waits for onRenderSuccess in TtInteractionListener.
        loader.ttAd?.render()

        AdMobClickAgentHelper.instance.onRequestResult(loader.adPosition, true, null, null, loader.placementId)

        // Walks getNext from this loader and calls onDestroy on each following node.
        var current = loader.getNext()
        while (current != null) {
            current.onDestroy()
            current = current.getNext()
        }
        SMLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> destroyNext")
        SMLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> onLoaderSuccess")
    }
}
