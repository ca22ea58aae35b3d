/*
 * Waits for the ad SDK to report its setting config loaded, then starts loadAd on the
 * GromoreInterstitialAdLoader; the loader is its only state.
 */
package app.ad.loader.gromore;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

public final class RewardConfigLoadCallback implements GMSettingConfigCallback {
    public final GromoreInterstitialAdLoader host;

    @Override // com.bytedance.msdk.api.v2.GMSettingConfigCallback
    public final void configLoad() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
        // Called only from configLoad, so the load never starts before the SDK settings are in
        // place.
        host.loadAd();
    }

    public RewardConfigLoadCallback(GromoreInterstitialAdLoader gromoreInterstitialAdLoader) {
        this.host = gromoreInterstitialAdLoader;
    }
}
