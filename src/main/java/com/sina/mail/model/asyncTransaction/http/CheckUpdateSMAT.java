/*
 * Asks the mail service whether a newer app version exists. resume() builds an operation that
 * sends the app id in one synchronous requestCheckUpdate call and passes the SinaMailAPPVersion
 * response to doReport, then queues it on the TaskManager executor; exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaMailAPPVersion;

import app.mail.net.FreeMailService;
import app.push.request.SinaMailRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import retrofit2.Response;

/**
 * 邮件服务协议：检查是否有新版本
 */
public class CheckUpdateSMAT extends SinaMailRequest<SinaMailAPPVersion> {

    public CheckUpdateSMAT(TaskKey baseKey, TaskCallback callback) {
        super(baseKey, callback, 1, true, true);
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    String appId = MailApp.getInstance().getAppId();
                    // The request carries no access token and goes through getMailApi() rather
                    // than the getFreeMailApi() used by the other requests in this package.
                    Response<FreeMailResponse<SinaMailAPPVersion>> response = FreeMailService.getInstance().getMailApi().requestCheckUpdate(appId, false).execute(); // sync call
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
