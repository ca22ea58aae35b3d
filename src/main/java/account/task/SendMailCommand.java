/*
 * Sends a locally composed message as a mission named by the message's primary key. execute marks
 * the message as sending, saves it, registers on the event bus and calls prepareAttachments. Each
 * pass of prepareAttachments starts at most one asynchronous job: a referenced attachment
 * download, an image compression, or an ics check task. Only a pass that finds none of these due
 * hands the message to the protocol's MessageManager for sending. The main-thread handlers match
 * each finished job to this command and either run the next pass or fail the mission, and
 * sendCompleteEvent ends it. missionCompleted unregisters, saves a success or failure status, and
 * on success may upload a copy to the sent folder or refresh the mail lists, then schedules a
 * delayed notification signal.
 */
package account.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.mail.MailApp;
import com.sina.mail.controller.AlertActivity;
import com.sina.mail.controller.fplus.FPlusAndSendMailSmsActivity;
import com.sina.mail.model.asyncTransaction.local.MeetingCheckIcsAtt;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.AlertModel;
import com.sina.mail.model.dvo.EmailServiceOperator;
import com.sina.mail.model.dvo.FplusAndSendMailModel;
import com.sina.mail.model.dvo.SMException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.IdEvent;
import app.event.LongEvent;
import app.account.AccountManager;
import app.account.AttachmentController;
import app.account.AttachmentProxy;
import app.account.ImapFolderProxy;
import app.account.ImapMailListProxy;
import app.account.MessageManager;
import app.ui.InstanceHolder;
import app.mail.client.ui.SignalNotificationTask;
import app.mail.net.LogicLogger;
import app.mail.net.OperatorConfigLoader;
import app.mission.Mission;
import app.task.TaskKey;

/**
 * 发信邮件命令类
 */
public class SendMailCommand extends Mission {
    /**
     * The message being sent. Its primary key names the mission and is matched against
     * send-complete and ics events, and its status fields are updated and saved here.
     */
    public GDMessage message;

    /**
     * Passed on to the attachment availability check, to the protocol updateStatus call and to
     * UploadMailCommand.
     */
    public boolean autoSave;
    /**
     * When true, a pass that finds a cached text/calendar body part starts an ics check task
     * before sending. It is cleared after a successful ics event, so the next pass sends.
     */
    public boolean generateIcs;

    /**
     * The last referenced attachment whose download was started; download-complete events are
     * matched against its primary key.
     */
    public GDBodyPart referenceAttachment;
    /**
     * The image attachment currently being compressed; compression events are matched against its
     * primary key.
     */
    public GDBodyPart compressingAttachment;

    /**
     * The two-argument form leaves generateIcs false.
     */
    public SendMailCommand(final GDMessage message, boolean autoSave) {
        super(true, message.getPkey().toString());
        this.message = message;
        this.autoSave = autoSave;
        this.generateIcs = false;
    }

    public SendMailCommand(final GDMessage message, boolean autoSave, boolean generateIcs) {
        super(true, message.getPkey().toString());
        this.message = message;
        this.autoSave = autoSave;
        this.generateIcs = generateIcs;
    }

    /**
     * Nothing is shown for auth exceptions, for AT_OPERATION_CANCELED, or when there is no current activity.
     */
    public final void showSendError(SMException e) {
        if (SMException.isAuthException(e)) {
            return;
        }

        if (e.getCode() == SMException.AT_OPERATION_CANCELED) {
            return;
        }

        Activity activity = MailApp.getInstance().getCurrentActivity();
        if (activity != null) {
            // SEND_MAIL_MOBILE_VERIFICATION opens FPlusAndSendMailSmsActivity with a type-2 model for this message
            // instead of the generic alert.
            if (e.getCode() == SMException.SEND_MAIL_MOBILE_VERIFICATION) {
                FplusAndSendMailModel fPlusAndSendMailModel = new FplusAndSendMailModel();
                fPlusAndSendMailModel.setType(2);
                fPlusAndSendMailModel.setMessagePky(message.getPkey());
                GDAccount sendByAccount = message.getSendByAccount();
                if (sendByAccount == null) {
                    GDAccount currentAccount = AccountManager.getInstance().getCurrentAccount();
                    sendByAccount = currentAccount;
                }
                fPlusAndSendMailModel.setAccountId(sendByAccount.getPkey());
                Bundle bundle = new Bundle();
                bundle.putParcelable("k_model", fPlusAndSendMailModel);
                Intent intent = new Intent(activity, FPlusAndSendMailSmsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }

            // The alert appends e.getMessage() to a fixed notice, so the reason shown is whatever
            // text the exception carries.
            String content = new StringBuilder("邮件发送失败，您可以在【发件箱】中找到这封邮件。\n")
                    .append("失败原因：").append(e.getMessage()).toString();
            Intent alertIntent = new Intent(activity, AlertActivity.class);
            alertIntent.putExtra("model", new AlertModel("发送失败", content, "确定", null));
            activity.startActivity(alertIntent);

        }


    }

    /**
     * The event handlers call this again after each asynchronous step finishes, and each pass
     * starts at most one job and then returns. If starting a job throws, the error is shown and
     * the mission fails at once, so no later step runs.
     */
    public final void prepareAttachments() {
        // 依次处理引用附件下载、图片附件压缩、会议日程文件，全部完成后再发送邮件
        boolean workReferencedAttachment = false;
        for (GDBodyPart refAttachment : message.getReferencedAttachments()) {
            // Only uncached attachments that are neither net-disk nor transfer-station files need
            // a download. The loop stops at the first one, so several such attachments take one
            // pass each, provided isCached reports true after a successful download.
            if (!refAttachment.isCached()
                    && !refAttachment.isNetDiskFile()
                    && !refAttachment.isTransferStationFile()) {
                // 创建下载引用附件的任务，需要监控任务执行的结果，如果成功，应该再次执行当前方法
                referenceAttachment = refAttachment;

                Log.i("SendMailCommand", "addADownloadReferenceAttachmentTransaction: 开始下载引用的附件"
                        + referenceAttachment.getRelativePath() + "。");
                try {
                    // 根据附件所在文件夹的协议选择下载方式，没有协议时按下载链接或 IMAP 处理
                    GDMessage attachmentMessage = refAttachment.getMessage();
                    GDFolder folder;
                    String protocol;
                    if (attachmentMessage != null && (folder = attachmentMessage.getFolder()) != null) {
                        protocol = folder.getProtocol();
                    } else {
                        protocol = null;
                    }
                    // Example: if the folder protocol is empty and the attachment has a non-empty
                    // download link, the protocol becomes protocalFreeMailAPI. With no folder and
                    // no link the protocol stays null, and the call below uses protocalImap.
                    if (protocol == null || protocol.length() == 0) {
                        String downloadLink = refAttachment.getDownloadLink();
                        if (downloadLink != null && downloadLink.length() != 0) {
                            protocol = "protocalFreeMailAPI";
                        }
                    }
                    AttachmentController.forProtocol(protocol == null || protocol.length() == 0 ? "protocalImap" : protocol)
                            .checkAttachmentAvailable(refAttachment, autoSave, false);
                } catch (SMException e) {
                    e.printStackTrace();
                    showSendError(e);
                    missionCompleted(false);
                    return;
                }

                // Once the download has started, the pass starts nothing further.
                workReferencedAttachment = true;
                break;
            }
        }

        if (!workReferencedAttachment) {
            boolean workCompress = false;
            if (message.getCompressImageAttachment()) {
                // 图片引用附件的压缩
                GDBodyPart compressAttachment = null;
                for (GDBodyPart refAtt : message.getReferencedAttachments()) {
                    if (refAtt.isCached() && refAtt.isImage() && !refAtt.isCompressed()) {
                        compressAttachment = refAtt;
                        break;
                    }
                }

                // 非引用图片附件的压缩
                for (GDBodyPart inlineAtt : message.getBodyParts()) {
                    if (inlineAtt.getType().equals("attachmentBodyPart")
                            && inlineAtt.isCached() && inlineAtt.isImage() && !inlineAtt.isCompressed()) {
                        compressAttachment = inlineAtt;
                        break;
                    }
                }

                // Each pass compresses one image. The compression event reruns this method, which
                // then picks the next cached, uncompressed image, provided isCompressed reports
                // true for the finished one.
                if (compressAttachment != null) {
                    compressingAttachment = compressAttachment;
                    try {
                        AttachmentProxy attachmentTransaction = AttachmentProxy.getInstance();
                        attachmentTransaction.compressImage(compressingAttachment);
                    } catch (SMException e) {
                        e.printStackTrace();
                        showSendError(e);
                        missionCompleted(false);
                        return;
                    }
                    workCompress = true;
                }
            }

            if (!workCompress) {
                // 生成日程文件
                boolean isExistOldIcs = false;
                // The ics task starts only when generateIcs is set and a cached text/calendar part
                // exists. If generateIcs is set but no such part is cached, the pass sends
                // directly.
                if (generateIcs) {
                    for (GDBodyPart bodyPart : message.getBodyParts()) {
                        if (bodyPart.isCached() && "text/calendar".equals(bodyPart.getMimeType())) {
                            isExistOldIcs = true;
                            break;
                        }
                    }
                }

                if (isExistOldIcs) {
                    AttachmentProxy attachmentTransaction = AttachmentProxy.getInstance();
                    TaskKey icsKey = new TaskKey("meetingGenerateIcs", message.getPkey().toString());
                    attachmentTransaction.execute2(new MeetingCheckIcsAtt(message, icsKey, attachmentTransaction));
                    //添加Ics文件生成事务后，返回等待icsEvent
                } else {
                    // Reached only when this pass started no download, compression or ics job. The
                    // send result arrives later as sendCompleteEvent in onMessageEvent.
                    MessageManager.forProtocol(message.getSendByAccount().getUseProcotolForSend(false))
                            .updateStatus(message, autoSave);
                }

            }
        }
    }

    @Override
    public boolean execute() {
        // When the base mission refuses to start, no status is changed and nothing is registered.
        if (super.execute() == false) {
            return false;
        }

        // Lifecycle and transit status are set and saved before any work starts, so the stored
        // message shows the sending state while attachments are prepared.
        message.setLocalMailLifeCycle("localMailSending");
        message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_SENDING);
        LogicLogger.getInstance().logTagged("SendMailCommand", "execute, update status LOCALMAIL_SENDPROGRESS & LOCALMAIL_TRANSIT_SENDING");

        // 显示发送提示
        Toast.makeText(MailApp.getInstance(), "正在发送邮件...", Toast.LENGTH_SHORT).show();
        // 保存生命周期状态到数据库
        MailApp.getInstance().daoSession.getGDMessageDao().update(message);

        // Registration comes before prepareAttachments because the jobs started there report back
        // through the event bus handlers below.
        EventBus.getDefault().register(this);
        // 继续处理，处理引用文件下载事务、图片附件压缩事务
        prepareAttachments();


        return true;
    }

    @Override
    public void missionCompleted(boolean result) {
        // Unregistered first so that no further attachment or send event can re-enter this command
        // after it finishes.
        EventBus.getDefault().unregister(this);

        // The do-while(false) lets break skip the source-mail deletion and the list refresh; both
        // the upload branch and the failure branch break out.
        do {
            if (result) {
                MobclickAgent.onEvent(MailApp.getInstance(), "send_sina", "发送邮件数");
                Toast.makeText(MailApp.getInstance(), "邮件发送成功", Toast.LENGTH_SHORT).show();

                LogicLogger.getInstance().logTagged("SendMailCommand", "success");

                String sendEmail = message.getSendByAccount().getEmail();
                LogicLogger.getInstance().logTagged("SendMailCommand", " sendEmail:" + sendEmail);
                boolean isEnterprise = MailApp.getInstance().isEnterpriseVersion();
                // Example: in a non-enterprise build whose sender supports the free mail API, this
                // block is skipped and control goes straight to the refresh. Otherwise the
                // account's SMTP host is looked up among the operators that have smtpAutoSave set.
                if (isEnterprise || !GDAccount.supportFreeMailAPI(sendEmail)) {
                    // SMTP 服务器不会自动保存已发邮件时，需要上传到已发邮件文件夹
                    OperatorConfigLoader operatorConfigLoader = OperatorConfigLoader.getInstance();
                    HashSet<String> autoSaveSmtpHosts = new HashSet<>();
                    for (EmailServiceOperator operator : operatorConfigLoader.operators) {
                        if (operator.smtpAutoSave) {
                            autoSaveSmtpHosts.add(operator.smtpHost);
                        }
                    }
                    // Only a host outside that set gets the localMailSent lifecycle and an upload.
                    // If no sent folder is found, the status still changes but nothing is
                    // uploaded.
                    if (!autoSaveSmtpHosts.contains(message.getSendByAccount().getSmtpConfig().getHost())) {
                        // 更新邮件状态
                        message.setLocalMailLifeCycle("localMailSent");
                        MailApp.getInstance().daoSession.getGDMessageDao().update(message);

                        GDFolder sentFolder = ImapFolderProxy.getInstance().findFolder("sent", message.getSendByAccountId());
                        if (sentFolder != null) {
                            LogicLogger.getInstance().logTagged("SendMailCommand", " uploadMailCommand");
                            // 需要上传到服务器的已发邮件文件夹
                            UploadMailCommand cmd = new UploadMailCommand(message, sentFolder, autoSave);
                            // The upload runs silently with deleteCacheOnFail set, and its result
                            // is ignored here, so it does not change this command's outcome.
                            cmd.deleteCacheOnFail = true;
                            cmd.silent = true;
                            cmd.execute();
                        }
                        break;
                    }
                }

                LogicLogger.getInstance().logTagged("SendMailCommand", "refreshList");
                // Any source mail is deleted. Accounts that support the free mail API pass true as
                // the third argument, which the log labels a local-only delete.
                GDMessage sourceMail = message.getSourceMail();
                if (sourceMail != null) {
                    ArrayList<GDMessage> sourceMails = new ArrayList<>();
                    sourceMails.add(sourceMail);
                    if (GDAccount.supportFreeMailAPI(message.getSendByAccount().getEmail())) {
                        LogicLogger.getInstance().logTagged("SendMailCommand", "refreshList -> onlyDeleteLocal mail");
                        ImapMailListProxy.getInstance().requestDeleteMails(sourceMails, true, true, false);
                    } else {
                        ImapMailListProxy.getInstance().requestDeleteMails(sourceMails, true, false, false);
                    }
                }
                // The sent message itself is refreshed in its own folder.
                ArrayList<GDMessage> sentMails = new ArrayList<>();
                sentMails.add(message);
                ImapMailListProxy.getInstance().refreshMessages(sentMails, message.getFolderId());

            } else {
                Toast.makeText(MailApp.getInstance(), "邮件发送失败", Toast.LENGTH_SHORT).show();
                // The transit status marks the failure, and the lifecycle stays at localMailSending.
                message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_SEND_FAULT);

                // 保存生命周期状态到数据库
                MailApp.getInstance().daoSession.getGDMessageDao().update(message);
                LogicLogger.getInstance().logTagged("SendMailCommand", "fail, update status LOCALMAIL_TRANSIT_UPLOAD_FAULT");
                break;
            }

        } while (false);
        // Double-checked creation of the shared InstanceHolder, locked on its class so that
        // concurrent completions create only one.
        if (InstanceHolder.instance == null) {
            synchronized (InstanceHolder.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new InstanceHolder();
                }
            }
        }
        InstanceHolder instanceHolder = InstanceHolder.instance;
        // A one-shot Timer runs SignalNotificationTask 500 ms later on its own thread, after both
        // success and failure. The cancel in finally ends the timer thread even if the task
        // throws.
        final Timer timer = new Timer();
        final SignalNotificationTask signalTask = new SignalNotificationTask(instanceHolder, 100);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    signalTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 500);
        // Base completion runs last, after the status updates have been saved and any upload has
        // been started.
        super.missionCompleted(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentEvent(IdEvent event) {
        switch (event.eventName) {
            case "attachmentDownloadCompleteEvent":
                // Download events for other attachments fall through to break and are ignored.
                if (referenceAttachment != null && event.folderId.equals(referenceAttachment.getPkey())) {
                    if (event.success) {
                        prepareAttachments();
                        return;
                    } else {
                        showSendError(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT, "引用的附件下载失败。", true));
                        LogicLogger.getInstance().logTagged("SendMailCommand", "DownloadReferenceAttachmentAt fail");
                        missionCompleted(false);
                        return;
                    }
                }
                break;

            case "imageAttachmentCompressedEvent":
                // A matching success breaks out after resuming the pass; a compression event for
                // another attachment returns.
                if (compressingAttachment != null && event.folderId.equals(compressingAttachment.getPkey())) {
                    if (event.success) {
                        prepareAttachments();
                        break;
                    } else {
                        showSendError(SMException.generateException(SMException.AT_IMAGE_COMPRESS_ERROR, "压缩图片失败。", true));
                        LogicLogger.getInstance().logTagged("SendMailCommand", "CompressImageAttachmentAt fail");
                        missionCompleted(false);
                        return;
                    }
                }
                return;

            case "attachmentMeetingIcsEvent":
                // The ics event is matched through event.uid against the message key, not against
                // an attachment.
                if (!message.getPkey().equals(event.uid)) {
                    return;
                }

                if (event.success) {
                    // Cleared before resuming so that the next pass skips the ics step and sends.
                    generateIcs = false;
                    // 可以继续发送
                    prepareAttachments();

                } else {
                    // 生成日程ics文件的任务失败
                    showSendError(SMException.generateException(SMException.AT_ICS_GENERATE_ERROR, "会议处理失败。", true));
                    LogicLogger.getInstance().logTagged("SendMailCommand", "MeetingIcsGenerate fail");
                    missionCompleted(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LongEvent event) {
        // Only send-complete events whose folderId equals this message's primary key end the
        // mission.
        if (!event.eventName.equals("sendCompleteEvent")) {
            return;
        }
        if (!message.getPkey().equals(event.folderId)) {
            return;
        }

        if (event.success) {
            missionCompleted(true);

        } else {
            MobclickAgent.onEvent(MailApp.getInstance(), "write_failsend", "写信页-发送失败数");
            // An SMException carried in event.data is shown as is. Any other failure becomes a
            // generic AT_SENDMAIL_FAULT error.
            SMException e = event.data instanceof SMException ? (SMException) event.data : SMException.generateException(SMException.AT_SENDMAIL_FAULT, "邮件发送失败。", true);
            showSendError(e);
            missionCompleted(false);
        }

    }

}
