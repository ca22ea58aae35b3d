/*
 * Click listener that sends every click on its view to the wrapped command's submitPassword step.
 */
package account.task;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final AuthErrorHandleCmd mission;

    @Override
    public final void onClick(View view) {
        this.mission.submitPassword();
    }

    public ClickActionListener(AuthErrorHandleCmd command) {
        this.mission = command;
    }
}
