package app.push.dispatch;

/** A change of the connection to the push service. */
public class StatusEvent extends Event<String> {
    public StatusEvent(String message) {
        super(message);
    }

    public String getMessage() {
        return value;
    }
}
