// Stand-in for the Meishu ad mediation SDK, which no registry serves: what the mediation hands a custom network adapter:
// the app id, placement and ad ids of the slot, and the price the adapter reports back.
package com.meishu.sdk.core.domain;

public class SdkAdInfo {
    private final String appId;
    private final String placementId;
    private final String pid;
    private final String adm;
    private String ecpm;
    private int otype;
    private int drawing;
    private final String reqId = java.util.UUID.randomUUID().toString();

    public SdkAdInfo(String appId, String placementId, String pid, String adm) {
        this.appId = appId;
        this.placementId = placementId;
        this.pid = pid;
        this.adm = adm;
    }

    /** The id of the request that brought this slot's ad. */
    public String getReqId() {
        return reqId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPid() {
        return pid;
    }

    public String getAdm() {
        return adm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    /** The ad's render type as the mediation configured it. */
    public int getOtype() {
        return otype;
    }

    /** 1 when the app draws the ad itself (self-render), 0 for a rendered template. */
    public int getDrawing() {
        return drawing;
    }
}
