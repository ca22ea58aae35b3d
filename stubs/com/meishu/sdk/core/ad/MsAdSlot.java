// Stand-in for the Meishu ad mediation SDK, which no registry serves: what an ad request asks for.
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private String pid;
    private int fetchCount = 1;
    private boolean clickToClose;

    public String getPid() {
        return pid;
    }

    public boolean isClickToClose() {
        return clickToClose;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setIsClickToClose(boolean clickToClose) {
            slot.clickToClose = clickToClose;
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
