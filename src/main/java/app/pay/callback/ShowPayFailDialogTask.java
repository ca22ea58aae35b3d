package app.pay.callback;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity$showError$1$1;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity$showError$1$2;
import com.sina.mail.free.R;

/**
 * Handles a failed payment. Before payment has started, it quietly reloads the pay page. After it
 * has started, it asks the user to retry or cancel.
 */
public final class ShowPayFailDialogTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public ShowPayFailDialogTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        FPlusPayBaseActivity activity2 = this.activity;
        if (!activity2.isPayStarted) {
            // Payment not started yet: reset counters and reload the pay page
            activity2.queryCount = 0;
            // Both counters return to 0 before the reload, so the reloaded page starts with fresh
            // query and retry counts.
            activity2.retryCount = 0;
            BaseWebViewPayActivity.loadPayPage$default(activity2, null, 1, null);
        } else {
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder(null, 1);
            // The dialog cannot be dismissed by back or outside taps. The user must pick retry or
            // cancel, and each choice has its own listener.
            builder.cancelable = false;
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u8005\u66f4\u6362\u652f\u4ed8\u65b9\u5f0f");
            builder.setPositiveText("\u91cd\u8bd5");
            builder.negativeTextResId = R.string.cancel;
            builder.positiveClickListener = new FPlusPayBaseActivity$showError$1$1(activity2);
            builder.negativeClickListener = new FPlusPayBaseActivity$showError$1$2(activity2);
            activity2.dialogManager.get(BaseAlertDialog.Helper.class).show(activity2, builder);
        }
    }
}
