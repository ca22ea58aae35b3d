// Stand-in for the Evvitra ad SDK, which no registry serves: the SDK's worker thread, on which its
// start runs.
package cn.evvitra.ad.inland.base.util;

import android.os.Handler;
import android.os.HandlerThread;

public final class EvvitraHandlerUtils {
    private EvvitraHandlerUtils() {
    }

    public static final class HandlerInstant {
        public static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread("evvitra");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private HandlerInstant() {
        }
    }
}
