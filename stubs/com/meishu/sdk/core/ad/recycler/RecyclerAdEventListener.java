// Stand-in for the Meishu ad mediation SDK, which no registry serves: feed load callbacks. onAdReady hands over the list of RecyclerAdData.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface RecyclerAdEventListener {
    void onAdReady(Object ads);

    void onAdError(AdErrorInfo error);
}
