/*
 * Queues IMAP and SMTP tasks for stored messages, turns their outcomes into EventBus events, and
 * builds outgoing MIME messages. moveToFolder, send and updateStatus each wrap a message key in an
 * SMEntityIdentifier whose category string ("appendMail", "requestMailBody" or "sendMail") is
 * matched later in onATComplete and onATFault. There the task is cast back to its concrete type,
 * and a LongEvent carrying the message key and a success flag is posted. A finished body request
 * also writes its result into the stored message. buildMimeMessage stands apart from that path: it
 * copies sender, recipients, body, attachments, flags and subject from a GDMessage into a new
 * MimeMessage bound to the account's SMTP session.
 */
package app.account;

import android.util.Log;

import com.sina.mail.model.asyncTransaction.imap.AppendMailIMAT;
import com.sina.mail.model.asyncTransaction.imap.MailBodyCAT;
import com.sina.mail.model.asyncTransaction.smtp.SendMailSMAT;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.SMEntityIdentifier;

import app.event.LongEvent;
import app.task.BaseTask;
import app.util.helpers.StringHelper;
import app.mail.net.ImapSessionManager;
import mail.netdisk.body.BodyAttachmentRenderer;

import app.common.util.CoroutineUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashSet;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;

import org.greenrobot.eventbus.EventBus;

public class ImapSmtpMailProxy extends MessageManager {


    /**
     * Lazy singleton with double-checked locking. The volatile instance field means a thread that
     * sees it non-null also sees a fully constructed object.
     */
    public static ImapSmtpMailProxy getInstance(){
        if (instance == null){
            synchronized (ImapSmtpMailProxy.class){
                if (instance == null){
                    instance = new ImapSmtpMailProxy();
                }
            }
        }
        return instance;
    }


    @Override
    public void moveToFolder(GDMessage SEMessage, GDFolder targetFolder, boolean delSrc) {
        // The "appendMail" category is the key onATComplete and onATFault switch on to cast the
        // task back to AppendMailIMAT. delSrc is passed through to the task unchanged.
        SMEntityIdentifier ident = new SMEntityIdentifier("appendMail", SEMessage.getPkey(), null);
        AppendMailIMAT newAT = new AppendMailIMAT(ident, targetFolder, SEMessage, this, delSrc);
        this.execute2(newAT);
    }

    @Override
    public void onATComplete(BaseTask task) {
        // The superclass handles the task first, and each case below only adds an event for the
        // caller.
        super.onATComplete(task);

        switch (task.identifier.category) {
            case "requestMailBody": {
                MailBodyCAT requestBodyAT = (MailBodyCAT) task;

                // The task holds only the message id, so the message is reloaded from the DAO. It
                // may no longer exist, so null is checked before the update.
                GDMessage msg = getMessageDao().load(requestBodyAT.messageId);
                Log.i("ImapSmtpMailProxy", "delegate_reportComplete: " + requestBodyAT.messageId + "message:" + (msg != null ? msg.getPkey() : "null"));
                if (msg != null) {
                    msg.setSketch(requestBodyAT.getResult());
                    msg.setDetailRequested(true);
                    getMessageDao().update(msg);
                }

                // The event is posted even when the message was not found, and its success flag is
                // false in that case.
                LongEvent event = new LongEvent("bodyRequestCompleteEvent", requestBodyAT.messageId, msg != null,null);
                EventBus.getDefault().post(event);
                break;
            }
            case "sendMail": {
                SendMailSMAT sendMailAT = (SendMailSMAT) task;
                // Completion of a send is always reported as success, with no exception attached.
                final LongEvent event = new LongEvent("sendCompleteEvent", sendMailAT.messagePkey, true, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "appendMail": {
                AppendMailIMAT appendMailIMAT = (AppendMailIMAT) task;
                final LongEvent event = new LongEvent("appendCompleteEvent", appendMailIMAT.messagePkey, true, null);
                EventBus.getDefault().post(event);
                break;
            }
        }
    }

    @Override
    public boolean onATFault(BaseTask task, Exception e) {
        // When the superclass already handled the fault, no event is posted here.
        if (super.onATFault(task, e)) {
            return true;
        }

        switch (task.identifier.category) {
            case "requestMailBody": {
                MailBodyCAT requestBodyAT = (MailBodyCAT) task;
                final LongEvent bodyRequestCompleteEvent = new LongEvent("bodyRequestCompleteEvent", requestBodyAT.messageId, false, null);
                EventBus.getDefault().post(bodyRequestCompleteEvent);
                break;
            }
            case "sendMail": {
                SendMailSMAT sendMailSMAT = (SendMailSMAT) task;
                // Only the send fault carries the exception in its event; the other two pass null.
                LongEvent completeEvent = new LongEvent("sendCompleteEvent", sendMailSMAT.messagePkey, false, e);
                EventBus.getDefault().post(completeEvent);
                break;
            }
            case "appendMail": {
                AppendMailIMAT appendMailIMAT = (AppendMailIMAT) task;
                LongEvent completeEvent = new LongEvent("appendCompleteEvent", appendMailIMAT.messagePkey, false, null);
                EventBus.getDefault().post(completeEvent);
                break;
            }
        }

        // Every fault counts as handled, including categories that match no case.
        return true;
    }

    @Override
    public void send(GDMessage message) {
        // Despite the method name, this queues a body request (MailBodyCAT with the flag true)
        // under "requestMailBody". Its completion stores the result as the message sketch and
        // posts "bodyRequestCompleteEvent".
        SMEntityIdentifier ident = new SMEntityIdentifier("requestMailBody", message.getPkey(), null);

        MailBodyCAT task = new MailBodyCAT(message, ident, this, true);
        this.execute2(task);
    }

    @Override
    public void updateStatus(GDMessage SEMessage, boolean isUrgent) {
        // The actual SMTP send is queued here as SendMailSMAT under "sendMail", and isUrgent is
        // handed to the task.
        SMEntityIdentifier ident = new SMEntityIdentifier("sendMail", SEMessage.getPkey(), null);

        SendMailSMAT newAT = new SendMailSMAT(ident, SEMessage, this, isUrgent);

        this.execute2(newAT);
    }

    /**
     * Builds a MimeMessage on an SMTP session made from the sending account's config. Address,
     * encoding and header failures surface as UnsupportedEncodingException or MessagingException.
     */
    public MimeMessage buildMimeMessage(GDMessage message) throws UnsupportedEncodingException, MessagingException {

        //set up a javamail session
        Session smtpSession = ImapSessionManager.getInstance().createSmtpSession(message.getSendByAccount().getSmtpConfig());

        //mimeMessage
        MimeMessage mimeMessage = new MimeMessage(smtpSession);
        String from = message.getFrom().getEmail();
        mimeMessage.setFrom(new InternetAddress(from, message.getFrom().getDisplayName()));

        //mailTo
        for (GDAddress address : message.getMailTo()) {
            String to = address.getEmail();
            // The display name goes through CoroutineUtils.removeSurrounding with a double-quote
            // delimiter before it becomes the InternetAddress personal name. CC and BCC below do
            // the same.
            InternetAddress inetTo = new InternetAddress(to, CoroutineUtils.removeSurrounding(address.getDisplayName(), "\""));
            mimeMessage.addRecipient(Message.RecipientType.TO, inetTo);
        }

        //cc
        for (GDAddress address : message.getCc()) {
            String to = address.getEmail();
            InternetAddress inetTo = new InternetAddress(to, CoroutineUtils.removeSurrounding(address.getDisplayName(), "\""));
            mimeMessage.addRecipient(Message.RecipientType.CC, inetTo);
        }

        //bcc
        for (GDAddress address : message.getBcc()) {
            String to = address.getEmail();
            InternetAddress inetTo = new InternetAddress(to, CoroutineUtils.removeSurrounding(address.getDisplayName(), "\""));
            mimeMessage.addRecipient(Message.RecipientType.BCC, inetTo);
        }

        String bodyText = message.bodyText();
        // A null body becomes an empty string, so the renderer and setContent always receive text.
        if (bodyText == null) bodyText = "";
        // The body is passed through BodyAttachmentRenderer with the message before it becomes the
        // HTML part.
        bodyText = new BodyAttachmentRenderer().renderAttachments(message, bodyText);


        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setContent(bodyText, "text/html;charset=UTF-8");

        MimeMultipart multipart = new MimeMultipart();
        multipart.addBodyPart(messageBodyPart);

        boolean hasAttachment = false;

        // A HashSet merges regular body parts with referenced attachments. A part present in both
        // lists (equal by GDBodyPart.equals) is attached once, and the attachment order is not
        // fixed.
        final HashSet<GDBodyPart> parts = new HashSet<>();
        if (message.getBodyParts()!=null)
            parts.addAll(message.getBodyParts());

        if (message.getReferencedAttachments()!=null)
            parts.addAll(message.getReferencedAttachments());

        for (GDBodyPart part : parts) {
            // Only "attachmentBodyPart" parts that are neither net-disk nor transfer-station files
            // are attached as files. All other parts are skipped.
            if (part.getType().equals("attachmentBodyPart") && !part.isNetDiskFile() && !part.isTransferStationFile()) {
                MimeBodyPart attachPart = new MimeBodyPart();
                String contentId = part.getContentId();
                // The Content-ID is stored without the "cid:" prefix, so "cid:img1" becomes
                // "img1". A null id stays null.
                if (contentId!=null && contentId.startsWith("cid:")){
                    contentId = contentId.substring(4, contentId.length());
                }

                attachPart.setContentID(contentId);

                String path;
                // The compressed copy's path is used only for images when the message asks for
                // compressed image attachments.
                if (part.isImage() && message.getCompressImageAttachment()) {
                    path = part.getAbsolutePath(true);
                } else {
                    path = part.getAbsolutePath(false);
                }
                // A part whose file is missing is skipped silently and does not set hasAttachment.
                if (!StringHelper.fileExists(path)) continue;

                FileDataSource fds = new FileDataSource(path);
                DataHandler dataHandler = new DataHandler(fds);
                attachPart.setDataHandler(dataHandler);
                // The file name comes from the FileDataSource, which is the file name of the path.
                // It is RFC 2047 B-encoded as UTF-8, so non-ASCII names survive in the header.
                attachPart.setFileName(MimeUtility.encodeText(dataHandler.getName(), "UTF8", "B"));

                // Calendar attachments get method-specific headers only when the message has an
                // iCalendar whose method is REPLY or REQUEST. Any other case keeps the default
                // headers.
                if ("text/calendar".equals(part.getMimeType())) {
                    final GDICalendar iCalendar = message.getICalendar();
                    if (iCalendar != null) {
                        if ("REPLY".equals(iCalendar.getMethod())) {
                            attachPart.setHeader("content-type", "text/calendar; method=REPLY; charset=UTF-8");
                            attachPart.setHeader("content-disposition", "calendar;");
                        } else if ("REQUEST".equals(iCalendar.getMethod())) {
                            attachPart.setHeader("content-type", "text/calendar; method=REQUEST; charset=UTF-8");
                            attachPart.setHeader("content-disposition", "calendar;");
                        }
                    }
                }
                multipart.addBodyPart(attachPart);
                hasAttachment = true;
            }
        }
        multipart.setSubType("mixed");

        // With no file attached, the multipart is dropped and the body becomes the message's
        // single text/html part.
        if (hasAttachment) {
            mimeMessage.setContent(multipart);
        } else {
            mimeMessage.setContent(bodyText, "text/html;charset=UTF-8");
        }


        //set flag
        Flags newFlags = new Flags();
        // The read flag maps to SEEN and the star flag maps to FLAGGED. setFlags with true sets
        // only these and leaves other flags as they are.
        if (message.hasFlag(GDMessage.MessageReadFlag)) {
            newFlags.add(Flags.Flag.SEEN);
        }
        if (message.hasFlag(GDMessage.MessageStarFlag)) {
            newFlags.add(Flags.Flag.FLAGGED);
        }
        mimeMessage.setFlags(newFlags, true);

        //subject
        mimeMessage.setSubject(message.getSubject(), "UTF-8");

        //send date
        mimeMessage.setSentDate(new Date());

        // saveChanges updates the derived headers, such as Content-Type and Message-ID, from the
        // content and fields set above.
        mimeMessage.saveChanges();

        return mimeMessage;
    }

    /**
     * Shared singleton, written only inside getInstance's synchronized block.
     */
    public static volatile ImapSmtpMailProxy instance;
}
