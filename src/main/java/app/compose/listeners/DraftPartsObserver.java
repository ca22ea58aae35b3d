/*
 * Observes the map of a draft's body parts and restarts attachment downloads whenever it changes.
 * Each change replaces the activity's part map. It then sorts every part that is not cached, not a
 * network disk file and not a transfer station file into an API list or an IMAP list. Both lists
 * go to the attachment view model. The activity's shared observer is then moved from the previous
 * download LiveData to the new one.
 */
package app.compose.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;

import attachment.AttachmentModel;
import app.paging.state.WorkState;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class DraftPartsObserver implements Observer {
    public final MessageComposeActivity activity;
    /**
     * Both lists come from the caller and are reused on every change, so they are cleared before
     * refilling.
     */
    public final List freeMailParts;
    public final List imapParts;

    public DraftPartsObserver(MessageComposeActivity messageComposeActivity, List list, List list2) {
        this.activity = messageComposeActivity;
        this.freeMailParts = list;
        this.imapParts = list2;
    }

    @Override
    public final void onChanged(Object obj) {
        MessageComposeActivity activity = this.activity;
        List freeMailParts = this.freeMailParts;
        List imapParts = this.imapParts;
        Map partMap = (Map) obj;
        freeMailParts.clear();
        imapParts.clear();
        activity.bodyPartMap.clear();
        activity.bodyPartMap = partMap;
        Collection<GDBodyPart> values = partMap.values();
        for (GDBodyPart part : values) {
            if (!part.isCached() && !part.isNetDiskFile() && !part.isTransferStationFile()) {
                GDMessage message = part.getMessage();
                String str = null;
                // A part without a message, or a message without a folder, leaves the protocol
                // null.
                GDFolder folder = message != null ? message.getFolder() : null;
                if (folder != null) {
                    str = folder.getProtocol();
                }
                // parts without a folder protocol but with a download link come from the API
                if (str == null || str.length() == 0) {
                    String downloadLink = part.getDownloadLink();
                    if (downloadLink != null && downloadLink.length() != 0) {
                        str = "protocalFreeMailAPI";
                    }
                }
                // Example: no folder and no download link leave the protocol empty, so the part
                // goes to the IMAP list; with a link it goes to the API list.
                if (str == null || str.length() == 0) {
                    str = "protocalImap";
                }
                if (str.equals("protocalFreeMailAPI")) {
                    freeMailParts.add(part);
                } else {
                    imapParts.add(part);
                }
            }
        }
        LiveData<List<WorkState<AttachmentModel>>> liveData = activity.attachmentLiveData;
        if (liveData != null) {
            // Detaching first keeps the shared observer on only one download stream, so results
            // from the old and new streams don't both reach it.
            liveData.removeObserver(activity.referencedObserver);
        }
        LiveData<List<WorkState<AttachmentModel>>> attachmentLiveData = activity.attachmentViewModel.downloadAttachments(freeMailParts, imapParts);
        activity.attachmentLiveData = attachmentLiveData;
        attachmentLiveData.observe(activity, activity.referencedObserver);
    }
}
