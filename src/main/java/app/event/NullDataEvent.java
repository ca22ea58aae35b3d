package app.event;

/**
 * Event whose base data is always null, whatever obj is passed.
 */
public class NullDataEvent extends BaseEvent {

    public  NullDataEvent(String eventName,boolean success,Object obj) {
        super(eventName,success,null);
    }
}
