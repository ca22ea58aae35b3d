package account.task;

import android.content.DialogInterface;

/**
 * Cancelling the dialog always ends the mission as unsuccessful.
 */
public final class CancelMissionListener implements DialogInterface.OnCancelListener {
    public final AuthMission mission;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.mission.missionCompleted(false);
    }

    public CancelMissionListener(AuthMission authMission) {
        this.mission = authMission;
    }
}
