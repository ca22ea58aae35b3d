// Stand-in for the Evvitra ad SDK, which no registry serves: an ad request's slot: its id and the sizes the app asks for.
package cn.evvitra.ad.inland.core.config;

public class EvvitraSlotConfig {
    private final String slotId;

    private EvvitraSlotConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setImageScale(int scale) {
            return this;
        }

        public EvvitraSlotConfig build() {
            return new EvvitraSlotConfig(slotId);
        }
    }
}
