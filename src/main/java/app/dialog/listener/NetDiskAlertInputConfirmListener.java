/*
 * On click, dismisses the net-disk alert dialog and then, if an input callback is set, passes it
 * the text currently in the dialog's edit field.
 */
package app.dialog.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sina.mail.R;
import com.sina.mail.dialog.NetDiskAlertDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NetDiskAlertInputConfirmListener implements View.OnClickListener {
    public final NetDiskAlertDialog dialog;

    public NetDiskAlertInputConfirmListener(NetDiskAlertDialog netDiskAlertDialog) {
        this.dialog = netDiskAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Function1<? super String, Unit> function1 = dialog.getInputCallback();
        if (function1 != null) {
            View view2 = dialog.getView();
            // The field with id diskDialogEt is looked up in the dialog's view after dismiss has
            // been called, and its text is converted with String.valueOf before it is handed over.
            function1.invoke(String.valueOf(((AppCompatEditText) (view2 == null ? null : view2.findViewById(R.id.diskDialogEt))).getText()));
        }
    }
}
