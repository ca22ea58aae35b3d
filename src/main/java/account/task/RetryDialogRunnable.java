/*
 * Builds and shows the download-failure dialog, to be run on the UI thread. Its retry button
 * re-runs the update check through RetryUpdateCallback. When the owner's update is forced, the
 * dialog cannot be cancelled and has no dismiss button, so retrying is the only choice.
 */
package account.task;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.SMBaseActivity;

public class RetryDialogRunnable implements Runnable {
    public final CheckUpdateCommand owner;
    public final SMBaseActivity activity;

    public RetryDialogRunnable(CheckUpdateCommand owner, SMBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.canceledOnTouchOutside(false);
        builder.title("下载失败请重试");
        builder.positiveText("重试");
        builder.onPositive(new RetryUpdateCallback(owner));

        if(owner.forceUpdate) {
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.canceledOnTouchOutside(false);
        } else {
            builder.negativeText("下次再说");
        }

        activity.setDialog(builder.show());
    }
}
