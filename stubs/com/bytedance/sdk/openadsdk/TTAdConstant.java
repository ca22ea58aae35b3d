// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
