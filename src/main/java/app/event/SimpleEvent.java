package app.event;

/**
 * Concrete BaseEvent with no extra fields; it passes all three arguments straight through.
 */
public class SimpleEvent extends BaseEvent {
    public SimpleEvent(String eventName,boolean success,Object object) {
        super(eventName,success,object);
    }

}
