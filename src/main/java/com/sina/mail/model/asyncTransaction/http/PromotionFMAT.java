/*
 * Fetches promotion info from the mail web service for this app and device. No account or folder
 * is attached and no token is requested. resume() sends the app id and the service's device id on
 * the shared task executor, then passes the response or error to the parent class.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.PromotionResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.FreeMailService;
import app.push.request.FreeMailRequest;

import retrofit2.Response;

public class PromotionFMAT extends FreeMailRequest<PromotionResponse>{


    public PromotionFMAT(TaskKey key, TaskCallback callback) {
        super(key,callback,1,true,true);
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {

                    // A failure to get the device id is caught below, the same way as a failed
                    // request.
                    SinaMailDeviceID deviceId = FreeMailService.getInstance().getDeviceId();
                    Response<FreeMailResponse<PromotionResponse>> call = FreeMailService.getInstance().getFreeMailApi()
                            .requestPromotionInfo(MailApp.getInstance2().getAppId(), deviceId.getDeviceId()).execute();

                    doReport(call);
                } catch (Exception e ){

                    errorHandler(e);
                }

            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
