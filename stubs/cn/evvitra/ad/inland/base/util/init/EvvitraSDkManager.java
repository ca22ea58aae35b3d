// Stand-in for the Evvitra ad SDK, which no registry serves: the SDK's report of its own errors,
// which here goes to the Android log.
package cn.evvitra.ad.inland.base.util.init;

import android.util.Log;

public final class EvvitraSDkManager {
    private static final EvvitraSDkManager INSTANCE = new EvvitraSDkManager();

    private EvvitraSDkManager() {
    }

    public static EvvitraSDkManager getInstance() {
        return INSTANCE;
    }

    public void upLoadCatchException(Throwable e) {
        Log.e("Evvitra", "caught", e);
    }
}
