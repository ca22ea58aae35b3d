/*
 * Each run increments the VIP activity's retry count, then requests the order status for the
 * current account and order id with that count, e.g. a count of 2 becomes 3 before sending.
 */
package app.ui.listener.pay;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.VipPayActivity;

public final class VipPayPollTask implements Runnable {

    public final VipPayActivity activity;

    public VipPayPollTask(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setRetryCount(activity.getRetryCount() + 1);
        ServiceStatusListener.getInstance().requestOrderStatusVip(activity.currentAccount, activity.getOrderId(), activity.getRetryCount());
    }

}
