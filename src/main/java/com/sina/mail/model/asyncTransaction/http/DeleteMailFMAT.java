/*
 * Deletes a set of messages from one folder on the mail service. The constructor keeps the message
 * ids, the local primary keys and the folder id. resume() builds an operation that gets an access
 * token and sends the folder id and ids in one synchronous requestDeleteMails call. It hands the
 * response to doReport, routes exceptions to errorHandler, and submits the operation to the
 * TaskManager executor.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.asyncTransaction.imap.IMultiOpreation;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * FreeMail接口: 删除邮件
 */
public class DeleteMailFMAT extends FreeMailRequest implements IMultiOpreation {
    public List<GDMessage> mMessageList = new ArrayList<>();
    private final List<String> mMidList;
    private int mFid;

    /**
     * Local primary keys of the affected messages. They are not sent to the server, and
     * getMessagePkList() returns this same list for the IMultiOpreation interface.
     */
    public final List<Long> messagePkList;

    public DeleteMailFMAT(TaskKey baseKey, GDFolder gdFolder, List<String> midList,
                          List<Long> messagePkList,
                          TaskCallback callback, boolean dup) {
        super(baseKey, gdFolder, callback, 1, dup, true);
        mMidList = midList;
        this.messagePkList = messagePkList;
        mFid = gdFolder.getFid();
    }

    @Override
    public List<Long> getMessagePkList() {
        return messagePkList;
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

                    Response<FreeMailResponse<List>> response = FreeMailService.getInstance().getFreeMailApi().requestDeleteMails(accessToken, mFid, mMidList).execute();
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
