/*
 * Opens the given url in CommonWebViewActivity with an empty title when the promotion view is
 * clicked.
 */
package com.sina.mail.controller.ad

import android.view.View
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.model.dvo.gson.PromotionResponse

class AdClickListener(
    private val activity: SplashPromotionActivity,
    private val url: String,
    private val adBean: PromotionResponse.DisplayBean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The fourth argument is -1 for an ad bean marked isAuth and -2 otherwise.
        activity.startActivity(CommonWebViewActivity.createIntent(activity, "", url, if(adBean.isAuth) -1L else -2L, true))
    }
}
