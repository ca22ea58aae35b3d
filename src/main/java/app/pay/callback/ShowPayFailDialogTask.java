package app.pay.callback;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity;
import com.sina.mail.free.R;

import kotlin.Unit;

/**
 * Handles a failed payment. In the background it quietly reloads the pay page; in the foreground
 * it asks the user to retry or cancel.
 */
public final class ShowPayFailDialogTask implements Runnable {
    public final FPlusPayBaseActivity activity;

    public ShowPayFailDialogTask(FPlusPayBaseActivity fPlusPayBaseActivity) {
        this.activity = fPlusPayBaseActivity;
    }

    @Override
    public final void run() {
        if (!activity.isResume()) {
            // In the background: reset the poll counters and reload the pay page
            FPlusPayBaseActivity.Companion.resetRetriesAndShowLoading(activity);
        } else {
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
            // The dialog cannot be dismissed by back or outside taps. Either choice resets the
            // poll counters and reloads the pay page.
            builder.setCancelable(false);
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u8005\u66f4\u6362\u652f\u4ed8\u65b9\u5f0f");
            builder.setPositiveText("\u91cd\u8bd5");
            builder.setNegativeRes(R.string.cancel);
            builder.setPositiveListener(d -> {
                FPlusPayBaseActivity.Companion.resetRetriesAndShowLoading(activity);
                return Unit.INSTANCE;
            });
            builder.setNegativeListener(d -> {
                FPlusPayBaseActivity.Companion.resetRetriesAndShowLoading(activity);
                return Unit.INSTANCE;
            });
            activity.getDialogManager().get(BaseAlertDialog.Helper.class).show(activity, builder);
        }
    }
}
