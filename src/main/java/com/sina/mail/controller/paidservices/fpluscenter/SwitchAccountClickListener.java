/*
 * Starts the activity's account-switch coroutine when clicked, but only while the activity allows
 * switching.
 */
package com.sina.mail.controller.paidservices.fpluscenter;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

public final class SwitchAccountClickListener implements View.OnClickListener {

    public final FPlusCenterActivity activity;

    public SwitchAccountClickListener(FPlusCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.allowSwitchAccount) {
            // launchWhenResumed holds the work until the activity is resumed, and the lifecycle
            // scope ties it to the activity's lifetime.
            LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new FPlusCenterActivity$switchAccount$1(activity, null));
        }
        // do nothing if not enable
    }
}
