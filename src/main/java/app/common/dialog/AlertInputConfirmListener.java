/*
 * Confirm-click handler that validates optional input before closing. When the input field is
 * shown and a textFormatter is set, the formatter receives the field's text and returns an error
 * string. Null or empty means the input is accepted.
 */
package app.common.dialog;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sina.lib.common.R;
import com.sina.lib.common.dialog.BaseAlertDialog;

import kotlin.jvm.functions.Function1;

public final class AlertInputConfirmListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;

    public AlertInputConfirmListener(BaseAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Function1 textFormatter;
        String errorStr;
        // With no shown input or no formatter, errorStr stays null, so the click always takes the
        // accept path.
        if (dialog.isInputShown() && (textFormatter = dialog.textFormatter) != null) {
            View view = dialog.getView();
            AppCompatEditText editText = (AppCompatEditText) (view == null ? null : view.findViewById(R.id.etAlertDialog));
            Editable text = editText == null ? null : editText.getText();
            // A missing root view, field or text all count as the empty string, so the formatter
            // never receives null.
            String input = text == null ? "" : text.toString();
            errorStr = (String) textFormatter.invoke(input);
        } else {
            errorStr = null;
        }

        if (errorStr == null || errorStr.length() == 0) {
            // The dialog is dismissed before the positive listener runs.
            dialog.dismiss();
            Function1 positiveListener = dialog.positiveListener;
            if (positiveListener != null) {
                positiveListener.invoke(dialog);
            }
        } else {
            // 错误提示
            View view = dialog.getView();
            // On an error the dialog stays open, and the message appears on the TextInputLayout
            // when it can be found.
            TextInputLayout layout = (TextInputLayout) (view == null ? null : view.findViewById(R.id.tilAlertDialog));
            if (layout != null) {
                layout.setError(errorStr);
            }
        }
    }
}
