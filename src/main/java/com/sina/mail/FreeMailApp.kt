/*
 * Application subclass that sets up the account action listener at startup and, when the first
 * activity starts with a backTime more than a minute old, may put a splash screen over it. The
 * screen is chosen in order: a promotion for position 1 if one exists, otherwise the splash ad,
 * and the ad opens only when config "002001" lists a supported ad source. Entry, guide, privacy
 * and splash ad screens, and any non-BaseActivity, never trigger either splash.
 */
package com.sina.mail

import android.app.Activity
import app.account.AccountActionListener
import app.account.PromotionProxy
import app.account.ads.AccountAdStatus
import ad.splash.loader.PlistWeightSorter
import com.sina.lib.common.BaseActivity
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.controller.GuideActivity
import com.sina.mail.controller.ad.SplashAdActivity
import com.sina.mail.controller.ad.SplashPromotionActivity
import com.sina.mail.controller.privacy.PrivacyProtocolActivity

class FreeMailApp : MailApp() {

    override fun onCreate() {
        super.onCreate()
        // Called only for its side effect; the returned instance is discarded.
        AccountActionListener.getInstance3()
    }

    override fun onFirstActivityStart(activity: Activity, backTime: Long) {
        // Back after more than a minute on an ordinary screen: show a splash promotion or a splash ad
        if (
            backTime > 0 && System.currentTimeMillis() - backTime > 1000 * 60 &&
            activity is BaseActivity && activity !is FreeEntryActivity && activity !is GuideActivity && activity !is PrivacyProtocolActivity && activity !is SplashAdActivity
        ) {
            // Both splash kinds depend on this check, so when it is false nothing is shown.
            if (AccountAdStatus.shouldShowAd()) {
                val splashBean = PromotionProxy.findDisplayByPosition(1)
                if (splashBean != null) {
                    SplashPromotionActivity.launch(activity, splashBean, 1)
                } else {
                    // Walks the plist in PlistWeightSorter order and returns true at the first pid
                    // of agc001, agc002 or agc004. A missing config or no matching pid gives
                    // false.
                    val isShowSplashAd = PromotionProxy.pickSdaConfig("002001")?.let { p ->
                        p.plist.sortedWith(PlistWeightSorter()).forEach {
                            when (it.pid) {
                                "agc001", "agc002", "agc004" -> {
                                    return@let true
                                }
                            }
                        }
                        false
                    } ?: false
                    if (isShowSplashAd) {
                        SplashAdActivity.start(activity, 0)
                    }
                }
            }
        }
    }

}
