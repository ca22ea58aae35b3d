/*
 * Handles a click on the net-disk download dialog by invoking its cancel callback, if one is set,
 * and then dismissing the dialog.
 */
package app.dialog.listener;

import android.view.View;

import com.sina.mail.dialog.NetDiskDownLoadDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NetDiskDownLoadConfirmListener implements View.OnClickListener {
    public final NetDiskDownLoadDialog dialog;

    public NetDiskDownLoadConfirmListener(NetDiskDownLoadDialog netDiskDownLoadDialog) {
        this.dialog = netDiskDownLoadDialog;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> function0 = dialog.getCancelCallback();
        if (function0 != null) {
            function0.invoke();
        }
        // Here the callback runs before the dismiss, the reverse of the password confirm path.
        dialog.dismiss();
    }
}
