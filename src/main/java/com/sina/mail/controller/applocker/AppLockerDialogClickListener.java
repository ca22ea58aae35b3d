package com.sina.mail.controller.applocker;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance may serve any number of dialogs.
 */
public final class AppLockerDialogClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // only reads AppLockerActivity's static state; the button has no further action
        int lockState = AppLockerActivity.STATE_NONE;
    }
}
