/*
 * Checks that a stored email and password are accepted by the mail service by requesting an auth
 * token with them. resume() builds an operation that encrypts the credentials from the held
 * HttpConfig and sends them with the app id and callback URL in one synchronous requestAuth call.
 * It passes the FMToken response to doReport, sends any exception to errorHandler, and submits the
 * operation to the TaskManager executor.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;
import app.push.request.HttpConfigOwner;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import retrofit2.Response;

public class CheckServiceFMAT extends FreeMailRequest<FMToken> implements HttpConfigOwner {

    /**
     * Reachable directly and through getHttpConfig(), so code that holds the task as an
     * HttpConfigOwner can get the config being checked.
     */
    public final HttpConfig httpConfig;

    public CheckServiceFMAT(TaskKey baseKey, HttpConfig httpConfig, TaskCallback callback, boolean dup) {
        super(baseKey, callback, 1, dup, true);
        this.httpConfig = httpConfig;
    }

    @Override
    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {

            @Override
            public void run() {
                try {

                    String secretStr = FreeMailService.getInstance().encryptCredentials(httpConfig.getEmail(), httpConfig.getPassword());
                    Response<FreeMailResponse<FMToken>> response = FreeMailService.getInstance().getFreeMailApi().requestAuth(secretStr,
                            MailApp.getInstance().getAppId(), MailApp.getInstance().getCallbackUrl()).execute();
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };

        TaskManager.getInstance().executor.execute(operation);
    }

}
