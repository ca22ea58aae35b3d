/*
 * Loads the full detail of one message from the mail web service and cleans it up before delivery.
 * The constructor captures the message's folder id, local key and mid. resume() runs the request
 * on the shared task executor and hands the response or any exception to the parent class.
 * parseCompletionData() gathers every recipient address, and the sender when usable, into the
 * detail's addressMap. It also gives each attachment a non-empty, slash-free name that is unique
 * within the message.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.text.TextUtils;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.gson.FMAttachment;
import com.sina.mail.model.dvo.gson.FMMailDetail;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.imapbean.AddressBean;
import com.umeng.analytics.MobclickAgent;

import app.util.common.CommonUtils;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import retrofit2.Response;

public class MailDetailFMAT extends FreeMailRequest<FMMailDetail> {

    /**
     * Local primary key of the message whose detail is loaded.
     */
    public final Long messageId;

    private int mFid, mFromUid = 0, mToUid = 0, mLength = 0;
    private String mMid;

    public MailDetailFMAT(TaskKey identifier, GDMessage message, TaskCallback callback, boolean autoResume) {
        super(identifier, message.getFolder(), callback, 1, autoResume, true);
        mFid = message.getFolder().getFid();

        messageId = message.getPkey();
        mMid = message.getMid();
    }

    @Override
    public void resume() {
        super.resume();

        // A new operation is built on each resume, so a resumed task issues a fresh request with a
        // fresh token.
        operation = new CancelableOperation() {

            @Override
            public void run() {

                try {

                    FMToken token = freeMailToken();

                    Response<FreeMailResponse<FMMailDetail>> call = null;

                    MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody", "加载邮件正文数");//用户行为统计
                    MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody_sina", "加载邮件正文数-新浪");

                    // execute() blocks until the response arrives, so the whole request runs
                    // inside the executor operation rather than on the calling thread.
                    call = FreeMailService.getInstance().getFreeMailApi()
                            .requestMessageDetail(token.getAccessToken(), mFid, mMid)
                            .execute();

                    // doReport receives the raw response; any exception before or during the call
                    // goes to errorHandler instead.
                    doReport(call);

                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }

    @Override
    public FMMailDetail parseCompletionData(Object responseDataObj) {

        FMMailDetail mailDetail = (FMMailDetail) responseDataObj;

        //cache addresses
        for (AddressBean address : mailDetail.getReplyto()) {
            // Reply-to, cc, bcc and to addresses are all merged into the same addressMap through
            // CommonUtils.mergeAddress.
            CommonUtils.mergeAddress(mailDetail.addressMap, address);
        }

        for (AddressBean address : mailDetail.getCc()) {
            CommonUtils.mergeAddress(mailDetail.addressMap, address);
        }

        for (AddressBean address : mailDetail.getBcc()) {
            CommonUtils.mergeAddress(mailDetail.addressMap, address);
        }

        for (AddressBean address : mailDetail.getTo()) {
            CommonUtils.mergeAddress(mailDetail.addressMap, address);
        }

        AddressBean sender = mailDetail.getSender();
        // The sender is skipped when it is missing, when its email is empty, or when it equals the
        // fixed placeholder address.
        if ((sender != null && !TextUtils.isEmpty(sender.getEmail())) && (!"unrecognized@domain.com".equals(sender.getEmail()))) {
            CommonUtils.mergeAddress(mailDetail.addressMap, sender);
        }

        //check and correct attachment name
        Set<String> att_name_set = new HashSet<>();
        // With no attachment list, the whole naming step is skipped.
        if (mailDetail.getAtt() != null) {
            int sn = 1;
            for (FMAttachment att : mailDetail.getAtt()) {

                String attName = att.getName();
                if (TextUtils.isEmpty(attName)) {
                    // Empty names get a fixed placeholder that has an extension, so the split at
                    // the last dot still yields a prefix and a suffix.
                    attName = "未命名.ukn";
                }
                // Slashes become underscores so the name carries no path separator.
                attName = attName.replace("/", "_");

                //重名处理
                if (att_name_set.contains(attName)) {

                    // A repeated name is split at its last dot and rebuilt with a counter before
                    // the extension. For example, a second "a.pdf" becomes "a_1.pdf". sn grows across
                    // all renamed attachments, not separately for each name.
                    int dot = attName.lastIndexOf('.');

                    // A name without a dot gets the counter at the end; for example, a second
                    // "readme" becomes "readme_1".
                    String prefix = (dot >= 0) ? attName.substring(0, dot) : attName;
                    String subfix = (dot >= 0) ? attName.substring(dot) : "";
                    attName = String.format(Locale.getDefault(), "%s_%d%s", prefix, sn, subfix);

                    att_name_set.add(attName);

                    att.setName(attName);
                    sn++;
                }

                // Runs for every attachment, so first-seen names are recorded too, and each name
                // is written back after the slash replacement.
                att_name_set.add(attName);
                att.setName(attName);

            }
        }

        // The cleaned detail is then passed on to the parent's parsing.
        return super.parseCompletionData(mailDetail);
    }

}
