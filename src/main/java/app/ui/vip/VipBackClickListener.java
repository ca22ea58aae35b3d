/*
 * Sends a view click through onBackPressed, so it takes the same path as the system back key,
 * including any override in VipCenterActivity.
 */
package app.ui.vip;

import android.view.View;

import com.sina.mail.controller.vipcenter.VipCenterActivity;

public final class VipBackClickListener implements View.OnClickListener {
    public final VipCenterActivity activity;

    public VipBackClickListener(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
