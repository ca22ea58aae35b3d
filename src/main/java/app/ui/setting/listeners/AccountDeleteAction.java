/*
 * Confirm callback for removing an email account from settings. It logs an analytics event, stores
 * the account's email on the activity as pendingEmail, and starts a DeleteAccountTask for that
 * account. The email is stored before the task is started.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.setting.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import account.task.DeleteAccountTask;

import com.sina.lib.common.dialog.BaseAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccountDeleteAction implements Function1<BaseAlertDialog, Unit> {
    public final SettingActivity activity;

    public AccountDeleteAction(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Unit invoke(BaseAlertDialog obj) {
        MobclickAgent.onEvent(activity, "account_delete", "设置-退出邮箱账户");
        activity.pendingEmail = activity.account.getEmail();
        new DeleteAccountTask(activity.account).execute();
        return Unit.INSTANCE;
    }
}
