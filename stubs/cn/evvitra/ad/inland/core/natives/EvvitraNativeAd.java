// Stand-in for the Evvitra ad SDK, which no registry serves: the native (feed) ad request. It answers on the main thread: a slot without an id gets no ad,
// any other slot the placeholder native ad.
package cn.evvitra.ad.inland.core.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public final class EvvitraNativeAd {
    private EvvitraNativeAd() {
    }

    public static void fetchFeedsAd(Context context, EvvitraSlotConfig config, EvvitraNativeADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String slotId = config == null ? null : config.getSlotID();
            if (slotId == null || slotId.isEmpty()) {
                listener.onAdLoadFailure(new EvvitraAdError("-1", "no ad for an empty slot id"));
            } else {
                listener.onAdLoadSuccess(new EvvitraNativeAdvert());
            }
        });
    }
}
