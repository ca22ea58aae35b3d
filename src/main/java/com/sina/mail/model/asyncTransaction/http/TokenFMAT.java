/*
 * Fetches the account's access token on the shared TaskManager executor and passes it to the
 * request's handler as a Message. A failure while fetching goes to errorHandler, while an empty
 * token posts nothing and raises no error.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.os.Message;
import android.text.TextUtils;

import com.sina.mail.model.dao.GDAccount;

import app.task.TaskKey;
import app.task.TaskCallback;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.FreeMailRequest;

public class TokenFMAT extends FreeMailRequest<String> {

    public TokenFMAT(TaskKey identifier, GDAccount account, TaskCallback taskCallback) {
        super(identifier, account, taskCallback, 1, true, true);
    }

    
    public String getEmail() {
        return this.account.getAccountName();
    }

    @Override 
    public void resume() {
        super.resume();
        // The operation is stored in the field before it is executed, so the base request keeps a
        // handle to it.
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    String accessToken = freeMailToken().getAccessToken();
                    // The token becomes the message's obj, and 16 is the what code.
                    if(!TextUtils.isEmpty(accessToken))
                        handler.sendMessage(Message.obtain(handler, 16, accessToken));
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }

}
