/*
 * Adds or removes the read or star flag on a set of messages in one folder through the remote mail
 * API. The constructor records the message ids, the flag, the direction and the folder id.
 * resume() builds a CancelableOperation that fetches an access token, makes one synchronous
 * request and hands the response to doReport, then submits it to the shared TaskManager executor.
 * Any exception from the token lookup or from the call goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import java.util.List;

import retrofit2.Response;

/**
 * FreeMail协议: 添加/删除一个或者多个邮件的标记(星标/已读)
 */
public class AddOrRemoveFlagsFMAT extends FreeMailRequest<List> {

    private final List<String> mMidList;
    private boolean mDoAdd;
    private long mFlags;
    private int mFid;

    public AddOrRemoveFlagsFMAT(TaskKey baseKey, GDFolder gdFolder, List<String> midList, long flags, boolean doAdd, TaskCallback callback, boolean dup) {
        super(baseKey, gdFolder, callback, 1, dup, true);
        mMidList = midList;
        mFlags = flags;
        mDoAdd = doAdd;
        // The folder id is read once here, so the request uses the fid the folder had when the
        // task was constructed.
        mFid = gdFolder.getFid();
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {

            @Override
            public void run() {
                try {
                    FMToken fmToken = freeMailToken();
                    String accessToken = fmToken.getAccessToken();

                    Response<FreeMailResponse<List>> response;
                    // Only the value 1 selects the read flag; every other value, including 3 (1
                    // combined with another bit), sends a star-flag request.
                    if (mFlags == 1) {  // 已读
                        response = FreeMailService.getInstance().getFreeMailApi().requestSetReadFlag(accessToken, mFid, mDoAdd, mMidList).execute(); // sync call
                    } else {
                        response = FreeMailService.getInstance().getFreeMailApi().requestSetStarFlag(accessToken, mFid, mDoAdd, mMidList).execute(); // sync call
                    }

                    doReport(response);

                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };

        TaskManager.getInstance().executor.execute(operation);

    }
}
