package com.sina.mail.newcore.setting;

/**
 * Hides the loading prompt on the settings screen, tagged "showAllMessage", telling whether the
 * change succeeded.
 */
public final class ShowAllMessageTask implements Runnable {

    public final boolean success;
    public final AccountSettingActivity activity;

    public ShowAllMessageTask(boolean success, AccountSettingActivity activity) {
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoading("showAllMessage", success);
    }
}
