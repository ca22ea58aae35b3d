package app.pay.callback;

import app.account.ServiceStatusListener;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

/**
 * Each run counts one service query and asks for the account's services again. The count is raised
 * before the query is sent.
 */
public final class RetryCheckTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public RetryCheckTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        activity.setServiceGet(activity.isServiceGet() + 1);
        ServiceStatusListener.getInstance().requestService(activity.getAccount());
    }
}
