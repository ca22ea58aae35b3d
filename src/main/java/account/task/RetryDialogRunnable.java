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
        MaterialDialog.b builder = new MaterialDialog.b(activity);
        builder.A = false;
        builder.b_3 = "下载失败请重试";
        builder.m = "重试";
        builder.u = new RetryUpdateCallback(owner);

        if(owner.forceUpdate) {
            builder.z = false;
            builder.A = false;
            builder.A = false;
        } else {
            builder.n = "下次再说";
        }

        activity.setDialog(builder.f());
    }
}
