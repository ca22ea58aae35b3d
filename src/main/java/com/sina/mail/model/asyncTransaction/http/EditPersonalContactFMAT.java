/*
 * Saves a personal contact to the server and mirrors it into the local contact table. A contact
 * with no uid is sent to the add endpoint, and one with a uid to the update endpoint. resume()
 * queues the call on the shared executor and hands the response to doReport. parseCompletionData,
 * overriding a base-class hook, then inserts or updates the local row to match.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dvo.gson.EditPersonalContactResp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.FreeMailRequest;
import app.mail.net.FreeMailService;

import retrofit2.Response;

public class EditPersonalContactFMAT extends FreeMailRequest<EditPersonalContactResp> {

    /**
     * Shared by both steps: run() reads its fields, and parseCompletionData may set its uid and
     * then stores it.
     */
    private GDContact contact;

    public EditPersonalContactFMAT(TaskKey key, GDAccount account, TaskCallback taskCallback, GDContact contact) {
        super(key, account, taskCallback, 1, true, true);
        this.contact = contact;
    }

    @Override
    public EditPersonalContactResp parseCompletionData(Object resp) {
        EditPersonalContactResp editPersonalContactResp = super.parseCompletionData(resp);
        // A null uid here means the add endpoint was used, so the server-assigned uid is copied in
        // before the insert; without that the local row would have no server id.
        if (contact.getUid() == null) {
            contact.setUid(editPersonalContactResp.getUid());
            MailApp.getInstance2().daoSession.getGDContactDao().insert(contact);
        } else {
            MailApp.getInstance2().daoSession.getGDContactDao().update(contact);
        }
        return editPersonalContactResp;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    String accessToken = freeMailToken().getAccessToken();
                    Response<FreeMailResponse<EditPersonalContactResp>> apiCall;
                    // The same null test as in parseCompletionData, so the endpoint chosen here
                    // and the local insert or update always agree.
                    Long uid = contact.getUid();
                    if (uid == null) {
                        apiCall = FreeMailService.getInstance().getFreeMailApi().requestAddContact(accessToken, contact.getDisplayName(),
                                contact.getEmail(), contact.getEmailBak(), contact.getCellPhone(), contact.getDescription()).execute();
                    } else {
                        apiCall = FreeMailService.getInstance().getFreeMailApi().requestUpdateContact(uid, accessToken, contact.getDisplayName(),
                                contact.getEmail(), contact.getEmailBak(), contact.getCellPhone(), contact.getDescription()).execute();
                    }
                    doReport(apiCall);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
