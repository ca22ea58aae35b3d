package app.event;

/**
 * Event with a fixed folder id next to the generic payload. MailListProxy's failure handler sends
 * it with a null id.
 */
public class LongEvent extends BaseEvent {

    public final Long folderId;
    public LongEvent(String eventName,Long folderId,boolean success, Object data) {
        super(eventName, success, data);
        this.folderId = folderId;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
