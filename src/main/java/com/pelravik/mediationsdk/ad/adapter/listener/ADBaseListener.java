/*
 * Base adapter listener that tags events with a platform name and forwards click, close and expose
 * events to the wrapped app listener. It also reports closes to the shared ad-state manager.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.internal.manager.AdStateManager;
import com.pelravik.mediationsdk.ad.adapter.AdapterBaseAdListener;
import com.pelravik.mediationsdk.ad.data.AdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;
import com.pelravik.mediationsdk.ad.listener.AdListener;

public class ADBaseListener<T extends AdListener> extends AdapterBaseAdListener<T> implements AdListener {
    public final String platform;

    public ADBaseListener(String posId, String platform, T adListener) {
        super(posId, adListener);
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void onAdClick(AdInfo info) {
        getAdListener().onAdClick(info);
    }

    @Override
    public void onAdClose(AdInfo info) {
        // A null info still forwards the close to the app listener, but the state manager is only
        // told about closes it can tie to a position id.
        if (info != null) {
            AdStateManager.getInstance().onAdClosed(info.getPosId());
        }
        getAdListener().onAdClose(info);
    }

    @Override
    public void onAdExpose(AdInfo info) {
        getAdListener().onAdExpose(info);
    }

    @Override
    public void onAdFailed(RFError error) {
        // Unpacks the error into a code and message so both failure forms reach the same parent
        // handler.
        super.onAdFailed(error.getCode(), error.getError());
    }
}
