/*
 * Plugs a NativeAD SDK into the adapter registry as a native adapter. initAdapter picks up the
 * ration key and the Activity stored for it, and handle starts a load sized by the manager's ad
 * count. Loaded items are turned into NativeAdInfo objects for onAdReturned, a no-ad result goes
 * to onAdFailed, and filtered app status changes go to onAdStatusChange.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT Native Adapter
 */
public class GDTAdapter extends AdViewAdapter implements NativeAD.NativeAdListener {

    private Activity activity;

    private String key;

    /**
     * The registry key is networkType() plus "_native", for example "24_native"; if the probed SDK
     * class is missing, the exception is caught and nothing is registered.
     */
    public static void load(AdapterRegistry adapterRegistry) {
        try {
            if (null != Class.forName("com.qq.e.ads.banner.BannerView"))
                adapterRegistry.register(networkType() + "_native", GDTAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        key = ration.suffixKey;
        // The stored context is cast to Activity, so the one registered under this key must be an
        // Activity or initAdapter throws ClassCastException.
        activity = (Activity) AdViewManager.getAdRationContext(this.key);
    }

    @Override
    public void handle() {
        super.handle();

        NativeAD nad = new NativeAD(activity, ration.key, ration.key2, this);
        // adViewManagerReference.get() must return a manager here, or this line throws
        // NullPointerException.
        nad.loadAD(adViewManagerReference.get().getAdCount(key));
    }

    private static int networkType() {
        return 24;
    }

    @Override
    public void onADError(NativeADDataRef adData, int errorCode) {
    }

    @Override
    public void onADLoaded(List arg0) {
        try {
            super.onAdReturned(activity, key, ration, toNativeInfoList(arg0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If any cast or getter throws, the whole result becomes null rather than a partial list, and
     * onADLoaded passes that null on.
     */
    private List toNativeInfoList(List data) {
        List<NativeAdInfo> nativeAdsList = new ArrayList<NativeAdInfo>();
        try {
            for (int i = 0; i < data.size(); i++) {
                NativeADDataRef nad = (NativeADDataRef) data.get(i);
                NativeAdInfo nativeAdInfo = new NativeAdInfo();
                nativeAdInfo.setRation(ration);
                nativeAdInfo.setOrigin(nad);
                nativeAdInfo.setTitle(nad.getTitle());
                nativeAdInfo.setIconUrl(nad.getIconUrl());
                nativeAdInfo.setDescription(nad.getDesc());
                nativeAdInfo.setImageUrl(nad.getImgUrl());
                nativeAdsList.add(nativeAdInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeAdsList = null;
        }

        return nativeAdsList;

    }

    @Override
    public void onADStatusChanged(NativeADDataRef arg0) {
        // For example, a status of 8 is forwarded, while 2 maps to -1 and is only logged.
        int code = castNativeStatus(arg0.getAPPStatus());
        AdViewUtil.logInfo("StatusCode:" + code);
        if (-1 != code) {
            super.onAdStatusChange(activity, key, ration, code);
        }
    }

    // Only status codes 4, 8 and 16 are passed on; anything else maps to -1.
    private int castNativeStatus(int APPStatus) {
        if (APPStatus == 4 || APPStatus == 8 || APPStatus == 16) {
            return APPStatus;
        }
        return -1;
    }

    @Override
    public void onNoAD(int errorCode) {
        try {
            AdViewUtil.logInfo("gdt failure, ErrorCode=" + errorCode);
            super.onAdFailed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
