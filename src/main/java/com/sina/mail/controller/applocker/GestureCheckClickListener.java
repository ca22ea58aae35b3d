/*
 * Routes a click on the gesture-checking screen either to the lockout message, while the
 * activity's 10-second lockout runs, or to gesture verification.
 */
package com.sina.mail.controller.applocker;

import android.view.View;

public final class GestureCheckClickListener implements View.OnClickListener {
    public final GestureLockerCheckingActivity activity;

    public GestureCheckClickListener(GestureLockerCheckingActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        // still within 10 seconds of the lockout start
        if (activity.lockoutStart != 0 && System.currentTimeMillis() - activity.lockoutStart <= 10 * 1000L) {
            GestureLockerCheckingActivity.showLockoutMessage(activity);
        } else {
            // Zero means no lockout, so later clicks skip the timing test until the activity sets
            // a new start time.
            activity.lockoutStart = 0L;
            GestureLockerCheckingActivity.verifyGesture(activity);
        }
    }
}
