/*
 * When run, shows the activity's loading indicator with a fixed message, passing true as the first
 * argument, where the querying task passes false.
 */
package app.pay.callback;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;

public final class ShowFPlusPayingDialogTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public ShowFPlusPayingDialogTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.showLoading(true, "\u652f\u4ed8\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
    }
}
