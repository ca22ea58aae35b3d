/*
 * On click, dismisses the net-disk download dialog and, if a callback is set, passes it the text
 * typed into the dialog's password field.
 */
package app.dialog.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sina.mail.R;
import com.sina.mail.dialog.NetDiskDownLoadDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NetDiskDownLoadPasswordConfirmListener implements View.OnClickListener {
    public final NetDiskDownLoadDialog dialog;

    public NetDiskDownLoadPasswordConfirmListener(NetDiskDownLoadDialog netDiskDownLoadDialog) {
        this.dialog = netDiskDownLoadDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Function1<? super String, Unit> function1 = dialog.getCallback();
        if (function1 != null) {
            View view2 = dialog.getView();
            // The field with id diskDialogPassword is found in the dialog's view, and its text is
            // converted with String.valueOf before it reaches the callback.
            function1.invoke(String.valueOf(((AppCompatEditText) (view2 == null ? null : view2.findViewById(R.id.diskDialogPassword))).getText()));
        }
    }
}
