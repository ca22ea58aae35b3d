/*
 * Each run bumps the activity's retry count and then asks the service status listener for the
 * order status, using the account email, temporary payment token, order id and the new count, so
 * the first request after a reset sends 1.
 */
package app.ui.listener.pay;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.UnfreezePayActivity;

public final class UnfreezePayPollTask implements Runnable {

    public final UnfreezePayActivity activity;

    public UnfreezePayPollTask(UnfreezePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UnfreezePayActivity activity = this.activity;
        activity.payRetryCount++;
        ServiceStatusListener.getInstance().requestOrderStatusTempToken(activity.email,
                activity.paymentToken.getTemporary_token(), activity.getOrderId(), activity.payRetryCount);
    }

}
