/*
 * Click handler that closes the sign-in dialog it was built with by calling its dismiss method on
 * every click, whatever view was tapped.
 */
package app.taskcenter.dialog;

import android.view.View;

import com.sina.mail.controller.taskcenter.helper.SignInDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final SignInDialog dialog;

    public DismissClickListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
