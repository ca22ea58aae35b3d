/*
 * Callback that reports a new loaded range, from and to, for an id.
 */
package app.account;

public interface RangeListener {
    void onRangeUpdated(Long id, long loadedFrom, long loadedTo);
}
