package com.pelravik.mediationsdk.adapter.pelravik;

import android.location.Location;

/**
 * What the app lets the pelravik SY network read of the device, given to PelravikSYInitManager.
 * By default, as with no controller set, the privacy strategy is agreed and the SDK may read
 * location, phone and Wi-Fi state itself; it is handed no ids or location of the app's own.
 */
public class PelravikSYCustomController {

    public boolean isAgreePrivacyStrategy() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMac() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
