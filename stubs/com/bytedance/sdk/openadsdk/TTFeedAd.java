// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a feed ad (see TTNativeAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context) {
        super(context);
    }
}
