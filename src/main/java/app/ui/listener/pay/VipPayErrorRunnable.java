/*
 * Handles a failed VIP payment: when the activity is not resumed it zeroes the retry count and
 * shows the loading title, otherwise it shows a non-cancelable alert with retry and cancel
 * buttons.
 */
package app.ui.listener.pay;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.pay.VipPayActivity;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.free.R;

import kotlin.Unit;

public final class VipPayErrorRunnable implements Runnable {

    public final VipPayActivity activity;

    public VipPayErrorRunnable(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isResume()) {
            // Zeroing here matters because the poll task adds one before each status request, so
            // the next request reports 1 again.
            activity.setRetryCount(0);
            BaseWebViewPayActivity.showLoadingTitle(activity);
            return;
        }

        BaseAlertDialog.AlertDialogBuilder dialog = new BaseAlertDialog.AlertDialogBuilder();
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setMessage("支付失败，请重试或者更换支付方式");
        dialog.setPositiveText("重试");
        dialog.setNegativeRes(R.string.cancel);
        // Either button resets the retry count and reloads the pay page.
        dialog.setPositiveListener(d -> {
            activity.setRetryCount(0);
            activity.updateData();
            return Unit.INSTANCE;
        });
        dialog.setNegativeListener(d -> {
            activity.setRetryCount(0);
            activity.updateData();
            return Unit.INSTANCE;
        });
        // The alert is shown through the dialog manager's alert helper, with the activity as its
        // host.
        activity.getDialogManager().getHelper(BaseAlertDialog.AlertDialogShower.class).show(activity, dialog);
    }
}
