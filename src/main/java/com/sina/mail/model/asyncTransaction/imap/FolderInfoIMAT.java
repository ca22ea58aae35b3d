/*
 * Reads the UIDNEXT, UIDVALIDITY and message count of this request's folder and reports them in a
 * FolderInfoBean. When resume runs, a background task opens the folder through getFolder(reOpen)
 * and checks cancellation. It then fills the bean and sends it with code 16. Listed exceptions go
 * to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import android.os.Message;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.imapbean.FolderInfoBean;
import com.sun.mail.imap.IMAPFolder;

import app.push.request.ImapRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import jakarta.mail.MessagingException;

import org.greenrobot.greendao.DaoException;

public class FolderInfoIMAT extends ImapRequest<FolderInfoBean> {


    /**
     * This flag is fixed at construction and passed unchanged to getFolder on each run.
     */
    private boolean reOpen;


    public FolderInfoIMAT(TaskKey identifier, GDFolder folder, boolean reOpen, TaskCallback responseCallback, boolean createFolderIfNone){

        super(identifier, folder, responseCallback, 1, createFolderIfNone, true);

        this.reOpen = reOpen;

    }
    


    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {


            @Override
            public void run() {

                try{

                    IMAPFolder iFolder = getFolder(reOpen);

                    // Cancellation is checked after the folder is opened, since that call may
                    // block. A canceled request reports AT_OPERATION_CANCELED and sends no data.
                    if(isCanceled()){
                        errorHandler(SMException.generateException(SMException.AT_OPERATION_CANCELED));
                        return;
                    }

                    FolderInfoBean data = new FolderInfoBean();

                    // Each getter can throw MessagingException, and a failure partway through
                    // discards the partly filled bean.
                    data.setUidNext(iFolder.getUIDNext());

                    data.setUidValidity(iFolder.getUIDValidity());

                    data.setMessageCount(iFolder.getMessageCount());



                    android.os.Message message = Message.obtain(handler, 16, data);

                    handler.sendMessage(message);

                } catch ( IllegalStateException | MessagingException | SMException | DaoException e){
                    errorHandler(e);
                }


            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }
}
