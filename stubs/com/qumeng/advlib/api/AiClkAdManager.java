// Stand-in for the Qumeng ad SDK, which no registry serves: its entry point. A request answers on the main thread
// with the placeholder ad, or with a failure when the SDK was not started or the slot is empty.
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

public final class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;
    private boolean personalRecommend = true;
    private boolean twistSwitch;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public boolean getPersonalRecommend() {
        return personalRecommend;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public void setTwistSwitch(boolean twistSwitch) {
        this.twistSwitch = twistSwitch;
    }

    public IMultiAdRequest createAdRequest() {
        return param -> new Handler(Looper.getMainLooper()).post(() -> {
            if (param.getAdLoadListener() == null) return;
            if (config == null) {
                param.getAdLoadListener().onAdFailed("sdk not initialized");
            } else if (param.getAdslotID() == null || param.getAdslotID().isEmpty()) {
                param.getAdLoadListener().onAdFailed("no ad for an empty slot");
            } else {
                param.getAdLoadListener().onADLoaded(new PlaceholderAdObject());
            }
        });
    }
}
