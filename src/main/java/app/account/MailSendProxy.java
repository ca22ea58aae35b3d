/*
 * Handles the results of mail-detail, send, draft-save and phone-verification tasks, and queues
 * those tasks. Each request method builds an identifier from a category string and a pkey, and
 * onATComplete and onATFault later match that category and post a LongEvent or EmailResultEvent.
 * The detail path stores addresses, attachment parts and tags once per message. It then rewrites
 * the html body when it holds attachments, writes the body file if it is absent, sets a sketch and
 * updates the message row. fillSendParams builds the request map for sending a message.
 */
package app.account;

import android.text.TextUtils;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.MailDetailFMAT;
import com.sina.mail.model.asyncTransaction.http.RequestVerifyCodeBySendMailFMAT;
import com.sina.mail.model.asyncTransaction.http.SendMailOrSaveDraftMessageAt;
import com.sina.mail.model.asyncTransaction.http.VerifyMobileBySendMailFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDJMessageTag;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMAttachment;
import com.sina.mail.model.dvo.gson.FMMailDetail;
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone;
import com.sina.mail.model.dvo.imapbean.AddressBean;
import com.sina.mail.model.proxy.AddressProxy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import app.common.util.CoroutineUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import mail.netdisk.body.AttachmentParser;
import mail.netdisk.body.BodyAttachmentRenderer;
import mail.netdisk.body.NetFileBodyPartHelper;

import app.event.EmailResultEvent;
import app.event.LongEvent;
import app.mail.net.LogicLogger;
import app.util.common.CommonUtils;
import app.task.BaseTask;
import app.task.TaskKey;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.nodes.Document;

public class MailSendProxy extends MessageManager {

    public static volatile MailSendProxy instance;
    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the lock is taken only while the instance is still null.
     */
    public static MailSendProxy getInstance(){
        if (instance == null){
            synchronized (MailSendProxy.class){
                if (instance == null)
                    instance = new MailSendProxy();
            }
        }
        return instance;
    }

    @Override
    public void onATComplete(BaseTask task) {

        TaskKey identifier = task.identifier;
        switch (identifier.category){
            case "requestMailDetail": {
                MailDetailFMAT at = (MailDetailFMAT)task;
                // When the message row is missing, nothing is stored, but a
                // bodyRequestCompleteEvent is still posted with a false flag.
                GDMessage mail = getMessageDao().load(at.messageId);
                if (mail != null){
                    FMMailDetail mailDetail = at.getResult();
                    // Address, attachment and tag rows are added only on the first detail response
                    // for a message, so a repeated request does not insert them twice. The body
                    // handling further down runs on every response.
                    if (!mail.getDetailRequested()) {
                        mail.setDetailRequested(true);

                        // The returned map is keyed by address identifier, and each bean below is
                        // matched through getsm_identifier.
                        HashMap<String, GDAddress> addressMap = AddressProxy.getInstance().saveAddressBeans(mailDetail.addressMap);

                        // Every join row links the message to one address in a single role:
                        // reply-to, cc, bcc or mail-to, set by the matching setter.
                        ArrayList<GDJMessageAddress> messageAddresses = new ArrayList<>();
                        List<AddressBean> replyTos = mailDetail.getReplyto();
                        for (AddressBean addressBean : replyTos) {
                            GDAddress address = addressMap.get(addressBean.getsm_identifier());
                            GDJMessageAddress messageAddress = new GDJMessageAddress();
                            messageAddress.setMessageId(mail.getPkey());
                            messageAddress.setReplyToId(address.getPkey());
                            messageAddresses.add(messageAddress);
                        }
                        List<AddressBean> ccs = mailDetail.getCc();
                        for (AddressBean addressBean : ccs) {
                            GDAddress address = addressMap.get(addressBean.getsm_identifier());
                            GDJMessageAddress messageAddress = new GDJMessageAddress();
                            messageAddress.setMessageId(mail.getPkey());
                            messageAddress.setCcId(address.getPkey());
                            messageAddresses.add(messageAddress);
                        }
                        List<AddressBean> bccs = mailDetail.getBcc();
                        for (AddressBean addressBean : bccs) {
                            GDAddress address = addressMap.get(addressBean.getsm_identifier());
                            GDJMessageAddress messageAddress = new GDJMessageAddress();
                            messageAddress.setMessageId(mail.getPkey());
                            messageAddress.setBccId(address.getPkey());
                            messageAddresses.add(messageAddress);
                        }


                        //注意！！！！这里永远不要接收sender中包含不合理的地址
                        AddressBean senderBean = mailDetail.getSender();
                        // If the sender's identifier is not in the saved map, the message keeps
                        // its current sender id.
                        if (senderBean != null && !TextUtils.isEmpty(senderBean.getEmail()) && !"unrecognized@domain.com".equals(senderBean.getEmail())) {
                            GDAddress senderAddress = addressMap.get(senderBean.getsm_identifier());
                            if (senderAddress != null){
                                mail.setSenderId(senderAddress.getPkey());
                            }
                        }

                        // Add the mail-to addresses that are not stored for this message yet
                        try {
                            List<GDAddress> gdMailTos = MailApp.getInstance().daoSession.getGDAddressDao()._queryGDMessage_MailTo(mail.getPkey());
                            // Mail-to rows are added only when the stored count differs from the
                            // count in the detail, for example 2 stored and 3 returned; then only
                            // the identifiers not yet stored get a row. With equal counts nothing
                            // is added. Any exception in this block is logged, and the other join
                            // rows are still inserted.
                            if (gdMailTos != null && mailDetail.getTo() != null && gdMailTos.size() != mailDetail.getTo().size()) {

                                // Stored recipients are compared by identifier, and null entries
                                // are skipped.
                                List<String> gdMailToEmails = new ArrayList<>();
                                for (GDAddress gdMailTo : gdMailTos) {
                                    if(gdMailTo != null){
                                        gdMailToEmails.add(gdMailTo.getIdentifier());
                                    }
                                }

                                for (AddressBean addressBean : mailDetail.getTo()) {
                                    if (!gdMailToEmails.contains(addressBean.getsm_identifier())) {
                                        GDAddress address = addressMap.get(addressBean.getsm_identifier());
                                        GDJMessageAddress messageAddress = new GDJMessageAddress();
                                        messageAddress.setMessageId(mail.getPkey());
                                        messageAddress.setMailToId(address.getPkey());
                                        messageAddresses.add(messageAddress);
                                    }
                                }
                            }
                        }catch (Exception e){
                            LogicLogger.getInstance().logTagged("FreeMailProxy","filter mail to address error: "+e.getMessage());
                        }


                        // All collected join rows are written in one transaction, after the sender
                        // and mail-to steps have run.
                        MailApp.getInstance().daoSession.getGDJMessageAddressDao().insertInTx(messageAddresses);

                        ArrayList<GDBodyPart> bodyParts = new ArrayList<>();
                        List<FMAttachment> attachmentList = mailDetail.getAtt();
                        for (FMAttachment attachment : attachmentList) {
                            // Each attachment becomes a body part tied to the message's pkey,
                            // relative path and date, and the attachment's fields are then copied
                            // onto it.
                            GDBodyPart bodyPart = GDBodyPart.generateBodyPart(attachment.getName(), mail.getPkey(), mail.getRelativePath(), mail.getDate());
                            bodyPart.setType("attachmentBodyPart");
                            CommonUtils.copyProperties(attachment, bodyPart, false);
                            bodyParts.add(bodyPart);
                        }

                        MailApp.getInstance().daoSession.getGDBodyPartDao().insertInTx(bodyParts);

                        ArrayList<GDJMessageTag> messageTags = new ArrayList<>();
                        List<Integer> tags = mailDetail.getTags();
                        for (Integer tag : tags) {
                            // Each tag number is widened from Integer to long to build the
                            // message-tag join row.
                            GDJMessageTag messageTag = new GDJMessageTag(null, mail.getPkey(), (long) tag);
                            messageTags.add(messageTag);
                        }
                        MailApp.getInstance().daoSession.getGDJMessageTagDao().insertInTx(messageTags);
                    }


                    File bodyFile = new File(mail.getAbsoluteBodyFilePath());
                    String body = mailDetail.getBody();
                    // A null body is treated as empty, so parsing, writing and the sketch all work
                    // on a string.
                    if (body == null)
                        body = "";
                    AttachmentParser parser = new AttachmentParser();
                    SMLogger.getInstance().logDebug("BodyAttHtmlParse", "parseHtml -> start");
                    // Attachments found in the html body, and the body html to use when there are any
                    Pair<List, String> parseBodyAttResult;
                    try {
                        // When the parser finds attachments in the html, the parsed document's
                        // body html becomes the candidate body. Otherwise the body text stays as
                        // it was received.
                        Document document = CoroutineUtils.parseHtml(body);
                        List attachments = parser.parseAttachments(document);
                        if (!attachments.isEmpty()) {
                            parseBodyAttResult = new Pair<>(attachments, document.body().html());
                        } else {
                            parseBodyAttResult = new Pair<>(kotlin.collections.CollectionsKt.emptyList(), body);
                        }
                    } catch (Throwable e) {
                        SMLogger.getInstance().logThrowable("BodyAttHtmlParse", e);
                        try {
                            UMCrash.generateCustomLog(e, "BodyAttHtmlParse");
                        } catch (Throwable ignored) {
                        }
                        e.getMessage();
                        parseBodyAttResult = new Pair<>(kotlin.collections.CollectionsKt.emptyList(), body);
                    }
                    // The rewritten html replaces the body only when attachments were found.
                    // Without MessageParsedBodyAtt, body parts are created first and the body is
                    // replaced only if that succeeds. With the flag set, the body is replaced directly.
                    if (parseBodyAttResult.getFirst().size() > 0){
                        if (!mail.hasFlag(GDMessage.MessageParsedBodyAtt)){
                            // Creates the body parts and reports whether that worked; only on
                            // success does the rewritten html replace the body.
                            boolean creatIsOK = new NetFileBodyPartHelper().createBodyParts(mail,parseBodyAttResult.getFirst(),null);
                            SMLogger.getInstance().logDebug("bodyAttParse","body是否创建附件成功:"+creatIsOK);
                            if (creatIsOK)
                                body = parseBodyAttResult.getSecond();
                        }else{
                            body = parseBodyAttResult.getSecond();
                        }
                    }

                    try{
                        // The body file is written only when it does not exist yet, so an existing
                        // file keeps its content even when the body was rewritten above.
                        if (!bodyFile.exists()){
                            CommonUtils.ensureParentDir(bodyFile);

                            try (FileWriter fileWriter = new FileWriter(bodyFile)) {
                                //存body
                                fileWriter.write(body);
                            }
                        }



                        // Plain text is taken from the final body; more than 10000 characters
                        // picks the first analytics event and anything else picks the second.
                        final String bodyText = CoroutineUtils.parseHtml(body).text();
                        if (bodyText.length() > 10000) {
                            MobclickAgent.onEvent(MailApp.getInstance(), "writemail_mailcontent_over_1w");
                        } else {
                            MobclickAgent.onEvent(MailApp.getInstance(), "writemail_mailcontent_notover_1w");
                        }
                        if (mail.getSketch() == null) {
                            // The sketch is set only when none exists. For text longer than 200
                            // characters, substring(0, 199) keeps the first 199: a 250-character
                            // text gives 199, while a text of exactly 200 is kept whole.
                            mail.setSketch(bodyText.length() > 200 ? bodyText.substring(0, 199) : bodyText);
                        }
                    }catch(final SMException | IOException | RuntimeException e){
                        e.printStackTrace();
                    }

                    getMessageDao().update(mail);
                }
                // The success flag shows only whether the message row was found, not whether the
                // body parts were stored.
                LongEvent event = new LongEvent("bodyRequestCompleteEvent", at.messageId, (mail!=null?true:false), null);
                EventBus.getDefault().post(event);

                break;
            }
            case "saveDraftMail": {
                SendMailOrSaveDraftMessageAt at = (SendMailOrSaveDraftMessageAt)task;
                // A draft save that completes reports success for the message pkey taken from the
                // task.
                LongEvent event = new LongEvent("appendCompleteEvent", at.messagePkey, true, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "sendMailAPI": {
                SendMailOrSaveDraftMessageAt at = (SendMailOrSaveDraftMessageAt)task;
                LongEvent event = new LongEvent("sendCompleteEvent", at.messagePkey, true, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "VerifyMobileBySendMail":{
                String username = identifier.getFeature(); //携带用户名
                // On success this category posts no payload, while requestVerifyCode below passes
                // the parsed FMSmsValidatePhone result.
                EmailResultEvent event = new EmailResultEvent("requestVerifyPhone", true, null, username);
                EventBus.getDefault().post(event);
                break;

            }
            case "requestVerifyMobileCode":{
                FMSmsValidatePhone result = (FMSmsValidatePhone)task.getResult();
                String username = identifier.getFeature(); //携带用户名
                EmailResultEvent event = new EmailResultEvent("requestVerifyCode", true, result, username);
                EventBus.getDefault().post(event);
                break;
            }
            default:
                break;
        }
        // The parent runs after this class has posted its event, for every category.
        super.onATComplete(task);
    }

    @Override
    public boolean onATFault(BaseTask task, Exception error) {
        // The parent gets the first chance to handle the fault; when it returns true, no event is
        // posted here. This method itself returns true in every case.
        if (super.onATFault(task, error)) return true;
        TaskKey identifier = task.identifier;
        switch (identifier.category){
            case "sendMailAPI": {
                SendMailOrSaveDraftMessageAt at = (SendMailOrSaveDraftMessageAt)task;
                LongEvent event = new LongEvent("sendCompleteEvent", at.messagePkey, false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "saveDraftMail": {
                SendMailOrSaveDraftMessageAt at = (SendMailOrSaveDraftMessageAt)task;
                LongEvent event = new LongEvent("appendCompleteEvent", at.messagePkey, false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "requestMailDetail": {
                MailDetailFMAT at = (MailDetailFMAT)task;
                // A failed detail request posts a null error, unlike the send and draft cases,
                // which pass the exception on.
                LongEvent event = new LongEvent("bodyRequestCompleteEvent", at.messageId, false, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "VerifyMobileBySendMail":{
                String username = identifier.getFeature(); //携带用户名
                EmailResultEvent event = new EmailResultEvent("requestVerifyPhone", false, error, username);
                EventBus.getDefault().post(event);
                break;
            }
            case "requestVerifyMobileCode":{
                String username = identifier.getFeature(); //携带用户名
                EmailResultEvent event = new EmailResultEvent("requestVerifyCode", false, error, username);
                EventBus.getDefault().post(event);
                break;
            }
            default:
                break;
        }
        return true;
    }


    /**
     * Fills params with the token, sender, comma-joined recipient lists, subject and rendered
     * body. It adds draft_mid and forward_mid only under the conditions below.
     */
    public void fillSendParams(GDMessage message, String accessToken, Map params){

        StringBuilder mailToBuilder = new StringBuilder();
        StringBuilder ccBuilder = new StringBuilder();
        StringBuilder bccBuilder = new StringBuilder();

        // A comma follows every address, and the last one is trimmed off when the params are
        // filled.
        for(GDAddress address : message.getMailTo()){
            mailToBuilder.append(address.getEmail());
            mailToBuilder.append(",");
        }
        for(GDAddress address : message.getCc()){
            ccBuilder.append(address.getEmail());
            ccBuilder.append(",");
        }
        for(GDAddress address : message.getBcc()){
            bccBuilder.append(address.getEmail());
            bccBuilder.append(",");
        }

        // The sender defaults to the message's from address; the meeting-forward case below can
        // replace it.
        String fromAddress = message.getFrom().getEmail();
        boolean isAccountICalendar = false;
        // With MessageMeetingForward, a calendar that has an organizer email and a body part, and
        // a forward mid, the organizer becomes the from address and forward_mid is sent.
        if (message.hasFlag(GDMessage.MessageMeetingForward)){
            GDICalendar calendar = message.getICalendar();
            // All four conditions must hold: a calendar, an organizer email, a calendar body part
            // and a forward mid. If any is missing, the plain from address is kept.
            if (calendar != null && !TextUtils.isEmpty(calendar.getOrganizerEmail()) && calendar.getBodyPart() != null && !TextUtils.isEmpty(message.getForwardMid())){
                isAccountICalendar = true;
                fromAddress = calendar.getOrganizerEmail();
            }
        }

        String mailBody = message.bodyText();
        // Attachments are rendered into the body text, and a null body is rendered as an empty
        // string.
        String formattedBody = new BodyAttachmentRenderer().renderAttachments(message, mailBody != null ? mailBody : "");

        params.put("access_token", accessToken);
        params.put("from", fromAddress);
        params.put("to", mailToBuilder.length() > 1 ? mailToBuilder.substring(0, mailToBuilder.length() - 1) : "");
        params.put("cc", ccBuilder.length() > 1 ? ccBuilder.substring(0, ccBuilder.length() - 1) : "");
        params.put("bcc", bccBuilder.length() > 1 ? bccBuilder.substring(0, bccBuilder.length() - 1) : "");
        params.put("subject", message.getSubject());
        params.put("body",formattedBody);

        GDMessage sourceMail = message.getSourceMail();
        // draft_mid is sent only when the source mail sits in a folder whose standard type is
        // drafts.
        if (sourceMail != null && sourceMail.getFolder() != null && "drafts".equals(sourceMail.getFolder().getStandardType())){
            params.put("draft_mid",sourceMail.getMid());
        }

        // forward_mid goes out only in the meeting-forward case, where the organizer has replaced
        // the from address.
        if (isAccountICalendar && !TextUtils.isEmpty(message.getForwardMid())){
            params.put("forward_mid",message.getForwardMid());
        }
    }

    @Override
    public void updateStatus(GDMessage message, boolean isDraft) {
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI"," send ");
        // Queues the send task under the category sendMailAPI, whose result is posted as
        // sendCompleteEvent. isDraft is passed through, and the last flag is false here but true
        // in moveToFolder.
        SMEntityIdentifier mailIdentifier = new SMEntityIdentifier("sendMailAPI", message.getPkey(), null);
        execute2(new SendMailOrSaveDraftMessageAt(mailIdentifier,message.getSendByAccount(),message,this,isDraft, false));
    }

    @Override
    public void send(GDMessage message) {
        // Despite its name, this queues a detail request for the message; the result is handled in
        // the requestMailDetail case.
        SMEntityIdentifier mailIdentifier = new SMEntityIdentifier("requestMailDetail", message.getPkey(), null);
        execute2(new MailDetailFMAT(mailIdentifier,message,this,true));
    }

    @Override
    public void moveToFolder(GDMessage message,GDFolder to, boolean isCreateMailEvenIfExist) {
        // Queues a draft save under saveDraftMail, and completion is reported as
        // appendCompleteEvent. isCreateMailEvenIfExist fills the same argument slot that isDraft
        // fills in updateStatus.
        SMEntityIdentifier mailIdentifier = new SMEntityIdentifier("saveDraftMail", message.getPkey(), null);
        execute2(new SendMailOrSaveDraftMessageAt(mailIdentifier,message.getSendByAccount(),message,this,isCreateMailEvenIfExist,true));
    }

    /**
     * 请求手机验证码
     */
    @Override
    public void onAccountSelected(GDAccount account, String pwd) {
        // The identifier carries the account pkey and email, and the password goes to the
        // verify-code request.
        SMEntityIdentifier identifier = new SMEntityIdentifier("requestVerifyMobileCode",account.getPkey(),account.getEmail());
        execute2(new RequestVerifyCodeBySendMailFMAT(pwd,account,identifier,this));
    }

    /**
     * 申请验证手机号
     */
    @Override
    public void onAccountInfo(GDAccount account, String tel, String token) {
        SMEntityIdentifier identifier = new SMEntityIdentifier("VerifyMobileBySendMail",account.getPkey(),account.getEmail());
        // The phone number and token go to the verification task, and the result is handled under
        // VerifyMobileBySendMail.
        execute2(new VerifyMobileBySendMailFMAT(tel, token, account, identifier,this));
    }
}
