/*
 * Sends a stored message or saves it as a draft through the HTTP mail API, uploading its local
 * attachments first. resume() queues one CancelableOperation that reloads the message by key and
 * sorts its attachment body parts into two groups: attachments already on the sender's server,
 * which are reused by content id, and local files, which appendMultipartBodyList and
 * getMultipartBody turn into multipart parts. isContinue then enforces the size, count and
 * recipient limits. Uploads go out through uploadAttachmentFile in batches of up to twenty;
 * isAttachmentContinue counts the returned ids and checkUploadIdSuccess confirms them.
 * buildAttIdsParam merges these ids with the reused ones for sendMail or saveDraftMail.
 * mUploadAttachmentLength and mUploadAttachmentCount are shared by these methods during one run
 * and reset at its start, and any exception ends the run through errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.FMMailAttFileUpload;
import com.sina.mail.model.dvo.FMMailMultipleAttFileUpload;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.util.common.CommonUtils;
import app.util.helpers.StringHelper;
import app.task.TaskKey;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.FreeMailRequest;
import app.account.AccountActionListener;
import app.account.SettingsMenuBuilder;
import app.account.MailSendProxy;
import app.mail.net.FreeMailService;
import app.mail.net.LogicLogger;
import app.task.TaskCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 发送邮件(还有发布日历邀请事件)
 *
 */
public class SendMailOrSaveDraftMessageAt extends FreeMailRequest {

    private static final String TAG = "发送邮件";
    /**
     * Ceiling on the attachment count that resume passes to isContinue, which includes reused
     * server attachments but not transfer-station or net-disk files.
     */
    private static final int MAX_ATT_COUNT = 100;
    /**
     * 50 << 20 is 50 × 1,048,576 = 52,428,800 bytes; isContinue compares it only with the summed
     * length of files queued for upload, so reused server attachments do not count against it.
     */
    private static final int MAX_ATTACHMENT_SIZE = 50 << 20; //最大允许的附件大小为50M
    /**
     * Batch size for upload requests and also the modulus of the form key suffix in
     * getMultipartBody, so keys restart at attfile with each batch.
     */
    private static final int MAX_ATTACHMENT_UPLOAD_COUNT = 20;
    /**
     * Limit on To, Cc and Bcc recipients together, applied by isContinue except for one exempt
     * domain.
     */
    private static final int MAX_RECEIVE_MAIL_COUNT = 24;
    /**
     * Total bytes of the files queued in the current run, added by getMultipartBody and reset in
     * resume.
     */
    private long mUploadAttachmentLength = 0;
    /**
     * Number of parts queued so far in this run; its value before the increment picks each part's
     * form key index.
     */
    private int mUploadAttachmentCount = 0;
    /**
     * Only the key is kept; the message itself is reloaded from the DAO when the task runs.
     */
    public final Long messagePkey;
    /**
     * When true the run ends in saveDraftMail, otherwise in sendMail.
     */
    private final boolean mSaveDraft;

    public SendMailOrSaveDraftMessageAt(TaskKey identifier,
                                        GDAccount account,
                                        GDMessage message,
                                        TaskCallback callback,
                                        boolean notificationEnable,
                                        boolean saveDraft) {
        super(identifier, account, callback, 32, true, true);
        this.messagePkey = message.getPkey();
        this.mSaveDraft = saveDraft;
    }

    /**
     * Queues one attachment. The compressed file path is used only for an image when the message
     * asks for compression, and the calendar method is passed on so that an invitation or a reply
     * gets its metadata entry. The counter is read before it is incremented, so the first part
     * gets index 0.
     */
    private void appendMultipartBodyList(List<MultipartBody.Part> multipartBodyList,
                                         GDMessage message,
                                         GDBodyPart bodyPart,
                                         Map<String, RequestBody> params) throws UnsupportedEncodingException {
        boolean compressImageAttachment = message.getCompressImageAttachment();
        String file = bodyPart.getAbsolutePath((bodyPart.isImage() && compressImageAttachment));
        GDICalendar iCalendar = message.getICalendar();
        String method = "";
        if (iCalendar != null) {
            method = iCalendar.getMethod();
        }
        MultipartBody.Part part = getMultipartBody(file, bodyPart.getMimeType(), mUploadAttachmentCount, params, method);
        multipartBodyList.add(part);
        mUploadAttachmentCount++;
    }

    /**
     * Joins the freshly uploaded ids and the reused server ids into one comma-separated list,
     * dropping one trailing comma from each. Example: attIds "a,b," becomes "a,b", then the
     * separator "," and existServerAttIds "c," without its comma are added, giving "a,b,c". With
     * attIds empty the result is just "c", because the separator is blank. If both are empty or
     * null the result is "".
     */
    @NonNull
    private String buildAttIdsParam(@Nullable String attIds, @Nullable String existServerAttIds) {
        if (TextUtils.isEmpty(attIds) && TextUtils.isEmpty(existServerAttIds)) {
            return "";
        }
        String response = "";
        if (!TextUtils.isEmpty(attIds)) {
            if (attIds.endsWith(",")) {
                int index = attIds.length() - 1;
                response = StringHelper.newStringBuilder(response).append(attIds.substring(0, index)).toString();
            } else {
                response = StringHelper.concatStrings(response, attIds);
            }
        }

        if (!TextUtils.isEmpty(existServerAttIds)) {
            String separator = TextUtils.isEmpty(response) ? "" : ",";
            if (existServerAttIds.endsWith(",")) {
                int index = existServerAttIds.length() - 1;
                response = StringHelper.concatPair(response, separator).append(existServerAttIds.substring(0, index)).toString();
            } else {
                response = StringHelper.concatThreeStrings(response, separator, existServerAttIds);
            }
        }
        return response;
    }


    /**
     * Returns "" for no ids, the same ids when the check passes with getR() of 0, and null
     * otherwise. On null, the task fails with an error.
     */
    private String checkUploadIdSuccess(GDMessage message, String token, String attIds) throws IOException {
        // The check goes to the sending account's stored download link with the token and the raw
        // id string. An HTTP failure, an empty body or a non-zero r all fall through to null.
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "checkUploadIdSuccess start ->  ids : " + attIds);
        // An empty id string, which occurs when every attachment was reused from the server, skips
        // the request and returns "", and resume treats that as passed.
        if (TextUtils.isEmpty(attIds)) {
            return "";
        }
        AccountActionListener.getInstance3();
        GDAccount sendByAccount = message.getSendByAccount();
        String requestAccountDownloadLink = SettingsMenuBuilder.getInstance().getStringPref(sendByAccount.getEmail(), "requestAccountDownloadLink");
        retrofit2.Call<?> call = FreeMailService.getInstance().getFreeMailApi().checkUploadSuccess(requestAccountDownloadLink, token, attIds, true);
        Response response = call.execute();
        if (response.isSuccessful()) {
            FreeMailResponse fr = (FreeMailResponse) response.body();
            if (fr != null && fr.getR() == 0) {
                return attIds;
            }
        }
        return null;
    }

    // "REPLY"对应参与者回复，"REQUEST"对应组织者邀请
    private RequestBody generateICalendarRequestBody(String method) {
        // Any other method gives null, including the empty string that is passed when the message
        // has no calendar, so no attmeta entry is added.
        RequestBody body = null;
        if ("REPLY".equals(method)) {
            body = RequestBody.create(MediaType.get("application/json"), "{\"method\":\"REPLY\", \"charset\":\"utf-8\"}");
        } else if ("REQUEST".equals(method)) {
            body = RequestBody.create(MediaType.get("application/json"), "{\"method\":\"REQUEST\"}");
        }
        return body;
    }

    /**
     * Builds one form-data file part and adds its size to the running total. The key suffix is
     * count modulo 20: count 0 gives attfile, 1 gives attfile1, 19 gives attfile19 and 20 gives
     * attfile again. This matches the part's position inside its batch, because resume splits
     * batches at multiples of 20.
     */
    private MultipartBody.Part getMultipartBody(String file, String mimeType, int count, Map<String, RequestBody> params, String method) throws UnsupportedEncodingException {
        int index = count % MAX_ATTACHMENT_UPLOAD_COUNT;
        File fileObject = new File(file);
        mUploadAttachmentLength += fileObject.length();
        // A blank or generic type is replaced by one guessed from the file itself.
        if (TextUtils.isEmpty(mimeType) || "application/octet-stream".equals(mimeType)) {
            mimeType = CommonUtils.getFileMimeType(fileObject);
        }
        MediaType mediaType = MediaType.parse(mimeType);
        RequestBody requestFile = RequestBody.create(fileObject, mediaType);
        // The name is URL-encoded as UTF-8, so a space becomes + and non-ASCII characters become
        // percent escapes.
        String fileName = URLEncoder.encode(fileObject.getName(), "UTF-8");
        // MultipartBody.Part is used to send also the actual file name
        String fileKey = "attfile";
        if (index != 0) fileKey = StringHelper.concatInt(fileKey, index);
        final MultipartBody.Part part = MultipartBody.Part.createFormData(fileKey, fileName, requestFile);
        // iCalendar
        RequestBody body = generateICalendarRequestBody(method);
        // Calendar metadata goes into the shared params map under attmeta, with the same suffix as
        // the file key, which pairs it with its file.
        if (body != null) {
            String metaKey = "attmeta";
            if (index != 0) metaKey = StringHelper.concatInt(metaKey, index);
            params.put(metaKey, body);
        }
        return part;
    }


    /**
     * Uploads one batch and returns its ids, or null on failure. A batch of one part uses the
     * single-file endpoint and returns the bare id. Larger batches return each non-empty id
     * followed by a comma, e.g. "x,y,", so the results of consecutive batches can be appended
     * without a separator.
     */
    private String uploadAttachmentFile(String requestAccountUploadLink,
                                        String token,
                                        List<MultipartBody.Part> sources,
                                        Map<String, RequestBody> params) throws IOException {
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "uploadAttachmentFile start bodyPartList.size():->" + sources.size());
        retrofit2.Call<FreeMailResponse<FMMailMultipleAttFileUpload>> multipleCall = null;
        retrofit2.Call<FreeMailResponse<FMMailAttFileUpload>> singleCall = null;
        try {
            if (sources.size() == 1) {
                singleCall = FreeMailService.getInstance().getUploadAttsApi().uploadMailAttFile
                (requestAccountUploadLink, token, sources, params);
            } else {
                multipleCall = FreeMailService.getInstance().getUploadAttsApi().uploadMultipleMailAttFile
                (requestAccountUploadLink, token, sources, params);
            }

            if (sources.size() == 1) {
                Response response = singleCall.execute();
                if (response.isSuccessful()) {
                    FreeMailResponse<FMMailAttFileUpload> fr = (FreeMailResponse) response.body();
                    if (fr != null && fr.getR() == 0) {
                        FMMailAttFileUpload upload = fr.getD();
                        if (upload != null && upload.getFile() != null) {
                            return upload.getFile().getId();
                        }
                    }
                }
                return null;
            } else {
                Response response = multipleCall.execute();
                if (response.isSuccessful()) {
                    FreeMailResponse<FMMailMultipleAttFileUpload> fr = (FreeMailResponse) response.body();
                    if (fr != null && fr.getR() == 0) {
                        List<FMMailMultipleAttFileUpload.FileBean> fileBeans = fr.getD().getFile();
                        StringBuilder ids = new StringBuilder();
                        if (fileBeans != null && fileBeans.size() > 0) {
                            for (FMMailMultipleAttFileUpload.FileBean fileBean : fileBeans) {
                                String id = fileBean.getId();
                                if (!TextUtils.isEmpty(id)) {
                                    ids.append(id).append(",");
                                }
                            }
                            // A successful response whose ids are all empty yields ""; a missing
                            // or empty file list falls through to the final null.
                            return TextUtils.isEmpty(ids) ? "" : ids.toString();
                        }
                    }
                }
            }
        } catch (OutOfMemoryError error) {
            String errorMessage = error.getMessage();
            LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "uploadAttachmentFile  OutOfMemoryError error -> :" + errorMessage);
            // Running out of memory while building or executing a request cancels whichever call
            // exists and returns null. IOExceptions are not caught here and propagate to the catch
            // in resume.
            if (singleCall != null) singleCall.cancel();
            if (multipleCall != null) multipleCall.cancel();
            return null;
        }
        return null;
    }

    /**
     * Checks that the uploads returned one id per queued part. For more than one part, the id
     * string is split on commas; Java's split drops the trailing empty entry, so "a,b,c," counts 3
     * and matches three parts. A single part only needs a non-empty id string.
     */
    private boolean isAttachmentContinue(StringBuilder attIds, List<MultipartBody.Part> bodyPartList) {
        if (TextUtils.isEmpty(attIds) || bodyPartList == null || bodyPartList.size() == 0) {
            LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "isAttachmentContinue  is empty");
            return false;
        }
        if (bodyPartList.size() > 1) {
            String idsArray = attIds.toString();
            String[] attIdArray = idsArray.split(",");
            LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "isAttachmentContinue  attIdArray.length:" + attIdArray.length);
            return bodyPartList.size() == attIdArray.length;
        } else {
            return true;
        }
    }

    /**
     * Applies the local limits in order (total upload size, then attachment count, then
     * recipients). The first breach is reported through errorHandler with a localized message and
     * the method returns false, so resume stops before any network call. attachmentCount is the
     * count passed in by resume, not mUploadAttachmentCount.
     */
    private boolean isContinue(GDMessage message, int attachmentCount) {
        //判断附件是否超过限制
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "isContinue  附件总大小：mAttachmentLength ：" + mUploadAttachmentLength);
        if (mUploadAttachmentLength > MAX_ATTACHMENT_SIZE) {
            SMException exception = SMException.generateException(SMException.SEND_MAIL_BY_API_LOCAL_OVER_LIMIT, MailApp.getInstance().getString(R.string.send_mail_attachment_over_limit, CommonUtils.formatFileSizeDecimal((double) MAX_ATTACHMENT_SIZE)), true);
            errorHandler(exception);
            return false;
        }

        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "isContinue  总的附件数量： ：" + attachmentCount);
        if (attachmentCount > MAX_ATT_COUNT) {
            SMException exception = SMException.generateException(SMException.SEND_MAIL_BY_API_LOCAL_OVER_LIMIT, MailApp.getInstance().getString(R.string.send_mail_attachment_max_count, MAX_ATT_COUNT), true);
            errorHandler(exception);
            return false;
        }

        //判断是否超过接收邮件人数限制
        int mailReceiverCount = message.getMailTo().size() + message.getCc().size() + message.getBcc().size();
        // The recipient limit is skipped for one domain; for all others, 25 recipients in total
        // fail while 24 pass.
        String domain = message.getSendByAccount().getDomain();
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "isContinue  收件人数量：receiveCount ：" + mailReceiverCount);
        if (!"vip.sina.com".equals(domain) && mailReceiverCount > MAX_RECEIVE_MAIL_COUNT) {
            SMException exception = SMException.generateException(SMException.SEND_MAIL_BY_API_LOCAL_OVER_LIMIT, MailApp.getInstance().getString(R.string.send_mail_max_receiver_count, MAX_RECEIVE_MAIL_COUNT), true);
            errorHandler(exception);
            return false;
        }
        return true;
    }

    /**
     * Fills the request fields from the message through MailSendProxy and asks for a sent copy
     * with the savesent header. The overload that carries attachment ids is used only when there
     * are ids. The response goes to doReport.
     */
    private void sendMail(GDMessage message, String token, String attIds) throws IOException {
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "sendMail start ->  attIds : " + attIds);

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, Boolean> headers = new HashMap<>();
        MailSendProxy.getInstance().fillSendParams(message, token, params);
        headers.put("savesent", true);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
        }


        retrofit2.Call<?> call;
        if (TextUtils.isEmpty(attIds)) {
            call = FreeMailService.getInstance().getFreeMailApi().sendMessage(params, headers);
        } else {
            call = FreeMailService.getInstance().getFreeMailApi().sendMessage(params, headers, attIds);
        }
        Response response = call.execute();
        doReport(response);
    }

    /**
     * Fills the fields the same way as sendMail, but uses an empty header map and the draft
     * endpoint.
     */
    private void saveDraftMail(GDMessage message, String token, @Nullable String attIds) throws IOException {
        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "saveDraftMail start ->  attIds : " + attIds);
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, Boolean> headers = new HashMap<String, Boolean>();
        MailSendProxy.getInstance().fillSendParams(message, token, params);

        retrofit2.Call<?> call;
        if (TextUtils.isEmpty(attIds)) {
            call = FreeMailService.getInstance().getFreeMailApi().saveDraftMessage(params, headers);
        } else {
            call = FreeMailService.getInstance().getFreeMailApi().saveDraftMessage(params, headers, attIds);
        }
        Response response = call.execute();
        doReport(response);
    }

    /**
     * Builds the work as a CancelableOperation and submits it to the shared executor, so uploading
     * and sending run off the calling thread.
     */
    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", "start messagePkey: " + messagePkey + " mSaveDraft : " + mSaveDraft);
                    // Loading by key reads the message as it is stored at the time the task runs.
                    GDMessage message = MailApp.getInstance().daoSession.getGDMessageDao().load(messagePkey);
                    AccountActionListener.getInstance3();
                    GDAccount sendByAccount = message.getSendByAccount();
                    String requestAccountUploadLink = SettingsMenuBuilder.getInstance().getStringPref(sendByAccount.getEmail(), "requestAccountUploadLink");
                    String token = freeMailToken().getAccessToken();

                    List<MultipartBody.Part> bodyPartList = new ArrayList<>();
                    Map<String, RequestBody> params = new HashMap<>();
                    // A set merges the message's own body parts with its referenced attachments,
                    // so a part that appears in both is queued once. HashSet iteration order is
                    // unspecified, so the upload order, and with it the form key indexes, does not
                    // follow either list.
                    HashSet<GDBodyPart> parts = new HashSet<>();
                    if (message.getBodyParts() != null) {
                        parts.addAll(message.getBodyParts());
                    }

                    if (message.getReferencedAttachments() != null) {
                        parts.addAll(message.getReferencedAttachments());
                    }

                    // Counters are reset so that a repeated run does not carry over totals from an
                    // earlier one.
                    mUploadAttachmentCount = 0;
                    mUploadAttachmentLength = 0;
                    // Collects the content ids of attachments already on this account's server,
                    // each followed by a comma, e.g. "c1,c2,".
                    StringBuilder bccAtt = null;
                    int uploadAttachmentCountExceptAC = 0;

                    for (GDBodyPart bodyPart : parts) {
                        // Only attachment parts are considered, and transfer-station or net-disk
                        // files are skipped before they are counted.
                        if (!bodyPart.getType().equals("attachmentBodyPart")) {
                            continue;
                        }
                        if (bodyPart.isTransferStationFile() || bodyPart.isNetDiskFile()) {
                            continue;
                        }
                        // The count is taken before the reuse check, so reused server attachments
                        // count toward the limit of 100 even though they add no bytes.
                        uploadAttachmentCountExceptAC++;
                        String contentId = bodyPart.getContentId();
                        Long messageId = bodyPart.getMessageId();
                        //有内容Id的是草稿附件回复引用附件引用的原始附件,附件同步过来的
                        if (!TextUtils.isEmpty(contentId) && null != messageId) {
                            //如果存在这个bodyPart那么就表示是同步的服务器附件
                            try {
                                // A part whose source message belongs to the sending account is
                                // referenced by its content id instead of being uploaded. If the
                                // lookup throws, the exception is ignored and the part is uploaded
                                // as a local file.
                                GDMessage gdMessage = MailApp.getInstance().daoSession.getGDMessageDao().load(messageId);
                                if (gdMessage != null) {
                                    GDAccount genBy = gdMessage.getFolder().getAccount();
                                    Long genPkey = genBy.getPkey();
                                    GDAccount sendBy = message.getSendByAccount();
                                    Long sendPkey = sendBy.getPkey();
                                    boolean isSameAccount = sendPkey.equals(genPkey);
                                    //如果是同一个邮箱账号来源,那么就表示原始附件是同步的服务器附件
                                    if (isSameAccount) {
                                        if (null == bccAtt) {
                                            bccAtt = new StringBuilder();
                                        }
                                        String bccAttIds = bccAtt.append(contentId).append(",").toString();
                                        bccAtt = new StringBuilder(bccAttIds);
                                        continue;
                                    }
                                }
                            } catch (Exception e) {
                                //这个异常不影响,只需要正常的发邮件即可
                            }

                        }
                        //需要添加到上传队列里
                        appendMultipartBodyList(bodyPartList, message, bodyPart, params);

                    }// for 循环结束所有的上传任务都已经加上去了.下面开始上传

                    long attSize = mUploadAttachmentLength / (1024 * 1024);
                    int attCount = mUploadAttachmentCount;
                    boolean isContinue = isContinue(message, uploadAttachmentCountExceptAC);
                    if (!isContinue) {
                        return;
                    }

                    // With no counted attachments, the message is sent or saved without any ids.
                    if (uploadAttachmentCountExceptAC == 0) { //如果没有要上传的附件;
                        if (mSaveDraft) {
                            saveDraftMail(message, token, null);
                        } else {
                            sendMail(message, token, null);
                        }
                    } else {
                        // bodyPartList can still be empty here when every counted attachment was
                        // reused. In that case no batch runs, the count check is skipped,
                        // checkUploadIdSuccess returns "" and the final ids are only the reused
                        // ones, e.g. "c1,c2".
                        StringBuilder uploadFileIds = new StringBuilder();
                        int bodyArraySize = bodyPartList.size();
                        int reqeustTime;
                        // The number of batches is the ceiling of parts divided by 20. For
                        // example, 45 parts give 2 + 1 = 3 requests covering indexes 0–19, 20–39
                        // and 40–44, while 40 parts give exactly 2.
                        if (bodyArraySize % MAX_ATTACHMENT_UPLOAD_COUNT == 0) {
                            reqeustTime = bodyArraySize / MAX_ATTACHMENT_UPLOAD_COUNT;
                        } else {
                            reqeustTime = bodyArraySize / MAX_ATTACHMENT_UPLOAD_COUNT + 1;
                        }
                        LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", " reqeustTime: " + reqeustTime);

                        List<MultipartBody.Part> uploadList = new ArrayList<>();
                        for (int requestIndex = 0; requestIndex < reqeustTime; requestIndex++) {
                            // With one batch the whole list is sent as it is; otherwise uploadList
                            // is cleared and refilled with the slice for each batch.
                            if (reqeustTime <= 1) {
                                uploadList = bodyPartList;
                            } else {
                                uploadList.clear();
                                int startInt = requestIndex * MAX_ATTACHMENT_UPLOAD_COUNT;
                                int endInt = Math.min(bodyPartList.size(), (requestIndex + 1) * MAX_ATTACHMENT_UPLOAD_COUNT);
                                for (int fileIndex = startInt; fileIndex < endInt; fileIndex++) {
                                    MultipartBody.Part body = bodyPartList.get(fileIndex);
                                    uploadList.add(body);
                                }
                            }
                            String singleRequestIds = uploadAttachmentFile(requestAccountUploadLink, token, uploadList, params);
                            // A failed batch adds nothing here; its missing ids are caught by the
                            // count check that follows the loop.
                            if (!TextUtils.isEmpty(singleRequestIds)) {
                                //每次请求返回的ids分别拼接
                                uploadFileIds.append(singleRequestIds);
                            }
                        }
                        /*验证所有上传的附件返回是否正确*/
                        if (bodyPartList.size() > 0 && !isAttachmentContinue(uploadFileIds, bodyPartList)) {
                            SMException exception = SMException.generateException
                                    (1000009, MailApp.getInstance().getString(R.string.send_mail_attachment_count_error), true);
                            errorHandler(exception);
                            return;
                        }

                        // The upload ids are verified with the server before sending. If
                        // verification is rejected, the task fails with an error.
                        String checkedIds = checkUploadIdSuccess(message, token, uploadFileIds.toString());
                        if (checkedIds == null) {
                            SMException exception = SMException.generateException
                                    (1000009, MailApp.getInstance().getString(R.string.send_mail_attachment_count_error), true);
                            errorHandler(exception);
                            return;
                        }
                        // The reused server ids come after the uploaded ones in the final list.
                        String attIds = buildAttIdsParam(checkedIds, (null != bccAtt ? bccAtt.toString() : null));
                        if (mSaveDraft) {
                            saveDraftMail(message, token, attIds);
                        } else {
                            sendMail(message, token, attIds);
                        }
                    }
                    LogicLogger.getInstance().logTagged("SendOrDraftMailAPI", " success");
                } catch (Exception e) {
                    LogicLogger.getInstance().logException("SendOrDraftMailAPI", e);
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }//end method resume;

}
