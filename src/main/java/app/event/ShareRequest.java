/*
 * BaseEvent built from a state string, a flag and a result; toString adds nothing to BaseEvent's.
 */
package app.event;

public final class ShareRequest extends BaseEvent {
    public ShareRequest(String strAppState, boolean preRemEven, Object result) {
        super(strAppState, preRemEven, result);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
