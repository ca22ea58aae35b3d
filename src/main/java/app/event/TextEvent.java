package app.event;

/**
 * Event that adds a final title to the base name, success flag and payload.
 */
public class TextEvent extends BaseEvent {
    public final String title;

    public TextEvent(String eventName,String title,boolean success,Object object) {
        super(eventName,success,object);
        this.title = title;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
