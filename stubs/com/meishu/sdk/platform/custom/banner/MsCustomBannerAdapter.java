// Stand-in for the Meishu ad mediation SDK, which no registry serves: a custom network's banner
// adapter. A rendered banner is shown in the loader's container; its exposure, click and close
// reach the loader's listener, an error is only logged (no banner is shown).
package com.meishu.sdk.platform.custom.banner;

import android.util.Log;
import android.view.View;

import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.custom.MsCustomAdapter;

public abstract class MsCustomBannerAdapter extends MsCustomAdapter<BannerAdLoader> {

    public MsCustomBannerAdapter(BannerAdLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, adLoader.getContext(), sdkAdInfo);
    }

    public void onRenderSuccess(View view, MsCustomBannerAd ad) {
        if (ad != null && adLoader.getContainer() != null) ad.showAd(adLoader.getContainer());
    }

    @Override
    protected void deliverError(AdErrorInfo error) {
        Log.w("MsCustomBannerAdapter", "no banner: " + error.getCode() + " " + error.getMessage());
    }

    public void onAdExposure(MsCustomBannerAd ad) {
        if (adLoader.getListener() != null) adLoader.getListener().onAdExposure();
    }

    public void onAdClick(MsCustomBannerAd ad) {
        if (adLoader.getListener() != null) adLoader.getListener().onAdClicked();
    }

    public void onAdClosed(MsCustomBannerAd ad) {
        if (adLoader.getListener() != null) adLoader.getListener().onAdClosed();
    }
}
