/*
 * Base loader that runs one ad request in one of three modes and reports the result to the
 * matching party. bid() stores a bid callback, init() sets up the ad and listener, and the later
 * loadAd() then only delivers the ready result. parallelLoad() stores a parallel callback and
 * requests at once. A plain loadAd() prepares the listener and requests. Subclasses call
 * callSuccess or callFailed, which route by the stored callbacks: bid first, then parallel, then
 * the direct listener.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import com.pelravik.mediationsdk.internal.util.PriceUtil;
import com.pelravik.mediationsdk.ad.RFAd;
import com.pelravik.mediationsdk.ad.adapter.AdapterLoader;
import com.pelravik.mediationsdk.ad.adapter.AdapterParams;
import com.pelravik.mediationsdk.ad.adapter.bean.ADBaseInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.listener.ADBaseListener;
import com.pelravik.mediationsdk.ad.data.AdPlatformPosId;
import com.pelravik.mediationsdk.ad.error.RFError;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.bid.BidAdapterCallback;
import com.pelravik.mediationsdk.bid.BidParams;
import com.pelravik.mediationsdk.bid.manager.BidManager;
import com.pelravik.mediationsdk.parallel.interf.ParallelAdLoadController;
import com.pelravik.mediationsdk.parallel.interf.ParallelCallback;
import com.pelravik.mediationsdk.parallel.interf.PreLoadParams;

import java.util.ArrayList;

public class ADBaseLoader<R extends RFAd, T extends AdListener, SB extends ADBaseListener, G extends ADBaseInfo> implements AdapterLoader<R, T>, BidManager, ParallelAdLoadController {

    /**
     * The ad, info, listener and parameters are shared state that subclasses fill and read
     * directly; info stays null until createInfo runs.
     */
    public R mADSSPAd;
    public G info;
    public SB adListener;
    public AdapterParams adapterParams;
    public BidAdapterCallback bidCallback;
    public ParallelCallback parallelCallback;
    public double ecpmYuan;
    public String posId;
    public String posName;


    /**
     * Hook that receives bid outcomes from ADLoaderBidResponse, where code 99 means a win.
     */
    public void adapterBiddingResult(int code, ArrayList<Double> arrayList) {
    }

    public boolean adapterCanLoad() {
        return true;
    }

    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
    }

    public void adapterRelease() {

    }

    public void createInfo() {

    }

    @Override
    public final void bid(BidAdapterCallback bidCallback) {
        this.bidCallback = bidCallback;
        requestAd();
    }

    public void initListener(T adListener) {
    }

    @Override
    public final void init(AdPlatformPosId platformPosId, String crid, BidParams bidParams) {
        // The ad and listener are cast without checks; a wrong type only fails later, where a
        // subclass uses them.
        this.mADSSPAd = (R) bidParams.getSuyiAd();
        adapterParams = bidParams.getAdapterParams();
        initListener((T) bidParams.getListener());
    }

    @Override
    public final void loadAd(R ad, AdapterParams params, T adListener) {
        mADSSPAd = ad;
        adapterParams = params;
        // In bid or parallel mode, the request already finished, so no new request is made and any
        // stored info is delivered.
        if (isBid() || parallelCallback != null) {
            //竞价或并行加载时广告已请求完成，直接通知接收
            notifyReceive();
        } else {
            prepareListener(adListener);
            requestAd();
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }


    @Override
    public final void parallelLoad(PreLoadParams params, String createId, ParallelCallback callback) {
        mADSSPAd = (R) params.getSuyiAd();
        adapterParams = params.getAdapterParams();
        // Set before requestAd so that the result goes to the parallel callback and not to the
        // listener.
        parallelCallback = callback;
        parallelListener((T) params.getListener());
        requestAd();
    }

    @Override
    public void release() {
        // The ad and info are not cleared here, so getADSSPAd and the bid response still see them
        // after release.
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }

    public void prepareListener(T adListener) {

    }

    public void parallelListener(T adListener) {

    }

    public void requestAd() {

    }

    public void notifyReceive() {

    }

    public final R getADSSPAd() {
        return mADSSPAd;
    }

    public final SB getAdListener() {
        return adListener;
    }

    /**
     * The first non-empty id is cached, so it is still returned after release nulls adapterParams;
     * it can be null if none was ever found.
     */
    public final String getPosId() {
        if (!TextUtils.isEmpty(posId)) {
            return posId;
        }
        if (adapterParams != null && adapterParams.getPlatformPosId() != null) {
            posId = adapterParams.getPlatformPosId().getPlatformPosId();
        }
        return posId;
    }

    public final String getPosName() {
        if (!TextUtils.isEmpty(posName)) {
            return posName;
        }
        if (adapterParams != null && adapterParams.getPlatform() != null) {
            posName = adapterParams.getPlatform().getPlatform();
        }
        return posName;
    }

    public boolean hasExpired() {
        return false;
    }

    public final boolean isBid() {
        return bidCallback != null;
    }

    public final void callClick() {
        if (adListener != null) {
            adListener.onAdClick(info);
        }
    }

    public final void callClose() {
        if (adListener != null) {
            adListener.onAdClose(info);
        }
    }

    public final void callExpose() {
        if (adListener != null) {
            adListener.onAdExpose(info);
        }
    }

    public void callFailed(int code, String error) {
        // Only one party is told: the bid callback wins over the parallel callback, and the
        // listener hears only in a plain load.
        if (isBid()) {
            //通知竞价失败
            bidCallback.onFailed(getPosId(), getPosName(), new RFError(code, error).toString());
        } else if (parallelCallback != null) {
            parallelCallback.onFailed(getPosName(), new RFError(code, error).toString());
        } else if (adListener != null) {
            adListener.onAdFailed(code, error);
        }
    }

    public final void setEcpmYuan(double ecpmYuan) {
        this.ecpmYuan = ecpmYuan;
    }

    /**
     * 子类请求若成功，则调用此方法表示请求成功
     */
    public final void callSuccess() {
        callSuccess(0);
    }

    /**
     * 请求成功，并带上竞价价格
     *
     * @param ecpm 竞价价格，换算为元后上报
     */
    public final void callSuccess(int ecpm) {
        // The info is created before the route is chosen, so every path can report it.
        createInfo();
        if (isBid()) {
            //通知竞价成功
            ecpmYuan = PriceUtil.toYuan(ecpm);
            if (info != null) {
                info.setBidECPMYuan(ecpmYuan);
            }
            bidCallback.onSuccess(new ADLoaderBidResponse(this));
        } else if (parallelCallback != null) {
            // Only a signal is sent; the info is delivered later, when loadAd runs in parallel
            // mode.
            parallelCallback.onSuccess();
        } else {
            notifyReceive();
        }
    }

    /**
     * All three checks share adapterCanLoad, so one override gates bidding, plain loads and
     * parallel loads alike.
     */
    @Override
    public final boolean checkAdapterBid() {
        return adapterCanLoad();
    }

    @Override
    public final boolean checkAdapterLoad() {
        return adapterCanLoad();
    }

    @Override
    public boolean checkAdapterParallelLoad() {
        return adapterCanLoad();
    }

}
