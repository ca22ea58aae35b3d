// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the base of its ad types.
// A load answers on the main thread: an empty position id fails with the SDK's error, any other
// gets placeholder ads (an interstitial is received and ready; a native load gets adCount feed ads).
package com.pelravik.mediationsdk.core.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelravik.mediationsdk.ad.data.RFInterstitialAdInfo;
import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo;
import com.pelravik.mediationsdk.ad.data.RFNativeFeedAdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener;
import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;
import com.pelravik.mediationsdk.config.ErrorConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationBaseAd<L extends AdListener> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    protected boolean lifecycleEnable = true;
    private long timeout;
    private L listener;

    public MediationBaseAd(Activity activity) {
        this.activity = activity;
    }

    public MediationBaseAd(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public abstract String getAdType();

    public Activity getActivity() {
        return activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void loadAd(String posId) {
        loadAd(posId, 1);
    }

    public void loadAd(String posId, int adCount) {
        handler.post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new RFError(ErrorConfig.AD_FAILED_POS_ID_IS_EMPTY, ErrorConfig.MSG_AD_FAILED_POS_ID_IS_EMPTY));
                return;
            }
            deliver(posId, Math.max(adCount, 1));
        });
    }

    protected void deliver(String posId, int adCount) {
        if (listener instanceof RFInterstitialAdListener) {
            RFInterstitialAdListener l = (RFInterstitialAdListener) listener;
            RFInterstitialAdInfo info = new RFInterstitialAdInfo(posId, l);
            l.onAdReceive(info);
            l.onAdReady(info);
        } else if (listener instanceof RFNativeAdListener) {
            RFNativeAdListener l = (RFNativeAdListener) listener;
            List<RFNativeAdInfo> ads = new ArrayList<>();
            for (int i = 0; i < adCount; i++) ads.add(new RFNativeFeedAdInfo(posId, l));
            l.onAdReceive(ads);
        } else {
            listener.onAdFailed(new RFError(ErrorConfig.AD_FAILED_AD_IS_EMPTY, ErrorConfig.MSG_AD_FAILED_AD_IS_EMPTY));
        }
    }
}
