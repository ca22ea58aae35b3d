package app.ads.listener;

/**
 * Hears the outcome of an ad monitor report that AdMonitorCallback sends on.
 */
public interface MonitorListener {
}
