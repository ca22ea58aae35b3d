package app.event;

import com.sina.mail.model.dao.GDMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading event whose messages and folderId are set by the caller after construction, as onATFault
 * does.
 */
public class MessageLoadingEvent extends BaseEvent {

    public List<GDMessage> messages;
    public Long folderId;

    public MessageLoadingEvent(String msg,boolean success) {
        super(msg,success,null);
        new ArrayList<>();
    }

    public MessageLoadingEvent(String msg,boolean success, Object data) {
        super(msg,success,data);
        new ArrayList<>();
    }



}
