// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: told when the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
