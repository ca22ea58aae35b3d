/*
 * Dialog cancel handler that finishes the held command with failure whenever the dialog is
 * cancelled, for example by the back key.
 */
package account.task;

import android.content.DialogInterface;

public class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final AuthErrorHandleCmd command;

    public DownloadCancelListener(AuthErrorHandleCmd command) {
        this.command = command;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        command.missionCompleted(false);
    }
}
