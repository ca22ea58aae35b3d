package app.event;

import com.sina.mail.model.dao.GDFolder;

import java.util.HashMap;

/**
 * Folder event that keeps the given folder id and passes null as the base payload.
 */
public class FolderMapEvent extends BaseEvent {

    public final Long folderId;

    public FolderMapEvent(String evenName, Long folderId,boolean success, HashMap<String, GDFolder> folders) {
        super(evenName, success, null);
        this.folderId = folderId;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
