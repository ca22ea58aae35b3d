/*
 * Applies the icon choice held by AppIconChangeActivity through one of two dialogs. Option 2
 * without a paid account opens a VIP prompt tagged "openVipTag", whose confirm runs
 * OpenVipDialogAction. Every other case opens a restart reminder tagged "restartTag", whose
 * confirm runs RestartDialogAction.
 */
package com.sina.mail.newcore.setting;

import android.view.View;

import app.account.PlusAccountKt;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.free.R;

public final class AppIconApplyClickListener implements View.OnClickListener {

    public final AppIconChangeActivity activity;

    public AppIconApplyClickListener(AppIconChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Option 2 is the value AppIconTwoClickListener passes to selectOption; option 1, or
        // option 2 with a paid account, goes straight to the restart reminder.
        if (activity.getIconOption() == 2 && !PlusAccountKt.hasPaidAccount()) {
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("openVipTag");
            builder.setMessageRes(R.string.vip_open_app_icon_tip);
            builder.setPositiveRes(R.string.go_to_vip_center);
            builder.setNegativeRes(R.string.not_now);
            builder.setPositiveListener(new OpenVipDialogAction(activity));
            activity.getDialogHelper().getHelper(BaseAlertDialog.Helper.class).show(activity, builder);
        } else {
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("restartTag");
            builder.setTitleRes(R.string.remind);
            builder.setMessageRes(R.string.vip_icon_restart_tip);
            builder.setPositiveRes(R.string.restart_now);
            builder.setNegativeRes(R.string.discard_changes);
            builder.setPositiveListener(new RestartDialogAction(activity));
            activity.getDialogHelper().getHelper(BaseAlertDialog.Helper.class).show(activity, builder);
        }
    }
}
