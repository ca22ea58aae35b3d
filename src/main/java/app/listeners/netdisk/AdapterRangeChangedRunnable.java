/*
 * Redraws every row of a NetDiskFileListAdapter, then passes the captured checked flag to the
 * adapter's select-mode listener, if one is set.
 */
package app.listeners.netdisk;

import com.sina.mail.controller.netdisk.NetDiskFileListAdapter;

import kotlin.jvm.functions.Function1;

public final class AdapterRangeChangedRunnable implements Runnable {
    public final boolean checked;
    public final NetDiskFileListAdapter adapter;

    @Override // java.lang.Runnable
    public final void run() {
        // The range starts at 0 and spans getData().size() rows, so all rows rebind; an empty list
        // gives a count of 0.
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
        Function1 function1 = adapter.getOnSelectModeChanged();
        // With no listener, only the redraw happens.
        if (function1 == null) {
            return;
        }
        function1.invoke(Boolean.valueOf(checked));
    }

    public AdapterRangeChangedRunnable(NetDiskFileListAdapter netDiskFileListAdapter, boolean checked) {
        this.adapter = netDiskFileListAdapter;
        this.checked = checked;
    }
}
