/*
 * Loads native ads from the ad SDK in two forms. Express template ads are sized by the extra
 * data's width and height; self-rendered native ads take no size. Both forms request the count
 * given by the extra data. Listeners receive this loader, and the public item lists, filled
 * outside this class, hold the wrapped ads. The static finders map an SDK ad info back to its
 * wrapper by reference. adapterRelease frees both SDK loaders and every wrapped item.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.content.Context;

import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADNativeLoader;
import com.pelravik.mediationsdk.adapter.tianmu.wrapper.TianmuNativeAdItem;
import com.pelravik.mediationsdk.adapter.tianmu.wrapper.TianmuNativeExpressAdItem;
import com.tianmu.ad.NativeAd;
import com.tianmu.ad.NativeExpressAd;
import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.entity.AdSize;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    public NativeExpressAd nativeExpressAd;
    public NativeAd nativeAd;

    public List<TianmuNativeExpressAdItem> nativeExpressAdItems;
    public List<TianmuNativeAdItem> nativeAdItems;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadExpressAd(Context context, String ssp, ADExtraData adExtraData) {
        // adExtraData must not be null. Width and height become the AdSize passed to the
        // NativeExpressAd constructor.
        int adWidth = adExtraData.getAdWidth();
        int adHeight = adExtraData.getAdHeight();
        boolean mute = adExtraData.isMute();
        int adCount = adExtraData.getAdCount();

        nativeExpressAd = new NativeExpressAd(context, new AdSize(adWidth, adHeight));
        nativeExpressAd.setMute(mute);
        nativeExpressAd.setListener(new TianmuNativeExpressAdListener(this));
        nativeExpressAd.setMute(mute);
        // adCount is passed through as given, without a range check.
        nativeExpressAd.loadAd(ssp, adCount);
    }

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadNativeAd(Context context, String ssp, ADExtraData adExtraData) {
        // Only mute and the count are read, since no size is passed for self-rendered ads.
        boolean mute = adExtraData.isMute();
        int adCount = adExtraData.getAdCount();

        nativeAd = new NativeAd(context);
        nativeAd.setMute(mute);
        nativeAd.setListener(new TianmuNativeAdListener(this));
        nativeAd.setMute(mute);
        nativeAd.loadAd(ssp, adCount);
    }


    @Override
    public void adapterRelease() {
        // Each SDK object and each list is checked separately, since either load path, or both,
        // may have set it.
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (nativeExpressAd != null) {
            nativeExpressAd.release();
        }
        // Every wrapped express item is released in list order. The list itself is left in place.
        if (nativeExpressAdItems != null && nativeExpressAdItems.size() > 0) {
            for (int i = 0; i < nativeExpressAdItems.size(); i++) {
                TianmuNativeExpressAdItem item = nativeExpressAdItems.get(i);
                item.release();
            }
        }
        // The self-rendered wrappers are released the same way.
        if (nativeAdItems != null && nativeAdItems.size() > 0) {
            for (int i = 0; i < nativeAdItems.size(); i++) {
                TianmuNativeAdItem item = nativeAdItems.get(i);
                item.release();
            }
        }
    }



    /**
     * 查找模板对象
     */
    public static TianmuNativeExpressAdItem findExpressAdItem(NativeAdLoader adapter, List<TianmuNativeExpressAdItem> items,
                                                              NativeExpressAdInfo nativeExpressAdInfo) {
        // Matching uses ==, so only the exact info instance a wrapper holds is found, not an equal
        // copy. The first match wins, and null comes back for a null or empty list or no match.
        // For example, items [A holding info1, B holding info2] searched with info2 return B.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TianmuNativeExpressAdItem expressAdItem = items.get(i);
                if (expressAdItem != null
                        && expressAdItem.getAdInfo() != null
                        && expressAdItem.getAdInfo() == nativeExpressAdInfo) {
                    return expressAdItem;
                }
            }
        }
        return null;
    }

    /**
     * 查找信息
     *
     * @param adapter
     * @param nativeAdItems
     * @param nativeAdInfo
     * @return
     */
    public static TianmuNativeAdItem findNativeAdItem(NativeAdLoader adapter, List<TianmuNativeAdItem> nativeAdItems,
                                                      NativeAdInfo nativeAdInfo) {
        // Same lookup for self-rendered ads. It matches by reference, returns the first match, and
        // returns null when the list is null or empty or no wrapper holds this exact nativeAdInfo.
        if (nativeAdItems != null && nativeAdItems.size() > 0) {
            for (int i = 0; i < nativeAdItems.size(); i++) {
                TianmuNativeAdItem expressAdItem = nativeAdItems.get(i);
                if (expressAdItem != null
                        && expressAdItem.getAdInfo() != null
                        && expressAdItem.getAdInfo() == nativeAdInfo) {
                    return expressAdItem;
                }
            }
        }
        return null;
    }
}
