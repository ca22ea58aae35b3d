/*
 * Button callback that finishes the settings activity and returns Unit. The dialog passed in is
 * not used, so any dialog can share this callback.
 */
package app.ui.setting.listeners;

import android.app.Activity;

import com.sina.mail.controller.setting.SettingActivity;

import com.sina.lib.common.dialog.BaseAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingCloseAction implements Function1<BaseAlertDialog, Unit> {
    public final SettingActivity activity;

    public SettingCloseAction(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Unit invoke(BaseAlertDialog obj) {
        Activity activity = this.activity;
        activity.finish();
        return Unit.INSTANCE;
    }
}
