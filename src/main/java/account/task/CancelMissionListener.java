/*
 * Dialog cancel listener that ends the wrapped AuthErrorHandleCmd with failure whenever the dialog
 * is cancelled.
 */
package account.task;

import android.content.DialogInterface;

public final class CancelMissionListener implements DialogInterface.OnCancelListener {
    public final AuthErrorHandleCmd mission;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.mission.missionCompleted(false);
    }

    public CancelMissionListener(AuthErrorHandleCmd command) {
        this.mission = command;
    }
}
