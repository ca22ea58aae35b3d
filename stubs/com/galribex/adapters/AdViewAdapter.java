// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: the base of its
// network adapters: the share being served and the manager it reports to.
package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AdViewAdapter {
    protected Ration ration;
    protected WeakReference<AdViewManager> adViewManagerReference;

    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        this.ration = ration;
        this.adViewManagerReference = new WeakReference<>(adViewManager);
    }

    public void handle() {
    }

    private AdViewManager.Listener listener() {
        AdViewManager manager = adViewManagerReference == null ? null : adViewManagerReference.get();
        return manager == null ? null : manager.getListener();
    }

    @SuppressWarnings("unchecked")
    protected void onAdReturned(Context context, String key, Ration ration, List<?> ads) {
        AdViewManager.Listener listener = listener();
        if (listener != null) listener.onAdReturned(key, (List<NativeAdInfo>) ads);
    }

    protected void onAdFailed(Context context, String key, Ration ration) {
        AdViewManager.Listener listener = listener();
        if (listener != null) listener.onAdFailed(key);
    }

    protected void onAdStatusChange(Context context, String key, Ration ration, int status) {
        AdViewManager.Listener listener = listener();
        if (listener != null) listener.onAdStatusChanged(key, status);
    }
}
