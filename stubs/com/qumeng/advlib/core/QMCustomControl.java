// Stand-in for the Qumeng ad SDK, which no registry serves: which device data the app lets the SDK use.
package com.qumeng.advlib.core;

import java.util.Map;

public abstract class QMCustomControl {
    public IQLocation getQLocation() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseBootId() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public Map<String, Object> getCustomConfig() {
        return null;
    }
}
