/*
 * Receives GDT unified interstitial callbacks for a GDTInterstitialAdLoader and feeds them back
 * into that loader. A received ad is shown through the loader's main handler, and failures go to
 * the loader's onLoadFail. Clicks set the loader's clicked flag, and closes notify its ad
 * listener.
 */
package com.sina.mail.controller.maillist.ad

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.HttpLogger

class GDTInterstitialAdListener(private val loader: GDTInterstitialAdLoader) : UnifiedInterstitialADListener {
    override fun onADReceive() {
        // Showing is posted to the main handler rather than run inline; after that, every later
        // loader in the chain gets onDestroy.
        loader.mainHandler.value.post(GDTInterstitialShowTask(loader))
        AdMobClickAgentHelper.instance.onRequestResult(loader.eventId, true, id = loader.ps)
        var next = loader.nextLoader
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("GDTInterstitialAdLoader", "GDTInterstitialAdLoader -> destroyNext")
        HttpLogger.getInstance().logDebug("GDTInterstitialAdLoader", "GDTInterstitialAdLoader -> onLoaderSuccess")
    }
    override fun onVideoCached() {
        //nothing
    }
    override fun onNoAD(adError: AdError?) {
        // The failure is reported first, and then the loader's onLoadFail takes over.
        AdMobClickAgentHelper.instance.onRequestResult(loader.eventId,  false, errorMsg = adError?.errorMsg, id = loader.ps)
        loader.onLoadFail()
    }
    override fun onADOpened() {
        //nothing
    }
    override fun onADExposure() {
        AdMobClickAgentHelper.instance.onAdShow(loader.eventId, null, loader.ps)
    }
    override fun onADClicked() {
        loader.clicked = true
        AdMobClickAgentHelper.instance.onAdClick(loader.eventId, id = loader.ps)
    }

    override fun onADLeftApplication() {
        //nothing
    }

    /**
     * The dismiss is reported first, then showAdIfReady runs for this loader.
     */
    override fun onADClosed() {
        loader.adListener?.onAdDismiss()
        GDTInterstitialAdLoader.showAdIfReady(loader)
    }
    override fun onRenderSuccess() {
        //nothing
    }
    override fun onRenderFail() {
        //nothing
    }
}
