// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: the SDK's settings.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private String appId;
    private GMPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String name) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
