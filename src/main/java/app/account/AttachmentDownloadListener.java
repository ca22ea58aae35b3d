/*
 * Starts attachment downloads and forwards their byte progress as IdEvent posts.
 * checkAttachmentAvailable runs the superclass check, compresses an already cached image when
 * compression is requested, and then queues a DownloadAttachmentFMAT. That task's download
 * delegate is this object, so its progress calls arrive in onRangeUpdated.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.http.DownloadAttachmentFMAT;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.SMException;

import org.greenrobot.eventbus.EventBus;

import app.event.IdEvent;

/**
 * Listen to attachment download progress
 * */
public class AttachmentDownloadListener extends AttachmentController implements RangeListener{
	
	public static AttachmentDownloadListener instance;
	
	@Override
	public void onRangeUpdated(Long pkey, long downloaded, long total) {
		// The order is downloaded first, then total. For example, 512 of 2048 bytes is posted as
		// {512, 2048}, keyed by the part's pkey.
		long [] array = {downloaded, total};
		IdEvent event = new IdEvent("attachmentDownloadingEvent", true, pkey, array);
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void checkAttachmentAvailable(GDBodyPart part, boolean isAutomatic, boolean requestCompress) throws SMException {
		// If the superclass check throws, nothing below runs: no compression, no downloading flag
		// and no task.
		super.checkAttachmentAvailable(part, isAutomatic, requestCompress);
		// 已缓存的图片在要求压缩且尚未压缩时先进行压缩，之后仍然发起下载
		if ( part.isCached()  &&  requestCompress  &&  part.isImage()  &&  !part.isCompressed() ) {
			// Compression does not end the method. The download below is still started for the
			// same part.
			compressImage(part);
		}
		SMEntityIdentifier ti = new SMEntityIdentifier("downloadAttachment", part.getPkey(), null);
		DownloadAttachmentFMAT task = new DownloadAttachmentFMAT(ti, part, this, isAutomatic);
		task.requestCompress = requestCompress;
		task.downloadDelegate = this;
		// The part is flagged before the task is queued, so the flag is already set when the task
		// begins.
		part.setDownloading(true);
		execute2(task);
	}
}
