/*
 * Closes the net-disk alert dialog on click without invoking any of its callbacks; the clicked
 * view is ignored.
 */
package app.dialog.listener;

import android.view.View;

import com.sina.mail.dialog.NetDiskAlertDialog;

public final class NetDiskAlertDismissListener implements View.OnClickListener {
    public final NetDiskAlertDialog dialog;

    public NetDiskAlertDismissListener(NetDiskAlertDialog netDiskAlertDialog) {
        this.dialog = netDiskAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
