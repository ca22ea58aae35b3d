// Stand-in for the Evvitra ad SDK, which no registry serves: the settings the SDK is started with.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraSdkConfig {
    private final String appId;
    private final EvvitraPrivateController privateController;

    private EvvitraSdkConfig(Builder builder) {
        appId = builder.appId;
        privateController = builder.privateController;
    }

    public String getAppId() {
        return appId;
    }

    public EvvitraPrivateController getPrivateController() {
        return privateController;
    }

    public static class Builder {
        private String appId;
        private EvvitraPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setPrivateController(EvvitraPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public EvvitraSdkConfig build() {
            return new EvvitraSdkConfig(this);
        }
    }
}
