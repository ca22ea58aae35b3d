/*
 * Forwards a click on the password dialog's submit button to submitPassword of the command it was
 * built with.
 */
package account.task;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final AuthErrorHandleCmd command;

    public SubmitClickListener(AuthErrorHandleCmd command) {
        this.command = command;
    }

    @Override
    public void onClick(View v) {
        command.submitPassword();
    }
}
