// Stand-in for the vendor providers of the Tanx device-identifier (OAID) SDK, which no registry
// serves and which read the id from a phone maker's system service: each answers that the device
// has no such service, as they do on any other maker's phone (and under Robolectric).
package com.tanx.onlyid.api.impl;

import android.content.Context;

import oaid.OaidCallback;
import oaid.OaidProvider;

public class UnsupportedDevice implements OaidProvider {
    public UnsupportedDevice(Context context) {
    }

    @Override
    public boolean supported() {
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        callback.oaidError(new UnsupportedOperationException(getClass().getSimpleName() + ": no identifier service"));
    }
}
