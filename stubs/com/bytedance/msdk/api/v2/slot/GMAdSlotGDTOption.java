// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: options for its GDT network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
