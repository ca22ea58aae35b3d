/*
 * Reacts to a failed payment on the unfreeze pay screen. If the activity is not resumed it resets
 * the retry counter and shows the loading title instead of a dialog; otherwise it shows a
 * non-cancelable alert with retry and cancel buttons whose listeners are built around the
 * activity.
 */
package app.ui.listener.pay;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.pay.UnfreezePayActivity;
import com.sina.mail.controller.pay.UnfreezePayActivity$showError$1$1;
import com.sina.mail.controller.pay.UnfreezePayActivity$showError$1$2;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.free.R;

public final class UnfreezePayErrorRunnable implements Runnable {

    public final UnfreezePayActivity activity;

    public UnfreezePayErrorRunnable(UnfreezePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UnfreezePayActivity activity = this.activity;
        if (!activity.isResume()) {
            // This counter is shared with the poll task, which increments it before each status
            // request, so zeroing it restarts that numbering at 1.
            activity.payRetryCount = 0;
            BaseWebViewPayActivity.showLoadingTitle(activity);
            return;
        }
        BaseAlertDialog.AlertDialogBuilder dialog = new BaseAlertDialog.AlertDialogBuilder();
        dialog.cancelable = false;
        dialog.setTitle("提示");
        dialog.setMessage("支付失败，请重试或者更换支付方式");
        dialog.setPositiveText("重试");
        dialog.negativeRes = R.string.cancel;
        dialog.positiveListener = new UnfreezePayActivity$showError$1$1(activity);
        dialog.negativeListener = new UnfreezePayActivity$showError$1$2(activity);
        activity.dialogManager.getHelper(BaseAlertDialog.AlertDialogShower.class).show(activity, dialog);
    }
}
