// Stand-in for the Qumeng ad SDK, which no registry serves: an ad request: the slot, the ad type and the listener that gets the result.
package com.qumeng.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    private String adslotID;
    private int adType;
    private ADLoadListener adLoadListener;

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String reason);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle bundle);

        void onAdFailed(String msg);
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
