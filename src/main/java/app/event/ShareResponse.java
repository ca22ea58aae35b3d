/*
 * BaseEvent with an extra message string; its success argument fills the BaseEvent flag slot that
 * other events pass as preRemEvent.
 */
package app.event;

public final class ShareResponse extends BaseEvent {
    public final String message;

    public ShareResponse(Object result, String strAppState, String message, boolean success) {
        super(strAppState, success, result);
        this.message = message;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
