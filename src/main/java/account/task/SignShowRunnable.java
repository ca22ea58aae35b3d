/*
 * A Runnable holding a sign-in command, an activity and an AddTaskScoreEvent; when run, it passes
 * the activity and the event's email to the command's SignShowHelper watch-video error handler.
 */
package account.task;

import com.sina.mail.command.SignInDialogCommand;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.taskcenter.helper.SignShowHelper;

import app.event.AddTaskScoreEvent;

public final class SignShowRunnable implements Runnable {
    public final SignInDialogCommand signInDialog;
    public final SMBaseActivity activity;
    public final AddTaskScoreEvent event;

    public SignShowRunnable(SignInDialogCommand signInDialog, SMBaseActivity activity, AddTaskScoreEvent event) {
        this.signInDialog = signInDialog;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        SignShowHelper signShowHelper = signInDialog.showHelper;
        // The email is read from the event only when run is called, not at construction.
        signShowHelper.handleWatchVideoError(activity, event.getEmail());
    }
}
