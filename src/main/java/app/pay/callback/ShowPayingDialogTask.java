/*
 * When run, shows the activity's loading indicator with a fixed message, passing true as the first
 * argument, as the F plus paying task does.
 */
package app.pay.callback;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;

public final class ShowPayingDialogTask implements Runnable {
    public final BaseWebViewPayActivity activity;

    public ShowPayingDialogTask(BaseWebViewPayActivity baseWebViewPayActivity) {
        this.activity = baseWebViewPayActivity;
    }

    @Override
    public final void run() {
        this.activity.showLoading(true, "\u652f\u4ed8\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
    }
}
