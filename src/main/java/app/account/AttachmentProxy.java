/*
 * Starts attachment downloads and turns download progress into EventBus events.
 * checkAttachmentAvailable runs the parent check and compresses a cached image when asked. It then
 * queues a MailPartIMAT task and passes this instance as the download delegate, so progress for
 * the same body part comes back through onRangeUpdated.
 */
package app.account;

import android.util.Log;

import com.sina.mail.model.asyncTransaction.imap.MailPartIMAT;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.SMException;

import app.event.IdEvent;

import org.greenrobot.eventbus.EventBus;

public class AttachmentProxy extends AttachmentController implements RangeListener {


    public static AttachmentProxy instance;

    public static synchronized AttachmentProxy getInstance(){
        if (instance == null)
            instance = new AttachmentProxy();
        return instance;
    }

    @Override
    public void checkAttachmentAvailable(GDBodyPart bodyPart, boolean isInFiles, boolean downloadIfThumbnailAvailable) throws SMException {
        super.checkAttachmentAvailable(bodyPart, isInFiles, downloadIfThumbnailAvailable);
        // A cached image is compressed here, but the download task below is still queued;
        // requestCompress passes the same flag on to that task.
        if (bodyPart.isCached() && downloadIfThumbnailAvailable && bodyPart.isImage())
            compressImage(bodyPart);
        SMEntityIdentifier mailPart = new SMEntityIdentifier("downloadAttachment", bodyPart.getPkey(), null);
        MailPartIMAT mailPartAt = new MailPartIMAT(mailPart,bodyPart,this,true,isInFiles);
        mailPartAt.requestCompress = downloadIfThumbnailAvailable;
        mailPartAt.downloadDelegate = this;
        // The part is marked as downloading before execute2 queues the task, so the flag is
        // already set when the task starts.
        bodyPart.setDownloading(true);
        execute2(mailPartAt);
    }

    @Override
    public void onRangeUpdated(Long bodyPartPKey, long start, long end) {
        // The range is posted as a two-element array with start first and end second; the log line
        // prints them in the opposite order.
        IdEvent event = new IdEvent("attachmentDownloadingEvent", true,bodyPartPKey, new long[]{start,end});
        EventBus.getDefault().post(event);
        Log.i("ImapAttachmentProxy", "downloadProgress: "+end+"  -  "+start);
    }
}
