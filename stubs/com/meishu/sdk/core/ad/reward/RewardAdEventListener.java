// Stand-in for the Meishu ad mediation SDK, which no registry serves: reward video load callbacks.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.Map;

public interface RewardAdEventListener {
    void onAdReady(Object ad);

    void onAdError(AdErrorInfo error);

    void onVideoCached(RewardVideoAd ad);

    void onReward(Map<String, Object> map);
}
