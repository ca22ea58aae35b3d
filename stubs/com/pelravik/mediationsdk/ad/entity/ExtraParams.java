// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: extra load settings.
package com.pelravik.mediationsdk.ad.entity;

public class ExtraParams {
    private boolean adPlayWithMute = true;
    private boolean nativeAdPlayWithMute = true;

    public boolean isAdPlayWithMute() {
        return adPlayWithMute;
    }

    public void setAdPlayWithMute(boolean mute) {
        adPlayWithMute = mute;
    }

    public boolean isNativeAdPlayWithMute() {
        return nativeAdPlayWithMute;
    }

    public void setNativeAdPlayWithMute(boolean mute) {
        nativeAdPlayWithMute = mute;
    }
}
