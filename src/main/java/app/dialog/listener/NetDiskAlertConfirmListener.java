/*
 * Handles a confirm click on the net-disk alert dialog by dismissing it first and then invoking
 * its cancel callback, if one is set.
 */
package app.dialog.listener;

import android.view.View;

import com.sina.mail.dialog.NetDiskAlertDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NetDiskAlertConfirmListener implements View.OnClickListener {
    public final NetDiskAlertDialog dialog;

    public NetDiskAlertConfirmListener(NetDiskAlertDialog netDiskAlertDialog) {
        this.dialog = netDiskAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dismiss request comes before the callback, so the callback runs after the dialog has
        // been asked to close.
        dialog.dismiss();
        Function0<Unit> function0 = dialog.getCancelCallback();
        if (function0 != null) {
            function0.invoke();
        }
    }
}
