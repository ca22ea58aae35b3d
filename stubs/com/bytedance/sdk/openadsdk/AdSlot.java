// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: what an ad request asks for.
package com.bytedance.sdk.openadsdk;

/**
 * The builder keeps only the code id, ad count and native ad type; the other setters ignore their
 * arguments, whereas Pangle's AdSlot stores them for its getters.
 */
public class AdSlot {
    public static final int TYPE_INTERACTION_AD = 2;
    private String codeId;
    private int adCount = 1;
    private int nativeAdType;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            slot.nativeAdType = type;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
