/*
 * Shows one feed ad from the ByteDance open ad SDK as this screen's content. initData shows a
 * loading dialog, makes the close button finish the activity, and requests the ad with this
 * activity as the listener. The SDK then calls either onFeedAdLoad or onError, and both dismiss
 * the dialog first. On load, the first ad's view replaces the contents of miniAppContainer. On
 * error, the SDK's backup view, if there is one, fills the container, and an alert closes the
 * activity once it is acknowledged.
 */
package com.sina.mail.controller.maillist.ad

import android.os.Bundle
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityDouYinMallLayoutBinding
import com.sina.mail.free.R

class DouYinMallActivity: SMBaseActivity(), TTAdNative.FeedAdListener {

    companion object {

        private const val DEFAULT_FLAG = 0
    }

    private val binding by lazy {
        ActivityDouYinMallLayoutBinding.inflate(layoutInflater)
    }

    var feedAd: TTFeedAd?= null

    /**
     * Lazy, so the loader is built from the application instance on its first use in initData.
     */
    private val ttAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(MailApp.getInstance()) }

    override fun createContentView() = binding.root

    override fun initData(savedInstanceState: Bundle?) {
        showLoadingDialog(true)
        binding.ivClose.setOnClickListener { finish() }

        // Requests a single ad, and onFeedAdLoad uses only the first entry of the result.
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId("966333645")
            .setSupportDeepLink(true)
            .setAdCount(1)
            .build()

        ttAdNative.loadFeedAd(slot, this@DouYinMallActivity)
    }

    override fun onError(code: Int, msg: String?) {
        dismissLoadingDialog()
        SMLog.getInstance().error("抖音商场加载失败: $code -- $msg")

        // A null backup view leaves the container as it was, but the alert still shows.
        val backUpView = TTAdSdk.getEcMallBackUpView()
        if (backUpView != null) {
            binding.miniAppContainer.removeAllViews()
            binding.miniAppContainer.addView(backUpView)
        }
        dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java)
            .show(this, BaseAlertDialog.AlertDialogBuilder().apply {
                cancelable = true
                title = "提示"
                message = "商城打开失败，请稍后再试"
                positiveRes = R.string.know
                positiveCallback = {
                  finish()
                }
            })
    }

    override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
        dismissLoadingDialog()

        // A null or empty list leaves feedAd and adView null, so the method returns with the
        // container unchanged and no error shown.
        feedAd = list?.firstOrNull()
        val adView: View? = feedAd?.getAdView()
        if (adView == null) {
            return
        }
        binding.miniAppContainer.removeAllViews()
        binding.miniAppContainer.addView(adView)

        // The container is passed as both the ad container and the interaction view.
        feedAd?.registerViewForInteraction(binding.miniAppContainer, binding.miniAppContainer, object: TTNativeAd.AdInteractionListener{

            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                SMLog.getInstance().info("抖音商场点击")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

            }

            override fun onAdShow(ad: TTNativeAd?) {
                SMLog.getInstance().info("抖音商场加载成功")
            }

        })
    }

}
