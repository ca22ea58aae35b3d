/*
 * Holds one mail message as a greenDAO entity. It keeps the message's columns, a bit set of status
 * flags, and foreign keys to addresses, a folder, an account, a calendar entry and a source
 * message. It lazily loads those related rows through the DaoSession attached by __setDaoSession.
 * Flag and folder changes keep per-folder counters in step through CommonUtils.updateMessageCount,
 * and post EventBus events once the message has a primary key. The body lives in a file under the
 * app storage root plus relativePath: markToFolder moves that storage, and bodyText reads it back
 * and strips listed tags, event attributes and script-bearing values with jsoup.
 */
package com.sina.mail.model.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDAccountDao;
import com.sina.mail.model.dao.gen.GDAddressDao;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dao.gen.GDFolderDao;
import com.sina.mail.model.dao.gen.GDICalendarDao;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dvo.SMException;

import app.util.common.CommonUtils;
import app.event.MessageUpdateEvent;
import app.event.LongEvent;
import app.mail.net.LogicLogger;
import app.mail.net.StrippedTags;
import app.common.util.CoroutineUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serializable, but the session, DAO and resolved-key fields are transient, so a deserialized
 * instance must be attached again before any relation getter or delete/refresh/update call.
 * Natural ordering is by date, then by pkey.
 */
public class GDMessage implements Comparable<GDMessage>, Serializable {

    /**
     * Each constant is one distinct bit of flags, so they combine with | and are tested with
     * hasFlag, includeFlags and excludeFlags. For example, read plus star gives 1 | 2 = 3.
     */
    public final static long MessageReadFlag = 1;
    public final static long MessageStarFlag = 1 << 1;
    public final static long MessageAttFlag = 1 << 2;
    public final static long MessageReplyFlag = 1 << 3;
    public final static long MessageForwardFlag = 1 << 4;
    public final static long MessageSystemFlag = 1 << 5;
    public final static long MessageImportantFlag = 1 << 6;
    /**
     * Together with MessageReadFlag and MessageDeleteMark, this bit decides whether a message
     * counts toward the folder counters in dealUnseenCount and setFolderId.
     */
    public final static long MessageImapDeleteFlag = 1 << 7;
    /**
     * This bit is sticky: setFlags puts it back whenever the event path is used, and only
     * removeFlag called with exactly this value can clear it.
     */
    public final static long MessageDeleteMark = 1 << 8; //标记要删除的邮件
    public final static long MessageMarkMove = 1 << 9; //标记要移动的邮件
    public final static long MessageMeetingForward = 1 << 10;
    public final static long MessageParsedBodyAtt = 1 << 11; //已经进行的bodyatt分析

    /**
     * Values for the category field. IMAP_CATEGORY takes its body file from the text body part;
     * every other value uses body.html in the message's own directory.
     */
    public static final int IMAP_CATEGORY = 0;
    public static final int FREEMAIL_CATEGORY = 1;
    public static final int LOCAL_CATEGORY = 2;
    /**
     * Values for transitStatus. setLocalMailLifeCycle resets it to LOCALMAIL_TRANSIT_STANDBY
     * whenever the lifecycle string changes.
     */
    public static final int LOCALMAIL_TRANSIT_STANDBY = 0;
    public static final int LOCALMAIL_TRANSIT_UPLOADING = 1;
    public static final int LOCALMAIL_TRANSIT_UPLOAD_FAULT = 2;
    public static final int LOCALMAIL_TRANSIT_SENDING = 3;
    public static final int LOCALMAIL_TRANSIT_SEND_FAULT = 4;
    /**
     * Values for localMailLifeCycle, compared with equals in setLocalMailLifeCycle.
     */
    public static final String LOCALMAIL_TEMP = "localMailTemp";
    public static final String LOCALMAIL_DRAFT = "localMailDraft";
    public static final String LOCALMAIL_SENDPROGRESS = "localMailSending";
    public static final String LOCALMAIL_SENT = "localMailSent";

    private Long pkey;
    private String subject;
    private String sketch;
    private java.util.Date date;
    private int category;  // category=0: IMAP mail category=1:FreeMail category=2:Local mail
    /**
     * The default of 1 means an instance built with the no-arg constructor starts with only the
     * read bit set. The factory methods therefore produce read messages unless flags are changed
     * afterwards.
     */
    private Long flags = 1L;  //read:0x1, star:0x2, attachment:0x4, reply:0x8, forward:0x10, system mail:0x20, important:0x40
    private String relativePath;  // 邮件正文的本地相对存储位置
    private boolean detailRequested;  // 邮件详情是否已下载
    private Long uid; // email uid
    private String messageId;

    private Long sequenceNumber;
    private String mid;
    private java.lang.String forwardMid;
    private String localMailLifeCycle; // life cycle of local email
    private boolean compressImageAttachment; // compress image attachment
    private int transitStatus; // transit status of localmail: 0-standby 1-uploading 2-uploadFault 3-sending 4-sendFault

    private Long folderId;
    private Long destFolderId;
    private Long senderId;
    private Long fromId;
    private Long firstMailToId;
    private Long iCalendarId;
    private Long sourceMailId;
    private Long sendByAccountId;

    /**
     * The list fields below cache to-many relations. Each stays null until its getter first
     * queries it, and goes back to null on the matching reset call.
     */
    private List<GDBodyPart> bodyParts;

    private List<GDAddress> mailTo;

    private List<GDAddress> cc;

    private List<GDAddress> bcc;

    private List<GDAddress> replyTo;

    private List<GDFolder> tags;

    private List<GDBodyPart> referencedAttachments;

    /**
     * The single-object fields below cache to-one relations. Each is paired with an id field and a
     * __resolvedKey field that records which id it was loaded for.
     */
    private GDAddress sender;

    private GDAddress from;

    private GDAddress firstMailTo;

    private GDICalendar iCalendar;

    private GDAccount sendByAccount;

    private GDFolder folder;

    private GDMessage sourceMail;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GDMessageDao myDao;

    /**
     * Holds the senderId value the cached sender was loaded for. When senderId changes, the
     * mismatch makes getSender query again. The other __resolvedKey fields work the same way for
     * their relations.
     */
    private transient Long sender__resolvedKey;

    private transient Long from__resolvedKey;

    private transient Long firstMailTo__resolvedKey;

    private transient Long iCalendar__resolvedKey;

    private transient Long sendByAccount__resolvedKey;

    private transient Long folder__resolvedKey;

    private transient Long sourceMail__resolvedKey;

    /**
     * Rebuilds an entity from stored column values. Fields are assigned directly, so unlike
     * setFolderId and setFlags it adjusts no counters and posts no events.
     */
    public GDMessage(Long pkey, String subject, String sketch, Date date,
            int category, Long flags, String relativePath, boolean detailRequested,
            Long uid, String messageId, Long sequenceNumber, String mid, String forwardMid,
            String localMailLifeCycle, boolean compressImageAttachment, int transitStatus, Long sourceMailId,
            Long sendByAccountId, Long folderId, Long senderId, Long fromId, Long firstMailToId,
            Long destFolderId, Long iCalendarId) {
        this.pkey = pkey;
        this.subject = subject;
        this.sketch = sketch;
        this.date = date;
        this.category = category;
        this.flags = flags;
        this.relativePath = relativePath;
        this.detailRequested = detailRequested;
        this.uid = uid;
        this.messageId = messageId;
        this.sequenceNumber = sequenceNumber;
        this.mid = mid;
        this.forwardMid = forwardMid;
        this.localMailLifeCycle = localMailLifeCycle;
        this.compressImageAttachment = compressImageAttachment;
        this.transitStatus = transitStatus;
        this.sourceMailId = sourceMailId;
        this.sendByAccountId = sendByAccountId;
        this.folderId = folderId;
        this.senderId = senderId;
        this.fromId = fromId;
        this.firstMailToId = firstMailToId;
        this.destFolderId = destFolderId;
        this.iCalendarId = iCalendarId;
    }

    public void setDetailRequested(boolean detailRequested) {
        this.detailRequested = detailRequested;
    }

    /**
     * Builds an unsaved IMAP message whose relativePath is accountPath, then the separator, then
     * the uid; for example "acct" and 42 give "acct/42". uid must not be null. setFolderId runs
     * here with the default read flag set, so its counter branch is skipped.
     */
    public static GDMessage generateImapMessage(Long uid, Long folderId, String accountPath) {
        GDMessage message = new GDMessage();
        message.setCategory(GDMessage.IMAP_CATEGORY);
        message.setFolderId(folderId);
        message.setUid(uid);
        message.setRelativePath(new StringBuilder(accountPath).append(File.separator).append(uid.toString()).toString());
        return message;
    }

    /**
     * Same as generateImapMessage except for the category. With FREEMAIL_CATEGORY, the body path
     * later resolves to body.html under this relativePath.
     */
    public static GDMessage generatefreeMailMessage(Long uid, Long folderId, String accountPath) {
        GDMessage message = new GDMessage();
        message.setCategory(GDMessage.FREEMAIL_CATEGORY);
        message.setFolderId(folderId);
        message.setUid(uid);
        message.setRelativePath(new StringBuilder(accountPath).append(File.separator).append(uid.toString()).toString());
        return message;
    }

    public GDMessage() {
    }

    public Long getPkey() {
        return this.pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSketch() {
        return this.sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public java.util.Date getDate() {
        return this.date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public int getCategory () {
        return category;
    }

    public void setCategory (int category) {
        this.category = category;
    }

    /**
     * For IMAP messages this returns the absolute path of the chosen text body part, or null when
     * there is none; that lookup needs an attached session. For any other category it joins
     * getStoragePath(true), relativePath and "body.html".
     */
    public String getAbsoluteBodyFilePath() {
        String bodyFilePath;
        if (this.getCategory() == GDMessage.IMAP_CATEGORY) {
            GDBodyPart mailBodyPart = textBodyPart();
            if (mailBodyPart == null) {
                return null;
            }
            bodyFilePath = mailBodyPart.getAbsolutePath();
        } else {
            bodyFilePath = MailApp.getInstance().getStoragePath(true) + File.separator + getRelativePath() + File.separator + "body.html";
        }
        return bodyFilePath;
    }

    /**
     * The same directory that holds body.html for non-IMAP messages, built from
     * getStoragePath(true) and relativePath.
     */
    public String getCacheDirPath() {
        return new StringBuilder().append(MailApp.getInstance().getStoragePath(true)).append(File.separator).append(getRelativePath()).toString();
    }

    public Long getFlags() {
        return this.flags;
    }

    /**
     * Replaces the whole flag set through the event path. A set MessageDeleteMark is therefore
     * kept, counters are adjusted and an update event is posted when the message is persisted.
     */
    public boolean setFlags(@NonNull  Long flag) {
        return setFlags(flag, true, false);
    }

    /**
     * True when any bit of the mask is set. For flags 1 and mask 3, 1 & 3 = 1 > 0 gives true,
     * whereas includeFlags needs all bits (1 != 3, so false) and excludeFlags needs none.
     */
    public boolean hasFlag (@NonNull Long flag) {
        return (flags & flag) > 0;
    }

    public boolean includeFlags(@NonNull Long flags) {
        return (this.flags & flags) == flags;
    }

    public boolean excludeFlags(@NonNull Long flags) {
        return (this.flags & flags) == 0;
    }

    // Counter type 1 only counts starred messages; the counter changes when visibility differs
    private void dealUnseenCount (Long oldFlags, Long newFlags, int category) {
        // A message counts as visible-unread only while none of the read, IMAP-delete and
        // delete-mark bits are set. Old flags 0 and new flags 1 give true then false, so the
        // counter is told false.
        boolean oldBoo = (oldFlags & (MessageReadFlag | MessageImapDeleteFlag | MessageDeleteMark)) == 0;
        boolean newBoo = (newFlags.longValue() & (MessageReadFlag | MessageImapDeleteFlag | MessageDeleteMark)) == 0;

        // Example: flags 2 (starred, unread) is visible for both counter types, and adding the
        // read bit flips both.
        if (category == 1) {
            oldBoo = (oldFlags & MessageStarFlag) > 0 && oldBoo;
            newBoo = (newFlags.longValue() & MessageStarFlag) > 0 && newBoo;
        }
        // Only a change in visibility reaches the counter, passing the new visibility and the
        // message's current folderId.
        if (oldBoo != newBoo) {
            CommonUtils.updateMessageCount(newBoo, category, folderId);
        }
    }

    /**
     * Returns false and changes nothing when any bit of the mask is already set. A multi-bit mask
     * with one bit already present is therefore ignored entirely.
     */
    public boolean addFlag (@NonNull Long flag, boolean silent) {
        boolean hasFlag = hasFlag(flag);
        if (hasFlag) {
            return false;
        }

        Long newFlags = this.flags | flag;
        setFlags(newFlags, true, silent);
        return true;
    }

    /**
     * Returns false when none of the mask's bits are set; otherwise all of them are cleared.
     */
    public boolean removeFlag(@NonNull Long flag, boolean silent) {
        boolean hasFlag = hasFlag(flag);
        if (!hasFlag) {
            return false;
        }
        Long newFlags = this.flags & (~flag);
        // The event path is skipped only when the mask equals MessageDeleteMark exactly (Long
        // against long unboxes, so values are compared). Removing MessageDeleteMark |
        // MessageReadFlag therefore leaves the delete mark set again.
        setFlags(newFlags, (flag != MessageDeleteMark), silent);
        return true;
    }

    /**
     * Shared by every flag change. It keeps a set delete mark when isTriggerEvent is true, finds
     * the changed bits, updates counters for read, star or delete-mark changes when a folder is
     * known, and posts an event unless silent. Returns whether any bit changed.
     */
    private boolean setFlags(@NonNull Long newFlags, boolean isTriggerEvent, boolean silent) {
        Long oldFlags = this.flags;
        if (isTriggerEvent && (oldFlags & MessageDeleteMark) > 0) {
            newFlags |= MessageDeleteMark;
        }
        // XOR leaves only the changed bits. For old 1 and new 3 the result is 2: the star changed,
        // so both counter checks run. The read bit keeps the message invisible before and after,
        // so neither counter moves.
        Long flagsChangedFlags = oldFlags ^ newFlags;
        if (flagsChangedFlags > 0) {
            this.flags = newFlags;
            if (getFolderId() != null && (flagsChangedFlags & (MessageReadFlag | MessageStarFlag | MessageDeleteMark)) > 0) {
                // Both counter types are evaluated independently for the same transition; the
                // starred counter is the one using FREEMAIL_CATEGORY.
                dealUnseenCount(oldFlags, newFlags, FREEMAIL_CATEGORY);
                dealUnseenCount(oldFlags, newFlags, IMAP_CATEGORY);
            }

            // silent suppresses only the event; counters have already been adjusted. Unsaved
            // messages (null pkey) never post.
            if (!silent && getPkey() != null) {
                MessageUpdateEvent event = new MessageUpdateEvent("messagesUpdated", true);
                event.messages = new ArrayList<>();
                event.messages.add(this);
                event.folderId = getFolderId();
                EventBus.getDefault().post(event);
            }
            return true;
        }
        return false;
    }

    public Long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getRelativePath() {
        return this.relativePath;
    }

    /**
     * Calls setFolderId first, which adjusts counters, and then moves the message directory under
     * both getStoragePath(true) and getStoragePath(false) to destFolder's path plus the uid. When
     * a parent directory cannot be created it returns false; folderId has already changed at that
     * point while relativePath still holds the old value.
     */
    public boolean markToFolder (GDFolder destFolder) {
        setFolderId(destFolder.getPkey());
        String originalRelativePath = getRelativePath();
        String newRelativePath = destFolder.getRelativePath() + File.separator + getUid();

        File originalCacheFolder = new File(MailApp.getInstance().getStoragePath(true) + File.separator + originalRelativePath);
        File destCacheFolder = new File(MailApp.getInstance().getStoragePath(true) + File.separator + newRelativePath);

        File originalDownloadFolder = new File(MailApp.getInstance().getStoragePath(false) + File.separator + originalRelativePath);
        File destDownloadFolder = new File(MailApp.getInstance().getStoragePath(false) + File.separator + newRelativePath);


        if (originalCacheFolder.exists()) {
            if (!destCacheFolder.getParentFile().exists()) {
                try {
                    CommonUtils.ensureParentDir(destCacheFolder);
                } catch (SMException e) {
                    return false;
                } catch (IOException e) {
                    return false;
                }
            }
            // When renameTo fails, both paths are handed to File.delete, which removes only a file
            // or an empty directory. The method then carries on as if the move had succeeded.
            boolean isMove = originalCacheFolder.renameTo(destCacheFolder);
            if (!isMove) {
                if (originalCacheFolder.exists()) {
                    originalCacheFolder.delete();
                }
                if (destCacheFolder.exists()) {
                    destCacheFolder.delete();
                }
            }
        }

        if (originalDownloadFolder.exists()) {
            if (!destDownloadFolder.getParentFile().exists()) {
                try {
                    CommonUtils.ensureParentDir(destDownloadFolder);
                } catch (SMException e) {
                    return false;
                } catch (IOException e) {
                    return false;
                }
            }
            boolean isMove = originalDownloadFolder.renameTo(destDownloadFolder);
            if (!isMove) {
                if (originalDownloadFolder.exists()) {
                    originalDownloadFolder.delete();
                }
                if (destDownloadFolder.exists()) {
                    destDownloadFolder.delete();
                }
            }
        }

        // relativePath is switched after both moves whatever their outcome. Each body part's path
        // is rebuilt under it from the part's name, in memory only; nothing here writes these
        // changes to the database.
        setRelativePath(newRelativePath);

        // getBodyParts throws DaoException when no session is attached, so the folder and path
        // changes above are already applied if that happens.
        for (GDBodyPart part : getBodyParts()) {
            part.setRelativePath(getRelativePath() + File.separator + part.getName());
        }
        return true;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getLocalMailLifeCycle() {
        return localMailLifeCycle;
    }

    /**
     * Detects a change with nulls handled: null to a value and a value to null both count, null to
     * null does not. On a change it posts the lifecycle event (when persisted) and then resets
     * transitStatus, which may post its own event second.
     */
    public void setLocalMailLifeCycle(String localMailLifeCycle) {
        if ((localMailLifeCycle == null && this.localMailLifeCycle != null) || ((localMailLifeCycle != null) && !localMailLifeCycle.equals(this.localMailLifeCycle))) {
            this.localMailLifeCycle = localMailLifeCycle;
            if (getPkey() != null) {
                LongEvent event = new LongEvent("localMailLifeCycleChangedEvent", getPkey(), true, null);
                EventBus.getDefault().post(event);
            }
            setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_STANDBY);
        }
    }

    public boolean getCompressImageAttachment() {
        return compressImageAttachment;
    }

    public void setCompressImageAttachment(boolean compressImageAttachment) {
        this.compressImageAttachment = compressImageAttachment;
    }

    public int getTransitStatus() {
        return transitStatus;
    }

    /**
     * Posts transitStatusChangedEvent only when the value actually differs and the message has a
     * primary key.
     */
    public void setTransitStatus(int transitStatus) {
        int oldTransitStatus = this.transitStatus;
        this.transitStatus = transitStatus;
        if (transitStatus != oldTransitStatus && getPkey() != null) {
            LongEvent event = new LongEvent("transitStatusChangedEvent", getPkey(), true, null);
            EventBus.getDefault().post(event);
        }
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Long getFolderId() {
        return this.folderId;
    }

    /**
     * Only while the message counts as visible-unread, it passes false for the old folder and true
     * for the new one to the IMAP-category counter, and to the starred counter too when starred.
     * Example: flags 2 moving from 5 to 7 makes four calls. Passing the same id still makes both
     * calls, and a first assignment passes a null old id.
     */
    public void setFolderId(Long folderId) {
        if (excludeFlags(MessageReadFlag | MessageImapDeleteFlag | MessageDeleteMark)) {
            boolean isStarFlag = hasFlag(MessageStarFlag);
            CommonUtils.updateMessageCount(false , IMAP_CATEGORY, this.folderId);
            if (isStarFlag) {
                CommonUtils.updateMessageCount(false , FREEMAIL_CATEGORY, this.folderId);
            }
            CommonUtils.updateMessageCount(true , IMAP_CATEGORY, folderId);
            if (isStarFlag) {
                CommonUtils.updateMessageCount(true , FREEMAIL_CATEGORY, folderId);
            }
        }
        this.folderId = folderId;
    }

    public Long getDestFolderId() {
        return this.destFolderId;
    }

    public void setDestFolderId(Long destFolderId) {
        this.destFolderId = destFolderId;
    }


    public Long getSenderId() {
        return this.senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }


    public Long getFromId() {
        return this.fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public boolean getDetailRequested() {
        return this.detailRequested;
    }

    public void setICalendarId(Long iCalendarId) {
        this.iCalendarId = iCalendarId;
    }

    public Long getICalendarId() {
        return this.iCalendarId;
    }

    public Long getFirstMailToId() {
        return this.firstMailToId;
    }

    public void setFirstMailToId(Long firstMailToId) {
        this.firstMailToId = firstMailToId;
    }

    public Long getSourceMailId() {
        return this.sourceMailId;
    }

    public void setSourceMailId(Long sourceMailId) {
        this.sourceMailId = sourceMailId;
    }

    public Long getSendByAccountId() {
        return this.sendByAccountId;
    }

    public void setSendByAccountId(Long sendByAccountId) {
        this.sendByAccountId = sendByAccountId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDBodyPart> getBodyParts() {
        // Queries outside the lock and then assigns only if the field is still null, so when two
        // threads load at once the first list stored is kept. The query is keyed by pkey, which is
        // null for an unsaved message.
        if (bodyParts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDBodyPartDao targetDao = daoSession.getGDBodyPartDao();
            List<GDBodyPart> bodyPartsNew = targetDao._queryGDMessage_BodyParts(pkey);
            synchronized (this) {
                if (bodyParts == null) {
                    bodyParts = bodyPartsNew;
                }
            }
        }
        return bodyParts;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBodyParts() {
        bodyParts = null;
    }

    /**
     * Writes the body only when the file does not exist yet; an existing body is never
     * overwritten. For an IMAP message with no text body part the path is null, and new File(null)
     * throws NullPointerException. I/O and SMException failures are printed, not rethrown.
     */
    public void setBodyText(String bodyText) {
        if (bodyText == null) {
            System.out.println(123);
        }

        File originFile = new File(getAbsoluteBodyFilePath());

        try {
            if (!originFile.exists()) {
                CommonUtils.ensureParentDir(originFile);
                // FileWriter uses the default charset, which is UTF-8 on Android and matches the
                // UTF-8 that bodyText uses to read non-IMAP bodies.
                FileWriter fw = new FileWriter(originFile);
                try {
                    fw.write(bodyText);
                } finally {
                    fw.close();
                }
            }
        } catch (SMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
       }
    }

    @Nullable
    public String bodyText() {
        String path = getAbsoluteBodyFilePath();
        String encoding;
        if (getCategory() == GDMessage.IMAP_CATEGORY) {
            GDBodyPart textBodyPart = textBodyPart();
            if (textBodyPart == null) {
                LogicLogger.getInstance().logTagged("mailDisplayError", "IMAP_CATEGORY GDMessage{" + getSubject() + "} textBodyPart() = null");
                return null;
            }
            encoding = textBodyPart.getCharset();
        }
        else {
            encoding = "UTF-8";
        }
        String resultStr = CommonUtils.readFileText(new File(path), encoding);
        String tmpStr = resultStr;
        if (resultStr != null) {
            // strip listed tags, event handler / contenteditable attributes and script values
            try {
                Element doc  = CoroutineUtils.parseHtml(resultStr);
                // The element list is gathered before any removal, so children of a removed
                // element are still visited on their own.
                Elements elements = doc.select("*");

                for (Element element : elements) {
                    if (StrippedTags.tagNames.contains(element.tagName().toLowerCase())) {
                        element.remove();
                        continue;
                    }

                    Attributes attributes = element.attributes();
                    // Iterates over a copy of the attribute list so that removeAttr on the element
                    // does not disturb the loop.
                    for (Iterator<Attribute> it = new ArrayList<>(attributes.asList()).iterator(); it.hasNext();) {

                        Attribute attr = it.next();
                        String attributeKey = attr.getKey();
                        String attributeLowerKey = null;
                        if (attributeKey != null) {
                            attributeLowerKey =  attr.getKey().toLowerCase();
                        }

                        // The "on" test uses the lower-cased key, so onclick and ONLOAD both
                        // match. The contenteditable test uses the key as written, so only that
                        // exact spelling matches.
                        if (attributeLowerKey != null && (attributeLowerKey.startsWith("on") || attributeKey.equals("contenteditable"))) {
                            element.removeAttr(attr.getKey());
                            continue;
                        }

                        String value = attr.getValue();
                        // Any value containing "script" in any letter case causes removal, for
                        // example href="javascript:x()" or class="noscript".
                        if (value != null && value.toLowerCase().contains("script")) {
                            if (attributeKey != null) {
                                element.removeAttr(attributeKey);
                            } else {
                                attr.setValue("");
                            }
                        }
                    }
                }
                // Serializes the whole parsed root, including every edit made in the loop above.
                tmpStr = doc.outerHtml();
            } catch (Exception e) {
                LogicLogger.getInstance().logException("HtmlClean", e);
                tmpStr = "";
            }
        }
        return tmpStr;
    }

    @Nullable
    public GDBodyPart textBodyPart () {
        GDBodyPart plainTextBodyPart = null; GDBodyPart htmlTextBodyPart = null;
        for (GDBodyPart bodyPart : getBodyParts()) {
            if (bodyPart.getType().equals("htmlTextBodyPart")) {
                htmlTextBodyPart = bodyPart;
            } else if (bodyPart.getType().equals("playTextBodyPart")) {
                plainTextBodyPart = bodyPart;
            }
        }
        return htmlTextBodyPart != null ? htmlTextBodyPart : plainTextBodyPart;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDAddress> getMailTo() {
        // Same lazy pattern as getBodyParts, loading recipient addresses for this pkey through the
        // address DAO.
        if (mailTo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            List<GDAddress> mailToNew = targetDao._queryGDMessage_MailTo(pkey);
            synchronized (this) {
                if (mailTo == null) {
                    mailTo = mailToNew;
                }
            }
        }
        return mailTo;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMailTo() {
        mailTo = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDAddress> getCc() {
        // Same lazy pattern, loading carbon-copy addresses for this pkey.
        if (cc == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            List<GDAddress> ccNew = targetDao._queryGDMessage_Cc(pkey);
            synchronized (this) {
                if (cc == null) {
                    cc = ccNew;
                }
            }
        }
        return cc;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetCc() {
        cc = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDAddress> getBcc() {
        // Same lazy pattern, loading blind-copy addresses for this pkey.
        if (bcc == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            List<GDAddress> bccNew = targetDao._queryGDMessage_Bcc(pkey);
            synchronized (this) {
                if (bcc == null) {
                    bcc = bccNew;
                }
            }
        }
        return bcc;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBcc() {
        bcc = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDAddress> getReplyTo() {
        // Same lazy pattern, loading reply-to addresses for this pkey.
        if (replyTo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            List<GDAddress> replyToNew = targetDao._queryGDMessage_ReplyTo(pkey);
            synchronized (this) {
                if (replyTo == null) {
                    replyTo = replyToNew;
                }
            }
        }
        return replyTo;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetReplyTo() {
        replyTo = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDFolder> getTags() {
        // Same lazy pattern, but the tags are GDFolder rows loaded through the folder DAO.
        if (tags == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDFolderDao targetDao = daoSession.getGDFolderDao();
            List<GDFolder> tagsNew = targetDao._queryGDMessage_Tags(pkey);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTags() {
        tags = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDBodyPart> getReferencedAttachments() {
        // Same lazy pattern over body parts, using the referenced-attachments query rather than
        // the message's own parts.
        if (referencedAttachments == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDBodyPartDao targetDao = daoSession.getGDBodyPartDao();
            List<GDBodyPart> referencedAttachmentsNew = targetDao
                    ._queryGDMessage_ReferencedAttachments(pkey);
            synchronized (this) {
                if (referencedAttachments == null) {
                    referencedAttachments = referencedAttachmentsNew;
                }
            }
        }
        return referencedAttachments;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetReferencedAttachments() {
        referencedAttachments = null;
    }

    public String getForwardMid() {
        return forwardMid;
    }

    public void setForwardMid(java.lang.String forwardMid) {
        this.forwardMid = forwardMid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDAddress getSender() {
        // Reloads whenever the resolved key is null or differs from senderId. While senderId is
        // null the resolved key stays null, so the lookup repeats on every call.
        Long __key = this.senderId;
        if (sender__resolvedKey == null || !sender__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            GDAddress senderNew = targetDao.load(__key);
            synchronized (this) {
                sender = senderNew;
                sender__resolvedKey = __key;
            }
        }
        return sender;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSender(GDAddress sender) {
        // Keeps the object, its id and the resolved key aligned, so the next getSender returns
        // this object without a query.
        synchronized (this) {
            this.sender = sender;
            senderId = sender == null ? null : sender.getPkey();
            sender__resolvedKey = senderId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDAddress getFrom() {
        // Same to-one pattern keyed by fromId.
        Long __key = this.fromId;
        if (from__resolvedKey == null || !from__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            GDAddress fromNew = targetDao.load(__key);
            synchronized (this) {
                from = fromNew;
                from__resolvedKey = __key;
            }
        }
        return from;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFrom(GDAddress from) {
        synchronized (this) {
            this.from = from;
            fromId = from == null ? null : from.getPkey();
            from__resolvedKey = fromId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDAddress getFirstMailTo() {
        // Same to-one pattern keyed by firstMailToId.
        Long __key = this.firstMailToId;
        if (firstMailTo__resolvedKey == null || !firstMailTo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAddressDao targetDao = daoSession.getGDAddressDao();
            GDAddress firstMailToNew = targetDao.load(__key);
            synchronized (this) {
                firstMailTo = firstMailToNew;
                firstMailTo__resolvedKey = __key;
            }
        }
        return firstMailTo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFirstMailTo(GDAddress firstMailTo) {
        synchronized (this) {
            this.firstMailTo = firstMailTo;
            firstMailToId = firstMailTo == null ? null : firstMailTo.getPkey();
            firstMailTo__resolvedKey = firstMailToId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDICalendar getICalendar() {
        // Same to-one pattern keyed by iCalendarId, through the calendar DAO.
        Long __key = this.iCalendarId;
        if (iCalendar__resolvedKey == null || !iCalendar__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDICalendarDao targetDao = daoSession.getGDICalendarDao();
            GDICalendar iCalendarNew = targetDao.load(__key);
            synchronized (this) {
                iCalendar = iCalendarNew;
                iCalendar__resolvedKey = __key;
            }
        }
        return iCalendar;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setICalendar(GDICalendar iCalendar) {
        synchronized (this) {
            this.iCalendar = iCalendar;
            iCalendarId = iCalendar == null ? null : iCalendar.getPkey();
            iCalendar__resolvedKey = iCalendarId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDAccount getSendByAccount() {
        // Same to-one pattern keyed by sendByAccountId, through the account DAO.
        Long __key = this.sendByAccountId;
        if (sendByAccount__resolvedKey == null || !sendByAccount__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAccountDao targetDao = daoSession.getGDAccountDao();
            GDAccount sendByAccountNew = targetDao.load(__key);
            synchronized (this) {
                sendByAccount = sendByAccountNew;
                sendByAccount__resolvedKey = __key;
            }
        }
        return sendByAccount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSendByAccount(GDAccount sendByAccount) {
        synchronized (this) {
            this.sendByAccount = sendByAccount;
            sendByAccountId = sendByAccount == null ? null : sendByAccount.getPkey();
            sendByAccount__resolvedKey = sendByAccountId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDFolder getFolder() {
        // Same to-one pattern keyed by folderId; changing folderId through setFolderId makes the
        // next call reload.
        Long __key = this.folderId;
        if (folder__resolvedKey == null || !folder__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDFolderDao targetDao = daoSession.getGDFolderDao();
            GDFolder folderNew = targetDao.load(__key);
            synchronized (this) {
                folder = folderNew;
                folder__resolvedKey = __key;
            }
        }
        return folder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFolder(GDFolder folder) {
        // Rejects null. It assigns folderId directly instead of through setFolderId, so folder
        // counters are not adjusted on this path.
        if (folder == null) {
            throw new DaoException(
                    "To-one property 'folderId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.folder = folder;
            folderId = folder.getPkey();
            folder__resolvedKey = folderId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDMessage getSourceMail() {
        // Loads another GDMessage through the same message DAO, keyed by sourceMailId.
        Long __key = this.sourceMailId;
        if (sourceMail__resolvedKey == null
                || !sourceMail__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDMessageDao targetDao = daoSession.getGDMessageDao();
            GDMessage sourceMailNew = targetDao.load(__key);
            synchronized (this) {
                sourceMail = sourceMailNew;
                sourceMail__resolvedKey = __key;
            }
        }
        return sourceMail;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSourceMail(GDMessage sourceMail) {
        synchronized (this) {
            this.sourceMail = sourceMail;
            sourceMailId = sourceMail == null ? null : sourceMail.getPkey();
            sourceMail__resolvedKey = sourceMailId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so the delete, refresh and update calls all need
        // the entity to be attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both the session and the DAO become null, and later
        // relation or persistence calls throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGDMessageDao() : null;
    }

    @Override
    public int compareTo(@NonNull GDMessage o) {
        // Sorts ascending by date; both messages must have a non-null date. Ties fall back to pkey
        // with null treated as 0; for example, an equal date with pkeys null and 3 compares 0 to 3
        // and gives -1.
        int dateResult = getDate().compareTo(o.getDate());
        if (dateResult == 0) {
            return Long.valueOf(getPkey() == null? 0: getPkey()).compareTo(o.getPkey() == null? 0: o.getPkey());
        } else {
            return dateResult;
        }
    }
}
