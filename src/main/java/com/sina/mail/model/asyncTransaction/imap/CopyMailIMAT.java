/*
 * Copies messages, given by UID, from this request's folder into another folder of the same
 * account on a background executor. The constructor stores the destination folder's key and the
 * UID array. When resume runs, it reloads the destination folder and the account, opens the
 * destination through ImapSessionManager, resolves each UID in the source folder and copies the
 * whole batch in one call. It then sends code 16. Any exception goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.gen.GDAccountDao;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.gen.GDFolderDao;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.imap.IMAPFolder;

import app.mail.net.ImapSessionManager;
import app.push.request.ImapRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import jakarta.mail.Message;

public class CopyMailIMAT extends ImapRequest {

    /**
     * Only the key is stored, and it is reloaded at run time so a folder deleted after
     * construction is caught before any server call.
     */
    private Long mDestFolderId;

    /**
     * The caller's array is stored without a copy, so any change the caller makes to it before the
     * run changes which messages are copied.
     */
    public final long[] uidArr;


    public CopyMailIMAT(TaskKey identifier, long[] uidArr, GDFolder srcFolder, GDFolder destFolder, TaskCallback responseCallback, boolean createFolderIfNone){
        super(identifier, srcFolder, responseCallback, 2, createFolderIfNone, true);

        mDestFolderId = destFolder.getPkey();

        this.uidArr = uidArr;
    }


    @Override
    public void resume() {
        super.resume();


        operation = new CancelableOperation() {

            @Override
            public void run() {

                try{

                    GDFolderDao folderDao = MailApp.getInstance2().daoSession.getGDFolderDao();

                    GDFolder destFolder = folderDao.load(mDestFolderId);

                    GDAccountDao accountDao = MailApp.getInstance2().daoSession.getGDAccountDao();

                    GDAccount account = accountDao.load(getAccountId());

                    // If either row is missing, nothing is opened or copied.
                    if(destFolder == null || account == null){
                        errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
                        return;
                    }

                    ImapSessionManager sm = ImapSessionManager.getInstance();


                    IMAPFolder destFolderS = sm.openFolder(destFolder.getPath(), account, false);

                    IMAPFolder folderS = getFolder();

                    Message[] msgArr = new Message[uidArr.length];

                    // msgArr keeps the order of uidArr, with one getMessageByUID call per UID.
                    for(int i=0; i<uidArr.length; i++){

                        msgArr[i] = folderS.getMessageByUID(uidArr[i]);
                    }

                    folderS.copyMessages(msgArr, destFolderS);

                    handler.sendMessage(android.os.Message.obtain(handler, 16, null));

                } catch (Exception e){
                    // The broad catch also covers DAO and runtime failures raised while opening or
                    // resolving folders.
                    errorHandler(e);
                }

            }
        };

        TaskManager.getInstance().executor.execute(operation);

    }


}
