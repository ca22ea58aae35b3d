/*
 * Turns the results of registration and phone-check tasks into PlainResultEvent posts, and queues
 * the phone verify-code check. onATComplete and onATFault map each task category to an event name,
 * with success true and the task result, or false and the exception. The parent's fault handler
 * runs first and can stop the event.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.http.CheckPhoneVerifyCodeFMAT;
import com.sina.mail.model.dvo.gson.FMCheckCharacterEmail;
import com.sina.mail.model.dvo.gson.FMCheckVerifyPhoneResponse;
import com.sina.mail.model.dvo.gson.FMRegisterPhoneResp;

import app.event.PlainResultEvent;
import app.task.BaseTask;
import app.task.TaskKey;

import org.greenrobot.eventbus.EventBus;

public class RegisterCheckProxy extends MailSyncManager {

    public static RegisterCheckProxy instance;

    @Override
    public void onATComplete(BaseTask task) {
        switch (task.identifier.category){
            case "registerEmail": {
                FMRegisterPhoneResp registerPhoneResp = null;
                // The instanceof test already rules out null; a result of any other type leaves
                // the payload null, and the event still reports success.
                if (task.getResult() != null && task.getResult() instanceof FMRegisterPhoneResp){
                    registerPhoneResp= (FMRegisterPhoneResp) task.getResult();
                }
                PlainResultEvent event = new PlainResultEvent("registerEmail", true, registerPhoneResp);
                EventBus.getDefault().post(event);
                break;

            }
            case "checkPhoneNumberEmail": {
                // This case casts the result without the type check used for registerEmail.
                FMCheckVerifyPhoneResponse checkVerifyPhoneResponse = (FMCheckVerifyPhoneResponse) task.getResult();
                PlainResultEvent event = new PlainResultEvent("registerCheckPhoneNumberEmail", true, checkVerifyPhoneResponse);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkVerifyPhone": {
                FMCheckVerifyPhoneResponse checkVerifyPhoneResponse = (FMCheckVerifyPhoneResponse) task.getResult();
                PlainResultEvent event = new PlainResultEvent("registerCheckVerifyPhone", true, checkVerifyPhoneResponse);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberVerifyCode": {
                // Success for this check posts no payload.
                PlainResultEvent event = new PlainResultEvent("registerCheckPhoneNumberVerifyCode", true, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkCharacterEmail": {
                FMCheckCharacterEmail checkCharacterEmail = (FMCheckCharacterEmail) task.getResult();
                PlainResultEvent event = new PlainResultEvent("registerCheckCharacterEmail", true, checkCharacterEmail);
                EventBus.getDefault().post(event);
                break;
            }
            default:
                break;
        }
        // The parent runs after the event is posted, for every category.
        super.onATComplete(task);
    }

    @Override
    public boolean onATFault(BaseTask task, Exception error) {
        // When the parent reports the fault as handled, no event is posted; otherwise this method
        // returns true after posting.
        if (super.onATFault(task, error)) return true;
        switch (task.identifier.category){
            case "registerEmail": {
                PlainResultEvent event = new PlainResultEvent("registerEmail", false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberEmail": {
                PlainResultEvent event = new PlainResultEvent("registerCheckPhoneNumberEmail", false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkVerifyPhone": {
                PlainResultEvent event = new PlainResultEvent("registerCheckVerifyPhone", false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkPhoneNumberVerifyCode": {
                PlainResultEvent event = new PlainResultEvent("registerCheckPhoneNumberVerifyCode", false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "checkCharacterEmail": {
                PlainResultEvent event = new PlainResultEvent("registerCheckCharacterEmail", false, error);
                EventBus.getDefault().post(event);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void notifyChange(String token, String regNo,String code) {
        // The key is built from the check category and regNo, and its result returns through the
        // checkPhoneNumberVerifyCode cases above.
        TaskKey identifier = new TaskKey("checkPhoneNumberVerifyCode", regNo);
        execute2(new CheckPhoneVerifyCodeFMAT(token,regNo,code,identifier,this));
    }
}
