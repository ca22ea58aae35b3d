/*
 * BaseEvent built straight from a state string, a flag and a result.
 */
package app.event;

public final class ShareResult extends BaseEvent {
    public ShareResult(String strAppState, boolean preRemEven, Object result) {
        super(strAppState, preRemEven, result);
    }
}
