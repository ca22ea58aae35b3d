package app.ui.listener.pay;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.pay.VipPayActivity;
import com.sina.mail.controller.pay.VipPayActivity$showError$1$1;
import com.sina.mail.controller.pay.VipPayActivity$showError$1$2;
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.free.R;

public final class VipPayErrorRunnable implements Runnable {

    public final VipPayActivity activity;

    public VipPayErrorRunnable(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipPayActivity activity = this.activity;
        // When the activity is not resumed the dialog is skipped: retryCount returns to 0 and the
        // loading title is shown.
        if (!activity.isResume()) {
            activity.retryCount = 0;
            BaseWebViewPayActivity.showLoadingTitle$default(activity, null, 1, null);
            return;
        }

        BaseAlertDialog.AlertDialogBuilder dialog = new BaseAlertDialog.AlertDialogBuilder(null, 1);
        // Cannot be dismissed without choosing a button; retry and cancel handlers come from the
        // activity.
        dialog.cancelable = false;
        dialog.setTitle("提示");
        dialog.setMessage("支付失败，请重试或者更换支付方式");
        dialog.setPositiveText("重试");
        dialog.negativeRes = R.string.cancel;
        dialog.positiveListener = new VipPayActivity$showError$1$1(activity);
        dialog.negativeListener = new VipPayActivity$showError$1$2(activity);
        activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower.class).show(activity, dialog);
    }
}
