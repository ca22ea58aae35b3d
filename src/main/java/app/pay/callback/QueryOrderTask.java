package app.pay.callback;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

/**
 * Each run counts one query and sends the order number with the activity's payType.
 * ShowPayFailDialogTask resets queryCount.
 */
public final class QueryOrderTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public QueryOrderTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        FPlusPayBaseActivity activity2 = this.activity;
        activity2.queryCount++;
        ServiceStatusListener.getInstance().queryOrder(activity2.getOrderNo(), activity2.payType);
    }
}
