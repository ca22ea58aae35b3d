/*
 * Handles interaction events of a loaded TT express interstitial. The ad is shown only from
 * onRenderSuccess, after TtNativeLoadListener has called render(), and only while the loader's
 * activity is alive. Dismissal notifies the app listener and then
 * TtInterstitialAdLoader.onDismiss.
 */
package app.ad.loader

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.sina.mail.MailApp
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.umeng.analytics.MobclickAgent

class TtInteractionListener(val loader: TtInterstitialAdLoader) :
    TTNativeExpressAd.AdInteractionListener {

    override fun onAdClicked(view: View, type: Int) {
        AdMobClickAgentHelper.instance.onAdClick(loader.adPosition, type, loader.placementId)
        loader.clicked = true
    }

    override fun onAdShow(view: View, type: Int) {
        AdMobClickAgentHelper.instance.onAdShow(loader.adPosition, null, loader.placementId)
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        MobclickAgent.onEvent(MailApp.getInstance2(), "csj_previewInterstitial_render", mapOf("renderFail" to "1"))
    }

    override fun onAdDismiss() {
        loader.adListener?.onAdDismiss()
        TtInterstitialAdLoader.onDismiss(loader)
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        val activity = TtInterstitialAdLoader.getActivity(loader)

        // If the activity is gone, the rendered ad is not shown and no render event is logged.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        loader.ttAd?.showInteractionExpressAd(activity)
        MobclickAgent.onEvent(MailApp.getInstance2(), "csj_previewInterstitial_render", mapOf("renderSuccess" to "1"))
    }
}
