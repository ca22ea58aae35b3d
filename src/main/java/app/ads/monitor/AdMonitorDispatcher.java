/*
 * Forwards each AdMonitorCallback call to the delegate by posting it to a lazily created Handler,
 * so the delegate runs on its own Looper's thread, or on the looper of the thread that first asked
 * for the handler when the delegate offers none. Calls made while delegate is null are dropped,
 * and each posted Runnable reads delegate again when it runs.
 */
package app.ads.monitor;

import android.os.Handler;
import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;

import app.ads.listener.MonitorListener;

public final class AdMonitorDispatcher implements AdMonitorCallback {

    /**
     * Target of every forwarded call; while it is null, the three monitor methods post nothing.
     */
    public AdMonitorCallback delegate;

    /**
     * Synchronized so concurrent first callers create only one Handler; the looper is chosen once,
     * at creation, so a later delegate with another looper still gets calls on the first one.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public Handler handler;

    @Override
    public Looper getLooper() {
        // Prefers the delegate's looper and falls back to the calling thread's looper, which is
        // null on a thread that has none.
        if (delegate == null || delegate.getLooper() == null) {
            return Looper.myLooper();
        } else {
            return delegate.getLooper();
        }
    }

    @Override
     public void monitorIf(final int code, final String url,final String str,
                          final AdMonitorType adMonitorType,final MonitorListener monitorListener) {
         // Tested before posting so nothing is queued without a delegate; the same pattern repeats
         // in both monitor overloads.
         if (delegate != null) {
             getHandler().post(new Runnable() {
                 @Override
                 public void run() {
                     // Re-read at run time: a delegate cleared after posting is skipped, and a
                     // replaced one receives the call instead.
                     AdMonitorCallback callback = delegate;
                     if (callback != null) {
                         callback.monitorIf(code, url,str, adMonitorType, monitorListener);
                     }
                 }
             });
         }
     }

    @Override
    public void monitor(final String url, final AdMonitorType adMonitorType,
                        final MonitorListener monitorListener) {
        if (delegate != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdMonitorCallback callback = delegate;
                    if (callback != null) {
                        callback.monitor(url, adMonitorType, monitorListener);
                    }
                }
            });
        }
    }

   @Override
   public void monitor(final int code, final String url,final String s,
                       final AdMonitorType adMonitorType,final MonitorListener monitorListener) {
       if (delegate != null) {
           getHandler().post(new Runnable() {
               @Override
               public void run() {
                   AdMonitorCallback callback = delegate;
                   if (callback != null) {
                       callback.monitor(code, url, s, adMonitorType, monitorListener);
                   }
               }
           });
       }
   }

}
