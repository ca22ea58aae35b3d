/*
 * Reads the text of the signInSuccessTitleThree view in the dialog's root view when clicked. It
 * hands that text, the data bean's email, its error image title action and the bean to the
 * dialog's onErrorBtnTwoListener. The text is fetched at click time, so a label changed after
 * setup is what the callback receives.
 */
package app.taskcenter.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.mail.R;
import com.sina.mail.controller.taskcenter.helper.SignInDialog;

import kotlin.jvm.functions.Function4;

public final class ErrorImgTitleListener implements View.OnClickListener {
    public final SignInDialog dialog;

    public ErrorImgTitleListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        Function4 listener = dialog.onErrorBtnTwoListener;
        if (listener != null) {
            View rootView = dialog.getView();
            AppCompatTextView appCompatTextView = (AppCompatTextView) (rootView == null ? null : rootView.findViewById(R.id.signInSuccessTitleThree));
            String obj = appCompatTextView.getText().toString();
            listener.invoke(obj, dialog.getDataBean().getEmail(), dialog.getDataBean().getActionErrorImgTitle(), dialog.getDataBean());
        }
    }
}
