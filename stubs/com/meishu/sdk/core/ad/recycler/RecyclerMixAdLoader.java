// Stand-in for the Meishu ad mediation SDK, which no registry serves: loads feed ads. loadAd answers onAdReady with
// as many placeholder feed ads as the slot's fetch count (a slot without a pid gets onAdError).
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final RecyclerAdEventListener listener;

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerAdEventListener getListener() {
        return listener;
    }

    /** The kinds of feed ad this loader takes: 200000, either kind, by the slot's drawing mode. */
    public int getAdPatternType() {
        return 200000;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdErrorInfo error = Placeholder.noFill(slot);
            if (error != null) {
                listener.onAdError(error);
                return;
            }
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < slot.getFetchCount(); i++) ads.add(new PlaceholderRecyclerAd());
            listener.onAdReady(ads);
        });
    }
}
