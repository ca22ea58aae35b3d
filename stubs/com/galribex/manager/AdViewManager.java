// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: the SDK's
// requests by slot: the context each slot was asked from, how many ads it wants, and the native ads
// and failures its adapters report, handed to the slot's listener.
package com.galribex.manager;

import android.content.Context;

import com.galribex.natives.NativeAdInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdViewManager {
    private static final Map<String, Context> contexts = new ConcurrentHashMap<>();
    private final Map<String, Integer> adCounts = new ConcurrentHashMap<>();
    private final Listener listener;

    public AdViewManager(Listener listener) {
        this.listener = listener;
    }

    public static Context getAdRationContext(String key) {
        return contexts.get(key);
    }

    public void request(Context context, String key, int count) {
        contexts.put(key, context);
        adCounts.put(key, count);
    }

    public int getAdCount(String key) {
        Integer count = adCounts.get(key);
        return count == null ? 1 : count;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onAdReturned(String key, List<NativeAdInfo> ads);

        void onAdFailed(String key);

        void onAdStatusChanged(String key, int status);
    }
}
