/*
 * Shows a promotion image received as a serialized DisplayBean, with a skip button and, when the
 * bean has a link, a click handler on the image. A 5000 ms task is posted when the screen opens.
 * If reading the bean or loading the image throws, that task is removed and the screen closes.
 * launch uses the static launched flag so that only one copy is open at a time, and onDestroy
 * clears the flag.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.sina.lib.common.BaseActivity
import com.sina.mail.R
import com.sina.mail.model.dvo.gson.PromotionResponse

import com.bumptech.glide.Glide
import ad.splash.loader.SplashPromotionClickListener
import ad.splash.loader.SplashPromotionFinishTask
import ad.splash.loader.SplashPromotionSkipListener
import app.account.ads.AccountAdStatus

class SplashPromotionActivity : BaseActivity() {

    val handler: Handler = Handler()
    val timeoutTask = SplashPromotionFinishTask(this)

    /**
     * Does not clear the handler. A caller that needs the pending task cancelled removes it first,
     * as the catch block in onCreate does.
     */
    fun finishAd() {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sina.mail.free.R.layout.activity_splash_promotion)
        handler.postDelayed(timeoutTask, 5000)

        val btnSplashPromotionSkip = findViewById<AppCompatTextView>(R.id.btnSplashPromotionSkip)!!
        btnSplashPromotionSkip.setOnClickListener(SplashPromotionSkipListener(this))
        try {
            // The cast throws if the extra is missing or of another type. That lands in the catch
            // block and closes the screen straight away.
            val adBean = intent.getSerializableExtra("adBean") as PromotionResponse.DisplayBean
            Glide.with(this).load(adBean.image).into(findViewById<AppCompatImageView>(R.id.ivSplashPromotionImg)!!)
            val link = adBean.link
            // A null or empty link leaves the image without a click listener, so tapping it does
            // nothing.
            if (!link.isNullOrEmpty()) {
                val ivSplashPromotionImg = findViewById<AppCompatImageView>(R.id.ivSplashPromotionImg)!!
                ivSplashPromotionImg.setOnClickListener(SplashPromotionClickListener(this, link, adBean))
            }
            AccountAdStatus.saveAdLastTime(System.currentTimeMillis())
        } catch (e: Exception) {
            handler.removeCallbacks(timeoutTask)
            finishAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here lets a later launch call open the screen again.
        launched = false
    }

    companion object {

        /**
         * Process-wide flag, set by launch and cleared in onDestroy. While it is true, further
         * launch calls are ignored, e.g. a second call before the first screen is destroyed does
         * nothing.
         */
        var launched = false;

        /**
         * Starts for a result, so the caller receives RESULT_OK under the given requestCode when
         * finishAd runs.
         */
        fun launch(activity: Activity, adBean: PromotionResponse.DisplayBean, requestCode: Int) {
            if (!launched) {
                Intent(activity, SplashPromotionActivity::class.java).apply {
                    this.putExtra("adBean", adBean)
                    activity.startActivityForResult(this, requestCode)
                    activity.overridePendingTransition(0, 0)
                    launched = true
                }
            }
        }
    }
}
