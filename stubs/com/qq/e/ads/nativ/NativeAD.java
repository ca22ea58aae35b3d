// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: its older native ad request.
// loadAD answers on the main thread with as many placeholder ads as asked for; an empty placement id
// gets no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdPlaceholder.noFill(posId) != null) {
                listener.onNoAD(AdPlaceholder.NO_FILL);
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeADDataRef());
            listener.onADLoaded(ads);
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }
}
