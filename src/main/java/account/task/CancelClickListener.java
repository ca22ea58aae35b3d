/*
 * Click handler that ends the held command as unsuccessful, whichever view was clicked.
 */
package account.task;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AuthErrorHandleCmd command;

    public CancelClickListener(AuthErrorHandleCmd command) {
        this.command = command;
    }

    @Override
    public void onClick(View v) {
        command.missionCompleted(false);
    }
}
