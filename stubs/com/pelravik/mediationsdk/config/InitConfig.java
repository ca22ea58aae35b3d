// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the init settings.
package com.pelravik.mediationsdk.config;

public final class InitConfig {
    private final String appId;
    private final boolean debug;

    private InitConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        // The device-data permissions: this stand-in reads no device data either way.
        public Builder isCanUseOaid(boolean can) {
            return this;
        }

        public Builder isCanUseLocation(boolean can) {
            return this;
        }

        public Builder isCanUsePhoneState(boolean can) {
            return this;
        }

        public Builder isCanReadInstallList(boolean can) {
            return this;
        }

        public Builder isCanUseReadWriteExternal(boolean can) {
            return this;
        }

        public Builder isCanUseWifiState(boolean can) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
