/*
 * Completes the owning AuthErrorHandleCmd with a true result whenever the dialog is dismissed,
 * whatever caused the dismissal.
 */
package account.task;

import android.content.DialogInterface;

public class DialogDismissListener  implements DialogInterface.OnDismissListener{

    public final AuthErrorHandleCmd owner;

    public DialogDismissListener(AuthErrorHandleCmd theCommand) {
        owner = theCommand;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.missionCompleted(true);
    }
}
