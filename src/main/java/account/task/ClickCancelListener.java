package account.task;

import android.view.View;

/**
 * A click ends the mission as unsuccessful, the same as cancelling it.
 */
public final class ClickCancelListener implements View.OnClickListener {

    public final AuthMission mission;

    @Override
    public final void onClick(View view) {
        this.mission.missionCompleted(false);
    }

    public ClickCancelListener(AuthMission authMission) {
        this.mission = authMission;
    }
}
