/*
 * Fetches a signature promotion for the current account and device, running the request on a
 * background executor and passing the response to doReport or any exception to errorHandler.
 * resume first runs the parent's resume, then builds the operation and hands it to the shared
 * executor.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.lib.common.async.TaskExecutorManager;
import com.sina.lib.common.async.TransactionCallback;
import com.sina.lib.common.async.TransactionDelegate;
import com.sina.lib.common.async.TransactionOperation;
import com.sina.mail.MailApp;
import com.sina.mail.framework.transaction.MailHttpTransaction;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.PromotionResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;
import com.sina.mail.util.ApiClientHolder;
import com.sina.mail.util.DeviceManager;

import retrofit2.Response;

public class SignatureAdFMAT extends MailHttpTransaction<PromotionResponse> {

    public SignatureAdFMAT(TransactionCallback callback, TransactionDelegate param) {
        super(callback, param, 1, true, true);
    }

    @Override
    public void resume() {
        super.resume();

        // The operation is stored in the inherited field before it is submitted.
        operation = new TransactionOperation() {
            @Override
            public void run() {
                try {
                    SinaMailDeviceID sIDI = DeviceManager.getInstance().getSinaMailDeviceID();
                    // execute() blocks until the response arrives, so this runs on the executor's
                    // thread rather than the caller's.
                    Response<FreeMailResponse<PromotionResponse>> response = ApiClientHolder.getInstance()
                            .getService().requestSignatureAd(MailApp.getInstance().getCurrentAccount(), sIDI.getDeviceId()).execute();
                    SignatureAdFMAT.this.doReport(response);
                } catch (Exception e) {
                    SignatureAdFMAT.this.errorHandler(e);
                }
            }
        };
        TaskExecutorManager.getInstance().getExecutor().execute(operation);
    }

}
