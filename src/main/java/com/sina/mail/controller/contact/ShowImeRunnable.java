/*
 * Shows the soft keyboard through the activity's window insets controller when run; as a Runnable
 * the call can be posted or delayed instead of made at once.
 */
package com.sina.mail.controller.contact;

import androidx.core.view.WindowInsetsCompat;

public final class ShowImeRunnable implements Runnable {
    public final PersonalContactEditActivity activity;

    public ShowImeRunnable(PersonalContactEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getWindowInsetsController().show(WindowInsetsCompat.Type.ime());
    }
}
