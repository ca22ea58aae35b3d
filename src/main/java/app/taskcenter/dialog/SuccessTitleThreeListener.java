/*
 * Reacts to a click by reading the current text of the signInSuccessTitleThree view from the
 * dialog's root view. It invokes the dialog's onErrorBtnOneListener with that text, the data
 * bean's email, the bean's title action and the bean. If that callback has not been set, nothing
 * is read and nothing is called.
 */
package app.taskcenter.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.mail.R;
import com.sina.mail.controller.taskcenter.helper.SignInDialog;

import kotlin.jvm.functions.Function4;

public final class SuccessTitleThreeListener implements View.OnClickListener {
    public final SignInDialog dialog;

    public SuccessTitleThreeListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        Function4 listener = dialog.onErrorBtnOneListener;
        if (listener != null) {
            View rootView = dialog.getView();
            AppCompatTextView appCompatTextView = (AppCompatTextView) (rootView == null ? null : rootView.findViewById(R.id.signInSuccessTitleThree));
            String obj = appCompatTextView.getText().toString();
            listener.invoke(obj, dialog.getDataBean().getEmail(), dialog.getDataBean().getActionTitle(), dialog.getDataBean());
        }
    }
}
