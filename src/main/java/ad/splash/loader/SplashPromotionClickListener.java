/*
 * Opens the promotion's url in CommonWebViewActivity when the splash view is clicked. It passes an
 * empty string and true, plus -1 when the display bean reports isAuth and -2 otherwise.
 */
package ad.splash.loader;

import android.app.Activity;
import android.view.View;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.ad.SplashPromotionActivity;
import com.sina.mail.model.dvo.gson.PromotionResponse;

public final class SplashPromotionClickListener implements View.OnClickListener {
    public final PromotionResponse.DisplayBean adBean;
    public final SplashPromotionActivity activity;
    public final String url;

    public SplashPromotionClickListener(SplashPromotionActivity splashPromotionActivity, String str, PromotionResponse.DisplayBean displayBean) {
        this.activity = splashPromotionActivity;
        this.url = str;
        this.adBean = displayBean;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Nothing here finishes the splash activity, so the web page starts on top of it.
        activity.startActivity(CommonWebViewActivity.createIntent(activity, "", url, adBean.isAuth() ? -1L : -2L, true));
    }
}
