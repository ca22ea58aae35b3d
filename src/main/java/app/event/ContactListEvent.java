package app.event;

import com.sina.mail.model.dao.GDContact;

import java.util.List;

/**
 * Contact-list event. Its constructors default success to true, or take an explicit success and
 * error, or attach a contact list.
 */
public class ContactListEvent extends BaseEvent {
    public List<GDContact> contacts;
    public Exception error = null;

    public ContactListEvent(String name, Long folderId, Object obj) {
        super(name, true, obj);
    }

    public ContactListEvent(String name, Long folderId, Object obj, boolean success, Exception error) {
        super(name, success, obj);
        this.error = error;
    }

    public ContactListEvent(String name, Long folderId, Object obj, List<GDContact> usercontacts) {
        super(name, true, obj);
        this.contacts = usercontacts;
    }

    /**
     * Plain pair of a Long key and a display name.
     */
    public static class IdName {
        public Long key;
        public String name;

        public IdName(Long key, String name) {
            this.key = key;
            this.name = name;
        }

    }


    @Override
    public String toString() {
        return super.toString();
    }
}
