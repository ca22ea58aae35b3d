/*
 * Forwards suspend ad failures and receipts to the app listener and drops the receipt when no
 * listener is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.adapter.bean.ADSuspendInfo;
import com.pelravik.mediationsdk.ad.listener.ADRFSuspendAdListener;

public class ADSuspendListener extends ADBaseListener<ADRFSuspendAdListener> {

    public ADSuspendListener(String posId, String platform, ADRFSuspendAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    /**
     * The info is the ADSuspendInfo built by the loader, whose showSuspend later calls back into
     * the loader.
     */
    public void onAdReceive(ADSuspendInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }
}
