/*
 * Click handler that dismisses the BaseAlertDialog first and then invokes the dialog's
 * negativeListener with the dialog, if one is set.
 */
package app.common.dialog;

import android.view.View;

import com.sina.lib.common.dialog.BaseAlertDialog;

import kotlin.jvm.functions.Function1;

public final class AlertDismissListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;

    public AlertDismissListener(BaseAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Function1 negativeListener = dialog.negativeListener;
        if (negativeListener != null) {
            negativeListener.invoke(dialog);
        }
    }
}
