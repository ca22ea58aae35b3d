package app.event;

/**
 * Event that always has success true and null data; it stores the key argument as folderId.
 */
public class ValueEvent extends BaseEvent {

    public Long folderId;

    public ValueEvent(String eventName,Long value, Long key, int left, int total) {
        super(eventName, true, null);
        this.folderId = key;
    }

    @Override
    public String toString() {
        return new StringBuilder("success : ")
                .append(success?"yes":"no")
                .toString();
    }
}
