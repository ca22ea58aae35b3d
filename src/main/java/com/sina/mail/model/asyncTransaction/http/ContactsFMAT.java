/*
 * Fetches the contact list of an account from the mail service. resume() builds an operation that
 * gets an access token with freeMailToken(), makes one synchronous requestContacts call and passes
 * the FMContacts response to doReport, then submits it to the TaskManager executor. Any exception,
 * including a failed token lookup, is routed to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.FMContacts;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import retrofit2.Response;

/**
 * FreeMail协议:获取联系人列表
 */
public class ContactsFMAT extends FreeMailRequest<FMContacts> {

    private int mFid;

    public ContactsFMAT(TaskKey baseKey, GDAccount gdAccount, TaskCallback callback, boolean dup) {
        super(baseKey, gdAccount, callback, 1, dup, true);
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

                    // execute() is a blocking Retrofit call, so it holds the executor thread until
                    // the server answers or an exception is thrown.
                    Response<FreeMailResponse<FMContacts>> response = FreeMailService.getInstance().getFreeMailApi().requestContacts(accessToken).execute(); // sync call
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
