/*
 * Fetches mail envelopes or flags for a set of messages in one folder from the mail web service.
 * The request type chosen at construction decides which call resume() makes on the shared task
 * executor. Envelope requests send either uids or mids, and flag requests send the uid list. For
 * envelopes, parseCompletionData() gathers each mail's from and to addresses into the response's
 * addressMap before returning it.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.gson.FMMail;
import com.sina.mail.model.dvo.gson.FMSegmentalMails;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MessagesFMAT extends FreeMailRequest<FMSegmentalMails> {

    public static final int TYPE_ENVELOPE = 1;
    public static final int TYPE_FLAGS = 2;

    /**
     * TYPE_ENVELOPE selects the envelope call; any other value, including TYPE_FLAGS, falls
     * through to the flags call in resume().
     */
    public int requestType = TYPE_ENVELOPE;

    public Long lastRequestMessageId;
    /**
     * Held by reference, so changes the caller makes to the list before resume() runs are seen by
     * the request.
     */
    private List<Long> mUidList;
    private List<String> mMidList;
    private int mFid;

    public MessagesFMAT(TaskKey identifier, GDFolder folder, List<Long> uidList, int type, TaskCallback callback, boolean autoResume) {
        super(identifier, folder, callback, 1, autoResume, true);

        requestType = type;
        mFid = folder.getFid();

        mUidList = uidList;
    }

    public MessagesFMAT(TaskKey identifier, GDFolder folder, List<Long> uidList, int type, List<String> midList, TaskCallback callback,
                        boolean autoResume)
    {
        super(identifier, folder, callback, 1, autoResume, true);

        requestType = type;
        mFid = folder.getFid();
        mUidList = uidList;
        mMidList = midList;

    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {

            @Override
            public void run() {

                try {

                    FMToken token = freeMailToken();

                    Response<FreeMailResponse<FMSegmentalMails>> call = null;

                    switch (requestType) {
                        case TYPE_ENVELOPE: {

                            MobclickAgent.onEvent(MailApp.getInstance2(), "envelope", "加载信封");//用户行为统计
                            List<String> mids = new ArrayList<>();
                            boolean isUid = true; //ids sent are uids rather than mids
                            // Uids take priority: the mid list is used only when the uid list is
                            // null or empty.
                            if (mUidList != null && mUidList.size() > 0) {
                                for (Long uid : mUidList) {
                                    // Entries of -1 are dropped. Comparing with an int literal
                                    // unboxes the Long, so the test is by value.
                                    if (uid != -1) {
                                        mids.add(String.valueOf(uid));
                                    }
                                }
                            } else if (mMidList != null && mMidList.size() > 0) {
                                // The mid list itself is sent, and isUid is set to false so the
                                // ids are marked as mids. If both lists are empty, an empty list
                                // is sent with isUid true.
                                mids = mMidList;
                                isUid = false;
                            }
                            call = FreeMailService.getInstance().getFreeMailApi()
                                    .requestMessagesByMid(token.getAccessToken(), mFid, mids, isUid)
                                    .execute();
                            break;
                        }

                        default:
                            // The flags call receives the uid list unfiltered, so -1 entries are
                            // not removed on this path.
                            call = FreeMailService.getInstance().getFreeMailApi()
                                    .requestFlagsByMid(token.getAccessToken(), mFid, mUidList, true)
                                    .execute();
                            break;
                    }

                    doReport(call);

                } catch (Exception e) {
                    errorHandler(e);
                }

            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }

    @Override
    public FMSegmentalMails parseCompletionData(Object responseDataObj) {

        FMSegmentalMails response = (FMSegmentalMails)responseDataObj;

        // Address merging happens only for envelope responses; flag responses are returned
        // untouched.
        if (requestType == TYPE_ENVELOPE) {

            //cache addresses
            for (FMMail mail : response.getMails()) {

                // Each mail's sender and every to address go into the response's shared
                // addressMap.
                CommonUtils.mergeAddress(response.addressMap, mail.getFrom());

                for (AddressBean address : mail.getTo()) {
                    CommonUtils.mergeAddress(response.addressMap, address);
                }
            }
        }

        // The response is returned directly, not through the parent's parseCompletionData as
        // MailDetailFMAT does.
        return response;
    }
}
