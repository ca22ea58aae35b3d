// Stand-in for the Meishu ad mediation SDK, which no registry serves: the config the SDK was started
// with. Nothing in the app starts this SDK, so there is none.
package com.meishu.sdk.core;

public class AdSdk {
    public static AdConfig adConfig() {
        return null;
    }

    public interface AdConfig {
        String appId();
    }
}
