// Stand-in for the Kuaishou ad SDK, which no registry serves: what the app lets that SDK read of the
// device, asked by the SDK before it reads each.
package com.kwad.sdk.api;

import android.location.Location;

import java.util.List;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return false;
    }

    public boolean canReadLocation() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public boolean canUseMacAddress() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public boolean canUseNetworkState() {
        return false;
    }

    public boolean canUseStoragePermission() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}
