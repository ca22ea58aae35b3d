/*
 * Shows a third-party splash ad full screen and reports request, exposure and click events through
 * AdMobClickAgentHelper. onCreate posts a 3500 ms timeout task on the shared handler and starts
 * the fetch. Once the ad presents, that timeout is cancelled and a 5500 ms finish task takes its
 * place. Dismissal, no ad, or an exception while requesting all end in finishAd, which clears the
 * handler and returns RESULT_OK to the caller.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.BaseActivity
import com.sina.mail.R
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import ad.splash.loader.SplashGdtFinishTask
import ad.splash.loader.SplashGdtTimeoutTask
import app.account.ads.AccountAdStatus

class SplashGDTActivity : BaseActivity(), SplashADListener {

    val handler: Handler = Handler()

    val timeoutTask = SplashGdtTimeoutTask(this)

    val finishTask = SplashGdtFinishTask(this)

    lateinit var splashAd: SplashAD

    /**
     * Clears every pending task first, so a late timeout or finish task cannot fire after closing.
     * The isFinishing/isDestroyed check makes a second call from another callback return before
     * setting the result again.
     */
    fun finishAd() {
        handler.removeCallbacksAndMessages(null)
        if (isFinishing || isDestroyed) {
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 turns off the exit animation, matching the instant transition used when the
        // splash opens.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back press is ignored while the splash is shown
    }

    override fun onADClicked() {
        AdMobClickAgentHelper.instance.onAdClick(ad_id, id = "")
    }

    override fun onADDismissed() {
        finishAd()
    }

    override fun onADLoaded(expireTimestamp: Long) {
        AdMobClickAgentHelper.instance.onRequestResult(ad_id, true, id = "")
    }

    override fun onNoAD(error: AdError?) {
        // Closing comes before reporting, so the failure is still recorded after finish has been
        // requested.
        finishAd()
        AdMobClickAgentHelper.instance.onRequestResult(ad_id, false, errorMsg = error?.errorMsg, id = "")
    }

    override fun onADTick(millisUntilFinished: Long) {

    }

    /**
     * Swaps timers: the 3500 ms load timeout no longer applies once the ad is on screen, and the
     * 5500 ms finish task caps how long it stays. The last show time is also saved here.
     */
    override fun onADPresent() {
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(finishTask, 5500)
        findViewById<LinearLayout>(R.id.splashAdLogoContainer)!!.visibility = View.VISIBLE
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis())
    }

    override fun onADExposure() {
        AdMobClickAgentHelper.instance.onAdShow(ad_id, id = "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sina.mail.free.R.layout.activity_splash_ad)
        handler.postDelayed(timeoutTask, 3500)
        val splashAdContainer = findViewById<FrameLayout>(R.id.splashAdContainer)!!
        try {
            System.currentTimeMillis()
            // The 3000 passed here is below the 3500 ms handler timeout posted above.
            splashAd = SplashAD(this, "", this, 3000)
            splashAd.fetchAndShowIn(splashAdContainer)
            AdMobClickAgentHelper.instance.onRequestAd(ad_id, id = "")
        } catch (e: Exception) {
            finishAd()
            AdMobClickAgentHelper.instance.onRequestAd(ad_id,"requestError","")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val ad_id = "002001"
        const val NONE = 0
    }
}
