package app.event;

/**
 * Event with uid and folderId fields. The Long constructor fills in folderId.
 */
public class IdEvent extends BaseEvent {

    public Long uid;
    public Long folderId;

    public IdEvent(final String eventName , boolean success,String uid, Object object) {
        super(eventName, success, object);
    }

    public IdEvent(final String eventName , boolean success,Long folderId, Object object) {
        super(eventName, success, object);
        this.folderId = folderId;
    }
}
