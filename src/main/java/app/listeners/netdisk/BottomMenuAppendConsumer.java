/*
 * Receives menu item taps from a BottomMenuBar of NetDiskFileListActivity; for the item keyed
 * "append" it posts a DelayedNetDiskShareRunnable on the bar 200 ms later. Other keys are ignored
 * here.
 */
package app.listeners.netdisk;

import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;

public final class BottomMenuAppendConsumer implements Consumer {
    public final BottomMenuBar menuBar;
    public final NetDiskFileListActivity activity;

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        ViewGroup viewGroup = this.menuBar;
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        BottomMenuBar.MenuItem menuItem = (BottomMenuBar.MenuItem) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "$bottomMenuBar");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // areEqual compares with equals and returns false for a null key instead of throwing.
        if (kotlin.jvm.internal.Intrinsics.areEqual(menuItem.key, "append")) {
            // postDelayed runs the share on the bar's main-thread queue 200 ms later, not inside
            // this tap callback.
            viewGroup.postDelayed(new DelayedNetDiskShareRunnable(netDiskFileListActivity), 200L);
        }
    }

    public BottomMenuAppendConsumer(BottomMenuBar bottomMenuBar, NetDiskFileListActivity netDiskFileListActivity) {
        this.menuBar = bottomMenuBar;
        this.activity = netDiskFileListActivity;
    }
}
