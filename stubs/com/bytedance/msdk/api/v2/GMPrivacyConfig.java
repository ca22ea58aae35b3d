// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: the privacy switches the app hands in.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
