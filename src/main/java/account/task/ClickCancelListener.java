/*
 * Click listener that ends the wrapped command with failure when its view is clicked, whichever
 * view that is.
 */
package account.task;

import android.view.View;

public final class ClickCancelListener implements View.OnClickListener {

    public final AuthErrorHandleCmd mission;

    @Override
    public final void onClick(View view) {
        this.mission.missionCompleted(false);
    }

    public ClickCancelListener(AuthErrorHandleCmd command) {
        this.mission = command;
    }
}
