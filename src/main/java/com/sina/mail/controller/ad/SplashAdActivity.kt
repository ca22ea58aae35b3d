/*
 * Shows a full-screen splash ad chosen from a promotion config and returns RESULT_OK to the caller
 * when the ad closes. Inside lifecycleScope, onCreate initialises the ad SDK, sorts the config
 * entries with PlistWeightComparator, turns each recognised pid into a SplashLoader and links the
 * loaders into a chain in that order. Only the head's load() is called here, and loaders end the
 * page through the close() callback. The companion's launched flag stops start from opening a
 * second instance until onDestroy resets it.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.SMLogger
import com.sina.mail.databinding.ActivitySplashAdBinding
import com.umeng.analytics.MobclickAgent
import ad.splash.SplashAdLoader
import ad.splash.loader.GdtSplashLoader
import ad.splash.loader.OnCloseAdListener
import ad.splash.loader.PlistWeightComparator
import ad.splash.loader.SplashLoader
import ad.splash.loader.TtSplashLoader
import app.account.PromotionProxy
import app.core.AppInitializer

class SplashAdActivity : BaseActivity(), OnCloseAdListener {

    /**
     * Suppresses the exit animation for every way the page finishes, including close() and the
     * no-loader path.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun close() {
        // Ignores a close that arrives once the activity is already finishing or destroyed, so the
        // result is set only once.
        if (!isFinishing && !isDestroyed) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private lateinit var binding: ActivitySplashAdBinding

    /**
     * Head of the singly linked loader chain built in onCreate; it stays null when no config entry
     * matches.
     */
    private var loader: SplashLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launchWhenCreated {

            // Initialisation finishes before any loader is created or loaded.
            AppInitializer.initAdSdk(application)

            // A null result leaves loader null, so the page finishes without showing an ad.
            val sdaBean = PromotionProxy.pickSdaConfig("002001")
            if (sdaBean != null) {
                // Sorting fixes the chain order: the first sorted entry becomes the head, the one
                // that is loaded.
                sdaBean.plist.sortedWith(PlistWeightComparator()).forEach {
                    // Night mode selects ps_dark, otherwise ps, and the chosen value is handed to
                    // the loader.
                    val ps = if (this@SplashAdActivity.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        it.ps_dark
                    } else {
                        it.ps
                    }

                    var loader2: SplashLoader? = null
                    val container = binding.splashAdContainer
                    val skipView = binding.splashAdLogoContainer

                    // Only "agc001", "agc002" and "agc004" create a loader; any other pid is
                    // skipped.
                    when (it.pid) {
                        "agc001" -> {
                            loader2 = GdtSplashLoader(this@SplashAdActivity).also {
                                it.container = container
                                it.skipView = skipView
                                it.ps = ps
                                it.onCloseAdListener = this@SplashAdActivity
                            }
                        }
                        "agc002" -> {
                            loader2 = TtSplashLoader(this@SplashAdActivity).also {
                                it.container = container
                                it.skipView = skipView
                                it.ps = ps
                                it.onCloseAdListener = this@SplashAdActivity
                            }
                        }

                        "agc004" -> {
                            // This loader names its views splashAdContainer and
                            // splashAdLogoContainer but receives the same two views as the others.
                            loader2 = SplashAdLoader(this@SplashAdActivity).also {
                                it.splashAdContainer = container
                                it.splashAdLogoContainer = skipView
                                it.ps = ps
                                it.onCloseAdListener = this@SplashAdActivity
                            }
                        }
                    }

                    if (loader2 != null) {
                        loader.let {
                            if (it == null) {
                                loader = loader2
                            } else {
                                // 追加到加载器链表末尾
                                var head: SplashLoader? = it
                                // Walks from the head to the last loader on each append, so the
                                // chain keeps the sorted order.
                                while (head?.getNext() != null) {
                                    head = head.getNext()
                                }
                                head?.setNext(loader2)
                            }
                        }
                    }
                }
            }

            if (loader != null) {
                loader?.load()
            } else {
                SMLogger.getInstance().logDebug("SplashAdActivity", "loader == null -> finish")
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag so that start can launch the page again.
        launched = false
    }

    /**
     * Back is ignored, so the page ends only through close() or finish().
     */
    override fun onBackPressed() {

    }

    override fun onResume() {
        super.onResume()
        // Records an analytics event each time the page resumes.
        MobclickAgent.onEvent(this, "csj_splash_onResume", "开屏广告调用onResume")
    }

    companion object {
        var launched = false

        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            // Calls made while a splash page is still open are ignored.
            if (launched) {
                return
            }
            activity.startActivityForResult(Intent(activity, SplashAdActivity::class.java), requestCode)
            // Suppresses the enter animation, matching the one suppressed in finish().
            activity.overridePendingTransition(0, 0)
            launched = true
        }

    }
}
