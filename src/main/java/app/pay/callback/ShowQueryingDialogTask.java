/*
 * When run, shows the activity's loading indicator with a fixed querying message, passing false as
 * the first argument, where the paying tasks pass true.
 */
package app.pay.callback;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

public final class ShowQueryingDialogTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public ShowQueryingDialogTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.showLoading(false, "\u67e5\u8be2\u4e2d\u8bf7\u7a0d\u7b49");
    }
}
