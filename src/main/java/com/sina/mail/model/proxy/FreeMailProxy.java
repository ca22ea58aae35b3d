/*
 * Runs payment-related tasks and reports their outcomes as PayResponse events on the default
 * EventBus. The callbacks switch on the TaskKey category and post the result on success. On
 * failure, the service category and the three order-status categories retry with a request count
 * one higher until it reaches 2. Only then do they post a failure event with a null payload, while
 * the other categories post the exception at once. Both callbacks first run the
 * AsyncTransactionProxy handling, which drops the finished task from the transaction map.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import com.sina.mail.core.MailCore;
import com.sina.mail.fmcore.FMAccount;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.asyncTransaction.http.OrderStatusFMAT;
import com.sina.mail.model.asyncTransaction.http.OrderStatusTempTokenFMAT;
import com.sina.mail.model.asyncTransaction.http.OrderStatusVipFMAT;
import com.sina.mail.model.asyncTransaction.http.ServiceFMAT;
import com.sina.mail.model.dvo.freemail.FMOrderStatus;
import com.sina.mail.model.dvo.freemail.FMService;
import com.sina.mail.model.dvo.gson.FMSmsStatus;
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone;
import app.task.BaseTask;
import app.task.TaskKey;

import app.event.PayResponse;

public final class FreeMailProxy extends SimpleAsyncProxy {

    public static FreeMailProxy instance = null;

    public static FreeMailProxy getInstance() {
        if(instance == null){
            synchronized(FreeMailProxy.class){
                if(instance == null){
                    instance = new FreeMailProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 查询临时token 订单状态
     */
    public void queryOrderStatusTempToken(final int mRequestTime, final String key, final String orderToken,String orderId)
    {

        // key is both the key's feature and a task argument. The temp-token fault retry calls this
        // method again with the same key, order token and order id, and a request count one
        // higher.
        TaskKey identifier = new TaskKey(CATEGORY_ORDER_STATUS_TEMP_TOKEN, key);
        // The constructor order is orderId, key, orderToken, then the request count.
        BaseTask at = new OrderStatusTempTokenFMAT(identifier, this, orderId, key, orderToken, mRequestTime);
        startTransaction(at);
    }

    @SuppressWarnings({"unchecked" })
    @Override
    public void onATComplete(BaseTask op) {
        // The base handler clears the task's delegate and removes it from the transaction map. If
        // the task was not tracked it returns early, but the switch below still posts.
        super.onATComplete(op);
        TaskKey identifier = op.identifier;
        // The case labels mix string literals with the constants declared at the end of the class;
        // a switch on strings matches both by value.
        switch (identifier.category) {

            case "CATEGORY_SERVICE": {
                String accountkey = identifier.getFeature();
                FMService service = (FMService) op.getResult();
                EventBus.getDefault().post(new PayResponse(service,"reqeustService",accountkey, true));
                break;
            }
            case "CATEGORY_JOIN_EXPERIENCE": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(op.getResult(),"request_join_experience",accountkey, true));
                // After the success event is posted, the profile for the account key is requested;
                // its return value is not used here.
                MailCore.INSTANCE.getProfileByEmail(accountkey);
                break;
            }
            case "CATEGORY_SMS_SET_PHONE":{
                String accountkey = identifier.getFeature();
                // Success carries no payload.
                EventBus.getDefault().post(new PayResponse(null,"requestSmsSetPhone",accountkey, true));
                break;
            }
            case "CATEGORY_SMS_VALIDATE_PHONE":{
                FMSmsValidatePhone phone = (FMSmsValidatePhone) op.getResult();
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(phone,"requestSmsValidatePhone",accountkey, true));
                break;
            }
            case CATEGORY_SMS_STATUS:{
                FMSmsStatus status = (FMSmsStatus)op.getResult();
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(status,"requestSmsStatus",accountkey, true));
                break;
            }
            case CATEGORY_ORDER_STATUS_F_PLUS: {
                FMOrderStatus orderStatus = (FMOrderStatus) op.getResult();
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(orderStatus,"requestOrderStatusFPlus",accountkey, true));
                break;
            }
            case CATEGORY_ORDER_STATUS_VIP: {
                FMOrderStatus orderStatus = (FMOrderStatus) op.getResult();
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(orderStatus,"requestOrderStatusVip",accountkey, true));
                break;
            }
            case CATEGORY_ORDER_STATUS_TEMP_TOKEN:{

                FMOrderStatus orderStatus = (FMOrderStatus) op.getResult();
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(orderStatus,"requestOrderStatusTempToken",accountkey, true));
                break;
            }

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onATFault(BaseTask op, Exception exception) {
        // The base handler returns true only when a frozen-account fault for a named account
        // started the unfreeze flow. In that case there is no retry and no event here.
        if(super.onATFault(op, exception)){
            return true;
        }
        TaskKey identifier = op.identifier;
        switch (identifier.category){
            case "CATEGORY_SERVICE":{
                ServiceFMAT serviceAT = (ServiceFMAT) op;
                String accountkey = identifier.getFeature();
                // Retry rule: a task failing with count 0 restarts with 1, and one failing with 1
                // restarts with 2. A failure at 2 posts the failure, so a chain started at 0 makes
                // three attempts.
                if(serviceAT.mRequestTime<2){
                    GDAccount mFreeMail = (GDAccount)serviceAT.getAccount();
                    int requestTime=serviceAT.mRequestTime+1;
                    // The retry key takes the account's email rather than the failed key's
                    // feature. The base handler has already removed the failed task, so a key
                    // equal to the old one is not blocked by a stale entry in startTransaction.
                    TaskKey identifier_ = new TaskKey("CATEGORY_SERVICE", mFreeMail.getEmail());
                    BaseTask op_ = new ServiceFMAT(identifier_, this, mFreeMail, requestTime);
                    startTransaction(op_);
                }else{
                    // The final failure carries null, not the exception.
                    EventBus.getDefault().post(new PayResponse(null,"reqeustService",accountkey, false));
                }
                break;
            }
            case "CATEGORY_JOIN_EXPERIENCE": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(exception,"request_join_experience",accountkey, false));
                break;
            }
            case "CATEGORY_SMS_SET_PHONE":{
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(exception,"requestSmsSetPhone",accountkey, false));
                break;
            }
            case "CATEGORY_SMS_VALIDATE_PHONE":{
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(exception,"requestSmsValidatePhone",accountkey, false));
                break;
            }
            case CATEGORY_SMS_STATUS:{
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new PayResponse(exception,"requestSmsStatus",accountkey, false));
                break;
            }
            case CATEGORY_ORDER_STATUS_F_PLUS: {
                //获取订单状态
                OrderStatusFMAT orderStatusFPlusAT = (OrderStatusFMAT) op;
                String accountkey = identifier.getFeature();

                if(orderStatusFPlusAT.mRequestTime<2){

                    // The order id from the failed task goes into the retry together with the same
                    // account, so each attempt queries the same order.
                    GDAccount mFreeMail = (GDAccount)orderStatusFPlusAT.getAccount();
                    String mOrderId =orderStatusFPlusAT.mOrderId;
                    int requestTime=orderStatusFPlusAT.mRequestTime+1;
                    TaskKey identifier_ = new TaskKey(CATEGORY_ORDER_STATUS_F_PLUS, mFreeMail.getEmail());
                    BaseTask op_ = new OrderStatusFMAT(identifier_, this, mOrderId, mFreeMail, requestTime);
                    startTransaction(op_);
                }else{
                    EventBus.getDefault().post(new PayResponse(null,"requestOrderStatusFPlus",accountkey, false));
                }
                break;
            }

            case CATEGORY_ORDER_STATUS_VIP: {
                //获取订单状态
                OrderStatusVipFMAT statusVipAT = (OrderStatusVipFMAT) op;
                String accountkey = identifier.getFeature();
                // The same count rule applies, here read through getters: counts below 2 retry,
                // and 2 posts the failure.
                if(statusVipAT.getRequestTime()<2){
                    GDAccount mFreeMail = (GDAccount)statusVipAT.getAccount();
                    String orderId =statusVipAT.getOrderId();
                    int requestTime=statusVipAT.getRequestTime()+1;

                    TaskKey identifier_ = new TaskKey(CATEGORY_ORDER_STATUS_VIP, mFreeMail.getEmail());
                    BaseTask op_ = new OrderStatusVipFMAT(identifier_, this, orderId, mFreeMail, requestTime);
                    startTransaction(op_);
                }else{
                    EventBus.getDefault().post(new PayResponse(null,"requestOrderStatusVip",accountkey, false));
                }
                break;
            }

            case CATEGORY_ORDER_STATUS_TEMP_TOKEN:{

                OrderStatusTempTokenFMAT tokenAT = (OrderStatusTempTokenFMAT) op;
                String accountkey = identifier.getFeature();
                // Retries go through queryOrderStatusTempToken, which keeps the failed key's
                // feature as the new feature and passes the same token and order id.
                if(tokenAT.getRequestTime()<2){
                    String orderToken = tokenAT.getToken();
                    int requestTime=tokenAT.getRequestTime()+1;
                    String orderId =tokenAT.getOrderId();
                    queryOrderStatusTempToken(requestTime, accountkey, orderToken, orderId);
                }else{
                    // As in the other retry categories, the final failure posts null rather than
                    // the exception.
                    EventBus.getDefault().post(new PayResponse(null,"requestOrderStatusTempToken",accountkey, false));
                }
                break;
            }
        }
        // True is returned for every category once the base handler declined, so callers see the
        // fault as handled.
        return true;
    }

    /**
     * These are compile-time constants, so they can serve as case labels above even though they
     * are declared after their use.
     */
    private static final String CATEGORY_SMS_STATUS = "CATEGORY_SMS_STATUS";

    private static final String CATEGORY_ORDER_STATUS_F_PLUS = "CATEGORY_ORDER_STATUS_F_PLUS";
    private static final String CATEGORY_ORDER_STATUS_VIP = "CATEGORY_ORDER_STATUS_VIP";

    /** 查询临时token订单状态 */
    private static final String CATEGORY_ORDER_STATUS_TEMP_TOKEN = "CATEGORY_ORDER_STATUS_TEMP_TOKEN";
}
