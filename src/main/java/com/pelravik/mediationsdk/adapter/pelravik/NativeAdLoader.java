/*
 * Loads self-rendered and template native ads through the SDK's NativeAd and NativeExpressAd, each
 * with its own listener that receives this loader. The lists nativeAdList and expressAdList hold
 * one wrapper per returned ad, and the static find methods map an SDK ad info back to its wrapper.
 * adapterRelease releases both SDK loaders and every wrapper in both lists.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;

import com.pelravik.adranfengsdk.ad.NativeAd;
import com.pelravik.adranfengsdk.ad.NativeExpressAd;
import com.pelravik.adranfengsdk.ad.bean.NativeAdInfo;
import com.pelravik.adranfengsdk.ad.bean.NativeExpressAdInfo;
import com.pelravik.adranfengsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADNativeLoader;
import com.pelravik.mediationsdk.adapter.pelravik.wrapper.NativeAdWrapper;
import com.pelravik.mediationsdk.adapter.pelravik.wrapper.NativeExpressAdWrapper;

import java.util.List;

/**
 * 信息流广告
 *
 */
public class NativeAdLoader extends ADNativeLoader {

    public NativeExpressAd expressAd;
    public List<NativeExpressAdWrapper> expressAdList;
    public NativeAd nativeAd;
    public List<NativeAdWrapper> nativeAdList;


    /**
     * 加载自渲染信息流
     */
    @Override
    public void adapterLoadNativeAd(final Context context, String adSource, final ADExtraData extraData) {
        // extraData must not be null here, because mute and count are read from it directly.
        boolean isMute = extraData.isMute();
        int count = extraData.getAdCount();
        nativeAd = new NativeAd(context);
        nativeAd.setMute(isMute);
        nativeAd.setListener(new NativeAdListener(this));
        nativeAd.setMute(isMute);
        // count is passed to the SDK as the number of ads to request in one load.
        nativeAd.loadAd(adSource, count);
    }

    /**
     * 根据广告信息查找对应的自渲染信息流包装
     */
    public static NativeAdWrapper findNativeAd(NativeAdLoader loader, List<NativeAdWrapper> nativeList, NativeAdInfo adInfo) {
        // Matches by reference (==), not by equals, so only the same NativeAdInfo object the
        // wrapper holds finds it. Returns the first match, or null for a null or empty list or
        // when nothing matches.
        if (nativeList != null && nativeList.size() > 0) {
            for (int i = 0; i < nativeList.size(); i++) {
                NativeAdWrapper wrapper = nativeList.get(i);
                if (wrapper != null && wrapper.getAdInfo() != null && wrapper.getAdInfo() == adInfo) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * 加载模板信息流
     */
    @Override
    public void adapterLoadExpressAd(final Context context, String adSource, ADExtraData extraData) {
        // extraData must not be null. Its width and height become the template AdSize, for example
        // 600 by 300 gives new AdSize(600, 300).
        int width = extraData.getAdWidth();
        int height = extraData.getAdHeight();
        boolean isMute = extraData.isMute();
        int count = extraData.getAdCount();
        expressAd = new NativeExpressAd(context, new AdSize(width, height));
        expressAd.setMute(isMute);
        expressAd.setListener(new ExpressAdListener(this));
        expressAd.setMute(isMute);
        expressAd.loadAd(adSource, count);
    }

    /**
     * 根据广告信息查找对应的模板信息流包装
     */
    public static NativeExpressAdWrapper findExpressAd(NativeAdLoader loader, List<NativeExpressAdWrapper> expressList, NativeExpressAdInfo adInfo) {
        // Uses the same identity search as findNativeAd, over the template wrappers.
        if (expressList != null && expressList.size() > 0) {
            for (int i = 0; i < expressList.size(); i++) {
                NativeExpressAdWrapper wrapper = expressList.get(i);
                if (wrapper != null && wrapper.getAdInfo() != null && wrapper.getAdInfo() == adInfo) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * 释放 模板信息流和自渲染信息流资源
     */
    @Override
    public void adapterRelease() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (expressAd != null) {
            expressAd.release();
        }
        // Each list entry is released directly, so the lists must not hold null entries.
        if (expressAdList != null && expressAdList.size() > 0) {
            for (int i = 0; i < expressAdList.size(); i++) {
                expressAdList.get(i).release();
            }
        }
        if (nativeAdList != null && nativeAdList.size() > 0) {
            for (int i = 0; i < nativeAdList.size(); i++) {
                nativeAdList.get(i).release();
            }
        }
    }
}
