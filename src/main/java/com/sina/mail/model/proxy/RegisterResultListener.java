/*
 * Turns the results of the registration and phone/email check tasks into RegisterEvents on the
 * default EventBus, with one event name per task category. Success events carry the typed result,
 * and failures carry the exception. On completion, the event is posted before the base class
 * bookkeeping runs.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.model.dvo.gson.FMCheckCharacterEmail;
import com.sina.mail.model.dvo.gson.FMCheckVerifyPhoneResponse;
import com.sina.mail.model.dvo.gson.FMRegisterPhoneResp;
import app.event.RegisterEvent;

public final class RegisterResultListener extends RegisterListenerBase {

    public static RegisterResultListener instance;


    @Override
    public void onATComplete(@NonNull BaseTask task) {

        TaskKey identifier = task.identifier;

        switch (identifier.category) {

            case "registerEmail": {
                FMRegisterPhoneResp nResponse = null;
                // Any result that is not an FMRegisterPhoneResp, including null, is passed on as a
                // null payload, so subscribers must handle null.
                if (task.getResult() != null && task.getResult() instanceof FMRegisterPhoneResp) {
                    nResponse = (FMRegisterPhoneResp) task.getResult();
                }
                RegisterEvent event = new RegisterEvent("registerEmail", true, nResponse);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkCharacterEmail": {
                // Unchecked cast: a null result passes through as null, but a result of another
                // type throws.
                FMCheckCharacterEmail result = (FMCheckCharacterEmail) task.getResult();
                RegisterEvent event = new RegisterEvent("registerCheckCharacterEmail", true, result);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberEmail": {
                FMCheckVerifyPhoneResponse result = (FMCheckVerifyPhoneResponse) task.getResult();
                RegisterEvent event = new RegisterEvent("registerCheckPhoneNumberEmail", true, result);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberVerifyCode": {
                // Success for this category carries no payload.
                RegisterEvent event = new RegisterEvent("registerCheckPhoneNumberVerifyCode", true, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkVerifyPhone": {
                FMCheckVerifyPhoneResponse result = (FMCheckVerifyPhoneResponse) task.getResult();
                RegisterEvent event = new RegisterEvent("registerCheckVerifyPhone", true, result);
                EventBus.getDefault().post(event);
                break;
            }
        }
        // Runs after the switch, so the event is posted before the base class handles the finished
        // task.
        super.onATComplete(task);
    }

    @Override
    public boolean onATFault(@NonNull BaseTask task, Exception fault) {
        // If the base class handles the fault, no event is posted.
        if (super.onATFault(task, fault)) {
            return true;
        }

        TaskKey identifier = task.identifier;

        switch (identifier.category) {

            case "registerEmail": {
                RegisterEvent event = new RegisterEvent("registerEmail", false, fault);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkCharacterEmail": {
                RegisterEvent event = new RegisterEvent("registerCheckCharacterEmail", false, fault);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberEmail": {
                RegisterEvent event = new RegisterEvent("registerCheckPhoneNumberEmail", false, fault);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberVerifyCode": {
                RegisterEvent event = new RegisterEvent("registerCheckPhoneNumberVerifyCode", false, fault);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkVerifyPhone": {
                RegisterEvent event = new RegisterEvent("registerCheckVerifyPhone", false, fault);
                EventBus.getDefault().post(event);
                break;
            }
            // Categories not listed post nothing.
            default:
                break;
        }


        // Always reports the fault as handled.
        return true;
    }
}
