/*
 * Loads a single native ad through the ad SDK and shows it as a floating suspend ad, at the width
 * and height captured during load. The listener receives this loader. Show, bidding feedback and
 * the expiry check all read suspendAdController, which no method here assigns. Until it is set,
 * those calls do nothing or report expired.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.NativeAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADSuspendLoader;
import com.pelravik.mediationsdk.adapter.pelravik.bidding.PelravikBiddingResultHandler;
import com.pelravik.mediationsdk.adapter.pelravik.wrapper.PelravikSuspendAdController;

import java.util.ArrayList;

public class SuspendAdLoader extends ADSuspendLoader {

    public NativeAd nativeAd;
    public PelravikSuspendAdController suspendAdController;
    public int adWidth, adHeight;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadAd(Context context, String ssp, ADExtraData adExtraData) {
        // adExtraData is read without a null check, so this loader requires it. Mute, width and
        // height all come from it.
        boolean mute = adExtraData.isMute();
        adWidth = adExtraData.getAdWidth();
        adHeight = adExtraData.getAdHeight();

        nativeAd = new NativeAd(context);
        nativeAd.setMute(mute);
        nativeAd.setListener(new PelravikSuspendAdListener(this));
        // The count argument of 1 requests a single ad.
        nativeAd.loadAd(ssp, 1);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Both the controller and the container must be present. Otherwise the call is skipped
        // without any error.
        if (suspendAdController != null && container != null) {
            suspendAdController.show(container, adWidth, adHeight);
        }
    }

    /**
     * 结果反馈
     *
     * @param type
     * @param priceList
     */
    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> priceList) {
        // Feedback needs the ad info held by the controller, so nothing is reported without either
        // one. Type 99 is a win; any other type is a loss sent with its prices.
        if (suspendAdController == null || suspendAdController.getAdInfo() == null) return;
        if (type == 99) {
            PelravikBiddingResultHandler.notifyWin(suspendAdController.getAdInfo());
        } else {
            PelravikBiddingResultHandler.notifyLoss(suspendAdController.getAdInfo(), type, priceList);
        }
    }

    @Override
    public void adapterRelease() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (suspendAdController != null) {
            suspendAdController.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // Without a controller no ad is ready, so the loader reports itself expired.
        if (suspendAdController != null) {
            return !suspendAdController.isAvailable();
        }
        return true;
    }
}
