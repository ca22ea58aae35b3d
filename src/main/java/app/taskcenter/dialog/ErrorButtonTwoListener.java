/*
 * Handles clicks on the view with id signInErrorBtnTwo by looking the button up in the dialog's
 * root view and reading its text. It passes that text, the data bean's email, the bean's second
 * action and the bean to the dialog's onSuccessBtnTwoListener, and does nothing if that callback
 * is null.
 */
package app.taskcenter.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sina.mail.R;
import com.sina.mail.controller.taskcenter.helper.SignInDialog;

import kotlin.jvm.functions.Function4;

public final class ErrorButtonTwoListener implements View.OnClickListener {
    public final SignInDialog dialog;

    public ErrorButtonTwoListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        Function4 listener = dialog.onSuccessBtnTwoListener;
        if (listener != null) {
            View rootView = dialog.getView();
            AppCompatButton appCompatButton = (AppCompatButton) (rootView == null ? null : rootView.findViewById(R.id.signInErrorBtnTwo));
            String obj = appCompatButton.getText().toString();
            listener.invoke(obj, dialog.getDataBean().getEmail(), dialog.getDataBean().getAction2(), dialog.getDataBean());
        }
    }
}
