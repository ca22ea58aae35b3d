/*
 * Syncs the select mode of a NetDiskFileListAdapter with the pickup mode of its
 * NetDiskFileListActivity when run. The mode is read at run time, so it reflects the activity's
 * state then, not when the runnable was built.
 */
package app.listeners.netdisk;

import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListAdapter;

public final class AdapterRefreshRunnable implements Runnable {
    public final NetDiskFileListAdapter adapter;
    public final NetDiskFileListActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        NetDiskFileListAdapter netDiskFileListAdapter = this.adapter;
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListAdapter, "$adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // Pickup mode true switches the adapter's select mode on; false switches it off.
        netDiskFileListAdapter.setSelectMode(netDiskFileListActivity.isPickupMode());
    }

    public AdapterRefreshRunnable(NetDiskFileListAdapter netDiskFileListAdapter, NetDiskFileListActivity netDiskFileListActivity) {
        this.adapter = netDiskFileListAdapter;
        this.activity = netDiskFileListActivity;
    }
}
