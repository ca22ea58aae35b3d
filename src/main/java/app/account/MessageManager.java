/*
 * Creates, copies and deletes local mail entities through greenDAO and builds their HTML bodies
 * from templates under MailApp.webBasePath. forProtocol picks a shared subclass instance by
 * protocol name. Most creation methods insert the message first, so it has a primary key, and only
 * then attach addresses through addAddresses and attachments through AttachmentProxy.
 * deleteMessages removes each message's files, joined rows and body-part downloads before the
 * message rows themselves. currentMessage is cleared when the message it points to is deleted.
 */
package app.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.controller.transfer.download.imap.ImapDownloader;
import com.sina.mail.downloader.Downloader;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDJMessageReferenceAtt;
import com.sina.mail.model.dao.GDJMessageTag;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dao.gen.GDICalendarDao;
import com.sina.mail.model.dao.gen.GDJMessageAddressDao;
import com.sina.mail.model.dao.gen.GDJMessageReferenceAttDao;
import com.sina.mail.model.dao.gen.GDJMessageTagDao;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.proxy.AddressProxy;
import com.sina.mail.model.proxy.FolderProxy;

import app.util.common.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageManager extends AsyncTransactionHandler<GDMessage> {


    /**
     * Unknown protocol names return null, so callers must check the result. Both API protocol
     * names share the MailSendProxy instance.
     */
    public static MessageManager forProtocol(String protocol) {
        MessageManager messageManager;
        switch (protocol) {
            case "protocalImap":
                messageManager = ImapSmtpMailProxy.getInstance();
                break;
            case "protocalFreeMailAPI":
            case "protocalEnterpriseAPI":
                messageManager = MailSendProxy.getInstance();
                break;
            default:
                messageManager = null;
                break;
        }
        return messageManager;
    }


    /**
     * Set by callers. deleteMessages sets it to null when it deletes the same object, compared by
     * reference.
     */
    public GDMessage currentMessage;

    public GDMessageDao messageDao;

    public void onAccountSelected(GDAccount newFromAccount, @NonNull String suffix) {
    }

    public void send(GDMessage mailWithAttachments) {
        throw new NullPointerException();
    }

    public void updateStatus(GDMessage message, boolean isSend) {
        throw new NullPointerException();
    }

    public void moveToFolder(GDMessage srcMsg, GDFolder destFolder, boolean readImmediately) {
        throw new NullPointerException();
    }

    /**
     * Per message, this cancels pending work keyed by the message's key, drops attachment
     * references and deletes its storage directory. It then deletes tags, reference rows, address
     * rows and calendars for all collected ids in batches, detaches and deletes body parts,
     * deletes the messages and finally removes downloads keyed by body-part key.
     */
    public void deleteMessages(Collection<GDMessage> messages) {
        List<Long> msgIds = new ArrayList<>();
        for (GDMessage msg : messages) {
            if (msg == currentMessage) {
                currentMessage = null;
            }

            cancelByEntity(msg.getPkey());

            // remove reference attachment related.
            Collection<GDBodyPart> refs = new ArrayList<>(msg.getReferencedAttachments());
            for (GDBodyPart referencedAttachment : refs) {
                AttachmentProxy.getInstance().removeReference(referencedAttachment, msg);
            }

            // The directory is the storage root joined with the message's relative path, the same
            // path the create methods build from folder path and uid.
            String dir = MailApp.getInstance().getStoragePath(true) + File.separator + msg.getRelativePath();
            File file = new File(dir);
            CommonUtils.deleteDirectory(file);

            msgIds.add(msg.getPkey());

        }
        DaoSession s = MailApp.getInstance().daoSession;
        {
            List<GDJMessageTag> results = s.getGDJMessageTagDao().queryBuilder().where(GDJMessageTagDao.Properties.MessageId.in(msgIds)).list();
            s.getGDJMessageTagDao().deleteInTx(results);
        }
        {
            List<GDJMessageReferenceAtt> results = s.getGDJMessageReferenceAttDao().queryBuilder().where(GDJMessageReferenceAttDao.Properties.MessageId.in(msgIds)).list();
            s.getGDJMessageReferenceAttDao().deleteInTx(results);
        }
        {
            List<GDJMessageAddress> results = s.getGDJMessageAddressDao().queryBuilder().where(GDJMessageAddressDao.Properties.MessageId.in(msgIds)).list();
            s.getGDJMessageAddressDao().deleteInTx(results);
        }
        List<GDBodyPart> bodyParts = s.getGDBodyPartDao().queryBuilder().where(GDBodyPartDao.Properties.MessageId.in(msgIds)).list();
        ArrayList<String> keys = new ArrayList<>();
        for (GDBodyPart bodyPart : bodyParts) {
            // Body parts are unlinked from the message and saved before deleteAttachments gets
            // them.
            bodyPart.setMessageId(null);
            // The download entries are keyed by the body part's key as a string, so the same keys
            // are passed to both downloaders below.
            keys.add(bodyPart.getPkey().toString());
        }
        AttachmentProxy.getInstance().getBodyPartDao().updateInTx(bodyParts);
        AttachmentProxy.getInstance().deleteAttachments(bodyParts);
        {
            List<GDICalendar> results = s.getGDICalendarDao().queryBuilder().where(GDICalendarDao.Properties.MessageId.in(msgIds)).list();
            s.getGDICalendarDao().deleteInTx(results);
        }
        s.getGDMessageDao().deleteInTx(messages);
        // Downloads are removed only after every database row is gone.
        Downloader.INSTANCE.delete(keys);
        ImapDownloader.INSTANCE.delete(keys);
    }

    //创建草稿
    public GDMessage createDraft(@Nullable String subject, @Nullable List<GDAddress> to, @Nullable List<GDAddress> cc, @Nullable List<GDAddress> bcc, @Nullable String body) {
        // The message is already inserted here, so addAddresses can use its key for the join rows.
        GDMessage message = createDefaultMessage();
        if (to != null) {
            addAddresses(message, to, 0, false);
        }
        if (cc != null) {
            addAddresses(message, cc, 1, false);
        }
        if (bcc != null) {
            addAddresses(message, bcc, 2, false);
        }
        if (subject != null) {
            message.setSubject(subject);
        }

        // A missing body becomes an empty string, never null.
        if (body != null) {
            message.setBodyText(body);
        } else {
            message.setBodyText("");
        }

        return message;
    }

    /**
     * Requires a current account. The uid is the current time in milliseconds, and the same number
     * names the message's directory under the local folder. The row is inserted before returning,
     * so the message always has a key.
     */
    public final GDMessage createDefaultMessage() {
        GDMessage message = new GDMessage();
        message.setLocalMailLifeCycle("localMailTemp");
        message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_STANDBY);
        Long messageId = System.currentTimeMillis();
        message.setUid(messageId);
        GDAccount account = AccountManager.getInstance().getCurrentAccount();
        message.setSendByAccountId(account.getPkey());

        GDAddress from = AddressProxy.getInstance().getOrCreateAddress(account.getEmail(), true, account.getDisplayName());
        message.setSenderId(from.getPkey());
        message.setFromId(from.getPkey());

        message.setDate(new Date());
        message.setCategory(GDMessage.LOCAL_CATEGORY);
        int defaultFolderValue = FolderProxy.DEFAULT_VALUE;
        GDFolder folder = ImapFolderProxy.getInstance().getLocalFolder();
        Long folderId = folder.getPkey();
        message.setFolderId(folderId);

        message.setFlags(GDMessage.MessageReadFlag);
        // 更新必要的关联信息
        String relativePath = folder.getRelativePath() + File.separator + messageId.toString();
        message.setRelativePath(relativePath);
        getMessageDao().insert(message);
        return message;
    }


    //创建草稿
    public GDMessage createMessageFromFolder(GDMessage source) {
        GDMessage message = new GDMessage();
        message.setLocalMailLifeCycle("localMailTemp");
        message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_STANDBY);
        Long messageId = System.currentTimeMillis();
        message.setUid(messageId);

        // The account comes from the source message's folder when it has one. Otherwise it is the
        // first account whose email matches a to, then cc, then bcc address, and finally the
        // current account.
        Long accountId = null;

        GDFolder folder = source.getFolder();
        if (folder != null)
            accountId = folder.getAccountId();
        else {
            List<GDAccount> accounts = AccountManager.getInstance().getAllAccounts();
            if (accounts == null || accounts.isEmpty()) {
                // Without any account no sender can be chosen, so this fails instead of creating
                // an orphan message.
                throw new IllegalStateException("No account exist, should not happen!!!");
            }

            if (accountId == null) {
                List<GDAddress> mailTo = source.getMailTo();
                if (mailTo != null) {
                    accountId = findMatchingAccountId(mailTo, accounts);
                }
            }
            if (accountId == null) {
                List<GDAddress> cc = source.getCc();
                if (cc != null) {
                    accountId = findMatchingAccountId(cc, accounts);
                }
            }
            if (accountId == null) {
                accountId = findMatchingAccountId(source.getBcc(), accounts);
            }
            if (accountId == null) {
                accountId = AccountManager.getInstance().getCurrentAccount().getPkey();
            }
        }

        GDAccount fromAccount = AccountManager.getInstance().getAccountById(accountId);
        // Fails when the chosen id matches no stored account, so the message is never inserted
        // without a sender.
        if (accountId == null || fromAccount == null) {
            throw new IllegalStateException("Could not found from account!!! sendByAccountId = " + accountId + " sender = " + fromAccount);
        }

        message.setSendByAccount(fromAccount);

        GDAddress from = AddressProxy.getInstance().getOrCreateAddress(fromAccount.getEmail(), true, fromAccount.getDisplayName());
        message.setFrom(from);
        message.setSender(from);

        message.setDate(new Date());
        message.setCategory(GDMessage.LOCAL_CATEGORY);
        int defaultFolderValue = FolderProxy.DEFAULT_VALUE;
        GDFolder destFolder = ImapFolderProxy.getInstance().getLocalFolder();
        Long folderId = destFolder.getPkey();
        message.setFolderId(folderId);

        message.setFlags(GDMessage.MessageReadFlag);
        // 更新必要的关联信息
        String relativePath = destFolder.getRelativePath() + File.separator + messageId.toString();
        message.setRelativePath(relativePath);
        getMessageDao().insert(message);
        return message;
    }


    public void onAccountInfo(GDAccount oldAccount, String oldSignature, String newSignature) {

    }

    /**
     * Creates a new inserted draft and copies subject, date, flags, addresses, attachments, body
     * and sketch from msg. sourceMailId records the original message's key. The final update saves
     * the copied scalar fields, which were set after the insert.
     */
    public GDMessage copyMessage(GDMessage msg) {
        GDMessage temp = createDefaultMessage();

        temp.setSourceMailId(msg.getPkey());
        temp.setSubject(msg.getSubject());
        temp.setDate(msg.getDate());
        temp.addFlag(msg.getFlags(), true);

        List<GDAddress> to = msg.getMailTo();
        // Empty address lists are skipped; addAddresses would also return early for them.
        if (to != null && to.size() > 0) {
            addAddresses(temp, to, 0, false);
        }

        List<GDAddress> cc = msg.getCc();
        if (cc != null && cc.size() > 0) {
            addAddresses(temp, cc, 1, false);
        }

        List<GDAddress> bcc = msg.getBcc();
        if (bcc != null && bcc.size() > 0) {
            addAddresses(temp, bcc, 2, false);
        }

        AttachmentProxy.getInstance().copyAttachments(msg.getBodyParts(), temp, false);

        temp.setBodyText(msg.bodyText());
        temp.setSketch(msg.getSketch());
        getMessageDao().update(temp);

        return temp;
    }

    /**
     * The default body holds empty divs with ids sign and advert below a "--" separator line.
     */
    public GDMessage createMessageWithAttachments(@Nullable List<GDBodyPart> attachments, @Nullable List<GDAddress> to) {
        GDMessage message = createDefaultMessage();

        if (attachments != null) {
            AttachmentProxy.getInstance().copyAttachments(attachments, message, false);
        }

        if (to != null) {
            addAddresses(message, to, 0, false);
        }

        String bodyText = "<div></br></br></br></div>\n--<br/>\n<div id=\"sign\"></div>\n<div id=\"advert\"></div>";
        message.setBodyText(bodyText);
        return message;
    }

    /**
     * Builds the same fields as createDefaultMessage but for the given account instead of the
     * current one. It inserts the message before copying attachments and adding recipients,
     * because both need the message key.
     */
    public GDMessage createMessageForAccount(@Nullable List<GDBodyPart> attachments, @Nullable List<GDAddress> to, GDAccount account) {
        GDMessage message = new GDMessage();
        message.setLocalMailLifeCycle("localMailTemp");
        message.setTransitStatus(GDMessage.LOCALMAIL_TRANSIT_STANDBY);
        Long messageId = System.currentTimeMillis();
        message.setUid(messageId);

        message.setSendByAccountId(account.getPkey());

        GDAddress from = AddressProxy.getInstance().getOrCreateAddress(account.getEmail(), true, account.getDisplayName());
        message.setSenderId(from.getPkey());
        message.setFromId(from.getPkey());

        message.setDate(new Date());
        message.setCategory(GDMessage.LOCAL_CATEGORY);
        int defaultFolderValue = FolderProxy.DEFAULT_VALUE;
        GDFolder folder = ImapFolderProxy.getInstance().getLocalFolder();
        Long folderId = folder.getPkey();
        message.setFolderId(folderId);

        message.setFlags(GDMessage.MessageReadFlag);
        // 更新必要的关联信息
        String relativePath = folder.getRelativePath() + File.separator + messageId.toString();
        message.setRelativePath(relativePath);
        getMessageDao().insert(message);

        if (attachments != null) {
            AttachmentProxy.getInstance().copyAttachments(attachments, message, false);
        }

        if (to != null) {
            addAddresses(message, to, 0, false);
        }

        String bodyText = "<div></br></br></br></div>\n--<br/>\n<div id=\"sign\"></div>\n<div id=\"advert\"></div>";
        message.setBodyText(bodyText);
        return message;
    }

    /**
     * 为邮件 生成 body, 包括:
     * 1. 邮件签名;
     * 2. 回复邮件原文;
     *
     * @param account       发件人账户
     * @param referredMail  原邮件
     * @param referenceBody 原文
     * @param mailBody      邮件编辑内容
     * @return 邮件正文
     */
    @NonNull
    public String buildFullBody(@NonNull GDAccount account, @NonNull GDMessage referredMail, @NonNull String referenceBody, @NonNull String mailBody) {
        // Line breaks become <br/> inside one div, so "hi\nyo" becomes "<div>hi<br/>yo</div>". The
        // signature follows a "--" line only when it is non-empty, and the quoted original comes
        // last.
        mailBody = "<div>" + mailBody.replaceAll("\r|\n|\r\n", "<br/>") + "</div>";
        String signatureContent = AccountManager.getInstance().getSignatureContent(account);
        if (!signatureContent.isEmpty()) {
            mailBody = mailBody + "<br/>\n--<br/>\n" + signatureContent;
        }
        StringBuilder messageBuilder = new StringBuilder(mailBody);
        messageBuilder.append(buildQuotedBody(referredMail, referenceBody));
        return messageBuilder.toString();
    }

    /**
     * Fills the blockquote template by replacing three marker comments with the sender line, the
     * formatted date and the quoted body. Only the from address is listed. A null date leaves the
     * date marker empty.
     */
    public String buildQuotedBody(GDMessage mail, String body) {
        String quotedTplPath = MailApp.webBasePath + File.separator + "ref_mail_blockquote.html";
        String templateHtml = CommonUtils.readFileText(new File(quotedTplPath), "UTF-8");
        ArrayList<GDAddress> senders = new ArrayList<>();
        senders.add(mail.getFrom());
        ArrayList<String> senderDisplays = new ArrayList<>();
        for (GDAddress address : senders) {
            // Name "Ann" and email "a@x" give "Ann&#60;a@x&#62;<br/>". A null name shows as the
            // text "null".
            senderDisplays.add(TextUtils.htmlEncode(String.valueOf(address.getDisplayName())) + "&#60;" + TextUtils.htmlEncode(String.valueOf(address.getEmail())) + "&#62;<br/>");
        }
        String from = org.jsoup.internal.StringUtil.join(senderDisplays, ",");
        String date = "";
        if (mail.getDate() != null) {
            date = CommonUtils.formatDisplayTime(mail.getDate());
        }
        templateHtml = templateHtml.replace("<!--MAIL_SENDE_R-->", from);
        templateHtml = templateHtml.replace("<!--MAIL_RE_CEIVE_DATE-->", date);
        // The body is inserted as is, without escaping, so it stays HTML.
        templateHtml = templateHtml.replace("<!--REF_ER_ENCE_BOD_Y-->", body);
        return templateHtml;
    }

    public String buildDetailPage(String quotedHtml) {
        if (quotedHtml == null) {
            quotedHtml = "";
        }
        String htmlPath = MailApp.webBasePath + File.separator + "detail.html";
        String html = CommonUtils.readFileText(new File(htmlPath), "UTF-8");
        // Returns an empty string when the template cannot be read; otherwise the marker comment
        // is replaced with the given HTML.
        return html != null ? html.replace("<!--CON-TEN-T-->", quotedHtml) : "";
    }

    /**
     * Fetches the DAO from the app session on first use and caches it in messageDao.
     */
    public GDMessageDao getMessageDao() {
        if (messageDao == null) {
            DaoSession s = MailApp.getInstance().daoSession;
            messageDao = s.getGDMessageDao();
        }
        return messageDao;
    }

    /**
     * Return accountId for matched address of accounts if found, otherwise null.
     */
    public final Long findMatchingAccountId(@NonNull List<GDAddress> addresses, @NonNull List<GDAccount> accounts) {
        // Addresses are checked in list order and null entries or null emails are skipped. The
        // first address whose email exactly equals an account's email decides the result, and the
        // comparison is case-sensitive.
        for (GDAddress to : addresses) {
            String toAddress = to != null ? to.getEmail() : null;
            if (toAddress != null) {
                for (GDAccount account : accounts) {
                    if (toAddress.equals(account.getEmail()))
                        return account.getPkey();
                }

            }
        }
        return null;
    }

    // position: 0 收件人, 1 抄送, 2 密送
    public void addAddresses(GDMessage message, List<GDAddress> addresses, int position, boolean excludeSender) {
        if (addresses == null || addresses.size() == 0) {
            return;
        }

        // For to and cc the set starts with the addresses already on the message, so those are not
        // added twice. For bcc it starts empty, so only repeats within the input are dropped.
        Set<GDAddress> set = new HashSet<>();
        switch (position) {
            case 0:
                set.addAll(message.getMailTo());
                break;
            case 1:
                set.addAll(message.getCc());
                break;
            default:
                break;
        }
        ArrayList<GDJMessageAddress> list = new ArrayList<>();
        for (GDAddress address : addresses) {
            // With excludeSender set, addresses whose email equals the sending account's email are
            // skipped; this needs a sending account on the message.
            if (!set.contains(address) && (excludeSender ? !address.getEmail().equals(message.getSendByAccount().getEmail()) : true)) {
                set.add(address);
                GDJMessageAddress messageAddress = new GDJMessageAddress();
                list.add(messageAddress);
                messageAddress.setMessageId(message.getPkey());
                // Positions 0, 1 and 2 also append to the message's in-memory list, keeping it in
                // step with the inserted rows.
                switch (position) {
                    case 0:
                        messageAddress.setMailToId(address.getPkey());
                        message.getMailTo().add(address);
                        break;
                    case 1:
                        messageAddress.setCcId(address.getPkey());
                        message.getCc().add(address);
                        break;
                    case 2:
                        messageAddress.setBccId(address.getPkey());
                        message.getBcc().add(address);
                        break;
                    default:
                        break;
                }
            }
        }
        DaoSession s = MailApp.getInstance().daoSession;
        // Runs even when every address was filtered out, in which case the list is empty.
        s.getGDJMessageAddressDao().insertInTx(list);
    }


}
