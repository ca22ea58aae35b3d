/*
 * Closes VipCenterActivity with RESULT_OK; the result is set first so it is in place when finish
 * returns control to the starting activity.
 */
package app.ui.vip;

import android.app.Activity;

import com.sina.mail.controller.vipcenter.VipCenterActivity;

public final class VipCenterFinisher implements Runnable {
    public final VipCenterActivity activity;

    public VipCenterFinisher(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
