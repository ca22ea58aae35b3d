/*
 * A Runnable that, when run, asks the command's showHelper dialog manager to dismiss the dialog
 * tagged F_SIGN_ING_TAG.
 */
package account.task;

import com.sina.mail.command.SignInDialogCommand;

public final class DismissSignProgressRunnable implements Runnable {
    public final SignInDialogCommand command;

    public DismissSignProgressRunnable(SignInDialogCommand command) {
        this.command = command;
    }

    @Override
    public final void run() {
        command.showHelper.getDialogManager().dismissDialog("F_SIGN_ING_TAG");
    }
}
