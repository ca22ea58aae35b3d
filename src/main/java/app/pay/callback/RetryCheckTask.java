package app.pay.callback;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

/**
 * Each run counts one retry and asks for the current order number again. The count is raised
 * before the query is sent.
 */
public final class RetryCheckTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public RetryCheckTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        FPlusPayBaseActivity activity2 = this.activity;
        activity2.retryCount++;
        ServiceStatusListener.getInstance().retryQuery(activity2.getOrderNo());
    }
}
