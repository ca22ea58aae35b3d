package app.event;

/**
 * Event with an extra text field, which stays "" when the three-argument constructor is used.
 */
public class StringEvent  extends BaseEvent {

    public String text  = "";
    public StringEvent(String eventName,boolean success,Object object) {
        super(eventName,success,object);
    }
    public StringEvent (String eventName,boolean success,Object object, String text) {
        super(eventName,success,object);
        this.text  = text;

    }
}
