/*
 * Loads a splash ad through TTAdSdk, puts its view in the container, and reports request results,
 * shows and clicks through AdMobClickAgentHelper. onCreate posts a 3500 ms timeout task, creates
 * the TTAdNative and queues a load task on the container. On a successful load, the timeout is
 * replaced by a 5500 ms finish task and this activity becomes the ad's interaction listener, so
 * skip and time-over close it. Each failure callback reports the result and calls finishAd, which
 * clears the handler and returns RESULT_OK.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.sina.lib.common.BaseActivity
import com.sina.mail.R
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.umeng.analytics.MobclickAgent

import ad.splash.loader.SplashTTFinishTask
import ad.splash.loader.SplashTTLoadTask
import ad.splash.loader.SplashTTTimeoutTask
import app.account.ads.AccountAdStatus

class SplashTTAdActivity : BaseActivity(), TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    val handler = Handler()

    lateinit var adNative: TTAdNative

    val timeoutTask = SplashTTTimeoutTask(this)

    val finishTask = SplashTTFinishTask(this)

    /**
     * Removes all handler tasks before checking state, so no timer outlives the screen. The early
     * return makes repeated calls from skip, time-over, timeout and error harmless.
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
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back press is ignored while the splash is shown
    }

    override fun onAdClicked(view: View?, type: Int) {
        AdMobClickAgentHelper.instance.onAdClick(ad_id, type, "")
    }

    override fun onAdShow(view: View?, type: Int) {
        AdMobClickAgentHelper.instance.onAdShow(ad_id, type.toString(), "")
    }

    override fun onAdSkip() {
        finishAd()
    }

    override fun onAdTimeOver() {
        finishAd()
    }

    /**
     * A null ad, an ad without a view, or an activity that is already finishing counts as a failed
     * request and closes the screen.
     */
    override fun onSplashAdLoad(splashAd: TTSplashAd?) {
        val splashView = splashAd?.splashView
        if (splashView == null || isFinishing) {
            AdMobClickAgentHelper.instance.onRequestResult(ad_id, false, errorMsg = "view_empty_or_activity_finish", id = "")
            finishAd()
            return
        }
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(finishTask, 5500)
        findViewById<LinearLayout>(R.id.splashAdLogoContainer)!!.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.splashAdContainer)!!.run {
            // Clearing the container first leaves only this splash view inside it.
            removeAllViews()
            addView(splashView)
        }
        // Registering here routes onAdSkip, onAdTimeOver, onAdShow and onAdClicked to this
        // activity.
        splashAd?.setSplashInteractionListener(this)
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis())
        val request_id = splashAd?.mediaExtraInfo!!["request_id"]
        if (request_id is String) {
            val requestId: String = request_id
        }
        AdMobClickAgentHelper.instance.onRequestResult(ad_id, true, "success", id = "")
    }

    /**
     * This is the SDK's own timeout and is separate from the handler's timeoutTask. Both end in
     * finishAd, whose early return absorbs whichever comes second.
     */
    override fun onTimeout() {
        AdMobClickAgentHelper.instance.onRequestResult(ad_id, false, errorMsg = "timeOut", id = "")
        finishAd()
    }

    override fun onError(code: Int, message: String?) {
        // The numeric error code is sent as a string along with the SDK message.
        AdMobClickAgentHelper.instance.onRequestResult(ad_id, false, code.toString(), message, "")
        finishAd()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sina.mail.free.R.layout.activity_splash_ad)
        handler.postDelayed(timeoutTask, 3500)
        // adNative is assigned here, before the load task is posted to the container below.
        adNative = TTAdSdk.getAdManager().createAdNative(this)
        findViewById<FrameLayout>(R.id.splashAdContainer)!!.post(SplashTTLoadTask(this))
    }

    override fun onResume() {
        super.onResume()
        // Records every resume of this screen as an analytics event.
        MobclickAgent.onEvent(this, "csj_splash_onResume", "穿山甲开屏广告调用onResume")
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val ad_id = "002001"
        const val NONE = 0
    }
}
