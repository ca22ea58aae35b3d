/*
 * Turns the completion or failure of the two recovery task categories into RecoveryEvents on the
 * default EventBus. Success events carry the task result, or for recoveryMessage the mid list, and
 * failures carry the exception.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.model.asyncTransaction.http.RequestRecoveryMessageFMAT;
import events.RecoveryEvent;

public final class RecoveryResultListener extends AsyncTransactionProxy<Object> {

    public static RecoveryResultListener instance;


    @Override
    public void onATComplete(@NonNull BaseTask task) {
        // Base bookkeeping runs before the event is posted. Categories other than the two below
        // post nothing.
        super.onATComplete(task);
        TaskKey identifier = task.identifier;
        switch (identifier.category) {
            case "deleteRecovery": {
                RecoveryEvent event = new RecoveryEvent("requestDeleteRecoveryList", true, task.getResult());
                EventBus.getDefault().post(event);
            }
            break;
            case "recoveryMessage": {
                // A recoveryMessage task must be a RequestRecoveryMessageFMAT, or this cast
                // throws.
                RequestRecoveryMessageFMAT op = (RequestRecoveryMessageFMAT) task;
                RecoveryEvent event = new RecoveryEvent("requestRecoveryMessage", true, op.getMidList());
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    @Override
    public boolean onATFault(@NonNull BaseTask operation, Exception fault) {
        // If the base class handles the fault, no event is posted.
        if (super.onATFault(operation, fault)) {
            return true;
        }
        TaskKey identifier = operation.identifier;
        switch (identifier.category) {

            case "deleteRecovery": {
                RecoveryEvent event = new RecoveryEvent("requestDeleteRecoveryList", false, fault);
                EventBus.getDefault().post(event);
            }
            break;
            case "recoveryMessage": {
                RecoveryEvent event = new RecoveryEvent("requestRecoveryMessage", false, fault);
                EventBus.getDefault().post(event);
            }
            break;
        }

        // Always reports the fault as handled.
        return true;
    }
}
