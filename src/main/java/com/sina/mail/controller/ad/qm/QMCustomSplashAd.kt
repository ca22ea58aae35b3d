/*
 * Adapts a loaded QM object into a Meishu splash ad. It draws the ad into the supplied container
 * and turns QM's click, skip, time-over and show events into the adapter's click, skip, time-over
 * and exposure callbacks.
 */
package com.sina.mail.controller.ad.qm

import android.view.ViewGroup
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAd
import com.qumeng.advlib.core.IMultiAdObject

class QMCustomSplashAd(
    private val adapter: QMCustomSplashAdapter,
    private val feedAd: IMultiAdObject
) : MsCustomSplashAd(adapter) {

    override fun showAd(p0: ViewGroup) {
        feedAd.showSplashView(p0, object : IMultiAdObject.SplashEventListener {

            override fun onObClicked() {
                adapter.onAdClick(this@QMCustomSplashAd)
            }

            override fun onObSkip() {
                adapter.onAdSkip(this@QMCustomSplashAd)
            }

            override fun onObTimeOver() {
                adapter.onAdTimeOver(this@QMCustomSplashAd)
            }

            override fun onObShow() {
                adapter.onAdExposure(this@QMCustomSplashAd)
            }

        })
    }
}
