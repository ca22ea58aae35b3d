/*
 * Cancel listener with the same effect as CancelMissionListener: cancelling the dialog ends the
 * wrapped command with failure.
 */
package account.task;

import android.content.DialogInterface;

public final class DismissMissionListener implements DialogInterface.OnCancelListener {
    public final AuthErrorHandleCmd mission;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.mission.missionCompleted(false);
    }

    public DismissMissionListener(AuthErrorHandleCmd command) {
        this.mission = command;
    }
}
