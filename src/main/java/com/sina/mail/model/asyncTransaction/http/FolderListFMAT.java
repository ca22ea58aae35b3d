/*
 * Fetches the account's folder list and decodes each folder's IMAP path from the modified UTF-7
 * mailbox encoding before the base class parses the list. resume() queues the request with the
 * access token on the shared executor and hands the response to doReport.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.FMFolder;
import com.sina.mail.model.dvo.gson.FMFolderList;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sun.mail.imap.protocol.BASE64MailboxDecoder;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.FreeMailRequest;
import app.mail.net.FreeMailService;

import retrofit2.Response;

public class FolderListFMAT extends FreeMailRequest<FMFolderList> {

    public FolderListFMAT(TaskKey taskKey, GDAccount account, TaskCallback callback) {
        super(taskKey, account, callback, 1, true, true);
    }

    @Override
    public FMFolderList parseCompletionData(Object objectResponse) {
        // Paths are decoded in place on the folder objects, so the list passed on carries readable
        // names.
        FMFolderList list = (FMFolderList) objectResponse;
        for (FMFolder folder : list.getFolderList()) {
            String oriImappath = folder.getImappath();
            // Folders without a path are left unchanged.
            if (oriImappath != null) {
                folder.setImappath(BASE64MailboxDecoder.decode(oriImappath));
            }
        }
        return super.parseCompletionData(list);
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    FMToken token = freeMailToken();
                    Response<FreeMailResponse<FMFolderList>> apiCall = FreeMailService.getInstance().getFreeMailApi().requestFolderList(token.getAccessToken(), 1).execute();
                    doReport(apiCall);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
