/*
 * Deletes one contact on the mail service and then removes it from the local database. resume()
 * sends requestDeleteContact with an access token and the contact's uid in one synchronous call
 * and passes the response to doReport. The local row is deleted in completeHandler, so it is
 * removed only when that handler is invoked.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;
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
 * FreeMail协议：删除一个联系人
 */
public class DeleteContactFMAT extends FreeMailRequest<FreeMailResponse> {

    private GDContact contact;

    public DeleteContactFMAT(TaskKey baseKey, GDAccount gdAccount, TaskCallback callback, GDContact contact){
        super(baseKey,gdAccount,callback,1,true,true);
        this.contact = contact;
    }

    @Override
    public void completeHandler(Object arg) {
        // The DAO delete runs before super.completeHandler, so the contact is already gone from
        // the local store when the parent's completion handling runs.
        MailApp.getInstance().daoSession.getGDContactDao().delete(contact);
        super.completeHandler(arg);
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
                    Response<FreeMailResponse> response = FreeMailService.getInstance().getFreeMailApi().requestDeleteContact(accessToken, contact.getUid()).execute();
                    doReport(response);
                }catch (Exception e){
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
