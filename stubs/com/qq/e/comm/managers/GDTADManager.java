// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the SDK's manager, as far as
// the app asks it for this process's name.
package com.qq.e.comm.managers;

import android.app.Application;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** The name of the process the app runs in. */
    public String getProcessName() {
        return Application.getProcessName();
    }
}
