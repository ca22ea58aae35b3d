package app.ui.setting.listeners;

import android.app.Activity;

import com.sina.mail.controller.setting.SettingActivity;

import m.Unit;
import m.j.a.Function1;

/**
 * Closes the settings screen when invoked.
 */
public final class SettingCloseAction implements Function1 {
    public final SettingActivity activity;

    public SettingCloseAction(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = this.activity;
        // The callback argument is ignored; any invocation finishes the activity.
        activity.finish();
        return Unit.INSTANCE;
    }
}
