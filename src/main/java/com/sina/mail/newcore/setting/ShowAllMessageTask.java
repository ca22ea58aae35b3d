package com.sina.mail.newcore.setting;

import com.sina.lib.common.BaseActivity;

import kotlin.Result;

/**
 * Hides the loading prompt on the settings screen, tagged "showAllMessage", passing whether the
 * held Result succeeded.
 */
public final class ShowAllMessageTask implements Runnable {

    /**
     * Holds a raw Kotlin Result value, so success is read with Result.isSuccess_impl.
     */
    public final Object result;
    public final AccountSettingActivity activity;

    public ShowAllMessageTask(Object result, AccountSettingActivity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity.dismissLoading(
                activity,
                "showAllMessage",
                Result.isSuccess_impl(result),
                null, null, 12);
    }
}
