// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: loads feed ads. loadAd answers with as many
// placeholder feed ads as the slot asks (an empty placement id gets load fail).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GMUnifiedNativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        handler.post(() -> {
            AdError error = GMPlaceholder.noFill(placementId);
            if (error != null) {
                callback.onAdLoadedFail(error);
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new GMNativeAd());
            callback.onAdLoaded(ads);
        });
    }

    /** Drops a load that has not answered yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
