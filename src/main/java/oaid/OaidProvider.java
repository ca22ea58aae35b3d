/*
 * Common contract for identifier sources: availability check plus callback-based request.
 */
package oaid;

public interface OaidProvider {
    boolean supported();
    void requestOaid(OaidCallback callback);
}
