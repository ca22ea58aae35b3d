/*
 * Shows the activity's bottom menu bar when run, reading the bar field at run time.
 */
package app.listeners.netdisk;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;

public final class BottomMenuRefreshRunnable implements Runnable {
    public final NetDiskFileListActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        BottomMenuBar bottomMenuBar = netDiskFileListActivity.bottomMenuBar;
        // The bar field may still be null when this runs; nothing is shown then.
        if (bottomMenuBar == null) {
            return;
        }
        bottomMenuBar.show();
    }

    public BottomMenuRefreshRunnable(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
