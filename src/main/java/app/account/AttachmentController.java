/*
 * Manages mail attachment records (GDBodyPart) through a lazily fetched greenDAO DAO. It saves and
 * copies attachment files into a message's cache directory under unique names, marks attachments
 * collected, runs queries and makes video thumbnails. Background work such as image compression
 * runs as tasks through execute2. When a task ends, onATComplete and onATFault map its category to
 * an EventBus event and then call the base handler to unregister it. forProtocol picks the handler
 * instance by protocol name, and referencedAttachmentIds caches the keys of referenced or
 * collected attachments.
 */
package app.account;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.event.AttImportantEvent;
import app.event.IdEvent;
import app.event.MultiAttImportantEvent;
import app.task.BaseTask;
import app.task.TaskKey;
import app.util.MediaFileUtils;
import app.util.common.CommonUtils;
import app.util.helpers.StringHelper;

import com.google.gson.JsonObject;
import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.IDownloadAttachmentAT;
import com.sina.mail.model.asyncTransaction.http.IUploadFileAT;
import com.sina.mail.model.asyncTransaction.local.CompressImageAT;
import com.sina.mail.model.asyncTransaction.local.MeetingCheckIcsAtt;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDJMessageReferenceAtt;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dao.gen.GDJMessageReferenceAttDao;
import com.sina.mail.model.dvo.SMException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class AttachmentController extends AsyncTransactionHandler<GDBodyPart> {

    public GDBodyPartDao bodyPartDao;

    /**
     * Stays null until removeReference first builds it. After that, removeReference removes keys
     * from it without reloading.
     */
    public Set<Long> referencedAttachmentIds = null;

    /**
     * Returns null for any unrecognised protocol name, so callers must check the result. The two
     * API protocols share one instance, created lazily under a lock on its class so that
     * concurrent first calls get the same object.
     */
    public static AttachmentController forProtocol(String protocolName) {
        switch (protocolName) {
            case "protocalImap":
                return AttachmentProxy.getInstance();

            case "protocalFreeMailAPI":
            case "protocalEnterpriseAPI":
                synchronized (AttachmentDownloadListener.class) {
                    if (AttachmentDownloadListener.instance == null) {
                        AttachmentDownloadListener.instance = new AttachmentDownloadListener();
                    }
                    return AttachmentDownloadListener.instance;
                }

            default:
                return null;
        }
    }

    public GDBodyPartDao getBodyPartDao() {
        if (bodyPartDao == null)
            bodyPartDao = MailApp.getInstance2().daoSession.getGDBodyPartDao();
        return bodyPartDao;
    }

    /**
     * A single attachment goes through setCollected with notifyDb true, which gives one update and
     * one AttImportantEvent. A longer list is flagged in memory first, then written in one
     * transaction with a single MultiAttImportantEvent that lists only the keys whose flag
     * actually changed. If no flag changed, nothing is written or posted.
     */
    public void setCollectedAll(List<GDBodyPart> atts, boolean selected) {
        if (atts.isEmpty()) return;

        if (atts.size() == 1) {
            setCollected(atts.get(0), selected, true);
            return;
        }

        List<GDBodyPart> updatedAtts = new ArrayList<>();

        for (GDBodyPart att : atts) {
            if (setCollected(att, selected, false))
                updatedAtts.add(att);
        }

        if (!updatedAtts.isEmpty()) {
            getBodyPartDao().updateInTx(atts);
            EventBus.getDefault().post(new MultiAttImportantEvent(selected, kotlin.collections.CollectionsKt.map(updatedAtts, GDBodyPart::getPkey)));
        }
    }

    /**
     * Returns false without touching the entity when the flag already matches. With notifyDb false
     * only the in-memory flag changes, and the caller must persist it, as setCollectedAll does.
     */
    public boolean setCollected(GDBodyPart gdBodyPart, boolean selected, boolean notifyDb) {
        if (gdBodyPart.isCollected() == selected) return false;
        gdBodyPart.setCollected(selected);

        if (notifyDb) {
            getBodyPartDao().update(gdBodyPart);
            EventBus.getDefault().post(new AttImportantEvent(selected, gdBodyPart.getPkey()));
        }

        return true;
    }

    /**
     * @param file  file to save as attachment
     * @param shift 0 uses {@link MediaFileUtils#copyFileTo}, any other value {@link MediaFileUtils#copyFile}
     * @return attachment saved, null for operation failed
     */
    @Nullable
    public GDBodyPart saveAttachment(GDMessage gdMessage, String file, int shift) {
        // The name is checked against the message's existing body parts. A second file with the
        // same name is therefore stored under a name from MediaFileUtils.nextUniqueName instead of
        // overwriting the first.
        File src = new File(file);
        String unNameFile = this.uniqueFileName(gdMessage.getBodyParts(), src.getName());
        File dest = new File(gdMessage.getCacheDirPath(), unNameFile);
        File destFile;

        try {
            switch (shift) {
                case 0:
                    destFile = MediaFileUtils.copyFileTo(src, dest, true);
                    break;

                case 1:
                default:
                    destFile = MediaFileUtils.copyFile(src, dest, true);
                    break;
            }
        } catch (Exception e) {
            // Any copy failure returns null before the database insert, so no record is created
            // for a file that was never copied.
            return null;
        }

        GDBodyPart attach = GDBodyPart.generateAttachment(gdMessage.getPkey(), gdMessage.getRelativePath(),
                unNameFile, destFile, new Date(System.currentTimeMillis()));
        this.getBodyPartDao().insert(attach);
        // Resetting and reloading the message's cached body-part list lets later getBodyParts
        // calls, such as the next uniqueFileName check, see the new attachment.
        gdMessage.resetBodyParts();
        gdMessage.getBodyParts();
        return attach;
    }

    /**
     * Fails when the attachment's message, or that message's folder, is gone. The toast is shown
     * only when the call runs on the main thread. The two boolean parameters are not read here.
     */
    public void checkAttachmentAvailable(GDBodyPart item, boolean bLoadThumbnail, boolean bDownloadOriginOnly) throws SMException {
        if (item.getMessage() == null || item.getMessage().getFolder() == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(MailApp.getInstance2(), "附件原始数据被删掉了，无法下载", Toast.LENGTH_SHORT).show();
            }
            throw SMException.generateException(SMException.DAO_ENTITY_IS_DELETED);
        }
    }

    /**
     * @param gdMessage message the attachments are copied into
     * @param items     list of attachments
     * @param forImage  copy inline attachments only
     * @return attachments copied
     */
    public List<GDBodyPart> copyAttachments(List<GDBodyPart> items, GDMessage gdMessage, boolean forImage) {
        Long messagePkey = gdMessage.getPkey();
        String messageDirPath = gdMessage.getRelativePath();

        // Both values are needed to attach the copies to the target message, so a message that
        // lacks either fails at once.
        if (messagePkey == null || messageDirPath == null)
            throw new IllegalArgumentException("message pkey = " + messagePkey + ", dir = " + messageDirPath);

        ArrayList<GDBodyPart> newItems = new ArrayList<>();
        // Reloads the target message's parts so that the name checks below see its current
        // attachments.
        gdMessage.resetBodyParts();
        List<GDBodyPart> bodyParts = gdMessage.getBodyParts();

        for (GDBodyPart item : items) {
            // Only attachment-type parts are copied, and with forImage set, only the inline ones
            // among them.
            if (!(item.getType().equals("attachmentBodyPart")
                    && (!forImage || item.getInline()))) {
                continue;
            }
            // The inner call avoids names already on the message. The outer call also checks the
            // copies built earlier in this loop, which are not yet inserted and so are not in
            // bodyParts.
            String uniqueName = uniqueFileName(newItems, uniqueFileName(bodyParts, item.getName()));
            GDBodyPart newItem = GDBodyPart.copyFrom(item, messagePkey, messageDirPath, uniqueName);
            newItems.add(newItem);
        }

        if (!newItems.isEmpty()) {
            // The copies go in as one transaction, and the message's part list is refreshed only
            // when something was copied.
            getBodyPartDao().insertInTx(newItems);
            gdMessage.resetBodyParts();
            gdMessage.getBodyParts();
        }

        return newItems;
    }

    /**
     * @return non-inline attachments that are not copies and belong to a message, newest first
     */
    public List<GDBodyPart> queryStandaloneAttachments() {
        return getBodyPartDao().queryBuilder()
                .where(GDBodyPartDao.Properties.CopyFrom.isNull(),
                        GDBodyPartDao.Properties.Type.eq("attachmentBodyPart"),
                        GDBodyPartDao.Properties.Inline.notEq(true),
                        GDBodyPartDao.Properties.MessageId.isNotNull())
                .orderDesc(GDBodyPartDao.Properties.Date).list();
    }

    public List<GDBodyPart> loadByPkeys(Collection<Long> bodyPartPkeys) {
        return getBodyPartDao().queryBuilder().where(GDBodyPartDao.Properties.Pkey.in(bodyPartPkeys)).list();
    }

    @Deprecated
    public void deleteAttachments(List<GDBodyPart> items) {
        ArrayList<GDBodyPart> toDelete = new ArrayList();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            GDBodyPart item = (GDBodyPart) iterator.next();
            // An attachment still tied to a message is left alone. A detached one has its tasks
            // cancelled, and unless it is protected its files are deleted and its row is removed.
            boolean stillUseful = item.getMessageId() != null;

            if (!stillUseful) {
                this.cancelByEntity(item.getPkey());
            }

            if (!item.isProtected() && !stillUseful) {
                item.deleteAllFiles();
                toDelete.add(item);
            }
        }

        this.getBodyPartDao().deleteInTx(toDelete);
    }

    public void saveVideoThumbnail(GDBodyPart atta) {
        // Returns early when the video is not cached or the thumbnail file already exists, so
        // repeated download callbacks do not rebuild the thumbnail.
        if (!atta.isCached()) {
            return;
        }
        String thumbnailPath = atta.getAbsolutePath(true);
        if (StringHelper.fileExists(thumbnailPath)) {
            return;
        }
        // The retriever is released in finally even if reading the frame throws. That exception
        // still reaches the caller, whereas write failures below are only printed.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap thumb;
        try {
            media.setDataSource(atta.getAbsolutePath());
            thumb = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream fOut = new FileOutputStream(thumbnailPath)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onATComplete(BaseTask at) {
        switch (at.identifier.category) {
            case "downloadAttachment":
                IDownloadAttachmentAT downloadAtt = (IDownloadAttachmentAT) at;
                Long bodyId = downloadAtt.getPkey();
                boolean needCompress = downloadAtt.whetherRequestCompress();
                // The attachment is reloaded from the database. If it was deleted in the meantime,
                // the event reports failure under the original key.
                GDBodyPart gdBodyPart = getBodyPartDao().load(bodyId);
                boolean successed = gdBodyPart != null;

                if (gdBodyPart != null) {
                    gdBodyPart.setDownloading(false);

                    if (gdBodyPart.isVideo()) {
                        saveVideoThumbnail(gdBodyPart);
                    }

                    // A compression request starts a separate compressImage task. If the image is
                    // not cached or is already compressed, the SMException is printed and the
                    // download is still reported as successful.
                    if (needCompress && gdBodyPart.isImage()) {
                        try {
                            this.compressImage(gdBodyPart);
                        } catch (SMException e) {
                            e.printStackTrace();
                        }
                    }
                }
                EventBus.getDefault().post(new IdEvent("attachmentDownloadCompleteEvent", successed, bodyId, null));
                break;

            case "compressImageAttachment":
                CompressImageAT compressImageAT = (CompressImageAT) at;
                boolean isSuc = getBodyPartDao().load(compressImageAT.attachmentId) != null;
                EventBus.getDefault().post(new IdEvent("imageAttachmentCompressedEvent", isSuc, compressImageAT.attachmentId, null));
                break;

            case "collectNormalFile":
                GDBodyPart attachment = (GDBodyPart) at.getResult();
                File dest = new File(attachment.getAbsolutePath());

                // The result is posted as a plain JSON String event. Subscribers tell results
                // apart by its tag field, which holds the task's feature.
                String customRsultStr = buildResultJson(at.identifier.getFeature(), true, attachment.getPkey(),
                        dest.getName(), "");
                EventBus.getDefault().post(customRsultStr);
                break;

            case "uploadAttachment":
                IUploadFileAT uploadFileAT = (IUploadFileAT) at;
                if (uploadFileAT.getFilepath() == null) {
                    return;
                }
                // A successful upload reuses the image-compressed event name and carries the file
                // path and the task result.
                EventBus.getDefault().post(new IdEvent("imageAttachmentCompressedEvent", true, uploadFileAT.getFilepath(), at.getResult()));
                break;

            case "meetingGenerateIcs":
                MeetingCheckIcsAtt meetingCheckIcsAtt = (MeetingCheckIcsAtt) at;
                // The id and payload are placeholders; the message pkey travels in uid, which
                // SendMailCommand matches.
                IdEvent meetingAttachmentEvent = new IdEvent("attachmentMeetingIcsEvent", true, 0L, "");
                meetingAttachmentEvent.uid = meetingCheckIcsAtt.getMessage().getPkey();
                EventBus.getDefault().post(meetingAttachmentEvent);
                break;

        }
        super.onATComplete(at);
    }

    @Override
    public boolean onATFault(BaseTask at, Exception exception) {
        // When the shared exception handler has already dealt with the fault, no category event is
        // posted. Otherwise a failure event goes out for each listed category, and the method
        // returns true for every category, listed or not.
        if (super.onATFault(at, exception)) {
            return true;
        } else {
            switch (at.identifier.category) {
                case "downloadAttachment":
                    IDownloadAttachmentAT downloadAtt = ((IDownloadAttachmentAT) at);
                    Long bodyId = downloadAtt.getPkey();
                    GDBodyPart gdBodyPart = getBodyPartDao().load(bodyId);

                    if (gdBodyPart != null) {
                        gdBodyPart.setDownloading(false);
                    }
                    EventBus.getDefault().post(new IdEvent("attachmentDownloadCompleteEvent", false, bodyId, null));
                    break;

                case "compressImageAttachment":
                    CompressImageAT compressImageAT = (CompressImageAT) at;
                    EventBus.getDefault().post(new IdEvent("imageAttachmentCompressedEvent", false, compressImageAT.attachmentId, null));
                    break;

                case "uploadAttachment":
                    IUploadFileAT uploadFileAT = (IUploadFileAT) at;
                    if (uploadFileAT.getFilepath() == null) {
                        break;
                    }
                    EventBus.getDefault().post(new IdEvent("imageAttachmentCompressedEvent", false, uploadFileAT.getFilepath(), null));
                    break;

                case "collectNormalFile":
                    // The exception message goes into the JSON msg field, and pkey and filename
                    // are null.
                    String customRsultStr = buildResultJson(at.identifier.getFeature(), false, null, null, exception.getMessage());
                    EventBus.getDefault().post(customRsultStr);
                    break;

                case "meetingGenerateIcs":
                    MeetingCheckIcsAtt meetingCheckIcsAtt = (MeetingCheckIcsAtt) at;
                    IdEvent meetingAttachmentEvent = new IdEvent("attachmentMeetingIcsEvent", false, 0L, "");
                    meetingAttachmentEvent.uid = meetingCheckIcsAtt.getMessage().getPkey();
                    EventBus.getDefault().post(meetingAttachmentEvent);
                    break;
            }
            return true;
        }
    }

    @Deprecated
    public void removeReference(GDBodyPart gdBodyPart, GDMessage gdMessage) {
        // The path is captured before the reference changes, so it can be compared with the
        // unreferenced location below.
        String oldPath = gdBodyPart.getAbsolutePath();

        AbstractDao<GDJMessageReferenceAtt, Long> refTableOp = MailApp.getInstance2().daoSession.getGDJMessageReferenceAttDao();
        GDJMessageReferenceAtt record = refTableOp.queryBuilder().where(
                GDJMessageReferenceAttDao.Properties.MessageId.eq(gdMessage.getPkey()),
                GDJMessageReferenceAttDao.Properties.ReferenceAttId.eq(gdBodyPart.getPkey())
        ).unique();

        // Returns when this message does not reference the attachment, leaving files and the cache
        // untouched.
        if (record == null) {
            return;
        }

        refTableOp.delete(record);
        gdBodyPart.getReferencedBy().remove(gdMessage);
        gdMessage.getReferencedAttachments().remove(gdBodyPart);

        // An unprotected file is moved to the storage path joined with its relative path. The move
        // is skipped when the file is already there, the old file is missing or a file already
        // exists at the target.
        if (!gdBodyPart.isProtected()) {
            String newPath = String.format("%s%s%s", MailApp.getInstance2().getStoragePath(true), File.separator, gdBodyPart.getRelativePath());

            if (!newPath.equals(oldPath)) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);

                if (oldFile.exists() && !newFile.exists()) {
                    try {
                        CommonUtils.ensureParentDir(newFile);
                        oldFile.renameTo(newFile);
                    } catch (SMException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // On first use the cache is filled from every reference row and from every collected
        // attachment. This attachment's key is then removed from it.
        if (referencedAttachmentIds == null) {
            List<GDJMessageReferenceAtt> references = MailApp.getInstance2().daoSession.getGDJMessageReferenceAttDao().loadAll();
            referencedAttachmentIds = new HashSet<>();
            Iterator iterator = references.iterator();

            while (iterator.hasNext()) {
                GDJMessageReferenceAtt gdJMessageReferenceAtt = (GDJMessageReferenceAtt) iterator.next();
                referencedAttachmentIds.add(gdJMessageReferenceAtt.getReferenceAttId());
            }

            List<GDBodyPart> collected = getBodyPartDao().queryBuilder()
                    .where(GDBodyPartDao.Properties.Collected.eq(true))
                    .list();
            iterator = collected.iterator();

            while (iterator.hasNext()) {
                GDBodyPart bodyPart = (GDBodyPart) iterator.next();
                referencedAttachmentIds.add(bodyPart.getPkey());
            }
        }

        referencedAttachmentIds.remove(gdBodyPart.getPkey());
    }

    /**
     * Throws when the file is not cached or is already compressed. Otherwise it starts a task
     * whose key category is compressImageAttachment, which routes its completion to the matching
     * callback branch.
     */
    public void compressImage(GDBodyPart imageBodyPart) throws SMException {
        if (!imageBodyPart.isCached()) {
            throw SMException.generateException(SMException.FILE_IS_EXIST);

        } else if (imageBodyPart.isCompressed()) {
            throw SMException.generateException(SMException.IMAGE_IS_COMPRESSED);

        } else {
            TaskKey identifier = new TaskKey("compressImageAttachment", imageBodyPart.getPkey().toString());
            // Attachments without a message, or whose folder's standard type is local, use the
            // constructor without an account. All others pass the folder's account.
            CompressImageAT task = (imageBodyPart.getMessage() == null || imageBodyPart.getMessage().getFolder().getStandardType().equals("local"))
                    ? new CompressImageAT(imageBodyPart, identifier, this, true)
                    : new CompressImageAT(imageBodyPart, imageBodyPart.getMessage().getFolder().getAccount(), identifier, this, true);
            this.execute2(task);
        }
    }

    /**
     * Gson stores a null argument as a JSON null, so failure results carry null pkey and filename
     * fields.
     */
    public final String buildResultJson(String feature, boolean isSuccess, Long pkey, String fileName, String errMsg) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", feature);
        json.addProperty("success", isSuccess);
        json.addProperty("pkey", pkey);
        json.addProperty("filename", fileName);
        json.addProperty("msg", errMsg);

        return json.toString();
    }

    /**
     * Returns the name unchanged if no body part's relative path ends with it, otherwise retries with the next unique name.
     */
    public final String uniqueFileName(List<GDBodyPart> bodyParts, String desiredFileName) {
        // Recurses with nextUniqueName until no relative path ends with the candidate. Matching is
        // by suffix, so a part stored at dir/xa.png also blocks the name a.png.
        if (bodyParts == null || bodyParts.isEmpty())
            return desiredFileName;

        boolean found = false;

        for (GDBodyPart bp : bodyParts) {
            if (bp.getRelativePath().endsWith(desiredFileName)) {
                found = true;
                break;
            }
        }

        return found ? uniqueFileName(bodyParts, MediaFileUtils.nextUniqueName(desiredFileName)) : desiredFileName;
    }

    public void update(GDBodyPart bodyPart) {
        getBodyPartDao().update(bodyPart);
    }
}
