/*
 * Asks the mail web service for the status of one order on an account. The task is tied to a
 * GDAccount rather than a folder. resume() runs the lookup on the shared task executor with a
 * fresh token and reports the response. On failure it both reports the error and writes a tagged
 * log line.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.freemail.FMOrderStatus;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.FreeMailService;
import app.mail.net.LogicLogger;
import app.push.request.FreeMailRequest;

import retrofit2.Response;

public class OrderStatusFMAT extends FreeMailRequest{

    public int mRequestTime = 1;
    /**
     * Order id, sent as-is in the status request.
     */
    public String mOrderId;

    public OrderStatusFMAT(TaskKey key, TaskCallback callback, String orderId, GDAccount gdAccount, int requestTime) {
        super(key, gdAccount, callback, 2, true, true);
        this.mOrderId = orderId;
        this.mRequestTime = requestTime;
    }

    @Override
    public void resume() {
        super.resume();

        operation =new CancelableOperation() {
            @Override
            public void run() {
                // The base operation's run() is invoked before the request is made.
                super.run();

                try {
                    FMToken token = freeMailToken();

                    Response<FreeMailResponse<FMOrderStatus>> call = FreeMailService.getInstance().getFreeMailApi()
                            .getOrderStatus(token.getAccessToken(),mOrderId)
                            .execute();

                    doReport(call);
                } catch (Exception e) {
                    errorHandler(e);
                    String errorMsg = " 错误信息： "+e;
                    // Logging comes after errorHandler and is tagged so order-status failures can
                    // be found in the log.
                    LogicLogger.getInstance().logTagged("OrderStatus","error:" + e.getMessage());
                }
            }
        };

        TaskManager.getInstance().executor.execute(operation);

    }
}
