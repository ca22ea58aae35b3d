/*
 * Runnable that, when run, toggles the soft keyboard for the compose activity through
 * CommonUtils.toggleSoftInput.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import app.util.common.CommonUtils;

public class ComposeInitRunnable implements Runnable {
    public final MessageComposeActivity activity;

    public ComposeInitRunnable(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public void run() {
        CommonUtils.toggleSoftInput(this.activity);
    }
}
