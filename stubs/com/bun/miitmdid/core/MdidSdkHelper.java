// Stand-in for the MSA (MIIT) device-identifier SDK, which no registry serves and which reads ids from a phone's system service: its entry. Without such a service (as
// under Robolectric) it answers 1008612, "device not supported", and calls no listener, as the SDK
// does on such a device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
