/*
 * Contract for monitor calls that take a URL, an AdMonitorType and a MonitorListener, two of them
 * also taking an int code and a terminal string, plus getLooper for the thread that should run
 * them.
 */
package app.ads.monitor;

import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;

import app.ads.listener.MonitorListener;

public interface AdMonitorCallback {
    Looper getLooper();

    void monitor(final int code, final String url,final String terminal,
                 final AdMonitorType adMonitorType,MonitorListener monitorListener);

    void monitor(final String url, final AdMonitorType adMonitorType,
                 MonitorListener monitorListener);

    void monitorIf(final int code, final String url,final String terminal,
                   final AdMonitorType adMonitorType, MonitorListener monitorListener);

}
