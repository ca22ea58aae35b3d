package app.event;

import com.sina.mail.model.dao.GDMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Message change event. messages starts as an empty list, so it is not null unless a caller
 * replaces it. MailListProxy fills in messages and folderId after building the event.
 */
public class MessageUpdateEvent extends BaseEvent {
    public List<GDMessage> messages = new ArrayList<>();
    public Long folderId;

    public MessageUpdateEvent(String eventName,boolean success) {
        super(eventName, success, null);
    }

    public MessageUpdateEvent(String eventName, boolean success, Object data) {
        super(eventName, success, data);
    }


    @Override
    public String toString() {
        return new StringBuilder("success : ")
                .append(success?"yes":"no")
                .toString();
    }
}
