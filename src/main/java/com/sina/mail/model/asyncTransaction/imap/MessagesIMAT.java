/*
 * Loads envelope data, flags and a flattened part list for a given set of IMAP UIDs in one folder,
 * and returns them as a MessageBeanContainer. The constructor copies the UID list into an array,
 * and resume() builds a CancelableOperation and runs it on the TaskManager executor. The operation
 * looks the messages up by UID and prefetches UID, content info, envelope and flags for the ones
 * that exist. For each message it then fills a MessageBean with addresses, a flag bit set and one
 * BodyPartBean per leaf part, keyed by UID. The finished container goes to handler; any exception
 * goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.imapbean.BodyPartBean;
import com.sina.mail.model.dvo.imapbean.MessageBean;
import com.sina.mail.model.dvo.imapbean.MessageBeanContainer;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.umeng.analytics.MobclickAgent;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.ImapRequest;
import app.util.common.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import jakarta.mail.Address;
import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Part;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimePart;
import jakarta.mail.internet.MimeUtility;
import jakarta.mail.internet.ParameterList;

public class MessagesIMAT extends ImapRequest<MessageBeanContainer> {
    private static final String TAG = "MessagesIMAT";
    /**
     * UIDs to load, in the order of the constructor's list; that list must hold no null entries,
     * since each one is unboxed into this array.
     */
    private long[] mUids;

    /**
     * Folder whose path is passed as the log tag for every part built in the run.
     */
    private GDFolder gdFolder;

    static final private String MIME_TEXT_PLAIN = "text/plain"; //$NON-NLS-1$
    static final private String MIME_TEXT_HTML = "text/html"; //$NON-NLS-1$
    static final private String MIME_TEXT_CALENDAR = "text/calendar"; //$NON-NLS-1$

    public MessagesIMAT(TaskKey taskKey, GDFolder folderId, List<Long> uidList,
                        TaskCallback cb, boolean requestParent) {
        super(taskKey, folderId, cb, 1, requestParent, true);

        this.mUids = new long[uidList.size()];
        for (int i = 0; i < uidList.size(); i++) {
            this.mUids[i] = uidList.get(i);
        }

        gdFolder = folderId;
    }

    /**
     * Logs every raw header line of the part, then its file name and part id, each under a
     * "tag-uid-CAttStart" label through smLogger.logError. A header read failure throws out of
     * createAttachment and ends the whole run in errorHandler.
     */
    private void logCreateAttStart(MimePart part, String partId, String tag, Long uid) throws MessagingException {
        Enumeration<String> headerEnum = part.getAllHeaderLines();
        while (headerEnum.hasMoreElements())
            smLogger.logError(String.format("%s-%s-CAttStart Raw Header", tag, uid), headerEnum.nextElement());

        smLogger.logError(String.format("%s-%s-CAttStart Raw Get", tag, uid),
                "{FileName:" + part.getFileName() + ", PartId:" + partId + "}");
    }

    /**
     * Logs the filled bean's toString under a "tag-uid-CAttEnd" label, pairing with
     * logCreateAttStart for the same part.
     */
    private void logCreateAttEnd(BodyPartBean attBean, String tag, Long uid) {
        smLogger.logError(String.format("%s-%s-CAttEnd", tag, uid), attBean.toString());
    }

    @Override
    public void resume() {
        super.resume();

        // 以下为异步流程
        operation = new CancelableOperation() {

            // These fields belong to the operation. nameUsed is cleared for each message, so only
            // names within one message are made unique.
            private int attNameMark = 0;
            private HashSet<String> nameUsed = new HashSet<>();

            // bits: 1 = seen, 0x80 = deleted, 2 = flagged
            private Long analyseFlag(Flags flags) {
                // Built from 0, so only the set branches change the value; for example SEEN plus
                // FLAGGED without DELETED gives 1 | 2 = 3.
                Long bodyFlag = 0L;

                if (flags.contains(Flags.Flag.SEEN)) {
                    bodyFlag |= 1L;
                } else {
                    bodyFlag &= ~1L;
                }

                if (flags.contains(Flags.Flag.DELETED)) {
                    bodyFlag |= 0x80L;
                } else {
                    bodyFlag &= ~0x80L;
                }

                if (flags.contains(Flags.Flag.FLAGGED)) {
                    bodyFlag |= 2L;
                } else {
                    bodyFlag &= ~2L;
                }

                return bodyFlag;
            }

            // Starts the walk at the message itself with an empty part id. A multipart message's
            // children get ids "1", "2" and so on, and a single-part message gets "1" in
            // createAttachment.
            private void analyseMessagePart(IMAPMessage msg, @NonNull List<BodyPartBean> list, String folderNo, Long uid)
                    throws MessagingException, SMException, IOException {
                analysePart(msg, "", list, folderNo, uid);
            }

            private void analyseMultiPart(MimeMultipart multipart, @NonNull String parentPartId, @NonNull List<BodyPartBean> bodyPartList, String folderNo, Long uid)
                    throws MessagingException, SMException, IOException {
                // Builds IMAP-section-style ids: under parent "2" the third child becomes "2.3",
                // while children of the message root, whose parent id is empty, get bare "1", "2".
                if (parentPartId.length() > 0)
                    parentPartId = parentPartId + ".";
                for (int i = 0; i < multipart.getCount(); i++) {
                    // The cast assumes each child of a MimeMultipart is a MimeBodyPart.
                    MimeBodyPart bodyPart = (MimeBodyPart) multipart.getBodyPart(i);

                    String partId = parentPartId + (i + 1);
                    analysePart(bodyPart, partId, bodyPartList, folderNo, uid);
                }
            }

            private void analysePart(MimePart part, @NonNull String partId, @NonNull List<BodyPartBean> bodyPartList, String folderNo, Long uid)
                    throws MessagingException, SMException, IOException {
                if (part.isMimeType("message/rfc822")) {
                    bodyPartList.add(createAttachment(part, partId, folderNo, uid));
                } else if (part.isMimeType("multipart/*")) {
                    analyseMultiPart((MimeMultipart) part.getContent(), partId, bodyPartList, folderNo, uid);
                } else
                    bodyPartList.add(createAttachment(part, partId, folderNo, uid));
            }

            // Text/plain and text/html parts not marked as attachments become body entries with
            // fixed names. Every other part becomes an attachment entry with a decoded, slash-free
            // name that is unique within the current message.
            private BodyPartBean createAttachment(MimePart mimePart, String partId, String tag, Long uid) throws MessagingException, UnsupportedEncodingException {

                logCreateAttStart(mimePart, partId, tag, uid);
                BodyPartBean bodyPartBean = new BodyPartBean();

                bodyPartBean.setContentId(mimePart.getContentID());
                bodyPartBean.setEncoding(mimePart.getEncoding());
                // Part.getSize returns -1 when the size is unknown, and the cast keeps that -1.
                bodyPartBean.setFileSize((long) mimePart.getSize());

                String disposition = mimePart.getDisposition();
                // With no Content-Disposition, disposition is null and equalsIgnoreCase returns
                // false, so such a part is not marked inline.
                bodyPartBean.setInline(Part.INLINE.equalsIgnoreCase(disposition));

                // An unparsable Content-Type header throws here, which ends the whole batch in
                // errorHandler.
                ContentType contentType = new ContentType(mimePart.getContentType());
                ParameterList params = contentType.getParameterList();

                if (params != null) bodyPartBean.setCharset(params.get("charset"));

                // Inline or disposition-less plain text counts as body text; the same part with
                // disposition "attachment" falls through to the attachment branch.
                if (mimePart.isMimeType(MIME_TEXT_PLAIN) && !Part.ATTACHMENT.equalsIgnoreCase(disposition)) {
                    bodyPartBean.setType("playTextBodyPart");
                    bodyPartBean.setName("plain.txt");
                    bodyPartBean.setMimeType(MIME_TEXT_PLAIN);
                } else if (mimePart.isMimeType(MIME_TEXT_HTML) && !Part.ATTACHMENT.equalsIgnoreCase(disposition)) {
                    bodyPartBean.setType("htmlTextBodyPart");
                    bodyPartBean.setName("body.html");
                    bodyPartBean.setMimeType(MIME_TEXT_HTML);
                } else {
                    String pFileName = mimePart.getFileName() == null ? "" : mimePart.getFileName();
                    // decodeText turns RFC 2047 encoded words into readable text and throws
                    // UnsupportedEncodingException for an unknown charset.
                    pFileName = MimeUtility.decodeText(pFileName);

                    // An empty name gets a fixed placeholder. Slashes are replaced so the name
                    // cannot form a path, e.g. "a/b.pdf" becomes "a_b.pdf".
                    if (pFileName.length() == 0)
                        pFileName = "未命名.ukn";
                    else
                        pFileName = pFileName.replace("/", "_");


                    String pMimeType = app.util.common.CommonUtilsKt.guessMimeTypeFromPath(pFileName);
                    // An inline calendar part keeps text/calendar but is still typed and named as
                    // an attachment below.
                    if (mimePart.isMimeType(MIME_TEXT_CALENDAR) && !Part.ATTACHMENT.equalsIgnoreCase(disposition)) {
                        bodyPartBean.setMimeType(MIME_TEXT_CALENDAR);
                    } else {
                        // The header's base type is kept, lowercased and without parameters, when
                        // it matches the type guessed from the extension or the guess is
                        // application/octet-stream. Otherwise the guess wins: for "report.pdf"
                        // sent as application/octet-stream, the guess application/pdf does not
                        // match, so application/pdf is stored.
                        if (mimePart.isMimeType(pMimeType) || pMimeType.equalsIgnoreCase("application/octet-stream")) {
                            bodyPartBean.setMimeType(contentType.getBaseType().toLowerCase());
                        } else {
                            bodyPartBean.setMimeType(pMimeType);
                        }
                    }

                    // On a clash, "_N" is inserted before the last dot. The second "a.pdf" with
                    // attNameMark 0 becomes "a_0.pdf", and the loop repeats until the name is
                    // unused. The counter is not reset per message, so suffixes keep rising across
                    // the batch.
                    if (nameUsed.contains(pFileName)) {
                        int dot = pFileName.lastIndexOf('.');
                        String pre = dot >= 0 ? pFileName.substring(0, dot) : pFileName;
                        String tail = dot >= 0 ? pFileName.substring(dot) : "";
                        do {
                            pFileName = pre + "_" + attNameMark++ + tail;
                        } while (nameUsed.contains(pFileName));
                    }
                    nameUsed.add(pFileName);

                    bodyPartBean.setType("attachmentBodyPart");
                    bodyPartBean.setName(pFileName);
                }

                // The message-level part of a single-part message gets "1", the IMAP section
                // number of a non-multipart body.
                if (partId.length() == 0)
                    partId = "1";

                bodyPartBean.setPartId(partId);

                logCreateAttEnd(bodyPartBean, tag, uid);
                return bodyPartBean;
            }

            // Parses only the first value of the named header. It returns null when the header is
            // absent, cannot be read or does not parse; the exception is only printed.
            private InternetAddress decodeInternetAddress(IMAPMessage message, String headerName) {
                String[] headers = new String[0];
                try {
                    headers = message.getHeader(headerName);
                } catch (MessagingException e) {
                    e.printStackTrace();
                }

                if (headers != null && headers.length > 0) {
                    String replyToStr = headers[0];
                    try {
                        return new InternetAddress(replyToStr);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void run() {

                try {
                    IMAPFolder imapFolder = getFolder();

                    // Records one analytics event per run before anything is fetched.
                    MobclickAgent.onEvent(MailApp.getInstance2(),"envelope","加载信封");
                    // The returned array lines up with mUids and holds null where a UID no longer
                    // exists in the folder.
                    Message[] gotMessages = imapFolder.getMessagesByUID(mUids);
                    FetchProfile fp = new FetchProfile();
                    fp.add(UIDFolder.FetchProfileItem.UID);
                    fp.add(FetchProfile.Item.CONTENT_INFO);
                    fp.add(FetchProfile.Item.ENVELOPE);
                    fp.add(FetchProfile.Item.FLAGS);

                    // Nulls are dropped before the batched fetch, and the loop below skips the
                    // same nulls.
                    List<Message> present = new ArrayList<>();
                    for (Message m : gotMessages) {
                        if (m != null)
                            present.add(m);
                    }
                    // A single batched FETCH, so the getters below read prefetched envelope, flags
                    // and structure instead of making a round trip per message.
                    imapFolder.fetch(present.toArray(new Message[0]), fp);

                    MessageBeanContainer result = new MessageBeanContainer();

                    for (int i = 0; i < gotMessages.length; i++) {
                        IMAPMessage message = (IMAPMessage) gotMessages[i];
                        if (message == null)
                            continue;
                        MessageBean messageBean = new MessageBean();

                        // getReceivedDate is the server's internal date, not the Date header.
                        messageBean.setDate(message.getReceivedDate());

                        messageBean.setMessageId(message.getMessageID());
                        Long uid = imapFolder.getUID(message);

                        messageBean.setUid(uid);
                        messageBean.setSubject(message.getSubject());
                        messageBean.setSequenceNumber((long) message.getMessageNumber());
                        messageBean.setFlags(analyseFlag(message.getFlags()));

                        Address[] fromAddressArray;
                        // All addresses in the batch go through the one result.addressMap, shared
                        // by every message.
                        InternetAddress address = (InternetAddress) message.getSender();
                        if (address != null)
                            messageBean.setSender(CommonUtils.createAddress(result.addressMap, address.getPersonal(), address.getAddress()));

                        fromAddressArray = message.getFrom();
                        // Only the first From address is kept.
                        if (fromAddressArray != null && fromAddressArray.length >= 1) {
                            InternetAddress from = (InternetAddress) fromAddressArray[0];
                            messageBean.setFrom(CommonUtils.createAddress(result.addressMap, from.getPersonal(), from.getAddress()));
                        }

                        InternetAddress replyTo;

                        fromAddressArray = message.getReplyTo();
                        // An absent header gives a null array. The Reply-To, Cc, Bcc and To loops
                        // all follow this same pattern.
                        if (fromAddressArray != null) {
                            for (Address addr : fromAddressArray) {
                                replyTo = (InternetAddress) addr;
                                if (replyTo != null)
                                    messageBean.getReplyTo().add(CommonUtils.createAddress(result.addressMap, replyTo.getPersonal(), replyTo.getAddress()));
                            }
                        }

                        fromAddressArray = message.getRecipients(Message.RecipientType.CC);
                        if (fromAddressArray != null) {
                            for (Address addr : fromAddressArray) {
                                replyTo = (InternetAddress) addr;
                                if (replyTo != null)
                                    messageBean.getCc().add(CommonUtils.createAddress(result.addressMap, replyTo.getPersonal(), replyTo.getAddress()));
                            }
                        }

                        fromAddressArray = message.getRecipients(Message.RecipientType.BCC);
                        if (fromAddressArray != null) {
                            for (Address addr : fromAddressArray) {
                                replyTo = (InternetAddress) addr;
                                if (replyTo != null)
                                    messageBean.getBcc().add(CommonUtils.createAddress(result.addressMap, replyTo.getPersonal(), replyTo.getAddress()));
                            }
                        }

                        fromAddressArray = message.getRecipients(Message.RecipientType.TO);
                        if (fromAddressArray != null) {
                            for (Address addr : fromAddressArray) {
                                replyTo = (InternetAddress) addr;
                                if (replyTo != null)
                                    messageBean.getMailTo().add(CommonUtils.createAddress(result.addressMap, replyTo.getPersonal(), replyTo.getAddress()));
                            }
                        }

                        ArrayList<BodyPartBean> bodyPartBeanList = new ArrayList<>();

                        if (message.getMessageNumber()==2){
                            System.out.println("123");
                        }

                        nameUsed.clear();
                        analyseMessagePart(message, bodyPartBeanList, gdFolder.getPath(), uid);
                        messageBean.setAttachmentList(bodyPartBeanList);

                        // Counts the entries typed as attachments to set the flag below; for
                        // example, flags 1 with one attachment becomes 1 | 4 = 5.
                        int attachmentSize = 0;
                        for (BodyPartBean bodyPartBean : bodyPartBeanList) {
                            if (bodyPartBean.getsm_type().equals("attachmentBodyPart") || bodyPartBean.getsm_type().equals("text/calendar"))
                                attachmentSize++;
                        }

                        // bit 4: has attachment
                        Long flags = messageBean.getsm_flags();
                        flags = attachmentSize > 0 ? flags | 4L : flags & ~4L;
                        messageBean.setFlags(flags);

                        // Keyed by UID, so a UID listed twice in the input keeps only its last
                        // bean.
                        result.messageMap.put(uid, messageBean);

                    }

                    // Sent only after every message is processed. An exception from any single
                    // message sends the whole batch to errorHandler instead.
                    handler.sendMessage(android.os.Message.obtain(handler, 16, result));
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        // resume() returns at once; the work runs on the shared executor.
        TaskManager.getInstance().executor.execute(operation);
    }

}
