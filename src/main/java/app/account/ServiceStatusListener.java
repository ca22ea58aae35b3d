/*
 * Starts paid-service and order-status HTTP tasks and posts their outcomes as StringEvent posts on
 * the default EventBus. Each request keys its task by a category constant, with an email or
 * caller-supplied feature. onATComplete casts the result to the type each category expects and
 * posts it with true. onATFault retries the four status queries while their request count is below
 * 2, each time with the count raised by one. It posts false with a null payload once that limit is
 * reached. The other categories post false with the exception.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.http.OrderStatusFMAT;
import com.sina.mail.model.asyncTransaction.http.OrderStatusTempTokenFMAT;
import com.sina.mail.model.asyncTransaction.http.OrderStatusVipFMAT;
import com.sina.mail.model.asyncTransaction.http.ServiceFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.freemail.FMOrderStatus;
import com.sina.mail.model.dvo.freemail.FMService;
import com.sina.mail.model.dvo.gson.FMSmsStatus;
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone;

import org.greenrobot.eventbus.EventBus;

import app.event.StringEvent;
import app.task.BaseTask;
import app.task.TaskKey;

/**
 * 付费服务相关管理类
 */
public class ServiceStatusListener extends PlainAsyncHandler{

    public static ServiceStatusListener instance;

    /**
     * Lazy creation with a second null check inside the class lock, so threads racing past the
     * first check still create only one instance.
     */
    public static ServiceStatusListener getInstance() {
        if (instance == null)
            synchronized (ServiceStatusListener.class) {
                if (instance == null)
                    instance = new ServiceStatusListener();
            }
        return instance;
    }


    /**
     * F+ 订单状态查询
     */
    public void requestOrderStatusFPlus(GDAccount account, String orderId) {
        TaskKey ti = new TaskKey("CATEGORY_ORDER_STATUS_F_PLUS", account.getEmail());
        // The count starts at 1, so the fault handler allows exactly one retry before reporting
        // failure.
        execute2(new OrderStatusFMAT(ti, this, orderId, account, 1));
    }

    /**
     * F+付费服务状态查询
     */
    public void requestService(GDAccount account) {
        TaskKey ti = new TaskKey("CATEGORY_SERVICE", account.getEmail());
        // The count starts at 1 here too, allowing one retry through the "CATEGORY_SERVICE" fault
        // case.
        execute2(new ServiceFMAT(ti, this, account, 1));
    }

    /**
     * F+临时token订单状态查询
     */
    public void requestOrderStatusTempToken(String feature, String token, String orderId, int requestTime) {
        // The feature is caller-supplied rather than an account email. requestTime is the caller's
        // choice: 0 allows two retries, and 2 or more allows none.
        TaskKey ti = new TaskKey("CATEGORY_ORDER_STATUS_TEMP_TOKEN", feature);
        execute2(new OrderStatusTempTokenFMAT(ti, this, orderId, feature, token, requestTime));
    }

    /**
     * F+Vip会员订单状态查询
     */
    public void requestOrderStatusVip(GDAccount account, String orderId, int requestTime) {
        TaskKey ti = new TaskKey("CATEGORY_ORDER_STATUS_VIP", account.getEmail());
        // requestTime comes from the caller. The fault handler also calls this method with the
        // count raised by one.
        execute2(new OrderStatusVipFMAT(ti, this, orderId, account, requestTime));
    }

    @Override
    public void onATComplete(BaseTask task) {
        // The superclass handles the task first, then the category picks both the cast type and
        // the event name.
        super.onATComplete(task);
        switch (task.identifier.category) {
            case "CATEGORY_ORDER_STATUS_F_PLUS":
                // The result must be an FMOrderStatus. Any other type makes this cast throw before
                // any event is posted.
                FMOrderStatus orderStatusResult = (FMOrderStatus) task.getResult();
                String featureFplus = task.identifier.getFeature();
                StringEvent eventOrderStatusFPlus = new StringEvent("requestOrderStatusFPlus", true, orderStatusResult, featureFplus);
                EventBus.getDefault().post(eventOrderStatusFPlus);
                break;
            case "CATEGORY_JOIN_EXPERIENCE":
                StringEvent eventJoinExperience = new StringEvent("request_join_experience", true, task.getResult(), task.identifier.getFeature());
                EventBus.getDefault().post(eventJoinExperience);
                break;
            case "CATEGORY_SERVICE":
                FMService serviceResult = (FMService) task.getResult();
                String feature = task.identifier.getFeature();
                // The event name is spelled "reqeustService", and subscribers must use exactly
                // that string. The fault case posts under the same name.
                StringEvent eventVip = new StringEvent("reqeustService", true, serviceResult, feature);
                EventBus.getDefault().post(eventVip);
                break;
            case "CATEGORY_ORDER_STATUS_VIP":
                FMOrderStatus orderStatusVipResult = (FMOrderStatus) task.getResult();
                String featureVip = task.identifier.getFeature();
                StringEvent eventOrderStatusVip = new StringEvent("requestOrderStatusVip", true, orderStatusVipResult, featureVip);
                EventBus.getDefault().post(eventOrderStatusVip);
                break;
            case "CATEGORY_ORDER_STATUS_TEMP_TOKEN":
                FMOrderStatus orderStatusTempTokenResult = (FMOrderStatus) task.getResult();
                String featureTempToken = task.identifier.getFeature();
                StringEvent eventOrderStatusTempToken = new StringEvent("requestOrderStatusTempToken", true, orderStatusTempTokenResult, featureTempToken);
                EventBus.getDefault().post(eventOrderStatusTempToken);
                break;
            case "CATEGORY_SMS_SET_PHONE":
                String featureSmsSetPhone = task.identifier.getFeature();
                // Success here carries no payload. Only the flag and the feature reach
                // subscribers.
                StringEvent eventSmsSetPhone = new StringEvent("requestSmsSetPhone", true, null, featureSmsSetPhone);
                EventBus.getDefault().post(eventSmsSetPhone);
                break;
            case "CATEGORY_SMS_VALIDATE_PHONE":
                FMSmsValidatePhone smsValidatePhoneResult = (FMSmsValidatePhone) task.getResult();
                String featureSmsValidatePhone = task.identifier.getFeature();
                StringEvent eventSmsValidatePhone = new StringEvent("requestSmsValidatePhone", true, smsValidatePhoneResult, featureSmsValidatePhone);
                EventBus.getDefault().post(eventSmsValidatePhone);
                break;
            case "CATEGORY_SMS_STATUS":
                FMSmsStatus smsValidateResult = (FMSmsStatus) task.getResult();
                String featureSmsStatus = task.identifier.getFeature();
                StringEvent eventSmsStatus = new StringEvent("requestSmsStatus", true, smsValidateResult, featureSmsStatus);
                EventBus.getDefault().post(eventSmsStatus);
                break;
        }
    }

    @Override
    public boolean onATFault(BaseTask task, Exception e) {
        // A fault the superclass handles skips retries and events entirely.
        if (super.onATFault(task, e))
            return true;
        switch (task.identifier.category) {
            case "CATEGORY_ORDER_STATUS_F_PLUS":
                OrderStatusFMAT orderStatusFMAT = (OrderStatusFMAT) task;
                String featureFPlus = task.identifier.getFeature();
                // Trace: requestOrderStatusFPlus sends count 1. It fails, 1 < 2, so it is re-sent
                // with 2. That fails, 2 < 2 is false, so failure is posted.
                int requestTime = orderStatusFMAT.mRequestTime;
                //如果请求少于两次
                if (requestTime < 2) {
                    GDAccount account = (GDAccount) orderStatusFMAT.getAccount();
                    String orderId = orderStatusFMAT.mOrderId;
                    requestTime++;
                    // The retry key is rebuilt from the account's email, the same feature the
                    // first request used, so subscribers see one key throughout.
                    TaskKey ti = new TaskKey("CATEGORY_ORDER_STATUS_F_PLUS", account.getEmail());
                    execute2(new OrderStatusFMAT(ti, this, orderId, account, requestTime));
                } else {
                    // Final failure posts null instead of the exception, unlike the cases that do
                    // not retry.
                    StringEvent eventOrderStatusFPlus = new StringEvent("requestOrderStatusFPlus", false, null, featureFPlus);
                    EventBus.getDefault().post(eventOrderStatusFPlus);
                }
                break;
            case "CATEGORY_JOIN_EXPERIENCE":
                StringEvent eventJoinExperience = new StringEvent("request_join_experience", false, e, task.identifier.getFeature());
                EventBus.getDefault().post(eventJoinExperience);
                break;
            case "CATEGORY_SERVICE":
                ServiceFMAT serviceFMAT = (ServiceFMAT) task;
                String feature = task.identifier.getFeature();
                // Uses the count stored on the failed task, which is 1 when the task came from
                // requestService.
                int requestTimes = serviceFMAT.mRequestTime;
                //如果请求少于两次
                if (requestTimes < 2) {
                    GDAccount account = (GDAccount) serviceFMAT.getAccount();
                    requestTimes++;
                    TaskKey ti = new TaskKey("CATEGORY_SERVICE", account.getEmail());
                    // Re-sent directly rather than through requestService, which would reset the
                    // count to 1 and retry forever.
                    execute2(new ServiceFMAT(ti, this, account, requestTimes));
                } else {
                    StringEvent eventVip = new StringEvent("reqeustService", false, null, feature);
                    EventBus.getDefault().post(eventVip);
                }
                break;
            case "CATEGORY_ORDER_STATUS_VIP":
                OrderStatusVipFMAT orderStatusVipFMAT = (OrderStatusVipFMAT) task;
                String featureVip = task.identifier.getFeature();
                // Reuses the requestTime local declared in the F+ case, which Java allows because
                // switch cases share one scope. It is assigned here before any read.
                requestTime = orderStatusVipFMAT.getRequestTime();
                //如果请求少于两次
                if (requestTime < 2) {
                    // Retries through the public request method, so the new key again uses the
                    // account email and the count is the failed task's count plus one.
                    requestOrderStatusVip((GDAccount) orderStatusVipFMAT.getAccount(),orderStatusVipFMAT.getOrderId(),orderStatusVipFMAT.getRequestTime()+1);
                } else {
                    StringEvent eventOrderStatusVip = new StringEvent("requestOrderStatusVip", false, null, featureVip);
                    EventBus.getDefault().post(eventOrderStatusVip);
                }
                break;
            case "CATEGORY_ORDER_STATUS_TEMP_TOKEN":
                OrderStatusTempTokenFMAT orderStatusTempTokenFMAT = (OrderStatusTempTokenFMAT) task;
                String featureTempToken = task.identifier.getFeature();
                requestTime = orderStatusTempTokenFMAT.getRequestTime();
                //如果请求少于两次
                if (requestTime < 2) {
                    // Keeps the failed key's feature, token and order id, and raises only the
                    // count.
                    requestOrderStatusTempToken(featureTempToken,orderStatusTempTokenFMAT.getToken(),orderStatusTempTokenFMAT.getOrderId(),orderStatusTempTokenFMAT.getRequestTime()+1);
                } else {
                    StringEvent eventOrderStatusTempToken = new StringEvent("requestOrderStatusTempToken", false, null, featureTempToken);
                    EventBus.getDefault().post(eventOrderStatusTempToken);
                }
                break;
            case "CATEGORY_SMS_SET_PHONE":
                String featureSmsSetPhone = task.identifier.getFeature();
                // The failure payload is the exception itself, with no retry.
                StringEvent eventSmsSetPhone = new StringEvent("requestSmsSetPhone", false, e, featureSmsSetPhone);
                EventBus.getDefault().post(eventSmsSetPhone);
                break;
            case "CATEGORY_SMS_VALIDATE_PHONE":
                String featureSmsValidatePhone = task.identifier.getFeature();
                StringEvent eventSmsValidatePhone = new StringEvent("requestSmsValidatePhone", false, e, featureSmsValidatePhone);
                EventBus.getDefault().post(eventSmsValidatePhone);
                break;
            case "CATEGORY_SMS_STATUS":
                String featureSmsValidate = task.identifier.getFeature();
                StringEvent eventSmsStatus = new StringEvent("requestSmsStatus", false, e, featureSmsValidate);
                EventBus.getDefault().post(eventSmsStatus);
                break;
        }
        // Returns true for every category, including unknown ones, so the fault always counts as
        // handled.
        return true;
    }

}
