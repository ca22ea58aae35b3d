/*
 * Waits for the ad SDK to report its setting config loaded, then asks the GromoreFeedAdLoader to
 * load its ad; the loader is its only state.
 */
package app.ad.loader.gromore;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

public final class InterstitialConfigLoadCallback implements GMSettingConfigCallback {
    public final GromoreFeedAdLoader host;

    @Override // com.bytedance.msdk.api.v2.GMSettingConfigCallback
    public final void configLoad() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
        // Runs only after the config-loaded signal, so the ad request does not start before the
        // settings exist.
        host.loadGromoreAd();
    }

    public InterstitialConfigLoadCallback(GromoreFeedAdLoader gromoreFeedAdLoader) {
        this.host = gromoreFeedAdLoader;
    }
}
