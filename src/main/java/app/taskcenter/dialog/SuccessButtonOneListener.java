/*
 * Click handler for the signInSuccessBtnOne button: when the dialog's onSuccessBtnOneListener is
 * set, it calls it with the button's current label, the data bean's email, the bean's first action
 * and the bean. The argument order of label, email, action and bean matches the dialog's other
 * click handlers, and an unset callback makes the click a no-op.
 */
package app.taskcenter.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sina.mail.R;
import com.sina.mail.controller.taskcenter.helper.SignInDialog;

import kotlin.jvm.functions.Function4;

/**
 * 签到成功，按钮1点击事件
 */
public final class SuccessButtonOneListener implements View.OnClickListener {
    public final SignInDialog dialog;

    public SuccessButtonOneListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        Function4 listener = dialog.onSuccessBtnOneListener;
        if (listener != null) {
            View rootView = dialog.getView();
            AppCompatButton appCompatButton = (AppCompatButton) (rootView == null ? null : rootView.findViewById(R.id.signInSuccessBtnOne));
            String obj = appCompatButton.getText().toString();
            listener.invoke(obj, dialog.getDataBean().getEmail(), dialog.getDataBean().getAction1(), dialog.getDataBean());
        }
    }
}
