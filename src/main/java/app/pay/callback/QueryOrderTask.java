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
        FPlusPayBaseActivity activity2 = this.activity;
        activity2.setOrderGet(activity2.isOrderGet() + 1);
        ServiceStatusListener.getInstance().requestOrderStatusFPlus(activity2.getAccount(), activity2.getOrderId());
    }
}
