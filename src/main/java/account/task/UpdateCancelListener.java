/*
 * Cancel handler that reports failure to the held command, so cancelling its dialog ends the
 * command.
 */
package account.task;

import android.content.DialogInterface;

public class UpdateCancelListener implements DialogInterface.OnCancelListener {
    public final AuthErrorHandleCmd command;

    public UpdateCancelListener(AuthErrorHandleCmd command) {
        this.command = command;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        command.missionCompleted(false);
    }
}
