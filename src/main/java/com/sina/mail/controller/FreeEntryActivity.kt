/*
 * Launch screen that may show a splash promotion or an ad before the base entry routing runs.
 * bindViews decides whether to wait for an ad and starts the ad activity for a result.
 * routeByState does nothing while waitingSplashAd is true, and onActivityResult clears that flag
 * when either ad screen returns. initActivity starts a sync for each account registered for remote
 * notifications and fetches client notice settings for the first one.
 */
package com.sina.mail.controller

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.task.TaskKey
import app.account.AccountManager
import app.account.PromotionProxy
import app.account.SettingsMenuBuilder
import ad.splash.loader.PlistWeightSorter
import app.account.ads.AccountAdStatus
import app.mail.net.LogicLogger
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.ad.SplashAdActivity
import com.sina.mail.controller.ad.SplashPromotionActivity
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.model.asyncTransaction.http.ClientSettingInfoFMATAT

/**
 * 启动页
 */
class FreeEntryActivity : EntryActivity() {

    /**
     * Gates routeByState: routing is held back while this is true.
     */
    private var waitingSplashAd: Boolean = false

    override fun bindViews(savedInstanceState: Bundle?) {
        // When the launch only brought an existing task to the front, the activity finishes and
        // returns before super.bindViews, so none of the ad or routing work runs.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // Push token and ads are only set up once the privacy agreement has been accepted;
        // otherwise startup goes straight to the base binding.
        if (SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted) {
            try {
                // A failure while requesting the push token is logged and does not stop startup.
                PushManager2.requestHwToken(this)
            } catch (e: Exception) {
                SMLogger.getInstance().e("FreeEntryActivity", "getTokenInFirstActivity  error -> " + e.message)
            }

            // A launch carrying notNormalLaunch=true never shows an ad, whatever AccountAdStatus
            // says.
            val shouldShowAd = !intent.getBooleanExtra("notNormalLaunch", false)
                    && AccountAdStatus.shouldShowAd()

            if (shouldShowAd) {
                waitingSplashAd = true

                LogicLogger.getInstance().logTagged("FreeEntryActivity", "start ad on permission granted")

                // A promotion for display position 1 takes precedence, and the SDK splash config
                // is only looked at when there is none.
                val adBean = PromotionProxy.findDisplayByPosition(1)
                if (adBean != null) {
                    // The static launched flags stop a second instance of the ad screen from being
                    // started.
                    if (!SplashPromotionActivity.launched) {
                        val adIntent = Intent(this, SplashPromotionActivity::class.java)
                        adIntent.putExtra("adBean", adBean)
                        startActivityForResult(adIntent, REQ_PROMOTION)
                        overridePendingTransition(0, 0)
                        SplashPromotionActivity.launched = true
                    }
                } else {
                    val sdaConfig = PromotionProxy.pickSdaConfig("002001")
                    // hasLocalAds is true only when a config exists for "002001" and at least one
                    // plist entry has pid agc001, agc002 or agc004.
                    val hasLocalAds = sdaConfig != null && sdaConfig.plist.sortedWith(PlistWeightSorter()).any {
                        when (it.pid) {
                            "agc001", "agc002", "agc004" -> true
                            else -> false
                        }
                    }

                    if (hasLocalAds) {
                        if (!SplashAdActivity.launched) {
                            val adIntent = Intent(this, SplashAdActivity::class.java)
                            startActivityForResult(adIntent, REQ_SPLASH_AD)
                            overridePendingTransition(0, 0)
                            SplashAdActivity.launched = true
                        }
                    } else {
                        // 没有广告, 则不需要等待广告结束就可以进行路由跳转
                        waitingSplashAd = false
                    }
                }

            } else {
                LogicLogger.getInstance().logTagged("FreeEntryActivity", "to route on permission granted")
            }

        }

        // waitingSplashAd is already decided when the base binding runs.
        super.bindViews(savedInstanceState)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        MailApp.getInstance2().resumedActivity = this
        // 更新已登录的账户
        val accountManager = AccountManager.getInstance()
        // Each account in the list gets a sync request; an empty list skips both this loop and the
        // notice fetch below.
        val remoteNotificationAccounts = accountManager.remoteNotificationAccounts
        if (remoteNotificationAccounts.size > 0) {
            for (account in remoteNotificationAccounts) {
                accountManager.requestAccountSync(account, false)
            }
        }
        if (remoteNotificationAccounts.size > 0) {
            // Only the first account is used for the notice request, keyed by task name and that
            // account's email.
            val account = remoteNotificationAccounts[0]
            val key = TaskKey("getClientNoticeSetting", account.email)
            // 拉取客户端说明
            accountManager.execute2(ClientSettingInfoFMATAT(account, key, accountManager))

        }

    }

    override fun routeByState() {
        if (waitingSplashAd) {
            return
        }

        super.routeByState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Either ad request code clears the wait whatever the result code is; other results go
        // straight to the base class.
        if (requestCode == REQ_SPLASH_AD || requestCode == REQ_PROMOTION) {
            waitingSplashAd = false
            LogicLogger.getInstance().logTagged("FreeEntryActivity", "waitingSplashAdClose = $waitingSplashAd no ad closed")
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else super.onKeyDown(keyCode, event)

    }

    companion object {

        /**
         * Separate request codes for the SDK splash ad and the promotion screen, although
         * onActivityResult treats both the same way.
         */
        private val REQ_SPLASH_AD = 12
        private val REQ_PROMOTION = 13

    }
}
