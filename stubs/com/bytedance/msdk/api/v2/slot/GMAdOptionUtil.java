// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: option helpers.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }
}
