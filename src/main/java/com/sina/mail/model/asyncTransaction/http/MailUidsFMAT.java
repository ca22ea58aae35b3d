/*
 * Requests a folder's list of mail ids from the mail web service, either for the whole folder or
 * for one uid window. The three-argument constructor leaves fromUid and toUid at -1 and the length
 * at 0, which selects the whole-folder request. The ranged constructor stores a window and a
 * length. resume() runs the chosen request on the shared task executor and passes the response or
 * error to the parent class.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.gson.FMMailUidList;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.umeng.analytics.MobclickAgent;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;

import retrofit2.Response;

public class MailUidsFMAT extends FreeMailRequest<FMMailUidList> {

    /**
     * Public so the completion callback can read back which window this task covered; both are -1
     * for the whole-folder form.
     */
    public final int fromUid, toUid;

    /**
     * mLength decides the request kind in resume(): any value above 0 means a windowed request.
     */
    private int mFid, mLength = 0;

    public MailUidsFMAT(TaskKey identifier, GDFolder folder, TaskCallback callback) {
        super(identifier, folder, callback, 1, false, true);

        mFid = folder.getFid();

        fromUid = -1;
        toUid = -1;
    }

    public MailUidsFMAT(TaskKey identifier, GDFolder folder, TaskCallback callback, int fromUid, int toUid, int length) {

        super(identifier, folder, callback, 1, false, true);

        this.mFid = folder.getFid();
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.mLength = length;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {

            @Override
            public void run() {

                try {

                    FMToken token = freeMailToken();

                    Response<FreeMailResponse<FMMailUidList>> call = null;

                    MobclickAgent.onEvent(MailApp.getInstance2(),"sync_sina", "加载UID列表-新浪");//用户行为统计

                    // Both branches ask for ascending order; only the windowed branch sends the
                    // bounds and the length.
                    if (mLength > 0)
                    {
                        String order = "asc";

                        call = FreeMailService.getInstance().getFreeMailApi()
                                .requestSegmentalFolderMids(token.getAccessToken(), mFid, true, fromUid, toUid, mLength, order)
                                .execute();
                    } else{

                        String order = "asc";

                        call = FreeMailService.getInstance().getFreeMailApi()
                                .requestFolderMids(token.getAccessToken(), mFid, true, order)
                                .execute();
                    }

                    doReport(call);

                } catch (Exception e) {
                    errorHandler(e);
                }

            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }

}
