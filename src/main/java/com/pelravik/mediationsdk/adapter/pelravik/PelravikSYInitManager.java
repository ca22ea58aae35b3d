/*
 * Holds the custom controller that supplies privacy consent, permission flags and device
 * identifiers to ADIniter. A default controller exists from construction, but used becomes true
 * only once setCustomController is called, and ADIniter reads these flags only then. When the
 * controller is null, the getters return true for permission flags, 0 for coordinates and an empty
 * string for IDs.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

/**
 * 管理自定义控制器，未设置时使用默认属性
 *
 */
public class PelravikSYInitManager {

    public boolean used;

    public PelravikSYCustomController customController = new PelravikSYCustomController();

    public static PelravikSYInitManager instance;

    public static PelravikSYInitManager getInstance() {
        if (instance == null) {
            synchronized (PelravikSYInitManager.class) {
                if (instance == null) {
                    instance = new PelravikSYInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null still marks the manager as used, and the getters then return their fallbacks.
     */
    public void setCustomController(PelravikSYCustomController customController) {
        used = true;
        this.customController = customController;
    }

    public boolean isUse() {
        return used;
    }

    public boolean isAgreePrivacyStrategy() {
        return customController != null ? customController.isAgreePrivacyStrategy() : true;
    }

    public boolean isCanUseLocation() {
        return customController != null ? customController.isCanUseLocation() : true;
    }

    public boolean isCanUsePhoneState() {
        return customController != null ? customController.isCanUsePhoneState() : true;
    }

    public boolean isCanUseWifiState() {
        return customController != null ? customController.isCanUseWifiState() : true;
    }

    public double getLatitude() {
        // A null controller or a null location both give 0.
        return customController != null ? customController.getLocation() != null ? customController.getLocation().getLatitude() : 0 : 0;
    }

    public double getLongitude() {
        return customController != null ? customController.getLocation() != null ? customController.getLocation().getLongitude() : 0 : 0;
    }

    public String getImei() {
        return customController != null ? customController.getImei() : "";
    }

    public String getAndroidId() {
        return customController != null ? customController.getAndroidId() : "";
    }

    public String getOaid() {
        return customController != null ? customController.getOaid() : "";
    }

    public String getVaid() {
        // Always empty, and the controller is not consulted.
        return "";
    }

    public String getMac() {
        return customController != null ? customController.getMac() : "";
    }

}
