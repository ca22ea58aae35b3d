/*
 * Moves a set of messages from one folder to another through the mail web service. The constructor
 * records the source and target server folder ids, the mids to move, the target folder's local key
 * and the local message keys. getMessagePkList() exposes those keys through IMultiOpreation.
 * resume() runs the move on the shared task executor and passes the response or error to the
 * parent class.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.asyncTransaction.imap.IMultiOpreation;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MoveMailFMAT extends FreeMailRequest implements IMultiOpreation {

    private final List<String> mMidList;
    /**
     * Local primary key of the target folder. It is distinct from mToFid, which is the server
     * folder id sent in the request.
     */
    public final Long destFolderId;
    public final List<Long> messagePkList;

    public List<GDMessage> mMessageList = new ArrayList<>();
    private int mFid, mToFid;
    public boolean supportDelayMove = false;

    public MoveMailFMAT(TaskKey identifier, GDFolder fromFolder, GDFolder toFolder, List<String> midList, List<Long> messagePkList, TaskCallback callback)
    {
        // The task is registered against the source folder.
        super(identifier, fromFolder, callback, 1, true, true);

        destFolderId = toFolder.getPkey();
        this.messagePkList = messagePkList;

        mMidList = midList;

        mFid = fromFolder.getFid();
        mToFid = toFolder.getFid();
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
                    FMToken token = freeMailToken();

                    // Only mids and server folder ids go into the request; the local keys are not
                    // sent.
                    Response<FreeMailResponse<List>> call = FreeMailService.getInstance().getFreeMailApi()
                            .requestMoveMailsTo(token.getAccessToken(),mFid, mToFid, mMidList)
                            .execute();

                    doReport(call);

                } catch (Exception e) {
                    errorHandler(e);
                }

            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }

}
