package app.pay.callback;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

/**
 * Each run counts one order query and asks for the status of the activity's order.
 */
public final class QueryOrderTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public QueryOrderTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        activity.setOrderGet(activity.isOrderGet() + 1);
        ServiceStatusListener.getInstance().requestOrderStatusFPlus(activity.getAccount(), activity.getOrderId());
    }
}
