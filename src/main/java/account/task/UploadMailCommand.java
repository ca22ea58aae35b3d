/*
 * Uploads a locally composed message into a target folder once its attachments are ready. execute
 * marks the message as uploading, subscribes to the event bus and calls processNextAttachment.
 * That method starts one asynchronous step at a time: fetching a referenced attachment that is not
 * yet available, or else compressing a cached, uncompressed image. Each completion event calls it
 * again until nothing is left; the message is then moved to the folder, and appendCompleteEvent
 * finishes the command. missionCompleted either deletes the local copy or marks it failed.
 */
package account.task;

import android.app.Activity;
import android.content.Intent;

import app.event.IdEvent;
import app.event.LongEvent;
import app.account.AttachmentController;
import app.account.AttachmentProxy;
import app.account.ImapMailListProxy;
import app.account.MessageManager;
import app.mail.net.LogicLogger;

import com.sina.mail.MailApp;
import com.sina.mail.controller.AlertActivity;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.AlertModel;
import com.sina.mail.model.dvo.SMException;

import java.util.ArrayList;

import app.mission.Mission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadMailCommand extends Mission {

    public GDMessage message;
    public GDFolder folder;
    public boolean forceSync;

    /**
     * When true, failures are never shown to the user.
     */
    public boolean silent = false;
    /**
     * Decides what happens to the local copy on failure: when true it is deleted, otherwise it is
     * kept and marked as an upload fault.
     */
    public boolean deleteCacheOnFail = false;

    /**
     * The attachment whose download is being awaited. Download events for any other part are
     * ignored.
     */
    public GDBodyPart pendingDownloadPart;
    /**
     * The image whose compression is being awaited. Compression events for any other part are
     * ignored.
     */
    public GDBodyPart pendingCompressPart;

    public UploadMailCommand(GDMessage msg, GDFolder folder, boolean forceSync) {
        // The message's primary key is given to the base Mission, so msg must already have a pkey,
        // or toString throws.
        super(true, msg.getPkey().toString());
        this.message = msg;
        this.folder = folder;
        this.forceSync = forceSync;
    }

    @Override
    public boolean execute(){
        if(!super.execute()) return false;

        LogicLogger.getInstance().logTagged("UploadMailCommand", "execute");
        message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_UPLOADING);
        // The uploading status is written to the database before any attachment work starts.
        MailApp.getInstance2().daoSession.getGDMessageDao().update(message);

        // Subscribing must happen before the first step, because that step may lead to completion
        // events.
        EventBus.getDefault().register(this);
        processNextAttachment();
        return true;
    }

    @Override
    public void missionCompleted(boolean success) {

        // Unsubscribing first keeps further events from re-entering this command while it is being
        // finished.
        EventBus.getDefault().unregister(this);

        if(success) {
            LogicLogger.getInstance().logTagged("UploadMailCommand", "success");

            final GDMessage sourceMail = message.getSourceMail();
            // If the message was created from another mail, that source mail is deleted. The third
            // argument to requestDeleteMails is false for enterprise builds or accounts without
            // free mail API support, and true otherwise.
            if(sourceMail != null) {
                ArrayList<GDMessage> set = new ArrayList<>();
                set.add(sourceMail);

                String email = message.getSendByAccount().getEmail();
                if (MailApp.getInstance2().isEnterpriseVersion() || !GDAccount.supportFreeMailAPI(email)) {
                    ImapMailListProxy.getInstance()
                            .requestDeleteMails(set, true, false, false);
                } else {
                    ImapMailListProxy.getInstance()
                            .requestDeleteMails(set, true, true, false);
                }
            }

            ArrayList<GDMessage> set = new ArrayList<>();
            set.add(message);
            // After a successful upload, the local copy is removed from its folder.
            ImapMailListProxy.getInstance().deleteMessagesInFolder(set, message.getFolderId());
        } else if(deleteCacheOnFail){
            LogicLogger.getInstance().logTagged("UploadMailCommand", "fail, delete cache");
            ArrayList<GDMessage> set = new ArrayList<>();
            set.add(message);
            ImapMailListProxy.getInstance().deleteMessagesInFolder(set, message.getFolderId());
        } else {
            LogicLogger.getInstance().logTagged("UploadMailCommand", "fail, update status LOCALMAIL_TRANSIT_UPLOAD_FAULT");
            // Otherwise the message is kept and its failure status is stored in the database.
            message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_UPLOAD_FAULT);
            MailApp.getInstance2().daoSession.getGDMessageDao().update(message);
        }

        // The base completion runs last, after the local state has been updated.
        super.missionCompleted(success);
    }

    // process attachment first
    private void processNextAttachment(){
        // Set when a download or compression has started. The method then returns and waits for
        // the matching event to call it again.
        boolean async = false;

        GDBodyPart pendingAtt = null;
        for(GDBodyPart att : message.getReferencedAttachments()){
            // Parts that are already cached, or are net-disk or transfer-station files, need no
            // download. Only the first remaining part is handled per call.
            if(att.isCached() || att.isNetDiskFile() || att.isTransferStationFile()) continue;
            pendingAtt = att;
            break;
        }

        if(pendingAtt != null){
            pendingDownloadPart = pendingAtt;

            try{
                GDBodyPart att = pendingAtt;
                GDMessage attMessage = att.getMessage();
                GDFolder attFolder;
                String protocol;
                // The protocol comes from the folder of the attachment's own message, when both
                // the message and the folder exist.
                if (attMessage != null && (attFolder = attMessage.getFolder()) != null) {
                    protocol = attFolder.getProtocol();
                } else {
                    protocol = null;
                }
                // without a folder protocol, an attachment with a download link goes through the free mail API
                if (protocol == null || protocol.length() == 0) {
                    String downloadLink = att.getDownloadLink();
                    if (downloadLink != null && downloadLink.length() != 0) {
                        protocol = "protocalFreeMailAPI";
                    }
                }
                // An empty protocol falls back to protocalImap. For example, no folder but a
                // download link gives protocalFreeMailAPI, while no folder and no link gives
                // protocalImap.
                AttachmentController.forProtocol(protocol == null || protocol.length() == 0 ? "protocalImap" : protocol)
                        .checkAttachmentAvailable(att, forceSync, false);
            } catch (SMException e) {
                e.printStackTrace();
                // A failure thrown here ends the command at once instead of waiting for an event.
                showFailureAlert(e);
                missionCompleted(false);
                return;
            }

            async = true;
        }

        if(!async){
            pendingAtt = null;
            // Looks for a cached, uncompressed image first among the referenced attachments, then
            // among the message's own attachment body parts. A match in the second loop replaces
            // any match from the first.
            for(GDBodyPart att : message.getReferencedAttachments()) {
                if (att.isCached() && att.isImage() && !att.isCompressed()) {
                    pendingAtt = att;
                    break;
                }
            }

            for(GDBodyPart att : message.getBodyParts()) {
                if (att.getType().equals("attachmentBodyPart")
                        && att.isCached() && att.isImage() && !att.isCompressed()) {
                    pendingAtt = att;
                    break;
                }
            }

            if(pendingAtt != null){
                pendingCompressPart = pendingAtt;
                try {
                    AttachmentProxy.getInstance().compressImage(pendingCompressPart);
                } catch (SMException e) {
                    e.printStackTrace();
                    showFailureAlert(e);
                    missionCompleted(false);
                    return;
                }
                async = true;
            }
        }

        // When a step has started, the method returns here and the next event resumes processing.
        if(async) return;

        // all attachments done
        String protocol = message.getSendByAccount().getUseProcotolForSend(false);
        MessageManager.forProtocol(protocol).moveToFolder(message, folder, forceSync);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LongEvent tEvent) {
        switch (tEvent.eventName) {
            case "appendCompleteEvent": {
                // The event matches this command when its folderId equals this message's pkey.
                if(!message.getPkey().equals(tEvent.folderId)) return;

                if(tEvent.success) {
                    missionCompleted(true);
                    return;
                }

                SMException exception;
                if(tEvent.data instanceof SMException){
                    exception = (SMException)tEvent.data;
                } else {
                    // A failure that carries no SMException gets a generic upload error with code
                    // 900202.
                    exception = SMException.generateException(
                            900202, "邮件上传失败。", true);
                }
                showFailureAlert(exception);
                missionCompleted(false);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentEvent(IdEvent attachmentEvent) {
        switch (attachmentEvent.eventName){
            case "attachmentDownloadCompleteEvent": {
                // Only events for the part currently awaited count. A matching success moves on to
                // the next step, while a failure shows an alert and ends the command.
                if(pendingDownloadPart == null || !attachmentEvent.folderId.equals(pendingDownloadPart.getPkey())) return;

                if(!attachmentEvent.success){
                    showFailureAlert(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT, "引用的附件下载失败。", true));
                    LogicLogger.getInstance().logTagged("UploadMailCommand", "DownloadReferenceAttachmentAt fail");
                    missionCompleted(false);
                    return;
                }

                processNextAttachment();
            }
                break;
            case "imageAttachmentCompressedEvent": {
                if(pendingCompressPart == null || !attachmentEvent.folderId.equals(pendingCompressPart.getPkey())) return;

                if(!attachmentEvent.success){
                    showFailureAlert(SMException.generateException(SMException.AT_IMAGE_COMPRESS_ERROR, "压缩图片失败。", true));
                    LogicLogger.getInstance().logTagged("UploadMailCommand", "CompressImageAttachmentAt fail");
                    missionCompleted(false);
                    return;
                }

                processNextAttachment();
            }

        }
    }

    private void showFailureAlert(SMException exception){
        // No alert is shown when silent, for auth errors, for cancelled operations, or when no
        // activity is in front.
        if(silent) return;

        if(SMException.isAuthException(exception)) return;
        if(exception.getCode() == SMException.AT_OPERATION_CANCELED) return;

        Activity activity = MailApp.getInstance2().getCurrentActivity();
        if (activity == null) return;

        String inboxFolder = "【草稿箱】";
        // The message tells the user the draft can still be found in the drafts folder and appends
        // the exception's message.
        String msg = "草稿保存失败，你可以在" + inboxFolder + "中找到这封草稿。\n失败原因：" + exception.getMessage();
        Intent intent = new Intent(activity, AlertActivity.class);
        intent.putExtra("model", new AlertModel("保存失败", msg, "确定", null));
        activity.startActivity(intent);
    }
}
