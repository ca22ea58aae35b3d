/*
 * Banner adapter loader. It builds the banner listener for each load mode, works out the banner's
 * pixel size from the app's local settings and the slot's configured size, and then hands the
 * request to adapterLoadAd. A successful load becomes an ADBannerInfo that is delivered through
 * the banner listener. Release runs the platform hook first, then clears the info and the base
 * state.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.view.ViewGroup;

import com.pelravik.mediationsdk.internal.util.ScreenUtil;
import com.pelravik.mediationsdk.ad.RFBannerAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADBannerInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.listener.ADBannerListener;
import com.pelravik.mediationsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFBannerAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.Map;

/**
 * ClassName: ADBannerLoader
 * Description: Banner 广告适配
 */

public class ADBannerLoader extends ADBaseLoader {

    /**
     * Empty display hook; a platform subclass would draw the loaded banner into the container
     * here.
     */
    public void adapterShow(ViewGroup container) {
    }

    @Override
    public final void createInfo() {
        // Called by the base callSuccess before routing, so the info exists by the time a bid,
        // parallel or normal receipt is reported.
        info = new ADBannerInfo(adapterParams, this);
    }

    @Override
    public final void initListener(AdListener adListener) {
        // The listener must be an RFBannerAdListener, or the cast throws a ClassCastException.
        adListener = (RFBannerAdListener) adListener;
        this.adListener = new ADBannerListener(getPosId(), getPosName(), (RFBannerAdListener) adListener);
    }

    @Override
    public final void prepareListener(AdListener adListener) {
        adListener = (RFBannerAdListener) adListener;
        this.adListener = new ADBannerListener(getPosId(), getPosName(), (RFBannerAdListener) adListener);
    }

    @Override
    public final void parallelListener(AdListener adListener) {
        adListener = (RFBannerAdListener) adListener;
        this.adListener = new ADBannerListener(getPosId(), getPosName(), (RFBannerAdListener) adListener);
    }

    @Override
    public final void requestAd() {
        // The request is dropped with no failure callback when the ad is released or parameters or
        // the listener are missing, so no success or failure event is raised.
        if (RFAdUtil.isReleased(mADSSPAd) ||
                adapterParams == null ||
                adapterParams.getPlatform() == null ||
                adapterParams.getPlatformPosId() == null ||
                adListener == null
        ) {
            return;
        }
        ExtraParams params = ((RFBannerAd) mADSSPAd).getLocalExtraParams();
        // The width starts as the screen width and is only replaced by a positive width from the
        // local settings.
        int width = ScreenUtil.getScreenWidth(((RFBannerAd) mADSSPAd).getActivity());
        Map<String, Object> localExtra = null;
        if (params != null) {
            // 从 localExtra 里取一次尺寸
            AdSize adSize = params.getAdSize();
            if (adSize != null && adSize.getWidth() > 0) {
                width = adSize.getWidth();
            }
            // 从 localExtra 里取一次 localExtraMap
            localExtra = params.getExtraMap();
        }
        // 从广告位配置里取尺寸，默认 640x100
        AdSize adSize = adapterParams.getPlatformPosId().getAdSize();
        if (adSize == null) {
            adSize = new AdSize(640, 100);
        }
        // The height keeps the slot's aspect ratio at the chosen width; for example, width 1080
        // with the 640x100 default gives a ratio of 6.4 and a height of 168.75, which is cut to
        // 168.
        int height = (int) (width / ((float) adSize.getWidth() / adSize.getHeight()));
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(false);
        extraData.setAdWidth(width);
        extraData.setAdHeight(height);
        extraData.setAdType(adapterParams.getPlatformPosId().getAdType());
        extraData.setExtraMap(localExtra);
        extraData.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the platform slot id before it is passed as the appId
        // argument.
        adapterLoadAd(((RFBannerAd) mADSSPAd).getActivity(), getPosId().replaceAll("-",""), extraData);
    }

    @Override
    public final void callFailed(int code, String error) {
        super.callFailed(code, error);
    }

    @Override
    public final void notifyReceive() {
        // Receipt is skipped when there is no info yet, for example before callSuccess has run
        // createInfo.
        if (info != null && adListener != null) {
            ((ADBannerListener) adListener).onAdReceive(((ADBannerInfo) info));
        }
    }

    @Override
    public final void release() {
        // The platform resources are freed before the info and before the base clears the listener
        // and callbacks.
        adapterRelease();
        if (info != null) {
            ((ADBannerInfo) info).release();
        }
        super.release();
    }
}
