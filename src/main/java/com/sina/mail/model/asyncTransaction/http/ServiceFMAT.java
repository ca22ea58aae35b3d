/*
 * Requests the account's service information from the HTTP mail API with the current access token,
 * runs the request on the task executor and hands the response to doReport; any exception is
 * passed to errorHandler and logged.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.freemail.FMService;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.TaskKey;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.FreeMailRequest;
import app.mail.net.LogicLogger;
import app.task.TaskCallback;
import app.mail.net.FreeMailService;

import retrofit2.Response;

/**
 * get serveice
 *
 */
public class ServiceFMAT extends FreeMailRequest {

    public int mRequestTime;

    public ServiceFMAT(TaskKey identifier,
                       TaskCallback callback,
                       GDAccount account,
                       int requestTime) {
        super(identifier, account, callback, 2, true, true);
        this.mRequestTime = requestTime;
    }

    @Override
    public void resume() {
        // resume only builds and submits the operation; the request itself runs later on the
        // executor.
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                super.run();
                try {
                    // The token is fetched inside run, so each execution uses the token that is
                    // current at that moment.
                    String token = freeMailToken().getAccessToken();
                    retrofit2.Call<FreeMailResponse<FMService>> call = FreeMailService.getInstance().getFreeMailApi().getService(token);
                    Response response = call.execute();
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                    String erreo = " 错误信息： " + e;
                    LogicLogger.getInstance().logTagged("Service", "error:" + e.getMessage());
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
