/*
 * Wraps a suspend (floating) ad load result so callers can check expiry and show state and then
 * show it; expiry and display are handed to the owning loader.
 */
package com.pelravik.mediationsdk.ad.adapter.bean;

import android.view.ViewGroup;

import com.pelravik.mediationsdk.ad.adapter.AdapterParams;
import com.pelravik.mediationsdk.ad.adapter.loader.ADSuspendLoader;
import com.pelravik.mediationsdk.ad.data.ADJgSuspendAdInfo;
import com.pelravik.mediationsdk.ad.listener.ADRFSuspendAdListener;

public class ADSuspendInfo extends ADBaseInfo<ADRFSuspendAdListener> implements ADJgSuspendAdInfo {
    public boolean shown;
    public final ADSuspendLoader loader;

    public ADSuspendInfo(AdapterParams adapterParams, ADSuspendLoader adLoader) {
        super(adapterParams);
        loader = adLoader;
    }

    @Override
    public boolean hasExpired() {
        // With no loader, the ad never reports as expired.
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showSuspend(ViewGroup viewGroup) {
        if (loader != null) {
            // The shown flag is set before the container is cleared and filled, and only when a
            // loader exists.
            shown = true;
            viewGroup.removeAllViews();
            loader.adapterShow(viewGroup);
        }
    }
}
