/*
 * Handles taps on the AI switch by undoing the toggle at once and letting a dialog decide the
 * outcome. When turning on, a user with an account in accountViewModel gets the AI privacy dialog,
 * whose agree callback calls onAiAgreed; a user without one gets a dialog offering
 * bindSinaAccount. Turning off asks for confirmation before calling closeAi. Cancelling any of
 * these dialogs leaves the switch in its restored state.
 */
package com.sina.mail.newcore.setting;

import android.view.View;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.compose.AiDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.newcore.account.AccountViewModel;

import kotlin.Unit;

public final class AiSwitchClickListener implements View.OnClickListener {

    public final OtherFuncManagerActivity activity;

    public AiSwitchClickListener(OtherFuncManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // isChecked already reflects the tap, so true means the user asked to turn AI on: an off
        // switch that is tapped reads true here and is then set back to false.
        boolean checked = activity.getBinding().switchItem.toggle.isChecked();
        // 恢复开关原状态，由后续弹窗决定是否切换
        activity.getBinding().switchItem.toggle.setChecked(!checked);
        if (checked) {
            if (AccountViewModel.Companion.hasAccount(activity.accountViewModel.getValue())) {
                // The callbacks return Unit.INSTANCE because they implement Kotlin function types
                // that return Unit.
                AiDialogHelper.Companion.showAiPrivacyDialog(activity, () -> {
                    activity.onAiAgreed();
                    return Unit.INSTANCE;
                });
            } else {
                BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("BaseAlertDialog");
                builder.setTitleRes(R.string.ai_bind_sina_mail);
                builder.setMessageRes(R.string.ai_bind_sina_mail_tip);
                builder.setPositiveText("绑定示例邮箱");
                builder.setNegativeText("取消");
                builder.setPositiveListener(dialog -> {
                    activity.bindSinaAccount();
                    return Unit.INSTANCE;
                });
                activity.getDialogHelper().getHelper(BaseAlertDialog.Helper.class).show(activity, builder);
            }
        } else {
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("BaseAlertDialog");
            builder.setTitleRes(R.string.special_tip);
            builder.setMessageRes(R.string.close_ai_tip);
            builder.setPositiveText("关闭服务");
            builder.setNegativeText("取消");
            builder.setPositiveListener(dialog -> {
                activity.closeAi();
                return Unit.INSTANCE;
            });
            activity.getDialogHelper().getHelper(BaseAlertDialog.Helper.class).show(activity, builder);
        }
    }
}
