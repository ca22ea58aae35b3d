/*
 * Runnable that, when run, executes a SendMailCommand for the compose activity's current message
 * with both boolean flags set to true.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import account.task.SendMailCommand;

public final class SaveDraftRunnable implements Runnable {
    public final MessageComposeActivity activity;

    public SaveDraftRunnable(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final void run() {
        MessageComposeActivity activity = this.activity;
        new SendMailCommand(activity.message, true, true).execute();
    }
}
