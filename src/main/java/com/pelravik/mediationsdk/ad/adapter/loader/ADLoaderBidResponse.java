/*
 * Exposes a loader's bid result to the bidding manager. It reads the price, platform and slot id
 * live from the loader, and sends win and loss notices back to the loader's adapterBiddingResult
 * hook.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import com.pelravik.mediationsdk.bid.BidNotice;
import com.pelravik.mediationsdk.bid.BidResponsed;

import java.util.ArrayList;

class ADLoaderBidResponse implements BidResponsed {
    public final ADBaseLoader loader;

    public ADLoaderBidResponse(ADBaseLoader loader) {
        this.loader = loader;
    }

    @Override
    public double getCPM() {
        // The price is the yuan value set in callSuccess; it reads 0 if no price was set.
        return loader.ecpmYuan;
    }

    @Override
    public BidNotice getNotice() {
        return new BidNotice() {
            @Override
            public void sendLossNotice(int lossCode, ArrayList<Double> params) {
                loader.adapterBiddingResult(lossCode, params);
            }

            @Override
            public void sendWinNotice(ArrayList<Double> params) {
                // A win is sent to the same hook as a loss, under the fixed code 99, so the
                // adapter tells the two apart by code.
                loader.adapterBiddingResult(99, params);
            }
        };
    }

    @Override
    public String getPlatform() {
        return loader.getPosName();
    }

    @Override
    public String getPlatformPosId() {
        return loader.getPosId();
    }

    @Override
    public String getToken() {
        return "";
    }
}
