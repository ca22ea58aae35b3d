package com.sina.mail.newcore.setting;

import android.view.View;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.compose.AiDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.newcore.account.AccountViewModel;

/**
 * Handles taps on the AI switch. The switch only changes state through the confirmation dialogs.
 */
public final class AiSwitchClickListener implements View.OnClickListener {

    public final OtherFuncManagerActivity activity;

    public AiSwitchClickListener(OtherFuncManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OtherFuncManagerActivity activity = this.activity;
        // By the time onClick runs, the switch has already toggled, so checked is the state the
        // user asked for.
        boolean checked = activity.getBinding().content.aiSwitch.isChecked();
        // 恢复开关原状态，由后续弹窗决定是否切换
        activity.getBinding().content.aiSwitch.setChecked(!checked);
        // Turning AI on needs a bound account. With one, the AI agreement dialog is shown. Without
        // one, the user is asked to bind a mailbox first.
        if (checked) {
            if (AccountViewModel.hasAccount((AccountViewModel) activity.accountViewModel.getValue())) {
                new AiDialogHelper();
                AiDialogHelper.show(activity, new OtherFuncManagerActivity$initView$1$1$1(activity));
            } else {
                BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
                builder.titleRes = R.string.ai_bind_sina_mail;
                builder.messageRes = R.string.ai_bind_sina_mail_tip;
                builder.positiveText = "绑定示例邮箱";
                builder.negativeText = "取消";
                builder.clickCallback = new OtherFuncManagerActivity$showBindSinaAccountDialog$1(activity);
                activity.getDialogHelpers().get(BaseAlertDialog.Helper.class).show(activity, builder);
            }
        } else {
            // Turning AI off always asks for confirmation first.
            BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
            builder.titleRes = R.string.special_tip;
            builder.messageRes = R.string.close_ai_tip;
            builder.positiveText = "关闭服务";
            builder.negativeText = "取消";
            builder.clickCallback = new OtherFuncManagerActivity$showDisagreeDialog$1(activity);
            activity.getDialogHelpers().get(BaseAlertDialog.Helper.class).show(activity, builder);
        }
    }
}
