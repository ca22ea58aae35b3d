// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: what a feed request asks for.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private int adCount = 1;

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
