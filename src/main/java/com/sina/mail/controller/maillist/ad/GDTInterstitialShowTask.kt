/*
 * Runnable that shows the loader's interstitial ad; it does nothing if none is set.
 */
package com.sina.mail.controller.maillist.ad

class GDTInterstitialShowTask(private val loader: GDTInterstitialAdLoader) : Runnable {
    override fun run() {
        loader.interstitialAd?.show()
    }
}
