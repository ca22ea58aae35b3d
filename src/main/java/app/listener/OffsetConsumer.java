package app.listener;

/**
 * What an app bar's offset listener reports to (see AppBarOffsetListener).
 */
public interface OffsetConsumer {
}
