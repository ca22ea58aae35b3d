// Stand-in for the Meishu ad mediation SDK, which no registry serves: a custom network's feed adapter. Loaded feed ads
// go to the loader's listener as ready; their exposure and clicks reach the interaction listener
// the app bound them with.
package com.meishu.sdk.platform.custom.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.custom.MsCustomAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MsCustomRecyclerAdapter extends MsCustomAdapter<RecyclerMixAdLoader> {

    public MsCustomRecyclerAdapter(RecyclerMixAdLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, adLoader.getContext(), sdkAdInfo);
    }

    public void onFeedAdLoad(List<? extends MsCustomRecyclerFeedAd> ads) {
        adLoader.getListener().onAdReady(new ArrayList<>(ads));
    }

    public void onNativeExpressAdLoad(List<? extends MsCustomRecyclerExpressAd> ads) {
        adLoader.getListener().onAdReady(new ArrayList<>(ads));
    }

    @Override
    protected void deliverError(AdErrorInfo error) {
        adLoader.getListener().onAdError(error);
    }

    public void onFeedAdExposure(MsCustomRecyclerFeedAd ad) {
        if (ad != null && ad.interactionListener != null) ad.interactionListener.onAdExposure();
    }

    public void onFeedAdClicked(MsCustomRecyclerFeedAd ad) {
        if (ad != null && ad.interactionListener != null) ad.interactionListener.onAdClicked();
    }

    public void onExpressAdRenderSuccess(MsCustomRecyclerExpressAd ad) {
    }

    public void onExpressAdExposure(MsCustomRecyclerExpressAd ad) {
    }

    public void onExpressAdClicked(MsCustomRecyclerExpressAd ad) {
    }

    public void onExpressAdClosed(MsCustomRecyclerExpressAd ad) {
    }
}
