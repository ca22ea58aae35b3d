/*
 * Forwards GDT unified interstitial events to a GDTInterstitialAdLoader. A received ad is shown
 * through the main handler and later chain nodes are destroyed. A missing ad hands control back to
 * the loader's onLoadFail, and exposures and clicks are reported.
 */
package app.ad.loader

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.sina.mail.controller.maillist.ad.GDTInterstitialAdLoader

class GdtInterstitialListener(
    private val loader: GDTInterstitialAdLoader
) : UnifiedInterstitialADListener {

    /**
     * The app listener is told first, then the loader's showAdIfReady runs with the same loader.
     */
    override fun onADClosed() {
        loader.adListener?.onAdDismiss()
        GDTInterstitialAdLoader.showAdIfReady(loader)
    }

    override fun onADReceive() {
        loader.mainHandler.value.post(InterstitialShowRunnable(loader))
        AdMobClickAgentHelper.instance.onRequestResult(loader.adPosition, true, null, null, loader.placementId)

        // Calls onDestroy on every node after this loader, following getNext to the end.
        var current = loader.nextLoader
        while (current != null) {
            current.onDestroy()
            current = current.getNext()
        }
        SMLogger.getInstance().logDebug("GDTInterstitialAdLoader", "GDTInterstitialAdLoader -> destroyNext")
        SMLogger.getInstance().logDebug("GDTInterstitialAdLoader", "GDTInterstitialAdLoader -> onLoaderSuccess")
    }

    override fun onADLeftApplication() {

    }

    override fun onADOpened() {

    }

    override fun onADExposure() {
        AdMobClickAgentHelper.instance.onAdShow(loader.adPosition, null, loader.placementId)
    }

    override fun onADClicked() {
        // The flag is set on the loader before the click is reported.
        loader.clicked = true
        AdMobClickAgentHelper.instance.onAdClick(loader.adPosition, null, loader.placementId)
    }

    override fun onVideoCached() {

    }

    override fun onNoAD(error: AdError?) {
        AdMobClickAgentHelper.instance.onRequestResult(loader.adPosition, false, null, error?.errorMsg, loader.placementId)
        loader.onLoadFail()
    }

    override fun onRenderSuccess() {

    }

    override fun onRenderFail() {

    }
}
